/*
 * Runs a chat screen with one partner, whose id comes from the launching Intent. readIntentExtras
 * reads the partner and the entry flags, initViews builds the views, and loadRemoteInfo fetches
 * the partner's profile, intimacy level and unlocked features while asking ImMessageThread for the
 * first page of history. History pages and send results come back as Handler messages and are
 * handled in onHandleMessage (what 3 loads a page, what 0 updates a send state). Live messages
 * arrive through onEvent, and EventBus subscribers handle gifts, intimacy changes and reply-guide
 * events. Messages the screen creates itself are stored through ImMessageThread and appended with
 * addMessageToList. Feature gates call ShortCutManager.isFeatureUnlocked with dateEnableMap and
 * intimacyLevel, which applyChatInfo fills in after the remote info arrives.
 */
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
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.bean.CallInfo;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.bean.ChatGiftBean;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.IntimacyChangeBean;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.bean.RandomTaskInfoBean;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.ReportRemote;
import com.pelrotia.matchmaker.bean.ReportResult;
import com.pelrotia.matchmaker.bean.RouletteSwitchBean;
import com.pelrotia.matchmaker.bean.ShowChatTypeBottomDialog;
import com.pelrotia.matchmaker.bean.UploadImageBean;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.UserExtInfoBean;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.bean.eventbean.ChatPictureEvent;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.bean.eventbean.PagInfo;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.ShowGiftPanelEvent;
import com.pelrotia.matchmaker.download.callback.DownloadCallback;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity;
import com.pelrotia.matchmaker.hongniang.activity.ManageShortCutMsgActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoPlayActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatResultCallback;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallSendGiftChatBean;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.ChatShortCutAdapter;
import com.pelrotia.matchmaker.hongniang.audio.VoiceDownloadTask;
import com.pelrotia.matchmaker.hongniang.audio.VoiceSendTask;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.callback.EventCenter;
import com.pelrotia.matchmaker.hongniang.callback.PictureSendUtils;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ChangeWxDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.InviteDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoveRoomOpenConditionDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NotifecationMainDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RandomTaskNoticeDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.VoiceCallDialogFragment;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.SessionListManager;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper;
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.UserExtInfoCache;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.permission.NotificationPermissionHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.PermissionLabelHelper;
import com.pelrotia.matchmaker.util.RechargeDialogHelper;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringCheckUtil;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.baseroom.gift.bean.GiftReceiver;
import com.talvetra.baseroom.gift.bean.GiftSenderBean;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.utils.RandomIdGenerator;
import com.talvetra.justice.result.JusticeResult;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import io.reactivex.functions.BiFunction;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements several callback roles at once: view clicks (onClick), per-partner IM events
 * registered with EventCenter (onEvent), pull-to-refresh for older history (onRefresh), list item
 * actions from MessageAdapter, and ChatMessageSender.ChatListener, which is installed through the
 * static ChatMessageSender.listener field in loadRemoteInfo and cleared again in onDestroy and
 * onNewIntent.
 */
