/*
 * Holds a title and an enabled flag and serializes them to JSON with Gson, where the title is
 * written under key "b" and the flag under key "a".
 */
package com.dorviria.piplineext.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JsonPayload {
    @SerializedName("b")
    public String title;
    @SerializedName("a")
    public boolean enabled;


    public JsonPayload(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String toJsonString() {
        Gson gson2 = new Gson();
        return gson2.toJson(this, JsonPayload.class);
    }
}
