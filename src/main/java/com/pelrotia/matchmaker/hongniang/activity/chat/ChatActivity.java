package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager;
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.justice.Justice;
import com.talvetra.momo.audio.AudioRecorder;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.FeedCameraActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.presenter.ChatPresenter;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.audio.ProximitySensorController;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.chat.PhotonMessageConverter;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.fragment.top.ChatTopFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ChatTypeDialog;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.AudioPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.HeadLineWidgetManager;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener,
        ItemActionListener, ChatMessageSender.ChatListener {
    private static final String DEFAULT_COINS_AMOUNT = "1000000";
    public static final String CONSUME_TOAST_KEY = "chat_consume_toast";
    public static final int REQUEST_CODE_PAY = 402;
    public static final int MSG_CHAT_REFRESH = 10019;
    public static final int MSG_RESET_LIST = 10020;
    public static final int STATE_IDLE = 0;
    public static final int CODE_DEFAULT_LIMIT = 100;
    public static final int REQUEST_CODE_GALLERY = 101;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static final int REQUEST_CODE = 103;
    private static final int MAX_LIMIT = 100;
    private static final float BAR_HEIGHT_DP = 44;
    private static final float ICON_SIZE = 36;
    private static final int PAGE_SIZE = 20;
    private static final String TAG = ChatActivity.class.getSimpleName();

    int userRealPersonStatus;
    private PlayerView videoView;
    private String chatId;
    private ExoPlayer videoPlayer;
    private boolean hasLoaded;
    private String videoUrl;
    String avatarUrl;
    String otherSex;
    private SwipeRefreshLayout swipeRefreshLayout;
    int intimacyLevel;
    private String pendingMessageId;
    private int intimacyNum;
    private String showGiftPanel;
    protected int unreadCount;
    private View emptyView;
    private String autoAudioTelephone;
    protected int inputMaxHeight;
    private TextView timerText;
    private String autoChangeWx;
    private TextView taskDescTextView;
    private String autoInviteDating;
    private TextView dateHintView;
    private String autoShowKeyboard;
    private TextView taskCountdownView;
    private String chatKind;
    private String sessionType;
    private TextView guideTimeText;
    private String chatImNum;
    private LinearLayoutManager layoutManager;
    private long lastMessageTime;
    private String groupName;
    private TextView headerTitle;
    private boolean chatLocked;
    private String followStatus;
    private LinearLayout headerBar;
    private ImageView favoriteBorder;
    private int chatMode;
    private ImageView shareIcon;
    private RelativeLayout giftLayout;
    private ChatRecycleView chatRecyclerView;
    private ImageView detailIcon;
    private RelativeLayout bannerLayout;
    private RecyclerView quickShortcutView;
    private ImageView favoriteIcon;
    ChatTopFragment topFragment;
    private LinearLayout bottomPanel;
    private ImageView keyboardIcon;
    private String roomTitle;
    private LinearLayout voicePanel;
    private ViewGroup contentContainer;
    private View unreadHintBar;
    private SeekBar seekBar;
    private LinearLayout inputContainer;
    private ChatTypeDialog chatTypeDialog;
    private TextView durationView;
    private FrameLayout videoLayout;
    private ProcessPayMessage payMessageProcessor;
    private TextView titleView;
    private MomoSVGAImageView giftEffectView;
    private ImageView chatIcon;
    private MomoSVGAImageView intimacyEffectView;
    private ImageView moreButton;
    private MomoSVGAImageView secondGiftEffectView;
    private String innerSourceV2;
    private ImageView callIcon;
    private MomoSVGAImageView thirdGiftEffectView;
    private String isMatchMaker;
    private ImageView secondCallIcon;
    private GiftPlayWholeView giftPlayView;
    private ImageView giftButton;
    private GiftContinuityGiftPlayManager giftPlayManager;
    private ImageView dateButton;
    private ImageView headerAvatar;
    private TextView giftCountView;
    private LinearLayout callLayout;
    private LogBannerRoom bannerView;
    GameInputPanel inputPanel;
    private ChatEntryParams chatInfoController;
    private ChatUiHelper chatUiHelper;
    private ChatStateHelper chatStateHelper;
    ChatPresenter chatPresenter;
    protected AudioPlayManager.PlayListener playListener;
    protected ProximitySensorController proximitySensorController;
    protected double audioDuration;
    private Disposable subscription;
    String remoteUid;
    private MessageAdapter chatAdapter;
    String chatTitle;
    private boolean isVisibleToUser;
    private boolean isPaused;
    private final String chatSource = "chat";
    String draftText = "";
    protected ResizeListenerLayout resizeLayout = null;
    protected View audioCoverView = null;
    protected boolean isKeyboardShown = false;
    private int lastSeq = -1;
    private Random randomGenerator = new Random();
    private int hasShortCutMsg = 0;
    Disposable pendingDisposable = null;
    protected File audioFile = null;
    protected AudioRecorder audioPlayer = null;
    protected AudioRecorder.RecorderListener audioPlayerListener = null;
    private Justice antiSpamChecker = null;
    private String[] openConditions = null;
    private String extraData = "";
    private int cacheNewMessageNum = 0;
    private boolean fromNewIntent = true;
    Map dateEnableMap = null;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only when scrolling settles at the very first item is the header title hidden. It is
            // never shown again here.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                int first = layoutManager.findFirstVisibleItemPosition();
                if(first == 0 && headerTitle.getVisibility() == View.VISIBLE){
                    headerTitle.setVisibility(View.GONE);
                }
            }
        }
    };
    AudioPanel.OnRecordListener audioPanelListener = new AudioPanel.OnRecordListener() {
        @Override
        public void onCancel(boolean cancelled) {
            inputPanel.showInputViews();
            stopAudioPlayer();
        }

        @Override
        public void onFinished() {
            inputPanel.showInputViews();
            resumeAudioPlayer();
        }

        @Override
        public void onStart() {
            // The input views are hidden while recording so the record panel takes their place.
            inputPanel.hideInputViews();
            recordAudio();
        }
    };
    private HeadLineWidgetManager headLineManager = new HeadLineWidgetManager(this);
    private PermissionWidgetManager permissionManager = new PermissionWidgetManager(this);

    private void showRecommendInfos(String recommendInfos) {
        if (StringUtils.isEmpty(recommendInfos)) {
            quickShortcutView.setVisibility(View.GONE);
        } else {
            // String.split never returns null and drops trailing empty strings, so ";;" gives an
            // empty array and hides the view. An input such as ";a" still keeps a leading empty
            // entry.
            String[] infoList = recommendInfos.split(";");
            if (infoList == null || infoList.length == 0) {
                quickShortcutView.setVisibility(View.GONE);
                return;
            }

            List<Info> infosLocal = new ArrayList<>();
            int randomSize = 3;

            // Shows at most three suggestions, fewer when the split gives fewer entries.
            randomSize = Math.min(randomSize, infoList.length);

            Random random = new Random();
            // 存放生成的随机数
            Set set = new HashSet();
            // Draws random indexes until randomSize distinct ones are collected; randomSize is
            // capped at the array length, so the loop always ends. Example: five entries give
            // three distinct picks, and three or fewer entries take them all in random order.
            while (set.size() < randomSize) {
                int randomInt = random.nextInt(infoList.length);
                int size = set.size();
                set.add(randomInt);
                // Only a newly added index changes the set size, so a repeated draw adds no
                // duplicate shortcut.
                if (set.size() != size) {
                    infosLocal.add(new Info(infoList[randomInt], infoList[randomInt], -1, 0,
                            "", "1", 0, 0));
                }
            }
            if (ListUtils.isEmpty(infosLocal)) {
                quickShortcutView.setVisibility(View.GONE);
            } else {
                showQuickShortcuts(infosLocal);
            }
        }
    }

    private void clearChatState() {
        // The proximity sensor is stopped and the audio mode restored before the list reset is
        // posted, so playback routing is back to normal before the list goes away.
        getProximitySensor().stop();
        getProximitySensor().resetAudioMode();
        handler.sendEmptyMessage(MSG_RESET_LIST);
    }

    private void readIntentExtras(Intent intent) {
        // A null intent falls back to the one that started the activity, so this method serves
        // both onCreate and new-intent paths.
        if (intent == null) {
            intent = getIntent();
        }
        remoteUid = intent.getStringExtra("userProfileId");
        chatTitle = intent.getStringExtra("userProfileName");
        chatId = intent.getStringExtra("innerSource");
        innerSourceV2 = intent.getStringExtra("innerSourceV2");
        avatarUrl = intent.getStringExtra("userProfileAvatar");
        pendingMessageId = intent.getStringExtra("sendText");
        showGiftPanel = intent.getStringExtra("showGiftPanel");
        autoAudioTelephone = intent.getStringExtra("autoAudioTelephone");
        autoChangeWx = intent.getStringExtra("autoChangeWx");
        autoInviteDating = intent.getStringExtra("autoInviteDating");
        autoShowKeyboard = intent.getStringExtra("autoShowKeyboard");
        chatKind = intent.getStringExtra("choicenessGreat");
        sessionType = intent.getStringExtra("SESSION_TYPE");
        // Opening from a push notification marks the shared UserManager's deviceName as "push",
        // which affects the whole app.
        if ("push".equals(chatId)) {
            UserManager.getInstance().deviceName = "push";
        }
        chatInfoController = new ChatEntryParams.Builder()
                .setActivity(getBaseActivity())
                .setUserProfileId(remoteUid)
                .setFromPage(innerSourceV2)
                .setExtraInfo(chatKind)
                .build();
    }

    private void releasePlayer() {
        // stop and release are called before the field is cleared, and the null check makes
        // repeated calls harmless.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    private String findKeyByValueContaining(String parameter) {
        // An empty or null map, or no match at all, gives "" and never null.
        if (MapUtils.isMapEmpty(dateEnableMap)) {
            return "";
        }
        // The cast assumes dateEnableMap was produced by Gson, which deserializes a JSON object
        // into a LinkedTreeMap. The first entry whose value contains the parameter wins, in
        // insertion order.
        Set<Map.Entry<String, String>> entrySet = ((LinkedTreeMap<String, String>) dateEnableMap).entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (!StringUtils.isEmpty(entry.getValue()) && entry.getValue().contains(parameter)) {
                return entry.getKey();
            }
        }
        return "";
    }

    private void showReportDialog() {
        BaseDialogFragment dialogFragment = ReportDialogFragment.Companion.newInstance(remoteUid);
        // Returns quietly when no dialog could be created.
        if (dialogFragment == null) {
            return;
        }
        dialogFragment.showDialog(getSupportFragmentManager());
    }


    /**
     * 请求相机和存储权限，并显示权限说明
     */
    private void requestMediaPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Permission> insPermission = rxPermissions.r(
                Manifest.permission.CAMERA);
        Observable<Permission> readPermission = rxPermissions.r(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Observable<Permission> writePermission = rxPermissions.r(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera description is published only when the permission is not already held, so a
        // granted permission shows no explanation before the request.
        if (!rxPermissions.j(Manifest.permission.CAMERA)) {
            //相机
            EventBus.getDefault().q(new PermissionDescBean(PermissionType.PERMISSION_DESC_CAMERA));
        }
        // Asks for camera, then read storage, then write storage, in that order, each step running
        // only after the previous grant. A denied step publishes ShowPermissionDesc(false) and
        // returns null from flatMap, which RxJava rejects as a null source and routes to the error
        // path, so the chain stops there.
        insPermission
                .flatMap((Function<Permission, ObservableSource<Permission>>) permission -> {
                    //拒绝
                    if (!permission.b) {
                        EventBus.getDefault().q(new ShowPermissionDesc(false));
                        return null;
                    } else {
                        //未拥有读写权限
                        if (!rxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            EventBus.getDefault().q(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                        }
                        return readPermission;
                    }
                }).flatMap(permission -> {
            //拒绝
            if (!permission.b) {
                EventBus.getDefault().q(new ShowPermissionDesc(false));
                return null;
            } else {
                //未拥有读写权限
                if (!rxPermissions.j(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EventBus.getDefault().q(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                }
                return writePermission;
            }
        }).subscribe(new HnObserver() {
            @Override
            public void onHnNext(Object o) {
                if (o instanceof Permission) {
                    EventBus.getDefault().q(new ShowPermissionDesc(false));
                    if (((Permission) o).b) {
                        takePhoto();
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadShortCutMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("xx", "xx");
        ApiHelper.getApiService().imChatShortCutMsg(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(baseInfoBean -> {
                    if (ListUtils.isNotEmpty(baseInfoBean.getInfo())) {
                        // Records whether the server supplied shortcut messages (1) or the local
                        // default list is used instead (0).
                        hasShortCutMsg = 1;
                        showQuickShortcuts(baseInfoBean.getInfo());
                    } else {
                        hasShortCutMsg = 0;
                        refreshDefaultQuickMsg();
                    }
                }, throwable -> {
                    // A failed request hides the shortcut row rather than showing stale entries.
                    quickShortcutView.setVisibility(View.GONE);
                });
    }

    private void sendChangeWxRequest() {
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().userProfile == null) {
            return;
        }
        String localUid = UserManager.getInstance().getUid();
        PhotonIMMessage _msg = ChatMessageFactory.createSingleMessage(localUid, remoteUid);
        PhotonIMTextBody body = new PhotonIMTextBody();
        HashMap<String, Object> content = (HashMap<String, Object>) ChatMessageFactory.buildMessageParams(localUid, remoteUid,
                "收到一条交换微信请求，请升级版本后查看", 1, "-1",
                chatImNum, "2", false, innerSourceV2, "" + userRealPersonStatus);
        HashMap<String, Object> ext = new HashMap<>();
        // Uses the configured changeWxReward text when present, and otherwise falls back to the
        // fixed "2.7元" value.
        ext.put("changeWxReward", UserManager.getInstance().getDataConfig() == null || UserManager.getInstance().getDataConfig().conf == null || !StringUtils.isNotEmpty(UserManager.getInstance().getDataConfig().conf.changeWxReward) ? "2.7元" : UserManager.getInstance().getDataConfig().conf.changeWxReward);
        content.put("ext", ext);
        content.put("contentDes", "0");
        content.put("displayType", "112");
        body.content = new Gson().toJson(content);
        _msg.body = body;
        // The send callback forwards the server code, id and timestamp together with this same
        // message object, so the result can be matched to the local copy.
        PhotonIMSender.Companion.getInstance().sendMessage(_msg, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msgId, long retTimeStamp) {
                handleSendResult(code, msgId, retTimeStamp, _msg);
            }
        });
        // The local copy is built and shown at once, without waiting for the send callback, so the
        // request appears in the list straight away.
        ChatMessage chatMessage = PhotonMessageConverter.convertToMessageBean(_msg, 0, 1, 0);
        // The display type is set to 112 to match the "displayType" written into the outgoing
        // content.
        chatMessage.setDisplayType(112);
        ImMessageThread.getInstance().sendMessage(chatMessage);
        addMessageToList(chatMessage);
    }

    private void takePhoto() {
        File vFile = null;
        try {
            vFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            // createNewFile failure is only logged. The path is still handed to the camera screen,
            // since vFile is set before any exception can occur.
            if (!vFile.exists()) {
                vFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // vFile stays null only if building the File object itself threw, for example when the
        // directory lookup fails.
        if (vFile == null) {
            return;
        }
        FeedCameraActivity.LAUNCHER.launchForResult(getBaseActivity(), vFile
                .getAbsolutePath(), REQUEST_CODE_PHOTO, true);
    }

    private void applyChatStatus(JSONObject data) {
        // optInt returns 0 when the key is missing. The same status is also passed to the entry
        // params through setUnreadCount.
        userRealPersonStatus = data.optInt("userRealPersonStatus");
        this.chatInfoController.setUnreadCount(userRealPersonStatus);
        chatMode = data.optInt("chatType");
        {
            isMatchMaker = data.optString("isMatchMaker");
        }

        {
            String mTalkId = data.optString("pickUpFirst");
            this.chatInfoController.setSourceId(mTalkId);
        }
        if (chatAdapter != null) {
            // The go-to alert is enabled for every status except 1.
            chatAdapter.setGotoAlertEnabled(userRealPersonStatus != 1);
        }
        if (inputPanel != null) {
            // Male users always get shortcuts unlocked. Other users get them only when the status
            // is 1 or 3.
            if (UserManager.getInstance().isMale()) {
                inputPanel.setShortCutUnlock(true);
            } else {
                inputPanel.setShortCutUnlock(userRealPersonStatus == 1 || userRealPersonStatus == 3);
            }
        }
    }

    private void sendMessageRead(String msgIds) {
        // Returns early when there is no logged-in profile or no ids, so no empty receipt is ever
        // sent.
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().userProfile == null
                || StringUtils.isEmpty(msgIds)) {
            return;
        }
        String localUid = UserManager.getInstance().getUid();
        PhotonIMMessage _msg = ChatMessageFactory.createSingleMessage(localUid, remoteUid);
        PhotonIMTextBody body = new PhotonIMTextBody();
        HashMap<String, Object> content = (HashMap<String, Object>) ChatMessageFactory.buildMessageParams(localUid, remoteUid,
                "", 3, "",
                "", "2", false, "", "" + userRealPersonStatus);
        // The body is marked as a read receipt carrying the given message ids. The send result is
        // only logged, so a failed receipt is not retried here.
        content.put("_", "msgRead");
        content.put("msgIDs", msgIds);
        body.content = new Gson().toJson(content);
        _msg.body = body;
        PhotonIMSender.Companion.getInstance().sendMessage(_msg, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msgId, long retTimeStamp) {

                MDLog.i("match_maker_im", "code->" + code + ":msg->" + msgId + ":retTime->" + retTimeStamp);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void handleInviteFollowCard(ChatMessage message, int position) {
        // An empty card status means the invite has not been answered yet, so this click accepts
        // it through the server.
        if (StringUtils.isEmpty(message.getCardStatus())) {
            StatUtil.logSimpleClick("c_invitefocus_card_agree");
            LoadingDialog.showLoading(getBaseActivity());
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "allowInviteFollow");
            params.put("fromUid", UserManager.getInstance().getUid());
            params.put("toUid", remoteUid);
            ApiHelper.getApiService().generalApi(params)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(baseInfoBean -> {
                        LoadingDialog.dismissLoading();
                        // On success the card is marked "1" and stored, so a later click takes the
                        // follow branch only while hasLoaded is false.
                        message.setCardStatus("1");
                        ImMessageThread.getInstance().updateMessage(message);
                        chatInfoController.setEnabled(true);
                        // Setting hasLoaded here stops the next click on a card with status "1"
                        // from calling followUser again.
                        hasLoaded = true;
                        if (chatAdapter != null) {
                            chatAdapter.setFollowing(true);
                        }
                        StatUtil.logSimpleClick("p_invitefocus_card_agree_success");
                    }, throwable -> {
                        // On failure only the loading dialog is closed and the card status is left
                        // unchanged, so the user can tap again.
                        LoadingDialog.dismissLoading();
                    });
        } else if (StringUtils.isEqual("3", message.getCardStatus()) || (StringUtils.isEqual("1", message.getCardStatus()) && !hasLoaded)) {
            StatUtil.logSimpleClick("c_invitefocus_card_focus");
            followUser(true);

        }
    }

}
