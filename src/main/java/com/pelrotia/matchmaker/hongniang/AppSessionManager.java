package com.pelrotia.matchmaker.hongniang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of the signed-in user as most screens see it: the same singleton as UserManager
 * (UserManager.getInstance() creates this class), plus the in-room / in-call flags, the version
 * info shown in settings and a few per-session caches.
 */
public class AppSessionManager extends UserManager {
    public static String freeCallTimes;

    public boolean isInRoom;
    public boolean inRoomOrCall;
    public boolean inSweetDate;
    public boolean swipeEnabled;
    public boolean switchMessageClosed;
    public int auditMode;
    public int giftHideStatus;
    public int versionItemStatus;
    /** Sends to a peer before the chat asks for an avatar (its count is kept under "yet_send_three_time"). */
    public int pageIndex = 3;
    public int nextSessionOffset;
    public String latestVersionCode;
    public String latestVersionName;
    public String apkDownloadUrl;
    public String channelName;
    public String liveTitle;
    public Map<String, UsersBean> familyMap = new HashMap<>();

    AppSessionManager() {
        super();
    }

    public static AppSessionManager getInstance() {
        return (AppSessionManager) UserManager.getInstance();
    }

    public static String getSessionToken() {
        return getToken();
    }

    public static void saveLoginResult(LoginBean loginResult) {
        onLoginSuccess(loginResult);
    }

    /**
     * Message and call prices are set by the receiving side only, so male users see plain settings.
     */
    public static boolean isPriceSettingHidden() {
        return getInstance().isMale();
    }

    /**
     * Brings the main screen to the front on tab pos; index is passed on as the sub-tab index.
     */
    public static void gotoMainTab(Context context, int pos, boolean showFeedMenu, boolean waitingAnim, String index) {
        activeTabIndex = pos;
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(MainTabActivity.EXTRA_TAB_INDEX, pos);
        intent.putExtra(MainTabActivity.EXTRA_SHOW_FEED_MENU, showFeedMenu);
        intent.putExtra(MainTabActivity.EXTRA_WAITING_ANIM, waitingAnim);
        intent.putExtra(MainTabActivity.EXTRA_TAB_INDEX_INDEX, index);
        context.startActivity(intent);
    }

    public String getCurrentUserAvatar() {
        return getAvatar();
    }

    /**
     * The role code is the profile's sex code ("1" / "2").
     */
    public String getUserRole() {
        return getSex();
    }

    public boolean isSwitchMessageClosed() {
        return switchMessageClosed;
    }
}
