/*
 * Lazily created singleton that reports the linked RTC SDK versions as one JSON string.
 */
package com.dorviria.piplineext;

import io.agora.rtc.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvetra.baseutil.AppLogger;
import com.dorviria.piplineext.tencent.TencentManager;

public final class LinkingUtils {
    private static final String TAG = "LinkingUtils";

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * class initialisation runs once, so every caller sees the same instance.
     */
    private static class SingletonHolder {
        private static LinkingUtils INSTANCE = new LinkingUtils();
    }

    public static LinkingUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LinkingUtils() {

    }

    /**
     * Builds {"sdkVersion":{"agora":...,"tencent":...}}; the agora entry is a label plus
     * RtcEngine.getSdkVersion(), the tencent entry is fixed text. If a put throws, the error is
     * logged and the partly built outer object is returned, which can be "{}".
     */
    public String getSdkVersionInfo() {
        JSONObject json = new JSONObject();
        try {
            JSONObject sdkVersionObject = new JSONObject();
            sdkVersionObject.put("agora", "声网：" + RtcEngine.getSdkVersion());
            sdkVersionObject.put("tencent", "腾讯：1.9.1378");
            TencentManager.getInstance().getSdkVersion();
            json.put("sdkVersion", sdkVersionObject);
        } catch (JSONException e) {
            AppLogger.log(TAG, e.toString());
        }

        return json.toString();
    }

}