public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener,
        ItemActionListener, ChatMessageSender.ChatListener {
    private static final String DEFAULT_COINS_AMOUNT = "1000000";
    public static final String CONSUME_TOAST_KEY = "chat_consume_toast";
    public static final int REQUEST_CODE_PAY = 402;
    /**
     * onHandleMessage shows the audio cover for what 10019 and hides it for what 10020.
     * clearChatState sends MSG_RESET_LIST, while the play listener's onStreamTypeChanged sends the
     * same two values as literals, so changing one of them means changing both places.
     */
    public static final int MSG_CHAT_REFRESH = 10019;
    public static final int MSG_RESET_LIST = 10020;
    public static final int STATE_IDLE = 0;
    public static final int CODE_DEFAULT_LIMIT = 100;
    public static final int REQUEST_CODE_GALLERY = 101;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static final int REQUEST_CODE = 103;
    /**
     * Used by the new-message hint in onClick: when the first visible row is more than 100 items
     * away, the list jumps to the bottom at once instead of smooth-scrolling through every row.
     */
    private static final int MAX_LIMIT = 100;
    private static final float BAR_HEIGHT_DP = 44;
    private static final float ICON_SIZE = 36;
    private static final int PAGE_SIZE = 20;
    private static final String TAG = ChatActivity.class.getSimpleName();
    int userRealPersonStatus;
    private PlayerView videoView;
    /**
     * Holds the "innerSource" Intent extra, not a chat id. It is sent as innerSource in
     * loadRemoteInfo, passed to the read-receipt and content logs, and the value "push" also sets
     * UserManager's deviceName.
     */
    private String chatId;
    private ExoPlayer videoPlayer;
    /**
     * Follow flag for the partner: applyChatInfo sets it from isFollow, followUser and the
     * accepted invite-follow card set it true, unfollowUser sets it false. showMoreMenu reads it
     * to choose the item layout and again when an item is tapped.
     */
    private boolean hasLoaded;
    private String videoUrl;
    String avatarUrl;
    // 对方性别
    String otherSex;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * From "intimacyLv" in applyChatInfo. The -10002 gift event only ever raises it, never lowers
     * it. It is compared with loveRoomOpenLevel for the love-room entry and passed to every
     * isFeatureUnlocked check.
     */
    int intimacyLevel;
    private String pendingMessageId;
    private int intimacyNum;
    private String showGiftPanel;
    protected int unreadCount;
    private View emptyView;
    /**
     * These auto flags are strings from the Intent. After loadRemoteInfo succeeds, the value "1"
     * opens the voice-call dialog, the change-Wx dialog, the invite dialog or the keyboard; any
     * other value, including null, does nothing.
     */
    private String autoAudioTelephone;
    protected int inputMaxHeight;
    private TextView timerText;
    private String autoChangeWx;    //微信入口
    private TextView taskDescTextView;
    private String autoInviteDating;
    private TextView dateHintView;
    private String autoShowKeyboard;
    private TextView taskCountdownView;
    /**
     * Read from the "choicenessGreat" extra and stored as the extra info of chatInfoController.
     * sendNotifyMessage parses it as an int after a successful send and resets it to "0", so the
     * tip is inserted once.
     */
    private String chatKind;
    /**
     * Besides "msg", updateSendState treats "gmsg" as a group session (flag 2 in
     * createOrUpdateSession). loadRemoteInfo sends infoType "0" for "msg" and "1" for anything
     * else.
     */
    private String sessionType;         // msg:聊天
    private TextView guideTimeText;
    /**
     * Filled from "chatImNum" in applyRoomInfo and used as the format argument of the message-cost
     * tip in sendPromptMessage and in the change-Wx request body.
     */
    private String chatImNum;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the random task's expiry time in epoch milliseconds (set from expire in
     * showRandomTask), not a message time. updateCountdown counts down to it and the notice dialog
     * receives it.
     */
    private long lastMessageTime;
    private String groupName;
    private TextView headerTitle;       //收到新消息的提示
    private boolean chatLocked;
    private String followStatus;
    private LinearLayout headerBar;
    private ImageView favoriteBorder;
    /**
     * From "chatType" in applyChatStatus. When it is 1, updateSendState stores send state 4
     * instead of the computed one, and the session is created with its last flag set to 1.
     */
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
    /**
     * Created lazily by renderGuideBar or handleRewardBean and fed with reward entries.
     * updateGuideIncomeView calls process() and handler message 103 calls getMoney() on it, so
     * both depend on one of those two creating it first.
     */
    private ProcessPayMessage payMessageProcessor;
    private TextView titleView;
    private MomoSVGAImageView giftEffectView;
    private ImageView chatIcon;
    private MomoSVGAImageView intimacyEffectView;
    private ImageView moreButton;
    private MomoSVGAImageView secondGiftEffectView;
    private String innerSourceV2;       // 信源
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
    /**
     * Rebuilt by every readIntentExtras call, so onNewIntent starts from fresh values. It carries
     * the friend flag (isEnabled), the unlock map, intimacy level and other partner data that
     * ChatPresenter and ChatGiftSender read.
     */
    private ChatEntryParams chatInfoController;
    ChatPresenter chatPresenter;
    protected AudioPlayManager.PlayListener playListener;
    protected ProximitySensorController proximitySensorController;
    protected double audioDuration;
    /**
     * The 30-second polling subscription from startPolling. onResume starts it and onPause
     * disposes it, so polling only runs while the screen is in the foreground.
     */
    private Disposable subscription;
    /**
     * The id "1000000" is handled specially in loadRemoteInfo, queryRemoteInfo2 and
     * onItemMoreClick: that conversation skips the partner-specific setup.
     */
    String remoteUid;                // 接收方
    private MessageAdapter chatAdapter;
    String chatTitle;
    // 是否需要插入回复提示消息
    private boolean isVisibleToUser;
    private boolean isPaused;
    private final String chatSource = "chat";
    /**
     * Text handed over from a tag selection by startChatWithType. It is cleared only when a free
     * video call actually starts.
     */
    String draftText = "";
    protected ResizeListenerLayout resizeLayout = null;
    protected View audioCoverView = null;
    protected boolean isKeyboardShown = false;
    /**
     * Sequence cursor for history paging: -1 asks for the newest page (loadRemoteInfo), and
     * onRefresh sets it to the seq of the top item so the next page holds older messages.
     * handleLoadedMessages passes it to the list view.
     */
    private int lastSeq = -1;
    private Random randomGenerator = new Random();
    /**
     * 1 when the server returned custom quick messages, 0 when the defaults from the data config
     * are shown. It is only reported in the show and click events of the quick-message strip.
     */
    private int hasShortCutMsg = 0;
    /**
     * The 3-second timer that slides the switch-message entry aside. It is disposed when the entry
     * is tapped and in onDestroy, so the animation does not start after the user has left.
     */
    Disposable pendingDisposable = null;
    protected File audioFile = null;
    /**
     * Despite the name, this is the voice recorder created by startVoiceRecord. recordAudio stops
     * it when it is still running, and the audio panel's cancel and finish callbacks stop or
     * resume it.
     */
    protected AudioRecorder audioPlayer = null;
    protected AudioRecorder.RecorderListener audioPlayerListener = null;
    /**
     * Built on first use from three model directories under the cache dir "Anti" (in
     * onActivityResult or handleMessageResend) and then reused for every later photo check.
     */
    private Justice antiSpamChecker = null;
    private String[] openConditions = null;
    /**
     * Room id from "roomid" in applyRoomInfo. When it is not empty, the bottom panel and
     * onItemMoreClick open that dating room instead of the profile.
     */
    private String extraData = "";
    private int cacheNewMessageNum = 0;
    /**
     * Gates triggerRandomTask after a successful send. It is set true on a new intent, when a task
     * can be drawn, and when the countdown runs out; it is set false when the server reports no
     * task today or a task that cannot yet be drawn.
     */
    private boolean fromNewIntent = true;
    /**
     * Parsed by Gson from the "unlockfunc" JSON with Map.class, which yields Gson's LinkedTreeMap;
     * findKeyByValueContaining relies on that concrete type when it casts. It stays null until
     * applyChatInfo runs.
     */
    Map dateEnableMap = null;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once scrolling stops with the first item at the top of the screen, the new-message
            // hint is hidden.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                int first = layoutManager.findFirstVisibleItemPosition();
                if(first == 0 && headerTitle.getVisibility() == View.VISIBLE){
                    headerTitle.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Bridges the audio panel's gesture to the recorder: starting hides the bottom layout and
     * calls recordAudio, cancelling stops the recorder and finishing resumes it, and both of the
     * last two restore the bottom layout.
     */
    AudioPanel.RecordListener audioPanelListener = new AudioPanel.RecordListener() {
        @Override
        public void onCancelStateChanged(boolean cancelled) {
            inputPanel.showBottomLayout();
            stopAudioPlayer();
        }

        @Override
        public void onFinished() {
            inputPanel.showBottomLayout();
            resumeAudioPlayer();
        }

        @Override
        public void onStart() {
            inputPanel.hideBottomLayout();
            recordAudio();
        }
    };
    private HeadLineWidgetManager headLineManager = new HeadLineWidgetManager(this);
    private PermissionWidgetManager permissionManager = new PermissionWidgetManager(this);
    private SwipeRefreshLayout refreshLayout;
    private View notificationView;
    private ImageView avatarView;
    private ImageView riskIcon;
    private RecyclerView recyclerView;
    private ViewGroup rootLayout;       // 视频layout
    private SeekBar guideSeekBar;
    private FrameLayout bottomContainer;
    private ImageView closeButton;
    private ImageView loveRoomIcon;
    private ImageView loveRoomDot;
    private ImageView realPersonButton;
    private ImageView realNameButton;
    private LinearLayout switchMessageLayout;
    /**
     * Set only by handler message 12. sendPromptMessage requires it and clears it after inserting
     * the cost tip, so the tip appears at most once until the flag is set again.
     */
    private boolean hasLoaded2;
    protected AudioRecorder audioRecorder;
    private String openConditionTitle;
    private int loveRoomOpenLevel;
    private boolean isFollowing;
    private String innerSource;       // 标识此会话的来源
    private ImageView videoCoverImage;
    private RecyclerView shortcutRecycler;
    private LinearLayout guideLayout;
    private ImageView guideIconView;
    private ChatGiftSender chatAdapterHelper;
    /**
     * The ChatPresenter created by initPresenter. Text, voice, quick-message and image sends are
     * routed through it, and loadRemoteInfo hands its input panel callback to the GameInputPanel.
     */
    ChatInputListener chatHolder;
    public static final int REQUEST_CODE_GALLERY_IMAGE = 100;
    private ImageView avatarView2;
    private ImageView callIcon2;
    private ImageView chatBackgroundView;
    private TextView bannerTextView;
    private TextView taskCountdownOne;
    /**
     * Guards updateCountdown so a second showRandomTask call does not start a second one-second
     * chain; the running chain picks up the new expiry and target view on its next tick.
     */
    private boolean countdownRunning;
    private ImageView taskImage;
    protected int screenWidth;
    private View notificationGuideView;
    protected int screenHeight;
    private TextView notificationHintView;
    private String intentSource;
    private String intentScene;
    private String intentExtra;
    private String giftId;
    private ProcessPayMessage payMessage;
    /**
     * Created on first use by getProximitySensor. It is started when audio playback is prepared
     * and stopped in clearChatState and releaseVoicePlayer.
     */
    protected ProximitySensorController sensorController;
    private boolean isInputActive;
    private String changeWxGiftId;
    private ImageView loverRoomEnterIcon;
    private ImageView takeMoneyIcon;
    private ImageView realPersonIcon;
    private ImageView realNameIcon;
    private ImageView onlineIcon;
    private ImageView videoCallIcon;
    private FrameLayout messageContainer;
    private MomoSVGAImageView loveDownSvgaView;
    private MomoSVGAImageView fullLoveDownSvgaView;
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
    private int loveHouseOpenLevel;
    private String loveHouseTitle;
    private String videoDesc;
    private TextView remainTimeText;
    private TextView guideTipText;
    private SeekBar timeSeekBar;
    private LinearLayout remainTimeLayout;
    private LinearLayout guideTipLayout;
    private TextView onlineText;
    private TextView newMessageView;
    private View notificationLayout;
    private View callView;
    private LinearLayout inRoomLayout;
    private LinearLayout nextMessageLayout;
    private ViewGroup personVideoLayout;
    private ChatTypeDialog callDialog;

    /**
     * Fills the quick-message strip from a ';'-separated config string, choosing at most three
     * distinct entries in random order. Example: "a;b;c;d;e" shows three of the five, "a;b" shows
     * both, and an empty or missing string hides the strip.
     */
    private void showRecommendInfos(String recommendInfos) {
        if (StringUtils.isEmpty(recommendInfos)) {
            quickShortcutView.setVisibility(View.GONE);
        } else {
            // A string made only of separators, such as ";;", splits into a zero-length array
            // because Java drops trailing empty strings, so the length check below hides the strip
            // for it.
            String[] infoList = recommendInfos.split(";");
            if (infoList == null || infoList.length == 0) {
                quickShortcutView.setVisibility(View.GONE);
                return;
            }

            List<Info> infosLocal = new ArrayList<>();
            int randomSize = 3;

            randomSize = Math.min(randomSize, infoList.length);

            Random random = new Random();
            // 存放生成的随机数
            Set set = new HashSet();
            // The loop draws random indices until randomSize distinct ones are collected.
            // Comparing the set size before and after add tells whether the index is new, so each
            // entry is added to infosLocal only once.
            while (set.size() < randomSize) {
                int randomInt = random.nextInt(infoList.length);
                int size = set.size();
                set.add(randomInt);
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

    /**
     * Puts audio output back to normal after playback ends or fails: the proximity sensor is
     * stopped, the audio mode is reset, and MSG_RESET_LIST hides the audio cover on the handler.
     */
    private void clearChatState() {
        getProximitySensor().stop();
        getProximitySensor().resetAudioMode();
        handler.sendEmptyMessage(MSG_RESET_LIST);
    }

    /**
     * onCreate passes null, so the launching Intent is read, while onNewIntent passes the new
     * Intent. Every field read here is overwritten, including with null when an extra is absent.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        remoteUid = intent.getStringExtra("userProfileId");
        chatTitle = intent.getStringExtra("userProfileName");
        chatId = intent.getStringExtra("innerSource");
        innerSourceV2 = intent.getStringExtra("innerSourceV2");
        avatarUrl = intent.getStringExtra("userProfileAvatar");
        roomTitle = intent.getStringExtra("sendText");
        showGiftPanel = intent.getStringExtra("showGiftPanel");
        autoAudioTelephone = intent.getStringExtra("autoAudioTelephone");
        autoChangeWx = intent.getStringExtra("autoChangeWx");
        autoInviteDating = intent.getStringExtra("autoInviteDating");
        autoShowKeyboard = intent.getStringExtra("autoShowKeyboard");
        chatKind = intent.getStringExtra("choicenessGreat");
        sessionType = intent.getStringExtra("SESSION_TYPE");
        // An entry from a push notification is recorded in UserManager's deviceName, which later
        // becomes the "source" parameter of loadRemoteInfo and a condition for read-receipt
        // logging.
        if ("push".equals(chatId)) {
            UserManager.getInstance().deviceName = "push";
        }
        // A new ChatEntryParams is built on every call, so friend state, extras and counts from
        // the previous partner do not carry over after onNewIntent.
        chatInfoController = new ChatEntryParams.Builder()
                .setActivity(getBaseActivity())
                .setUserProfileId(remoteUid)
                .setFromPage(innerSourceV2)
                .setExtraInfo(chatKind)
                .build();
    }

    /**
     * Stops and releases the player and nulls the field, so initVideoPlayer builds a new one the
     * next time a video has to be played.
     */
    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Returns the first key whose value contains the given feature id as a plain substring, in the
     * map's insertion order, or "" when there is no map or no match. Example:
     * {"3":"11,15","5":"18"} with "15" returns "3", and with "20" returns "".
     */
    private String findKeyByValueContaining(String parameter) {
        if (MapUtils.isMapEmpty(dateEnableMap)) {
            return "";
        }
        // The cast is possible because dateEnableMap comes from Gson parsing JSON into Map.class,
        // which produces a LinkedTreeMap.
        Set<Map.Entry<String, String>> entrySet = ((LinkedTreeMap<String, String>) dateEnableMap).entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (!StringUtils.isEmpty(entry.getValue()) && entry.getValue().contains(parameter)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Shows the report dialog for the partner; nothing is shown if the companion factory returns
     * null.
     */
    private void showReportDialog() {
        BaseDialogFragment dialogFragment = ReportDialogFragment.Companion.newInstance(remoteUid);
        if (dialogFragment == null) {
            return;
        }
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * 请求相机和存储权限，并显示权限说明
     */
    private void requestMediaPermissions() {
        // The three requestEach observables are created up front but each request is only made
        // when its observable is subscribed inside flatMap, so the system prompts appear in the
        // order camera, read, write, each one only after the previous one was granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Permission> insPermission = rxPermissions.requestEach(
                Manifest.permission.CAMERA);
        Observable<Permission> readPermission = rxPermissions.requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Observable<Permission> writePermission = rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission description banner is posted before the prompt only when the permission
        // is missing, and the subscriber or a denial posts ShowPermissionDesc(false) to remove it
        // again.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            //相机
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_CAMERA));
        }
        insPermission
                .flatMap((Function<Permission, ObservableSource<Permission>>) permission -> {
                    //拒绝
                    if (!permission.granted) {
                        EventBus.getDefault().post(new ShowPermissionDesc(false));
                        return null;
                    } else {
                        //未拥有读写权限
                        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                        }
                        return readPermission;
                    }
                }).flatMap(permission -> {
            //拒绝
            if (!permission.granted) {
                EventBus.getDefault().post(new ShowPermissionDesc(false));
                return null;
            } else {
                //未拥有读写权限
                if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                }
                return writePermission;
            }
        }).subscribe(new HnObserver() {
            @Override
            public void onHnNext(Object o) {
                if (o instanceof Permission) {
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    if (((Permission) o).granted) {
                        takePhoto();
                    }
                }
            }
        });
    }

    /**
     * Loads the server quick messages. A non-empty list is shown with hasShortCutMsg = 1, an empty
     * one falls back to the configured defaults with hasShortCutMsg = 0, and a request failure
     * hides the strip.
     */
    @SuppressLint("CheckResult")
    private void loadShortCutMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("xx", "xx");
        ApiHelper.getApiService().imChatShortCutMsg(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(baseInfoBean -> {
                    if (ListUtils.isNotEmpty(baseInfoBean.getInfo())) {
                        hasShortCutMsg = 1;
                        showQuickShortcuts(baseInfoBean.getInfo());
                    } else {
                        hasShortCutMsg = 0;
                        showDefaultQuickMessages();
                    }
                }, throwable -> {
                    quickShortcutView.setVisibility(View.GONE);
                });
    }

    /**
     * Sends a change-Wx request card (display type 112) to the partner and shows the same message
     * locally. It does nothing without a logged-in profile.
     */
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
        // The reward text comes from the data config's changeWxReward; when the config, its conf
        // or the value is missing, the fixed fallback text is used.
        ext.put("changeWxReward", UserManager.getInstance().getDataConfig() == null || UserManager.getInstance().getDataConfig().conf == null || !StringUtils.isNotEmpty(UserManager.getInstance().getDataConfig().conf.changeWxReward) ? "2.7元" : UserManager.getInstance().getDataConfig().conf.changeWxReward);
        content.put("ext", ext);
        content.put("contentDes", "0");
        content.put("displayType", "112");
        body.content = new Gson().toJson(content);
        _msg.body = body;
        // The send result goes through handleSendResult, which may hold it back 100 ms so that
        // updateSendState can find the local copy appended below.
        PhotonIMSender.Companion.getInstance().sendMessage(_msg, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msgId, long retTimeStamp) {
                handleSendResult(code, msgId, retTimeStamp, _msg);
            }
        });
        // The local copy is converted with fixed arguments, stored through ImMessageThread and
        // appended to the list at once, without waiting for the send result.
        ChatMessage chatMessage = PhotonMessageConverter.convertToMessageBean(_msg, 0, 1, 0);
        chatMessage.setDisplayType(112);
        ImMessageThread.getInstance().sendMessage(chatMessage);
        addMessageToList(chatMessage);
    }

    /**
     * Creates an empty file named IMG_<millis>.jpg in the avatar-thumbnail directory and hands its
     * path to FeedCameraActivity with REQUEST_CODE_PHOTO. If building or creating the file throws,
     * the trace is printed and the camera still opens with that path, because vFile was already
     * assigned.
     */
    private void takePhoto() {
        File vFile = null;
        try {
            vFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            if (!vFile.exists()) {
                vFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vFile == null) {
            return;
        }
        FeedCameraActivity.Companion.start(getBaseActivity(), vFile
                .getAbsolutePath(), REQUEST_CODE_PHOTO, true);
    }

    /**
     * Applies the partner's verification status and chat type from a remote-info payload. It is
     * used both by the first load and by the polling refresh, so it must tolerate being applied
     * again.
     */
    private void applyChatStatus(JSONObject data) {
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
            chatAdapter.setShowAuthButton(userRealPersonStatus != 1);
        }
        if (inputPanel != null) {
            // Male users always get shortcut messages unlocked; female users only when
            // userRealPersonStatus is 1 or 3. The auth button in the list is shown for every
            // status except 1.
            if (UserManager.getInstance().isMale()) {
                inputPanel.setShortCutUnlock(true);
            } else {
                inputPanel.setShortCutUnlock(userRealPersonStatus == 1 || userRealPersonStatus == 3);
            }
        }
    }

    /**
     * Sends a read receipt for one or more message ids, joined with '|', as an IM message of kind
     * 3 whose JSON carries "_":"msgRead" and "msgIDs". The send result is only logged; nothing is
     * retried.
     */
    private void sendMessageRead(String msgIds) {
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
        // Example: ids "a" and "b" arrive here as "a|b" and are sent as "msgIDs":"a|b".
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

    /**
     * Handles a tap on the partner's invite-follow card. An empty card status means the invitation
     * is still open, so it posts allowInviteFollow and, on success, marks the card "1", stores it
     * and sets the follow state.
     */
    @SuppressLint("CheckResult")
    private void handleInviteFollowCard(ChatMessage message, int position) {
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
                        message.setCardStatus("1");
                        ImMessageThread.getInstance().updateMessage(message);
                        chatInfoController.setEnabled(true);
                        hasLoaded = true;
                        if (chatAdapter != null) {
                            chatAdapter.setFollowing(true);
                        }
                        StatUtil.logSimpleClick("p_invitefocus_card_agree_success");
                    }, throwable -> {
                        LoadingDialog.dismissLoading();
                    });
        } else if (StringUtils.isEqual("3", message.getCardStatus()) || (StringUtils.isEqual("1", message.getCardStatus()) && !hasLoaded)) {
            // Status "3", or "1" while the user is not following (hasLoaded false), makes the tap
            // follow the partner directly instead. Any other status is ignored.
            StatUtil.logSimpleClick("c_invitefocus_card_focus");
            followUser(true);

        }
    }

    /**
     * Applies the server answer for one sent message: it picks the stored send state, may show a
     * toast, a dialog or an extra tip row, writes the message and its session back to
     * ImMessageThread, and may insert prompt tips. Called on the main thread through handler
     * message 0.
     */
    private void updateSendState(final String msgId, int errorFlag, String errorString) {
        // 群聊会话类型
        int groupSessionFlag = 2;
        // Default mapping: errorFlag 0 gives state 2, any other code gives 3. status keeps that
        // first value because several cases below overwrite sendState.
        int sendState = errorFlag == 0 ? 2 : 3;
        final int status = sendState;

        // After each successful send by a non-female user, while fromNewIntent is set, the server
        // is asked to trigger a random task.
        if (fromNewIntent && errorFlag == 0 && !AppSessionManager.isFemale()) {
            triggerRandomTask();
        }

        MDLog.i("match_maker_im", "sendMessageState:msgId=" + msgId + ",state=" + status + ",errorCode=" + errorFlag + ",errorString=" + errorString + Thread.currentThread().getName());
        ChatMessage chatMessage = chatAdapter.findItemById(msgId);
        if (chatMessage == null) {
            return;
        }

        // The cases are keyed by server codes. Codes with their own list handling return early;
        // the rest fall through to the common store-and-session update below.
        switch (errorFlag) {
            // Code 110515 is stored as state 2 even though errorFlag is not 0; the rest of the
            // common path runs as for a success.
            case 110515:
                sendState = 2; // 状态设置为发送成功
                break;
            // Code 110101 only adds a toast; the message keeps state 3 and continues through the
            // common path.
            case 110101:
                ToastUtil.show("发送失败，请检测当前网络");
                break;
            case 110102:
                ToastUtil.show("因账号异常，无法完成该操作");
                sendState = status;
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            case 110104: {
                sendState = status;
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            }
            // Code 110514 shows the verification dialog and stores the message with state 7.
            case 110514:
                RealPersonAuthDialog.Companion.newInstance(2).showDialog(getSupportFragmentManager());
                sendState = 7;
                break;
            // Code 110530 refreshes the remote info first and, once applyChatStatus and
            // applyRoomInfo have run, resends the same message through handleMessageResend.
            // Because messageId is passed, the original row is kept. The message is not updated
            // here.
            case 110530:
                queryRemoteInfo2(
                        true,
                        new ChatResultCallback() {
                            @Override
                            public void onComplete() {
                                if (getBaseActivity() == null || getBaseActivity().isDestroyed() || getBaseActivity().isFinishing()) {
                                    return;
                                }
                                if (chatAdapter == null) {
                                    return;
                                }
                                if (chatAdapter.findItemById(msgId) != null && StringUtils.isNotEmpty(chatAdapter.findItemById(msgId).getText()))
                                    EventLogger.logClickWithSource("chat_msg_resend", "11053 " + chatAdapter.findItemById(msgId).getText());
                                else {
                                    EventLogger.logClickWithSource("chat_msg_resend", "11053");
                                }
                                handleMessageResend(msgId, chatAdapter.findPositionById(msgId), chatAdapter.findItemById(msgId));
                            }

                            @Override
                            public void onSuccess(String msg) {
                                MDLog.i(TAG, "onSuccess");
                            }

                            @Override
                            public void onError(BaseResponse<GiftSendResponse> resp) {
                                MDLog.i(TAG, "onFailed");
                            }
                        });

                ToastUtil.show(errorString);
                return;
            case 100406: // 敏感词汇
                ToastUtil.show("内容涉及敏感词汇，消息发送失败");
                chatMessage.setSendState(3);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            // Codes 110701 and 110702 store the message with the computed state and insert a tip
            // row (type 16) that carries the server text and references the failed message id.
            case 110701:
            case 110702: {
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);

                // 在列表中插入一条提示消息
                ChatMessage tipMessage = new ChatMessage();
                // For a "msg" session the tip appears to come from the partner (fromId); otherwise
                // the partner is set as its receiver.
                tipMessage.setRefMessageId(chatMessage.getMessageId());
                tipMessage.setDirection(1);
                if (StringUtils.isEqual(sessionType, "msg")) {
                    tipMessage.setFromId(remoteUid);
                } else {
                    tipMessage.setToId(remoteUid);
                }
                RoomMessageEvent messageEvent = new RoomMessageEvent();
                messageEvent.setText(errorString);
                tipMessage.setContent(errorString);
                tipMessage.setTime(System.currentTimeMillis());
                tipMessage.setMessageEvent(messageEvent);
                tipMessage.setMsgType(16);
                ImMessageStore.getInstance().saveOrUpdate(tipMessage);
                addMessageToList(tipMessage);
                return;
            }
            default:
                break;
        }

        // chatMode 1 stores state 4 instead of the computed state.
        if (chatMode == 1) {
            chatMessage.setSendState(4);
        } else {
            chatMessage.setSendState(sendState);
        }

        chatMessage.setErrorCode(errorFlag);
        chatAdapter.refreshItem(chatMessage);
        ImMessageThread.getInstance().updateMessage(chatMessage);
        ImMessageThread.getInstance().updateSessionMessage(chatMessage);

        // The message's event is marked with cost type -101, and an empty event is created first
        // when the message has none.
        if (chatMessage.getMessageEvent() == null) {
            RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
            roomMessageEvent.setMsgCostType(-101);
            chatMessage.setMessageEvent(roomMessageEvent);
        } else {
            chatMessage.getMessageEvent().setMsgCostType(-101);
        }

        // Change-Wx cards (type 112) get their extra cleared before the session update.
        if (chatMessage.getMsgType() == 112) {
            chatMessage.setExtra("");
        }

        // The last-but-one argument is 2 for a "gmsg" session; otherwise it is 1 or 0 from the
        // friend flag.
        ImSessionUtils.createOrUpdateSession(
                chatMessage,
                chatMessage.getText(),
                chatTitle,
                avatarUrl,
                otherSex,
                "0",
                (!sessionType.equals("gmsg") ? (chatInfoController.isEnabled() ? 1 : 0) : groupSessionFlag),
                chatMode == 1 ? 1 : 0);

        if (StringUtils.isEqual(sessionType, "msg")) {
            ImSessionUtils.setSessionReply(Session.getSessionID(sessionType, remoteUid), "1");
        }

        // Codes 28302 and 28303 show the server text when one is given.
        if (sendState == 3 && (errorFlag == 28302 || errorFlag == 28303) && StringUtils.isNotEmpty(errorString)) {
            ToastUtil.show(errorString);
        }

        // Both helpers check their own conditions, so they may insert nothing; when they do
        // insert, it happens after every send result that reaches this point.
        sendPromptMessage();

        sendNotifyMessage();

    }

    /**
     * Builds the input panel's extra-function buttons. Shortcut (102) appears when showShortcut is
     * 1, gift (103) unless giftHideStatus is 1, game (104) when showGame is 1 and gifts are not
     * hidden, and ward (105) only when wardStatus is 0.
     */
    private void buildBottomFunctions(int wardStatus, int showShortcut, int showGame, String funGoto) {
        List<SingleChatBottomBean> list = new ArrayList<>();

        if (showShortcut == 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 102;
            bean.resId = R.drawable.single_chat_input_ic_shortcut;
            bean.text = "快捷消息";
            bean.textColor = "#9A9EB9";
            list.add(bean);
        }

        if (AppSessionManager.getInstance().giftHideStatus != 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 103;
            bean.resId = R.drawable.ic_panel_gift_check;
            bean.text = "送礼物";
            bean.textColor = "#FF5B92";
            list.add(bean);
        }

        if (showGame == 1 && AppSessionManager.getInstance().giftHideStatus != 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 104;
            bean.resId = R.drawable.single_chat_input_ic_cube;
            bean.text = "游乐园";
            bean.textColor = "#9A9EB9";

            try {
                // The game link gets remoteUid added to its query string. The route prefix is
                // removed, the parameter is inserted, and the prefix is put back. Examples:
                // "page?a=1" becomes "page?remoteUid=42&a=1", "page?" becomes "page?remoteUid=42",
                // and "page" becomes "page?remoteUid=42".
                if (StringUtils.isEmpty(remoteUid)) {
                    bean.funGoto = funGoto;
                } else {
                    // 在网页地址的参数中加入 remoteUid
                    String sourceUrl = funGoto.replace("goto://WebView_Page_Protocol?sourceURL=", "");
                    String targetUrl;
                    if (sourceUrl.contains("?")) {
                        int indexOf = sourceUrl.indexOf("?");
                        if (indexOf == sourceUrl.length() - 1) {
                            targetUrl = sourceUrl + "remoteUid=" + remoteUid;
                        } else {
                            int queryStart = indexOf + 1;
                            targetUrl = sourceUrl.substring(0, queryStart) + "remoteUid=" + remoteUid + "&" + sourceUrl.substring(queryStart);
                        }
                    } else {
                        targetUrl = sourceUrl + "?remoteUid=" + remoteUid;
                    }
                    bean.funGoto = "goto://WebView_Page_Protocol?sourceURL=" + targetUrl;
                }
            } catch (Exception e) {
                bean.funGoto = funGoto;
            }

            list.add(bean);
        }

        if (wardStatus == 0) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 105;
            bean.resId = R.drawable.single_chat_input_ic_ward;
            bean.text = "守护";
            bean.textColor = "#9A9EB9";
            list.add(bean);
        }

        inputPanel.setMoreFunctions(list);
    }

    /**
     * Wires the view listeners. It needs the fields that initViews has just looked up, so it must
     * run after them; onNewIntent re-runs initViews and therefore also this method.
     */
    private void bindListeners() {
        // The guide seek bar only displays progress; it takes no touch or focus.
        guideSeekBar.setEnabled(false);
        guideSeekBar.setClickable(false);
        guideSeekBar.setFocusable(false);

        TextView kaiView = findViewById(R.id.tv_chat_kai);
        View closeXView = findViewById(R.id.iv_close_x);

        // Detects the soft keyboard from root-layout resizes: a shrink is taken as the keyboard
        // opening. Nothing here treats growth as closing; hideInputMethod resets the flag instead.
        resizeLayout.setOnResizeListener(new ResizeListenerLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                MDLog.i("slack", "OnResize..  h:" + h + ", oldh:" + oldh);
                if (h < oldh) {//软键盘显示
                    // Example with a screen height of 2000 px: a shrink from 1900 to 1700 is
                    // ignored because 1700 is above 1600 (80%). A shrink to 1200 marks the
                    // keyboard as shown, and because the 700 px difference exceeds 400 px (20%)
                    // the panel height is set and the list scrolls to its last item.
                    if (h > inputMaxHeight * .8) {
                        return;
                    }
                    isKeyboardShown = true;
                    inputPanel.setKeyboardShown(true);
                    int keyboardHeight = oldh - h;
                    if (keyboardHeight > inputMaxHeight * .2) {
                        inputPanel.setSoftKeyboardHeight(keyboardHeight);
                        if (chatAdapter.getItemCount() > 0) {
                            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        });

        headerTitle.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        closeVideoIcon.setOnClickListener(this);
        videoCallIcon.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // Touching the list closes the keyboard and any open input panel. Returning false lets the
        // list still handle the touch for scrolling.
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatActivity activity = ChatActivity.this;
                if (activity.isKeyboardShown) {
                    activity.hideInputMethod();
                }
                inputPanel.hidePanelIfShown();
                return false;
            }
        });
        realPersonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealPersonDialogFragment.newInstance(chatTitle, avatarUrl, remoteUid, otherSex)
                        .showDialog(getSupportFragmentManager());
            }
        });
        realNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameFragment.newInstance(chatTitle, avatarUrl, remoteUid, otherSex)
                        .showDialog(getSupportFragmentManager());
            }
        });
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(extraData)) {
                    RoomRouter.INSTANCE.gotoDatingRoom(getBaseActivity(), extraData, groupName, "p_message", "");
                }
            }
        });

        findViewById(com.pelrotia.xintian.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserFormatUtils.isOfficialUserId(remoteUid)) {
                    return;
                }
                showMoreMenu();
            }
        });
        intimacyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIntimacyClick();
            }
        });

        loverRoomEnterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takeMoneyIcon.getVisibility() == View.VISIBLE) {
                    EventLogger.logStateEvent("Im_msg_truelove_click", "", "1", "", "", "");
                } else {
                    EventLogger.logStateEvent("Im_msg_truelove_click", "", "0", "", "", "");
                }
                // When intimacy has reached the love-room level, the room opens and this chat
                // closes. Otherwise the open-condition dialog is shown, but only when a title and
                // at least one condition were loaded.
                if (intimacyLevel >= loveRoomOpenLevel) {
                    LoveRoomActivity.Companion.start(1, ChatActivity.this, remoteUid, chatTitle);
                    finish();
                } else if (StringUtils.isNotEmpty(openConditionTitle) && openConditions != null && openConditions.length > 0) {
                    LoveRoomOpenConditionDialog.Companion.newInstance(openConditionTitle, openConditions)
                            .showDialog(getSupportFragmentManager());
                }
            }
        });

        kaiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationLayout.setVisibility(View.GONE);
                NotifecationMainDialogFragment.newInstance(0).showDialog(getSupportFragmentManager());
            }
        });

        closeXView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the entry to the first unread session unless the user has closed it. After 3 seconds
     * the entry slides 64 dp to the right and stays there because fillAfter is set.
     */
    private void showSwitchMessageEntry() {
        SessionListManager sessionListManager = new SessionListManager();
        // The same SessionListManager is asked again on tap, so the session opened is the first
        // unread one at the moment of the tap, not when the entry was shown.
        if (!AppSessionManager.getInstance().isSwitchMessageClosed() && sessionListManager.getFirstUnreadSession() != null) {
            switchMessageLayout.setVisibility(View.VISIBLE);
            EventLogger.logClick("p_chat_swtichmessage");
            // 3 秒后将入口收起到屏幕边缘
            Observable.timer(3000L, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(new HnObserver() {
                @Override
                public void onHnNext(Object o) {
                    TranslateAnimation animation = new TranslateAnimation(0.0F, ViewOutlineUtils.dpToPx(64.0F), 0.0F, 0.0F);
                    animation.setDuration(250L);
                    animation.setFillAfter(true);
                    switchMessageLayout.startAnimation(animation);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    pendingDisposable = disposable;
                }
            });
            // The pending slide timer is disposed before switching to the other chat.
            switchMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logClick("c_chat_swtichmessage");
                    Session session = sessionListManager.getFirstUnreadSession();
                    if (session != null) {
                        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
                            pendingDisposable.dispose();
                        }
                        startChatWithGiftPanel(getBaseActivity(), session.fromid, session.name, session.avatar,
                                session.type, "chatTab", "p_message");
                    }
                }
            });
        } else {
            switchMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds dpValue to the current bottom margin rather than setting it, so every show must be
     * matched by an equal negative call: +44/-44 for the guide bar, +36/-36 for the quick-message
     * strip. The visibility checks around the guide-bar calls keep those two balanced.
     */
    private void adjustBottomMargin(float dpValue) {
        int margin = ViewOutlineUtils.dpToPx(dpValue);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, layoutParams.bottomMargin + margin);
        bottomContainer.setLayoutParams(layoutParams);
    }

    /**
     * Turns the guide fields of an incoming message into a RemainTimeBean and passes it to
     * renderGuideBar. Messages with no guideIncomeType leave the guide bar unchanged.
     */
    private void showGuideIncomeInfo(ChatMessage chatMessage) {
        if (StringUtils.isEmpty(chatMessage.getMessageEvent().guideIncomeType)) {
            return;
        }
        RemainTimeBean.Builder builder = new RemainTimeBean.Builder()
                .setShowGuide("1")
                .setGuideIncomeTyp(chatMessage.getMessageEvent().guideIncomeType)
                .setGuideTime(chatMessage.getMessageEvent().guideTime)
                .setGuideEndMill(chatMessage.getMessageEvent().guideEndMill)
                .setGuideType(chatMessage.getMessageEvent().guideType)
                .setBasicIncome(chatMessage.getMessageEvent().basicIncome)
                .setGuideIncome(chatMessage.getMessageEvent().guideIncome)
                .setFirstBaseIncome(chatMessage.getMessageEvent().firstBaseIncome);
        // For type "4" the reward list is wrapped as {"msgExtReward":[...]}, the shape
        // handleRewardBean parses into PayMessageListBean. The extra income and the first base
        // income are set to 0, so no first-payment entry is added from this path.
        if (StringUtils.isEqual(chatMessage.getMessageEvent().guideIncomeType, "4")) {
            String s = new Gson().toJson(chatMessage.getMessageEvent().msgExtReward);
            String extRewardJson = "{\"msgExtReward\":" + s + "}";
            builder.setMsgExtReard(extRewardJson).setguideExtIncome(0.0).setFirstBaseIncome(0.0);
        }

        renderGuideBar(builder.build());
    }

    /**
     * Loads the intimacy level icon into intimacyIcon, not a user avatar.
     */
    private void loadAvatar(String url) {
        ImageLoader.loadUrl(this, url, intimacyIcon);
    }

    /**
     * Draws or hides the reply-reward guide bar from a RemainTimeBean. With showGuide "1" it shows
     * the bar and starts a countdown, or draws the timed-out state. Any other value stops both
     * timers and hides the bar.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void renderGuideBar(RemainTimeBean bean) {
        if (StringUtils.isEqual("1", bean.getShowGuide())) {
            // The 44 dp margin is added only on the change from hidden to visible, keeping the
            // +44/-44 pairs of adjustBottomMargin balanced.
            if (guideLayout.getVisibility() == View.GONE) {
                adjustBottomMargin(44.0F);
            }
            guideLayout.setVisibility(View.VISIBLE);
            // Type "2" seeds the pay-message processor with a first-payment entry, but only when
            // it does not already hold one.
            if (bean.getGuideIncomeTyp().equals("2")) {
                PayMessageListBean.PayMessageBean payMessageBean = new PayMessageListBean.PayMessageBean();
                payMessageBean.isFristPayMessage = true;
                payMessageBean.baseIncome = bean.getFirstBaseIncome();
                payMessageBean.fristPayMessageReward = StringUtils.isNotEmpty(bean.getGuideIncome())
                        ? Double.parseDouble(bean.getGuideIncome()) : 0.0;
                payMessageBean.fristPayMessageEndTime = bean.getGuideEndMill();
                payMessageBean.fristGuideTime = bean.getGuideTime();
                if (payMessageProcessor == null) {
                    payMessageProcessor = new ProcessPayMessage();
                }
                if (!payMessageProcessor.checkFirstPayMsg()) {
                    payMessageProcessor.addData(payMessageBean);
                }
            }
            // Type "4" is handed entirely to handleRewardBean, which drives its own countdown
            // through handler message 103.
            if (StringUtils.isEqual(bean.getGuideIncomeTyp(), "4")) {
                handleRewardBean(bean);
                return;
            }
            // Type "1" with status "2" means the reward round is finished, so both countdown
            // messages are removed and the bar is hidden.
            if (StringUtils.isEqual(bean.getGuideIncomeTyp(), "1") && StringUtils.isEqual(bean.getStatus(), "2")) {
                this.handler.removeMessages(101);
                this.handler.removeMessages(103);
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    adjustBottomMargin(-44.0F);
                }
                guideLayout.setVisibility(View.GONE);
            } else if (TimeUtils.isWithinSeconds(bean.getGuideTime(), bean.getGuideEndMill())) {
                // The text picks one of two phrasings depending on whether the type is "1" and
                // inserts the guide time and income.
                String guideText = StringUtils.isEqual(bean.getGuideIncomeTyp(), "1")
                        ? bean.getGuideTime() + "\u79d2\u5185\u56de\u590d\u642d\u8baa\u53ef\u83b7\u5f97"
                        + bean.getGuideIncome() + "\u5143(\u542b\u989d\u5916\u5956\u52b1)"
                        : bean.getGuideTime() + "\u79d2\u5185\u56de\u590d\u804a\u5929\u53ef\u83b7\u5f97"
                        + bean.getGuideIncome() + "\u5143(\u542b\u989d\u5916\u5956\u52b1)";
                // The maximum is guideTime × 100, so the bar advances in hundredths of a second.
                // For guideTime 60 the maximum is 6000, and updateGuideProgress sets progress to
                // elapsed milliseconds ÷ 10.
                guideSeekBar.setMax(bean.getGuideTime() * 100);
                guideTimeText.setVisibility(View.VISIBLE);
                guideSeekBar.setThumb(getResources().getDrawable(com.pelrotia.matchmaker.R.drawable.ic_chat_thumb));
                guideSeekBar.setThumbOffset(0);
                durationView.setText(guideText);
                this.handler.removeMessages(101);
                Handler handler = this.handler;
                // Handler message 101 carries the bean and re-posts itself every 10 ms through
                // updateGuideProgress. Earlier 101 messages are removed first, so only one loop
                // runs.
                handler.sendMessage(handler.obtainMessage(101, bean));
                // needShow opens the keyboard after 100 ms (handler message 100); only the first
                // load from handleGuideInfo sets it.
                if (bean.isNeedShow()) {
                    this.handler.sendEmptyMessageDelayed(100, 100L);
                }
            } else {
                String guideText = StringUtils.isEqual(bean.getGuideIncomeTyp(), "1")
                        ? "\u5df2\u8d85\u65f6\uff0c\u56de\u590d\u642d\u8baa\u83b7\u5f97" + bean.getBasicIncome()
                        + "\u5143\u57fa\u7840\u6536\u76ca\uff0c\u53ca\u65f6\u56de\u590d\u5956\u52b1\u7ffb\u500d\u54e6"
                        : "\u5df2\u8d85\u65f6\uff0c\u56de\u590d\u804a\u5929\u53ea\u80fd\u83b7\u5f97"
                        + bean.getBasicIncome() + "\u5143/\u6761\u7684\u57fa\u7840\u6536\u76ca";
                // Timed out: the bar is filled completely, the remaining time shows zero and the
                // guide icon is hidden.
                guideSeekBar.setMax(bean.getGuideTime());
                guideSeekBar.setProgress(bean.getGuideTime());
                guideTimeText.setText("0\u79d2");
                durationView.setText(guideText);
                guideIconView.setVisibility(View.GONE);
            }
        } else {
            // Any showGuide other than "1" stops both countdown loops and hides the bar, giving
            // back its 44 dp margin only when it was visible.
            this.handler.removeMessages(101);
            this.handler.removeMessages(103);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                adjustBottomMargin(-44.0F);
            }
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the scrolling warning strip when the data config has a fakeTip text, and hides it
     * otherwise. The marquee only scrolls while the TextView is selected and focusable, which is
     * why those flags are set here.
     */
    private void showFakeTip(RelativeLayout tipLayout, LinearLayout clickLayout, TextView tipView) {
        if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null
                && StringUtils.isNotEmpty(UserManager.getInstance().getDataConfig().conf.fakeTip)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tipView.setSelected(true);
            tipView.setFocusable(true);
            tipView.setSingleLine(true);
            // A repeat limit of -1 makes the Android marquee scroll without end.
            tipView.setMarqueeRepeatLimit(-1);
            tipView.setFocusableInTouchMode(true);
            tipView.setText(UserManager.getInstance().getDataConfig().conf.fakeTip);
            // The target link is read from the config at tap time, not when the strip is shown.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotifyActionRouter.handleUri(ChatActivity.this.getBaseActivity(),
                            UserManager.getInstance().getDataConfig().conf.fakeTipGoto);
                }
            });
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void hideAudioCover() {
        View view = audioCoverView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the configured quick messages: the male list when the user's sex is "1", the
     * female list otherwise. Without a data config the strip is hidden.
     */
    private void showDefaultQuickMessages() {
        if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
            if (StringUtils.isEqual("1", UserManager.getInstance().getSex())) {
                showRecommendInfos(UserManager.getInstance().getDataConfig().conf.defaultMaleQuickMsg);
            } else {
                showRecommendInfos(UserManager.getInstance().getDataConfig().conf.defaultFemaleQuickMsg);
            }
            return;
        }
        quickShortcutView.setVisibility(View.GONE);
    }

    /**
     * The ViewStub can only be inflated once, so the inflated view is kept in audioCoverView and
     * later calls only change its visibility.
     */
    private void setAudioCoverVisibility(int visibility) {
        if (audioCoverView == null) {
            // the cover swallows all touches while it is shown
            (audioCoverView = ((ViewStub) findViewById(com.pelrotia.matchmaker.R.id.viewstub_audio_coverlayout)).inflate())
                    .setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
        audioCoverView.setVisibility(visibility);
    }

    /**
     * The presenter is built from chatInfoController and chatAdapterHelper, so it must run after
     * readIntentExtras and initViews; onCreate and onNewIntent keep that order.
     */
    private void initPresenter() {
        chatHolder = new ChatPresenter(getBaseActivity(), chatInfoController, chatAdapterHelper);
    }

    /**
     * Builds the menu from the follow state: when following, the items are profile, unfollow,
     * report, block and cancel; otherwise profile, report, block and cancel. The first label
     * depends on whether otherSex is "1".
     */
    private void showMoreMenu() {
        boolean following = hasLoaded;
        String hisPage = "\u4ed6\u7684\u4e3b\u9875";
        String[] items;
        if (following) {
            items = new String[5];
            items[0] = !StringUtils.isEqual(otherSex, "1") ? "\u5979\u7684\u4e3b\u9875" : hisPage;
            items[1] = "\u53d6\u6d88\u5173\u6ce8";
            items[2] = "\u4e3e\u62a5";
            items[3] = "\u62c9\u9ed1";
            items[4] = "\u53d6\u6d88";
        } else {
            items = new String[4];
            items[0] = !StringUtils.isEqual(otherSex, "1") ? "\u5979\u7684\u4e3b\u9875" : hisPage;
            items[1] = "\u4e3e\u62a5";
            items[2] = "\u62c9\u9ed1";
            items[3] = "\u53d6\u6d88";
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this, items);
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setItemListener(new ItemClickCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int position) {
                // The handler re-reads hasLoaded at tap time. Position 1 unfollows or reports,
                // position 2 reports or blocks, and position 3 blocks only when following, because
                // otherwise it is the cancel item; position 0 opens the profile.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3 && ChatActivity.this.hasLoaded) {
                                ChatActivity.this.showBlockDialog();
                            }
                        } else if (ChatActivity.this.hasLoaded) {
                            ChatActivity.this.showReportDialog();
                        } else {
                            ChatActivity.this.showBlockDialog();
                        }
                    } else if (ChatActivity.this.hasLoaded) {
                        ChatActivity.this.unfollowUser();
                    } else {
                        ChatActivity.this.showReportDialog();
                    }
                } else {
                    ChatActivity activity = ChatActivity.this;
                    PersonProfilerActivity.launchWithSource(activity, activity.remoteUid, -1, "from_im");
                }
            }
        });
    }

    /**
     * Creates the single muted, looping player for the partner's intro video. A player that
     * already exists is kept.
     */
    private void initVideoPlayer() {
        if (videoPlayer != null) {
            return;
        }
        ExoPlayer player = videoPlayer = new ExoPlayer.Builder(this).build();
        videoView.setPlayer(player);
        // The view is clipped to a rounded rectangle with a 15 px corner radius.
        videoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15.0F);
            }
        });
        videoView.setClipToOutline(true);
        videoPlayer.setVolume(0.0F);
        // 2: repeat all
        videoPlayer.setRepeatMode(2);
        // The tag on closeVideoIcon records that a first frame has already been rendered. The tag
        // stays on the view after releasePlayer, so a player created later shows the close icon at
        // its first frame.
        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // 26: first frame rendered; the cover is shown from the second time on
                if (ChatActivity.this.closeVideoIcon.getTag() == null) {
                    if (events.contains(26)) {
                        ChatActivity.this.closeVideoIcon.setTag(Integer.valueOf(26));
                    }
                } else if (events.contains(26)) {
                    ChatActivity.this.closeVideoIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Every 30 seconds the remote info is refreshed with isFirst true, so applyChatInfo is not
     * re-run by polling. onPause disposes the subscription.
     */
    private void startPolling() {
        subscription = Observable.interval(30L, TimeUnit.SECONDS).subscribe(tick -> queryRemoteInfo2(true, null));
    }

    /**
     * Colours each ASCII digit of the text separately. Example: "3 gifts in 10 min" colours '3',
     * '1' and '0'. Span flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
     */
    private SpannableString highlightDigits(String text) {
        if (StringUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FE377F")), i, i + 1, 17);
            }
        }
        return spannable;
    }

    private void showQuickShortcuts(List<Info> infoList) {
        StatUtil.logStateEvent("Im_msg_quick_show", "", "" + hasShortCutMsg, "", "", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        quickShortcutView.setVisibility(View.VISIBLE);
        // Each call adds 36 dp to the bottom margin whatever the strip's current visibility;
        // onQuickMessageSent removes 36 dp once when it hides a visible strip.
        adjustBottomMargin(36.0F);
        quickShortcutView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<Info, BaseViewHolder> chatShortCutAdapter = new ChatShortCutAdapter(infoList);
        quickShortcutView.setAdapter(chatShortCutAdapter);
        chatShortCutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final Info info = (Info) baseQuickAdapter.getData().get(i);
                if (UserManager.getInstance().getUser() != null) {
                    StatUtil.logStateEvent("Im_msg_quick_click", "", "" + hasShortCutMsg, "", "", "");
                    // A tap first passes the real-person check; the send runs only in its
                    // onSuccess. Errors and the guide callback do nothing.
                    AuthCheckHelper.instance.checkRealPeople(getBaseActivity(), 2, remoteUid,
                            new RealPeopleGuideHelper.RealPeopleGuideCallback() {
                        @Override
                        public void onSuccess() {
                            // In a "msg" session, once the user's stored send count reaches the
                            // threshold, the avatar-upload dialog comes first, and the message is
                            // sent only if that dialog was not shown.
                            if ("msg".equals(sessionType) && canSendMoreThreeTimes()) {
                                UpAvatarDialog.Companion.show(getBaseActivity(),
                                        UpAvatarDialog.Companion.getTypeChat(),
                                        new UpAvatarDialog.OnUploadAvatarShowListener() {
                                    @Override
                                    public void onShowResult(boolean isShow) {
                                        if (!isShow) {
                                            boolean sent = true;
                                            // Type 0 sends the text through onInputCommand and
                                            // type 2 sends a stored voice by guid and duration.
                                            // Any other type sends nothing but still counts as
                                            // sent, so the strip hides.
                                            if (info.getItemType() == 0) {
                                                chatHolder.onInputCommand(null, info.getContent(), "1");
                                            } else if (info.getItemType() == 2) {
                                                sent = chatHolder.canHandleInput("", info.getGuid(), "" + info.getDuration(), "1");
                                            }
                                            if (sent) {
                                                onQuickMessageSent();
                                            }
                                        }
                                    }
                                });
                            } else {
                                boolean sent = true;
                                if (info.getItemType() == 0) {
                                    chatHolder.onInputCommand(null, info.getContent(), "1");
                                } else if (info.getItemType() == 2) {
                                    sent = chatHolder.canHandleInput("", info.getGuid(), "" + info.getDuration(), "1");
                                }
                                if (sent) {
                                    onQuickMessageSent();
                                }
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {

                        }

                        @Override
                        public void onShowGuide() {

                        }
                    });
                }
            }
        });
    }

    /**
     * A negative level is returned when no unlock level is known; no toast is shown then.
     */
    private void showIntimacyToast(int intimacyLevel) {
        if (intimacyLevel < 0){
            return;
        }
        ToastUtil.show("亲密度" + intimacyLevel + "级后可用，快发消息或送礼物吧~");
    }

    /**
     * Uses dialog type TYPE_4 when feature "18" is unlocked; otherwise TYPE_0 for a user of sex
     * "1" and TYPE_1 for everyone else. The level key comes from findKeyByValueContaining("18").
     */
    private void showInviteDialog(boolean autoInvite) {
        if (ShortCutManager.isFeatureUnlocked("18", dateEnableMap, intimacyLevel)) {
            StatUtil.logSimpleClick("click_date_enable");
            InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_4, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
        } else {
            StatUtil.logSimpleClick("click_date_disable");

            if (StringUtils.isEqual("1", UserManager.getInstance().getSex())) {
                InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_0, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
            } else {
                InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_1, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * The launch helpers chain with defaults: startChat uses session "msg" and innerSource "", the
     * next two fill in innerSourceV2 "" and showGiftPanel "0", and startChatWithShowGift builds
     * the Intent.
     */
    public static void startChat(Activity activity, String uid, String name, String avatar) {
        startChatWithSessionType(activity, uid, name, avatar, "msg", "");
    }

    /**
     * Compares only month and day in the default time zone; the year is not part of the pattern.
     * Used to show the intro video at most once per day after the user closed it.
     */
    private boolean isSameDay(long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date()).equals(format.format(Long.valueOf(endTime)));
    }

    public static void startChatWithSource(Activity activity, String uid, String name, String avatar, String sessionType) {
        startChatWithSessionType(activity, uid, name, avatar, sessionType, "");
    }

    /**
     * True once the stored per-user send count has reached pageIndex from AppSessionManager.
     */
    private boolean canSendMoreThreeTimes(){
        return GiftPrefs.getInt(this, "yet_send_three_time" + UserManager.getInstance().getUid(), 0) >= AppSessionManager.getInstance().pageIndex;
    }

    public static void startChatWithSessionType(Activity activity, String uid, String name, String avatar, String sessionType, String innerSource) {
        startChatWithGiftPanel(activity, uid, name, avatar, sessionType, innerSource, "");
    }

    public static void startChatWithGiftPanel(Activity activity, String uid, String name, String avatar, String sessionType, String innerSource, String innerSourceV2) {
        startChatWithShowGift(activity, uid, name, avatar, sessionType, "0", innerSource, innerSourceV2);
    }

    /**
     * The int flags are stored as strings, and only "1" triggers an action after the remote info
     * has loaded.
     */
    public static void startChatWithAutoActions(Activity activity, String uid, String name, String avatar,
                                                String sessionType, String from, String innerSourceV2, int autoChangeWx, int autoAudioTelephone) {
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", "0");
        intent.putExtra("innerSource", from);
        intent.putExtra("autoChangeWx", "" + autoChangeWx);
        intent.putExtra("autoAudioTelephone", "" + autoAudioTelephone);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        // Android delivers no result for a negative request code, so -1 starts the chat without
        // expecting onActivityResult.
        activity.startActivityForResult(intent, -1);
    }

    /**
     * Plays the message's voice from the start through the shared listener, which refreshes the
     * list and handles the proximity sensor.
     */
    private void playAudio(ChatMessage audioMessage) {
        AudioPlayManager playManager = AudioPlayManager.getInstance();
        playManager.setSource(audioMessage, getAudioPlayListener());
        playManager.play(0L);
    }

    /**
     * Like startChatWithAutoActions but also sets the invite, keyboard and choicenessGreat flags;
     * the latter becomes chatKind and triggers the one-time tip in sendNotifyMessage.
     */
    public static void startChatWithInviteOptions(Activity activity, String uid, String name, String avatar,
                                                  String sessionType, String from, String innerSourceV2, int autoChangeWx, int autoAudioTelephone, int autoInviteDating, int autoShowKeyboard, int choicenessGreatMale) {
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", "0");
        intent.putExtra("innerSource", from);
        intent.putExtra("autoChangeWx", "" + autoChangeWx);
        intent.putExtra("autoAudioTelephone", "" + autoAudioTelephone);
        intent.putExtra("autoInviteDating", "" + autoInviteDating);
        intent.putExtra("autoShowKeyboard", "" + autoShowKeyboard);
        intent.putExtra("choicenessGreat", "" + choicenessGreatMale);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        activity.startActivityForResult(intent, -1);
    }

    /**
     * Converts a received gift into a play bean and queues it. Sender and receiver get a fixed
     * default avatar when theirs is empty.
     */
    private void playGiftAnimation(ChatGiftBean chatGiftBean) {
        //显示礼物
        SendGiftInfoBean infoBean = new SendGiftInfoBean();
        infoBean.setVideoGiftInfo(chatGiftBean.getVgift_info());
        infoBean.setGift_color(chatGiftBean.getGift_color());
        GiftReceiver receiver = new GiftReceiver();
        if (StringUtils.isNotEmpty(chatGiftBean.getReceiver().avatar)) {
            receiver.setAvatar(chatGiftBean.getReceiver().avatar);
        } else {
            receiver.setAvatar("https://cdn.example/w/u/others/2019/10/23/1571818686087-default_avatar.png");
        }
        receiver.setId(chatGiftBean.getReceiver().uid);
        receiver.setName(chatGiftBean.getReceiver().name);
        infoBean.setReceiver(receiver);
        infoBean.setPagInfo(chatGiftBean.getLuckyGiftEffect());

        GiftSenderBean gsb = new GiftSenderBean();
        if (StringUtils.isNotEmpty(chatGiftBean.getSender().avatar)) {
            gsb.setAvatar(chatGiftBean.getSender().avatar);
        } else {
            gsb.setAvatar("https://cdn.example/w/u/others/2019/10/23/1571818686087-default_avatar.png");

        }

        gsb.setMomoid(chatGiftBean.getSender().uid);
        gsb.setName(chatGiftBean.getSender().name);
        infoBean.setSender(gsb);
        infoBean.setEffectNum(chatGiftBean.getVgift_info().getEffectNum());
        ContinuityGiftPlayBean playBean = ContinuityGiftPlayBean.fromSendGiftInfoBean(infoBean);
        // The play manager is created once and queues the animations that follow.
        if (giftPlayManager == null) {
            giftPlayManager = new GiftContinuityGiftPlayManager(giftPlayView, 71);
        }
        giftPlayManager.addGiftAnim(playBean);
    }

    public static void startChatWithShowGift(Activity activity, String uid, String name, String avatar,
                                             String sessionType, String showGiftPanel, String innerSource, String innerSourceV2) {
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", showGiftPanel);
        intent.putExtra("innerSource", innerSource);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        activity.startActivityForResult(intent, -1);
    }

    /**
     * 下载消息的媒体文件，完成后再发送
     *
     * @param message 待下载的消息
     */
    private boolean downloadChatImage(ChatMessage message) {
        // The downloading flag keeps a second tap from starting a second task for the same message
        // while one is running. The method returns false in every case.
        if (!message.downloading) {
            message.downloading = true;
            DownloadCallback<File> downloadCallback = new DownloadCallback<File>() {
                @Override
                public void onSuccess(File data) {
                    message.downloading = false;
                    // When the screen is closing, the file reference is dropped and nothing is
                    // played.
                    if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
                        message.audioFile = null;
                        return;
                    }
                    // A missing or absent file is reported as a network error and sent to the play
                    // listener's onError2, which resets the audio mode.
                    if (data == null || !data.exists()) {
                        message.audioFile = null;
                        ToastUtil.showError("当前无网络，请检查网络连接");
                        getAudioPlayListener().onError2(message);
                        return;
                    }

                    playAudio(message);
                }
            };
            // Type 20 messages go through VoiceSendTask and all others through VoiceDownloadTask.
            // Either one reports back to the same callback.
            ErrorHandlers.execute(2, getPageId(), message.getType() == 20
                    ? new VoiceSendTask(message, downloadCallback)
                    : new VoiceDownloadTask(message, downloadCallback));
        }
        return false;
    }

    private void startChatVideoPlayback() {
        if (!StringUtils.isNotEmpty(remoteUid) || !StringUtils.isNotEmpty(videoUrl)) {
            rootLayout.setVisibility(View.GONE);
            releasePlayer();
            return;
        }
        // 每天会话视频播放都只一次
        long m = GiftPrefs.getLong(getBaseActivity(), remoteUid + "chat_video_play", 0L);
        // The close button stores the close time under remoteUid + "chat_video_play"; when that
        // time falls on today's month and day, the video is not shown again. A key that was never
        // set reads as 0.
        boolean sum = isSameDay(m);
        if (sum) {
            return;
        }
        // The player is created on demand, and the container becomes visible before playback
        // starts.
        initVideoPlayer();
        rootLayout.setVisibility(View.VISIBLE);
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        videoPlayer.setMediaItem(mediaItem);
        videoPlayer.prepare();
        videoPlayer.play();
    }

    /**
     * 图片防诈骗行为
     *
     * @param result 选择的图片
     */
    private void checkPhotosSpam(final ArrayList<Photo> result) {
        // Each photo with a temp path is decoded and checked on its own. Photos judged clean are
        // sent with sendImageMessage, those judged spam only produce a toast, and a failed check
        // only logs, so that photo is not sent.
        if (ListUtils.isNotEmpty(result)) {
            for (final Photo photo : result) {
                if (StringUtils.isEmpty(photo.tempPath)) {
                    continue;
                }
                MDLog.e(TAG, "width = " + photo.width + "height = " + photo.height);
                Bitmap bmp = BitmapFactory.decodeFile(photo.tempPath);
                antiSpamChecker.predictSpam(bmp, new JusticeResult.OnSpamCallback() {
                    @Override
                    public void onFailure(int reason, String msg) {
                        MDLog.e(TAG, "ec = " + reason + "msg = " + msg);
                    }

                    @Override
                    public void onSpamCallback(Boolean isSpam, String reason, JusticeResult.CommonResult commonResult) {
                        if (isSpam) {
                            if (StringUtils.isNotEmpty(reason)) {
                                ToastUtil.show("您发送的照片不符合规范: " + reason);
                            } else {
                                ToastUtil.show("您发送的照片不符合规范");
                            }
                        } else {
                            sendImageMessage(photo);
                        }

                    }
                });
            }
        }
    }

    /**
     * Inserts the local message-cost tip (type 13, source "-13") into a non-friend, non-official
     * chat. It requires a non-zero nextSessionOffset, permission to send gifts, hasLoaded2 and at
     * least one stored message matching the receive query.
     */
    private void sendPromptMessage() {
        if (chatInfoController.isEnabled() || UserFormatUtils.isOfficialUserId(remoteUid) || AppSessionManager.getInstance().nextSessionOffset == 0) {
            return;
        }
        if (!chatAdapterHelper.isGiftSendAllowed()) {
            return;
        }
        if (!hasLoaded2) {
            return;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setDirection(1);
        chatMessage.setSenderId(remoteUid);
        chatMessage.setCategory("msg");
        List<ChatMessage> chatMessages = ImMessageStore.getInstance().queryMessages("msg", remoteUid, new String[]{"receive"}, new String[]{"1"});
        if (!ListUtils.isNotEmpty(chatMessages)) {
            return;
        }
        ChatMessage sendMessage = new ChatMessage();
        sendMessage.setCategory("msg");
        sendMessage.setSenderId(AppSessionManager.getInstance().getUid());
        sendMessage.setDirection(0);
        sendMessage.setSelf(true);
        sendMessage.setRemoteId(remoteUid);

        RoomMessageEvent oneMessageEvent = new RoomMessageEvent();
        // The tip text is MatchmakerConstants.messageCostTipText formatted with chatImNum.
        oneMessageEvent.setText(String.format(MatchmakerConstants.messageCostTipText, chatImNum));
        oneMessageEvent.setContentSource("-13");
        sendMessage.setText(String.format(MatchmakerConstants.messageCostTipText, chatImNum));
        sendMessage.setTimestamp(System.currentTimeMillis());
        sendMessage.setEvent(oneMessageEvent);
        sendMessage.setType(13);

        ImMessageThread.getInstance().sendMessage(sendMessage);

        addMessageToList(sendMessage);

        // Clearing the flag limits the tip to one insertion until handler message 12 sets it
        // again.
        hasLoaded2 = false;
    }

    /**
     * Parses the bean's reward JSON into the pay-message processor and then draws the bar from it.
     * When there is no reward JSON, the bar is drawn from what the processor already holds.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void handleRewardBean(RemainTimeBean bean) {
        if (StringUtils.isNotEmpty(bean.getMsgExtReard())) {
            try {
                if (bean.isNeedShow()) {
                    handler.sendEmptyMessageDelayed(100, 100);
                }
                // The JSON has the shape {"msgExtReward":[...]} that handleGuideInfo and
                // showGuideIncomeInfo build.
                PayMessageListBean payMsg = new Gson().fromJson(bean.getMsgExtReard(), PayMessageListBean.class);
                if (payMessageProcessor == null) {
                    payMessageProcessor = new ProcessPayMessage();
                }
                double firstBaseIncome = bean.getFirstBaseIncome();
                // 如果有首次基础收益
                if (firstBaseIncome > 0) {
                    // The first-base-income entry is added before the list entries.
                    PayMessageListBean.PayMessageBean firstBaseBean = new PayMessageListBean.PayMessageBean();
                    firstBaseBean.isFristPayMessage = true;
                    firstBaseBean.baseIncome = bean.getFirstBaseIncome();
                    firstBaseBean.fristPayMessageReward = StringUtils.isNotEmpty(bean.getGuideIncome()) ? Double.parseDouble(bean.getGuideIncome()) : 0;
                    firstBaseBean.fristPayMessageEndTime = bean.getGuideEndMill();
                    firstBaseBean.fristGuideTime = bean.getGuideTime();
                    payMessageProcessor.addData(firstBaseBean);
                }
                payMessageProcessor.addData(payMsg.msgExtReward);
                updateGuideIncomeView(bean);
            } catch (JsonSyntaxException e) {
                // On malformed JSON the trace is printed and the bar is left as it was; the
                // keyboard message may already have been posted.
                e.printStackTrace();
            }
        } else {
            updateGuideIncomeView(bean);
        }

    }

    /**
     * Draws the type "4" reward bar from the processor's current entry and starts handler message
     * 103. It does nothing before initPresenter, and assumes payMessageProcessor has already been
     * created.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateGuideIncomeView(RemainTimeBean bean) {
        if (chatHolder == null) {
            return;
        }
        // A non-zero match or visit count hides the bar and stops both loops instead.
        if (AppSessionManager.getInstance().matchCount != 0 || AppSessionManager.getInstance().visitCount != 0) {
            handler.removeMessages(101);
            handler.removeMessages(103);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                adjustBottomMargin(-44.0F);
            }
            guideLayout.setVisibility(View.GONE);
            return;
        }

        // process() yields the time, price and end time of the current entry, or a timed-out
        // result.
        ProcessPayMessage.MessageResultBean result = payMessageProcessor.process();
        if (!result.isTimeOut) {
            // A new bean is built from the processor result, keeping only the type and showGuide
            // of the old one.
            bean = new RemainTimeBean.Builder()
                    .setGuideIncomeTyp(bean.getGuideIncomeTyp())
                    .setGuideTime(result.time)
                    .setGuideIncome(String.valueOf(result.price))
                    .setGuideEndMill(result.endTime)
                    .setShowGuide(bean.getShowGuide())
                    .build();

            guideSeekBar.setMax(bean.getGuideTime() * 100);
            guideTimeText.setVisibility(View.VISIBLE);
            guideSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_chat_thumb));
            guideSeekBar.setThumbOffset(0);
            String suffix;
            // Times under 3600 seconds use the 60-second wording and longer ones the one-hour
            // wording; case 103 in onHandleMessage uses the same split.
            if (bean.getGuideTime() < 3600) {
                suffix = "60秒";
            } else {
                suffix = "一小时";
            }
            String tipText = suffix + "内回复聊天可获得" + bean.getGuideIncome() + "元(含额外奖励)";
            durationView.setText(tipText);
            handler.removeMessages(103);
            handler.removeMessages(101);

            // Handler message 103 refreshes the amount with getMoney and then runs
            // updateGuideProgress, which re-posts 103 every 10 ms.
            handler.sendMessage(handler.obtainMessage(103, bean));
            guideIconView.setVisibility(View.VISIBLE);
        } else {
            // Timed out: the bar shows the base price, is full, and the icon is hidden.
            String tipText = "已超时，回复获得" + result.price + "元基础收益，及时回复奖励翻倍";
            guideSeekBar.setMax(result.time);
            guideSeekBar.setProgress(result.time);
            guideTimeText.setText("0秒");
            durationView.setText(tipText);
            guideIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to start a random task with this partner. A non-zero ec or a request failure
     * only shows a toast; showing the task is left to queryRandomTask and the RandomTaskInfoBean
     * event.
     */
    private void triggerRandomTask() {
        ApiHelper.getApiService().triggerRandomTaskInfo(remoteUid)
                .compose(TheadHelper.applySchedulers())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    final int ec = jsonObject.optInt("ec");
                    final String em = jsonObject.optString("em");
                    if (ec != 0) {
                        ToastUtil.show(em);
                    }
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                });
    }

    /**
     * Inserts the daily-selection tip (type 13, source "-19") once after a send when the entry
     * flag is a non-zero number. Example: chatKind "1" inserts the tip and sets the flag to "0",
     * so later sends skip it.
     */
    private void sendNotifyMessage() {
        if (StringUtils.isEmpty(chatInfoController.getExtraInfo()) || Integer.parseInt(chatInfoController.getExtraInfo()) == 0) {
            return;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setDirection(1);
        chatMessage.setSenderId(remoteUid);
        chatMessage.setCategory("msg");


        ChatMessage sendMessage = new ChatMessage();
        sendMessage.setCategory("msg");
        sendMessage.setSenderId(AppSessionManager.getInstance().getUid());
        sendMessage.setDirection(0);
        sendMessage.setSelf(true);
        sendMessage.setRemoteId(remoteUid);

        RoomMessageEvent oneMessageEvent = new RoomMessageEvent();
        oneMessageEvent.setText(MatchmakerConstants.dailySelectionTipText);
        oneMessageEvent.setContentSource("-19");
        sendMessage.setText(MatchmakerConstants.dailySelectionTipText);
        sendMessage.setTimestamp(System.currentTimeMillis());
        sendMessage.setEvent(oneMessageEvent);
        sendMessage.setType(13);

        ImMessageThread.getInstance().sendMessage(sendMessage);
        addMessageToList(sendMessage);
        chatInfoController.setExtraInfo("0");
    }

    /**
     * Handles a history page from ImMessageThread. A non-empty page is reversed and inserted at
     * index 0, ahead of the rows already shown, and its unread incoming messages are marked read.
     */
    private void handleLoadedMessages(Message msg) {
        List<ChatMessage> messageList = (List<ChatMessage>) msg.obj;
        if (messageList != null && !messageList.isEmpty()) {
            refreshLayout.setRefreshing(false);
            // After the reverse, the page is inserted as one block at index 0, so it ends up above
            // everything already in the list.
            Collections.reverse(messageList);
            chatAdapter.addItems(messageList, 0);
            MDLog.i("match_maker", "后去adapter的size：" + chatAdapter.getItemCount() + "::::messageListSize:" + messageList.size());
            chatRecyclerView.setItems(lastSeq, messageList);
            // Only "msg" sessions send read receipts. Incoming messages with an id that are not
            // guide notices (source "-11") and are not already status 4 are marked 4, written
            // back, and their ids collected with '|'.
            if ("msg".equals(sessionType)) {
                StringBuilder stringBuilder = new StringBuilder();
                String senderName = "";
                for (int i = 0; i < messageList.size(); i++) {
                    if (StringUtils.isNotEmpty(messageList.get(i).getMessageId()) && messageList.get(i).getDirection() == 1 &&
                            !"-11".equals(messageList.get(i).getEvent().getContentSource())
                            && messageList.get(i).getStatus() != 4) {
                        stringBuilder.append(messageList.get(i).getMessageId());
                        stringBuilder.append("|");
                        senderName = messageList.get(i).getSenderName();
                        messageList.get(i).setStatus(4);
                        ImMessageThread.getInstance().deliverMessage(messageList.get(i));
                    }
                }
                if (StringCheckUtil.hasText(stringBuilder) && StringUtils.isNotEmpty(AppSessionManager.getInstance().deviceName)
                        && AppSessionManager.getInstance().getUser() != null && AppSessionManager.getInstance().getUser().userProfile != null) {
                    // The trailing '|' is removed: ids a and b collect as "a|b|" and are sent as
                    // "a|b". senderName holds the name from the last matching message.
                    String readIds = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                    EventLogger.recordMsgRead(AppSessionManager.getInstance().deviceName, readIds, remoteUid, AppSessionManager.getInstance().getUid(),
                            senderName, AppSessionManager.getInstance().getUser().userProfile.sex, chatId);
                    sendMessageRead(readIds);
                }

            }
            loadUserBorder();
        } else {
            // An empty page shows the no-more-history toast only when the user pulled to refresh;
            // an empty first load stays silent.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                ToastUtil.show("没有更多聊天记录");
            }
        }
    }

    /**
     * Shows the time left until lastMessageTime as minutes and seconds, then re-posts itself on
     * the view every second until the expiry is reached. Females get no countdown.
     */
    private void updateCountdown() {
        if (AppSessionManager.isFemale() || taskCountdownView == null) {
            countdownRunning = false;
            return;
        }
        if (AppSessionManager.isFemale()) {
            countdownRunning = false;
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();

        // Once the expiry has passed, the text is cleared. The banner is hidden only when the
        // countdown used the non-drawable view; fromNewIntent is re-armed and the chain stops.
        if (currentTimeMillis >= lastMessageTime) {
            taskCountdownView.setText("");
            if (taskCountdownView == taskCountdownOne) {
                bannerLayout.setVisibility(View.GONE);
            }
            fromNewIntent = true;
            countdownRunning = false;
            return;
        }

        // Examples: 754 s left shows "12" minutes and 34 seconds, 65 s shows "01" and 05, and 30 s
        // shows "00" and 30. In the zero-minute branch nothing is subtracted because the seconds
        // are already under 60.
        long differenceInSeconds = (lastMessageTime - System.currentTimeMillis()) / 1000;
        long mins = differenceInSeconds / 60;
        StringBuilder builder = new StringBuilder();
        if (mins >= 10) {
            builder.append(mins);
            differenceInSeconds = differenceInSeconds - mins * 60;
        } else if (mins == 0) {
            builder.append("00");
        } else {
            builder.append("0");
            builder.append(mins);
            differenceInSeconds = differenceInSeconds - mins * 60;
        }
        builder.append("分");

        if (differenceInSeconds >= 10) {
            builder.append(differenceInSeconds);
            builder.append("秒");
        } else if (differenceInSeconds == 0) {
            builder.append("00秒");
        } else {
            builder.append("0");
            builder.append(differenceInSeconds);
            builder.append("秒");
        }

        taskCountdownView.setText(builder.toString());
        // Each tick schedules the next one; the chain ends only in the early returns above.
        taskCountdownView.postDelayed(() -> {
            updateCountdown();
        }, 1000);
    }

    /**
     * Loads the partner's random task. A null result or needShow false hides the banner; a request
     * failure shows the error text and hides it.
     */
    private void queryRandomTask() {
        ApiHelper.getApiService().queryRandomTaskInfo(remoteUid)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(randomTaskInfoBean -> {
                    if (randomTaskInfoBean == null) {
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // todayHasTask false stops sends from triggering a task.
                    if (!randomTaskInfoBean.todayHasTask) {
                        fromNewIntent = false;
                    }

                    if (!randomTaskInfoBean.needShow) {
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.GONE);
                        }
                        return;
                    }

                    showRandomTask(randomTaskInfoBean);
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                    if (bannerLayout != null) {
                        bannerLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Computes progress from the time left: for guideTime 60 and 15000 ms left, (60000 − 15000) ×
     * 100 / 1000 = 4500 of 6000. The message is re-posted every 10 ms while time remains; at zero,
     * renderGuideBar redraws the bar in its timed-out state.
     */
    private void updateGuideProgress(Message msg) {
        RemainTimeBean bean = (RemainTimeBean) msg.obj;
        double v = TimeUtils.remainingMillis(bean.getGuideEndMill());
        int progress = (int) ((bean.getGuideTime() * 1000L - v) * 100 / 1000);
        guideSeekBar.setProgress(progress < 0 ? 0 : progress);
        String s = TimeUtils.formatDuration(bean.getGuideEndMill());
        guideTimeText.setText(s);
        if (v > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(msg.what, msg.obj), 10);
        } else {
            renderGuideBar(bean);
        }
    }

    /**
     * Inserts a local message of the given type and content source, stores it and appends it. The
     * RoomMessageEvent handler uses it for the "-11" notice.
     */
    private void sendTextEvent(String sendText, int type, String eventSource) {
        ChatMessage sendMessage = new ChatMessage();
        sendMessage.setCategory("msg");
        sendMessage.setSenderId(AppSessionManager.getInstance().getUid());
        sendMessage.setDirection(0);
        sendMessage.setSelf(true);
        sendMessage.setRemoteId(remoteUid);

        RoomMessageEvent oneMessageEvent = new RoomMessageEvent();
        oneMessageEvent.setText(sendText);
        oneMessageEvent.setContentSource(eventSource);
        sendMessage.setText(sendText);
        sendMessage.setTimestamp(System.currentTimeMillis());
        sendMessage.setEvent(oneMessageEvent);
        sendMessage.setType(type);
        ImMessageThread.getInstance().sendMessage(sendMessage);

        addMessageToList(sendMessage);
    }

    /**
     * Draws the random-task banner for male users. A drawable task becomes a claim button with its
     * countdown in giftCountView; otherwise a tap shows the notice dialog, the title's digits are
     * highlighted, and the countdown goes into taskCountdownOne.
     */
    private void showRandomTask(RandomTaskInfoBean randomTaskInfoBean) {
        if (bannerLayout == null || taskCountdownOne == null || giftCountView == null || chatBackgroundView == null) {
            return;
        }
        if (AppSessionManager.isFemale()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        taskCountdownOne.setText("");
        giftCountView.setText("");

        bannerLayout.setVisibility(View.VISIBLE);
        if (randomTaskInfoBean.canDraw) {
            fromNewIntent = true;
            bannerLayout.setOnClickListener(view -> {
                EventLogger.logStateEvent("random_task_source_click", "", randomTaskInfoBean.randomType, "", "1", "");
                drawTaskReward();
            });
            chatBackgroundView.setVisibility(View.VISIBLE);
            taskCountdownView = giftCountView;
        } else {
            // An undrawable task stops sends from triggering a new task until the countdown ends.
            fromNewIntent = false;
            EventLogger.logStateEvent("random_task_source_show", "", randomTaskInfoBean.randomType, "", "", "");
            bannerLayout.setOnClickListener(view -> {
                EventLogger.logStateEvent("random_task_source_click", "", randomTaskInfoBean.randomType + "", "", "0", "");
                RandomTaskNoticeDialog taskNoticeDialog = RandomTaskNoticeDialog.newInstance(StringUtils.isEmpty(randomTaskInfoBean.title) ? "" : randomTaskInfoBean.title,
                        StringUtils.isEmpty(randomTaskInfoBean.desc) ? "" : randomTaskInfoBean.desc, lastMessageTime);
                taskNoticeDialog.showDialog(getSupportFragmentManager());
            });
            chatBackgroundView.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(randomTaskInfoBean.title)) {
                giftCountView.setText(highlightDigits(randomTaskInfoBean.title));
            } else {
                giftCountView.setText("");
            }
            taskCountdownView = taskCountdownOne;
        }
        if (StringUtils.isNotEmpty(randomTaskInfoBean.desc)) {
            bannerTextView.setText(randomTaskInfoBean.desc);
        } else {
            bannerTextView.setText("");
        }

        // The countdown starts only when it is not already running; a running chain picks up the
        // new expiry and target view on its next tick.
        lastMessageTime = randomTaskInfoBean.expire;
        if (!countdownRunning) {
            countdownRunning = true;
            updateCountdown();
        }
    }

    /**
     * Inserts a local image message (type 110) that shows the local file for both sizes, then
     * queues the upload. The upload result comes back as a ChatPictureEvent, which
     * onMessageEventPicture passes to chatHolder.onMediaSend with the real URLs.
     */
    private void sendImageMessage(Photo photo) {
        ChatMessage sendMessage = new ChatMessage();
        sendMessage.setCategory("msg");
        sendMessage.setSenderId(AppSessionManager.getInstance().getUid());
        sendMessage.setDirection(0);
        sendMessage.setSelf(true);
        sendMessage.setRemoteId(remoteUid);

        RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
        String shortDescription = "";

        roomMessageEvent.setText(shortDescription);
        roomMessageEvent.setContentSource("-1");

        // The ext JSON keeps the width, height and local paths so the row can be drawn before the
        // upload finishes.
        Map<String, Object> map = new HashMap<>();
        map.put("imageWidth", photo.width);
        map.put("imageHeight", photo.height);
        map.put("imageSmall", photo.getTempPath());
        map.put("imageBig", photo.getTempPath());

        roomMessageEvent.setExt(new Gson().toJson(map));
        roomMessageEvent.setDisplayType("110");

        sendMessage.setText(shortDescription);
        sendMessage.setTimestamp(System.currentTimeMillis());
        sendMessage.setEvent(roomMessageEvent);
        sendMessage.setType(110);
        // A random UUID is set before the message is stored.
        sendMessage.setUuid(UUID.randomUUID().toString());

        ImMessageThread.getInstance().sendMessage(sendMessage);

        sendMessage.imageWidth = photo.width;
        sendMessage.imageHeight = photo.height;
        sendMessage.imageSmall = photo.getTempPath();
        sendMessage.imageBig = photo.getTempPath();
        addMessageToList(sendMessage);

        // The upload is keyed by the message id, which ties the later ChatPictureEvent back to
        // this row.
        final UploadImageBean uploadImageBean = new UploadImageBean("chat", "0", "chat", remoteUid, sendMessage.getMessageId(), photo.tempPath,
                photo.width + "", photo.height + "");
        PictureSendUtils.Companion.getInstance().addImage(uploadImageBean);
    }

    /**
     * Applies the partner profile from the response "data": name, avatar and sex, with the remark
     * preferred as title. It then refreshes the user in the IM store and the user cache and
     * redraws the list.
     */
    private void handleUserInfo(JSONObject result) {
        String data = result.optString("data");
        if (StringUtils.isNotEmpty(data)) {
            // The same "data" is read twice: Gson maps it into UsersBean, and the JSONObject gives
            // remoteSex, which the bean does not receive from Gson here.
            JSONObject dataJson = result.optJSONObject("data");
            Gson gson = new Gson();
            UsersBean usersBean = gson.fromJson(data, UsersBean.class);
            chatTitle = usersBean.userName;
            avatarUrl = usersBean.avatarUrl;
            otherSex = dataJson.optString("remoteSex");
            usersBean.sex = otherSex;
            chatInfoController.setRemark(chatTitle);
            chatInfoController.setChatTag(avatarUrl);
            if (StringUtils.isNotEmpty(usersBean.remark)) {
                updateChatTitle(usersBean.remark);
            } else {
                updateChatTitle(chatTitle);
            }
            if (inputPanel != null) {
                inputPanel.setChatTarget(remoteUid, avatarUrl, chatTitle, otherSex, isMatchMaker);
            }
            //刷新消息
            ImMessageThread.getInstance().updateUsers(usersBean);
            // A Session built from the profile is passed to ImMessageThread.muteSession.
            ImMessageThread.getInstance().muteSession(new Session(usersBean));
            UserManager.getInstance().getUserCache().put(usersBean.uid, usersBean);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Follows the partner. A Map response sets the follow state and takes the friend flag from
     * isFriend; fromHi logs the invite-card variant.
     */
    @SuppressLint("CheckResult")
    private void followUser(boolean fromHi) {
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "userFollow");
        bodyParams.put("fromUid", UserManager.getInstance().getUid());
        bodyParams.put("toUid", remoteUid);
        ApiHelper.getApiService()
                .generalApi(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    if (o instanceof Map) {
                        hasLoaded = true;
                        Map map = (Map) o;
                        // Gson maps JSON booleans to Boolean, so isFriend is cast directly.
                        Boolean isFriend = (Boolean) map.get("isFriend");
                        chatInfoController.setEnabled(isFriend);
                        if (chatAdapter != null) {
                            chatAdapter.setFollowing(true);
                        }
                        ToastUtil.show("关注对方成功");
                        if (fromHi) {
                            EventLogger.logSimpleClick("p_invitefocus_card_focus_success");
                        }
                    }
                }, throwable -> {
                    // Error code 10531 opens the verification dialog (type 6); every failure
                    // closes the loading dialog.
                    if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 10531) {
                        RealPeopleGuideHelper.showAuthDialog(getBaseActivity(), 6, false);
                    }
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * Uploads a finished recording and, when the upload returns a guid while the screen is
     * resumed, sends it as a voice message with its length in whole seconds rounded up. Example:
     * 2300 ms is sent as 3.
     */
    @SuppressLint("CheckResult")
    private void uploadVoice(String path) {
        try {
            // audioDuration is set only by the recorder's onFakeStop; an empty path or zero
            // duration uploads nothing.
            if (StringUtils.isNotEmpty(path) && audioDuration > 0) {
                Map<String, RequestBody> params = new HashMap<>();
                //文件字段对应服务器,filename可以指定文件名
                params.put("file\"; filename=\"" + System.currentTimeMillis(),
                        RequestBody.create(MediaType.parse("audio/ogg"), FileUtils.readBytes(path)));
                ApiHelper.getApiService()
                        .upLoadVoice("voice",
                                UserManager.getToken(),
                                ApiHelper.device_id,
                                params)
                        .compose(ResponseTransformer.handleNoToast())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(upLoadVoiceBean -> {
                            MDLog.i(TAG, upLoadVoiceBean.toString());
                            if (!getBaseActivity().isFinishing() || !getBaseActivity().isDestroyed()) {
                                if (getBaseActivity().isResumed() && StringUtils.isNotEmpty(upLoadVoiceBean.guid)) {
                                    // The duration is divided by 1000 and rounded up with
                                    // Math.ceil before being sent as a string.
                                    chatHolder.canHandleInput("", upLoadVoiceBean.guid, ((int) Math.ceil(Double.valueOf(audioDuration / 1000)) + ""), "-1");
                                }
                            }

                        }, throwable -> {
                            MDLog.e(TAG, throwable.toString());
                            ToastUtil.show("语音发送失败，请重试");
                        });


            }

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("语音发送失败，请重试");
        }
    }

    /**
     * Unfollows the partner; on success the follow state and friend flag are cleared and the list
     * redrawn. Failures only close the loading dialog.
     */
    @SuppressLint("CheckResult")
    private void unfollowUser() {
        EventLogger.logSimpleClick("c_chat_unfollow");
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "userUnFollow");
        bodyParams.put("toUid", remoteUid);
        bodyParams.put("fromUid", UserManager.getInstance().getUid());
        ApiHelper.getApiService()
                .generalApi(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("取消关注成功");
                    chatInfoController.setEnabled(false);
                    hasLoaded = false;
                    if (chatAdapter != null) {
                        chatAdapter.setFollowing(false);
                    }
                }, throwable -> LoadingDialog.dismissLoading());
    }

    /**
     * Checks whether the change-Wx feature is unlocked (lock == 1) and, if so, sends the request;
     * otherwise it shows the level-1 toast. Both parameters are unused here.
     */
    private void checkWechatExchange(boolean switchStatus, boolean lockStatus) {
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "getChangeWxInfo");
        bodyParams.put("remoteUid", remoteUid);
        ApiHelper.getApiService().getChangeWxInfo(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(o -> {
            LoadingDialog.dismissLoading();
            Map map = (Map) o;
            // Gson turns JSON numbers into Double, hence the cast; comparing with 1 unboxes the
            // value.
            Double lock = (Double) map.get("lock");
            if (lock == 1) {
                EventLogger.logSimpleClick("click_chat_exwechat");
                requestChangeWx();
            } else {
                ToastUtil.show("亲密度1级后可用，快发消息或送礼物吧~");
            }
        }, throwable -> {
            LoadingDialog.dismissLoading();
        });
    }

    /**
     * Chooses one of four dialog types: TYPE_2 or TYPE_3 when feature "15" is unlocked, TYPE_0 or
     * TYPE_1 when it is not, split by whether the user's sex is "1".
     */
    private void showVoiceCallDialog() {
        if (ShortCutManager.isFeatureUnlocked("15", dateEnableMap, intimacyLevel)) {
            if (StringUtils.equals("1", UserManager.getInstance().getSex())) {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_2, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            } else {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_3, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            }
        } else {
            if (StringUtils.equals("1", UserManager.getInstance().getSex())) {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_0, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            } else {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_1, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            }
        }

    }

    /**
     * Confirms and blocks the partner. In this dialog the positive callback is the decline choice
     * and the negative one confirms; success removes the session and closes the chat.
     */
    private void showBlockDialog() {
        EventLogger.logSimpleClick("active_block_show");
        CommonDialogs2.showSmallDialog(this, "拉黑用户", "确认要将" + chatTitle + "拉黑吗？\n拉黑他/她后，对方将无法向你发消息，可在设置-黑名单中解除", "暂时不要", "确认拉黑", new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                MDLog.i(TAG, "取消拉黑");
                EventLogger.logSimpleClick("active_block_cancel_click");
            }

            @SuppressLint("CheckResult")
            @Override
            public void negativeClick() {
                EventLogger.logSimpleClick("active_block_confirm_click");
                LoadingDialog.showLoading(ChatActivity.this);
                ApiHelper.getApiService().addBlackList("addBlackList", remoteUid)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(s -> {
                            LoadingDialog.dismissLoading();
                            JSONObject jsonObject = new JSONObject(s);
                            int ec = jsonObject.optInt("ec");
                            // Only ec 0 counts as success. Any other code closes the loading
                            // dialog without a message.
                            if (ec == 0) {
                                ToastUtil.show("拉黑成功");
                                ChatMessageSender.removeSession(chatId, remoteUid);
                                finish();
                            }
                        }, throwable -> {
                            LoadingDialog.dismissLoading();
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                ToastUtil.show(apiException.getDisplayMessage());
                            } else {
                                ToastUtil.show("拉黑失败");
                            }
                        });
            }
        });
    }

    /**
     * Reads the guide fields of a remote-info payload. The first load (isMsgExtReward false) draws
     * the bar with needShow set; the polling refresh only replaces the processor's reward entries.
     */
    private void handleGuideInfo(JSONObject result, boolean isMsgExtReward) {
        String showGuide = result.optString("showGuide");
        int guideTime = result.optInt("guideTime", -1);
        long guideEndMill = result.optLong("guideEndMill", -1L);
        String guideType = result.optString("guideType");
        String guideIncomeTyp = result.optString("guideIncomeType");
        String guideIncome = result.optString("guideIncome");
        String basicIncome = result.optString("basicIncome");
        String status = result.optString("status");
        JSONArray msgExtReward = result.optJSONArray("msgExtReward");
        double guideExtIncome = result.optDouble("guideExtIncome", 0);
        double firstBaseIncome = result.optDouble("firstBaseIncome", 0);
        String extReward = "";
        // A reward array is wrapped as {"msgExtReward":[...]} for PayMessageListBean.
        if (msgExtReward != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msgExtReward",msgExtReward);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extReward = jsonObject.toString();
        }

        // The refresh path only acts for type "4" and when a processor already exists. It clears
        // the processor, adds the first-base entry when firstBaseIncome > 0, then adds the list.
        // Parse errors are ignored.
        if (isMsgExtReward) {
            if (guideIncomeTyp.equals("4")) {
                try {
                    PayMessageListBean messageListBean = new Gson().fromJson(extReward, PayMessageListBean.class);
                    if (payMessageProcessor != null) {
                        payMessageProcessor.clearData();
                        if (firstBaseIncome > 0) {
                            PayMessageListBean.PayMessageBean payMessageBean = new PayMessageListBean.PayMessageBean();
                            payMessageBean.isFristPayMessage = true;
                            payMessageBean.baseIncome = firstBaseIncome;
                            payMessageBean.fristPayMessageReward = StringUtils.isNotEmpty(guideIncome)?Double.parseDouble(guideIncome):0;
                            payMessageBean.fristPayMessageEndTime = guideEndMill;
                            payMessageBean.fristGuideTime = guideTime;
                            payMessageProcessor.addData(payMessageBean);
                        }
                        payMessageProcessor.addData(messageListBean.msgExtReward);
                    }

                } catch (Exception e) {

                }

            }
        } else {
            // A missing guideTime or guideEndMill defaults to -1.
            renderGuideBar(new RemainTimeBean.Builder().
                    setShowGuide(showGuide).
                    setGuideTime(guideTime).
                    setGuideEndMill(guideEndMill).
                    setGuideType(guideType).
                    setGuideIncomeTyp(guideIncomeTyp).
                    setGuideIncome(guideIncome).
                    setBasicIncome(basicIncome).isNeedShow(true).
                    setStatus(status).
                    setMsgExtReard(extReward).
                    setguideExtIncome(guideExtIncome).setFirstBaseIncome(firstBaseIncome).
                    build());
        }
    }

    /**
     * Updates every open gift card (type 119, status "0" or empty) in this chat: event "-10015"
     * sets status "2", the other callers set "3". Each row is redrawn with payload "-1".
     */
    private void updateGiftStatus(ChatGiftEvent event) {
        if (StringUtils.isNotEmpty(event.extString) && remoteUid.equals(event.extString)) {
            if (chatAdapter != null) {
                List<ChatMessage> list = chatAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 119) {
                        if (StringUtils.equals("0", list.get(i).getCardStatus()) || StringUtils.isEmpty(list.get(i).getCardStatus())) {
                            list.get(i).setCardStatus("-10015".equals(event.ext) ? "2" : "3");
                            chatAdapter.notifyItemChanged(i, "-1");
                        }
                    }
                }
            }

        }
    }

    /**
     * Fetches the roulette switch and the charge banners together and shows them in one banner.
     * zip waits for both responses, so a failure of either one shows nothing new and only prints
     * the trace.
     */
    @SuppressLint("CheckResult")
    private void loadBanner() {
        Observable<ChargeBannerBean> messageObservable = Observable.zip(ApiHelper.getApiService().getRouletteSwitch("msgbanner", remoteUid, ""), ApiHelper.getApiService().getChargeBannerInfo(8), new BiFunction<BaseResponse<RouletteSwitchBean>, BaseResponse<ChargeBannerBean>, ChargeBannerBean>() {
            @Override
            public ChargeBannerBean apply(BaseResponse<RouletteSwitchBean> rouletteSwitchBeanBaseResponse, BaseResponse<ChargeBannerBean> chargeBannerBeanBaseResponse) throws Exception {
                ChargeBannerBean bannerBean;
                if (chargeBannerBeanBaseResponse != null && chargeBannerBeanBaseResponse.getData() != null) {
                    bannerBean = chargeBannerBeanBaseResponse.getData();
                } else {
                    bannerBean = new ChargeBannerBean(new ArrayList<>());
                }
                // The roulette banner is appended after the charge banners only when its switch is
                // 1 and it has an image.
                if (rouletteSwitchBeanBaseResponse != null && rouletteSwitchBeanBaseResponse.getData() != null &&
                        rouletteSwitchBeanBaseResponse.getData().getRouletteSwitch() == 1 && StringUtils.isNotEmpty(rouletteSwitchBeanBaseResponse.getData().getRouletteImg())) {
                    BannerBean bean = new BannerBean(rouletteSwitchBeanBaseResponse.getData().getRouletteImg(), rouletteSwitchBeanBaseResponse.getData().getRouletteGoto());
                    bannerBean.getBannerConf().add(bean);
                }
                return bannerBean;
            }
        });
        messageObservable.compose(TheadHelper.applySchedulers()).subscribe(bannerBeanBaseResponse -> {
            if (bannerBeanBaseResponse != null && !ListUtils.isEmpty(bannerBeanBaseResponse.getBannerConf())) {
                // The banner view is looked up and started only once; later calls just replace its
                // list, and an empty result hides it.
                if (bannerView == null) {
                    bannerView = findViewById(R.id.banner);
                    bannerView.setRemoteUid(remoteUid);
                    bannerView.start();
                    bannerView.setVisibility(View.VISIBLE);
                }
                bannerView.setBannerListInfo(bannerBeanBaseResponse.getBannerConf());
            } else {
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
            }

        }, throwable -> {
            throwable.printStackTrace();

        });
    }

    /**
     * Creates the recorder listener once and reuses it for every recording.
     */
    private AudioRecorder.RecorderListener getRecordListener() {
        if (audioPlayerListener == null) {
            audioPlayerListener = new AudioRecorder.RecorderListener() {
                @Override
                public void onStart() {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onStart");
                }

                @Override
                public void onRecordData(String filePath, byte[] amrWaveByte) {

                }

                @Override
                public void onCancel() {

                    MDLog.d(TAG, "tang----OnStateChangeListener  onCancel");

                    if (audioFile != null && audioFile.exists()) {
                        audioFile.delete();
                    }
                }

                @Override
                public void onComplete(File record) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onComplete");
                }

                // This is the only place audioDuration is set, and uploadVoice requires it to be
                // above zero.
                @Override
                public void onFakeStop(File file, String filePath, long duration) {
                    MDLog.d(TAG, "tang----onFakeStop:" + duration);
                    audioDuration = duration;
                }

                // The upload is posted through ThreadUtils instead of running directly in the
                // recorder callback.
                @Override
                public void onRealStop(String filePath) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onRealStop::" + filePath + ":::" + getBaseActivity().isResumed());
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadVoice(filePath);
                        }
                    });

                }

                // Any recorder error opens the microphone permission guide.
                @Override
                public void onError(int errCode) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onError");
                    MfrPermissionGuard.showDialog(MfrPermission.Microphone);
                }
            };
        }
        return audioPlayerListener;
    }

    /**
     * Loads the current user's avatar border and icon (cache key "chatId_" plus the own uid) into
     * the adapter; failures are ignored.
     */
    private void loadUserBorder() {
        String chatId = UserManager.getInstance().getUid();
        if (StringUtils.isEmpty(chatId)) {
            return;
        }
        UserExtInfoCache.getInstance().requestInfo("chatId_" + chatId, new UserExtInfoCache.InfoCallback() {
            @Override
            public void onInfo(UserExtInfoBean extInfoBean) {
                chatAdapter.setSelfUserInfo(extInfoBean.iconBorder, extInfoBean.iconUrl);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Applies the friend and intimacy part of the remote info: friend flag, sex, the unlock map,
     * guard info, level and value, background, level icon, follow state, banner and task entry.
     * queryRemoteInfo2 skips it when isFirst is true.
     */
    private void applyChatInfo(JSONObject data) {
        boolean isFriend = data.optBoolean("isFriend");
        otherSex = data.optString("remoteSex");

        chatInfoController.setEnabled(isFriend);
        chatInfoController.setChatId(otherSex);
        inputPanel.setIsFriend(isFriend);
        String unlockfunc = data.optString("unlockfunc");
        // The unlock map is parsed here; all isFeatureUnlocked checks read it, along with
        // intimacyLevel set below.
        dateEnableMap = new Gson().fromJson(unlockfunc, Map.class);
        chatInfoController.setExtras(dateEnableMap);
        String guarder = data.optString("guarder");
        UserBaseInfo.Guarder userGuarder = new Gson().fromJson(guarder, UserBaseInfo.Guarder.class);
        chatInfoController.setGuarder(userGuarder);
        intimacyLevel = data.optInt("intimacyLv");
        chatInfoController.setTotalCount(intimacyLevel);
        intimacyNum = data.optInt("intimacyVal");
        // Unlocking feature "12" switches the chat to the special background.
        if (ShortCutManager.isFeatureUnlocked("12", dateEnableMap, intimacyLevel)) {
            resizeLayout.setBackgroundResource(R.drawable.bg_chat_special);
        }
        String icon = data.optString("intimacyLvIcon");
        loadAvatar(icon);
        boolean isFollow = data.optBoolean("isFollow");
        hasLoaded = isFollow;
        if (chatAdapter != null) {
            chatAdapter.setFollowing(isFollow);
        }
        loadBanner();

        String taskShow = data.optString("taskShow");
        String taskPic = data.optString("taskPic");
        // The task entry shows only when taskShow is "1" and a picture is given; its link is read
        // from the payload at tap time.
        if (TextUtils.equals(taskShow, "1") && !TextUtils.isEmpty(taskPic)) {
            taskImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(this, taskPic, taskImage);
            taskImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotifyActionRouter.handleUri(ChatActivity.this, GotoUrlUtils.toGotoUrl(data.optString("taskGoto")));
                }
            });
        }
    }

    /**
     * Claims the task reward, shows the server text when ec is not 0, and reloads the task in both
     * cases.
     */
    private void drawTaskReward() {
        ApiHelper.getApiService().drawRandomTaskReward(remoteUid).compose(TheadHelper.applySchedulers())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int ec = jsonObject.optInt("ec");
                    String em = jsonObject.optString("em");
                    if (ec != 0) {
                        ToastUtil.show(em);
                    }
                    queryRandomTask();
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                });
    }

    /**
     * Applies room and online info and passes the room and the partner's border to the adapter.
     */
    private void applyRoomInfo(JSONObject data) {
        groupName = data.optString("roomMode");
        // The empty check is taken before extraData is overwritten, so the room view is logged
        // only when a room id first appears.
        boolean isEmptyExtra = StringUtils.isEmpty(extraData);
        extraData = data.optString("roomid");
        chatImNum = data.optString("chatImNum");
        chatInfoController.setEntryPoint(chatImNum);
        String iconBorder = data.optString("iconBorder");
        String iconUrl = data.optString("iconUrl");

        if (isEmptyExtra && StringUtils.isNotEmpty(extraData)) {
            EventLogger.logSimpleClick("p_message_room");
        }

        bottomPanel.setVisibility(View.GONE);


        String stringExtra = data.optString("lastOnlineTime");

        // The exact text "在线" shows the online icon; any other text hides it and is shown as is,
        // and an empty value shows the offline text.
        if (StringUtils.isNotEmpty(stringExtra)) {
            if ("在线".equals(stringExtra)) {
                favoriteIcon.setVisibility(View.VISIBLE);
                titleView.setText("在线");
            } else {
                favoriteIcon.setVisibility(View.GONE);
                titleView.setText(stringExtra);
            }
        } else {
            favoriteIcon.setVisibility(View.GONE);
            titleView.setText("离线");
        }
        if (chatAdapter != null) {
            chatAdapter.setPageInfo(extraData, groupName);
            chatAdapter.setOtherUserInfo(iconBorder, iconUrl);
        }
    }

    /**
     * Handles taps on message content, chosen by message type: 112 change-Wx cards, 111 and 26
     * unlock tips, 117 family invitations, 119 follow cards, and guide or headline cards.
     */
    @Override
    public void onItemClick2(View view, int position) {
        ChatMessage message = chatAdapter.getItem(position);
        if (message == null) {
            return;
        }
        if (message.getMessageType() == 112) {
            if (StringUtils.isEmpty(message.getExtra2())|| StringUtils.isEqual(message.getExtra2(), "1")) {
                //统计点击按钮
                EventLogger.logSimpleClick("c_wechat_card_receive");
            }
            // An empty extra2 on a change-Wx card means it has not been answered. Agreeing marks
            // every type 112 card in the list with extra "1", stores and redraws them, then
            // notifies ChatMessageSender.
            if (StringUtils.isEmpty(message.getExtra2())){
                LoadingDialog.showLoading(getBaseActivity());
                //发出请求
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", "agreeChangeWx");
                params.put("remoteUid",remoteUid);
                ApiHelper.getApiService().agreeChangeWx(params)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleNoToast())
                        .subscribe(result -> {
                            EventLogger.logSimpleClick("click_msg_wechatagree");
                            LoadingDialog.dismissLoading();
                            if (chatAdapter!=null) {
                                List<ChatMessage> dataList = chatAdapter.getItems();
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getMessageType() == 112) {
                                        dataList.get(i).setExtra("1");
                                        ImMessageThread.getInstance().updateMessage(dataList.get(i));
                                        if (chatAdapter != null) {
                                            chatAdapter.notifyItemChanged(i, "-1");
                                        }
                                    }
                                }
                            }
                            ChatMessageSender.notifyWechatAgreed(remoteUid);
                        }, throwable -> {
                            LoadingDialog.dismissLoading();
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                // Error 10419 asks the user to set an account first; other API
                                // errors show their text.
                                if (apiException.getCode()==10419){
                                    CommonDialogs2.showSmallTipDialog(getBaseActivity(), "设置微信号", "设置微信号才能同意对方请求", "请填写本人真实微信号", "立即设置", new WechatSetListener(this));
                                }else {
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }

                            }
            }
            );
            }else {
                // Extra2 "0" or "2" fetches the exchange state: status 3 shows the partner's
                // account with a copy button, and status 2 says the request is still waiting.
                if (StringUtils.isEqual("0", message.getExtra2())||StringUtils.isEqual("2", message.getExtra2())){
                    LoadingDialog.showLoading(getBaseActivity());
                    //发出请求
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("action", "getChangeWxInfo");
                    params.put("remoteUid",remoteUid);
                    ApiHelper.getApiService().getChangeWxInfo(params)
                            .compose(TheadHelper.applySchedulers())
                            .compose(ResponseTransformer.handleResult())
                            .subscribe(result -> {
                                LoadingDialog.dismissLoading();
                                Map map = (Map) result;
                                String  desc = "对方微信号："+map.get("remoteWxAccount");
                                Double status = (Double) map.get("status");
                                if (status.doubleValue()==3.0){
                                    EventLogger.logSimpleClick("click_msg_wechat");
                                    CommonDialogs2.showSmallAvatarDialog(
                                            getBaseActivity(),
                                            "",
                                            desc,
                                            avatarUrl, otherSex, "复制", new WechatCopyListener(this, map));
                                }else if (status.doubleValue()==2.0){
                                    ToastUtil.showToast("已发送交换微信请求，请等待对方答复");
                                }

                            }, throwable -> {
                                LoadingDialog.dismissLoading();
                            });
                }else if (StringUtils.isEqual("1", message.getExtra2())){
                    ToastUtil.showToast("你已同意请求，微信号将向对方公开");
                }
            }
        } else if (message.getMessageType() == 111||message.getMessageType() == 26) {
            // Unlock tips with label "15" start a voice call, "17" the change-Wx dialog and "18"
            // the invite dialog, checked in that order. Without a matching label the intimacy page
            // opens.
            if (ListUtils.isNotEmpty(message.labels) ){
                if(PermissionLabelHelper.listContainsValue(message.labels, "15")){
                    EventLogger.logSimpleClick("click_voicecall_im_doit");
                    tryVoiceCall(false);
                    return;
                }
                if (PermissionLabelHelper.listContainsValue(message.labels, "17")){
                    EventLogger.logSimpleClick("click_exwechat_im_doit");
                    showChangeWxDialog();
                    return;
                }
                if (PermissionLabelHelper.listContainsValue(message.labels, "18")){
                    EventLogger.logSimpleClick("click_date_im_doit");
                    showInviteDialog(false);
                    return;
                }
            }
            NotifyActionRouter.handleUri(getBaseActivity(), "goto://WebView_Page_Protocol?sourceURL="+ GotoUrlUtils.encodeUrl(MatchmakerConstants.sharePageUrl + "&remoteUid=" + remoteUid + "#/intimacy"));

        } else {
            if (message.getMessageType() == 117) {
                EventLogger.logSimpleClick("invitecard");
                FamilyDetailNewActivity.Companion
                        .start(getBaseActivity(),message.familyId);

            } else if (message.getMessageType() == 119) {

                // A follow card the user sent themselves follows the partner; one from the partner
                // goes through handleInviteFollowCard.
                if (TextUtils.equals(UserManager.getInstance().getUid(), message.getSenderId())) {
                    followUser(false);
                } else {
                    handleInviteFollowCard(message, position);
                }

            } else {

                // Extra2 "1" on a message addressed to the user opens the new-user guide; type 13
                // headline cards open their link instead.
                if (StringUtils.isEqual(message.getExtra2(), "1") && StringUtils.isEqual(message.getReceiverId(), UserManager.getInstance().getUid())) {
                    NotifyActionRouter.handleUri(this, UserManager.getInstance().getDataConfig().conf.newUserGuideUrl);
                }else if(message.getMessageType() == 13){
                    //头条
                    NotifyActionRouter.handleUri(this, message.cardGoto);
                    if(message.getAttachment()!=null&&StringUtils.contains(message.getAttachment().getHighlightText(),"去看看")){
                        EventLogger.logSimpleClick("b_chat_headlines_go");
                    }
                }
            }

        }
    }

    public ChatMessage findMessageById(String msgId) {
        if (chatAdapter==null)
            return null;
        return chatAdapter.findItemById(msgId);
    }

    /**
     * Creates the playback listener once. Start and completion refresh the list; completion and
     * errors also reset audio through clearChatState; preparing starts the proximity sensor.
     */
    public AudioPlayManager.PlayListener getAudioPlayListener() {
        if (playListener == null) {
            playListener = new AudioPlayManager.PlayListener() {

                @Override
                public void onStart2(ChatMessage m) {
                    sendRefreshMessage();
                }

                @Override
                public void onStop2(ChatMessage m) {
                }

                @Override
                public void onPrepare(ChatMessage m) {
                    getProximitySensor().start();
                }

                @Override
                public void onComplete2(ChatMessage m) {
                    sendRefreshMessage();
                    clearChatState();
                }

                @Override
                public void onError2(ChatMessage m) {
                    clearChatState();
                    sendRefreshMessage();
                }

                // Stream mode 0 shows the audio cover (10019) and any other mode hides it (10020).
                @Override
                public void onStreamTypeChanged(int mode) {
                    if (mode == 0) {
                        handler.sendEmptyMessage(10019);
                    } else {
                        handler.sendEmptyMessage(10020);
                    }
                }
            };
        }
        return playListener;
    }

    /**
     * Resends a failed message by type: 1 as text, 110 as an image after a new spam check, and 107
     * through the presenter. Type 106 with an ext resends nothing. Messages without a msgId are
     * skipped.
     */
    public void handleMessageResend(String messageId,int position,final ChatMessage message) {
        if (StringUtils.isEmpty(message.getMsgId())) {
            return;
        }

        if (message.getMessageType() != 106 || message.getAttachment() == null
                || !StringUtils.isNotEmpty(message.getAttachment().getExt())) {
            if (message.getMessageType() == 1 && StringUtils.isNotEmpty(message.getText())) {
                sendTextMessage(messageId,message.getText(), "-1");
            } else if (message.getMessageType() == 110) {
                // An image resend needs its local file; a missing file gives a toast and no
                // resend.
                if (StringUtils.isEmpty(message.getLocalFilePath())) {
                    return;
                }

                if (!new File(message.getLocalFilePath()).exists()) {
                    ToastUtil.showToast("图片已失效");
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                Photo photo = new Photo();
                photo.tempPath = message.getLocalFilePath();
                photo.height = message.imageHeight;
                photo.width = message.imageWidth;
                photos.add(photo);


                // The spam checker is built here on first use with the same model paths as in
                // onActivityResult.
                if (antiSpamChecker == null) {
                    try {
                        File externalFilesDir = new File(GameApplication.getContext().getCacheDir(), File.separator+"Anti");
                        List<Pair<String, String>> antiPathPair = new ArrayList<>();
                        antiPathPair.add(Pair.create("AntiPorn", externalFilesDir.getAbsolutePath() + File.separator + "AntiPorn"));
                        antiPathPair.add(Pair.create("AntiSpam", externalFilesDir.getAbsolutePath() + File.separator + "AntiSpam"));
                        antiPathPair.add(Pair.create("AntiPolit", externalFilesDir.getAbsolutePath() + File.separator + "AntiPolit"));
                        antiSpamChecker = new Justice(antiPathPair);
                        checkPhotosSpam(photos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    checkPhotosSpam(photos);
                }
            }  else if (message.getMessageType() == 107) {
                    // Type 107 passes the stored media URL and ext to canHandleInput.
                    chatHolder.canHandleInput(message.getMsgId(),message.mediaUrl,message.mediaExt,"-1");
            }
        }


        // An empty messageId, as sent by onItemAvatarClick, recalls the failed original and
        // removes its row, so the resent copy replaces it. The 110530 retry passes the id and
        // keeps the row.
        if (StringUtils.isEmpty(messageId)) {
            ImMessageThread.getInstance().recallMessage(message);
            chatAdapter.removeAt(position);
        }
    }

    /**
     * Creates the sensor controller once.
     */
    public ProximitySensorController getProximitySensor() {
        if (sensorController == null) {
            sensorController = ProximitySensorController.create();
        }
        return sensorController;
    }

    public void scrollToBottom() {
        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * inputMaxHeight receives the full display height, which the resize listener uses for its 80%
     * and 20% keyboard thresholds.
     */
    protected void initDisplaySize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        inputMaxHeight = defaultDisplay.getHeight();
    }

    /**
     * Moves a send result onto the activity's handler (what 0) so updateSendState runs on the main
     * thread. Results that arrive while the screen is closing are dropped.
     */
    public void handleSendResult(int code, String msg, long msgTime, PhotonIMMessage message) {
        MDLog.i("match_maker_im","code->" + code + ":" + "msg->" + msg + ":" + "retTime->" + msgTime);
        if (getBaseActivity().isDestroyed() || getBaseActivity().isFinishing()) {
            return;
        }
        // The bundle carries the IM message id, the result code and the server text.
        Message sendResultMsg = handler.obtainMessage();
        sendResultMsg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("msgId", message.id);
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        sendResultMsg.setData(bundle);

        List<ChatMessage> items = chatAdapter.getItems();

        // When the list is empty, or holds only a single type-20 item, the initial load may not
        // have populated the adapter yet. The result is then delayed past addMessageToList's 60 ms
        // (the answer may come before the message is handed to it) so updateSendState can find it.
        if (!items.isEmpty() && (items.size() != 1 || items.get(0) == null || items.get(0).getMessageType() != 20)) {
            handler.sendMessage(sendResultMsg);
        } else {
            handler.sendMessageDelayed(sendResultMsg, 100L);
        }
    }

    /**
     * Redraws an updated message only when it belongs to this partner.
     */
    @Override
    public void onMessageUpdate(ChatMessage message) {
        if (chatAdapter != null && TextUtils.equals(message.getRemoteUid(), remoteUid)) {
            chatAdapter.refreshItem(message);
        }
    }

    /**
     * The adapter's onItemRemoved callback starts the voice download and playback for the item at
     * that index.
     */
    @Override
    public void onItemRemoved(int index) {
        downloadChatImage(chatAdapter.getItem(index));
    }

    /**
     * Receives IM events registered for "receive_action_<remoteUid>". Control senders "-1" and
     * "-2" are handled first, before the filters.
     */
    @Override
    public void onEvent(String type, Object data) {
        final ChatMessage message = (ChatMessage) data;
        MDLog.i(TAG, "action=" + type + " from=" + message.getSenderId() + " id=" + message.getMsgId() + " content=" + message.getText());
        // Sender "-1" closes the chat after a toast and posts CreateGroupEvent; sender "-2" in a
        // "msg" session only refreshes the remote info.
        if ("-1".equals(message.getSenderId())) {
            ToastUtil.showToast(message.getText());
            EventBus.getDefault().post(new CreateGroupEvent());
            finish();
            return;
        } else if ("-2".equals(message.getSenderId()) && sessionType.equals("msg")) {
            queryRemoteInfo2(false, null);
            return;
        }
        // Messages with send status 0 and type 1003 are dropped without being shown or marked
        // read, and so are this user's own: the screen adds what it sends itself.
        if (message.getSendStatus() == 0 || ChatMessageSender.isSelfMessage(message)) {
            return;
        }
        if (message.getMessageType() == 1003) {
            return;
        }
        // The rest runs 30 ms later through ThreadUtils under the key "Chat".
        ThreadUtils.postDelayed("Chat", new Runnable() {
            @Override
            public void run() {
                // Type 3 only stops the adapter's sending indicator.
                if (message.getMessageType() == 3) {
                    chatAdapter.markSendingStopped();
                }else {
                    // While the partner is not a friend and isVisibleToUser is false, the
                    // session's block state is requested again.
                    if (!ChatActivity.this.chatInfoController.isEnabled() && !ChatActivity.this.isVisibleToUser){
                        ImMessageThread.getInstance().requestSessionBlock(ChatActivity.this.sessionType, ChatActivity.this.remoteUid);
                    }

                    // The last visible position is read before the insert. When it was the
                    // previous last row (count − 2 after the insert), the list follows to the new
                    // row. Example: 10 rows with row 9 visible gives 11 rows and 9 == 11 − 2, so
                    // it scrolls.
                    int position = layoutManager.findLastVisibleItemPosition();
                    MDLog.i(TAG, "当前最后一个可见消息位置：" + position +"::" + isVisibleToUser);
                    chatAdapter.addItem(message, -1);
                    chatAdapter.notifyLastItemInserted();
                    sendMessageRead(message.getMsgId());
                    MDLog.i(TAG, "当前adapter数量：" + chatAdapter.getItemCount());
                    if (chatAdapter.getItemCount()>=2 && position == chatAdapter.getItemCount() - 2) {
                        //如果本来是在底部，那么滚动到底部
                        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }

                    String messageId = message.getMsgId();
                    String businessType = message.getSourceType();
                    // The message is marked read (status 4), written back, and a receipt is sent
                    // above; the read log needs a message id, a deviceName and a user profile.
                    message.setSendStatus(4);
                    ImMessageThread.getInstance().deliverMessage(message);

                    if (StringUtils.isNotEmpty(messageId) && StringUtils.isNotEmpty(UserManager.getInstance().deviceName)
                            && UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().userProfile != null) {
                        EventLogger.recordMsgRead(UserManager.getInstance().deviceName, messageId, remoteUid,UserManager.getInstance().getUid(), businessType, UserManager.getInstance().getUser().userProfile.sex,chatId);
                    }
                    // An incoming message can carry guide info that redraws the reward bar.
                    showGuideIncomeInfo(message);
                }
            }
        }, 30L);
    }

    /**
     * Handler dispatch. what 0 send result, 3 history page, 14 permission prompt, 20 notification
     * guide, 103 and 101 guide countdown, 402 list refresh, 11 and 12 flags, 100 keyboard, 10019
     * and 10020 audio cover.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Bundle data = msg.getData();
                if (data != null) {
                    String messageId = data.getString("msgId");
                    int code = data.getInt("code");
                    String errMsg = data.getString("msg");
                    updateSendState(messageId, code, errMsg);
                }
                break;
            }
            // A page whose bundle names another remoteId is ignored, so a late page for a previous
            // partner is not shown after onNewIntent.
            case 3: {
                Bundle data = msg.getData();
                if (data == null || StringUtils.isEqual(data.getString("remoteId"), remoteUid)) {
                    handleLoadedMessages(msg);
                }
                break;
            }
            // A true flag hands the partner to ChatPermissionHelper.
            case 14:
                if ((Boolean) msg.obj) {
                    ChatPermissionHelper.handle(remoteUid, getBaseActivity());
                }
                break;
            case 20: {
                // the notification guide is shown once per remote user and at most 3 times in total
                boolean needNotify = (Boolean) msg.obj;
                if (!NotificationPermissionHelper.isEnabled(this) && !UserPrefs.getBoolean("uuid"+remoteUid, false) && needNotify) {
                    UserPrefs.putBoolean("uuid"+remoteUid,true);
                    int times_notifa = UserPrefs.getInt("times_notifa", 0);
                    if (times_notifa < 3) {
                        UserPrefs.putInt("times_notifa", times_notifa + 1);
                        notificationLayout.setVisibility(View.VISIBLE);
                        if (UserManager.getInstance().getSex().equals("1")){
                            genderText.setText("为避免错过缘分，请立即开启通知");
                        }
                    }
                }
                break;
            }
            case 103: {
                handler.removeMessages(103);
                RemainTimeBean itemBean = (RemainTimeBean) msg.obj;
                ProcessPayMessage.GetMoneyResult result = payMessageProcessor.getMoney();
                // The amount text is replaced only when getMoney reports a change; the progress
                // loop continues either way.
                if (!result.isRepeat) {
                    String timePrefix = itemBean.getGuideTime() < 60 * 60 ?
                            "60秒" : "一小时";
                    String rewardText = timePrefix + "内回复聊天可获得" + result.money + "元(含额外奖励)";
                    durationView.setText(rewardText);
                }
                updateGuideProgress(msg);
                break;
            }
            case 402:
                notifyAdapterChanged();
                break;
            // Both flags come from msg.obj as Boolean and are consumed by sendWelcomeMessage,
            // onEvent and sendPromptMessage.
            case 11:
                this.isVisibleToUser = (Boolean) msg.obj;
                break;
            case 12:
                this.hasLoaded2 = (Boolean) msg.obj;
                break;
            case 100: {
                GameInputPanel inputController = this.inputPanel;
                if (inputController != null) {
                    inputController.showKeyboard();
                }
                break;
            }
            // Removing pending 101 messages first keeps a single 10 ms loop alive.
            case 101:
                handler.removeMessages(101);
                updateGuideProgress(msg);
                break;
            case 10019:
                setAudioCoverVisibility(View.VISIBLE);
                break;
            case 10020:
                hideAudioCover();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the change-Wx gift (category 11025, one item) and, on code 0, checks whether the
     * exchange is now unlocked. Code 508 opens the recharge dialog and other codes show the server
     * text.
     */
    @SuppressLint("CheckResult")
    public void sendGift() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("innerSource", "from_chat");
        ext.put("channelKey", ApiHelper.channel_key);
        ActivityNameHelper.collectActivityNames(ext);
        // The A/B strategy is added to ext only when it is a non-empty String.
        if(AutoPollingManager.getInstance().abConfig !=null){
            Object obj = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if(obj instanceof String){
                String strategy = (String)obj;
                if(StringUtils.isNotEmpty(strategy)){
                    ext.put("_ab_strategy_", strategy);
                }
            }
        }
        // generate_id is a random value from 0 to 999,999,999 for each request.
        ext.put("generate_id", randomGenerator.nextInt(1000_000_000));
        params.put("remote_id", remoteUid);
        params.put("category", 11025);
        // A missing gift id is sent as "".
        if (giftId == null) {
            giftId = "";
        }
        params.put("gift_id",giftId);
        params.put("num", 1);
        params.put("ext", new Gson().toJson(ext));
        ApiHelper.getGiftService().sendGift(params).compose(TheadHelper.applySchedulers()).subscribe(response -> {
            if (response.getCode() == 0) {
                checkWechatExchange(false,false);
            } else if (response.getCode() == 508) {
                RechargeDialogHelper.showInsufficientBalance(getBaseActivity(), remoteUid, 2, 11025, null, "paysource002");
            } else {
                ToastUtil.showToast(response.getMsg());
            }
        }, throwable -> {
            // Only no-host and timeout errors give a toast; other failures are silent.
            if (throwable instanceof UnknownHostException) {
                ToastUtil.showToast("当前无网络，请检查网络连接");
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtil.showToast("当前无网络，请检查网络连接");
            }
        });
    }

    /**
     * Tapping a failed message's status resends it with no messageId, which also removes the
     * failed row (see handleMessageResend).
     */
    @Override
    public void onItemAvatarClick(View view, int position) {
        ChatMessage message = chatAdapter.getItem(position);
        EventLogger.logClickWithSource("chat_msg_resend", "resendClick");
        handleMessageResend(null, position, message);
    }

    /**
     * Titles wider than 7 display units are truncated to 7; empty text keeps the old title.
     */
    public void updateChatTitle(final String text) {
        TextView titleView = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (titleView != null && StringUtils.isNotEmpty(text)) {
            if (StringUtils.getDisplayWidth(text) > 7.0) {
                titleView.setText(StringUtils.truncate(text, 7.0));
            } else {
                titleView.setText(text);
            }
            titleView.getPaint().setFakeBoldText(true); // 加粗
        }
    }

    /**
     * Fetches call prices and options and opens the call-choice dialog through startVideoCall;
     * failures only close the loading dialog.
     */
    @SuppressLint("CheckResult")
    public void startCall(final String callScene) {
        LoadingDialog.showLoading(getBaseActivity());
        ApiHelper.getApiService().callInfo(remoteUid,"0","",0)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(callInfo -> {
                    LoadingDialog.dismissLoading();
                    startVideoCall(callInfo,callScene);
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * 带入口标记的发起通话，入口标记记入点击统计
     */
    public void startCall(final String callScene, String source) {
        EventLogger.logClickWithSource("click_chat_call", source);
        startCall(callScene);
    }

    /**
     * 守护关系变化后重新拉取对方信息（含 guardStatus）
     */
    public void refreshGuardState() {
        loadRemoteInfo();
    }

    /**
     * Hides the quick-message strip after one of its messages is sent and gives back its 36 dp
     * margin. A strip that is already hidden is left alone.
     */
    public void onQuickMessageSent() {
        if (quickShortcutView.getVisibility() == View.VISIBLE) {
            quickShortcutView.setVisibility(View.GONE);
            adjustBottomMargin(-36.0F);
        }
    }

    /**
     * Same as startCall, but first keeps the given text in draftText.
     */
    @SuppressLint("CheckResult")
    public void startChatWithType(final String callScene,String draftText) {
        this.draftText = draftText;
        LoadingDialog.showLoading(getBaseActivity());
        ApiHelper.getApiService().callInfo(remoteUid,"0","",0)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(callInfo -> {
                    LoadingDialog.dismissLoading();
                    startVideoCall(callInfo,callScene);
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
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
    public void startFreeVideoCall(String model) {
        // A free-call request (second argument "1") that succeeds asks for camera and microphone
        // and starts the call only when both are granted. Errors 10813 and 10814 are logged as
        // states 3 and 2.
        LoadingDialog.showLoading(getBaseActivity());
        ApiHelper.getApiService().callInfo(remoteUid, "1", model, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(data -> {
                    EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "1", remoteUid);
                    LoadingDialog.dismissLoading();
                    RxPermissions rxPermissions = new RxPermissions(getBaseActivity());
                    // The permission description is posted only when a permission is missing and
                    // removed after the prompt answers.
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA) || !rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
                    }
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                EventBus.getDefault().post(new ShowPermissionDesc(false));
                                if (granted) {
                                    VideoCallActivity.startCall(getBaseActivity(), remoteUid,
                                            1, "newuservideo");
                                    draftText = "";
                                } else {
                                    ToastUtil.show("请打开相机、录音权限");
                                    EventLogger.logClickWithSource("c_msg_videochat_fail", "4");
                                }
                            });

                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getCode() == 10813) {
                            EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "3", remoteUid);
                        } else if (apiException.getCode() == 10814) {
                            EventLogger.logStateEvent("msg_chat_freevideo_click", "", "", "", "2", remoteUid);
                        }
                    }
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * Panel 4 is passed to the input panel's switchPanel.
     */
    public void showDefaultPanel() {
        if (inputPanel != null) {
            inputPanel.switchPanel(4);
        }
    }

    /**
     * Main loader. It sends the partner info request, then synchronously resets the history
     * cursor, registers the handler, requests the first 20 messages and the session's block,
     * delete and top states, and wires the input panel. The response fills in the profile and
     * features afterwards.
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    protected void loadRemoteInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("action", "queryRemoteInfo");
        info.put("remoteId", remoteUid);
        // innerSource and innerSourceV2 are sent only when not empty; infoType is "0" for "msg"
        // sessions and "1" otherwise.
        if (StringUtils.isNotEmpty(chatId)) {
            info.put("innerSource", chatId);
        }
        if (StringUtils.isNotEmpty(innerSourceV2)) {
            info.put("innerSourceV2", innerSourceV2);
        }
        info.put("source", AppSessionManager.getInstance().deviceName);
        info.put("infoType", StringUtils.equals(sessionType, "msg") ? "0" : "1");
        ApiHelper.getApiService().queryRemoteInfo(info)
                .compose(TheadHelper.applySchedulers())
                .subscribe(s -> {
                    JSONObject data = new JSONObject(s);
                    if (data.optInt("ec") == 0) {
                        JSONObject jsonObject = data.optJSONObject("data");
                        giftId = jsonObject.optString("changeWxGiftId");
                        int guardStatus = jsonObject.optInt("guardStatus");
                        int quickStatus = jsonObject.optInt("quickStatus");
                        int rouletteSwitch = jsonObject.optInt("rouletteSwitch");
                        String rouletteGoto = jsonObject.optString("rouletteGoto");
                        loveRoomOpenLevel = jsonObject.optInt("loveHouseOpenLevel");
                        openConditionTitle = jsonObject.optString("loveHouseTitle");
                        int showLoveMatchmaking = jsonObject.optInt("loveHouseStart");
                        videoUrl = jsonObject.optString("videoDesc");
                        boolean moneyBoxCanCash = jsonObject.optBoolean("moneyBoxCanCash");
                        // The love-room entry shows only when loveHouseStart is 1, and the
                        // cash-out badge only when moneyBoxCanCash is true as well.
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
                        // Non-string entries of loveHouseDetail stay null in openConditions.
                        if (null != array) {
                            openConditions = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                if (array.get(i) instanceof String) {
                                    openConditions[i] = (String) array.get(i);
                                }
                            }
                        }
                        String callLabel = jsonObject.optString("callLabel");
                        // callLabel "0" hides the call entry; any other value, including a missing
                        // one, shows it.
                        callView.setVisibility(StringUtils.equals(callLabel, "0") ? View.GONE : View.VISIBLE);

                        buildBottomFunctions(guardStatus, quickStatus, rouletteSwitch, rouletteGoto);
                        voicePanel.setVisibility(View.VISIBLE);
                        applyRoomInfo(jsonObject);
                        // For the official account the sendText extra is sent as a text message,
                        // the friend flag is cleared and the input is unlocked. The profile,
                        // status and feature steps are skipped.
                        if (remoteUid.equals("1000000")) {
                            sendTextMessage(null, roomTitle, "-1");
                            chatInfoController.setEnabled(false);
                            inputPanel.setIsFriend(true);
                            SessionHelper.markSessionRead(0, Session.getSessionID(sessionType, remoteUid));
                        } else {
                            // The order matters: applyChatStatus sets isMatchMaker before
                            // handleUserInfo passes it to the input panel, and applyChatInfo fills
                            // the unlock map before setupCallGuide reads it.
                            applyChatStatus(jsonObject);
                            SessionHelper.markSessionRead(0, Session.getSessionID(sessionType, remoteUid));
                            handleUserInfo(data);
                            applyChatInfo(jsonObject);
                            if (inputPanel != null) {
                                inputPanel.setupCallGuide(dateEnableMap, intimacyLevel);
                                if (StringUtils.equals("1", showGiftPanel)) {
                                    inputPanel.toggleGiftPanel();
                                }
                            }
                            showSwitchMessageEntry();
                            // The shortcut guide is offered only to non-male users whose
                            // verification status is 1.
                            if (chatHelper != null && !AppSessionManager.getInstance().isMale() && userRealPersonStatus == 1) {
                                chatHelper.showShortCutGuide((data1, error) -> ManageShortCutMsgActivity.Companion.start6(getBaseActivity()));
                            }
                        }
                        // The auto actions run after the features are applied, so each dialog sees
                        // the current unlock map and level.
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
                        // The first load draws the guide bar and then starts the intro video when
                        // allowed.
                        handleGuideInfo(jsonObject, false);
                        startChatVideoPlayback();
                    }
                }, throwable -> {
                    MDLog.e(TAG, throwable.toString());
                    if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                        ToastUtil.show("当前无网络，请检查网络连接");
                    }
                    // A failed load closes the chat; a non-"msg" session also posts
                    // CreateGroupEvent first.
                    if (!StringUtils.equals(sessionType, "msg")) {
                        EventBus.getDefault().post(new CreateGroupEvent());
                    }
                    finish();
                });

        SessionHelper.resetDisplayType(Session.getSessionID(sessionType, remoteUid));
        // Resetting the cursor makes the first page the newest one.
        lastSeq = -1;
        ImMessageThread.getInstance().registerHandler(handler);
        ImMessageThread.getInstance().requestPagedHistory(sessionType, remoteUid, lastSeq, 20);
        ImMessageThread.getInstance().requestSessionBlock(sessionType, remoteUid);
        ImMessageThread.getInstance().requestSessionDelete(sessionType, remoteUid);
        ImMessageThread.getInstance().requestSessionTop(sessionType, remoteUid);
        ChatMessageSender.listener = this;
        // Quick messages load in "msg" sessions other than the official one, when there is no
        // cached session or its isReply is "0" or empty.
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
        // This setup runs before the response arrives, so the title and avatar come from the
        // Intent; handleUserInfo later passes the loaded profile to the panel again.
        inputPanel.setInputCallback(chatHolder.getInputPanel());
        inputPanel.initWithActivity(this, 11005,
                "paysource011", "4");
        inputPanel.setChatTarget(remoteUid, avatarUrl, chatTitle, otherSex, isMatchMaker);
        inputPanel.setOnRecordListener(audioPanelListener);
        inputPanel.setTabFragmentManager(getSupportFragmentManager());
    }

    /**
     * Opens or closes the gift panel when the input panel exists.
     */
    public void refreshGiftPanel() {
        if (inputPanel != null) {
            inputPanel.toggleGiftPanel();
        }
    }

    // The locked-feature tips offer calls or gifts to raise the intimacy level quickly.
    public void quickUnlock() {
        refreshGiftPanel();
    }

    @Override
    public void onChatMessage(ChatMessage message) {
        // Messages for other conversations are ignored. New items go at the end, below the older
        // ones, as the screen adds what it sends, and the list scrolls down to them.
        if (chatAdapter != null && TextUtils.equals(message.getRemoteId(), remoteUid)) {
            //更新消息UI
            try {
                chatAdapter.addItem(message, -1);
                chatAdapter.notifyLastItemInserted();
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void recordContentEvent(String event, String cardType) {
        EventLogger.logContentEvent(chatId, event, remoteUid, cardType);
    }

    /**
     * Opens the intimacy page when the network is available; fast repeated taps are ignored.
     */
    public void onIntimacyClick() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable()) {
            MomoMKWebActivity.start(getBaseActivity(), MatchmakerConstants.sharePageUrl + "&remoteUid=" + remoteUid + "#/intimacy");
            EventLogger.logSimpleClick("qinmi_enter");
        } else {
            ToastUtil.show(getString(R.string.page_error));
        }
    }

    /**
     * Sets up the Opus recorder with a file factory; the other callbacks are empty. onDestroy
     * releases it.
     */
    protected void initOpusRecorder() {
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

    /**
     * Looks up the views, builds a new message list and adapter, and creates the shortcut manager
     * and gift sender. onNewIntent calls it again, so each call replaces the adapter and its rows.
     */
    public void initViews() {

        chatRecyclerView = findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        loverRoomEnterIcon = findViewById(R.id.iv_lover_room_enter);
        takeMoneyIcon = findViewById(R.id.iv_take_money);
        videoView = findViewById(R.id.view_person_video);
        quickShortcutView = findViewById(R.id.recycle_shortcut);
        remainTimeLayout = findViewById(R.id.ll_remain_time);
        guideLayout = findViewById(R.id.ll_guide_tip);
        guideSeekBar = findViewById(R.id.sb_time_seekbar);
        guideTimeText = findViewById(R.id.tv_remain_time);
        durationView = findViewById(R.id.tv_guide_tip);
        guideIconView = findViewById(R.id.iv_guide_tip);
        resizeLayout = findViewById(com.pelrotia.xintian.R.id.layout_root);
        refreshLayout = findViewById(com.pelrotia.xintian.R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent);//刷新图标颜色
        headerTitle = findViewById(R.id.tv_new_messageview);
        voicePanel = findViewById(R.id.lv_line);
        bottomPanel = findViewById(R.id.iv_in_room);
        realPersonIcon = findViewById(R.id.iv_real_person);
        switchMessageLayout = findViewById(R.id.ll_next_msg);
        // The switch-message entry starts hidden with no animation left over from a previous
        // partner.
        switchMessageLayout.setVisibility(View.GONE);
        switchMessageLayout.clearAnimation();
        realNameIcon = findViewById(R.id.iv_real_name);
        favoriteIcon = findViewById(R.id.iv_online_icon);
        titleView = findViewById(R.id.tv_online);
        bottomContainer = findViewById(R.id.fl_msg_content);
        accostSvgaView = findViewById(R.id.svga_accost_view);
        intimacyEffectView = findViewById(R.id.svga_intimacy_change);
        loveDownSvgaView = findViewById(R.id.svga_love_down);
        fullLoveDownSvgaView = findViewById(R.id.svga_full_love_down);

        menuIcon = findViewById(R.id.iv_menu);
        intimacyIcon = findViewById(R.id.iv_qmd);
        taskImage = findViewById(R.id.iv_task_center);
        rootLayout = findViewById(R.id.rl_person_video);
        notificationLayout = findViewById(R.id.ll_parent_notifacation);
        genderText = findViewById(R.id.tv_nan_nv);
        bannerLayout = findViewById(R.id.rl_random_task);

        bannerLayout.setVisibility(View.GONE);
        taskCountdownOne = findViewById(R.id.tv_task_remain_time);
        giftCountView = findViewById(R.id.tv_random_reward);
        bannerTextView = findViewById(R.id.tv_random_condition);
        chatBackgroundView = findViewById(R.id.iv_random_task_take);
        closeVideoIcon = findViewById(R.id.iv_close_video);
        videoCallIcon = findViewById(R.id.iv_person_video_call);
        RelativeLayout warnContainer = findViewById(R.id.rl_warn_root);
        TextView warnText = findViewById(R.id.tv_marquee_text);
        LinearLayout warnLayout = findViewById(R.id.ll_warning_goto);
        shadowLayout = findViewById(com.pelrotia.xintian.R.id.rl_shadow);
        // The headline and permission widgets are attached to their entry containers here.
        headLineManager.setViewEnter(shadowLayout);
        permissionManager.setViewEnter((RelativeLayout) findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));
        showFakeTip(warnContainer, warnLayout, warnText);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.addOnScrollListener(scrollListener);
        // In "msg" sessions the adapter receives the partner avatar from the Intent; other
        // sessions pass "".
        chatAdapter = new MessageAdapter(this, new ArrayList<>(), StringUtils.equals(sessionType, "msg") ? avatarUrl : "");
        chatAdapter.setItemListener(this);
        chatRecyclerView.setAdapter(chatAdapter);
        inputPanel = findViewById(R.id.higame_chat_game_input_panel);
        giftPlayView = findViewById(com.pelrotia.xintian.R.id.gift_view);
        callView = findViewById(R.id.parent_call);
        findViewById(R.id.tv_top_voice_invite1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall("6");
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
        // topFragment must be set before loadRemoteInfo and queryRemoteInfo2 call setConfig.
        topFragment = (ChatTopFragment) getSupportFragmentManager().findFragmentById(R.id.ft_chat);
        // ChatGiftSender reads chatInfoController, so readIntentExtras has to run first.
        chatHelper = new ShortCutManager(this);
        chatAdapterHelper = new ChatGiftSender(chatInfoController);
    }

    /**
     * Copies the large image and extra content from msg into the row with the given id and redraws
     * it.
     */
    public void updateMessageItem(String id, ChatMessage msg) {
        if (chatAdapter != null) {
            ChatMessage message = chatAdapter.findItemById(id);
            message.imageBig = msg.imageBig;
            message.extraContent = msg.extraContent;
            chatAdapter.refreshItem(message);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.color_f8);
    }

    protected void stopAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    protected void resumeAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    /**
     * Prepares a new recording: hides the cover, refreshes the list and stops any playback,
     * creates a file named with a unique id, and creates a recorder that writes there with the
     * shared listener. A failure to create the file gives a toast and no recorder.
     */
    protected void startVoiceRecord() {
        hideAudioCover();
        sendRefreshMessage();
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        try {
            String fileName = RandomIdGenerator.nextUniqueId();
            MDLog.i(TAG, "onRecordStart-----------" + fileName);
            audioFile = FileUtils.createFile(fileName);
        } catch (IOException e) {
            ToastUtil.show("存储卡不可用，录音失败");
            MDLog.printErrStackTrace(TAG, e);
            return;
        }

        audioPlayer = AudioRecorder.create();
        audioPlayer.setEnabled(true);
        audioPlayer.setListener(getRecordListener());
        audioPlayer.setOutputPath(audioFile.getAbsolutePath());
    }

    // 发送文字
    public void sendTextMessage(String type, String text, String extData) {
        if (!StringUtils.isNotEmpty(text)) {
            text =  inputPanel.getText();
        }
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (AppSessionManager.getInstance().getUser() == null) {
           return;
        }

        AuthCheckHelper.instance.checkAuth(getBaseActivity(), 2, remoteUid, new ChatSendMessageCallback(this, text, type, extData));
    }

    /**
     * Taps on the sender area open the dating room when one is known, otherwise the sender's
     * profile; the official account "1000000" is ignored.
     */
    @Override
    public void onItemMoreClick(View itemView, int position) {

        ChatMessage message = chatAdapter.getItem(position);
        if (message == null) {
            return;
        }
        if ("1000000".equals(message.getUserId())) {
            return;
        }
        if (RoomStyleBinder.INSTANCE.hasText(this.extraData)) {
            EventLogger.logSimpleClick("c_message_room");
            RoomRouter.INSTANCE.gotoDatingRoom(this, this.extraData, this.groupName, "p_message", "");
        } else {
        PersonProfilerActivity.launchWithSource(this, message.getUserId(),3,"");
        }

    }

    /**
     * Feature "11" must be unlocked before sending images; when it is locked, a toast shows the
     * required level. When unlocked, the auth check (type 3) leads to the picker dialog.
     */
    public void sendImageMessage() {
        if (!ShortCutManager.isFeatureUnlocked("11", dateEnableMap, intimacyLevel)) {
            EventLogger.logSimpleClick("click_sent_img_tip");
            showIntimacyToast(ShortCutManager.getIntimacyLevel("11", dateEnableMap));
            return;
        }
        EventLogger.logSimpleClick("click_sent_img");

        //发送图片消息的回调
        AuthCheckHelper.instance.checkAuth(getBaseActivity(), 3, remoteUid, new RealPeopleGuideHelper.RealPeopleGuideCallback() {
            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }
            @Override
            public void onShowGuide() {
            }

            @Override
            public void onSuccess() {
                ChatActivity.this.showMediaPickerDialog();
            }
        });
    }

    /**
     * While the audio panel is recording, every touch goes to that panel and the rest of the
     * screen gets none, so the panel sees the whole gesture even outside its bounds.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AudioPanel panel = inputPanel.getPanel(AudioPanel.class);
        if (panel != null && panel.isRecording()) {
            panel.dispatchTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重拨语音通话
     */
    @Override
    public void onRefresh2() { // 点击重拨
        // A call in progress blocks the redial.
        if (AppSessionManager.isInCall) {
            ToastUtil.show("正在通话中，无法进入");
            return;
        }
        EventLogger.logSimpleClick("click_recall_voice");
        startCall("5");
    }

    /**
     * Stops any voice playback and resets the proximity sensor and audio mode.
     */
    public void releaseVoicePlayer() {
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        getProximitySensor().stop();
        getProximitySensor().resetAudioMode();
    }

    /**
     * Inserts the reply-success tip (type 13, source "-12") for a non-friend, non-official partner
     * when gift sending is not allowed and the visibility flag is set, then clears the flag so it
     * appears once.
     */
    public void sendWelcomeMessage() {
        if (!chatInfoController.isEnabled() && !UserFormatUtils.isOfficialUserId(remoteUid) && !chatAdapterHelper.isGiftSendAllowed() && isVisibleToUser) {
            ChatMessage m = new ChatMessage();
            m.setCategory("msg");
            m.setFromUid(AppSessionManager.getInstance().getUid());
            m.setStatus(0);
            m.setSelf(true);
            m.setToUid(remoteUid);

            RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
            roomMessageEvent.setText(MatchmakerConstants.replySuccessText);
            roomMessageEvent.setContentSource("-12");

            m.setContent(MatchmakerConstants.replySuccessText);
            m.setTime(System.currentTimeMillis());
            m.setEvent(roomMessageEvent);
            m.setMsgType(13);
            ImMessageThread.getInstance().sendMessage(m);
            addMessageToList(m);
            isVisibleToUser = false;
        }
    }

    /**
     * Opens the preview with a one-item list holding the row's large image.
     */
    @Override
    public void onItemSelected(int position) {
        ChatMessage message = chatAdapter.getItem(position);
        if (message == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(message.imageBig);
        FeedImagePreviewActivity.startWithLongClick(getBaseActivity(), list, position, -1, true);
    }

    /**
     * An empty list appends after 60 ms instead of at once; handleSendResult delays its result by
     * 100 ms in that case so updateSendState runs after the append. Either way the list scrolls to
     * the new last row.
     */
    public void addMessageToList(ChatMessage message) {
        if (chatAdapter.getItemCount() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.addItem(message, -1);
                    chatAdapter.notifyLastItemInserted();
                    chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }, 60);
        } else {
            chatAdapter.addItem(message, -1);
            chatAdapter.notifyLastItemInserted();
            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 打开聊天室
     */
    public void openVoiceChat() {

            // Opens the voice-chat screen with the partner's id, avatar, title and sex.
            VoiceChatActivity.Companion.launch(this.getBaseActivity(), false, remoteUid, avatarUrl, chatTitle, this.otherSex, "", 0, 0.0D);

    }

    /**
     * Asks the server to start the exchange (applyChangeWx) and, on success, sends the request
     * card to the partner.
     */
    public void requestChangeWx() {
        LoadingDialog.showLoading(this.getBaseActivity());
        HashMap params = new HashMap();
        params.put("action", "applyChangeWx");
        params.put("remoteUid", remoteUid);

        ApiHelper.getApiService().getChangeWxInfo(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    //卡片通知对方
                    EventLogger.logSimpleClick("p_wechat_card_send");
                    sendChangeWxRequest();
                }, throwable -> {
                    LoadingDialog.dismissLoading();

                });
    }

    /**
     * Request 101 comes back from a group settings screen: RESULT_OK with a name renames the chat,
     * result 1 with FROM_QUIT_GROUP = 1 closes it. Request 102 carries selectedPhotos, which go
     * through the spam check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101)  // 修改群名称或退出群聊
        {
            if (Activity.RESULT_OK == resultCode) {
                String name = data.getStringExtra("name");
                if (StringUtils.isNotEmpty(name)) {
                    chatTitle = data.getStringExtra("name");
                    chatInfoController.setRemark(chatTitle);
                    updateChatTitle(chatTitle);
                }
            }else if (1 == resultCode) {
                int isQuit = data.getIntExtra("FROM_QUIT_GROUP", -1);
                if (isQuit == 1) {
                    finish();
                }
            }
            return;
        } else if (requestCode == 102) {
            //发送相册照片
            if (Activity.RESULT_OK == resultCode) {
                // The spam checker is built on first use; a failure to build it prints the trace
                // and the photos are not sent.
                ArrayList list = data.getParcelableArrayListExtra("selectedPhotos");
                if (antiSpamChecker == null) {
                    try {
                        //初始化色情识别模块
                        File antiFileDir = new File(GameApplication.getContext().getCacheDir(), File.separator + "Anti");
                        List<Pair<String, String>> jsonList = new ArrayList<>();
                        jsonList.add(Pair.create("AntiPorn", antiFileDir.getAbsolutePath() + File.separator + "AntiPorn"));
                        jsonList.add(Pair.create("AntiSpam", antiFileDir.getAbsolutePath() + File.separator + "AntiSpam"));
                        jsonList.add(Pair.create("AntiPolit", antiFileDir.getAbsolutePath() + File.separator + "AntiPolit"));
                        antiSpamChecker = new Justice(jsonList);

                        checkPhotosSpam(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    checkPhotosSpam(list);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The new-message hint jumps to the bottom from far away and smooth-scrolls when near,
        // then hides itself.
        if (id == R.id.tv_new_messageview) {
            // 找到最新的 定位
            if (layoutManager.findFirstVisibleItemPosition() > MAX_LIMIT) {
                chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            } else {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
            headerTitle.setVisibility(View.GONE);
        } else if (id == R.id.iv_person_video_call) {
            // 视频通话
            EventLogger.logStateEvent("msg_uses_videodate_click", "", "", "", "", remoteUid);
            if (ShortCutManager.isFeatureUnlocked("15", dateEnableMap, intimacyLevel)) {
                startCall("");
            } else {
                // A locked video call names the required level, at least 1. The dialog offers the
                // gift panel on its positive button.
                int lockLevel = Math.max(ShortCutManager.getIntimacyLevel("15", dateEnableMap), 1);

                String titleString = "亲密等级达到"+ lockLevel +"级时解锁，发消息或送礼物可以提升亲密度";
                if (StringUtils.equals(otherSex, "1") && !AppSessionManager.isFemale()) {
                    titleString = "亲密等级达到"+lockLevel+"级可解锁，回复对方消息或收礼物可快速提升亲密度";
                }
                CommonDialogs2.showCommonDialog(this.getBaseActivity(),
                        "提示", titleString, "送礼物", "文字聊",
                        new CommonDialogs2.DialogActionListener() {
                            @Override
                            public void positiveClick() {
                                inputPanel.toggleGiftPanel();
                            }

                            @Override
                            public void negativeClick() {

                            }
                        });
            }
        } else if (id == R.id.iv_close_video) {
            // 隐藏视频播放控制页面
            EventLogger.logStateEvent("msg_uses_close_click", "", "", "", "", remoteUid);

            // Closing stores the time, which stops startChatVideoPlayback from showing the video
            // again the same day.
            if (StringUtils.isNotEmpty(remoteUid)) {
                GiftPrefs.putLong(this, remoteUid + "chat_video_play", System.currentTimeMillis());
            }
            rootLayout.setVisibility(View.GONE);
            releasePlayer();
        } else if (id == R.id.rl_person_video) {
            // 播放视频
            EventLogger.logStateEvent("msg_uses_videoarea_click", "", "", "", "", remoteUid);

            if (StringUtils.isNotEmpty(videoUrl)) {
                VideoPlayActivity.launch(this, videoUrl, remoteUid);
            }
        }

    }

    /**
     * Sets up in order: layout, app context, Intent extras, views, presenter, then remote info,
     * random task, display size and recorder. Event registration comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.higame_activity_chat_layout);
        AppContext.getInstance().init(this.getApplication());
        // readIntentExtras must run before initViews because the adapter and gift sender use its
        // values.
        readIntentExtras(null);
        initViews();
        initPresenter();
        loadRemoteInfo();
        queryRandomTask();
        initDisplaySize();
        initOpusRecorder();
        // Events are registered under "receive_action_<remoteUid>"; onDestroy and onNewIntent
        // unregister the same key.
        if (StringUtils.isNotEmpty(remoteUid)) {
            EventCenter.getInstance().register(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Releases the player, the slide timer, the shortcut manager, both event buses, caches, the
     * static listener and the recorder, and clears the current session id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();

        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
        if (chatHelper != null) {
            chatHelper.dispose();
        }
        EventBus.getDefault().unregister(this);
        UserExtInfoCache.getInstance().clearCache();
        EventCenter.getInstance().unregister(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        ChatMessageSender.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }

        UserInfoLoader.getInstance().clearCallbacks();
        ImSessionUtils.currentSessionId = null;
        OpusAudioRecorder.release();
    }

    /**
     * The gift-wall message is appended before its send result is applied, which handleSendResult
     * relies on to find the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GiftWallSendGiftChatBean bean) {
        addMessageToList(bean.getMomMessage());
        this.handleSendResult(bean.getCode(), bean.getMsg(), bean.getRetTime(), bean.getImMessage());
    }

    /**
     * Upload results for this partner's chat images: with both URLs the presenter sends the image
     * message; otherwise onInputTextChanged receives the message id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPicture(ChatPictureEvent event) {
        if(event==null){
            return;
        }
        if (StringUtils.equals(event.uid,remoteUid) ) {
            if(StringUtils.equals("chat",event.bizId)){
                if(!StringUtils.isEmpty(event.bigUrl) && !StringUtils.isEmpty(event.smallUrl)){
                    chatHolder.onMediaSend(event.msgId, event.imageHeight, event.imageWidth, event.smallUrl, event.bigUrl);
                }else {
                    chatHolder.onInputTextChanged(event.msgId);
                }

            }
        }
    }

    /**
     * Switches the screen to the partner in the new Intent. The old event key and listener are
     * removed first, because remoteUid changes in readIntentExtras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EventCenter.getInstance().unregister(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        ChatMessageSender.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }
        // A new entry re-arms random-task triggering before the new task is loaded.
        fromNewIntent = true;
        readIntentExtras(intent);
        updateChatTitle(chatTitle);
        initViews();
        initPresenter();
        loadRemoteInfo();

        queryRandomTask();

        //再次点击进入房间，重设关闭监听
        if (StringUtils.isNotEmpty(remoteUid)) {
            EventCenter.getInstance().register(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        }
    }

    /**
     * Pauses the video, stops voice playback and stops polling; onResume restarts the video and
     * the polling.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

    }

    /**
     * Task updates for other partners are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRandomTaskEvent(RandomTaskInfoBean bean) {
        if (StringUtils.equals(bean.remoteUid, this.remoteUid)) {
            showRandomTask(bean);
        }
    }

    /**
     * Uses the seq of the top row as the cursor, or -1 when the list is empty, and requests the
     * next 20 older messages.
     */
    @Override
    public void onRefresh() {
        lastSeq = ListUtils.isNotEmpty(chatAdapter.getItems()) ? ((ChatMessage) chatAdapter.getItems().get(0)).getSeq() : -1;
        ImMessageThread.getInstance().registerHandler(handler);
        ImMessageThread.getInstance().requestPagedHistory(sessionType, remoteUid, lastSeq, 20);
    }

    /**
     * Resumes the video if its container is visible, marks this session as current, reports the
     * room state ("7" for "msg", "8" otherwise), redraws the list and starts polling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && rootLayout.getVisibility() == View.VISIBLE) {
            videoPlayer.play();
        }
        ImSessionUtils.currentSessionId = Session.getSessionID(sessionType, remoteUid);
        AutoPollingManager.getInstance().sendRoomState("", "", StringUtils.equals("msg", sessionType)?"7":"8");
        notifyAdapterChanged();
        startPolling();
        EventLogger.logClickWithSource("p_personal_chat", remoteUid);
    }

    /**
     * Shows a specific gift only when this activity is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTargetGiftEvent(ShowGiftPanelEvent event){
        if (inputPanel !=null && StringUtils.isNotEmpty(event.getGiftId())){
            if (AppSessionManager.getTopActivity() instanceof ChatActivity){
                inputPanel.showGiftById(event.getGiftId());
            }
        }
    }

    /**
     * Posts CreateGroupEvent whenever the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new CreateGroupEvent());
    }

    /**
     * 点击语音按钮回调
     */
    public void onVoiceButtonClick() {
        // Feature "13" must be unlocked, and recording is refused while the user is in a room.
        // Then the microphone permission is requested.
        if (!ShortCutManager.isFeatureUnlocked("13", dateEnableMap, intimacyLevel)) {
            EventLogger.logSimpleClick("click_sent_voice_tip");
            showIntimacyToast(ShortCutManager.getIntimacyLevel("13", dateEnableMap));
            return;
        }
        EventLogger.logSimpleClick("click_sent_voice");

        if (AppSessionManager.getInstance().isInRoom) {
            ToastUtil.show("房间内或打电话时候不能录音哦");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(this.getBaseActivity());
        boolean granted = rxPermissions.isGranted( Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!granted){ //没有获取权限
            // 需要申请权限提示文字
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO));
        }

        rxPermissions.request( Manifest.permission.RECORD_AUDIO).subscribe(granted1 -> {
                    //取消请求权限开启原因弹框
                    EventBus.getDefault().post(new ShowPermissionDesc(false));

                    if (granted1) {
                        // With a partner the auth check runs ShortCutToggleCallback; without one,
                        // panel 5 is opened, or the keyboard when panel 5 is already showing.
                        if (StringUtils.isNotEmpty(remoteUid)) {
                            AuthCheckHelper.instance.checkAuth(getBaseActivity(),2, remoteUid, new ShortCutToggleCallback(this));
                        } else {
                            final GameInputPanel inputPanel = this.inputPanel;
                            if (inputPanel == null) {
                                return;
                            }
                            if (inputPanel.currentPanel == 5) {
                                inputPanel.showKeyboard();
                            } else {
                                inputPanel.switchPanel(5);
                            }
                        }
                    } else {
                        ToastUtil.show("请打开录音权限");
                    }
                }
        );
    }

    /**
     * Shows the call-choice dialog with audio and video prices. It refuses while a call or room is
     * active and when the call info lacks its audio or video part.
     */
    public void startVideoCall(CallInfo callInfo, String metric) {
        if (AppSessionManager.isInCall) {
            ToastUtil.show("正在通话中，无法进入");
            return;
        }
        if (AppSessionManager.getInstance().isInRoom) {
            ToastUtil.show("您正在音视频房间，请退出后再发起通话");
            return;
        }
        callDialog = new ChatTypeDialog(this);

        if (callInfo == null || callInfo.audio == null || callInfo.video == null) {
            return;
        }
        // The free call count is stored globally in AppSessionManager.
        AppSessionManager.freeCallTimes = callInfo.freeTimes;
        boolean isOpenVideo = StringUtils.equals("1", callInfo.video.switchOn);
        boolean isOpenAudio = StringUtils.equals("1", callInfo.audio.switchOn);
        // The click is logged as locked or unlocked according to feature "15".
        EventLogger.logClickWithSource(ShortCutManager.isFeatureUnlocked( "15",dateEnableMap, intimacyLevel) ? "click_chat_videocall" : "click_chat_videocall_lock", metric);

        callDialog.updatePriceLabels(ShortCutManager.isFeatureUnlocked( "15",dateEnableMap, intimacyLevel), isOpenAudio, isOpenVideo,callInfo.video.price, callInfo.audio.price, otherSex);
        showDialog(callDialog);
        callDialog.setChatListener(new ChatCallChoiceListener(this, "15", isOpenAudio, isOpenVideo, callInfo));
    }

    @Override
    public void onItemDeleted(int index) {

    }

    /**
     * The follow item action opens or closes the gift panel.
     */
    @Override
    public void onItemFollow(int index) {
        if (inputPanel != null) {
            inputPanel.toggleGiftPanel();
        }
    }

    /**
     * A tag selection starts the call flow with the tag as draft text, unless the new-user guide
     * flag is set.
     */
    @Override
    public void onItemTagSelected(String s) {
        if (AppSessionManager.isNewUserGuideShown){
            ToastUtil.show("正在通话中，无法进入");
            return;
        }
        startChatWithType("5", s);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Item 0 takes a photo through requestMediaPermissions; item 1 asks for write permission and
     * opens the album; item 2 cancels.
     */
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
                    if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                    }
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                EventBus.getDefault().post(new ShowPermissionDesc(false));
                                if (granted){
                                    AlbumActivity.Companion.startForResult(getBaseActivity(), null, 1, true);
                                }

                            });
                }
            }
        });
    }

    /**
     * Redraws all rows; handler message 402 and onResume call it.
     */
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
        inputPanel.hidePanelIfShown();
    }

    /**
     * Lighter refresh for polling and event handlers: top bar, reward entries, status and room
     * info. With isFirst false it also re-applies applyChatInfo; for the official account only the
     * top bar and guide data apply. Failures are ignored.
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    protected void queryRemoteInfo2(boolean isFirst, ChatResultCallback chatResultCallback) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "queryRemoteInfo");
        param.put("remoteId", remoteUid);
        param.put("infoType", "0");

        ApiHelper.getApiService().queryRemoteInfo(param)
                .compose(TheadHelper.applySchedulers()).subscribe(responseString -> {
            JSONObject jsonResult = new JSONObject(responseString);
            if (jsonResult.optInt("ec") == 0) {
                JSONObject object = jsonResult.optJSONObject("data");
                String barType = object.optString("barType");
                String barTitle = object.optString("barTitle");
                String barText = object.optString("barText");
                String freeCallTimes = object.optString("freeCallTimes");
                topFragment.setConfig(barType, barTitle, barText, remoteUid, avatarUrl, freeCallTimes, otherSex);
                handleGuideInfo(object, true);
                if (!remoteUid.equals("1000000")) {
                    applyChatStatus(object);
                    applyRoomInfo(object);

                    // The callback runs after status and room info are applied but before the
                    // isFirst check, so the 110530 retry resends with fresh status.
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

    /**
     * Dispatches gift-channel events by ext code, from -10000 to -10018. Any other ext is parsed
     * as gift JSON and played as an animation.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatGiftEvent chatGiftEvent) {
        if (chatGiftEvent != null && !StringUtils.isEmpty(chatGiftEvent.ext)) {
            if ("-10000".equals(chatGiftEvent.ext)) {
                accostSvgaView.startSVGAAnimWithListener("home_recive_gift.svga", 1, null);
            } else if ("-10001".equals(chatGiftEvent.ext)) {
                // -10001 appends the message carried by the event.
                if (chatGiftEvent.momMessage != null) {
                    addMessageToList(chatGiftEvent.momMessage);
                }
            } else if ("-10002".equals(chatGiftEvent.ext)) {   //刷新 亲密度
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    IntimacyChangeBean intimacyChangeBean = new Gson().fromJson(chatGiftEvent.extString, IntimacyChangeBean.class);
                    if (StringUtils.isEqual(remoteUid, intimacyChangeBean.getRemoteUid())) {
                        // Level and value only go up, so an older event cannot lower them. The
                        // background and call guide are then re-checked with the new level.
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
                        fullLoveDownSvgaView.startSVGAAnimWithListener("chat_upgrade_full_love.svga", 1, null);
                        // Level-up animation: both SVGA effects start; when the love-down one
                        // finishes, the icon shrinks to zero in 300 ms, then grows back in 300 ms
                        // while the intimacy-change SVGA plays. Each step stops if the screen is
                        // closing.
                        loveDownSvgaView.startSVGAAnimWithListener("chat_upgrade_love_down.svga", 1, new SVGAAnimListenerAdapter() {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                if (getBaseActivity() == null || getBaseActivity().isFinishing() || getBaseActivity().isDestroyed()) {
                                    return;
                                }
                                final Animation downS2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                downS2.setInterpolator(new LinearInterpolator());
                                downS2.setDuration(300);
                                downS2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (getBaseActivity() == null || getBaseActivity().isFinishing() || getBaseActivity().isDestroyed()) {
                                            return;
                                        }

                                        Animation upS2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        upS2.setDuration(300);
                                        upS2.setFillAfter(true);
                                        intimacyIcon.startAnimation(upS2);

                                        intimacyEffectView.clearAnimation();
                                        intimacyEffectView.startSVGAAnimWithListener("chat_intimacy_change.svga", 1, null);

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                intimacyIcon.startAnimation(downS2);
                            }
                        });
                    }
                }
            } else if ("-10004".equals(chatGiftEvent.ext)) {
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    if (remoteUid.equals(chatGiftEvent.extString)) {
                        sendChangeWxRequest();
                    }
                }
            } else if ("-10005".equals(chatGiftEvent.ext)) {//更新语音按钮状态
                if (StringUtils.isNotEmpty(chatGiftEvent.extString)) {
                    if (remoteUid.equals(chatGiftEvent.extString)) {
                        if (chatAdapter != null) {
                            List<ChatMessage> messages = chatAdapter.getItems();
                            for (int i = 0; i < messages.size(); i++) {
                                // -10005 moves type 112 rows whose status equals "0" to status 2
                                // and redraws them.
                                if (messages.get(i).getType() == 112 && StringUtils.isEqual("0", messages.get(i).getStatus())) {
                                    messages.get(i).setStatus(2);
                                    chatAdapter.notifyItemChanged(i, "-1");
                                }
                            }
                        }
                    }
                }

            } else if ("-10006".equals(chatGiftEvent.ext)) {
                // A user role of "1" gets TYPE_2, an extString of "5" gets TYPE_4, and anyone else
                // TYPE_3.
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
                // -10009 sends one random non-null guide text from the config.
                if (config != null && config.intimacyGuideText != null && !config.intimacyGuideText.isEmpty()) {
                    Random rand = new Random();
                    int randomIndex = rand.nextInt(config.intimacyGuideText.size());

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
                queryRemoteInfo2(false, null);
            }else if ("-10017".equals(chatGiftEvent.ext)) {
                refreshGiftPanel();
            }else if ("-10018".equals(chatGiftEvent.ext)) {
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
                // Unknown codes are gift JSON; an optional lucky-gift effect is parsed too. Parse
                // errors are printed and nothing plays.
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

    /**
     * A recorder that is still running is stopped instead of starting a new recording; otherwise a
     * new one is prepared.
     */
    protected void recordAudio() {
        boolean needReset = audioPlayer != null && audioPlayer.isRunning();
        MDLog.d(TAG, "tang----recordAudio  needReset %b", needReset);
        if (needReset) {
            audioPlayer.stop();
        } else {
            startVoiceRecord();
        }
    }

    /**
     * Redraws the list on the handler (message 402).
     */
    public void sendRefreshMessage() {
        handler.sendEmptyMessage(402);
    }

    /**
     * Opens voice chat when feature "15" is unlocked, otherwise shows the required level. Only
     * calls made from a click are logged.
     */
    public void tryVoiceCall(boolean fromClick) {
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
        startCall("6");
    }

    /**
     * Report result type 5 continues to the block dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReportResult reportResult) {
        if (reportResult != null && reportResult.getType() == 5) {
            showBlockDialog();
        }
    }

    /**
     * Any recharge status except -1 reloads the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent rechargeEvent) {
        if (rechargeEvent.getStatus() == -1) {
            return;
        } else {
            loadBanner();
        }
    }

    /**
     * Handles the event that clears a female's reply reward, and only for this partner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent roomMessageEvent) {
        if (StringUtils.isEqual(roomMessageEvent.getEventid(), ImEvent.RECEIVE_CLEAR_FEMALE_REPLY_MSG.getEventId()+"")) {
            if (StringUtils.isEqual(roomMessageEvent.fr, chatInfoController.getUserProfileId())) {
                // Type 1 shows the toast and sets the session's show-reply value to "1" when
                // guideType is "1", otherwise "2". A value that already holds ':' gets the
                // "<type>:" form. Example: "1:x" with guideType "2" becomes "2:". A visible bar is
                // redrawn as finished.
                if (roomMessageEvent.type == 1) {
                    ToastUtil.show(roomMessageEvent.toast);
                    Session session = (Session) AppSessionManager.getInstance().getSessionMap().get("msg_" + roomMessageEvent.fr);
                    if (session != null) {
                        String type = StringUtils.isEqual("1", roomMessageEvent.guideType) ? "1" : "2";
                        String isShowReply = session.isShowReply;
                        if (StringUtils.isNotEmpty(isShowReply)) {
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
                    if (guideLayout.getVisibility() == View.VISIBLE) {
                        renderGuideBar(new RemainTimeBean.Builder().setShowGuide("1").setGuideIncome(roomMessageEvent.guideIncome).setGuideTime(roomMessageEvent.guideTime).
                                setGuideIncomeTyp(roomMessageEvent.type + "").setStatus("2").build());
                    }
                } else if (roomMessageEvent.type == 2) {
                    // Type 2 with status 2 inserts the notice as a "-11" tip, which
                    // handleLoadedMessages skips for receipts. The bar is hidden and the
                    // first-payment entry dropped.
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
                    // Type 4 hides the bar and clears all reward entries.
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

    /**
     * Swipe-back is disabled on this screen.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public ChatActivity getBaseActivity() {
        return this;
    }


}
