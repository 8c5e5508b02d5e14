/*
 * AuthModule that implements AuthCallback with empty handlers; setCallback stores nothing and only
 * returns this module, so chaining still works.
 */
package sdk.auth.core.standard.defaults;

import sdk.auth.core.api.AuthModule;

public class DefaultAuthModule extends AuthModule implements AuthCallbackHolder.AuthCallback {

    public DefaultAuthModule setCallback(Callback callback) {
        return this;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(AuthResult2 result) {

    }


    public interface Callback {
        void run();
    }
}
