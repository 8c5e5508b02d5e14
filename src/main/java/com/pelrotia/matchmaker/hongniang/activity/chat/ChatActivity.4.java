package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JusticeResult;
import com.talvetra.momo.audio.AudioRecorder;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.bean.RandomTaskInfoBean;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.UploadImageBean;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.download.callback.DownloadCallback;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.audio.ChatImageTask;
import com.pelrotia.matchmaker.hongniang.audio.VoiceSendTask;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.callback.PictureSendUtils;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RandomTaskNoticeDialog;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringCheckUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver
        , SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {

    public static final int STATE_IDLE = 0;
    public static final int REQUEST_CODE_GALLERY_IMAGE = 100;
    private static final String TAG = ChatActivity.class.getSimpleName();
    private MessageAdapter chatAdapter;
    private ChatRecycleView chatRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    protected int unreadCount;
    private String sessionType;
    private ProcessPayMessage payMessageProcessor;
    private LinearLayout guideLayout;
    private TextView guideTimeText;
    private SeekBar guideSeekBar;
    private ImageView avatarView2;
    private long lastMessageTime;
    private ImageView callIcon2;
    private ImageView chatBackgroundView;
    private RelativeLayout bannerLayout;
    private TextView titleView;
    private TextView bannerTextView;
    private TextView durationView;

    private ChatEntryParams chatInfoController;
    private int lastSeq;

    String remoteUid;
    private String chatId;
    protected AudioRecorder audioPlayer;
    ChatInputListener chatHolder;
    private ExoPlayer videoPlayer;
    private String videoUrl;
    private boolean hasLoaded2;
    private String chatImNum;
    private ViewGroup rootLayout;

    private TextView taskCountdownView;
    private TextView taskCountdownOne;
    private TextView giftCountView;
    private boolean fromNewIntent;
    private boolean countdownRunning;
    private ChatGiftSender chatAdapterHelper;

    private Justice antiSpamChecker;

    /**
     * 下载消息的媒体文件，完成后再发送
     *
     * @param message 待下载的消息
     */
    private boolean downloadChatImage(ChatMessage message) {
        // The downloading flag stops a second download of the same message while one is in flight.
        // The method always returns false.
        if (!message.downloading) {
            message.downloading = true;
            DownloadCallback<File> downloadCallback = new DownloadCallback<File>() {
                @Override
                public void onSuccess(File data) {
                    message.downloading = false;
                    // If the page is gone when the download finishes, the local path is cleared
                    // and nothing is sent.
                    if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
                        message.localPath = null;
                        return;
                    }
                    if (data == null || !data.exists()) {
                        message.localPath = null;
                        ToastUtil.showError("当前无网络，请检查网络连接");
                        getPlayListener().onError2(message);
                        return;
                    }

                    sendImMessage(message);
                }
            };
            // Type 20 messages go through VoiceSendTask and all others through ChatImageTask.
            // Either one reports back to the same callback.
            ErrorHandlers.execute(2, getPageId(), message.getType() == 20
                    ? new VoiceSendTask(message, downloadCallback)
                    : new ChatImageTask(message, downloadCallback));
        }
        return false;
    }


    private void startChatVideoPlayback() {
        // Without a peer uid or a video URL, the player view is hidden and the player is released.
        if (!StringUtils.isNotEmpty(remoteUid) || !StringUtils.isNotEmpty(videoUrl)) {
            rootLayout.setVisibility(View.GONE);
            releasePlayer();
            return;
        }
        // 每天会话视频播放都只一次
        long m = GiftPrefs.getLong(getBaseActivity(), remoteUid + "chat_video_play", 0L);
        boolean sum = isSameDay(m);
        if (sum) {
            return;
        }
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
        if (ListUtils.isNotEmpty(result)) {
            for (final Photo photo : result) {
                if (StringUtils.isEmpty(photo.tempPath)) {
                    continue;
                }
                MDLog.e(TAG, "width = " + photo.width + "height = " + photo.height);
                Bitmap bmp = BitmapFactory.decodeFile(photo.tempPath);
                // Each photo is checked on its own and sent from its own callback. Photos that
                // pass may therefore be sent in a different order from the selection. A failure is
                // only logged, and that photo is not sent.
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


    private void sendPromptMessage() {
        // The prompt is skipped in several cases: when the entry is enabled, when the peer is an
        // official account, when nextSessionOffset is 0, when gift sending is not allowed, or when
        // hasLoaded2 is unset.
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
        // The prompt is sent only if the peer has already sent this user at least one message.
        List<ChatMessage> chatMessages = ImMessageStore.getInstance().queryMessages(chatMessage);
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
        oneMessageEvent.setText(String.format(MatchmakerConstants.messageCostTipText, chatImNum));
        oneMessageEvent.setContentSource("-13");
        sendMessage.setText(String.format(MatchmakerConstants.messageCostTipText, chatImNum));
        sendMessage.setTimestamp(System.currentTimeMillis());
        sendMessage.setEvent(oneMessageEvent);
        sendMessage.setType(13);

        ImMessageThread.getInstance().sendMessage(sendMessage);

        addMessageToList(sendMessage);

        // Clearing the flag makes the prompt fire once per time hasLoaded2 is set.
        hasLoaded2 = false;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void handleRewardBean(RemainTimeBean bean) {
        if (StringUtils.isNotEmpty(bean.getMsgExtReard())) {
            try {
                if (bean.isNeedShow()) {
                    // Schedules message 100 before parsing, so it fires even if the JSON below
                    // fails to parse.
                    handler.sendEmptyMessageDelayed(100, 100);
                }
                PayMessageListBean payMsg = new Gson().fromJson(bean.getMsgExtReard(), PayMessageListBean.class);
                if (payMessageProcessor == null) {
                    payMessageProcessor = new ProcessPayMessage();
                }
                double firstBaseIncome = bean.getFirstBaseIncome();
                // 如果有首次基础收益
                if (firstBaseIncome > 0) {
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
                e.printStackTrace();
            }
        } else {
            updateGuideIncomeView(bean);
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateGuideIncomeView(RemainTimeBean bean) {
        if (chatHolder == null) {
            return;
        }
        // Any nonzero match or visit count hides the guide and stops its timers. The -44 margin
        // shift is applied only when the guide was visible, so repeated calls do not shift it
        // again.
        if (AppSessionManager.getInstance().matchCount != 0 || AppSessionManager.getInstance().visitCount != 0) {
            handler.removeMessages(101);
            handler.removeMessages(103);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                adjustBottomMargin(-44.0F);
            }
            guideLayout.setVisibility(View.GONE);
            return;
        }

        ProcessPayMessage.MessageResultBean result = payMessageProcessor.process();
        if (!result.isTimeOut) {
            // The bean is rebuilt from the processor's result, so the timer uses the processed
            // time, price and end time rather than the server values.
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
            // The label says 60 seconds for any guide time under 3600 s, and one hour otherwise.
            if (bean.getGuideTime() < 3600) {
                suffix = "60秒";
            } else {
                suffix = "一小时";
            }
            String tipText = suffix + "内回复聊天可获得" + bean.getGuideIncome() + "元(含额外奖励)";
            durationView.setText(tipText);
            // Pending timer messages are removed before posting, so only one progress loop is ever
            // running.
            handler.removeMessages(103);
            handler.removeMessages(101);

            handler.sendMessage(handler.obtainMessage(103, bean));
            avatarView2.setVisibility(View.VISIBLE);
        } else {
            String tipText = "已超时，回复获得" + result.price + "元基础收益，及时回复奖励翻倍";
            // In the timed-out state max and progress are equal, so the bar is shown full.
            guideSeekBar.setMax(result.time);
            guideSeekBar.setProgress(result.time);
            guideTimeText.setText("0秒");
            durationView.setText(tipText);
            avatarView2.setVisibility(View.GONE);
        }
    }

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

    private void sendNotifyMessage() {
        // extraInfo is read as an integer, and "0" or an empty value means no notice is due. It is
        // reset to "0" after sending, so the notice is shown once.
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

    private void handleLoadedMessages(Message msg) {
        List<ChatMessage> messageList = (List<ChatMessage>) msg.obj;
        if (messageList != null && !messageList.isEmpty()) {
            refreshLayout.setRefreshing(false);
            // The list is reversed and then inserted at position 0, so the loaded page ends up in
            // front of the existing items in display order.
            Collections.reverse(messageList);
            chatAdapter.addItems(messageList, 0);
            MDLog.i("match_maker", "后去adapter的size：" + chatAdapter.getItemCount() + "::::messageListSize:" + messageList.size());
            chatRecyclerView.setItems(lastSeq, messageList);
            if ("msg".equals(sessionType)) {
                StringBuilder stringBuilder = new StringBuilder();
                String senderName = "";
                for (int i = 0; i < messageList.size(); i++) {
                    // Only incoming messages are marked read and delivered. A message must have an
                    // id, must not have content source "-11", and must not already be in status 4;
                    // status 4 is set here so it is not reported twice.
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
                    // Drops the trailing "|" left by the loop. For example, "a|b|" becomes "a|b".
                    String readIds = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                    EventLogger.recordMsgRead(AppSessionManager.getInstance().deviceName, readIds, remoteUid, AppSessionManager.getInstance().getUid(),
                            senderName, AppSessionManager.getInstance().getUser().userProfile.sex, chatId);
                    sendMessageRead(readIds);
                }

            }
            loadUserBorder();
        } else {
            // An empty page only produces the "no more history" toast when the user pulled to
            // refresh.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                ToastUtil.show("没有更多聊天记录");
            }
        }
    }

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

        // Once the expiry time has passed, the text is cleared and the loop ends without posting
        // another tick. The banner is hidden only when the countdown was drawn in
        // taskCountdownOne, the not-yet-claimable state.
        if (currentTimeMillis >= lastMessageTime) {
            taskCountdownView.setText("");
            if (taskCountdownView == taskCountdownOne) {
                bannerLayout.setVisibility(View.GONE);
            }
            fromNewIntent = true;
            countdownRunning = false;
            return;
        }

        // Splits the remaining time into minutes and seconds, each padded to two digits. For
        // example, 725 s gives 12 minutes and 5 seconds, shown as "12分05秒"; 45 s gives "00分45秒".
        // When mins is 0 the seconds are left as they are.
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
        // Reschedules itself every second until expiry, the female check or a missing view ends
        // it. countdownRunning guards against a second loop being started.
        taskCountdownView.postDelayed(() -> {
            updateCountdown();
        }, 1000);
    }

    private void queryRandomTask() {
        ApiHelper.getApiService().queryRandomTaskInfo(remoteUid)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(randomTaskInfoBean -> {
                    // A null result, needShow false, or a request error all hide the banner.
                    if (randomTaskInfoBean == null) {
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // A day with no task clears fromNewIntent even when the banner is still shown.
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

    private void updateGuideProgress(Message msg) {
        RemainTimeBean bean = (RemainTimeBean) msg.obj;
        double v = TimeUtils.remainingMillis(bean.getGuideEndMill());
        // Progress is in units of 10 ms so that it matches a max of guideTime * 100. For example,
        // guideTime 60 s gives a max of 6000; with 30000 ms remaining, progress is (60000 - 30000)
        // * 100 / 1000 = 3000, which is half the bar. A negative value, from more time remaining
        // than guideTime, is clamped to 0.
        int progress = (int) ((bean.getGuideTime() * 1000L - v) * 100 / 1000);
        guideSeekBar.setProgress(progress < 0 ? 0 : progress);
        String s = TimeUtils.formatDuration(bean.getGuideEndMill());
        guideTimeText.setText(s);
        // While time remains, the same message is reposted every 10 ms to drive the bar smoothly.
        // Once it runs out, the loop stops and renderGuideBar takes over.
        if (v > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(msg.what, msg.obj), 10);
        } else {
            renderGuideBar(bean);
        }
    }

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
        // A claimable task opens the reward draw on tap and shows the countdown in giftCountView.
        // Otherwise, a tap opens the notice dialog with the expiry time.
        if (randomTaskInfoBean.canDraw) {
            fromNewIntent = true;
            bannerLayout.setOnClickListener(view -> {
                EventLogger.logStateEvent("random_task_source_click", "", randomTaskInfoBean.randomType, "", "1", "");
                drawTaskReward();
            });
            chatBackgroundView.setVisibility(View.VISIBLE);
            // The countdown target depends on the state. In the claimable state it is
            // giftCountView, and in the other state it is taskCountdownOne. updateCountdown
            // compares against taskCountdownOne to decide whether to hide the banner.
            taskCountdownView = giftCountView;
        } else {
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

        lastMessageTime = randomTaskInfoBean.expire;
        // Only one countdown loop may run at a time. Later calls only update lastMessageTime,
        // which the running loop picks up on its next tick.
        if (!countdownRunning) {
            countdownRunning = true;
            updateCountdown();
        }
    }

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
        // The random UUID identifies this image message.
        sendMessage.setUuid(UUID.randomUUID().toString());

        ImMessageThread.getInstance().sendMessage(sendMessage);

        // Size and paths are set on the message object after it is handed to the IM thread. They
        // are used for local display in the list.
        sendMessage.width = photo.width;
        sendMessage.height = photo.height;
        sendMessage.smallImage = photo.getTempPath();
        sendMessage.bigImage = photo.getTempPath();
        addMessageToList(sendMessage);

        // The upload is tied to the message id read after sendMessage, and it uses the same local
        // temp path stored as both small and big image.
        final UploadImageBean uploadImageBean = new UploadImageBean("chat", "0", "chat", remoteUid, sendMessage.getMessageId(), photo.tempPath,
                photo.width + "", photo.height + "");
        PictureSendUtils.Companion.getInstance().addImage(uploadImageBean);
    }

}
