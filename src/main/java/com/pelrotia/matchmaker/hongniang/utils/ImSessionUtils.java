package com.pelrotia.matchmaker.hongniang.utils;

import android.text.TextUtils;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;

import java.util.Map;

/**
 * Session bookkeeping for the message list: the in-memory session map of UserManager is the
 * source, every change is also handed to the message thread to be stored.
 */
public class ImSessionUtils {
    /** Session id of the chat screen that is open, null when none is. */
    public static String currentSessionId;

    private static final String MSG = ChatMessage.ACTION_MSG;
    private static final String GMSG = ChatMessage.ACTION_GROUP_MSG;

    public static boolean isCurrentSession(String sessionId) {
        return sessionId != null && TextUtils.equals(sessionId, currentSessionId);
    }

    public static String getIdFromSessionId(String sessionId) {
        return Session.getIDFromSessionID(sessionId);
    }

    private static Map<String, Session> sessions() {
        return UserManager.getInstance().getSessionMap();
    }

    private static void save(Session session) {
        sessions().put(session.sessionid, session);
        ImMessageThread.getInstance().saveSession(session);
    }

    /** The family group chat session of familyId. */
    public static Session createFamilySession(String familyId) {
        Session session = new Session(Session.getSessionID(GMSG, familyId));
        session.type = GMSG;
        session.fromid = familyId;
        session.relation = 5;
        session.timestamp = System.currentTimeMillis();
        return session;
    }

    /** The "recommended family" entry shown when the user has no family. */
    public static Session createFamilyRecommendSession() {
        EventLocal local = EventLocal.FamilyReCommendMeMessage;
        Session session = new Session(Session.getSessionID(MSG, local.eventId));
        session.type = MSG;
        session.fromid = local.eventId;
        session.name = local.message;
        session.avatar = local.avatar;
        session.relation = local.relation;
        session.timestamp = System.currentTimeMillis();
        return session;
    }

    /**
     * Creates or refreshes the session of a message the user just sent from a chat screen.
     * The chat mode flags are decided by the chat screen and not stored with the session.
     */
    public static Session createOrUpdateSession(ChatMessage message, String text, String name, String avatar,
                                                String sex, String age, int sessionFlag, int chatMode) {
        String peer = message.getPeerId();
        String type = TextUtils.isEmpty(message.getAction()) ? MSG : message.getAction();
        Session session = sessions().get(Session.getSessionID(type, peer));
        if (session == null) {
            session = new Session(message, text, name, sex, avatar, 0);
        }
        session.content = text;
        if (!TextUtils.isEmpty(name)) {
            session.name = name;
        }
        if (!TextUtils.isEmpty(avatar)) {
            session.avatar = avatar;
        }
        session.sex = sex;
        session.age = age;
        session.msgid = message.getMsgId();
        session.timestamp = message.getTime() > 0 ? message.getTime() : System.currentTimeMillis();
        save(session);
        return session;
    }

    /**
     * Content shown in the list for a message: its description when it has one (cards, media),
     * else the text already set.
     */
    public static void fillSessionContent(ChatMessage message, Session session, boolean isMoreEvent) {
        if (message == null || session == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.getContentDes()) && (isMoreEvent || TextUtils.isEmpty(session.content))) {
            session.content = message.getContentDes();
        }
    }

    /**
     * Stores a message into its session (new session for a new peer) and returns
     * {whether the session is new, the session}.
     */
    public static Object[] updateSessionFromMessage(ChatMessage message) {
        String peer = message.getPeerId();
        String type = TextUtils.isEmpty(message.getAction()) ? MSG : message.getAction();
        Session session = sessions().get(Session.getSessionID(type, peer));
        boolean isNew = session == null;
        if (isNew) {
            session = new Session(message);
        } else {
            session.updateLastMessage(message, message.getMsgId(), false);
        }
        save(session);
        return new Object[]{isNew, session};
    }

    /**
     * Updates the last message of an existing session only; a message of an unknown peer is not
     * turned into a session.
     */
    public static void refreshSessionFromMessage(ChatMessage message) {
        String type = TextUtils.isEmpty(message.getAction()) ? MSG : message.getAction();
        Session session = sessions().get(Session.getSessionID(type, message.getPeerId()));
        if (session != null) {
            session.updateLastMessage(message, message.getMsgId(), false);
            save(session);
        }
    }

    public static void setSessionReply(String sessionId, String reply) {
        Session session = sessions().get(sessionId);
        if (session != null) {
            session.isReply = reply;
            save(session);
        }
    }

    /** The reply hint of the 1:1 session with uid. */
    public static void setSessionShowReply(String uid, String showReply) {
        Session session = sessions().get(Session.getSessionID(MSG, uid));
        if (session != null) {
            session.isShowReply = showReply;
            save(session);
        }
    }

    /** Ends the reply-guide countdown of the 1:1 session with uid. */
    public static void clearSessionGuideEnd(String uid) {
        Session session = sessions().get(Session.getSessionID(MSG, uid));
        if (session != null) {
            session.guideEndMill = 0;
            session.guideTime = 0;
            save(session);
        }
    }
}
