/*
 * Holds the signed-in user's state as one lazily created instance, and gathers static helpers for
 * login, logout, opening the main tab, reporting location, device identity and finishing
 * activities. Values that must survive a restart go to the "match_maker_config" preferences
 * through SharedPreferencesUtil. These include the user JSON, the tokens, the last location and
 * the device id. The instance keeps a User in memory and refills it from that JSON when it is
 * incomplete. Opening the app runs openMainWithAbConfig, then requestLocationUpdate, then
 * loadHomeConfigThenStart, then startMainTab. Session maps keyed by peer or event id are filtered
 * by their relation code into per-tab views, and logout tears down every one of these pieces on a
 * worker thread.
 */
package com.pelrotia.matchmaker.hongniang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationListener;
import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.push.PhotonPushManager;
import com.google.gson.Gson;
import com.talvetra.mmutil.StrUtil;
import com.talvetra.mmutil.task.ThreadHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.ActivityLifecycleTracker;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.bean.AuctionConfig;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.bean.EmptyBean;
import com.pelrotia.matchmaker.bean.Home;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode;
import com.pelrotia.matchmaker.framework.location.LocationClient;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.bean.HiGameConfig;
import com.pelrotia.matchmaker.hongniang.bean.HiGameUser;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.cache.SessionStore;
import com.pelrotia.matchmaker.hongniang.cache.UserCache;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager;
import com.pelrotia.matchmaker.hongniang.view.floating.VideoCallFloatManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.LocationCallBackApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.AbTestManager;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.view.LoadingDialog;

