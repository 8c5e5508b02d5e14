/*
 * Helper class that cannot be instantiated, because its only constructor is private.
 */
package sdk.auth.core.api;

/**
 * 辅助类
 *
 */
public final class AuthHelper {
    private AuthHelper() {
    }
}
