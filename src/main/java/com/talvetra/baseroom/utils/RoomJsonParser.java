/*
 * Fills configuration objects from JSON room data and adds version fields to request parameters.
 * parseRoomInfo sets IM connection fields on an ImConfig, and applyAgoraSettings sets media fields
 * on a MediaConfig. Both ignore empty input or a null target and swallow parse errors, so a target
 * can be left partly filled by setters that ran before the failing key.
 */
package com.talvetra.baseroom.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.im.ImConfig;
import com.talvetra.baseroom.media.MediaConfig;
import com.talvetra.mmutil.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class RoomJsonParser {

    private static final String KEY_INNER_VERSION = "innerVersion";
    private static final String KEY_OS_TYPE = "osType";

    public static void addVersionParams(@NonNull Map<String, String> params) {
        // put replaces any existing values for these two keys.
        params.put(KEY_INNER_VERSION, String.valueOf(AppContext.getInstance().getInnerVersion()));
        params.put(KEY_OS_TYPE, "android");
    }

    public static void parseRoomInfo(String value, ImConfig imConfig) {
        if (TextUtils.isEmpty(value) || imConfig == null) {
            return;
        }

        try {

            JSONObject object = new JSONObject(value);

            // optString and optInt yield "" or 0 for missing keys, so absent fields overwrite
            // earlier values with those defaults.
            imConfig.setAccount(object.optString("roomId"));

            JSONObject roomInfo = object.optJSONObject("userRoomInfo");
            if (roomInfo != null) {
                imConfig.setPassword(roomInfo.optString("sid"));
            }

            imConfig.setTimeout(object.optInt("serverType"));

            // getJSONObject throws when imInfo is missing, leaving host and port unchanged while
            // account, password and timeout are already set.
            JSONObject imInfo = object.getJSONObject("imInfo");

            imConfig.setHost(imInfo.optString("imHost"));
            imConfig.setPort(imInfo.optInt("imPort"));
        } catch (Exception e) {

        }
    }

    public static void applyAgoraSettings(String value, MediaConfig settings) {
        if (TextUtils.isEmpty(value) || settings == null) {
            return;
        }

        // These two are set before parsing, so they apply even when the JSON is invalid.
        settings.setVideoEnabled(false);
        settings.setRecording(true);
        try {
            JSONObject object = new JSONObject(value);
            settings.setChannelId(object.optString("roomId"));
            settings.setSourceType(object.optInt("mid"));
            settings.setBackupUrl(object.optString("secretKey"));
            settings.setSessionId(object.optString("userSign"));
            settings.setAuthToken(object.optString("appId"));
            settings.setVideoWidth(object.optInt("serverType"));

            String type = object.optString("roomType");
            if (StringUtils.isNotEmpty(type)) {
                // "video" maps to 1 and any other non-empty type to 2, while an empty type leaves
                // the frame rate unchanged.
                settings.setFrameRate("video".equals(type) ? 1 : 2);
            }
            object.optString("mode");
            // getJSONObject throws when ext or agoraLog is missing, which skips every later step,
            // audioInfo included.
            JSONObject extObject = object.getJSONObject("ext");
            if (extObject != null) {
                JSONObject logObject = extObject.getJSONObject("agoraLog");
                if (logObject != null) {

                    settings.setUserId(logObject.optString("uid"));
                    settings.setTokenUrl(logObject.optString("innerVersion"));
                    settings.setAppKey(logObject.optString("appKey"));
                    settings.setPushUrl(logObject.optString("appSecret"));
                }
            }
            // A missing audioInfo throws here as well; the trace is printed and the fields set
            // earlier remain.
            JSONObject audioObject = object.getJSONObject("audioInfo");
            if (audioObject != null) {
                settings.setAudioChannels(audioObject.optInt("audioProfile"));
                settings.setAudioSampleRate(audioObject.optInt("audioScenario"));

                settings.setVideoHeight(audioObject.optInt("frameWidth"));
                settings.setVideoBitrate(audioObject.optInt("frameHeight"));
                settings.setMaxBitrate(audioObject.optInt("maxBitRate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
