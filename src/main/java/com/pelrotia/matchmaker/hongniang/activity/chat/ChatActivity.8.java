package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.mdlog.MDLog;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.utils.RandomIdGenerator;
import com.talvetra.justice.Justice;
import com.talvetra.momo.audio.AudioRecorder;
import com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.CallInfo;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.RandomTaskInfoBean;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.eventbean.ChatPictureEvent;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.ShowGiftPanelEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoPlayActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallSendGiftChatBean;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventCenter;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.UserExtInfoCache;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ChatTypeDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.AudioPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import io.reactivex.disposables.Disposable;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {


    public static final int CODE_DEFAULT_LIMIT = 100;
    private static final int MAX_LIMIT = 100;

    public static final int MSG_RESET_LIST = 10020;
    private static final String TAG = ChatActivity.class.getSimpleName();


    private ShortCutManager chatHelper;
    private ChatGiftSender chatAdapterHelper;
    private ImageView avatarView2;
    private ImageView callIcon2;
    private View callView;
    private ExoPlayer videoPlayer;
    private ViewGroup rootLayout;       // 视频layout
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView headerTitle;       //收到新消息的提示
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private ChatEntryParams chatInfoController;
    String chatTitle;
    private Disposable subscription;
    private boolean hasLoaded;

    private MessageAdapter chatAdapter;
    protected int unreadCount;

    private ChatTypeDialog callDialog;

    // 对方性别
    String otherSex, avatarUrl;
    int intimacyLevel;
    Map dateEnableMap;
    private int lastSeq;                // 消息游标（列表为空时为 -1）
    String remoteUid;
    private String sessionType;         // 会话类型，如 msg

    ChatInputListener chatHolder;
    protected AudioRecorder audioPlayer;

    private Disposable pendingDisposable;
    private ChatRecycleView chatRecyclerView;

    protected File audioFile;
    GameInputPanel inputPanel;
    private String videoUrl;
    private Justice antiSpamChecker;
    private boolean fromNewIntent;
    private String extraData;
    private String groupName;

    // 是否需要插入回复提示消息
    private boolean isVisibleToUser = false;

    public void updateMessageItem(String id, ChatMessage msg) {
        if (chatAdapter != null) {
            ChatMessage message = chatAdapter.findItemById(id);
            message.imageUrl = msg.imageUrl;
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
                ChatActivity.this.pickImageToSend();
            }
        });
    }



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
    public void onRecallVoiceClick() { // 点击重拨
        if (AppSessionManager.isInCall) {
            ToastUtil.show("正在通话中，无法进入");
            return;
        }
        EventLogger.logSimpleClick("click_recall_voice");
        startCall("5");
    }

    public void releaseVoicePlayer() {
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        getProximitySensor().stop();
        getProximitySensor().resetAudioMode();
    }



    public void sendWelcomeMessage() {
        if (!chatInfoController.isEnabled() && !UserFormatUtils.isOfficialUserId(remoteUid) && !chatAdapterHelper.isGiftSendAllowed() && isVisibleToUser) {
            ChatMessage m = new ChatMessage();
            m.setType("msg");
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

    @Override
    public void onItemSelected(int position) {
        ChatMessage message = chatAdapter.getItem(position);
        if (message == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(message.imageUrl);
        FeedImagePreviewActivity.startWithLongClick(getBaseActivity(), list, position, -1, true);
    }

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

            VoiceChatActivity.Companion.launch(this.getBaseActivity(), false, remoteUid, avatarUrl, chatTitle, this.otherSex, "", 0, 0.0D);

    }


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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.higame_activity_chat_layout);
        AppContext.getInstance().init(this.getApplication());
        readIntentExtras(null);
        initDefaults();
        initPayMessageAdapter();
        initRecyclerView();
        queryRandomTask();
        initOnCreateOnly();
        if (StringUtils.isNotEmpty(remoteUid)) {
            EventCenter.getInstance().register(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        }

        EventBus.getDefault().register(this);
    }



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
        EventCenter.getInstance().clear();
        ChatMessageSender.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }

        UserInfoLoader.getInstance().clearCallbacks();
        ImSessionUtils.currentSessionId = null;
        OpusAudioRecorder.release();
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GiftWallSendGiftChatBean bean) {
        addMessageToList(bean.getMomMessage());
        this.handleGiftResult(bean.getCode(), bean.getMsg(), bean.getRetTime(), bean.getImMessage());
    }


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


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EventCenter.getInstance().clear();
        ChatMessageSender.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }
        fromNewIntent = true;
        readIntentExtras(intent);
        updateChatTitle(chatTitle);
        initDefaults();
        initPayMessageAdapter();
        initRecyclerView();

        queryRandomTask();

        //再次点击进入房间，重设关闭监听
        if (StringUtils.isNotEmpty(remoteUid)) {
            EventCenter.getInstance().register(new String[]{String.format("receive_action_%s", remoteUid)}, this);
        }
    }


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




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRandomTaskEvent(RandomTaskInfoBean bean) {
        if (StringUtils.equals(bean.remoteUid, this.remoteUid)) {
            showRandomTask(bean);
        }
    }



    @Override
    public void onRefresh() {
        lastSeq = ListUtils.isNotEmpty(chatAdapter.getItems()) ? ((ChatMessage) chatAdapter.getItems().get(0)).getSeq() : -1;
        ImMessageThread.getInstance().registerHandler(handler);
        ImMessageThread.getInstance().requestPagedHistory(sessionType, remoteUid, lastSeq, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && rootLayout.getVisibility() == View.VISIBLE) {
            videoPlayer.play();
        }
        ImSessionUtils.currentSessionId = Session.getSessionID(sessionType, remoteUid);
        AutoPollingManager.getInstance().sendRoomState("", "", StringUtils.equals("msg", sessionType)?"7":"8");
        notifyAdapterChanged();
        startReplyTimer();
        EventLogger.logClickWithSource("p_personal_chat", remoteUid);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTargetGiftEvent(ShowGiftPanelEvent event){
        if (inputPanel !=null && StringUtils.isNotEmpty(event.getGiftId())){
            if (AppSessionManager.getTopActivity() instanceof ChatActivity){
                inputPanel.showGiftById(event.getGiftId());
            }
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new CreateGroupEvent());
    }



    /**
     * 点击语音按钮回调
     */
    public void onVoiceButtonClick() {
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
        AppSessionManager.freeCallTimes = callInfo.freeTimes;
        boolean isOpenVideo = StringUtils.equals("1", callInfo.video.switchOn);
        boolean isOpenAudio = StringUtils.equals("1", callInfo.audio.switchOn);
        EventLogger.logClickWithSource(ShortCutManager.isFeatureUnlocked( "15",dateEnableMap, intimacyLevel) ? "click_chat_videocall" : "click_chat_videocall_lock", metric);

        callDialog.updatePriceLabels(ShortCutManager.isFeatureUnlocked( "15",dateEnableMap, intimacyLevel), isOpenAudio, isOpenVideo,callInfo.video.price, callInfo.audio.price, otherSex);
        showDialog(callDialog);
        callDialog.setChatListener(new ChatCallChoiceListener(this, "15", isOpenAudio, isOpenVideo, callInfo));
    }


}
