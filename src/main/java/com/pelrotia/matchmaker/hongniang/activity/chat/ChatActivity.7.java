package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.ManageShortCutMsgActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.data.session.SessionStatusHelper;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.fragment.top.ChatTopFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.AudioPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.HeadLineWidgetManager;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {

    private static final float ICON_SIZE = 36.0F;
    private static final String TAG = ChatActivity.class.getSimpleName();

    ChatTopFragment topFragment;

    String remoteUid;                // 接收方
    private String innerSource;       // 标识此会话的来源
    private String innerSourceV2;       // 信源
    String chatTitle;
    String otherSex;
    String avatarUrl;
    private String showGiftPanel;
    private String roomTitle;
    private String autoAudioTelephone;
    private String autoChangeWx;    //微信入口
    private String changeWxGiftId;
    private String autoInviteDating;
    private String autoShowKeyboard;
    String draftText;
    private String isMatchMaker;
    private String chatId;
    private int userRealPersonStatus;
    private String sessionType;         // msg:聊天

    private ChatRecycleView chatRecyclerView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter chatAdapter;
    private SwipeRefreshLayout refreshLayout;
    private ImageView loverRoomEnterIcon;
    private ImageView takeMoneyIcon;
    protected ResizeListenerLayout resizeLayout;
    protected boolean isKeyboardShown;

    private ImageView realPersonIcon;
    private ImageView realNameIcon;
    private ImageView onlineIcon;
    private ImageView videoCallIcon;
    private ChatEntryParams chatInfoController;
    private FrameLayout messageContainer;
    private MomoSVGAImageView loveDownSvgaView;
    private MomoSVGAImageView fullLoveDownSvgaView;
    private MomoSVGAImageView intimacyEffectView;
    private MomoSVGAImageView accostSvgaView;
    private ImageView menuIcon;
    private ImageView randomTaskTakeIcon;
    private ImageView intimacyIcon;
    private TextView randomRewardText;
    private TextView randomConditionText;
    private RelativeLayout shadowLayout;
    private TextView taskRemainTimeText;
    private RelativeLayout randomTaskLayout;
    private ImageView taskCenterIcon;
    private ShortCutManager chatHelper;
    private RecyclerView shortcutRecyclerView;
    private ImageView closeVideoIcon;
    private ImageView guideTipIcon;
    private TextView genderText;
    protected int unreadCount;
    private int lastSeq;
    private GiftPlayWholeView giftPlayView;
    private int loveHouseOpenLevel;
    private String loveHouseTitle;
    private String videoDesc;
    private String[] openConditions;
    private TextView remainTimeText;
    private TextView guideTipText;
    private SeekBar timeSeekBar;
    private LinearLayout remainTimeLayout;
    private LinearLayout guideTipLayout;
    private PlayerView videoView;
    private ChatGiftSender chatAdapterHelper;
    private TextView onlineText;
    private TextView newMessageView;
    private View notificationLayout;
    private RecyclerView.OnScrollListener scrollListener;
    private View callView;
    private LinearLayout voicePanel;
    private LinearLayout inRoomLayout;
    private boolean hasLoaded;
    private boolean hasLoaded2;
    private LinearLayout nextMessageLayout;
    private HeadLineWidgetManager headLineManager;
    private PermissionWidgetManager permissionManager;
    private ViewGroup personVideoLayout;
    protected com.talvetra.momo.audio.AudioRecorder audioPlayer;

    int intimacyLevel;
    Map dateEnableMap;
    GameInputPanel inputPanel;
    AudioPanel.OnRecordListener audioPanelListener;

    ChatInputListener chatHolder;



    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The flag and the panel state are cleared even when no view has focus, in which case the
        // soft input is left as it is.
        isKeyboardShown = false;
        inputPanel.setKeyboardShown(false);
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 申请免费视频通话
     */
    public void requestFreeVideoCall(String model) {
        LoadingDialog.showLoading(getBaseActivity());
        ApiHelper.getApiService().callInfo(remoteUid, "1", model, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(data -> {
                    EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "1", remoteUid);
                    LoadingDialog.dismissLoading();
                    RxPermissions rxPermissions = new RxPermissions(getBaseActivity());
                    // The explanation event is posted only when a permission is still missing. The
                    // request below always runs, and ShowPermissionDesc(false) hides the
                    // explanation again once the user answers.
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA) || !rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
                    }
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                EventBus.getDefault().post(new ShowPermissionDesc(false));
                                if (granted) {
                                    // The call starts only when both CAMERA and RECORD_AUDIO are
                                    // granted. The draft is cleared only then, so a denied request
                                    // keeps the typed text.
                                    VideoCallActivity.start(getBaseActivity(), remoteUid,
                                            1, "newuservideo");
                                    draftText = "";
                                } else {
                                    ToastUtil.show("请打开相机、录音权限");
                                    EventLogger.logClickWithSource("c_msg_videochat_fail", "4");
                                }
                            });

                }, throwable -> {
                    // Only ApiException codes 10813 and 10814 are logged, as states "3" and "2";
                    // state "1" is logged on success. Other errors only dismiss the loading
                    // dialog.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getCode() == 10813) {
                            EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "3", remoteUid);
                        } else if (apiException.getCode() == 10814) {
                            EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "2", remoteUid);
                        }
                    }
                    // The loading dialog is dismissed on both paths, so a failed request does not
                    // leave it on screen.
                    LoadingDialog.dismissLoading();
                });
    }

    public void showDefaultPanel() {
        // inputPanel is set in initViews, so this does nothing if called earlier.
        if (inputPanel != null) {
            inputPanel.switchPanel(4);
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    protected void loadRemoteInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("action", "queryRemoteInfo");
        info.put("remoteId", remoteUid);
        // The two source keys go into the request only when non-empty, so the server never
        // receives them as empty strings.
        if (StringUtils.isNotEmpty(innerSource)) {
            info.put("innerSource", innerSource);
        }
        if (StringUtils.isNotEmpty(innerSourceV2)) {
            info.put("innerSourceV2", innerSourceV2);
        }
        info.put("source", AppSessionManager.getInstance().deviceName);
        // infoType is "0" only for "msg" sessions, and "1" for every other sessionType, null
        // included.
        info.put("infoType", StringUtils.equals(sessionType, "msg") ? "0" : "1");
        ApiHelper.getApiService().queryRemoteInfo(info)
                .compose(TheadHelper.applySchedulers())
                .subscribe(s -> {
                    JSONObject data = new JSONObject(s);
                    // Every UI update below runs only when "ec" is 0. Any other code leaves the
                    // screen as it is and does not finish it; only a thrown error reaches the
                    // finishing branch.
                    if (data.optInt("ec") == 0) {
                        // optJSONObject gives null when "data" is missing or not an object, and
                        // the next line then throws. RxJava sends that exception to the error
                        // callback, which finishes the activity.
                        JSONObject jsonObject = data.optJSONObject("data");
                        changeWxGiftId = jsonObject.optString("changeWxGiftId");
                        int guardStatus = jsonObject.optInt("guardStatus");
                        int quickStatus = jsonObject.optInt("quickStatus");
                        int rouletteSwitch = jsonObject.optInt("rouletteSwitch");
                        String rouletteGoto = jsonObject.optString("rouletteGoto");
                        loveHouseOpenLevel = jsonObject.optInt("loveHouseOpenLevel");
                        loveHouseTitle = jsonObject.optString("loveHouseTitle");
                        int showLoveMatchmaking = jsonObject.optInt("loveHouseStart");
                        videoDesc = jsonObject.optString("videoDesc");
                        boolean moneyBoxCanCash = jsonObject.optBoolean("moneyBoxCanCash");
                        // The love-house entry shows only when loveHouseStart is 1. The take-money
                        // icon also needs moneyBoxCanCash, and the logged flag "1" or "0" records
                        // which case applied.
                        if (showLoveMatchmaking == 1) {
                            if (moneyBoxCanCash) {
                                EventLogger.logStateEvent("Im_msg_truelove_show", "", "1", "", "", "");
                                takeMoneyIcon.setVisibility(View.VISIBLE);
                            } else {
                                EventLogger.logStateEvent("Im_msg_truelove_show", "", "0", "", "", "");
                                takeMoneyIcon.setVisibility(View.GONE);
                            }
                            loverRoomEnterIcon.setVisibility(View.VISIBLE);
                        } else {
                            takeMoneyIcon.setVisibility(View.GONE);
                            loverRoomEnterIcon.setVisibility(View.GONE);
                        }
                        JSONArray array = jsonObject.optJSONArray("loveHouseDetail");
                        if (null != array) {
                            // The array is sized to the full JSON array. Any entry that is not a
                            // String stays null at its index, so readers of openConditions must
                            // allow null entries. If "loveHouseDetail" is absent, the previous
                            // openConditions is kept.
                            openConditions = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                if (array.get(i) instanceof String) {
                                    openConditions[i] = (String) array.get(i);
                                }
                            }
                        }
                        String callLabel = jsonObject.optString("callLabel");
                        // Only the exact string "0" hides the call view. A missing "callLabel"
                        // gives "" from optString, so the view stays visible.
                        callView.setVisibility(StringUtils.equals(callLabel, "0") ? View.GONE : View.VISIBLE);

                        buildBottomFunctions(guardStatus, quickStatus, rouletteSwitch, rouletteGoto);
                        voicePanel.setVisibility(View.VISIBLE);
                        applyRoomInfo(jsonObject);
                        // Remote id "1000000" takes its own branch. It sends roomTitle as a text
                        // message, disables chatInfoController and marks the panel as a friend. It
                        // skips the status, user info and chat info steps of the other branch.
                        if (remoteUid.equals("1000000")) {
                            sendTextMessage(null, roomTitle, "-1");
                            chatInfoController.setEnabled(false);
                            inputPanel.setIsFriend(true);
                            // Both branches mark the session read with the same id built from
                            // sessionType and remoteUid, so the read state is cleared whichever
                            // branch runs.
                            SessionStatusHelper.markSessionRead(0, Session.getSessionID(sessionType, remoteUid));
                        } else {
                            applyChatStatus(jsonObject);
                            SessionStatusHelper.markSessionRead(0, Session.getSessionID(sessionType, remoteUid));
                            handleUserInfo(data);
                            applyChatInfo(jsonObject);
                            if (inputPanel != null) {
                                inputPanel.setupCallGuide(dateEnableMap, intimacyLevel);
                                if (StringUtils.equals("1", showGiftPanel)) {
                                    inputPanel.toggleGiftPanel();
                                }
                            }
                            showSwitchMessageEntry();
                            if (chatHelper != null && !AppSessionManager.getInstance().isMale() && userRealPersonStatus == 1) {
                                chatHelper.showShortCutGuide((data1, error) -> ManageShortCutMsgActivity.Companion.start(getBaseActivity()));
                            }
                        }
                        // Each auto flag acts only when it is exactly "1". A null or any other
                        // value leaves the dialog closed.
                        if (StringUtils.equals("1", autoAudioTelephone)) {
                            showVoiceCallDialog();
                        }
                        if (StringUtils.equals("1", autoChangeWx)) {
                            showChangeWxDialog();
                        }
                        if (StringUtils.equals("1", autoInviteDating)) {
                            showInviteDialog(false);
                        }
                        if (StringUtils.equals("1", autoShowKeyboard)) {
                            // The keyboard is opened indirectly, by posting message 100 with a 100
                            // ms delay to the handler, and only when that handler exists.
                            if(handler != null){
                                handler.sendEmptyMessageDelayed(100,100L);
                            }
                        }
                        //设置顶部提示栏
                        String barType = jsonObject.optString("barType");
                        String barTitle = jsonObject.optString("barTitle");
                        String barText = jsonObject.optString("barText");
                        String freeCallTimes = jsonObject.optString("freeCallTimes");
                        topFragment.setConfig(barType, barTitle, barText, remoteUid, avatarUrl,freeCallTimes,otherSex);
                        handleGuideInfo(jsonObject, false);
                        // Video playback starts last, after the top bar and guide info have been
                        // set from the same response.
                        startChatVideoPlayback();
                    }
                }, throwable -> {
                    MDLog.e(TAG, throwable.toString());
                    // Only DNS, timeout and connect failures show the no-network toast. Every
                    // error still finishes the activity.
                    if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                        ToastUtil.show("当前无网络，请检查网络连接");
                    }
                    // When a non-"msg" session fails, a CreateGroupEvent is posted before
                    // finishing.
                    if (!StringUtils.equals(sessionType, "msg")) {
                        EventBus.getDefault().post(new CreateGroupEvent());
                    }
                    finish();
                });

        // This runs right after the info request is subscribed, not inside its callback, so it
        // happens even when the info request later fails and the screen finishes.
        SessionStatusHelper.resetDisplayType(Session.getSessionID(sessionType, remoteUid));
        // The history request below starts from -1, so lastSeq is reset here before the first page
        // of 20 messages is requested; a value left over from earlier would make the first page
        // start elsewhere.
        lastSeq = -1;
        // The handler is registered with the IM thread before any request is issued, so replies to
        // the history, block, delete and top queries that follow have somewhere to arrive.
        ImMessageThread.getInstance().registerHandler(handler);
        ImMessageThread.getInstance().requestPagedHistory(sessionType, remoteUid, lastSeq, 20);
        ImMessageThread.getInstance().requestSessionBlock(sessionType, remoteUid);
        ImMessageThread.getInstance().requestSessionDelete(sessionType, remoteUid);
        ImMessageThread.getInstance().requestSessionTop(sessionType, remoteUid);
        // This is a static field, so only the most recently set ChatActivity receives sender
        // callbacks; onChatMessage still filters by remoteUid.
        ChatMessageSender.listener = this;
        // Shortcut messages load only for "msg" sessions with a remoteUid other than "1000000".
        // For those they load when no cached session exists, or when its isReply is "0" or empty.
        if (StringUtils.equals(sessionType, "msg") && !"1000000".equals(remoteUid)) {
            Session session = (Session) AppSessionManager.getInstance().getSessionMap().get(Session.getSessionID(sessionType, remoteUid));
            if (session != null) {
                if (StringUtils.equals(session.isReply, "0") || StringUtils.isEmpty(session.isReply)) {
                    loadShortCutMessages();
                }
            } else {
                loadShortCutMessages();
            }
        }
        // The input panel is wired here, after the request is sent but before its result arrives;
        // the success callback uses inputPanel through setupCallGuide and toggleGiftPanel.
        inputPanel.setInputCallback(chatHolder.getInputCallback());
        inputPanel.initWithActivity(this, 11005,
                "paysource011", "4");
        inputPanel.setChatTarget(remoteUid, avatarUrl, chatTitle, otherSex, isMatchMaker);
        inputPanel.setOnRecordListener(audioPanelListener);
        inputPanel.setTabFragmentManager(getSupportFragmentManager());
    }

    public void refreshGiftPanel() {
        if (inputPanel != null) {
            inputPanel.toggleGiftPanel();
        }
    }

    @Override
    public void onChatMessage(ChatMessage message) {
        // Messages for other conversations are ignored. New items go in at index 0, and the list
        // scrolls to position 0 to show them, so position 0 holds the newest message in this
        // list's order.
        if (chatAdapter != null && TextUtils.equals(message.getRemoteId(), remoteUid)) {
            //更新消息UI
            try {
                chatAdapter.addItem(message, 0);
                chatAdapter.notifyLastItemInserted();
                chatRecyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void recordContentEvent(String event, String cardType) {
        EventLogger.logContentEvent(innerSource, event, remoteUid, cardType);
    }

    public void onIntimacyClick() {
        // Repeated fast taps are dropped before the network check, so a double tap opens the page
        // only once.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable()) {
            // The intimacy page is opened only when the network is available; otherwise an error
            // toast is shown and no click is logged.
            MomoMKWebActivity.start(getBaseActivity(), MatchmakerConstants.sharePageUrl + "&remoteUid=" + remoteUid + "#/intimacy");
            EventLogger.logSimpleClick("qinmi_enter");
        } else {
            ToastUtil.show(getString(R.string.page_error));
        }
    }

    protected void initOpusRecorder() {
        // Only createFile does work here; it maps each recorder path to a File through FileUtils.
        // The start, data and progress callbacks are left empty.
        com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder.init(false, new com.talvetra.momo.audio.OpusAudioCallback() {
            @Override
            public File createFile(String path) throws Exception {
                return FileUtils.getFile(path);
            }

            @Override
            public void onStart(String path) {

            }

            @Override
            public void onData(String path, byte[] data) {

            }

            @Override
            public void onProgress(int progress) {

            }

        });
    }

    public void initViews() {

        chatRecyclerView = findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        loverRoomEnterIcon = findViewById(R.id.iv_lover_room_enter);
        takeMoneyIcon = findViewById(R.id.iv_take_money);
        videoView = findViewById(R.id.view_person_video);
        shortcutRecyclerView = findViewById(R.id.recycle_shortcut);
        remainTimeLayout = findViewById(R.id.ll_remain_time);
        guideTipLayout = findViewById(R.id.ll_guide_tip);
        timeSeekBar = findViewById(R.id.sb_time_seekbar);
        remainTimeText = findViewById(R.id.tv_remain_time);
        guideTipText = findViewById(R.id.tv_guide_tip);
        guideTipIcon = findViewById(R.id.iv_guide_tip);
        resizeLayout = findViewById(com.pelrotia.xintian.R.id.layout_root);
        refreshLayout = findViewById(com.pelrotia.xintian.R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent);//刷新图标颜色
        newMessageView = findViewById(R.id.tv_new_messageview);
        voicePanel = findViewById(R.id.lv_line);
        inRoomLayout = findViewById(R.id.iv_in_room);
        realPersonIcon = findViewById(R.id.iv_real_person);
        nextMessageLayout = findViewById(R.id.ll_next_msg);
        nextMessageLayout.setVisibility(View.GONE);
        nextMessageLayout.clearAnimation();
        realNameIcon = findViewById(R.id.iv_real_name);
        onlineIcon = findViewById(R.id.iv_online_icon);
        onlineText = findViewById(R.id.tv_online);
        messageContainer = findViewById(R.id.fl_msg_content);
        accostSvgaView = findViewById(R.id.svga_accost_view);
        intimacyEffectView = findViewById(R.id.svga_intimacy_change);
        loveDownSvgaView = findViewById(R.id.svga_love_down);
        fullLoveDownSvgaView = findViewById(R.id.svga_full_love_down);

        menuIcon = findViewById(R.id.iv_menu);
        intimacyIcon = findViewById(R.id.iv_qmd);
        taskCenterIcon = findViewById(R.id.iv_task_center);
        personVideoLayout = findViewById(R.id.rl_person_video);
        notificationLayout = findViewById(R.id.ll_parent_notifacation);
        genderText = findViewById(R.id.tv_nan_nv);
        randomTaskLayout = findViewById(R.id.rl_random_task);

        randomTaskLayout.setVisibility(View.GONE);
        taskRemainTimeText = findViewById(R.id.tv_task_remain_time);
        randomRewardText = findViewById(R.id.tv_random_reward);
        randomConditionText = findViewById(R.id.tv_random_condition);
        randomTaskTakeIcon = findViewById(R.id.iv_random_task_take);
        closeVideoIcon = findViewById(R.id.iv_close_video);
        videoCallIcon = findViewById(R.id.iv_person_video_call);
        RelativeLayout warnContainer = findViewById(R.id.rl_warn_root);
        TextView warnText = findViewById(R.id.tv_marquee_text);
        LinearLayout warnLayout = findViewById(R.id.ll_warning_goto);
        shadowLayout = findViewById(com.pelrotia.xintian.R.id.rl_shadow);
        // headLineManager and permissionManager are used here without a null check, so they must
        // be created before initViews runs.
        headLineManager.setViewEnter(shadowLayout);
        permissionManager.setViewEnter((RelativeLayout) findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));
        showFakeTip(warnContainer, warnLayout, warnText);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        // scrollListener must already be assigned; a null listener would be added to the list as
        // it is.
        chatRecyclerView.addOnScrollListener(scrollListener);
        // The avatar URL goes to the adapter only for "msg" sessions; other session types get an
        // empty string.
        chatAdapter = new MessageAdapter(this, new ArrayList<>(), StringUtils.equals(sessionType, "msg") ? avatarUrl : "");
        chatAdapter.setItemListener(this);
        chatRecyclerView.setAdapter(chatAdapter);
        inputPanel = findViewById(R.id.higame_chat_game_input_panel);
        giftPlayView = findViewById(com.pelrotia.xintian.R.id.gift_view);
        callView = findViewById(R.id.parent_call);
        findViewById(R.id.tv_top_voice_invite1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoiceInviteClick("6");
            }
        });
        TextView voiceTextView = findViewById(R.id.tv_voice_heart1);
        if (AppSessionManager.isFemale()) {
            voiceTextView.setText("与对方1对1聊天");
        }
        // 官方用户隐藏亲密度和菜单入口
        if (UserFormatUtils.isOfficialUserId(remoteUid)) {
            intimacyIcon.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
        } else {
            menuIcon.setVisibility(View.VISIBLE);
        }
        updateChatTitle(chatTitle);
        bindListeners();
        // topFragment is looked up here, after the views are bound. loadRemoteInfo uses it without
        // a null check, so initViews must run first.
        topFragment = (ChatTopFragment) getSupportFragmentManager().findFragmentById(R.id.ft_chat);
        chatHelper = new ShortCutManager(this);
        // ChatGiftSender takes chatInfoController as it is at this point, so that controller must
        // be set before initViews.
        chatAdapterHelper = new ChatGiftSender(chatInfoController);
    }


}
