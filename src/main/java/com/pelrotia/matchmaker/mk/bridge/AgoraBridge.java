/*
 * Handles commands that reach the l override, and acts only on "changeRole": its "roleType"
 * parameter sets the isBroadcaster flag on the RtcRoleState singleton, so any code that reads that
 * singleton sees the new role. Permission results are forwarded to a PermissionChecker only when
 * their request code is PERMISSION_REQUEST_CODE and a checker is held. sendStatus packs a status
 * and a message under fixed keys and passes the result, with a callback name, to e.
 */
package com.pelrotia.matchmaker.mk.bridge;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.permission.PermissionChecker;
import com.pelrotia.matchmaker.rtc.agora.RtcRoleState;
import com.pelrotia.matchmaker.util.StringUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.m.a_2;
import talvetra.com.mklibrary.core.utils.t;

import org.json.JSONObject;

/**
 * bridge for agora
 *
 */
public class AgoraBridge extends a_2 {

    private static final String TAG = "MomoAgoraBridge";

    private static final String playFile = "playFile";
    private static final String stopFile = "stopFile";
    private static final String setEffectsVolume = "setEffectsVolume";
    private static final String setVolumeOfEffect = "setVolumeOfEffect";
    private static final String playEffect = "playEffect";
    private static final String stopEffect = "stopEffect";
    private static final String stopAllEffects = "stopAllEffects";
    private static final String adjustAudioMixingVolume = "adjustAudioMixingVolume";
    private static final String setAudioScene = "setAudioSence";
    private static final String startPreview = "startPreview";
    private static final String stopPreview = "stopPreview";
    public static final String showBeautyFace = "showBeautyFace";

    private static final String setFrequency = "setFrequency";
    public static final int PERMISSION_REQUEST_CODE = 1000;
    private PermissionChecker permissionChecker;


    public AgoraBridge(MKWebView webView) {
        super(webView);
    }

    long startTimeMillis = System.currentTimeMillis();

    private String pendingCallback = "";

    /**
     * Returns at once for an empty callback. Otherwise status is turned into a string by
     * concatenating it with an empty string, so both arrays given to t.b hold strings: status 200
     * becomes "200", paired with key "status", and msg is paired with "message".
     */
    private void sendStatus(String callback, int status, String msg) {
        if (!StringUtils.isNotEmpty(callback)) {
            return;
        }
        e(callback, t.b(
                new String[]{"status", "message"},
                new String[]{"" + status, msg}
        ).toString());
    }

    @Override
    public void i() {

    }

    /***
     * 授权结果需要回调给PermissionChecker进行再次一步处理。
     */
    @Override
    public void k(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored. The permission names are not passed on;
        // only the request code and grantResults reach the checker.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (permissionChecker != null) {
                permissionChecker.onRequestPermissionsResult(requestCode, grantResults);
            }
        }
    }

    /**
     * Returns true only for "changeRole", which tells the caller the command was consumed. Every
     * other method returns false and changes no state.
     */
    @Override
    protected boolean l(String namespace, String method, JSONObject json) throws Exception {
        MDLog.i(TAG, "runCommand:method=" + method + ",params=" + json);
        switch (method) {
            case "changeRole":
                applyRoleType(json);
                return true;
        }
        return false;
    }

    /**
     * optInt yields 0 when "roleType" is missing or not a number, so an absent key sets
     * isBroadcaster to false. Any other value, such as 2, leaves the flag as it was.
     */
    private void applyRoleType(JSONObject params) {
        if (params == null) {
            return;
        }
        int roleType = params.optInt("roleType");
        if (roleType == 0) {
            RtcRoleState.getInstance().isBroadcaster = false;
        } else if (roleType == 1) {
            RtcRoleState.getInstance().isBroadcaster = true;
        }
    }

    @Override
    public void j() {
    }

}
