package com.pelrotia.matchmaker.hongniang.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.cache.SessionStore;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.HttpError;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;

/**
 * 1:1 / group message helpers: greeting and like requests, local call-record messages, card
 * messages, session removal and the unread badge.
 * Local records go through ImMessageThread (stored by its handler, which calls back
 * onMessageReceived); outgoing IM goes through PhotonIMSender.
 */
public class ChatMessageSender {
    private static final String TAG = "ChatMessageSender";
    /** Session type of 1:1 chats. */
    private static final String MSG = ChatMessage.ACTION_MSG;
    /** Session type of group / family chats. */
    private static final String GMSG = ChatMessage.ACTION_GROUP_MSG;
    /** Content type the chat list shows as a call record. */
    private static final int TYPE_CALL_RECORD = 1;

    /** The open 1:1 chat screen, told about messages of its conversation. */
    public static ChatListener listener;
    /** Price of the last greeting gift, as the greeting dialog shows it. */
    public static String lastGiftPrice = "";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ChatListener {
        void onChatMessage(ChatMessage message);

        void onMessageUpdate(ChatMessage message);
    }

    public interface CallBack {
        void onSendSuccess(boolean fromSendGift);
    }

    public interface IEcSendSuccessListener {
        void onSendSuccess(boolean fromSendGift);
    }

    /** Result of a card send: onResult for every outcome, onError for failures only. */
    public interface SendCallback {
        default void onResult(int code, String msg) {
        }

        default void onError(int code, String msg) {
        }
    }

    // ---------------------------------------------------------------- greeting / like

    public static void accost(Activity activity, String uid, String isMatchMaker, String userName, String userSex,
                              String avatar, String apiInnerSource, String innerSourceV2, boolean orNewSession,
                              UploadCallback callback) {
        like(apiInnerSource, uid, userName, userSex, avatar, orNewSession, false,
                o -> {
                    callback.onStart();
                    callback.onFinish();
                }, callback::onError);
    }

    public static void accost(Activity activity, String uid, String isMatchMaker, String userName, String userSex,
                              String avatar, String apiInnerSource, String innerSourceV2, boolean orNewSession,
                              RequestCallback callback) {
        like(apiInnerSource, uid, userName, userSex, avatar, orNewSession, false,
                o -> callback.onSuccess(), e -> callback.onError(new HttpError(e)));
    }

    /**
     * Greets with a gift; the source tags and extra come from the calling page.
     */
    public static void accostWithGift(Activity activity, String uid, String isMatchMaker, String userName, String userSex,
                                      String avatar, String source, String sourceV2, String extra, boolean orNewSession,
                                      UploadCallback callback) {
        like(source, uid, userName, userSex, avatar, orNewSession, false,
                o -> {
                    callback.onStart();
                    callback.onFinish();
                }, callback::onError);
    }

    public static void accostWithGift(Activity activity, String uid, String isMatchMaker, String userName, String userSex,
                                      String avatar, String source, String sourceV2, String extra, boolean orNewSession,
                                      IEcSendSuccessListener callback) {
        like(source, uid, userName, userSex, avatar, orNewSession, false,
                o -> callback.onSendSuccess(true), ChatMessageSender::showError);
    }

    public static void likePeople(Activity activity, String uid, String userName, String userSex, String avatar,
                                  String source, String sourceV2, String discoverType, boolean orNewSession,
                                  boolean showToast, int likeType, CallBack callback) {
        like(source, uid, userName, userSex, avatar, orNewSession, showToast,
                o -> callback.onSendSuccess(false), ChatMessageSender::showError);
    }

    public static void likePeopleFromAccost(Activity activity, String uid, String userName, String userSex, String avatar,
                                            String source, String sourceV2, String discoverType, boolean orNewSession,
                                            boolean showToast, int likeType, UploadCallback callback) {
        like(source, uid, userName, userSex, avatar, orNewSession, showToast,
                o -> {
                    callback.onStart();
                    callback.onFinish();
                }, callback::onError);
    }

    public static void likePeopleFromAccost(Activity activity, String uid, String userName, String userSex, String avatar,
                                            String source, String sourceV2, String discoverType, boolean orNewSession,
                                            boolean showToast, int likeType, RequestCallback callback) {
        like(source, uid, userName, userSex, avatar, orNewSession, showToast,
                o -> callback.onSuccess(), e -> callback.onError(new HttpError(e)));
    }

