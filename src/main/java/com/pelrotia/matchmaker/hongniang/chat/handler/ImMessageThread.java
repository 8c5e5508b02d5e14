/*
 * Runs a dedicated looper thread that owns a ChatMessageHandler and turns chat, session, network,
 * user and interaction requests into android.os.Message objects posted to it, so they are handled
 * one at a time in posting order off the caller's thread. startThread() must run first: it creates
 * the single instance and starts the thread, whose run() prepares a looper, builds the handler and
 * only then sets ready. Most methods that post a message return silently while ready is false; the
 * others use the handler directly. Each request carries its data in what, arg1, obj or a Bundle
 * whose string keys the handler reads back. Listener sets and user callbacks are held here and
 * exposed through getters.
 */
package com.pelrotia.matchmaker.hongniang.chat.handler;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArraySet;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender;
import com.pelrotia.matchmaker.util.MatchLogger;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Thread whose run() only hosts the looper; the private constructor means instances come only
 * from startThread().
 */
@SuppressLint("LogUse")
public class ImMessageThread extends Thread {
    /**
     * 各种命令标志
     */
    public static final int MSG_SESSION_UPDATE = 100;
    /**
     * Codes 1–20 are single-message operations, the 100s sessions, the 200s network, the 300s
     * users and assorted requests, the 400s interactions. Every value differs, and a new code must
     * not reuse one, since Message.what is the only thing that tells requests apart.
     */
    public static final int MSG_SESSION_DELETE = 101;
    public static final int MSG_SESSION_CLEAR  = 102;
    public static final int MSG_SESSION_TOP    = 103;
    public static final int MSG_SESSION_UNTOP  = 104;
    public static final int MSG_TEXT_DRAFT     = 105;
    public static final int MSG_SESSION_MUTE   = 107;
    public static final int MSG_SESSION_READ   = 108;
    public static final int MSG_SESSION_PIN    = 109;
    public static final int MSG_SESSION_SYNC   = 110;
    public static final int MSG_UNREAD_CLEAR   = 111;
    public static final int MSG_SESSION_ARG    = 112;
    public static final int MSG_SESSION_HIDE   = 113;
    public static final int MSG_SESSION_SHOW   = 114;
    public static final int MSG_SESSION_REFRESH = 115;

    public static final int MSG_NET_STATE      = 201;
    public static final int MSG_NET_RETRY      = 202;

    public static final int MSG_USERS_UPDATE   = 301;
    public static final int MSG_ARRAY_OP       = 302;
    public static final int MSG_LOAD_ALL       = 303;
    public static final int MSG_SEND_STATE     = 304;
    public static final int MSG_TEXT_ENTRY     = 305;
    public static final int MSG_MSG_ID         = 306;

    public static final int MSG_INTERACT       = 401;
    public static final int MSG_INTERACT_PAGE  = 402;
    public static final int MSG_INTERACT_ID    = 403;

    public static final int MSG_SEND        = 1;
    public static final int MSG_RECEIVE     = 2;
    public static final int MSG_LOAD_HISTORY= 3;
    public static final int MSG_STATUS      = 4;
    public static final int MSG_TYPING      = 5;
    public static final int MSG_REPLACE     = 6;
    public static final int MSG_DELETE      = 7;
    public static final int MSG_LOAD_PAGE   = 8;
    public static final int MSG_CLEAR_UNREAD= 9;
    public static final int MSG_RESEND      = 10;
    public static final int MSG_BLOCK       = 11;
    public static final int MSG_UNBLOCK     = 12;
    public static final int MSG_SAVE        = 13;
    public static final int MSG_SEND_TEXT   = 14;
    public static final int MSG_RECALL      = 15;
    public static final int MSG_MARK        = 16;
    public static final int MSG_INSERT      = 17;
    public static final int MSG_EXT         = 18;
    public static final int MSG_CUSTOM         = 19;
    public static final int MSG_LOAD_SESSION   = 20;

