/*
 * Result type passed to AuthCallback.onResult; it declares no fields or methods.
 */
package sdk.auth.core.standard.defaults;

public class AuthResult2 {
}
