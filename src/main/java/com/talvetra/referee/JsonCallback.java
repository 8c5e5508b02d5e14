/*
 * Callback that receives a parsed JSON object response through its single onResponse method.
 */
package com.talvetra.referee;

import org.json.JSONObject;

public interface JsonCallback {
    public void onResponse(JSONObject response);
}
