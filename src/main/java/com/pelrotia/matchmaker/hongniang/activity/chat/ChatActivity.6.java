package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMMessage;
import com.google.gson.Gson;
import com.talvetra.justice.Justice;
import com.talvetra.momo.audio.AudioRecorder;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.audio.ProximitySensorController;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.NotificationPermissionHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.PermissionLabelHelper;
import com.pelrotia.matchmaker.util.RechargeDialogHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.view.LoadingDialog;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver, SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {

    public  static final int REQUEST_CODE    = 103;
    private static final float BAR_HEIGHT_DP = 44.0F;
    private static final String TAG          = ChatActivity.class.getSimpleName();

    private String chatId;
    String avatarUrl;
    String otherSex;
    protected int screenWidth;
    private View notificationGuideView;
    private String extraData;
    protected int screenHeight;
    private TextView notificationHintView;
    private String intentSource;
    private String intentScene;
    private String sessionType;
    private LinearLayoutManager layoutManager;
    private String intentExtra;
    private ChatRecycleView chatRecyclerView;
    private RecyclerView recyclerView;
    private String giftId;
    private TextView titleView;
    private ProcessPayMessage payMessage;
    private TextView durationView;
    private ImageView keyboardIcon;
    private TextView guideTimeText;
    GameInputPanel inputPanel;
    private ChatStateController chatInfoController;
    ChatInputListener          chatHolder;
    protected AudioPlayManager.PlayListener playListener;
    protected ProximitySensorController sensorController;
    String remoteUid;
    private MessageAdapter      chatAdapter;
    private boolean isVisibleToUser;
    private boolean isInputActive;
    String draftText;
    protected boolean hasLoaded;
    private Random randomGenerator;
    protected AudioRecorder audioRecorder;
    private Justice antiSpamChecker;

    @Override
    public void onItemClick(View view, int position) {
        ChatMessage message = chatAdapter.getItem(position);
        if (message == null) {
            return;
        }
        // For type 112 the extra field holds the exchange state. Empty means not yet answered, so
        // tapping agrees. "0" or "2" means the partner's info is queried. "1" means already
        // agreed.
        if (message.getMessageType() == 112) {
            if (StringUtils.isEmpty(message.getExtra())|| StringUtils.isEqual(message.getExtra(), "1")) {
                //统计点击按钮
                EventLogger.logSimpleClick("c_wechat_card_receive");
            }
            if (StringUtils.isEmpty(message.getExtra())){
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
                                // After a successful agree, every type-112 card in the list is
                                // marked "1" and persisted, not just the tapped one, so older
                                // cards cannot be agreed twice.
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
                                // Code 10419 means the current user has no WeChat id set. A setup
                                // prompt is shown instead of the server message.
                                if (apiException.getCode()==10419){
                                    CommonDialogs2.showSmallTipDialog(getBaseActivity(), "设置微信号", "设置微信号才能同意对方请求", "请填写本人真实微信号", "立即设置", new SetWechatClickListener(this));
                                }else {
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }

                            }
            }
            );
            }else {
                if (StringUtils.isEqual("0", message.getExtra())||StringUtils.isEqual("2", message.getExtra())){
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
                                // The result map comes from Gson, which decodes JSON numbers as
                                // Double, hence the cast. Status 3 shows the partner's account
                                // with a copy action, and status 2 means the request is still
                                // pending.
                                Double status = (Double) map.get("status");
                                if (status.doubleValue()==3.0){
                                    EventLogger.logSimpleClick("click_msg_wechat");
                                    CommonDialogs2.showSmallAvatarDialog(
                                            getBaseActivity(),
                                            "",
                                            desc,
                                            avatarUrl, otherSex, "复制", new CopyWechatClickListener(this, map));
                                }else if (status.doubleValue()==2.0){
                                    ToastUtil.showToast("已发送交换微信请求，请等待对方答复");
                                }

                            }, throwable -> {
                                LoadingDialog.dismissLoading();
                            });
                }else if (StringUtils.isEqual("1", message.getExtra())){
                    ToastUtil.showToast("你已同意请求，微信号将向对方公开");
                }
            }
        } else if (message.getMessageType() == 111||message.getMessageType() == 26) {
            // The labels are checked in a fixed order: "15" voice call, then "17" WeChat exchange,
            // then "18" date invite. The first match wins and returns. With no match, the intimacy
            // web page opens.
            if (StringUtils.isNotEmpty(message.labels) ){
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

                // An invite-follow card sent by the current user follows directly. One received
                // from the other side goes through the card handler, which needs the position.
                if (TextUtils.equals(UserManager.getInstance().getUid(), message.getSenderId())) {
                    followUser(false);
                } else {
                    handleInviteFollowCard(message, position);
                }

            } else {

                // An extra of "1" on a message received by the current user opens the new-user
                // guide. This takes precedence over the type-13 headline link.
                if (StringUtils.isEqual(message.getExtra(), "1") && StringUtils.isEqual(message.getReceiverId(), UserManager.getInstance().getUid())) {
                    NotifyActionRouter.handleUri(this, UserManager.getInstance().getDataConfig().conf.newUserGuideUrl);
                }else if(message.getMessageType() == 13){
                    //头条
                    NotifyActionRouter.handleUri(this, message.linkUrl);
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
     * The listener is created once and reused. Completion and errors both refresh the list and
     * clear the chat state.
     */
    public AudioPlayManager.PlayListener getPlayListener() {
        if (playListener == null) {
            playListener = new AudioPlayManager.PlayListener() {

                @Override
                public void onStart(ChatMessage m) {
                    sendRefreshMessage();
                }

                @Override
                public void onStop(ChatMessage m) {
                }

                @Override
                public void onPrepare(ChatMessage m) {
                    getSensorController().start();
                }

                @Override
                public void onComplete(ChatMessage m) {
                    sendRefreshMessage();
                    clearChatState();
                }

                @Override
                public void onError(ChatMessage m) {
                    clearChatState();
                    sendRefreshMessage();
                }

                @Override
                public void onModeChanged(int mode) {
                    // Mode 0 shows the audio cover through handler message 10019. Any other mode
                    // hides it through 10020.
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

    public void handleMessageResend(String messageId,int position,final ChatMessage message) {
        if (StringUtils.isEmpty(message.getMsgId())) {
            return;
        }

        // Type 106 with a non-empty attachment ext skips the resend branches entirely, but may
        // still be recalled below.
        if (message.getMessageType() != 106 || message.getAttachment() == null
                || !StringUtils.isNotEmpty(message.getAttachment().getExt())) {
            if (message.getMessageType() == 1 && StringUtils.isNotEmpty(message.getText())) {
                sendTextMessage(messageId,message.getText(), "-1");
            } else if (message.getMessageType() == 110) {
                // An image resend needs the local file. A missing path aborts silently, while a
                // deleted file shows a toast; in both cases the old entry stays.
                if (StringUtils.isEmpty(message.localPath)) {
                    return;
                }

                if (!new File(message.localPath).exists()) {
                    ToastUtil.showToast("图片已失效");
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                Photo photo = new Photo();
                photo.tempPath = message.localPath;
                photo.height = message.height;
                photo.width = message.width;
                photos.add(photo);


                // The Justice checker is built lazily from three model paths under the cache
                // "Anti" folder. If construction throws, it stays null, this photo is not checked,
                // and the next resend tries again.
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
                    chatHolder.resendVideo(message.getMsgId(),message.mediaUrl,message.mediaExt,"-1");
            }
        }


        // An empty messageId means a user-initiated resend, as onResendClick passes null. The
        // failed original is recalled and removed from the adapter after the new send starts.
        if (StringUtils.isEmpty(messageId)) {
            ImMessageThread.getInstance().recallMessage(message);
            chatAdapter.removeAt(position);
        }
    }

    public ProximitySensorController getSensorController() {
        if (sensorController == null) {
            sensorController = ProximitySensorController.getInstance();
        }
        return sensorController;
    }

    public void scrollToBottom() {
        // With an empty adapter this scrolls to position -1.
        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    protected void initDisplaySize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
    }

    public void postSendResult(int code, String msg, long msgTime, PhotonIMMessage message) {
        MDLog.i("match_maker_im","code->" + code + ":" + "msg->" + msg + ":" + "retTime->" + msgTime);
        // Results that arrive after the page is closing are ignored, so no handler message is
        // queued against a dead activity.
        if (getBaseActivity().isDestroyed() || getBaseActivity().isFinishing()) {
            return;
        }
        Message sendResultMsg = handler.obtainMessage();
        sendResultMsg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("msgId", message.id);
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        sendResultMsg.setData(bundle);

        List<ChatMessage> items = chatAdapter.getItems();

        // When the list is empty, or holds only a single type-20 item, the initial load may not
        // have populated the adapter yet. The result is then delayed by 35 ms so updateSendState
        // can find the message.
        if (!items.isEmpty() && (items.size() != 1 || items.get(0) == null || items.get(0).getMessageType() != 20)) {
            handler.sendMessage(sendResultMsg);
        } else {
            handler.sendMessageDelayed(sendResultMsg, 35L);
        }
    }

    @Override
    public void onMessageUpdate(ChatMessage message) {
        if (chatAdapter != null && TextUtils.equals(message.getRemoteUid(), remoteUid)) {
            chatAdapter.refreshItem(message);
        }
    }

    @Override
    public void onItemRemoved(int index) {
        downloadChatImage(chatAdapter.getItem(index));
    }

    @Override
    public void onEvent(String type, Object data) {
        final ChatMessage message = (ChatMessage) data;
        MDLog.i(TAG, "action=" + type + " from=" + message.getSenderId() + " id=" + message.getMsgId() + " content=" + message.getText());
        // A sender id of "-1" is a system notice that ends this chat. Its text is shown, a
        // CreateGroupEvent is broadcast and the screen closes, so nothing after this branch runs
        // for it.
        if ("-1".equals(message.getSenderId())) {
            ToastUtil.showToast(message.getText());
            EventBus.getDefault().post(new CreateGroupEvent());
            finish();
            return;
        } else if ("-2".equals(message.getSenderId()) && sessionType.equals("msg")) {
            queryRemoteInfo(false, null);
            return;
        }
        // Messages with send status 0 and type 1003 are dropped without being shown or marked
        // read.
        if (message.getSendStatus() == 0) {
            return;
        }
        if (message.getMessageType() == 1003) {
            return;
        }
        ThreadUtils.postDelayed("Chat", new Runnable() {
            @Override
            public void run() {
                // Type 3 only stops the sending indicator. It is not inserted into the list.
                if (message.getMessageType() == 3) {
                    chatAdapter.markSendingStopped();
                }else {
                    // When the chat info controller is disabled and the page is not visible to the
                    // user, the session is reported as blocked before the message is added.
                    if (!ChatActivity.this.chatInfoController.isEnabled() && !ChatActivity.this.isVisibleToUser){
                        ImMessageThread.getInstance().requestSessionBlock(ChatActivity.this.sessionType, ChatActivity.this.remoteUid);
                    }

                    // The last visible position is read before the insert. If it equals the new
                    // count minus 2, the list was at the old bottom, so it follows the new
                    // message. Example: 10 items with position 9 visible; after the insert the
                    // count is 11 and 9 == 11 - 2, so it scrolls to 10.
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
                    // Status 4 is set before the message is handed to ImMessageThread, so the
                    // stored copy reflects that it was delivered here.
                    message.setSendStatus(4);
                    ImMessageThread.getInstance().deliverMessage(message);

                    if (StringUtils.isNotEmpty(messageId) && StringUtils.isNotEmpty(UserManager.getInstance().deviceName)
                            && UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().userProfile != null) {
                        EventLogger.recordMsgRead(UserManager.getInstance().deviceName, messageId, remoteUid,UserManager.getInstance().getUid(), businessType, UserManager.getInstance().getUser().userProfile.sex,chatId);
                    }
                    showGuideIncomeInfo(message);
                }
            }
        }, 30L);
    }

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
            case 3: {
                Bundle data = msg.getData();
                // Loaded-message batches for another remote user are ignored. A batch without data
                // is still applied.
                if (data == null || StringUtils.isEqual(data.getString("remoteId"), remoteUid)) {
                    handleLoadedMessages(msg);
                }
                break;
            }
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
                        notificationGuideView.setVisibility(View.VISIBLE);
                        if (UserManager.getInstance().getSex().equals("1")){
                            notificationHintView.setText("为避免错过缘分，请立即开启通知");
                        }
                    }
                }
                break;
            }
            case 103: {
                // Pending 103 messages are cleared first, so only one countdown tick stays queued.
                handler.removeMessages(103);
                RemainTimeBean itemBean = (RemainTimeBean) msg.obj;
                ProcessPayMessage.GetMoneyResult result = payMessage.getMoney();
                if (!result.isRepeat) {
                    // Under 3600 seconds of guide time the text says "60秒", otherwise "一小时".
                    // Nothing is written when the reward result is a repeat.
                    String timePrefix = itemBean.getGuideTime() < 60 * 60 ?
                            "60秒" : "一小时";
                    String str = timePrefix + "内回复聊天可获得" + result.money + "元(含额外奖励)";
                    durationView.setText(str);
                }
                updateGuideProgress(msg);
                break;
            }
            case 402:
                notifyAdapterChanged();
                break;
            case 11:
                this.isVisibleToUser = (Boolean) msg.obj;
                break;
            case 12:
                this.isInputActive = (Boolean) msg.obj;
                break;
            case 100: {
                GameInputPanel inputController = this.inputPanel;
                if (inputController != null) {
                    inputController.showKeyboard();
                }
                break;
            }
            case 101:
                // As with 103, earlier queued 101 ticks are dropped before updating progress.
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

    @SuppressLint("CheckResult")
    public void sendGift() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("innerSource", "from_chat");
        ext.put("channelKey", ApiHelper.channel_key);
        ActivityNameHelper.collectActivityNames(ext);
        if(AutoPollingManager.getInstance().abConfig !=null){
            Object obj = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if(obj instanceof String){
                String strategy = (String)obj;
                if(StringUtils.isNotEmpty(strategy)){
                    ext.put("_ab_strategy_", strategy);
                }
            }
        }
        // A random id in [0, 1000000000) is sent with each gift request, so the server can tell
        // separate sends apart.
        ext.put("generate_id", randomGenerator.nextInt(1000_000_000));
        params.put("remote_id", remoteUid);
        params.put("category", 11025);
        // A null giftId is sent as an empty string rather than omitted.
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
            // Only unknown-host and timeout failures produce a toast. Other errors are silent.
            if (throwable instanceof UnknownHostException) {
                ToastUtil.showToast("当前无网络，请检查网络连接");
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtil.showToast("当前无网络，请检查网络连接");
            }
        });
    }

    @Override
    public void onResendClick(View view, int position) {
        ChatMessage message = chatAdapter.getItem(position);
        EventLogger.logClickWithSource("chat_msg_resend", "resendClick");
        handleMessageResend(null, position, message);
    }

    public void setTitleText(final String text) {
        TextView titleView = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (titleView != null && StringUtils.isNotEmpty(text)) {
            // Titles wider than 7 display units are truncated to that width.
            if (StringUtils.getDisplayWidth(text) > 7.0) {
                titleView.setText(StringUtils.truncate(text, 7.0));
            } else {
                titleView.setText(text);
            }
            titleView.getPaint().setFakeBoldText(true); // 加粗
        }
    }

    @SuppressLint("CheckResult")
    public void requestVideoCall(final String callScene) {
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

    public void hideRecyclerView() {
        // The margin is adjusted only on the visible-to-gone transition, so repeated calls do not
        // shift it by -36 more each time.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            adjustBottomMargin(-36.0F);
        }
    }

    @SuppressLint("CheckResult")
    public void startVideoCallWithDraft(final String callScene,String draftText) {
        // The draft is kept on the activity before the call info request, so it survives until the
        // video call starts.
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
}
