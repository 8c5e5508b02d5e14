package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.momo.audio.AudioRecorder;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChatGiftBean;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.bean.IntimacyChangeBean;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.ReportRemote;
import com.pelrotia.matchmaker.bean.ReportResult;
import com.pelrotia.matchmaker.bean.ShowChatTypeBottomDialog;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.bean.eventbean.PagInfo;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatResultCallback;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ChangeWxDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.InviteDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.VoiceCallDialogFragment;
import com.pelrotia.matchmaker.hongniang.fragment.top.ChatTopFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends GameBaseActivity implements  View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener{

    private static final String TAG = ChatActivity.class.getSimpleName();
    public static final int CODE_DEFAULT_LIMIT = 100;
    private static final int MAX_LIMIT = 100;
    private LinearLayout guideLayout;
    ChatTopFragment topFragment;
    private ImageView avatarView;
    private TextView titleView;
    GameInputPanel inputPanel;

    private ProcessPayMessage payMessageProcessor;
    private ChatEntryParams chatInfoController;
    private MessageAdapter chatAdapter;


    private boolean hasLoaded2;

    protected int unreadCount;
    protected ResizeListenerLayout resizeLayout;
    protected AudioRecorder audioPlayer;
    private static final float BAR_HEIGHT_DP = 44f;

    String avatarUrl,otherSex;
    int intimacyLevel;
    private int intimacyNum;
    String remoteUid;
    private MomoSVGAImageView giftEffectView;
    private ImageView chatIcon;
    private MomoSVGAImageView intimacyEffectView, svgGiftView3, svgGiftView4;
    private ImageView callIcon2;
    private RecyclerView recyclerView;

    Map dateEnableMap;

    @Override
    public void onItemDeleted(int index) {

    }


    @Override
    public void onItemFollow(int index) {
        if (inputPanel != null) {
            inputPanel.toggleGiftPanel();
        }
    }

    @Override
    public void onItemTagSelected(String s) {
        // While this flag is set, tag selection is refused with a toast and no chat type is
        // started.
        if (AppSessionManager.isNewUserGuideShown){
            ToastUtil.show("正在通话中，无法进入");
            return;
        }
        startChatWithType("5", s);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }


    public void showMediaPickerDialog() {
        ActionSheetDialog mediaDialog = new ActionSheetDialog(
                this,
                new String[]{"拍照并发送", "从相册选取并发送", "取消"}
        );
        mediaDialog.setTitle("");
        showDialog(mediaDialog);
        mediaDialog.setItemListener(new ItemClickCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(int position) {

                if (position == 0) {
                    requestMediaPermissions();

                } else if (position == 1) {
                    RxPermissions rxPermissions
                            = new RxPermissions(getBaseActivity());
                    // The storage rationale is posted only when the permission is missing. It is
                    // always dismissed in the result callback, granted or not, and the album opens
                    // only when granted.
                    if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                    }
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                EventBus.getDefault().post(new ShowPermissionDesc(false));
                                if (granted){
                                    AlbumActivity.launcher.start(getBaseActivity(), null, 1, true);
                                }

                            });
                }
            }
        });
    }

    public void notifyAdapterChanged() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转通话设置微信的界面：
     */
    public void showChangeWxDialog() {
        new ChangeWxDialog().showDialog(getSupportFragmentManager());
    }

    /**
     * 清空文本框
     */
    public void clearInputText() {
        if (null != inputPanel) {
            inputPanel.setText("");
        }
    }

    public void refreshInputPanel() {
        // inputPanel is not null-checked here, unlike the other helpers, so this must only be
        // called after the panel is created.
        inputPanel.hidePanelIfShown();
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    protected void queryRemoteInfo2(boolean isFirst, ChatResultCallback chatResultCallback) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "queryRemoteInfo");
        param.put("remoteId", remoteUid);
        param.put("infoType", "0");

        ApiHelper.getApiService().queryRemoteInfo(param)
                .compose(TheadHelper.applySchedulers()).subscribe(responseString -> {
            JSONObject jsonResult = new JSONObject(responseString);
            // Only a response with "ec" equal to 0 is applied; any other code, and any network or
            // parse error (the error consumer is empty), leaves the top bar, guide and chat state
            // exactly as they were.
            if (jsonResult.optInt("ec") == 0) {
                JSONObject object = jsonResult.optJSONObject("data");
                String barType = object.optString("barType");
                String barTitle = object.optString("barTitle");
                String barText = object.optString("barText");
                String freeCallTimes = object.optString("freeCallTimes");
                topFragment.setConfig(barType, barTitle, barText, remoteUid, avatarUrl, freeCallTimes, otherSex);
                handleGuideInfo(object, true);
                // The uid "1000000" gets only the top bar config and guide info; chat status, room
                // info and chat info are skipped, and the callback is never called for it.
                if (!remoteUid.equals("1000000")) {
                    applyChatStatus(object);
                    applyRoomInfo(object);

                    // The callback runs after chat status and room info are applied but before
                    // chat info, so on the first load it fires while chat info is still not
                    // refreshed.
                    if (chatResultCallback != null) {
                        chatResultCallback.onComplete();
                    }
                    // isFirst 时不刷新聊天信息
                    if (isFirst) {
                        return;
                    }
                    applyChatInfo(object);

                }
            }
        }, throwable -> {
        });
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatGiftEvent chatGiftEvent) {
        if (chatGiftEvent != null && !StringUtils.isEmpty(chatGiftEvent.ext)) {
            if ("-10000".equals(chatGiftEvent.ext)) {
                giftEffectView.startSVGAAnimWithListener("home_recive_gift.svga", 1, null);
            } else if ("-10001".equals(chatGiftEvent.ext)) {
                if (chatGiftEvent.momMessage != null) {
                    addMessageToList(chatGiftEvent.momMessage);
                }
            } else if ("-10002".equals(chatGiftEvent.ext)) {   //刷新 亲密度
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    IntimacyChangeBean intimacyChangeBean = new Gson().fromJson(chatGiftEvent.extString, IntimacyChangeBean.class);
                    // Intimacy events carry their own remote uid; events for any other
                    // conversation are ignored so that they do not change this chat's level.
                    if (StringUtils.isEqual(remoteUid, intimacyChangeBean.getRemoteUid())) {
                        // Level and count only ever move upward here, so an event carrying a lower
                        // or equal value cannot roll back what this screen already shows.
                        if (intimacyChangeBean.getLv() > intimacyLevel) {
                            intimacyLevel = intimacyChangeBean.getLv();
                            chatInfoController.setTotalCount(intimacyLevel);
                        }
                        if (intimacyChangeBean.getNum() > intimacyNum) {
                            intimacyNum = intimacyChangeBean.getNum();
                        }
                        //更新聊天背景
                        if (ShortCutManager.isFeatureUnlocked("12", dateEnableMap, intimacyLevel)) {
                            resizeLayout.setBackgroundResource(R.drawable.bg_chat_special);
                        }
                       if (inputPanel!=null){
                           inputPanel.setupCallGuide(dateEnableMap, intimacyLevel);
                       }
                    }
                }
            } else if ("-10003".equals(chatGiftEvent.ext)) { //亲密度icon 升级动画
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    IntimacyChangeBean intimacyChangeBean = new Gson().fromJson(chatGiftEvent.extString, IntimacyChangeBean.class);
                    if (StringUtils.isEqual(remoteUid, intimacyChangeBean.getRemoteUid())) {
                        loadAvatar(intimacyChangeBean.intimacyLvIcon);
                        intimacyEffectView.clearAnimation();
                        svgGiftView3.startSVGAAnimWithListener("chat_upgrade_full_love.svga", 1, null);
                        svgGiftView4.startSVGAAnimWithListener("chat_upgrade_love_down.svga", 1, new SVGAAnimListenerAdapter() {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // The SVGA callback can arrive after the screen is closed;
                                // starting view animations on a finishing or destroyed activity is
                                // avoided by returning early.
                                if (getBaseActivity() == null || getBaseActivity().isFinishing() || getBaseActivity().isDestroyed()) {
                                    return;
                                }
                                // The avatar shrinks to zero around its centre over 300 ms, and
                                // only when that ends is it scaled back up and the intimacy effect
                                // played, so the icon swap happens while it is invisible.
                                final Animation downS2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                downS2.setInterpolator(new LinearInterpolator());
                                downS2.setDuration(300);
                                downS2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The shrink animation's end can also outlive the
                                        // activity, so the same lifecycle check is repeated before
                                        // starting the next stage.
                                        if (getBaseActivity() == null || getBaseActivity().isFinishing() || getBaseActivity().isDestroyed()) {
                                            return;
                                        }

                                        Animation upS2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        upS2.setDuration(300);
                                        // Fill-after keeps the avatar at full scale once the grow
                                        // animation ends instead of snapping back to the
                                        // pre-animation state.
                                        upS2.setFillAfter(true);
                                        avatarView.startAnimation(upS2);

                                        intimacyEffectView.clearAnimation();
                                        intimacyEffectView.startSVGAAnimWithListener("chat_intimacy_change.svga", 1, null);

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                avatarView.startAnimation(downS2);
                            }
                        });
                    }
                }
            } else if ("-10004".equals(chatGiftEvent.ext)) {
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    // remoteUid is dereferenced here and in the branches below, so it must be set
                    // before these events arrive.
                    if (remoteUid.equals(chatGiftEvent.extString)) {
                        sendChangeWxRequest();
                    }
                }
            } else if ("-10005".equals(chatGiftEvent.ext)) {//更新语音按钮状态
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    if (remoteUid.equals(chatGiftEvent.extString)) {
                        if (chatAdapter != null) {
                            List<ChatMessage> messages = chatAdapter.getMessages();
                            for (int i = 0; i < messages.size(); i++) {
                                // Only type 112 messages whose status is "0" are moved to "2"; the
                                // "-1" payload lets the adapter do a partial rebind of that row
                                // instead of a full one.
                                if (messages.get(i).getType() == 112 && StringUtils.isEqual("0", messages.get(i).getStatus())) {
                                    messages.get(i).setStatus("2");
                                    chatAdapter.notifyItemChanged(i, "-1");
                                }
                            }
                        }
                    }
                }

            } else if ("-10006".equals(chatGiftEvent.ext)) {
                // User role "1" always gets TYPE_2; for other roles, an extString of "5" picks
                // TYPE_4 and anything else TYPE_3. The unlock key for feature "15" is passed in
                // each case.
                if (StringUtils.isEqual("1", AppSessionManager.getInstance().getUserRole())) {
                    VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_2, intimacyLevel+"", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
                } else if (StringUtils.isEqual("5", chatGiftEvent.extString)) {
                    VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_4, intimacyLevel+"", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
                } else {
                    VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_3, intimacyLevel+"", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
                }
            } else if ("-10007".equals(chatGiftEvent.ext)) {  //换微信
                showChangeWxDialog();
            }else if ("-10008".equals(chatGiftEvent.ext)) {
                if (StringUtils.isEqual("1", AppSessionManager.getInstance().getUserRole())) {
                    InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_2,intimacyLevel+"",findKeyByValueContaining("18"),remoteUid, false).showDialog(getSupportFragmentManager());
                }else {
                    InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_3,intimacyLevel+"",findKeyByValueContaining("18"),remoteUid, false).showDialog(getSupportFragmentManager());
                }

            } else if ("-10009".equals(chatGiftEvent.ext)) {  //发送随机一条亲密度引导语
                DataConfigBean config = AppSessionManager.getInstance().getDataConfig();
                if (config != null && config.intimacyGuideText != null && !config.intimacyGuideText.isEmpty()) {
                    Random rand = new Random();
                    // The list is known non-empty at this point, so nextInt gets a bound of at
                    // least 1. For example, with 3 texts the index is 0, 1 or 2.
                    int randomIndex = rand.nextInt(config.intimacyGuideText.size());

                    // The chosen text is appended to the log value only when it is non-empty; the
                    // text is sent either way, even when empty.
                    if (StringUtils.isNotEmpty(config.intimacyGuideText.get(randomIndex))) {
                        EventLogger.logEventWithValue("chat_msg_resend", "-10009 " + config.intimacyGuideText.get(randomIndex));
                    } else {
                        EventLogger.logEventWithValue("chat_msg_resend", "-10009");
                    }
                    sendTextMessage(null, config.intimacyGuideText.get(randomIndex), "-1");
                }
            } else if ("-10010".equals(chatGiftEvent.ext)) {   //发送图片
                sendImageMessage();
            } else if ("-10011".equals(chatGiftEvent.ext)) {   //语音消息
                onVoiceButtonClick();
            } else if ("-10012".equals(chatGiftEvent.ext)) {   //语音通话
                tryVoiceCall(true);
            } else if ("-10013".equals(chatGiftEvent.ext)) {
                showChangeWxDialog();
            } else if ("-10014".equals(chatGiftEvent.ext)) {
                showInviteDialog(true);
            } else  if ("-10015".equals(chatGiftEvent.ext)){
                updateGiftStatus(chatGiftEvent);
            }else if("-10016".equals(chatGiftEvent.ext)){
                updateGiftStatus(chatGiftEvent);
                // After updating the gift status this also refetches remote info as a non-first
                // load, so chat info is applied as well.
                queryRemoteInfo2(false, null);
            }else if ("-10017".equals(chatGiftEvent.ext)) {
                refreshGuideState();
            }else if ("-10018".equals(chatGiftEvent.ext)) {
                // A malformed extString only prints the stack trace; the top bar keeps its
                // previous config.
                try {
                    JSONObject jsonObject = new JSONObject(chatGiftEvent.extString);
                    String barType = jsonObject.optString("barType");
                    String barTitle = jsonObject.optString("barTitle");
                    String barText = jsonObject.optString("barText");
                    String freeCallTimes = jsonObject.optString("freeCallTimes");
                    topFragment.setConfig(barType, barTitle, barText, remoteUid, avatarUrl, freeCallTimes, otherSex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ChatGiftBean giftBean = new Gson().fromJson(chatGiftEvent.ext, ChatGiftBean.class);
                    if (StringUtils.isNotEmpty(chatGiftEvent.luckyGiftEffect)) {
                        giftBean.setLuckyGiftEffect(new Gson().fromJson(chatGiftEvent.luckyGiftEffect, PagInfo.class));
                    }
                    playGiftAnimation(giftBean);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    protected void recordAudio() {
        // While the audio player is running, the call only stops it; a new recording starts only
        // on a call made when the player is idle.
        boolean needReset = audioPlayer != null && audioPlayer.isRunning();
        MDLog.d(TAG, "tang----recordAudio  needReset %b", needReset);
        if (needReset) {
            audioPlayer.stop();
        } else {
            startVoiceRecord();
        }
    }

    public void sendRefreshMessage() {
        handler.sendEmptyMessage(402);
    }

    public void tryVoiceCall(boolean fromClick) {
        // Voice call requires feature "15" to be unlocked at the current intimacy level. Otherwise
        // a toast shows the level needed, and the click is logged under a separate event name.
        if (ShortCutManager.isFeatureUnlocked("15",dateEnableMap,intimacyLevel)){
            if (fromClick) {
                EventLogger.logEvent("click_chat_voicecall");
            }
            openVoiceChat();
        } else {
            if (fromClick) {
                EventLogger.logEvent("click_chat_voicecall_tip");
            }
            showIntimacyToast(ShortCutManager.getIntimacyLevel("15",dateEnableMap));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportRemote(ReportRemote rem) {
        showReportDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showChatTypeBottomDialog(ShowChatTypeBottomDialog event) {
        showChatTypeDialog("6");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReportResult reportResult) {
        if (reportResult != null && reportResult.getType() == 5) {
            showBlockDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent rechargeEvent) {
        // A status of -1 is ignored; every other status reloads the banner.
        if (rechargeEvent.getStatus() == -1) {
            return;
        } else {
            loadBanner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent roomMessageEvent) {
        // The event must have the clear-reply event id and come from this chat's profile id; type
        // 1, 2 and 4 each update the guide bar and pay messages differently.
        if (StringUtils.isEqual(roomMessageEvent.getEventid(), ImEvent.RECEIVE_CLEAR_FEMALE_REPLY_MSG.getEventId()+"")) {
            if (StringUtils.isEqual(roomMessageEvent.fr, chatInfoController.getUserProfileId())) {
                if (roomMessageEvent.type == 1) {
                    ToastUtil.show(roomMessageEvent.toast);
                    Session session = (Session) AppSessionManager.getInstance().getSessionMap().get("msg_" + roomMessageEvent.fr);
                    if (session != null) {
                        String type = StringUtils.isEqual("1", roomMessageEvent.guideType) ? "1" : "2";
                        String isShowReply = session.isShowReply;
                        if (StringUtils.isNotEmpty(isShowReply)) {
                            // The existing ":" suffix on isShowReply is kept when the value is
                            // replaced, so only the leading type is swapped to "1" or "2".
                            if (isShowReply.contains(":")) {
                                ImSessionUtils.setSessionShowReply(roomMessageEvent.fr, type + ":");
                            } else {
                                ImSessionUtils.setSessionShowReply(roomMessageEvent.fr, type);
                            }
                        } else {
                            ImSessionUtils.setSessionShowReply(roomMessageEvent.fr, type);
                        }
                    }
                    ImSessionUtils.clearSessionGuideEnd(roomMessageEvent.fr);
                    // The guide bar is re-rendered only when it is already visible, so these
                    // events never make a hidden bar appear.
                    if (guideLayout.getVisibility() == View.VISIBLE) {
                        renderGuideBar(new RemainTimeBean.Builder().setShowGuide("1").setGuideIncome(roomMessageEvent.guideIncome).setGuideTime(roomMessageEvent.guideTime).
                                setGuideIncomeTyp(roomMessageEvent.type + "").setStatus("2").build());
                    }
                } else if (roomMessageEvent.type == 2) {
                    // The notice, toast and guide-end clearing happen only for status 2; the bar
                    // is hidden and the first pay message removed for any type 2 event.
                    if (roomMessageEvent.getStatus() == 2) {
                        ToastUtil.show(roomMessageEvent.toast);
                        sendTextEvent(roomMessageEvent.notice, 13, "-11");
                        ImSessionUtils.clearSessionGuideEnd(roomMessageEvent.fr);
                    }
                    if (guideLayout.getVisibility() == View.VISIBLE) {
                        renderGuideBar(new RemainTimeBean.Builder().setShowGuide("0").build());
                    }
                    if (payMessageProcessor != null) {
                        payMessageProcessor.removeFristPayMsgData();
                    }
                } else if (roomMessageEvent.type == 4) {//隐藏引导条
                    if (guideLayout.getVisibility() == View.VISIBLE) {
                        renderGuideBar(new RemainTimeBean.Builder().setShowGuide("0").build());
                    }
                    if (payMessageProcessor != null) {
                        payMessageProcessor.removeAll();
                    }
                }
            }
        }

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected ChatActivity getBaseActivity() {
        return this;
    }

}
