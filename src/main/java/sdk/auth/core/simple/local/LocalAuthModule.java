/*
 * AuthModule subclass with no members of its own, visible only within its package.
 */
package sdk.auth.core.simple.local;

import sdk.auth.core.api.AuthModule;

class LocalAuthModule extends AuthModule {
}
