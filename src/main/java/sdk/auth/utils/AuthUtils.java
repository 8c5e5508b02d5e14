/*
 * Utility class that cannot be instantiated, because its only constructor is private.
 */
package sdk.auth.utils;

/**
 * 工具类
 *
 */
public final class AuthUtils {
    private AuthUtils() {
    }
}