    /**
     * Created on the first add, so the getter returns null until a listener has been added;
     * ArraySet keeps each listener once.
     */
    protected Set<MessageListener> messageListeners;
    protected Set<PageListener> pageListeners;
    /**
     * Keyed by role code and created on the first putUserCallback; putting the same code again
     * replaces the earlier callback.
     */
    protected HashMap<String,UserCallback> callbackMap;
    /**
     * A single callback held apart from the map, overwritten by each setUserCallback.
     */
    protected UserCallback userCallback;

    /**
     * Written only in run() after handler is assigned. Because it is volatile, a caller that reads
     * true also sees the handler reference.
     */
    private volatile boolean ready = false;

    private ImMessageThread() {

    }

    /**
     * Null until startThread() runs; each call to startThread() replaces it with a newly started
     * thread.
     */
    private static ImMessageThread instance;

    /**
     * Returns null before startThread(), so callers must not use it earlier.
     */
    public static ImMessageThread getInstance() {
       return instance;
    };

    /**
     * Assigns instance before start(), so getInstance() is non-null at once, but ready stays false
     * until run() has built the handler and guarded requests are dropped until then.
     */
    public static void startThread() {
        instance = new ImMessageThread();
        instance.start();
    }

    /**
     * Builds the ChatMessage on the caller's thread with type 1 and category "msg"; only the text
     * comes from the caller.
     */
    public void sendTextMessage(String content) {
        if (!ready)
            return;
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType(1);
        chatMessage.setContent(content);
        chatMessage.setCategory("msg");
        Message msg = Message.obtain();
        msg.what = MSG_SEND_TEXT;
        msg.obj  = chatMessage;
        handler.sendMessage(msg);
    }

