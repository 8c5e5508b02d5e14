/*
 * Abstract holder for AuthCallback, the start-and-result listener contract that DefaultAuthModule
 * implements.
 */
package sdk.auth.core.standard.defaults;

public abstract class AuthCallbackHolder {

    public interface AuthCallback {
        void onStart();

        void onResult(AuthResult2 result);
    }
}
