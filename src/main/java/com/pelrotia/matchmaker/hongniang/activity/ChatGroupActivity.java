/*
 * Runs a group chat screen that loads stored history page by page, sends text and animated-image
 * messages over the Photon IM client, and shows incoming messages and gift animations. Sends go
 * through sendTextMessage or sendTextDirect or sendImageMessage; each builds a JSON body, stores
 * and appends a local copy right away, and later corrects its status when the send callback
 * reaches onMessageSendState through uiHandler (what 0). History pages come back through the same
 * handler (what 3) and are inserted at the top, while live messages arrive via ActionDispatcher
 * (onAction), ChatNotifier and EventBus gift events. onCreate must read the intent extras and
 * build the views before loadChatInfo, which wires the input panel and starts the first history
 * load.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.talvetra.basechat.album.Photo;
import com.talvetra.baseroom.RoomSdkManager;
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.baseroom.gift.bean.GiftReceiver;
import com.talvetra.baseroom.gift.bean.GiftSenderBean;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager;
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.framework.utils.ScreenUtil;
import com.talvetra.momo.android.view.dialog.OnItemSelectedListener;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppHolder;
import com.pelrotia.matchmaker.bean.ChatGiftBean;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.adapter.GroupChatAdapter;
import com.pelrotia.matchmaker.hongniang.adapter.ChatAdapterListener;
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.notify.ActionDispatcher;
import com.pelrotia.matchmaker.hongniang.notify.ActionListener;
import com.pelrotia.matchmaker.hongniang.notify.ChatNotifier;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageSender;
import com.pelrotia.matchmaker.hongniang.store.db.MessageDbManager;
import com.pelrotia.matchmaker.hongniang.store.message.MessageConverter;
import com.pelrotia.matchmaker.hongniang.store.message.SessionReadHelper;
import com.pelrotia.matchmaker.hongniang.store.sync.SessionStore;
import com.pelrotia.matchmaker.hongniang.utils.ChatSessionHelper;
import com.pelrotia.matchmaker.hongniang.utils.MediaPlayHelper;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.GroupInputPanel;
import com.pelrotia.matchmaker.hongniang.view.MessagePopupMenu;
import com.pelrotia.matchmaker.hongniang.view.TipPopupWindow;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanelListener;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.callback.SimpleInputCallback;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.resource.download.cache.config.ConfigFileManager;
import com.pelrotia.matchmaker.util.StreamUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;

import java.io.File;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen controller for one group conversation identified by userProfileId; it acts as the
 * listener for adapter clicks, pull-to-refresh, dispatched actions and ChatNotifier updates, so
 * those callbacks all land here.
 */
public class ChatGroupActivity extends GameBaseActivity implements View.OnClickListener, ActionListener, SwipeRefreshLayout.OnRefreshListener, ChatAdapterListener, ChatNotifier.MessageListener {
    /**
     * Number of messages asked of MessageDbManager per history load, both for the first page and
     * for each pull-to-refresh.
     */
    private static final int PAGE_SIZE = 20;
    private String userProfileId;
    private String userProfileName;
    private String userProfileAvatar;
    private String innerSource;
    private String innerSourceV2;
    /**
     * Set to an empty string by readIntentExtras; the "msg" comparisons throughout choose between
     * remote-user and group behaviour, and an empty value takes the group path.
     */
    private String chatType;
    private String selfId = "";
    private ChatRecycleView chatRecyclerView;
    private RecyclerView shortcutList;
    private SwipeRefreshLayout refreshLayout;
    private TextView newMessageView;
    private FrameLayout contentLayout;
    private GroupInputPanel inputPanel;
    private GroupChatAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    protected int screenWidth;
    protected int screenHeight;
    protected ResizeListenerLayout rootLayout = null;
    protected boolean keyboardShown = false;
    /**
     * Id of the oldest message already shown, passed to loadMessages as the paging anchor; -1 asks
     * for the newest page.
     */
    private int lastMessageId = -1;
    private Random random = new Random();
    private GiftPlayWholeView giftView;
    /**
     * Created lazily on the first gift event and kept for the activity's life so consecutive gift
     * animations queue on one manager.
     */
    private GiftContinuityGiftPlayManager giftManager;