    public void requestPagedHistory(String chatType, String remoteId, int page,int pageSize) {
        // Dropped until run() has created the handler. The Bundle keys must match the ones the
        // handler reads.
        if (!ready)
            return;
        // obtainMessage sets this handler as the target, which sendToTarget() needs.
        Message mMsg = handler.obtainMessage(MSG_LOAD_HISTORY);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mBundle.putInt("PAGE",page);
        mBundle.putInt("PAGE_SIZE",pageSize);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * The id travels as the raw string in obj.
     */
    public void sendMessageId(String message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_MSG_ID;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * Has no ready test, so handler must already exist from run(). The request posts
     * MSG_LOAD_SESSION with type and remote id.
     */
    public void requestSessionTop(String chatType, String remoteId) {
        Message mMsg = handler.obtainMessage(MSG_LOAD_SESSION);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * Unguarded like requestSessionTop; posts MSG_BLOCK with the same two Bundle keys.
     */
    public void requestSessionBlock(String chatType, String remoteId) {
        Message mMsg = handler.obtainMessage(MSG_BLOCK);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * The array itself is placed in obj with no copy, so changes the caller makes after this call
     * are visible when the handler reads it.
     */
    public void sendBatch(String[] handlers) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_ARRAY_OP;
        msg.obj  = handlers;
        handler.sendMessage(msg);
    }

    /**
     * Unguarded; posts MSG_MARK with type and remote id.
     */
    public void requestSessionMute(String chatType, String remoteId) {
        Message mMsg = handler.obtainMessage(MSG_MARK);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * Posts MSG_INSERT without the ready test, so it may be called only once the handler exists.
     */
    public void sendMessageUnchecked(ChatMessage chatMessage) {
        Message msg = Message.obtain();
        msg.what = MSG_INSERT;
        msg.obj  = chatMessage;
        handler.sendMessage(msg);
    }

    /**
     * The target id goes in obj under MSG_TEXT_ENTRY.
     */
    public void sendTyping(String _toJid) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_TEXT_ENTRY;
        msg.obj  = _toJid;
        handler.sendMessage(msg);
    }

    /**
     * Unguarded; posts MSG_UNBLOCK with type and remote id.
     */
    public void requestSessionDelete(String chatType, String remoteId) {
        Message mMsg = handler.obtainMessage(MSG_UNBLOCK);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * Unguarded; unlike requestPagedHistory it sends no PAGE_SIZE key.
     */
    public void requestPagedMessages(String chatType, String remoteId, int page) {
        Message mMsg = handler.obtainMessage(MSG_LOAD_PAGE);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE",chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mBundle.putInt("PAGE",page);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * The new message rides in obj and the id it replaces in the Bundle under "oldID", so the
     * handler gets both in one message.
     */
    public void replaceMessage(String oldId, ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_REPLACE;
        msg.obj  = message;
        Bundle bundle = new Bundle();
        bundle.putString("oldID",oldId);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The whole message object is passed for the handler to locate and remove.
     */
    public void deleteMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_DELETE;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * Unguarded; posts MSG_CLEAR_UNREAD with type and remote id.
     */
    public void requestUnreadCount(String chatType, String remoteId) {
        Message mMsg = handler.obtainMessage(MSG_CLEAR_UNREAD);
        Bundle mBundle = new Bundle();
        mBundle.putString("SESSION_TYPE", chatType);
        mBundle.putString("REMOTE_ID",remoteId);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    /**
     * Unguarded; carries only PAGE and PAGE_SIZE, with no session keys.
     */
    public void requestInteractPage(int page,int pageSize) {
        Message mMsg = handler.obtainMessage(MSG_INTERACT_PAGE);
        Bundle mBundle = new Bundle();
        mBundle.putInt("PAGE",page);
        mBundle.putInt("PAGE_SIZE",pageSize);
        mMsg.setData(mBundle);
        mMsg.sendToTarget();
    }

    public void sendInteract(InteractBean interact) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_INTERACT;
        msg.obj  = interact;
        handler.sendMessage(msg);
    }

    /**
     * Everything goes through the Bundle and obj stays null; content is stored under "constantDes"
     * and actionContent under "updateConstantDes".
     */
    public void sendCustomMessage(String sessionType, String sessionId, String messageType, String content, String actionContent) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("SESSION_TYPE",sessionType);
        bundle.putString("REMOTE_ID",sessionId);
        bundle.putString("messageType",messageType);
        bundle.putString("constantDes", content);
        bundle.putString("updateConstantDes", actionContent);
        msg.setData(bundle);
        msg.what = MSG_CUSTOM;
        handler.sendMessage(msg);
    }

    /**
     * contentToSend is stored under the key "messageId", and the two arrays under "keys" and
     * "values"; the handler reads them by these names.
     */
    public void sendExtMessage(String contentToSend, String sessionType,String remoteId,String []messageIds,String []extCustomerIds) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("messageId",contentToSend);
        bundle.putStringArray("keys",messageIds);
        bundle.putStringArray("values",extCustomerIds);
        bundle.putString("SESSION_TYPE",sessionType);
        bundle.putString("REMOTE_ID",remoteId);
        msg.what = MSG_EXT;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The status code rides in arg1 and the message id in obj.
     */
    public void updateMessageStatus(String messageId, int chatStateActive) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_STATUS;
        msg.arg1 = chatStateActive;
        msg.obj  = messageId;
        handler.sendMessage(msg);
    }

    /**
     * Carries no data beyond the code.
     */
    public void loadAllSessions() {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_ALL;
        handler.sendMessage(msg);
    }


    /**
     * Runs on the caller's thread, not through the handler. Empty data is skipped, and any
     * exception from the IM client is caught and logged, so a bad packet never reaches the caller.
     */
    public void consumePacket2(String data,long seqid) {
        if(StringUtils.isEmpty(data))
            return;
        try {
            PhotonIMClient.getInstance().consumePacket(data,seqid);
        }catch (Exception e){
            MatchLogger.INSTANCE.logImCost("---------->","consumePacket fail "+e.getMessage(),"imCost",true);
        }
    }

    /**
     * 给对方回一条带 displayType 的消息（如 112 同意交换微信、119 回关），发送结果不处理
     */
    public void sendEventMessage(String from, String to, String displayType, String contentDes, String busiType) {
        // Runs on the caller's thread, and ready is not checked.
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(from, to);
        PhotonIMTextBody body = new PhotonIMTextBody();
        // Fills the shared parameter map with fixed defaults; only from, to and busiType come from
        // the caller.
        Map<String, Object> content = ChatMessageFactory.buildMessageParams(from, to, "", 1,
                "", "", busiType, false, "", "");
        content.put("displayType", displayType);
        // contentDes is added only when non-null, so a null leaves the key out of the JSON.
        if (contentDes != null) {
            content.put("contentDes", contentDes);
        }
        // The body is the map serialized to JSON as plain text.
        body.content = new Gson().toJson(content);
        message.body = body;
        PhotonIMSender.Companion.getInstance().sendMessage(message, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msg, long retTime) {
            }
        });
    }

    /**
     * The state string goes in obj.
     */
    public void sendStatus(String chatState) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SEND_STATE;
        msg.obj  = chatState;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_INTERACT_ID with the session id in obj.
     */
    public void requestSessionMessage(String sessionId) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_INTERACT_ID;
        msg.obj  = sessionId;
        handler.sendMessage(msg);
    }

    public interface MessageListener {
        void onSessionUpdated(boolean needRefresh, Session session);

        void onMessageStatus(String messageId , int status);

        void onNetworkState(int state);

        void onRemoteChanged(String sessionType,String remoteId);
    }

    public interface PageListener {
        void onPageLoaded(int page,int state);
    }
    public interface UserCallback {
        void onUsersLoaded(List<UsersBean> users);

        void onEmpty();
    }
    public void addMessageListener(MessageListener listener) {
        if (messageListeners == null)
            messageListeners = new ArraySet<>();
        messageListeners.add(listener);
    }

    /**
     * Does nothing when no listener was ever added or this one is absent.
     */
    public void removeMessageListener(MessageListener listener) {
        if (messageListeners != null && messageListeners.contains(listener))
            messageListeners.remove(listener);
    }

    public void addPageListener(PageListener listener) {
        if (pageListeners == null)
            pageListeners =  new ArraySet<>();
        pageListeners.add(listener);
    }

    public void removePageListener(PageListener listener) {
        if (pageListeners != null && pageListeners.contains(listener))
            pageListeners.remove(listener);
    }

    /**
     * Ignored before ready; afterwards the reply handler is passed straight to the
     * ChatMessageHandler.
     */
    public void registerHandler(Handler replyHandler) {
        if (!ready)
            return;
        handler.setReplyHandler(replyHandler);
    }
    public void putUserCallback(String roleCode,UserCallback callback) {
        if (callbackMap == null)
            callbackMap = new HashMap<>();
        callbackMap.put(roleCode,callback);
    }

    public void setUserCallback(UserCallback callback) {
        this.userCallback = callback;
    }

    /**
     * Set only in run() on this thread; other threads must read ready before touching it.
     */
    ChatMessageHandler handler;

    public void sendMessageBean(ChatMessage chatMessage) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SAVE;
        msg.obj  = chatMessage;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_SYNC with the session object.
     */
    public void updateSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_SYNC;
        msg.obj  = session;
        handler.sendMessage(msg);
    }