import sdk.auth.core.api.AuthLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import lib.annotations.nullness.MaybeNull;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class UserManager {
    /**
     * Set to true by requestLocationUpdate when fine location is granted, or on pre-M devices when
     * a top activity exists. This class never sets it back to false, so once it turns true it
     * stays true for the life of the process.
     */
    private static boolean isLocationPermitted = false;
    private static final String UUID_PREF_KEY = "uuid_key";
    /**
     * Built on first use by getInstance as an AppSessionManager, then shared by every static
     * helper that calls getInstance.
     */
    private static UserManager instance;
    /**
     * Assigned by the constructor, so getMarketChannel, getApp and getPackageName depend on
     * getInstance having been called at least once.
     */
    private static Context appContext;
    @MaybeNull
    public static AuctionConfig auctionConfig;
    public static String lastRoomId;
    public static boolean isSocketConnected;
    /**
     * In-memory copy of the signed-in user. getUser reloads it from the stored JSON whenever it,
     * its profile or its account is null. Several getters replace it with a fresh parse on each
     * call.
     */
    private User user;
    /**
     * Held only in memory, never persisted. onLoginSuccess sets it to the login app_token,
     * clearLoginState sets it to null, and hasImToken tests it.
     */
    private String imToken;
    private HiGameUser gameUser = null;
    public HiGameConfig gameConfig;
    /**
     * Loaded lazily by getDataConfig from the "duidui_local_data_config" preference when still
     * null. Access goes through synchronized accessors.
     */
    private DataConfigBean dataConfig = null;
    /**
     * Full display height in pixels, written by measureScreenHeight or setScreenHeightPx.
     */
    private int screenHeightPx;
    /**
     * Starts equal to the screen height in measureScreenHeight. setContentHeightPx may later
     * change it independently.
     */
    private int contentHeightPx;
    public int tabPosition;
    /** Main tab on screen (its fragment's name), sent as a room's outerSource. */
    public String mainTab = "";
    public int unreadTotal;
    public String giftName;
    public String deviceName = "";
    public String deviceModel;
    public static boolean isFirstLaunch;
    /**
     * Uid of the chat currently open, or "" when none. logoutAndReturnToLogin resets it to "".
     */
    public static String currentChatUid = "";
    public static boolean isVipUser;
    public static boolean isRealPersonVerified;
    public int pendingRequestCount;
    public static int pendingTaskCount;
    public String noticeMessageId;
    public String noticeContent;
    public int messageType;
    public int messageCount;
    public long lastSyncTimestamp;
    public String lastLogId;
    public static int activeTabIndex;
    /**
     * Tab index used when no other is chosen. It starts at 1, not 0.
     */
    public static int defaultTabIndex = 1;
    public static String currentFeedMode = "0";
    public String nextSessionToken;
    public static ChatMessage chatListener;
    public static ChatMessage matchListener;
    public static boolean isNewUserGuideShown;
    public int requestCount;
    /**
     * Conversations keyed by peer id or by "msg_" plus an event id. Each Session's relation code
     * decides which filtered view the session appears in.
     */
    private HashMap<String, Session> sessionMap = new HashMap<>();
    private HashMap<String, UsersBean> recentUsersMap = new HashMap<>();
    private HashMap<String, UsersBean> otherUsersMap = new HashMap<>();
    public List<Home> homeList = new ArrayList<>();
    public List<String> blockedUserIds;
    /**
     * The -2 default here and the -1 defaults below are restored by logoutAndReturnToLogin, so a
     * new login starts with the same filters.
     */
    public int friendFilterState = -2;
    public int chatFilterState = -1;
    public int matchFilterState = -1;
    public int pageSize = 0;
    public int sessionType = 0;
    public int faceScoreSquareEntrySwitch;
    public List<String> squareAvatarList;
    public boolean isFeedLoaded = false;
    /** Free minutes of a call whose price is "0" (the first minute is free). */
    public static int freeChatMinutes = 1;
    public boolean isRoomLoaded = false;
    public boolean isMessageSyncing = false;
    public boolean isSwipeEnabled = false;
    public boolean isChatLoaded = false;
    public String lastCityName;
    public String lastRoomName;
    public String lastNoticeId;
    /**
     * Returned as-is by getBitmapCache, so callers add to and clear this same list.
     */
    private List<Bitmap> bitmapCache = new ArrayList<>();
    public int followCount;
    public int likeCount;
    public int visitCount;
    public int matchCount;
    public static boolean isNetworkAvailable;
    public static boolean isPermissionDialogShown;
    public static boolean isGpsEnabled;
    public static boolean isInCall;
    public static boolean isCallBusy;
    public static boolean isVideoPopSuppressed;
    public static boolean isVideoMatchBusy;
    public static boolean isRedManDialogSuppressed;
    public static ChatMessage pendingCallMessage;
    public boolean isInVoiceCall;
    public boolean isMatching;
    public boolean isNoticeShown;
    public boolean inRoom;

    /**
     * Package-private constructor that only captures the application context. getInstance is the
     * intended way to obtain the object.
     */
    UserManager() {
        appContext = AppEnv.getContext();
    }

    /**
     * Same result as getCachedLocation: the last location saved after a successful locationUpdate,
     * or null.
     */
    public static LocationResponse getLocation() {
        return getCachedLocation();
    }

    /**
     * Returns null when nothing has been saved yet. Otherwise it parses the JSON that
     * saveLocationJson wrote after the last successful locationUpdate response.
     */
    public static LocationResponse getCachedLocation() {
        String userJson = SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_user_user_location", "", "match_maker_config");
        if (StringUtils.isNotEmpty(userJson)) {
            return new Gson().fromJson(userJson, LocationResponse.class);
        }
        return null;
    }

    /**
     * Reads the "SP_GAME_MARKET" meta-data entry of the base package. If metaData itself is
     * missing, the exception is swallowed and "" is returned. If metaData exists but lacks the
     * key, String.valueOf turns the null into "null".
     */
    public static String getMarketChannel() {
        String marketChannel = "";
        try {
            marketChannel =  String.valueOf(appContext.getPackageManager().getApplicationInfo(AppEnv.getBasePackageName(), PackageManager.GET_META_DATA).metaData.get("SP_GAME_MARKET"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketChannel;
    }

    /**
     * The preference key ends with the current uid, so each account keeps its own flag. With no
     * user, getUid yields "" and the bare key is shared.
     */
    public static void setVivoFirstFlag(boolean isFirst) {
        GiftPrefs.putBoolean4(GameApplication.getContext(), "is_vivo_first" + UserManager.getInstance().getUid(), isFirst);
    }

    /**
     * Waits 500 ms on a timer, then opens the main flow with tab 0, no feed menu, no friend view
     * and a null tab index. Errors from the timer are ignored.
     */
    public static void delayThenOpenPage(final Context context) {
        Observable.timer(500, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long o) {
                openMainWithAbConfig(context, 0, false,false, null);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Chooses the first screen after login. A user with no avatar at all is sent to
     * UserAvatarActivity when the isVivoFirst flag is set. Otherwise it fetches the A/B config,
     * reports location and loads the home config, and only then opens MainTabActivity with the
     * given tab arguments.
     */
    @SuppressLint("CheckResult")
    public static void openMainWithAbConfig(Context context, int defaultTab, boolean isSessionTab,boolean isFriendTab, String tabIndex) {
        User user = UserManager.getInstance().getUser();
        // True only when the user and profile exist and both the reviewed and the pending avatar
        // URLs are empty.
        boolean needShowAvatar = user != null
                && user.userProfile != null
                && StringUtils.isEmpty(user.userProfile.noPassAvatarUrl)
                && StringUtils.isEmpty(user.userProfile.passAvatarUrl);

        if (UserManager.isVivoFirst() && needShowAvatar) {
            Intent intent = new Intent(context, UserAvatarActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. From
            // an Activity it starts directly and the transition animation is turned off.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
            }
            // Returning here skips the A/B config, location and home config steps entirely for
            // this call.
            return;
        }

        ApiHelper.getApiService().clientGetABTestConfig("clientGetABTestConfig")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe((result) -> {
                    // The response is treated as a map only when it is one. "configs" is cast
                    // unchecked to a Map of String to Boolean, and "signin_tip" is stored only if
                    // it is a String.
                    if (result instanceof Map) {
                        AbTestManager.INSTANCE.setAbConfigs((Map<String, Boolean>) ((Map) result).get("configs"));
                        Object signinTip = ((Map) result).get("signin_tip");
                        if (signinTip instanceof String) {
                            UserPrefs.putString3("signin_tip", (String) signinTip);
                        }
                    }
                    // The main tab opens from inside the location callback. It therefore waits
                    // until ApiHelper invokes the listener and the location and city requests
                    // finish, whether they succeed or fail.
                    requestLocationUpdate((locationResponse) -> {
                        AutoPollingManager.getInstance().resetRoomTimer();
                        AutoPollingManager.getInstance().startAbTest();
                        loadHomeConfigThenStart(context, defaultTab, isSessionTab, isFriendTab,tabIndex);
                    });
                }, (error) -> {
                    // When the A/B request fails, location reporting and the polling resets are
                    // skipped and the home config is loaded straight away.
                    loadHomeConfigThenStart(context, defaultTab, isSessionTab,isFriendTab, tabIndex);
                });
    }

    /**
     * Stops the connection heartbeats before logging out of the IM client and detaching the user
     * id. Any exception is printed and swallowed, so logout continues.
     */
    public static void logoutIm() {
        try {
            ImConnectionManager.getInstance().stopHeartbeats();
            PhotonIMClient.getInstance().logout();
            PhotonIMClient.getInstance().detachUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and, on success, runs the full local logout; on failure the dialog is
     * dismissed.
     */
    @SuppressLint("CheckResult")
    public static void logoutUser() {
        LoadingDialog.showLoading(AppEnv.getContext());
        // The dialog is dismissed on both outcomes. Only success clears local state through
        // logoutAndReturnToLogin and shows the toast.
        ApiHelper.getApiService().logout("1").compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<EmptyBean>() {
                    @Override
                    public void accept(EmptyBean emptyBean) throws Exception {
                        LoadingDialog.dismissLoading();
                        logoutAndReturnToLogin();
                        ToastUtil.show("注销成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Decides whether location is granted, then registers a listener with ApiHelper that sends
     * locationUpdate, caches the result and posts the city fields to updateUserCity. The callback
     * gets the location response or null, and it is optional.
     */
    @SuppressLint("CheckResult")
    public static void requestLocationUpdate(LocationCallback callback) {
        Activity top = getTopActivity();
        if (top != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Checks against getTopActivity again rather than the saved top. If no activity is
                // on top, the flag keeps whatever value it already had.
                int permission = ContextCompat.checkSelfPermission(getTopActivity(), "android.permission.ACCESS_FINE_LOCATION");
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermitted = true;
                }
            } else {
                isLocationPermitted = true;
            }
        }
        // Nothing is requested here. The network calls run only when ApiHelper calls
        // onLocationListner on this object.
        ApiHelper.getInstance().setLocation(new LocationCallBackApiHelper() {
            @Override
            public void onLocationListner() {
                // Sends 1 when location was found to be granted, otherwise 0.
                ApiHelper.getApiService().locationUpdate(isLocationPermitted ? 1 : 0).compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe((locationResponse -> {
                            // Saved before the city update, so getCachedLocation returns this
                            // response even if updateUserCity fails.
                            saveLocationJson(new Gson().toJson(locationResponse));
                            // Only non-null ids and names are sent. For example, a city with id
                            // "110" and a null name adds "cityId" but no "cityName" next to the
                            // fixed "action" entry.
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("action", "updateUserCity");
                            if (locationResponse.city != null) {
                                if (locationResponse.city.id != null) {
                                    params.put("cityId", locationResponse.city.id);
                                }
                                if (locationResponse.city.name != null) {
                                    params.put("cityName", locationResponse.city.name);
                                }
                            }

                            if (locationResponse.province != null) {
                                if (locationResponse.province.id != null) {
                                    params.put("provinceId", locationResponse.province.id);
                                }
                                if (locationResponse.province.name != null) {
                                    params.put("provinceName", locationResponse.province.name);
                                }
                            }

                            if (locationResponse.region != null) {
                                if (locationResponse.region.id != null) {
                                    params.put("regionId", locationResponse.region.id);
                                }
                                if (locationResponse.region.name != null) {
                                    params.put("regionName", locationResponse.region.name);
                                }
                            }
                            // Sent without error toasts. The callback receives the same
                            // locationResponse whether this update succeeds or fails.
                            ApiHelper.getApiService().updateUserCity(params).compose(ResponseTransformer.handleNoToast())
                                    .compose(TheadHelper.applySchedulers())
                                    .subscribe((result) -> {
                                        if (callback != null) {
                                            callback.onLocationResult(locationResponse);
                                        }
                                    }, (error) -> {
                                        if (callback != null) {
                                            callback.onLocationResult(locationResponse);
                                        }
                                    });
                        }), error -> {
                            // A failed locationUpdate skips the cache and the city update, and
                            // hands the callback null.
                            if (callback != null) {
                                callback.onLocationResult((LocationResponse) null);
                            }
                        });
            }
        });
    }

    /**
     * Looks up the record for the key ActivityLifecycleTracker marks as current. It returns null
     * when there is no key or no record for it.
     */
    public static Activity getTopActivity() {
        if (ActivityLifecycleTracker.currentActivityKey != null) {
            ActivityLifecycleTracker.ActivityRecord currentActivity = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey);
            return currentActivity != null ? currentActivity.activity : null;
        } else {
            return null;
        }
    }

    /**
     * Starts a location request whose results go only to the given listener. The returned array is
     * {0, 0} in every case, even when the request throws.
     */
    public static double[] startLocation(AMapLocationListener locationContextController) {
        try {
            LocationClient client = new LocationClient();
            client.requestLocation(locationContextController, GameApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new double[]{0, 0};
    }


    /**
     * Opens MainTabActivity with the tab, feed-menu, friend and index extras and swipe-back turned
     * off. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private static void startMainTab(final Context context, int defaultTab, boolean isSessionTab,boolean isFriendTab, String tabIndex) {
        MDLog.i("HiGameKit", "startMainTabPostion:defaultTab=" + defaultTab);
        Intent intent = new Intent(context, MainTabActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isSupportSwipeBack", false);
        intent.putExtra("EXTRA_TAB_INDEX", defaultTab);
        intent.putExtra("EXTRA_SHOW_FEED_MENU", isSessionTab);
        intent.putExtra("EXTRA_SHOW_SHOW_FRIEND", isFriendTab);
        intent.putExtra("EXTRA_TAB_INDEX_INDEX", tabIndex);
        context.startActivity(intent);
        // After 100 ms, finishes every tracked activity except MainTabActivity, leaving the new
        // main screen as the remaining one.
        Observable.timer(100, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long aLong) {
                finishActivitiesExcept(MainTabActivity.class);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * True only when the stored profile sex is the string "1". A missing user, profile or sex
     * gives false.
     */
    public static boolean isFemale() {
        if (UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().userProfile != null
                && UserManager.getInstance().getUser().userProfile.sex != null) {
            return "1".equals(UserManager.getInstance().getUser().userProfile.sex);
        }
        return false;
    }

    /**
     * True while the user is in a call, a voice call or a match.
     */
    public static boolean isBusy() {
        // isInCall is a static flag, while the voice-call and matching flags live on the shared
        // instance.
        return isInCall || getInstance().isInVoiceCall || getInstance().isMatching;
    }

    /**
     * False whenever the current uid is unavailable. When a uid is known, a null argument also
     * gives false because String.equals(null) is false.
     */
    public static boolean isCurrentUser(String uid) {
        if (UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().userAccount != null
                && UserManager.getInstance().getUser().userAccount.uid != null) {
            return UserManager.getInstance().getUser().userAccount.uid.equals(uid);
        }
        return false;
    }

    /**
     * Status 1 or 3, or the static isRealPersonVerified flag, counts as approved. The flag only
     * helps when the user and userApproveInfo are both present.
     */
    public static boolean isRealPersonApproved() {
        return UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().userApproveInfo != null
                && (UserManager.getInstance().getUser().userApproveInfo.realPersonStatus == 1 || UserManager.getInstance().getUser().userApproveInfo.realPersonStatus == 3 || isRealPersonVerified);
    }

    /**
     * Matches on simple class names, so two classes with the same name in different packages count
     * as the same activity.
     */
    public static boolean isActivityOpen(Class<?> cls) {
        for (ActivityLifecycleTracker.ActivityRecord record : ActivityLifecycleTracker.activityRecords.values()) {
            if (StringUtils.equals(record.activity.getClass().getSimpleName(), cls.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * On a ThreadHelper worker, compares the app signature MD5 with AppConfig2.getBackupKey. When
     * they match it returns. When the signature is empty or differs, it posts to the main thread a
     * kill of this process followed by System.exit. An exception during the check is swallowed and
     * the process keeps running.
     */
    public static void killIfSessionMismatch() {
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                try {
                    // Ends the process unless the signature matches the expected value
                    String signature = AppEnv.getSignatureMd5();
                    if (!TextUtils.isEmpty(signature) && TextUtils.equals(signature, AppConfig2.getBackupKey())) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MDLog.i("HiGameKit", "end app not crash");
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the per-uid flag written by setVivoFirstFlag, defaulting to false.
     */
    public static boolean isVivoFirst() {
        return GiftPrefs.getBoolean(GameApplication.getContext(), "is_vivo_first" + UserManager.getInstance().getUid(), false);
    }

    /**
     * The JSON is cleared before setParamWhenUserChanged calls getUser. Otherwise getUser would
     * reload the old user from preferences, because the in-memory user is null, and pass it on
     * instead of null.
     */
    private void clearUserSession() {
        UserManager.getInstance().setUser(null);
        UserManager.saveUserJson("");
        UserManager.saveToken("");
        UserManager.saveCsrfToken("");
        ApiHelper.getInstance().setParamWhenUserChanged(UserManager.getInstance().getUser());
    }

    /**
     * 结束所有Activity 除 不需要结束的Activity
     */
    public static void finishActivitiesExcept(Class activityClass) {
        Map<String, ActivityLifecycleTracker.ActivityRecord> shallowCopySnapshot = ActivityLifecycleTracker.activityRecords;
        if (shallowCopySnapshot != null && shallowCopySnapshot.size() > 0) {
            for (ActivityLifecycleTracker.ActivityRecord activityRecord : shallowCopySnapshot.values()) {
                if (activityRecord != null) {
                    Activity recordActivity = activityRecord.activity;
                    if (recordActivity != null && !recordActivity.isFinishing() && !activityRecord.activity.getClass().getCanonicalName().equals(activityClass.getCanonicalName())) {
                        activityRecord.activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Mirror of finishActivitiesExcept: only activities whose canonical class name equals the
     * given class are finished.
     */
    public static void finishActivitiesOf(Class activityClass) {
        Map<String, ActivityLifecycleTracker.ActivityRecord> shallowCopySnapshot = ActivityLifecycleTracker.activityRecords;
        if (shallowCopySnapshot != null && shallowCopySnapshot.size() > 0) {
            for (ActivityLifecycleTracker.ActivityRecord activityRecord : shallowCopySnapshot.values()) {
                if (activityRecord != null) {
                    Activity recordActivity = activityRecord.activity;
                    if (recordActivity != null && !recordActivity.isFinishing() && activityRecord.activity.getClass().getCanonicalName().equals(activityClass.getCanonicalName())) {
                        activityRecord.activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Hard-wired to false.
     */
    public static boolean isTestMode() {
        return false;
    }

    /**
     * Uses ANDROID_ID unless it is empty, "unknown" or one specific fixed value. In that case it
     * uses a random number in [0, 1000000000) stored under "device_imei_for_bug" and reused
     * afterward. For example, a first draw of 42 is saved, and "42" is returned on every later
     * call. If any step throws, the value read so far is returned, possibly "".
     */
    public static String getDeviceId() {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(GameApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isEmpty(androidID) || "9774d56d682e549c".equals(androidID) || "unknown".equals(androidID)) {
                String imef_for_bug = GiftPrefs.getString(GameApplication.getContext(), "device_imei_for_bug", "");
                if (StringUtils.isEmpty(imef_for_bug)) {
                    int d = new Random().nextInt(1000000000);
                    androidID = "" + d;
                    GiftPrefs.putString4(GameApplication.getContext(), "device_imei_for_bug", androidID);
                } else {
                    androidID = imef_for_bug;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }


    /**
     * The cast holds only if appContext is the GameApplication instance. It is null before
     * getInstance has run.
     */
    public static GameApplication getApp() {
        return ((GameApplication) appContext);
    }

    /**
     * Returns "" when no user has been saved or after a logout cleared it.
     */
    public static String getUserJson() {
        return SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_user_BEAN", "", "match_maker_config");
    }

    /**
     * Logs one string of seven '#'-separated slots in the order location, storage, camera, audio,
     * phone, notification, GPS. Each slot holds its name only when granted or on. For example,
     * only location and GPS yields "ACCESS_FINE_LOCATION######GPS".
     */
    public static void reportPermissionStatus(MainTabActivity mainTabActivity) {
        RxPermissions rxPermissions = new RxPermissions(mainTabActivity);
        StringBuilder sb = new StringBuilder();
        if (rxPermissions.j("android.permission.ACCESS_FINE_LOCATION")) {
            sb.append("ACCESS_FINE_LOCATION");
        }
        sb.append("#");
        if (rxPermissions.j("android.permission.READ_EXTERNAL_STORAGE")) {
            sb.append("READ_EXTERNAL_STORAGE");
        }
        sb.append("#");
        if (rxPermissions.j("android.permission.CAMERA")) {
            sb.append("CAMERA");
        }
        sb.append("#");
        if (rxPermissions.j("android.permission.RECORD_AUDIO")) {
            sb.append("RECORD_AUDIO");
        }
        sb.append("#");
        if (rxPermissions.j("android.permission.READ_PHONE_STATE")) {
            sb.append("READ_PHONE_STATE");
        }
        sb.append("#");
        if (LocationPermissionHelper.isNotificationEnabled(mainTabActivity)) {
            sb.append("NOTIFICATION");
        }
        sb.append("#");
        try {
            // If the location service or provider lookup throws, the GPS slot simply stays empty.
            if (((LocationManager) mainTabActivity.getSystemService("location")).isProviderEnabled("gps")) {
                sb.append("GPS");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.toString();
        StatUtil.logClickWithSource("10-11", sb.toString());
        // Logs "location_ip" when location permission is granted but GPS is off.
        if (!sb.toString().contains("GPS") && sb.toString().contains("ACCESS_FINE_LOCATION")) {
            StatUtil.logSimpleClick("location_ip");
        }
        // When notifications are enabled, reports bonusTaskNotify and ignores both its result and
        // any error.
        if (LocationPermissionHelper.isNotificationEnabled(mainTabActivity)) {
            ApiHelper.getApiService().bonusTaskNotify("bonusTaskNotify").compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Runs the full local logout on a ThreadHelper worker. It clears preferences and tokens, opens
     * WelcomeLoginActivity and finishes everything else, closes the message and user databases and
     * their stores, resets filters and counters, closes any room and floating windows, and logs
     * out of IM last.
     */
    public static void logoutAndReturnToLogin() {
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CheckRoomMode("ssss"));
                UserPrefs.clearCache();
                // The uid is read before clearLoginState and clearUserSession empty the user.
                // After those calls getUid would return "" and the push alias could not be
                // removed.
                String uid = UserManager.getInstance().getUid();
                PhotonPushManager.getInstance().unAlias(uid);
                UserManager.getInstance().setGameUser(null);
                UserManager.getInstance().clearLoginState();
                UserManager.saveCsrfToken("");
                UserManager.saveImToken("");
                // Runs after clearLoginState and saveCsrfToken, so it clears the tokens a second
                // time and sets the in-memory user to null.
                UserManager.getInstance().clearUserSession();
                Intent intent = new Intent(AppEnv.getContext(), WelcomeLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppEnv.getContext().startActivity(intent);
                // Finishes all other activities right after requesting the login screen, leaving
                // login as the visible screen.
                finishActivitiesExcept(WelcomeLoginActivity.class);
                UserManager.getApp().closeMessageDB();
                UserManager.getApp().closeUserDB();
                ImMessageStore.release();
                UserCache.clearCache();
                UserManager.getInstance().getUserCache().clear();
                SessionStore.release();
                UserManager.getInstance().friendFilterState = -2;
                UserManager.getInstance().chatFilterState = -1;
                UserManager.getInstance().matchFilterState = -1;
                UserManager.getInstance().likeCount = 0;
                UserManager.currentChatUid = "";
                AutoPollingManager.getInstance().clearOnlineTimes();
                // closeRoom("3") may clear the room view, so the view is checked again before
                // release is called on it.
                if (RoomSession.Companion.getInstance().getRoomView() != null) {
                    RoomSession.Companion.getInstance().closeRoom("3");
                    if (RoomSession.Companion.getInstance().getRoomView() != null) {
                        RoomSession.Companion.getInstance().getRoomView().release();
                    }
                }
                RoomFloatManager.dismiss(AppEnv.getContext());
                VideoCallFloatManager.dismiss(AppEnv.getContext(), true);
                UserManager.logoutIm();
            }
        });
    }

    /**
     * Returns "" when no token is stored. isLogin relies on that.
     */
    public static String getToken() {
        return SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_user_token", "", "match_maker_config");
    }

    /**
     * Calls registerAdCall only while "is_new_user_for_rigest" is true. The flag is cleared only
     * on success, so a failed call is retried on the next invocation. Errors are ignored.
     */
    public static void registerNewUserAd() {
        if (GiftPrefs.getBoolean(GameApplication.getContext(), "is_new_user_for_rigest", false)) {
            final Consumer<Object> resultConsumer = response -> {
                GiftPrefs.putBoolean4(GameApplication.getContext(), "is_new_user_for_rigest",false);
            };
            final Consumer<Throwable> errorConsumer = error -> {

            };

            ApiHelper.getApiService().registerAdCall("call")
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(resultConsumer, errorConsumer);
        }
    }
    /**
     * Maps sex "1" to the "Male" tag and "2" to "Female", and any other value to an empty tag.
     * Both sex tags are removed before the new one is set, so only one remains. The province name
     * is added as a further tag. It reads the profile and account fields without null checks, so a
     * user with both must be loaded.
     */
    public static void updatePushTags(String sex) {
        String sex_tag = "";
        String city = "";
        if ("1".equals(sex)) {
            sex_tag = "Male";
        } else if ("2".equals(sex)) {
            sex_tag = "Female";
        }
        city = UserManager.getInstance().getUser().userProfile.provinceName;
        // update sex tag
        PhotonPushManager.getInstance().removeTagToAlias(UserManager.getInstance().getUser().userAccount.uid, "Male");
        PhotonPushManager.getInstance().removeTagToAlias(UserManager.getInstance().getUser().userAccount.uid, "Female");
        PhotonPushManager.getInstance().setTagToAlias(UserManager.getInstance().getUser().userAccount.uid, sex_tag);
        // update city tag
        PhotonPushManager.getInstance().setTagToAlias(UserManager.getInstance().getUser().userAccount.uid, city);
    }

    /**
     * Stored under the same key getUserJson and getUser read. An empty string means no saved user.
     */
    public static void saveUserJson(String userBean) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_user_BEAN", userBean, "match_maker_config");
    }

    /**
     * Persists the IM token separately from the in-memory imToken field, which this class never
     * reads back from this key.
     */
    public static void saveImToken(String imtoken) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_user_im_token", imtoken, "match_maker_config");
    }

    /**
     * Creates a random UUID once and stores it in GiftPrefs. Later calls return the same value
     * until that preference is cleared.
     */
    public static String getOrCreateUuid() {
        String uuid = GiftPrefs.getString(GameApplication.getContext(), UUID_PREF_KEY, "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            GiftPrefs.putString4(GameApplication.getContext(), UUID_PREF_KEY, uuid);
        }
        return uuid;
    }

    /**
     * getToken reads this key, and isLogin requires it to be non-empty.
     */
    public static void saveToken(String token) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_user_token", token, "match_maker_config");
    }

    /**
     * getCachedLocation reads this key back.
     */
    public static void saveLocationJson(String jsonLocationJson) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_user_user_location", jsonLocationJson, "match_maker_config");
    }

    /**
     * Replaces homeList with the server's list and stores the face-score switch, then opens the
     * main tab. A failed request still opens the main tab with the previous homeList and switch.
     */
    @SuppressLint("CheckResult")
    private static void loadHomeConfigThenStart(final Context context, int defaultTab, boolean isSessionTab, boolean isFriendTab, String tabIndex) {
        ApiHelper.getApiService().getHomeConfig()
                .compose(TheadHelper.applySchedulers()).compose(ResponseTransformer.handleNoToast())
                .subscribe(
                        (bean) -> {
                            UserManager.getInstance().homeList.clear();
                            UserManager.getInstance().homeList.addAll(bean.getHomeList());
                            UserManager.getInstance().faceScoreSquareEntrySwitch = bean.getFaceScoreSquareEntrySwitch();

                            startMainTab(context, defaultTab, isSessionTab, isFriendTab, tabIndex);
                        },
                        (error) -> {
                            startMainTab(context, defaultTab, isSessionTab,isFriendTab, tabIndex);
                        }
                );
    }


    /**
     * 登录成功(通用)
     */
    public static void onLoginSuccess(LoginBean response) {
        String userJson = new Gson().toJson(response.user);
        UserManager.getInstance().setUser(response.user);
        if (response.user != null &&
                response.user.userAccount != null &&
                !TextUtils.isEmpty(response.user.userAccount.uid)) {

            AuthLog.logMessage(response.user.userAccount.uid);

        }
        UserManager.saveUserJson(userJson);
        UserManager.saveToken(response.app_token);
        UserManager.getInstance().setImToken(response.app_token);
        UserManager.saveCsrfToken(response.csrf_token);
        ApiHelper.getInstance().setParamWhenUserChanged(UserManager.getInstance().getUser());
    }

    /**
     * The key spelling "current_user_csrt_token" matches getCsrfToken, so reads and writes stay
     * paired.
     */
    public static void saveCsrfToken(String csrf_token) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_user_csrt_token", csrf_token, "match_maker_config");
    }

    /**
     * Double-checked creation under the class lock, so threads that race on first use normally
     * share one AppSessionManager.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new AppSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same storage steps as onLoginSuccess for the user only. Tokens and the API helper parameters
     * are untouched.
     */
    public static void saveUser(User user) {
        String userJson = new Gson().toJson(user);
        UserManager.getInstance().setUser(user);
        UserManager.saveUserJson(userJson);
    }

    /**
     * Sums unread counts over sessions with relation 3 and names the result after the most recent
     * of them. For example, A at timestamp 100 with 2 unread and B at 200 with 3 unread give name
     * B and unreadCount 5. An empty map returns a blank Session.
     */
    public Session getSessionSummary() {
        Session sessionBean = new Session();
        HashMap<String, Session> tempData = new HashMap<>();
        if (MapUtils.isMapNotEmpty(this.sessionMap)) {
            int unreadTotal = 0;
            for (Map.Entry<String, Session> sessionEntry : sessionMap.entrySet()) {
                if (sessionEntry.getValue().relation == 3) {
                    unreadTotal += sessionEntry.getValue().unreadCount;
                    tempData.put(sessionEntry.getKey(), sessionEntry.getValue());
                }
            }
            List<Session> entryList = new ArrayList<Session>(tempData.values());
            // Orders by timestamp descending, so index 0 is the newest session.
            Collections.sort(entryList, new Comparator<Session>() {
                @Override
                public int compare(Session o1, Session o2) {
                    if (o1.timestamp > o2.timestamp) {
                        return -1;
                    } else if (o1.timestamp < o2.timestamp) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            if (ListUtils.isNotEmpty(entryList)) {
                sessionBean.name = entryList.get(0).name;
            }
            sessionBean.unreadCount = unreadTotal;
        }
        return sessionBean;
    }


    /**
     * Synchronized like getDataConfig, so the lazy load and direct sets do not interleave on the
     * instance lock.
     */
    public synchronized void setDataConfig(DataConfigBean dataConfig) {
        this.dataConfig = dataConfig;
    }

    public void setGameUser(HiGameUser user) {
        gameUser = user;
    }

    /**
     * Only when the in-memory user has a profile and account, it replaces the in-memory user with
     * a fresh parse of the stored JSON and returns its pending avatar URL. It returns "" otherwise
     * or when that URL is empty.
     */
    public String getNoPassAvatarUrl() {
        if (user != null && user.userProfile != null
                && user.userAccount != null) {
            String userJson = getUserJson();
            if (StringUtils.isNotEmpty(userJson)) {
                user = new Gson().fromJson(userJson, User.class);
                if (StringUtils.isNotEmpty(user.userProfile.noPassAvatarUrl)) {
                    return user.userProfile.noPassAvatarUrl;
                }
            }


        }
        return "";
    }

    public void setContentHeightPx(int contentHeightPx) {
        this.contentHeightPx = contentHeightPx;
    }

    /**
     * Works on the map MapUtils.deepCopyMap returns and keeps sessions whose relation is 0, 1, 3
     * or 4. An empty session map gives an empty result.
     */
    public Map<String, Session> getFilteredSessions() {
        HashMap<String, Session> filteredMap = new HashMap<>();
        if (MapUtils.isMapNotEmpty(sessionMap)) {
            HashMap<String, Session> sessionMap = (HashMap<String, Session>) MapUtils.deepCopyMap(this.sessionMap);
            if (MapUtils.isMapNotEmpty(sessionMap)) {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 0 || entry.getValue().relation == 1 || entry.getValue().relation == 3 || entry.getValue().relation == 4) {
                        filteredMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }

        }
        return filteredMap;
    }

    /**
     * Sets both heights from the display metrics' heightPixels. contentHeightPx can be narrowed
     * later through setContentHeightPx.
     */
    public void measureScreenHeight(final Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.contentHeightPx = displayMetrics.heightPixels;
        this.screenHeightPx = displayMetrics.heightPixels;
    }

    /**
     * Null before getInstance has set appContext.
     */
    public String getPackageName(){
        if (appContext == null){
            return null;
        }
        return appContext.getPackageName();
    }

    public void setScreenHeightPx(int screenHeightPx) {
        this.screenHeightPx = screenHeightPx;
    }

    public int getContentHeightPx() {
        return contentHeightPx;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getScreenHeightPx() {
        return screenHeightPx;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    /**
     * Null when the map is empty or has no entry for toUserId.
     */
    public Session getSession(String toUserId) {
        if (MapUtils.isMapNotEmpty(sessionMap)) {
            return this.sessionMap.get(toUserId);
        }
        return null;
    }

    /**
     * Returns the live map, so callers that modify it change this instance's sessions directly.
     */
    public synchronized Map<String, Session> getSessionMap() {
        return this.sessionMap;
    }

    /**
     * Selects sessions from MapUtils.deepCopyMap by code. A negative code returns only the
     * who-see-me entry, even if it is absent. 3, 4 and 5 match that relation exactly. 999 keeps
     * relations 0 and 1. 888 and 777 both keep relations 0, 1 and -2 to -5: 888 takes those whose
     * isReplyNew is not "1", and 777 takes those where it is "1". Any other code keeps the same
     * six relations but drops a relation -3 session named like the who-see-me message.
     */
    public synchronized Map<String, Session> getSessionsByType(int relationType) {
        HashMap<String, Session> filteredMap = new HashMap<>();
        if (MapUtils.isMapNotEmpty(sessionMap)) {

            HashMap<String, Session> deepCopySessionMap = (HashMap<String, Session>) MapUtils.deepCopyMap(sessionMap);
            if (MapUtils.isMapNotEmpty(deepCopySessionMap)) {
                if (relationType < 0) {
                    filteredMap.put("msg_" + EventLocal.WhoSeeMeMessage.eventId, deepCopySessionMap.get("msg_" + EventLocal.WhoSeeMeMessage.eventId));
                    return filteredMap;
                }
                if (relationType == 3) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 3) {
                            filteredMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                } else if (relationType == 4) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 4) {
                            filteredMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                } else if (relationType == 5) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 5) {
                            filteredMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                } else if (relationType == 888) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 0
                                || entry.getValue().relation == 1
                                || entry.getValue().relation == -2
                                || entry.getValue().relation == -3
                                || entry.getValue().relation == -4
                                || entry.getValue().relation == -5) {
                            if (StringUtils.equals("1", entry.getValue().isReplyNew)) {

                            } else {
                                filteredMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                } else if (relationType == 777) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 0
                                || entry.getValue().relation == 1
                                || entry.getValue().relation == -2
                                || entry.getValue().relation == -3
                                || entry.getValue().relation == -4
                                || entry.getValue().relation == -5) {
                            if (StringUtils.equals("1", entry.getValue().isReplyNew)) {
                                filteredMap.put(entry.getKey(), entry.getValue());
                            } else {

                            }
                        }
                    }
                } else if (relationType == 999) {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 0
                                || entry.getValue().relation == 1) {
                            filteredMap.put(entry.getKey(), entry.getValue());
                        }
                    }

                } else {
                    for (Map.Entry<String, Session> entry : deepCopySessionMap.entrySet()) {
                        if (entry.getValue().relation == 0
                                || entry.getValue().relation == 1
                                || entry.getValue().relation == -2
                                || entry.getValue().relation == -3
                                || entry.getValue().relation == -4
                                || entry.getValue().relation == -5) {
                            if (entry.getValue().relation == -3 && StringUtils.equals(EventLocal.WhoSeeMeMessage.message, entry.getValue().name)) {

                            } else {
                                filteredMap.put(entry.getKey(), entry.getValue());
                            }


                        }
                    }
                }
            }
        }
        // When "feed_show" is false, the interaction entry is removed. The negative-code branch
        // returns earlier and skips this step.
        if (GiftPrefs.getBoolean(GameApplication.getContext(),"feed_show", true) == false) {
            filteredMap.remove("msg_" + EventLocal.InteractMessage.eventId);
        }
        return filteredMap;
    }

    /**
     * Same selection as getSessionsByType without the 888 and 777 codes. It reads the live
     * sessionMap, so the returned Session objects are the stored ones.
     */
    public synchronized Map<String, Session> getSessionsForTab(int tabIndex) {
        HashMap<String, Session> resultMap = new HashMap<>();
        if (MapUtils.isMapNotEmpty(sessionMap)) {
            if (tabIndex < 0) {
                resultMap.put("msg_" + EventLocal.WhoSeeMeMessage.eventId, sessionMap.get("msg_" + EventLocal.WhoSeeMeMessage.eventId));
                return resultMap;
            }
            if (tabIndex == 3) {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 3) {
                        resultMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } else if (tabIndex == 4) {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 4) {
                        resultMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } else if (tabIndex == 5) {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 5) {
                        resultMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } else if (tabIndex == 999) {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 0
                            || entry.getValue().relation == 1) {
                        resultMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                    if (entry.getValue().relation == 0
                            || entry.getValue().relation == 1
                            || entry.getValue().relation == -2
                            || entry.getValue().relation == -3
                            || entry.getValue().relation == -4
                            || entry.getValue().relation == -5) {
                        if (entry.getValue().relation == -3 && StringUtils.equals(EventLocal.WhoSeeMeMessage.message, entry.getValue().name)) {

                        } else {
                            resultMap.put(entry.getKey(), entry.getValue());
                        }


                    }
                }
            }
        }
        if (GiftPrefs.getBoolean(GameApplication.getContext(),"feed_show", true) == false) {
            resultMap.remove("msg_" + EventLocal.InteractMessage.eventId);
        }
        return resultMap;
    }

    public List<Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Reloads from stored JSON only when the user, profile or account is missing. If nothing is
     * stored, the possibly incomplete or null in-memory user is returned.
     */
    public User getUser() {
        if (this.user == null || this.user.userProfile == null
                || this.user.userAccount == null) {
            String userJson = getUserJson();
            if (StringUtils.isNotEmpty(userJson)) {
                this.user = new Gson().fromJson(userJson, User.class);
            }
        }
        return this.user;
    }

    /**
     * Returns "" when no csrf token is stored or after logout cleared it.
     */
    public String getCsrfToken() {
        return SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_user_csrt_token", "", "match_maker_config");
    }

    public Map<String, UsersBean> getRecentUsers() {
        return recentUsersMap;
    }

    public String getImToken() {
        return imToken;
    }

    /**
     * Null unless the who-see-me key is present. Otherwise it returns the result of
     * MapUtils.deepCopySession for that entry.
     */
    public synchronized Session getWhoSeeMeSession() {
        if (MapUtils.isMapNotEmpty(sessionMap) && sessionMap.containsKey("msg_" + EventLocal.WhoSeeMeMessage.eventId)) {
            return MapUtils.deepCopySession(sessionMap.get("msg_" + EventLocal.WhoSeeMeMessage.eventId));
        }
        return null;
    }

    /**
     * Parses the stored JSON directly. An empty string makes Gson return null, so no stored user
     * gives false.
     */
    public boolean hasUserName() {
        String userBean = getUserJson();
        User localEntity = new Gson().fromJson(userBean, User.class);
        if (localEntity != null && localEntity.userProfile != null && StrUtil.isNotEmpty(localEntity.userProfile.userName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False until gameConfig is assigned and reports its config as initialized.
     */
    public boolean isConfigInitialized() {
        return gameConfig != null && gameConfig.isHaveInitConfig();
    }

    public boolean hasImToken() {
        return StringUtils.isNotEmpty(imToken);
    }

    /**
     * Clears the IM token, the stored token and the stored user JSON. The csrf token and the
     * in-memory user are left for callers such as logoutAndReturnToLogin to clear.
     */
    public void clearLoginState() {
        this.setImToken(null);
        UserManager.saveToken("");
        UserManager.saveUserJson("");
    }

    /**
     * Like getNoPassAvatarUrl: only with a complete in-memory user, it reparses the stored JSON
     * into this.user and returns the reviewed avatar, or "".
     */
    public String getPassAvatarUrl() {
        User user = this.user;
        if (user != null && user.userProfile != null
                && user.userAccount != null) {
            String userJson = getUserJson();
            if (StringUtils.isNotEmpty(userJson)) {
                this.user = new Gson().fromJson(userJson, User.class);
                if (StringUtils.isNotEmpty(this.user.userProfile.passAvatarUrl)) {
                    return this.user.userProfile.passAvatarUrl;
                }
            }


        }
        return "";
    }

    /**
     * Returns "" without a user or base info. When base info exists, it returns its guildId as
     * stored, which may be null.
     */
    public synchronized String getGuildId() {
        User user = getUser();
        if (user != null && user.userBaseInfo != null) {
            return user.userBaseInfo.guildId;
        }
        return "";
    }

    /**
     * getUser may reload the user from JSON first. It returns "" when no user or account is
     * available.
     */
    public synchronized String getUid() {
        User user = getUser();
        if (user != null && user.userAccount != null) {
            return user.userAccount.uid;
        }
        return "";
    }


    /**
     * True only when getSex returns "1", which needs a loaded in-memory profile.
     */
    public boolean isMale() {
        return StringUtils.equals("1", getSex());
    }

    /**
     * Requires an in-memory user with a profile, then reparses the stored JSON into the field and
     * returns its userName, or "".
     */
    public String getUserName() {
        if (user != null && user.userProfile != null) {
            String userJson = getUserJson();
            if (StringUtils.isNotEmpty(userJson)) {
                user = new Gson().fromJson(userJson, User.class);
                if (StringUtils.isNotEmpty(user.userProfile.userName)) {
                    return user.userProfile.userName;
                }
            }

        }
        return "";
    }

    /**
     * Same reload pattern as getUserName, returning the profile sex or "".
     */
    public String getSex() {
        if (user != null && user.userProfile != null) {
            String userJson = getUserJson();
            if (StringUtils.isNotEmpty(userJson)) {
                user = new Gson().fromJson(userJson, User.class);
                if (StringUtils.isNotEmpty(user.userProfile.sex)) {
                    return user.userProfile.sex;
                }
            }
        }
        return "";
    }

    /**
     * Returns "" without a user or base info, otherwise the stored sign value.
     */
    public synchronized String getSign() {
        User user = getUser();
        if (user != null && user.userBaseInfo != null) {
            return user.userBaseInfo.sign;
        }
        return "";
    }

    /**
     * For each relation 3 session, zeroes its unread count, unblocks it in ImMessageThread and
     * requests an unread badge refresh, so the refresh is requested once per matching session.
     */
    public void clearUnreadCounts() {
        if (MapUtils.isMapNotEmpty(sessionMap)) {
            for (Map.Entry<String, Session> sessionEntry : sessionMap.entrySet()) {
                if (sessionEntry.getValue().relation == 3) {
                    sessionEntry.getValue().unreadCount = 0;
                    ImMessageThread.getInstance().unblockSession(sessionEntry.getValue());
                    ChatMessageSender.refreshUnreadBadgeAsync();
                }
            }
        }
    }

    /**
     * Returns the in-memory config, or parses and keeps the cached copy. It stays null when
     * neither exists.
     */
    public synchronized DataConfigBean getDataConfig() {
        if (dataConfig == null) {
            //不存在的话 从本地取缓存
            String localDataConfig = GiftPrefs.getString(GameApplication.getContext(),"duidui_local_data_config", "");
            if (StringUtils.isNotEmpty(localDataConfig)) {
                setDataConfig(new Gson().fromJson(localDataConfig, DataConfigBean.class));
            }
        }
        return dataConfig;
    }

    /**
     * Reads the id written by setDeviceId, "" when unset. getDeviceId is a separate,
     * non-persisting path.
     */
    public String getStoredDeviceId() {
        return SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_device_id", "", "match_maker_config");
    }

    public Map<String, UsersBean> getOtherUsers() {
        return otherUsersMap;
    }

    public void setDeviceId(String androidID) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_device_id", androidID, "match_maker_config");

    }

    /**
     * Null when there are no sessions at all. Otherwise it holds MapUtils.deepCopySession copies
     * of the relation 5 sessions, which may be an empty map.
     */
    public synchronized Map<String, Session> getMatchSessions() {
        if (MapUtils.isMapNotEmpty(this.sessionMap)) {
            Map<String, Session> matchSessionMap = new HashMap<>();
            for (Map.Entry<String, Session> entry : sessionMap.entrySet()) {
                if (entry.getValue().relation == 5) {
                    matchSessionMap.put(entry.getKey(), MapUtils.deepCopySession(entry.getValue()));
                }
            }
            return matchSessionMap;
        }
        return null;
    }

    /**
     * Stored under "current_device_imeii", the same key getImei reads.
     */
    public void setImei(String imei) {
        SharedPreferencesUtil.putString(AppEnv.getContext(), "current_device_imeii", imei, "match_maker_config");

    }

    public HiGameUser getGameUser() {
        return gameUser;
    }

    public String getImei() {
        return SharedPreferencesUtil.getString4(AppEnv.getContext(), "current_device_imeii", "", "match_maker_config");
    }

    public static boolean isSelf(String uid) {
        return isCurrentUser(uid);
    }

    /**
     * Needs both a stored token and a uid. getUid may reload the user from stored JSON to find
     * one.
     */
    public boolean isLogin() {
        return StringUtils.isNotEmpty(getToken()) && StringUtils.isNotEmpty(getUid());
    }

    /** Users already loaded in this session, by uid; filled by UserInfoLoader2 and profile pages. */
    private final Map<String, UsersBean> userCache = new java.util.concurrent.ConcurrentHashMap<>();

    public Map<String, UsersBean> getUserCache() {
        return userCache;
    }

    public User getCurrentUser() {
        return getUser();
    }

    public String getCurrentUserHiID() {
        return getUid();
    }

    /**
     * The reviewed avatar when there is one, else the one waiting for review.
     */
    public String getAvatar() {
        // Each getter reparses the stored user JSON, so calling both costs two parses when the
        // reviewed avatar is empty.
        String avatar = getPassAvatarUrl();
        return StringUtils.isNotEmpty(avatar) ? avatar : getNoPassAvatarUrl();
    }

    /**
     * Receives the location response on success. It receives null when the locationUpdate request
     * itself fails.
     */
    public interface LocationCallback {
        void onLocationResult(LocationResponse locationResponse);
    }
}
