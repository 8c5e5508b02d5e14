package sdk.auth.core.standard.basic;

import sdk.auth.core.api.AuthModule;

/**
 * 基础模块
 *
 */
public class BasicAuthModule extends AuthModule {
}