    /**
     * 发送状态等变化后刷新库中这条消息（处理器 2 号即 refreshMessage）
     */
    public void updateMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        // Uses the same code as deliverMessage, so the handler treats both calls the same way.
        msg.what = MSG_RECEIVE;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * 用这条消息重建会话并通知会话监听
     */
    public void updateSessionMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_UPDATE;
        // The Session is built here on the caller's thread, and the code is shared with
        // saveSession.
        msg.obj  = new Session(message);
        handler.sendMessage(msg);
    }

    public void insertMessage(ChatMessage message) {
        // Posts MSG_RESEND, not MSG_INSERT.
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_RESEND;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    public void deliverMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        // Same code as updateMessage.
        msg.what = MSG_RECEIVE;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_TOP with the session.
     */
    public void topSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_TOP;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_PIN, a code separate from MSG_SESSION_TOP.
     */
    public void pinSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_PIN;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * arg1 is left at 0 from Message.obtain(), unlike sendMessageWithArg, which fills it.
     */
    public void sendMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SEND;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    public void muteSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_MUTE;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Same code as sendMessage; arg1 carries the extra value. For example, arg 3 arrives as arg1 =
     * 3, while sendMessage gives 0.
     */
    public void sendMessageWithArg(ChatMessage message,int arg) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SEND;
        msg.arg1 = arg;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * The state goes in arg1 with no obj.
     */
    public void networkStateChanged(int state) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_NET_STATE;
        msg.arg1 = state;
        handler.sendMessage(msg);
    }

    public void showSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_SHOW;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * The retry count goes in arg1.
     */
    public void retryNetwork(int count) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_NET_RETRY;
        msg.arg1 = count;
        handler.sendMessage(msg);
    }

    /**
     * Builds a Session that has only sessionid set, to carry the id, and puts the count in arg1;
     * the handler gets no other session fields.
     */
    public void markSessionUnread(String session, int size) {
        if (!ready)
            return;
        Session bean = new Session();
        bean.sessionid = session;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_ARG;
        msg.obj  = bean;
        msg.arg1 = size;
        handler.sendMessage(msg);
    }

    /**
     * Shares MSG_SESSION_UPDATE with updateSessionMessage, but passes the caller's own Session
     * instead of building one.
     */
    public void saveSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_UPDATE;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_HIDE; showSession posts the matching MSG_SESSION_SHOW.
     */
    public void hideSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_HIDE;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_READ with the session.
     */
    public void readSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_READ;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_REFRESH with the session.
     */
    public void refreshSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_REFRESH;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_UNTOP with the session.
     */
    public void unblockSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_UNTOP;
        msg.obj  = session;
        handler.sendMessage(msg);
    }


    /**
     * The single UsersBean goes in obj.
     */
    public void updateUsers(UsersBean beans) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_USERS_UPDATE;
        msg.obj  = beans;
        handler.sendMessage(msg);
    }

    /**
     * Carries no session, only the code.
     */
    public void clearUnread() {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_UNREAD_CLEAR;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_SESSION_DELETE with the session.
     */
    public void deleteSession(Session session) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_SESSION_DELETE;
        msg.obj  = session;
        handler.sendMessage(msg);
    }

    /**
     * The remote id goes in obj under MSG_TEXT_DRAFT.
     */
    public void loadDraft(String remoteId) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_TEXT_DRAFT;
        msg.obj  = remoteId;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_RECALL with the whole message object.
     */
    public void recallMessage(ChatMessage message) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_RECALL;
        msg.obj  = message;
        handler.sendMessage(msg);
    }

    /**
     * Posts MSG_TYPING with the text in obj.
     */
    public void sendPlainText(String text) {
        if (!ready)
            return;
        Message msg = Message.obtain();
        msg.what = MSG_TYPING;
        msg.obj  = text;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        // The thread was built with no Runnable, so this call does nothing.
        super.run();
        // Binds a looper to this thread; the handler must be built after this step, on this
        // thread.
        Looper.prepare();
        handler = new ChatMessageHandler();
        // Set after the handler exists, so guarded senders never reach a null handler.
        ready = true;
        // Blocks and dispatches queued messages until the looper quits, so nothing after it runs
        // while the thread serves requests.
        Looper.loop();
    }

    /**
     * Returns the live set, not a copy, and null before the first addMessageListener.
     */
    public Set<MessageListener> getMessageListeners() {
        return messageListeners;
    }


    /**
     * Returns the live set, and null before the first addPageListener.
     */
    public Set<PageListener> getPageListeners() {
        return pageListeners;
    }

    /**
     * Returns the live map, null until putUserCallback is first called.
     */
    public HashMap<String, UserCallback> getCallbackMap() {
        return callbackMap;
    }


    /**
     * Returns null until setUserCallback is called.
     */
    public UserCallback getUserCallback() {
        return userCallback;
    }
}
