/*
 * Holder for module constants; its private constructor prevents any instance from being created.
 */
package sdk.auth.constants;

/**
 * 模块常量
 *
 */
public final class AuthConstants {
    private AuthConstants() {
    }

}
