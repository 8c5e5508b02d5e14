package com.pelrotia.matchmaker.hongniang.db.distribute;

import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands session changes of the message thread out to the pages that show sessions.
 * Registers itself with ImMessageThread when the first listener is added. Listeners are held
 * weakly, since the pages add themselves and never remove themselves.
 */
public class DistributeDAO implements ImMessageThread.MessageListener {

    public interface SessionOperateListener {
        void updateSessionUnreadNum(String sessionId, int num);

        void onAddOrUpdateSession(boolean isExist, Session session);

        void updateSessionDraft(String sessionid, String draft);

        void updateAllSessionUnreadNum(int num);
    }

    private static volatile DistributeDAO instance;

    private final Set<SessionOperateListener> listeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<SessionOperateListener, Boolean>()));
    private boolean registered;

    private DistributeDAO() {
    }

    public static DistributeDAO getInstance() {
        if (instance == null) {
            synchronized (DistributeDAO.class) {
                if (instance == null) {
                    instance = new DistributeDAO();
                }
            }
        }
        return instance;
    }

    /** Adding the same listener twice keeps one entry. */
    public synchronized void addMessageListener(SessionOperateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (!registered) {
            registered = true;
            ImMessageThread.getInstance().addMessageListener(this);
        }
    }

    private List<SessionOperateListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    @Override
    public void onSessionUpdated(boolean needRefresh, Session session) {
        for (SessionOperateListener listener : snapshot()) {
            listener.onAddOrUpdateSession(needRefresh, session);
        }
    }

    @Override
    public void onMessageStatus(String sessionId, int unreadNum) {
        for (SessionOperateListener listener : snapshot()) {
            listener.updateSessionUnreadNum(sessionId, unreadNum);
        }
    }

    @Override
    public void onNetworkState(int state) {
    }

    @Override
    public void onRemoteChanged(String sessionType, String remoteId) {
    }
}