    /**
     * One like request for uid (the batch endpoint with a single id); on success the chat
     * session with that user is created locally when orNewSession is set.
     */
    @SuppressLint("CheckResult")
    private static void like(String source, String uid, String userName, String userSex, String avatar,
                             boolean orNewSession, boolean showToast,
                             Consumer<Object> onSuccess, Consumer<Throwable> onError) {
        ArrayList<String> uids = new ArrayList<>(Collections.singletonList(uid));
        ApiHelper.getApiService().batchLikePeople("batchLikePeople", source, new Gson().toJson(uids))
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    if (o instanceof LinkedTreeMap) {
                        Object toast = ((LinkedTreeMap) o).get("toast");
                        Object price = ((LinkedTreeMap) o).get("giftPrice");
                        if (price != null) {
                            lastGiftPrice = String.valueOf(price);
                        }
                        if (showToast && toast != null && !TextUtils.isEmpty(toast.toString())) {
                            ToastUtil.show(toast.toString());
                        }
                    }
                    if (orNewSession) {
                        createLocalSession(uid, userName, userSex, avatar);
                    }
                    onSuccess.accept(o);
                }, onError);
    }

    private static void showError(Throwable throwable) {
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtil.show(throwable.getMessage());
        }
    }

    private static void createLocalSession(String uid, String userName, String userSex, String avatar) {
        String sessionId = Session.getSessionID(MSG, uid);
        Session session = UserManager.getInstance().getSessionMap().get(sessionId);
        if (session == null) {
            session = new Session(sessionId);
            session.type = MSG;
            session.fromid = uid;
        }
        session.name = userName;
        session.sex = userSex;
        session.avatar = avatar;
        session.timestamp = System.currentTimeMillis();
        UserManager.getInstance().getSessionMap().put(sessionId, session);
        ImMessageThread.getInstance().saveSession(session);
    }

    // ---------------------------------------------------------------- local records

    /**
     * Builds a local 1:1 message from "from" to "to" with the given text; received when the other
     * side is the sender.
     */
    private static ChatMessage buildLocalMessage(String from, String to, String text, int type) {
        ChatMessage message = new ChatMessage();
        message.setAction(MSG);
        message.setFrom(from);
        message.setTo(to);
        message.setContent(text);
        message.setType(type);
        message.setTime(System.currentTimeMillis());
        message.setMsgId(ChatMessageFactory.randomString(16));
        message.setReceive(TextUtils.equals(UserManager.getInstance().getUid(), from) ? 0 : 1);
        RoomMessageEvent event = new RoomMessageEvent();
        event.setText(text);
        event.setFromId(from);
        message.setEvent(event);
        return message;
    }

    private static void addLocalRecord(String from, String to, String text) {
        ImMessageThread.getInstance().sendMessage(buildLocalMessage(from, to, text, TYPE_CALL_RECORD));
    }

    public static void sendMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void sendIncomingMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void insertCallMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void sendVideoCallMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void sendSwappedVideoCallMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void sendVideoMatchMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void addVideoCallMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    public static void addMatchVideoMessage(String from, String to, String text) {
        addLocalRecord(from, to, text);
    }

    /**
     * A red-packet message of a family group, stored like any received group message.
     */
    public static void sendRedPaperMessage(ChatMessage chatMessage) {
        ImMessageThread.getInstance().sendMessage(chatMessage);
    }

    /**
     * Sends a free greeting text to uid and stores it in the chat; callback runs once sent.
     */
    public static void sendFreePaidMessage(String uid, String userName, String userSex, String avatar,
                                           String text, String innerSourceV2, String contentSource, CallBack callback) {
        String self = UserManager.getInstance().getUid();
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(self, uid);
        Map<String, Object> params = ChatMessageFactory.buildMessageParams(self, uid, text, 1,
                contentSource, "", ChatMessageFactory.BUSI_TYPE_DEFAULT, false, innerSourceV2, "");
        sendBody(message, params, (code, msg) -> {
            if (code == 0) {
                createLocalSession(uid, userName, userSex, avatar);
                ImMessageThread.getInstance().sendMessage(buildLocalMessage(self, uid, text, 1));
                if (callback != null) {
                    callback.onSendSuccess(false);
                }
            }
        });
    }

    // ---------------------------------------------------------------- cards

    public static void sendGiftCardMessage(String giftId, String giftName, String giftDesc, String price, String image,
                                           String count, String remoteUid, String userName, String userSex, String avatar) {
        String self = UserManager.getInstance().getUid();
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(self, remoteUid);
        Map<String, Object> params = ChatMessageFactory.buildMessageParams(self, remoteUid, giftName, 1,
                "", count, ChatMessageFactory.BUSI_TYPE_DEFAULT, false, "", "");
        params.put("cardTitle", giftName);
        params.put("cardDes", giftDesc);
        params.put("cardPrice", price);
        params.put("cardIcon", image);
        params.put("giftId", giftId);
        sendBody(message, params, (code, msg) -> {
            if (code == 0) {
                createLocalSession(remoteUid, userName, userSex, avatar);
            }
        });
    }

    /**
     * Sends a family invitation card to a user; text is what older clients show instead.
     */
    public static void sendGroupCardMessage(String remoteUid, String text, Map<String, String> card) {
        String self = UserManager.getInstance().getUid();
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(self, remoteUid);
        Map<String, Object> params = ChatMessageFactory.buildMessageParams(self, remoteUid, text, 1,
                "", "", ChatMessageFactory.BUSI_TYPE_DEFAULT, false, "", "");
        params.put("cardCustom", card);
        sendBody(message, params, null);
    }

    /**
     * Shares a profile card into a chat (msgType "msg" for a user, "gmsg" for a family).
     */
    public static void sendGroupProfileMessage(String msgType, String targetId, String userName, String sex, String age,
                                               String avatar, String text, Map<String, String> card) {
        String self = UserManager.getInstance().getUid();
        PhotonIMMessage message = GMSG.equals(msgType)
                ? ChatMessageFactory.createGroupMessage(self, targetId)
                : ChatMessageFactory.createSingleMessage(self, targetId);
        Map<String, Object> params = ChatMessageFactory.buildMessageParams(self, targetId, text, 1,
                "", "", ChatMessageFactory.BUSI_TYPE_DEFAULT, false, "", "");
        params.put("cardName", userName);
        params.put("cardSex", sex);
        params.put("cardAge", age);
        params.put("cardIcon", avatar);
        params.put("cardCustom", card);
        sendBody(message, params, null);
    }

    /**
     * Shares a voice-room card into a family group chat.
     */
    public static void sendGroupVoiceProfile(String familyId, String userName, String sex, String age, String avatar,
                                             String text, Map<String, String> card, SendCallback callback) {
        String self = UserManager.getInstance().getUid();
        PhotonIMMessage message = ChatMessageFactory.createGroupMessage(self, familyId);
        Map<String, Object> params = ChatMessageFactory.buildGroupModeParams(self, familyId, text, "",
                "1", "", ChatMessageFactory.BUSI_TYPE_DEFAULT, false, "", "");
        params.put("cardName", userName);
        params.put("cardSex", sex);
        params.put("cardAge", age);
        params.put("cardIcon", avatar);
        params.put("cardCustom", card);
        sendBody(message, params, (code, msg) -> {
            if (callback == null) {
                return;
            }
            if (code != 0) {
                callback.onError(code, msg);
            }
            callback.onResult(code, msg);
        });
    }

    /**
     * Sends a message body to a family group chat; callback may be null.
     */
    public static void sendGroupMessage(String familyId, Map<String, Object> params, SendCallback callback) {
        PhotonIMMessage message = ChatMessageFactory.createGroupMessage(UserManager.getInstance().getUid(), familyId);
        sendBody(message, params, (code, msg) -> {
            if (callback == null) {
                return;
            }
            if (code != 0) {
                callback.onError(code, msg);
            }
            callback.onResult(code, msg);
        });
    }

    private interface SentListener {
        void onSent(int code, String msg);
    }

    private static void sendBody(PhotonIMMessage message, Map<String, Object> params, SentListener sentListener) {
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new Gson().toJson(params);
        message.body = body;
        PhotonIMSender.Companion.getInstance().sendMessageInternal(true, message, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msg, long msgID) {
                if (sentListener != null) {
                    sentListener.onSent(code, msg);
                }
            }
        });
    }

    // ---------------------------------------------------------------- sessions

    /**
     * Drops the session from memory and from the session table; its messages stay.
     */
    public static void removeSession(String type, String remoteId) {
        String sessionId = Session.getSessionID(type, remoteId);
        UserManager.getInstance().getSessionMap().remove(sessionId);
        SessionStore.getInstance().removeSession(sessionId);
        refreshUnreadBadgeAsync();
    }

    /**
     * Removes the session and asks the message thread to delete it with its messages.
     */
    public static void deleteSession(String type, String remoteId) {
        String sessionId = Session.getSessionID(type, remoteId);
        Session session = UserManager.getInstance().getSessionMap().remove(sessionId);
        ImMessageThread.getInstance().deleteSession(session != null ? session : new Session(sessionId));
        SessionStore.getInstance().removeSession(sessionId);
        refreshUnreadBadgeAsync();
    }

    public static void loadSessionAsync(String type, String remoteId) {
        ImMessageThread.getInstance().requestSessionTop(type, remoteId);
    }

    /**
     * Sums the unread counts of all sessions off the main thread and tells the session listeners.
     */
    public static void refreshUnreadBadgeAsync() {
        new Thread(() -> {
            int total = 0;
            Map<String, Session> sessions = UserManager.getInstance().getSessionMap();
            synchronized (UserManager.getInstance()) {
                for (Session session : sessions.values()) {
                    if (session != null && session.unreadCount > 0) {
                        total += session.unreadCount;
                    }
                }
            }
            final int unread = total;
            UserManager.getInstance().unreadTotal = unread;
            mainHandler.post(() -> {
                Set<ImMessageThread.MessageListener> listeners = ImMessageThread.getInstance().getMessageListeners();
                if (listeners == null) {
                    return;
                }
                for (ImMessageThread.MessageListener l : new ArrayList<>(listeners)) {
                    l.onNetworkState(unread);
                }
            });
        }, "unread-badge").start();
    }

    /**
     * Bubble style of a session: a session whose last message the other side sent shows as "to
     * reply".
     */
    public static void refreshMsgBubbleType(Session session) {
        if (session == null) {
            return;
        }
        session.isShowReply = TextUtils.equals(session.fromid, UserManager.getInstance().getUid()) ? "" : session.isShowReply;
    }

    // ---------------------------------------------------------------- received / stored messages

    /**
     * A message handed over by the message thread: stored, its session updated, and the open
     * chat of that user told.
     */
    public static void onMessageReceived(ChatMessage message) {
        if (message == null) {
            return;
        }
        // one that the other side sent is received: its sender is the peer (getPeerId)
        if (!TextUtils.isEmpty(message.getFrom()) && !TextUtils.equals(UserManager.getInstance().getUid(), message.getFrom())) {
            message.setReceive(1);
        }
        ImMessageStore.getInstance().insertMessage(message);
        String peer = message.getPeerId();
        String action = TextUtils.isEmpty(message.getAction()) ? MSG : message.getAction();
        String sessionId = Session.getSessionID(action, peer);
        Session session = UserManager.getInstance().getSessionMap().get(sessionId);
        if (session == null) {
            session = new Session(sessionId);
            session.type = action;
            session.fromid = peer;
        }
        session.content = message.getContent();
        session.timestamp = message.getTime();
        session.msgid = message.getMsgId();
        // only the open chat of this session shows the message; any other session counts it unread
        boolean shown = listener != null && ImSessionUtils.isCurrentSession(sessionId);
        if (message.getReceive() == 1 && !shown) {
            session.unreadCount++;
        }
        UserManager.getInstance().getSessionMap().put(sessionId, session);
        ImMessageThread.getInstance().saveSession(session);
        // the chat screen adds what it sends itself
        if (shown && message.getReceive() == 1) {
            ChatListener current = listener;
            mainHandler.post(() -> current.onChatMessage(message));
        }
        refreshUnreadBadgeAsync();
    }

    public static void saveMessage(ChatMessage chatMessage) {
        if (chatMessage != null) {
            ImMessageStore.getInstance().saveOrUpdate(chatMessage);
        }
    }

    public static boolean isSelfMessage(ChatMessage message) {
        return message != null && TextUtils.equals(message.getFrom(), UserManager.getInstance().getUid());
    }

    public static boolean isSentByMe(ChatMessage message) {
        return isSelfMessage(message);
    }

    /**
     * Copies the card / extra fields stored in a message's ext JSON back onto the message.
     */
    public static void parseExt(ChatMessage message, JSONObject ext, int type) {
        if (message == null || ext == null) {
            return;
        }
        message.cardTitle = ext.optString("cardTitle", message.cardTitle);
        message.cardName = ext.optString("cardName", message.cardName);
        message.cardGoto = ext.optString("cardGoto", message.cardGoto);
        message.cardIcon = ext.optString("cardIcon", message.cardIcon);
        message.cardDes = ext.optString("cardDes", message.cardDes);
        message.cardPrice = ext.optString("cardPrice", message.cardPrice);
        message.giftId = ext.optString("giftId", message.giftId);
        message.giftCount = ext.optInt("giftCount", message.giftCount);
        message.audioUrl = ext.optString("audioUrl", message.audioUrl);
        message.audioTime = ext.optString("audioTime", message.audioTime);
        message.extraInfo = ext.optString("extraInfo", message.extraInfo);
        message.title = ext.optString("title", message.title);
        message.gotoUrl = ext.optString("gotoUrl", message.gotoUrl);
        message.imageUrl = ext.optString("imageUrl", message.imageUrl);
        message.picUrl = ext.optString("picUrl", message.picUrl);
    }

    /**
     * Stores the ext JSON on the message and sets its content type.
     */
    public static void attachExtra(ChatMessage message, JSONObject ext, int type) {
        if (message == null) {
            return;
        }
        message.setType(type);
        if (ext != null) {
            message.setData(ext.toString());
            parseExt(message, ext, type);
        }
    }

    /**
     * An official notice about a friend coming online: remembers the friend's uid on the notice
     * and drops it once older than maxAgeMs.
     */
    public static void markFriendOnline(ChatMessage notice, JSONObject ext, long maxAgeMs) {
        if (notice == null || ext == null) {
            return;
        }
        notice.extraStringA = ext.optString("fromUid");
        notice.extraLongG = notice.getTime() + maxAgeMs;
    }

    // ---------------------------------------------------------------- chat screen events

    public static void notifyWechatAgreed(String remoteUid) {
        EventBus.getDefault().post(new ChatGiftEvent("-10005", remoteUid));
    }

    public static void postGiftEvent10004(String remoteUid) {
        EventBus.getDefault().post(new ChatGiftEvent("-10004", remoteUid));
    }

    public static void postGiftEvent10009() {
        EventBus.getDefault().post(new ChatGiftEvent("-10009"));
    }

    public static void postGiftEvent10010() {
        EventBus.getDefault().post(new ChatGiftEvent("-10010"));
    }

    public static void postGiftEvent10011() {
        EventBus.getDefault().post(new ChatGiftEvent("-10011"));
    }

    public static void postGiftEvent10012() {
        EventBus.getDefault().post(new ChatGiftEvent("-10012"));
    }

    public static void postGiftEvent10013() {
        EventBus.getDefault().post(new ChatGiftEvent("-10013"));
    }

    public static void postGiftEvent10014() {
        EventBus.getDefault().post(new ChatGiftEvent("-10014"));
    }

    /** Opens the most recent 1:1 chat, asking it to start the WeChat exchange. */
    public static void gotoLatestChat() {
        openLatestChat(1, 0, 0);
    }

    /** Opens the most recent 1:1 chat, asking it to start a call. */
    public static void gotoLatestChatVideoCall() {
        openLatestChat(0, 1, 0);
    }

    /** Opens the most recent 1:1 chat, asking it to show the dating invitation. */
    public static void gotoLatestChatVoiceCall() {
        openLatestChat(0, 0, 1);
    }

    private static void openLatestChat(int autoChangeWx, int autoAudioTelephone, int autoInviteDating) {
        Activity top = UserManager.getTopActivity();
        if (top == null) {
            return;
        }
        Session latest = null;
        Iterator<Session> it = new ArrayList<>(UserManager.getInstance().getSessionMap().values()).iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (s != null && MSG.equals(s.type) && (latest == null || s.timestamp > latest.timestamp)) {
                latest = s;
            }
        }
        if (latest == null) {
            return;
        }
        ChatActivity.startChatWithInviteOptions(top, latest.fromid, latest.name, latest.avatar, MSG,
                "web", "web", autoChangeWx, autoAudioTelephone, autoInviteDating, 0, 0);
    }
}
