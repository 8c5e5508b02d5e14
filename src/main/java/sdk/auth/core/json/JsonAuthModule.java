/*
 * AuthModule that stores an optional JsonCallback receiving a JSONObject; the callback starts
 * null, and setCallback returns the module for chaining.
 */
package sdk.auth.core.json;

import sdk.auth.core.api.AuthModule;

import org.json.JSONObject;

/**
 * JSON结果模块
 *
 */
public class JsonAuthModule extends AuthModule {
    private JsonCallback callback = null;

    public JsonAuthModule setCallback(JsonCallback callback) {
        this.callback = callback;
        return this;
    }

    interface JsonCallback {
        void onJson(JSONObject json);
    }
}
