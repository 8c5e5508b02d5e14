package com.talvetra.downloader.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of a download: the url it comes from, the byte range and how much of it is done.
 */
public class DownloadInfo {

    public String url;
    public long start;
    public long end;
    /** Bytes of this part already written. */
    public long length;

    public void parseJson(JSONObject json) {
        url = json.optString("url", null);
        start = json.optLong("start");
        end = json.optLong("end");
        length = json.optLong("length");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("start", start);
        json.put("end", end);
        json.put("length", length);
        return json;
    }
}