    /**
     * Bridges input panel events to the send and keyboard methods below; it is attached to the
     * panel in loadChatInfo, so it has no effect before that call.
     */
    private InputPanelListener.Callback inputCallback = new SimpleInputCallback() {
        @Override
        public void onScrollToBottom() {
            chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }

        @Override
        public void onPhotosSelected(int checkType, ArrayList<Photo> data) {
            // A null text makes sendTextMessage fall back to whatever is currently typed in the
            // input panel, with "-1" as the id argument.
            if (checkType == 1) {
                sendTextMessage(null, "-1");
            }
        }

        @Override
        public void onHideKeyboard() {
            hideKeyboard();
        }


        @Override
        public void onGifSelected(HotWeshineBean.DataBean dataBean) {
            // Height and width are turned into strings by concatenation because the image body map
            // stores only string values; the still frames come from the thumb and the animated
            // files from the origin.
            sendImageMessage("" + dataBean.getOrigin().getH(), "" + dataBean.getOrigin().getW(), dataBean.getThumb().getGif_still()
                    , dataBean.getOrigin().getGif(), dataBean.getThumb().getWebp_still(), dataBean.getOrigin().getWebp());
        }
    };
    /**
     * 消息列表滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()//监听滑动
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                // Only checked once scrolling stops, so the new-message badge is hidden when the
                // list comes to rest with its first item visible.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0 && newMessageView.getVisibility() == View.VISIBLE) {
                    newMessageView.setVisibility(View.GONE);
                }
            }
        }
    };

    public static void launch(Activity context, String userId, String userName, String userAvatar) {
        // Empty source values are later skipped by loadChatInfo, so they are not sent to the
        // server.
        launchWithExtras(context, userId, userName, userAvatar, "", "");
    }

    public static void launchWithExtras(Activity context, String userId, String userName, String userAvatar, String innerSource, String innerSourceV2) {
        // Uses the application context for the Intent, but the launch itself goes through the
        // caller's Activity; the extra keys must match those read in readIntentExtras.
        Intent intent = new Intent(AppHolder.getContext(), ChatGroupActivity.class);
        intent.putExtra("userProfileId", userId);
        intent.putExtra("userProfileName", userName);
        intent.putExtra("userProfileAvatar", userAvatar);
        intent.putExtra("innerSource", innerSource);
        intent.putExtra("innerSourceV2", innerSourceV2);
        context.startActivityForResult(intent, -1);
    }

    /**
     * 追加一条消息
     */
    private void appendMessage(ChatMessage message) {
        // Position -1 adds at the end of the list (position 0 is used for prepending elsewhere),
        // then the list is redrawn and scrolled to the last item.
        messageAdapter.addMessage(message, -1);
        messageAdapter.refresh();
        chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * 获取入参
     */
    private void readIntentExtras(Intent intent) {
        // A null argument means "use the intent this activity was started with"; onNewIntent
        // passes the new intent instead.
        if (intent == null) {
            intent = getIntent();
        }
        userProfileId = intent.getStringExtra("userProfileId");
        userProfileName = intent.getStringExtra("userProfileName");
        innerSource = intent.getStringExtra("innerSource");
        innerSourceV2 = intent.getStringExtra("innerSourceV2");
        userProfileAvatar = intent.getStringExtra("userProfileAvatar");
        chatType = "";
        // Records the push source on the shared UserManager so loadChatInfo reports it in the
        // "source" field.
        if ("push".equals(innerSource)) {
            UserManager.getInstance().source = "push";
        }
    }

    /**
     * 判断聊天内容是否包含敏感词
     *
     * @param contentText 内容
     */
    private boolean containsFilteredWord(String contentText) {
        // The filter list is re-read from the config file on every call rather than cached, so
        // changes to that file apply to the next message.
        File file = ConfigFileManager.getConfigFile();
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                byte[] bytes = StreamUtils.readBytes(inputStream);
                String text = new String(bytes);
                if (StringUtils.isNotEmpty(text)) {
                    JSONObject jsonObject = new JSONObject(text);
                    JSONArray chat_filter_map = jsonObject.optJSONArray("chat_filter_map");
                    if (chat_filter_map != null && chat_filter_map.length() > 0) {
                        // Plain substring match: any entry found anywhere in the text flags it, so
                        // an entry "ab" matches "xaby". A missing file, empty text, missing array
                        // or any read or parse exception all return false and let the message
                        // through.
                        for (int i = 0; i < chat_filter_map.length(); i++) {
                            if (contentText.contains(chat_filter_map.get(i).toString())) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 发送文本消息
     *
     * @param text input
     */
    private void sendTextMessage(String text, String idArr) {
        // Callers may pass null (from the photo callback) or an explicit string; only an empty
        // result after falling back to the panel text stops the send.
        if (!StringUtils.isNotEmpty(text)) {
            text = inputPanel.getText();
        }


        if (StringUtils.isEmpty(text)) {
            return;
        }

        // Effectively-final copy so the dialog's confirm callback can send the same text later.
        final String b = text;
        //过滤词汇
        if (containsFilteredWord(text)) {
            // The keyboard is dropped first so the warning dialog is not hidden behind it;
            // confirming sends the text unchanged, cancelling leaves it in the input panel.
            hideKeyboard();
            //敏感词
            CommonDialog.show(this
                    , ""
                    , "还未熟悉就索要联系方式，对方会感到被冒犯，破坏她/他对你良好印象。请先聊聊天认识以后在添加哦"
                    , ""
                    , ""
                    , new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            sendTextDirect(idArr, b);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, false);
            return;
        }
        sendTextDirect(idArr, text);
    }

    /**
     * 显示礼物动画
     */
    private void showGiftAnimation(ChatGiftBean bean) {
        SendGiftInfoBean sendGiftInfoBean = new SendGiftInfoBean();
        sendGiftInfoBean.setVideoGiftInfo(bean.getVgift_info());
        sendGiftInfoBean.setGift_color(bean.getGift_color());
        //接收人
        GiftReceiver receiver = new GiftReceiver();
        // Receiver and sender each fall back to a fixed default avatar when the bean's avatar is
        // empty, so the animation always has an image to load.
        if (StringUtils.isNotEmpty(bean.getReceiver().avatar)) {
            receiver.setAvatar(bean.getReceiver().avatar);
        } else {
            receiver.setAvatar("https://static.example/images/default_avatar.png");
        }

        receiver.setId(bean.getReceiver().uid);
        receiver.setName(bean.getReceiver().name);
        sendGiftInfoBean.setReceiver(receiver);
        //发送者
        GiftSenderBean sender = new GiftSenderBean();
        if (StringUtils.isNotEmpty(bean.getSender().avatar)) {
            sender.setAvatar(bean.getSender().avatar);
        } else {
            sender.setAvatar("https://static.example/images/default_avatar.png");
        }
        sender.setMomoid(bean.getSender().uid);
        sender.setName(bean.getSender().name);
        sendGiftInfoBean.setSender(sender);

        ContinuityGiftPlayBean contiBean = ContinuityGiftPlayBean.fromSendGiftInfoBean(sendGiftInfoBean);

        // The manager is bound to giftView, which initViews must already have found; repeated
        // events reuse it and are queued with addGiftAnim.
        if (giftManager == null) {
            giftManager = new GiftContinuityGiftPlayManager(giftView, 71);
        }
        giftManager.addGiftAnim(contiBean);

    }

    private void handleHistoryMessages(Message msg) {
        // The page arrives as the Message payload posted by MessageDbManager to uiHandler.
        List<ChatMessage> messageList = (List<ChatMessage>) msg.obj;
        if (messageList != null && !messageList.isEmpty()) {
            refreshLayout.setRefreshing(false);
            //消息翻转
            Collections.reverse(messageList);
            messageAdapter.addMessages(messageList, 0);
            MDLog.i("match_maker", messageAdapter.getItemCount() + "" + "::::messageListSize:" + messageList.size());
            chatRecyclerView.onMessagesPrepended(lastMessageId, messageList);
        } else {
            //没有下一页记录了
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                ToastUtil.show("没有更多聊天记录");
            }
        }
    }

    /**
     * 发送图片消息
     */
    private void sendImageMessage(String height, String width, String small, String gif,
                                  String smallWebP, String gifWebP) {
        // Without a logged-in user and profile nothing is built or shown.
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().userProfile == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imageHeight", height);
        hashMap.put("imageWidth", width);
        hashMap.put("imageSmall", small);
        hashMap.put("imageGif", gif);
        hashMap.put("imageSmall_webP", smallWebP);
        hashMap.put("imageGif_webP", gifWebP);

        String from_uid = UserManager.getInstance().getUser().userAccount.uid;
        String to_uid = userProfileId;
        PhotonIMMessage imMessage = PhotonMessageFactory.createMessage(from_uid, to_uid);
        PhotonIMTextBody textBody = new PhotonIMTextBody();

        // The body carries fallback text for clients that cannot render the animation, plus
        // displayType 106 and the image URL map, serialized to JSON as the text body content.
        HashMap<String, Object> msgData = (HashMap<String, Object>) PhotonMessageFactory.buildMessageData(from_uid, to_uid, "msg", "发送一条动画消息，请升级版本后查看", 1, "-1", "", "2", false, innerSourceV2, "");
        msgData.put("", hashMap);
        msgData.put("displayType", "106");

        Gson gson = new Gson();
        String json = gson.toJson(msgData);

        textBody.content = json;
        imMessage.body = textBody;
        PhotonMessageSender.Companion.getInstance().send(imMessage, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int i, String s, long l) {
                MDLog.i("match_maker_im", "code->" + i + ":msg->" + s + "" + l);
                // The callback can fire after the screen closes, so the result is only forwarded
                // to uiHandler (what 0, with msgId, code and msg) while the activity is alive.
                if (!getHostActivity().isDestroyed() && !getHostActivity().isFinishing()) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 0;
                    Bundle b = new Bundle();
                    b.putString("msgId", imMessage.id);
                    b.putInt("code", i);
                    b.putString("msg", s);
                    msg.setData(b);
                    uiHandler.sendMessage(msg);
                }

            }
        });

        // The local copy is converted, stored and appended before the send result arrives;
        // onMessageSendState later finds it by the IM message id to set its final status.
        ChatMessage chatMessage = MessageConverter.convert(imMessage, 0, 1, 0);
        chatMessage.setDisplayType(106);
        //存该条数据数据库消息
        MessageDbManager.getInstance().insertMessage(chatMessage);
        // 追加发出去的消息
        appendMessage(chatMessage);
    }

    /**
     * 直接发送消息
     *
     * @param text input
     */
    private void sendTextDirect(String idArr, String text) {
        // An empty chatType is the group case here, which is the only one logged to analytics.
        if ("".equals(chatType)) {
            Analytics.logEvent("groupMSG");
        }
        String from_uid = UserManager.getInstance().getUser().userAccount.uid;
        String to_uid = userProfileId;
        PhotonIMMessage imMessage = PhotonMessageFactory.createMessage(from_uid, to_uid);
        PhotonIMTextBody textBody = new PhotonIMTextBody();

        // displayType "1" marks this as a plain text message, unlike the 106 used for animated
        // images.
        HashMap<String, Object> msgData = (HashMap<String, Object>) PhotonMessageFactory.buildMessageData(from_uid, to_uid, "msg", text, 1, idArr, "", "2", false, "", "");
        msgData.put("displayType", "1");
        HashMap<String, String> map = new HashMap<>();
        map.put("1", "1");
        msgData.put("", map);

        Gson gson = new Gson();
        String json = gson.toJson(msgData);

        textBody.content = json;
        imMessage.body = textBody;
        PhotonMessageSender.Companion.getInstance().send(imMessage, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int i, String s, long l) {
                MDLog.i("match_maker_im", "code->" + i + ":msg->" + s + "" + l);
                if (!getHostActivity().isDestroyed() && !getHostActivity().isFinishing()) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 0;
                    Bundle b = new Bundle();
                    b.putString("msgId", imMessage.id);
                    b.putInt("code", i);
                    b.putString("msg", s);
                    msg.setData(b);
                    uiHandler.sendMessage(msg);
                }

            }
        });
        // The input is cleared right after handing the message to the sender, without waiting for
        // the send result.
        if (inputPanel != null) {
            inputPanel.setText("");
        }

        ChatMessage chatMessage = MessageConverter.convert(imMessage, 0, 1, 0);
        //存该条数据数据库消息
        MessageDbManager.getInstance().insertMessage(chatMessage);
        // The shortcut list is hidden on the first send, and the content area's margins are reset
        // so the list can use the freed space.
        if (shortcutList.getVisibility() == View.VISIBLE) {
            shortcutList.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(params);
        }
        // 追加发出去的消息
        appendMessage(chatMessage);
    }

    /**
     * 消息发送状态
     */
    private void onMessageSendState(String msgId, int i, String s) {
        // Status 2 is used for a zero code and 3 for any other code, so the fallback states depend
        // only on success or failure.
        int k = i == 0 ? 2 : 3;
        MDLog.i("match_maker_im", "sendMessageState:msgId=" + msgId + ",errorCode=" + i + ",errorString=" + s);
        // Results for messages no longer in the adapter (deleted, or from another screen) are
        // dropped without touching the database.
        ChatMessage chatMessage = messageAdapter.findMessage(msgId);
        if (chatMessage == null) {
            return;
        }
        switch (i) {
            case 100406:
                //不做处理
                break;
            // This code keeps the failure status but returns early, so unlike the default branch
            // the session summary is not refreshed through ChatSessionHelper.
            case 110104:
                ToastUtil.show("消息已发出，但对方拒收");
                chatMessage.setStatus(k);
                chatMessage.setErrorCode(i);
                messageAdapter.updateMessage(chatMessage);
                MessageDbManager.getInstance().updateMessage(chatMessage);
                MessageDbManager.getInstance().updateSession(chatMessage);
                return;
            case 110102:
                ToastUtil.show("因账号异常，无法完成该操作");
                chatMessage.setStatus(3);
                chatMessage.setErrorCode(i);
                messageAdapter.updateMessage(chatMessage);
                MessageDbManager.getInstance().updateMessage(chatMessage);
                MessageDbManager.getInstance().updateSession(chatMessage);
                break;
            case 110701:
            case 110702:
                // For these two codes the message row is updated in the database only; the adapter
                // row is not redrawn here, but a system notice built from the server text s is
                // saved and appended below it.
                chatMessage.setStatus(k);
                chatMessage.setErrorCode(i);
                MessageDbManager.getInstance().updateMessage(chatMessage);
                MessageDbManager.getInstance().updateSession(chatMessage);
                //添加一条系统消息
                ChatMessage message = new ChatMessage();
                message.setSessionId(chatMessage.getSessionId());
                message.setCategory(1);
                // The notice is tied to the remote user for "msg" chats and to the group
                // otherwise, so it is stored in the same conversation.
                if (StringUtils.equals(chatType, "msg")) {
                    message.setRemoteId(userProfileId);
                } else {
                    message.setGroupId(userProfileId);
                }
                RoomMessageEvent event = new RoomMessageEvent();
                event.setText(s);
                message.setContent(s);
                message.setTimestamp(System.currentTimeMillis());
                message.setEvent(event);
                message.setDisplayType(16);
                SessionStore.getInstance().saveMessage(message);
                messageAdapter.addMessage(message, -1);
                messageAdapter.refresh();
                chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
            case 110515:
            default:
                // 110515 counts as sent
                int state = i == 110515 ? 2 : k;
                chatMessage.setStatus(state);
                chatMessage.setErrorCode(i);
                // Successful sends keep their current row; only failures are redrawn, while the
                // database and session summary are updated in every case.
                if (i != 0) {
                    messageAdapter.updateMessage(chatMessage);
                }
                MessageDbManager.getInstance().updateMessage(chatMessage);
                MessageDbManager.getInstance().updateSession(chatMessage);
                ChatSessionHelper.updateSession(chatMessage, chatMessage.getContent(), userProfileName, "", userProfileAvatar, "0", 2, 0);
                if (state == 3 && (i == 28302 || i == 28303)) {
                    if (StringUtils.isNotEmpty(s)) {
                        ToastUtil.show(s);
                    }
                }
                break;
        }
    }

    final void showMoreMenu() {
        // The sheet's items are selected by index: 0 opens the group details for this group, 1
        // opens a report dialog for it.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"", "",""});
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemSelected(int which) {
                if (which == 0) {
                    GroupDetailActivity.start(ChatGroupActivity.this, userProfileId, "");
                } else if (which == 1) {
                    // createFragment may return null, in which case no report dialog is shown.
                    BaseDialogFragment reportFragment = ReportDialogFragment.instance.createFragment("-1", userProfileId);
                    if (reportFragment != null) {
                        reportFragment.show(getSupportFragmentManager());
                    }
                }
            }
        });
    }

    @Override
    public void onGiftPanelRequest(int type) {
        if (inputPanel != null) {
            inputPanel.toggleGiftPanel();
        }
    }

    @Override
    public void onMessageClick(View v, int position) {

    }

    @Override
    public void onMessageLongClick(final View v, final int position) {
        // Two menu entries; the callback below treats the last one as delete and any other as
        // copy, so adding entries must keep delete last.
        List<String> items = new ArrayList<>();
        items.add("");
        items.add("");

        // Location of the view on screen
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int dx = v.getWidth() / 2;
        // The popup is anchored at the horizontal centre of the pressed view and 11.5dp below its
        // top edge on screen.
        int dy = ScreenUtil.dpToPx(11.5f);
        MessagePopupMenu menu = new MessagePopupMenu(v.getContext());
        menu.setMenuColor(Color.WHITE);
        menu.show(v, position, location[0] + dx, location[1] + dy, items, new MessagePopupMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(View view, int whichView, int which) {
                ChatMessage data = messageAdapter.getMessage(whichView);
                if (data == null) {
                    return;
                }
                if (which == items.size() - 1) {
                    //删除
                    data.setStatus(5);
                    MessageDbManager.getInstance().updateMessage(data);
                    messageAdapter.removeMessage(whichView);
                } else {
                    AppHolder.copyText(data.getContent());
                }
            }

            @Override
            public boolean onMenuShow(View itemView, View viewHparent, int position) {
                return true;
            }
        });
    }

    @Override
    public void onMessageUpdated(ChatMessage message) {
        // Updates for other conversations are ignored by matching the message's remote id to this
        // screen's id.
        if (messageAdapter != null && TextUtils.equals(message.getRemoteId(), userProfileId)) {
            messageAdapter.updateMessage(message);
        }
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onAction(String action, Object object) {
        // The dispatcher is registered only for this conversation's receive key, and the payload
        // is expected to be a ChatMessage.
        final ChatMessage chatMessage = (ChatMessage) object;
        MDLog.i("match_maker", "action=" + action
                + " from=" + chatMessage.getFromId() + "" + chatMessage.getFromName() + " content=" + chatMessage.getContent());

        // A sender id of "-1" shows the content as a toast, signals group listeners and closes
        // this screen instead of showing a message.
        if (chatMessage.getFromId().equals("-1")) {
            ToastUtil.show(chatMessage.getContent());
            EventBus.getDefault().post(new CreateGroupEvent());
            finish();

            return;
        }
        // Flag 0 and type 1003 messages are not shown at all.
        if (chatMessage.getFlag() == 0) {
            return;
        }
        if (chatMessage.getMessageType() == 1003) {
            return;
        }
        // Dispatched actions may arrive off the main thread, so adapter and list changes are
        // posted to it.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // For type 3 the content holds the id of an existing message, which is marked with
                // status 4 and redrawn instead of appending a new row.
                if (chatMessage.getMessageType() == 3) {
                    int index = messageAdapter.findPosition(chatMessage.getContent());
                    if (index != -1) {
                        ChatMessage message = messageAdapter.getMessage(index);
                        if (message != null) {
                            message.setStatus(4);
                            messageAdapter.notifyItemChanged(index);
                        }
                    }
                    return;
                }
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                MDLog.i("match_maker", "当前最后一个可见消息位置：" + lastPosition);
                messageAdapter.addMessage(chatMessage, -1);
                messageAdapter.refresh();
                MDLog.i("match_maker", messageAdapter.getItemCount() + "");
                // Auto-scrolls only when the user was already looking at the last item: with 10
                // items and last visible position 9, the count becomes 11 and 9 equals 11 - 2, so
                // the list moves to position 10; otherwise the reading position is kept.
                if (messageAdapter.getItemCount() >= 2 && lastPosition == messageAdapter.getItemCount() - 2) {
                    chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // what 0 carries send results posted by the send callbacks; what 3 carries history pages
        // from MessageDbManager.
        switch (msg.what) {
            case 0:
                Bundle data = msg.getData();
                if (data != null) {
                    onMessageSendState(data.getString("msgId"), data.getInt("code"), data.getString("msg"));
                }
                break;
            case 3:
                handleHistoryMessages(msg);
                break;
        }
    }

    @Override
    public void onResendClick(View v, int position) {
        // The resend prompt is shown centred over the whole window; cancel dismisses it.
        final TipPopupWindow dialog = new TipPopupWindow(this);
        //提示
        dialog.setContent("", "重新发送此消息？", "", "");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onMessagePrepended(ChatMessage message) {
        // Same conversation filter as onMessageUpdated; the message is inserted at the top and the
        // list smooth-scrolls there, with any adapter exception only printed.
        if (messageAdapter != null && TextUtils.equals(message.getRemoteId(), userProfileId)) {
            try {
                messageAdapter.addMessage(message, 0);
                messageAdapter.refresh();
                chatRecyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBeansCall(int beansCallIndex) {

    }

    @Override
    protected boolean useImmersiveMode() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.pelrotia.matchmaker.R.color.color_f8);
    }

    @Override
    public void onAvatarClick(View v, int position) {
        ChatMessage item = messageAdapter.getMessage(position);
        // Taps on null rows or on messages whose sender id equals selfId do not open a profile.
        if (item == null || selfId.equals(item.getFromId())) {
            return;
        }
        PersonProfilerActivity.launch(this, item.getFromId(), 3, "");
    }

    @Override
    public void onStartAction() {

    }

    @Override
    public void onStopAction() {

    }

    public void onInputText(String text) {
    }

    @Override
    public void onPlayStatusChanged(int playStatus) {

    }

    /**
     * The height read here is the base for the keyboard thresholds in initViews, so it must run
     * before any resize event.
     */
    protected void loadScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    /**
     * 键盘收起
     */

    protected void hideKeyboard() {
        // The flag and panel state are reset even when no view has focus and the keyboard hide
        // call is skipped.
        keyboardShown = false;
        inputPanel.setKeyboardShown(false);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 加载聊天信息
     */
    @SuppressLint("CheckResult")
    protected void loadChatInfo(boolean isFrist) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "queryRemoteInfo");
        map.put("remoteId", userProfileId);
        if (StringUtils.isNotEmpty(innerSource)) {
            map.put("innerSource", innerSource);
        }
        if (StringUtils.isNotEmpty(innerSourceV2)) {
            map.put("innerSourceV2", innerSourceV2);
        }
        String source = UserManager.getInstance().source;
        map.put("source", source);
        // infoType is "0" for "msg" chats and "1" otherwise.
        map.put("infoType", StringUtils.equals(chatType, "msg") ? "0" : "1");
        ApiHelper.getApiService().queryRemoteInfo(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(result -> {
                    // The result is parsed on the scheduler chosen by applySchedulers; only a zero
                    // code is acted on, and anything else leaves the screen as it is.
                    final JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("");
                    if (code == 0) {
                        final JSONObject data = jsonObject.optJSONObject("data");
                        int isFriend = data.optInt("");
                        // When the membership flag is not 1 the caller gets result 100, group
                        // listeners are told, and the screen finishes.
                        if (isFriend != 1) {
                            ToastUtil.show("");
                            setResult(100);
                            EventBus.getDefault().post(new CreateGroupEvent());
                            finish();

                        }
                        // Only the first load (from onCreate) adds the menu button, so onNewIntent
                        // does not add it again.
                        if (isFrist) {
                            //提示
                            setRightButton("", com.pelrotia.matchmaker.R.drawable.higame_ic_toother_profile, view -> showMoreMenu());
                        }
                    }
                }, (throwable) -> {
                    // Any request failure closes the screen; network-type failures also show a
                    // no-connection toast, and non-"msg" chats signal group listeners first.
                    if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                        ToastUtil.show("当前无网络，请检查网络连接");
                    }
                    if (!StringUtils.equals(chatType, "msg")) {
                        EventBus.getDefault().post(new CreateGroupEvent());
                    }
                    finish();
                });
        // These steps run right away, without waiting for the request above.
        if (StringUtils.equals(chatType, "")) {
            SessionReadHelper.markRead(1, Session.getSessionID(chatType, userProfileId));
        } else {
            SessionReadHelper.clearUnread(Session.getSessionID(chatType, userProfileId));
        }
        // The handler must be set before loadMessages so the first page is delivered to this
        // activity's onHandleMessage.
        MessageDbManager.getInstance().setHandler(uiHandler);
        lastMessageId = -1;
        MessageDbManager.getInstance().loadMessages(chatType, userProfileId, lastMessageId, PAGE_SIZE);
        // ChatNotifier holds a single static listener, so the most recent screen to load replaces
        // any earlier one until onDestroy or onNewIntent clears it.
        ChatNotifier.listener = this;

        // The input panel needs initViews to have run; the callback is attached before the panel
        // is initialized.
        inputPanel.setInputCallback(inputCallback);
        inputPanel.initPanel();
        inputPanel.setupPanels(getSupportFragmentManager());

    }

    /**
     * Find the Views in the layout
     */
    public void initViews() {
        chatRecyclerView = (ChatRecycleView) findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        shortcutList = (RecyclerView) findViewById(com.pelrotia.matchmaker.R.id.recycle_shortcut);
        rootLayout = (ResizeListenerLayout) findViewById(com.pelrotia.xintian.R.id.layout_root);
        refreshLayout = (SwipeRefreshLayout) findViewById(com.pelrotia.xintian.R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.pelrotia.matchmaker.R.color.higame_colorAccent);
        newMessageView = findViewById(com.pelrotia.matchmaker.R.id.tv_new_messageview);
        contentLayout = findViewById(com.pelrotia.matchmaker.R.id.fl_msg_content);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.addOnScrollListener(scrollListener);
        // The adapter gets the remote avatar only for "msg" chats and an empty string otherwise,
        // so chatType must be read from the intent before this runs.
        messageAdapter = new GroupChatAdapter(this, new ArrayList<ChatMessage>(), StringUtils.equals(chatType, "msg") ? userProfileAvatar : "");
        messageAdapter.setListener(this);
        chatRecyclerView.setAdapter(messageAdapter);
        inputPanel = (GroupInputPanel) findViewById(com.pelrotia.matchmaker.R.id.higame_chat_game_input_panel);

        newMessageView.setOnClickListener(this);
        rootLayout.setOnResizeListener(new ResizeListenerLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                MDLog.i("slack", "OnResize..  h:" + h + "" + oldh);
                // Treated as a keyboard only when the root shrinks to 80% of the screen height or
                // less; e.g. screen 2000, old height 1900, new 1100 gives a 800 px keyboard, which
                // is above 400 (20%) and is passed to the input panel.
                if (h < oldh && h <= screenHeight * 0.8) {
                    keyboardShown = true;
                    inputPanel.setKeyboardShown(true);
                    int keyboard_height = oldh - h;
                    if (keyboard_height > screenHeight * 0.2) {
                        inputPanel.setSoftKeyboardHeight(keyboard_height);
                        // Scrolling to the last item keeps the newest messages visible above the
                        // keyboard.
                        if (messageAdapter.getItemCount() > 0) {
                            chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        // Any touch on the list hides the keyboard and input panels; returning false lets the list
        // still scroll and handle clicks.
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardShown) {
                    hideKeyboard();
                }
                inputPanel.hidePanels();
                return false;
            }
        });
        //获取礼物布局
        giftView = findViewById(com.pelrotia.xintian.R.id.gift_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK and a non-empty "name" renames the title;
        // RESULT_FIRST_USER with FROM_QUIT_GROUP equal to 1 closes the chat.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (StringUtils.isNotEmpty(data.getStringExtra("name"))) {
                userProfileName = data.getStringExtra("name");
                setTitle(userProfileName);
            }
        } else if (requestCode == 101 && resultCode == RESULT_FIRST_USER) {
            if (data.getIntExtra("FROM_QUIT_GROUP", -1) == 1) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.pelrotia.matchmaker.R.id.tv_new_messageview) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            // Far from the bottom (first visible position above 100) the list jumps instead of
            // smooth-scrolling through every row.
            if (pos > 100) {
                chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            } else {
                chatRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
            newMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelrotia.matchmaker.R.layout.higame_activity_group_chat_layout);
        // The room SDK is initialized before any views so the gift classes can be used.
        RoomSdkManager.getInstance().init(getApplication());
        // Extras are read first because the title, the adapter in initViews and loadChatInfo all
        // depend on them.
        ChatGroupActivity.this.readIntentExtras(null);
        setTitle(userProfileName);
        ChatGroupActivity.this.loadScreenSize();

        initViews();
        loadChatInfo(true);

        // 添加监听
        if (StringUtils.isNotEmpty(userProfileId)) {
            // The listener key is built from the conversation id, so the same id must be used when
            // unregistering.
            ActionDispatcher.getInstance().register(new String[]{String.format("receive_action_%s", userProfileId)}, this);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Everything registered in onCreate and loadChatInfo is removed here, and the static
        // current session id is cleared.
        EventBus.getDefault().unregister(this);
        if (StringUtils.isNotEmpty(userProfileId)) {
            ActionDispatcher.getInstance().unregister(new String[]{String.format("receive_action_%s", userProfileId)}, this);
        }
        ChatNotifier.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }
        MediaPlayHelper.getInstance().release();
        ChatSessionHelper.currentSessionId = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatGiftEvent event) {
        // Delivered on the main thread, so the parsed bean can drive view animations directly;
        // events with empty ext are ignored.
        if (event != null && !StringUtils.isEmpty(event.ext)) {
            Gson gson = new Gson();
            ChatGiftBean chatGiftBean = gson.fromJson(event.ext, ChatGiftBean.class);
            showGiftAnimation(chatGiftBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 销毁资源
        if (StringUtils.isNotEmpty(userProfileId)) {
            ActionDispatcher.getInstance().unregister(new String[]{String.format("receive_action_%s", userProfileId)}, this);
        }
        ChatNotifier.listener = null;
        if (chatRecyclerView != null) {
            chatRecyclerView.removeOnScrollListener(scrollListener);
        }

        ChatGroupActivity.this.readIntentExtras(intent);
        setTitle(userProfileName);

        // initViews creates a fresh adapter for the new conversation; EventBus stays registered
        // from onCreate, so it is not registered again.
        initViews();
        loadChatInfo(false);
        // 添加监听
        if (StringUtils.isNotEmpty(userProfileId)) {
            ActionDispatcher.getInstance().register(new String[]{String.format("receive_action_%s", userProfileId)}, this);
        }
    }

    @Override
    public void onRefresh() {
        // The oldest shown message's id is the anchor for the next older page; with an empty list
        // -1 is used.
        lastMessageId = -1;
        if (CollectionUtils.isNotEmpty(messageAdapter.getMessages())) {
            ChatMessage data = (ChatMessage) messageAdapter.getMessages().get(0);
            lastMessageId = data.getMessageId();
        }
        MessageDbManager.getInstance().setHandler(uiHandler);
        MessageDbManager.getInstance().loadMessages("", userProfileId, lastMessageId, PAGE_SIZE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this conversation as the current session while the screen is in front; onDestroy
        // sets it back to null.
        ChatSessionHelper.currentSessionId = Session.getSessionID("", userProfileId);
        ConfigManager.getInstance().requestConfig("", "", "8");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Group listeners are signalled each time the screen stops, including when another screen
        // covers it.
        EventBus.getDefault().post(new CreateGroupEvent());
    }

    public void showToast(String text) {
        PayHelper.showMessage(this, text);
    }
}
