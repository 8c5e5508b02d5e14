package sdk.auth.core.extra;

import sdk.auth.core.api.AuthModule;

/**
 * 额外的请求模块
 *
 */
public class ExtraAuthModule extends AuthModule {


}
