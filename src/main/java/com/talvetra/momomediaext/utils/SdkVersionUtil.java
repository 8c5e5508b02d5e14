/*
 * Collects the Agora and Tencent SDK version strings into a map keyed "agora" and "tencent", using
 * each SDK's static version getter.
 */
package com.talvetra.momomediaext.utils;

import com.tencent.iliveroom.OneSecAdapter;

import io.agora.rtc.RtcEngine;

import java.util.HashMap;

public class SdkVersionUtil {
    public static HashMap getSdkVersions() {
        HashMap map = new HashMap();

        String agoraVersion = RtcEngine.getSdkVersion();
        map.put("agora", agoraVersion);

        String tencentVersion = OneSecAdapter.getSDKVersionStr();
        map.put("tencent", tencentVersion);

        return map;
    }
}
