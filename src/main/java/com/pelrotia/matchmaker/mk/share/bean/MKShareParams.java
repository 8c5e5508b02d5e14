/*
 * Mutable holder for one share request: its content (title, text, URL, picture URLs, callback,
 * source and a JSON resource), a type, and which of two share modes to use.
 */
package com.pelrotia.matchmaker.mk.share.bean;

import java.util.List;

import org.json.JSONObject;

public class MKShareParams {

    /**
     * Allowed values of shareMode; new instances start in SHARE_MODE_API.
     */
    public static final int SHARE_MODE_API = 0;
    public static final int SHARE_MODE_NATIVE = 1;

    public int type;

    public String defaultContent;

    public String shareTitle;

    public String shareText;

    public String shareUrl;

    public String sharePicUrl;

    public List<String> sharePicUrls;

    public String callBack;

    public String webSource;

    public int shareMode = SHARE_MODE_API;

    public JSONObject resource;

}
