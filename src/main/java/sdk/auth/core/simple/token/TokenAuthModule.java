package sdk.auth.core.simple.token;

import sdk.auth.core.api.AuthModule;

/**
 * 令牌模块
 *
 */
public class TokenAuthModule extends AuthModule {
}
