/*
 * Turns a named action plus a string-to-string parameter map into one app-side effect: opening a
 * screen, showing a dialog, posting an EventBus event, copying text or starting a network-backed
 * flow. Entry points gotoUrl, handleUri and gotoType build a NotifyActionEntity and all funnel
 * into gotoPageWithCallback, which checks login, then switches on the action string. Most cases
 * only fill an Intent; a shared exit hands it to startPage, which adds NEW_TASK for non-activity
 * contexts and sends room screens through a server pre-check instead of a plain start. Several
 * branches depend on shared static session state from AppSessionManager, such as login, in-call,
 * in-room and the current top activity.
 */
package com.pelrotia.matchmaker.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.galravan.mdlog.MDLog;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.mmutil.NetworkUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.bean.ReportRemote;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.bean.eventbean.EnterRoomEvent;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.FamilyNumberChoiceActivity;
import com.pelrotia.matchmaker.hongniang.activity.ApplyForFriendActivity;
import com.pelrotia.matchmaker.hongniang.activity.ApproveManageActivity;
import com.pelrotia.matchmaker.hongniang.activity.BlindDateConditionActivity;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.ContactActivity;
import com.pelrotia.matchmaker.hongniang.activity.FeedDetailActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.InteractMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.ManageShortCutMsgActivity;
import com.pelrotia.matchmaker.hongniang.activity.MatchMakerDateActivity;
import com.pelrotia.matchmaker.hongniang.activity.MatchMakerTaskActivity;
import com.pelrotia.matchmaker.hongniang.activity.MineFeedActivity;
import com.pelrotia.matchmaker.hongniang.activity.MyFavoriteMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.NotReplyMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.OfficialMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonalProfileEditActivity;
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity;
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity;
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.SettingsActivity;
import com.pelrotia.matchmaker.hongniang.activity.TaskUpgradeActivity;
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoManageActivity;
import com.pelrotia.matchmaker.hongniang.activity.VoiceIntroduceActivity;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.activity.WhoSeeMeActivity;
import com.pelrotia.matchmaker.hongniang.activity.addwechat.AddWecahtActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.family.FamilySquareActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallFragment;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomListActivity;
import com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateActivity;
import com.pelrotia.matchmaker.hongniang.activity.selfhoob.SelfSettingActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomEntryManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PersonVideoAuthDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.CallTraceHolder;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.innergoto.constant.NotifyActionEntity;
import com.pelrotia.matchmaker.innergoto.constant.ListUtils;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless router: every member is static, so callers need no instance, and all state it reads
 * lives in AppSessionManager, RoomEntryManager and CallTraceHolder.
 */
public class NotifyActionRouter {
    /**
     * Has no members; gotoPage and the URL and type entry points always pass null for it.
     */
    public static abstract class Callback {
    }

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in but does not place the
     * call. A null or empty phone returns silently. No NEW_TASK flag is added here, so the context
     * must be able to start an activity on its own, which in practice means an Activity.
     */
    public static void callPhone(Context context, String phone) {
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }


    /**
     * Shortcut for callers that have an entity already; same result as gotoPageWithCallback with
     * no callback.
     */
    public static boolean gotoPage(Context context, NotifyActionEntity entity) {
        return gotoPageWithCallback(context, entity, null);
    }

