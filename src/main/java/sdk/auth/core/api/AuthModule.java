package sdk.auth.core.api;

/**
 * AuthModule: 模块
 *
 */
public abstract class AuthModule {

}