    /**
     * Central dispatcher. Returns false when input is missing, the user is logged out (except for
     * the login action), a case rejects its parameters, or a case handles everything itself and
     * opts out. Returns true whenever control reaches the shared startPage call at the end, even
     * if the case left intent null and nothing was opened. Examples are Push_Setting,
     * Iap_pannel_Protocol, Chat_Voice_Protocol, or Voice_Match_Protocol with no top activity. So
     * true means "not rejected", not "a screen started".
     */
    public static boolean gotoPageWithCallback(Context context, NotifyActionEntity entity, Callback callback) {
        // A null context, null entity or empty action is rejected before any session state is
        // touched.
        if (context == null || entity == null || StringUtils.isEmpty(entity.getAction())) {
            return false;
        }
        // Stays null unless a case builds a screen; startPage returns at once on null, which lets
        // action-only cases share the common exit.
        Intent intent = null;
        //如果没登录，应该直接跳转登录界面
        if (!AppSessionManager.getInstance().isLogin()) {
            // While logged out, this is the only action that passes; every other action returns
            // false with no toast or redirect.
            if (!entity.getAction().equals("Login_Page_Protocol")) {
                return false;
            }
            intent = new Intent(context, WelcomeLoginActivity.class);
            // pushType is taken from the params map here and at the shared exit; startPage parses
            // it as an integer.
            startPage(context, intent, AppHelper.getMapValue(entity.getParams(), "pushType"));
            return true;
        }
        // Exact, case-sensitive string match; any unlisted action, including one differing only in
        // letter case, falls to the default branch.
        switch (entity.getAction()) {
            case "Voice_Match_Protocol":
                // The top activity is cast to AppCompatActivity, so this case assumes whatever is
                // on top is one; the first argument 1 is passed through to the quick-match helper
                // unchanged.
                if (AppSessionManager.getTopActivity() != null) {
                    FragmentActivity currentActivity = (AppCompatActivity) AppSessionManager.getTopActivity();
                    QuickMatchHelper.Companion.startQuickMatch(1, currentActivity, currentActivity.getSupportFragmentManager());
                }
                break;
            case "Chat_Room_Protocol":
                // With a null or empty map the case does nothing, intent stays null, and the
                // method still returns true.
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String chatType = entity.getParams().get("chatType");
                    String isGroupChat = entity.getParams().get("groupMode");
                    String gotoReport = entity.getParams().get("gotoReport");
                    //跳到聊天室并打开举报弹框
                    if (StringUtils.isEqual(gotoReport, "1")) {
                        // The report event is posted only when a ChatActivity is on top; either
                        // way the method returns false so no new chat screen opens.
                        if (AppSessionManager.getTopActivity() instanceof ChatActivity) {
                            EventBus.getDefault().post(new ReportRemote(1));
                        }
                        return false;
                    }
                    // Choosing the screen: chatType "1" with groupMode "1" opens
                    // FamilyChatActivity. chatType "1" with any other groupMode leaves intent null
                    // and returns false. Any other chatType, including a missing one, opens
                    // ChatActivity.
                    if ("1".equals(chatType)) {
                        //小队聊天室
                        if ("1".equals(isGroupChat)) {
                            intent = new Intent(context, FamilyChatActivity.class);
                        }

                    } else {
                        //单聊
                        intent = new Intent(context, ChatActivity.class);
                    }
                    if (intent == null) {
                        return false;
                    }

                    // All values are passed on as String extras exactly as received; a missing key
                    // yields a null extra rather than being skipped, so the receiving screen must
                    // handle null.
                    String chatID = entity.getParams().get("chatID");
                    String chatName = entity.getParams().get("chatName");
                    String showGiftPanel = entity.getParams().get("showGiftPanel");
                    String chatAvatar = entity.getParams().get("chatAvatar");
                    String autoAudioTelephone = entity.getParams().get("autoAudioTelephone");
                    String autoChangeWx = entity.getParams().get("autoChangeWx");
                    String autoInviteDating = entity.getParams().get("autoInviteDating");
                    String autoShowKeyboard = entity.getParams().get("autoShowKeyboard");
                    String choicenessGreat = entity.getParams().get("choicenessGreat");
                    String sendText = entity.getParams().get("sendText");
                    String mInnersouceV2 = entity.getParams().get("innerSourceV2");
                    String innerSource = entity.getParams().get("innerSource");
                    intent.putExtra("userProfileId", chatID);
                    intent.putExtra("userProfileName", chatName);
                    intent.putExtra("userProfileAvatar", chatAvatar);
                    intent.putExtra("showGiftPanel", showGiftPanel);
                    //聊天室自动开启音频通话
                    intent.putExtra("autoAudioTelephone", autoAudioTelephone);
                    intent.putExtra("autoChangeWx", autoChangeWx);
                    intent.putExtra("autoInviteDating", autoInviteDating);
                    intent.putExtra("innerSource", innerSource);
                    intent.putExtra("innerSourceV2", mInnersouceV2);
                    //带文字去
                    intent.putExtra("sendText", sendText);
                    //自动打开键盘
                    intent.putExtra("autoShowKeyboard", autoShowKeyboard);
                    intent.putExtra("choicenessGreat", choicenessGreat);
                    // SESSION_TYPE is always "msg" for chats opened through this route.
                    intent.putExtra("SESSION_TYPE", "msg");
                }
                break;
            case "MainTab_Page_Protocol":
                // Checked before params are read, so the toast shows and false is returned even
                // for an otherwise valid request.
                if (AppSessionManager.getInstance().inRoom) {
                    //正在房间内，暂时无法跳首页
                    ToastUtil.show("你正在房间内，暂时无法前往");
                    return false;
                }
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String pos = entity.getParams().get("pos");
                    String isShowMenu = entity.getParams().get("showFeedMenu");
                    String index = entity.getParams().get("index");
                    //兼容之前是1，后来是true的
                    boolean isShowFeedMenu = "1".equals(isShowMenu) || "true".equals(isShowMenu);
                    // index "1" turns on the waiting animation; the raw index string is also
                    // passed along, so gotoMainTab sees both forms.
                    boolean isWaitingAnim = "1".equals(index);
                    // pos is required; with it missing the method returns false. Integer.parseInt
                    // is not guarded, so a non-numeric pos such as "a" throws
                    // NumberFormatException out of this method.
                    if (StringUtils.isEmpty(pos)) {
                        return false;
                    }
                    //跳到首页 如果跳在动态模块，可以展开menu
                    AppSessionManager.gotoMainTab(context, Integer.parseInt(pos), isShowFeedMenu, isWaitingAnim, index);
                }
                break;
            //打开webview
            case "WebView_Page_Protocol":
                // The network check comes first so an offline device gets a toast and false before
                // any intent is built.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.show("当前无网络，请检查网络连接");
                    return false;
                }
                // The intent is created before params are checked. With an empty map no start URL
                // extra is set, and the web screen is still started.
                intent = new Intent(context, MomoMKWebActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String sourceURL = entity.getParams().get("sourceURL");
                    String buttonId = entity.getParams().get("buttonId");
                    String url = "";
                    try {
                        if (sourceURL != null) {
                            // Percent-decodes the value, so "a%20b" becomes "a b" and a '+'
                            // becomes a space; a null sourceURL leaves url empty.
                            url = URLDecoder.decode(sourceURL, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (StringUtils.isEmpty(url)) {
                        return false;
                    }
                    // A click is logged only when a buttonId is supplied; it happens after URL
                    // validation, so rejected links are not counted.
                    if (StringUtils.isNotEmpty(buttonId)) {
                        EventLogger.logClick(buttonId);
                    }
                    intent.putExtra("param_start_url", url);
                }
                break;
            case "Push_Setting":
                try {
                    // Both branches use the same request code 10112 and the current top activity,
                    // so a result handler sees one code whether permission was requested or
                    // settings were opened.
                    if (!LocationPermissionHelper.isNotificationEnabled(AppSessionManager.getTopActivity())) {
                        LocationPermissionHelper.requestEnableNotification(AppSessionManager.getTopActivity(), 10112);
                    } else {
                        LocationPermissionHelper.openNotificationSetting(AppSessionManager.getTopActivity(), 10112);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "Iap_pannel_Protocol":
                // Fire-and-forget request; its reply and any error are only logged, and the
                // recharge dialog below is shown right away without waiting for it.
                ApiHelper.getApiService().feeDisplay("w").compose(TheadHelper.applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String o) throws Exception {
                                MDLog.d("chongzhi", o);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                MDLog.d("chongzhi", throwable.toString());
                            }
                        });
                // The top activity is cast to FragmentActivity with no type check; the pay
                // callback is empty, so the outcome of payment is not seen by this router.
                RechargeDialogFragment.showRechargeDialog(new RechargeDialogFragment.PayCallback() {
                    @Override
                    public void payCallBack(WxChatEvent.PayResponse response) {

                    }
                }, "", "paysource011", (FragmentActivity) AppSessionManager.getTopActivity(), 0);
                break;
            //家族广场
            case "FamilySquare_Page_Protocol":
                intent = new Intent(context, FamilySquareActivity.class);
                break;
            case "Voice_Chat_Protocol":
                intent = new Intent(context, VoiceChatActivity.class);
                // Opens the voice screen as the receiving side: isReicver is always true on this
                // route.
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String remoteUid = entity.getParams().get("remoteUid");
                    String avatar = entity.getParams().get("avatar");
                    String name = entity.getParams().get("username");
                    String gender = entity.getParams().get("sex");
                    String callTraceId = entity.getParams().get("callTraceId");
                    // CallTraceHolder.callTraceId is shared static state; it is overwritten only
                    // when a new id arrives, so a missing id keeps the previous one there.
                    if (callTraceId != null) {
                        CallTraceHolder.callTraceId = callTraceId;
                    }
                    intent.putExtra("uid", remoteUid);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("name", name);
                    intent.putExtra("sex", gender);
                    intent.putExtra("callTraceId", callTraceId);
                    intent.putExtra("isReicver", true);
                }
                break;
            //惊喜匹配
            case "Video_Match_Page_Protocol":
                // When already in a call, intent stays null and the method returns true without
                // any message. Params are read without an emptiness check, so this case needs a
                // non-null map.
                if (!AppSessionManager.isInCall) {
                    intent = new Intent(context, VideoCallActivity.class);
                    String remoteUid = entity.getParams().get("remoteUid");
                    String answerTime = entity.getParams().get("answerTime");
                    String count = entity.getParams().get("count");
                    String sender = entity.getParams().get("sender");
                    boolean isCaller = false;

                    // The sender is compared with the current user's uid. The result goes into
                    // isPayer, while isCaller is written as false whatever the comparison gives.
                    if (StringUtils.isEqual(sender, AppSessionManager.getInstance().getUid())) {
                        isCaller = true;
                    }
                    intent.putExtra("remoteUid", remoteUid);
                    intent.putExtra("isCaller", false);
                    intent.putExtra("isPayer", isCaller);
                    intent.putExtra("price", count);
                    intent.putExtra("isMatch", true);
                    intent.putExtra("isRestore", false);
                    // answerTime is converted to an int via NumberParser before being stored,
                    // unlike the string extras around it.
                    intent.putExtra("answerTime", NumberParser.parseIntOrZero(answerTime));
                }
                break;
            //音视频连接推送
            case "Couple_Present_Protocel":
                // Same in-call guard and payer rule as the match case, but it records the trace id
                // in CallTraceHolder and sets no answerTime, isMatch or isRestore extras.
                if (!AppSessionManager.isInCall) {
                    intent = new Intent(context, VideoCallActivity.class);
                    String remoteUid = entity.getParams().get("remoteUid");
                    String callTraceId = entity.getParams().get("callTraceId");
                    String count = entity.getParams().get("count");
                    String sender = entity.getParams().get("sender");
                    boolean isCaller = false;

                    if (StringUtils.isEqual(sender, AppSessionManager.getInstance().getUid())) {
                        isCaller = true;
                    }
                    if (callTraceId != null) {
                        CallTraceHolder.callTraceId = callTraceId;
                    }

                    intent.putExtra("callTraceId", callTraceId);
                    intent.putExtra("remoteUid", remoteUid);
                    intent.putExtra("isCaller", false);
                    intent.putExtra("isPayer", isCaller);
                    intent.putExtra("price", count);
                }
                break;
            //加好友
            case "FriendApply_Page_Protocol":
                // Reads params without a null check, so this case needs a non-null map even if
                // innerSource is absent.
                intent = new Intent(context, ApplyForFriendActivity.class);
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            //我的收藏
            case "MyFavor_Page_Protocol":
                intent = new Intent(context, MyFavoriteMessageActivity.class);
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            //朋友页面
            case "FriendList_Page_Protocol":
                intent = new Intent(context, ContactActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String innerSource2 = entity.getParams().get("innerSource");
                    String currentTab = entity.getParams().get("currentTab");
                    intent.putExtra("innerSource", innerSource2);
                    intent.putExtra("currentTab", currentTab);
                }
                break;
            //动态tab页面
            case "Feed_Page":
                intent = new Intent(context, MineFeedActivity.class);
                break;
            case "Dynamic_Detail_Page_Protocol":
                intent = new Intent(context, FeedDetailActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    // The incoming dynamicId becomes the feedId extra, and innerSource is stored
                    // under the key mInnersouceV2; the type extra is always 18.
                    String feedId = entity.getParams().get("dynamicId");
                    String mInnersouceV2 = entity.getParams().get("innerSource");
                    intent.putExtra("mInnersouceV2", mInnersouceV2);
                    intent.putExtra("feedId", feedId);
                    intent.putExtra("type", 18);
                }
                break;

            //互动消息
            case "NewsInteraction_Page_Protocol":
                intent = new Intent(context, InteractMessageActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String innerSource2 = entity.getParams().get("innerSource");
                    intent.putExtra("innerSource", innerSource2);
                }
                break;

            case "Chat_Voice_Protocol":
                EventBus.getDefault().post(new ChatGiftEvent("-10012"));
                break;
            //送同款礼物
            case "Chat_Send_Gift_Protocol":
                EventBus.getDefault().post(new ChatGiftEvent("-10017"));
                break;
            //点击礼物墙出现多个礼物墙
            case "Gift_Wall_Page_Protocol": {
                // Defaults apply only when params are empty. With a non-empty map every key is
                // read, so a missing key becomes null. For example, a map holding only remoteUid
                // "7" gives scene null and isFull null, which takes the dialog path.
                String remoteUid = "";
                String giftWallScene = "0";
                String isFullView = "0";
                String roomId = "";
                String familyId = "";
                if (!ListUtils.isEmpty(entity.getParams())) {
                    remoteUid = entity.getParams().get("remoteUid");
                    giftWallScene = entity.getParams().get("scene");
                    isFullView = entity.getParams().get("isFull");
                    roomId = entity.getParams().get("roomId");
                    familyId = entity.getParams().get("familyId");
                }
                String sceneId = "";
                // roomId is checked after familyId, so it wins when both are present. For example,
                // familyId "3" and roomId "9" give sceneId "9"; familyId "3" alone gives "3".
                if (StringUtils.isNotEmpty(familyId)) {
                    sceneId = familyId;
                }
                if (StringUtils.isNotEmpty(roomId)) {
                    sceneId = roomId;
                }
                // Only isFull exactly "1" opens the full-screen activity. Anything else shows a
                // dialog fragment on the top activity, which is cast to FragmentActivity, and
                // leaves intent null.
                if (StringUtils.isEqual("1", isFullView)) {
                    intent = new Intent(context, GiftWallActivity.class);
                    intent.putExtra("remoteUid", remoteUid);
                    intent.putExtra("scene", giftWallScene);
                    intent.putExtra("sceneId", sceneId);
                    intent.putExtra("roomId", roomId);
                } else {
                    GiftWallFragment.newInstance(
                            remoteUid,
                            giftWallScene,
                            roomId,
                            sceneId).showDialog(((FragmentActivity) AppSessionManager.getTopActivity()).getSupportFragmentManager());
                }
                break;
            }
            case "Love_Room_Protocol": {
                // scene starts at 2 only for an empty map; with params present it is replaced by
                // the parsed "from" value, so the default does not survive a non-empty map.
                int scene = 2;
                String remoteUid2 = "";
                if (!ListUtils.isEmpty(entity.getParams())) {
                    remoteUid2 = entity.getParams().get("remoteUid");
                    scene = NumberParser.parseIntOrZero(entity.getParams().get("from"));
                }
                intent = new Intent(context, LoveRoomActivity.class);
                intent.putExtra("remoteUid", remoteUid2);
                // startPage reads isLoveRoom after starting the screen and finishes a ChatActivity
                // that is on top.
                intent.putExtra("isLoveRoom", true);
                intent.putExtra("scene", scene);
                break;
            }
            case "Love_Room_List_Protocol":
                intent = new Intent(context, LoveRoomListActivity.class);
                break;

            case "Dating_Room_Protocol":
                // The in-call check comes before the sweet-date check, so during a call the call
                // toast is the one shown.
                if (AppSessionManager.isInCall) {
                    ToastUtil.show("正在通话中，无法进入");
                    return false;
                }
                if (AppSessionManager.getInstance().inSweetDate) {
                    //正在甜蜜约会，无法进入房间哦~
                    ToastUtil.show("正在甜蜜约会，无法进入房间哦~");
                    return false;
                } else {
                    // An empty map leaves intent null, so the method returns true without entering
                    // any room.
                    if (!ListUtils.isEmpty(entity.getParams())) {
                        String mode = entity.getParams().get("mode");
                        String roomId2 = entity.getParams().get("roomId");
                        String slot = entity.getParams().get("slot");
                        String innerSource = entity.getParams().get("innerSource");
                        // roomId is required; mode, slot and innerSource may be missing.
                        if (StringUtils.isEmpty(roomId2)) {
                            return false;
                        }
                        // mode picks the room screen: "maker", "friend", "angelVideo" and the four
                        // super modes each map to a class. Any other value, including null, shows
                        // a positive-only dialog and returns false.
                        if (StringUtils.isEqual("maker", mode)) {
                            intent = new Intent(context, RoomActivity.class);
                        } else if (StringUtils.isEqual("friend", mode)) {
                            intent = new Intent(context, FriendRoomActivity.class);
                        } else if (StringUtils.isEqual("angelVideo", mode)) {
                            intent = new Intent(context, FriendVideoRoomActivity.class);
                        } else if (StringUtils.isEqual("superVoice", mode) || StringUtils.isEqual("superVideo", mode) || StringUtils.isEqual("superAuction", mode) || StringUtils.isEqual("superLove", mode)) {
                            intent = new Intent(context, CommonRoomActivity.class);
                        } else {
                            CommonDialogs2.showPositiveOnlyDialog(AppSessionManager.getTopActivity(),
                                    "版本更新",
                                    "新房间玩法已上线，\n赶快更新版本加入吧！",
                                    "我知道了", new CommonDialogs2.DialogActionListener() {
                                        @Override
                                        public void positiveClick() {

                                        }

                                        @Override
                                        public void negativeClick() {

                                        }

                                    });
                            return false;
                        }
                        //如果已经在房间，要退出重连
                        if (RoomEntryManager.Companion.getInstance().isInRoom()) {
                            if (context instanceof FragmentActivity) {
                                ApiHelper.getApiService().beforeEnterRoom("beforeEnterRoom", roomId2)
                                        .compose(TheadHelper.applySchedulers())
                                        .compose(ResponseTransformer.handleResult())
                                        .subscribe(map -> {
                                            RoomEntryManager.Companion.getInstance().joinRoom(
                                                    (FragmentActivity) context,
                                                    map.get("mode").toString(),
                                                    roomId2,
                                                    innerSource,
                                                    slot);
                                        }, throwable -> {
                                        });
                            }
                            //这里并没有真正的进入房间
                            return false;
                        }

                        // These extras are read back by startPage, which sends room screens
                        // through its own beforeEnterRoom check rather than startActivity.
                        intent.putExtra("room_id", roomId2);
                        intent.putExtra("slot", slot);
                        intent.putExtra("mode", mode);
                        intent.putExtra("from_source", innerSource);
                    }
                }
                break;
            case "UploadVideo_List_Protocol":
                // All three statuses must equal "1" to open video management; otherwise the
                // video-auth dialog is shown if the top activity is a FragmentActivity. Errors are
                // shown as a toast. intent stays null, so the method returns true before the reply
                // comes back.
                ApiHelper.getApiService().approveGuide("").compose(TheadHelper.applySchedulers()).compose(ResponseTransformer.handleResult())
                        .subscribe(initData -> {
                            if (StringUtils.isEqual(initData.avatarStatus, "1") && StringUtils.isEqual(initData.realPersonStatus, "1") && StringUtils.isEqual(initData.realNameStatus, "1")) {
                                if (AppSessionManager.getTopActivity() != null) {
                                    VideoManageActivity.launch(AppSessionManager.getTopActivity(), "");
                                }
                            } else {
                                if (AppSessionManager.getTopActivity() instanceof FragmentActivity) {
                                    PersonVideoAuthDialog.Companion.show((FragmentActivity) AppSessionManager.getTopActivity());
                                }
                            }
                        }, throwable -> {
                            ToastUtil.show(throwable.getMessage());
                        });
                break;
            //个人页
            case "PersonalProfile_Page_Protocol":
                intent = new Intent(context, PersonProfilerActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    // The incoming id key is passed on as userId.
                    String personalProfileId = entity.getParams().get("id");
                    String innerSource2 = entity.getParams().get("innerSource");
                    intent.putExtra("userId", personalProfileId);
                    intent.putExtra("innerSource", innerSource2);
                }
                break;
            case "TagSetting_Page_Protocol":
                intent = new Intent(context, SelfSettingActivity.class);
                break;
            //个人信息编辑页面
            case "UserInfo_Page_Protocol":
                intent = new Intent(context, PersonalProfileEditActivity.class);
                break;
            case "Upload_User_Avatar_Protocol":
                intent = new Intent(context, UserAvatarActivity.class);
                break;
            //录制自我介绍
            case "Voice_Approve_Protocol":
                intent = new Intent(context, VoiceIntroduceActivity.class);
                break;
            //实人认证
            case "RealPersonAuth_Page_Protocol":
                intent = new Intent(context, RealPersonAuthActivity.class);
                if (!ListUtils.isEmpty(entity.getParams())) {
                    String innerSource2 = entity.getParams().get("innerSource");
                    intent.putExtra("innerSource", innerSource2);
                }
                break;
            //实名认证
            case "AliyunAuth_Page_Protocol":
                intent = new Intent(context, RealNameActivity.class);
                // Reads params without a null check, so this route needs a non-null map.
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            case "Blind_Date_Condition_Page_Protocol":
                intent = new Intent(context, BlindDateConditionActivity.class);
                break;
            //家族页面
            case "FamilyDetial_Page_Protocol":
                intent = new Intent(context, FamilyDetailNewActivity.class);
                // Needs a non-null params map; a missing familyId becomes a null extra.
                intent.putExtra("familyId", entity.getParams().get("familyId"));
                break;
            //家族渠道邀请链接
            case "FamilyInvite_Page_Protocol": {
                // Needs a non-null params map; all three family values pass through as strings,
                // possibly null.
                intent = new Intent(context, FamilyNumberChoiceActivity.class);
                String familyId = entity.getParams().get("familyId");
                String familyAvatar = entity.getParams().get("familyAvatar");
                String familyDes = entity.getParams().get("familyDes");
                intent.putExtra("familyId", familyId);
                intent.putExtra("familyAvatar", familyAvatar);
                intent.putExtra("familyDes", familyDes);
                break;
            }


            //管理短息模板
            case "Manage_ShortCut_Msg_Protocol":
                intent = new Intent(context, ManageShortCutMsgActivity.class);
                break;
            case "OfficialNotice_Page_Protocol":
                intent = new Intent(context, OfficialMessageActivity.class);
                break;
            case "Match_Maker_Date_Page_Protocol":
                intent = new Intent(context, MatchMakerDateActivity.class);
                break;
            case "Match_Maker_Task_Page_Protocol":
                intent = new Intent(context, MatchMakerTaskActivity.class);
                break;
            case "Match_Maker_Task_Upgrade_Page_Protocol":
                intent = new Intent(context, TaskUpgradeActivity.class);
                break;
            case "InviteMatchMakerAlert_Action_Protocol": {
                String masterId = "";
                if (!ListUtils.isEmpty(entity.getParams())) {
                    masterId = entity.getParams().get("masterId");
                }
                // The invite dialog appears only when the calling context is an
                // OfficialMessageActivity; from anywhere else nothing happens. Either way false is
                // returned.
                if (context instanceof OfficialMessageActivity) {
                    OfficialMessageActivity.Companion.showMasterInviteDialog(context, masterId);
                }
                return false;
            }
            //多功能 跳dail 复制
            case "MultiFunction_Action_Protocol": {
                // Sub-actions run in place and never open a screen through the shared exit, so
                // this case always returns false; an unknown or empty sub-action does nothing.
                if (ListUtils.isEmpty(entity.getParams())) {
                    return false;
                }
                String action = entity.getParams().get("action");
                if (StringUtils.isNotEmpty(action)) {

                    switch (action) {
                        case "dail":
                            // Goes through callPhone, which adds no NEW_TASK flag, so a
                            // non-activity context relies on the caller.
                            callPhone(context, entity.getParams().get("content"));
                            break;
                        case "paste":
                            String content = entity.getParams().get("content");
                            // Only non-empty content is copied, and the confirmation toast is
                            // shown only then.
                            if (StringUtils.isNotEmpty(content)) {
                                AppUtils.copyToClipboard(content);
                                ToastUtil.show("已复制");
                            }
                            break;
                        case "familyAt":
                            String contentAt = entity.getParams().get("content");
                            String contentAtUid = entity.getParams().get("uid");
                            String contentAtName = entity.getParams().get("userName");
                            // The mention is sent only when the context itself is a
                            // FamilyChatActivity; from any other context the values are read and
                            // dropped.
                            if (context instanceof FamilyChatActivity) {
                                FamilyChatActivity familyChatActivity = (FamilyChatActivity) context;
                                familyChatActivity.sendAtMessage(contentAtUid, contentAt, contentAtName);
                            }
                            break;
                    }
                }
                return false;
            }
            case "Private_Setting_Page_Protocol":
                intent = new Intent(context, PrivateActivity.class);
                break;
            case "Setting_Page_Protocol":
                intent = new Intent(context, SettingsActivity.class);
                break;

            //看过我的
            case "SomebodySeeMe_Page_Protocol":
                intent = new Intent(context, WhoSeeMeActivity.class);
                // Reads params without a null check; the same holds for the two similar
                // innerSource cases below.
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            //喜欢我的
            case "SomebodyLikeMe_Page_Protocol":
                intent = new Intent(context, NotReplyMessageActivity.class);
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            case "Set_Wechat_Protocol":
                intent = new Intent(context, AddWecahtActivity.class);
                break;
            case "Account_Manage_Page_Protocol":
                //账号管理
                intent = new Intent(context, ApproveManageActivity.class);
                intent.putExtra("innerSource", entity.getParams().get("innerSource"));
                break;
            // Unknown actions show an unsupported-version toast and are logged with the action
            // name; the method returns false.
            default:
                ToastUtil.show("当前版本不支持");
                MDLog.e("组件不支持", entity.getAction());
                return false;
        }

        // Shared exit for every case that did not return early; pushType is read again from the
        // original params map.
        startPage(context, intent, AppHelper.getMapValue(entity.getParams(), "pushType"));
        return true;
    }


    /**
     * Parses a link: the URI host becomes the action and each query parameter becomes a map entry.
     * For example, a link with host Feed_Page and query dynamicId=9 yields action Feed_Page and
     * params {dynamicId: "9"}. The scheme is not checked, and an empty or null URL returns false.
     */
    public static boolean gotoUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        MDLog.e("GotoUtils", url);
        NotifyActionEntity entity = new NotifyActionEntity();
        Uri uri = Uri.parse(url);
        entity.setAction(uri.getHost());
        Map<String, String> data = new HashMap<>();
        // Each query name is visited once; for a repeated key, getQueryParameter returns only the
        // first value, already percent-decoded.
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        entity.setParams(data);
        return gotoPageWithCallback(context, entity, null);
    }

    /** Opens a "goto://Action?k=v" link; same as gotoUrl. */
    public static boolean handleUri(Context context, String url) {
        return gotoUrl(context, url);
    }

    /**
     * Builds the entity directly from the caller's map; a null map passes straight through, which
     * cases that read params without an emptiness check cannot handle.
     */
    public static boolean gotoType(Context context, String type, Map<String, String> data) {
        NotifyActionEntity entity = new NotifyActionEntity();
        entity.setAction(type);
        entity.setParams(data);
        return gotoPageWithCallback(context, entity, null);
    }


    /**
     * Final launch step, called only from gotoPageWithCallback. A null intent is a no-op. Room
     * screens go through a beforeEnterRoom request whose status decides what to open. All other
     * screens are started directly. Afterwards, a love-room start finishes a ChatActivity that is
     * on top.
     */
    @SuppressLint("CheckResult")
    private static void startPage(Context context, Intent intent, String pushType) {
        if (intent == null) {
            return;
        }
        // A non-activity context has no task to start into, so NEW_TASK is required; setFlags
        // replaces any flags the intent already had.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Room values are copied out before the async call so the callbacks below use the
        // originally requested room, mode and slot.
        final String roomId = intent.getStringExtra("room_id");
        final String slot = intent.getStringExtra("slot");
        final String fromSource = intent.getStringExtra("from_source");
        final String mode = intent.getStringExtra("mode");
        // getComponent is non-null here because every intent in this router is built with an
        // explicit activity class.
        if (RoomRouter.INSTANCE.isAnyRoomActivity(intent.getComponent().getClassName())) {
            if (AppSessionManager.isInCall) {
                ToastUtil.show("正在通话中，无法进入");
                return;
            }

            // The loading dialog is dismissed on both success and error, so it cannot stay up
            // after the request ends.
            LoadingDialog.showLoading(AppSessionManager.getTopActivity());
            ApiHelper.getApiService().beforeEnterRoom("beforeEnterRoom", intent.getStringExtra("room_id"))
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(result -> {
                        LoadingDialog.dismissLoading();
                        // status is unboxed as a Double, so 0, 1 and 2 compare as doubles. 0
                        // enters the requested room using the server's mode. 1 and 2 show the same
                        // choice dialog. Any other status only dismisses loading and opens
                        // nothing.
                        if (0 == (Double) result.get("status")) {
                            EventBus.getDefault().post(new EnterRoomEvent());
                            RoomRouter.INSTANCE.enterRoom(AppSessionManager.getTopActivity(), result.get("mode").toString(), roomId, fromSource, slot);

                        } else if (1 == (Double) result.get("status")) {
                            CommonDialogs2.showCommonDialog(AppSessionManager.getTopActivity(), "温馨提示",
                                    "你当前还在连线，不可进入其他房间",
                                    "返回连线房间",
                                    "退出并进入该房间", new CommonDialogs2.DialogActionListener() {
                                        @Override
                                        public void positiveClick() {
                                            EventBus.getDefault().post(new EnterRoomEvent());
                                            // Positive returns the user to the room named by the
                                            // server's roomid and mode, not the one requested.
                                            RoomRouter.INSTANCE.enterRoom(AppSessionManager.getTopActivity(), result.get("mode").toString(), result.get("roomid").toString(), intent.getStringExtra("from_source"), intent.getStringExtra("slot"));
                                        }

                                        @Override
                                        public void negativeClick() {
                                            EventBus.getDefault().post(new EnterRoomEvent());
                                            // Negative leaves for the requested room using the
                                            // mode originally sent, not the server's.
                                            RoomRouter.INSTANCE.enterRoom(AppSessionManager.getTopActivity(), mode, roomId, fromSource, slot);
                                        }
                                    });

                        } else if (2 == (Double) result.get("status")) {
                            CommonDialogs2.showCommonDialog(AppSessionManager.getTopActivity(), "温馨提示",
                                    "你当前还在连线，不可进入其他房间",
                                    "返回连线房间",
                                    "退出并进入该房间", new CommonDialogs2.DialogActionListener() {
                                        @Override
                                        public void positiveClick() {
                                            EventBus.getDefault().post(new EnterRoomEvent());
                                            RoomRouter.INSTANCE.enterRoom(AppSessionManager.getTopActivity(), result.get("mode").toString(), result.get("roomid").toString(), intent.getStringExtra("from_source"), intent.getStringExtra("slot"));
                                        }

                                        @Override
                                        public void negativeClick() {
                                            EventBus.getDefault().post(new EnterRoomEvent());
                                            RoomRouter.INSTANCE.enterRoom(AppSessionManager.getTopActivity(), mode, roomId, fromSource, slot);
                                        }
                                    });

                        }
                    }, throwable -> {
                        LoadingDialog.dismissLoading();
                    });
        } else {
            context.startActivity(intent);
        }
        if (isActivity) {
            int pushTypeInt = 0;
            try {
                pushTypeInt = Integer.valueOf(pushType);
            } catch (Exception e) {
            }
            if (pushTypeInt != 0) {
                Activity activity = (Activity) context;
            }
        }
        // Runs right after the start call, so "top" still means the screen that launched the love
        // room; a ChatActivity there is finished.
        if (intent.getBooleanExtra("isLoveRoom", false)
                && AppSessionManager.getTopActivity() instanceof ChatActivity) {
            AppSessionManager.getTopActivity().finish();
        }
    }

}
