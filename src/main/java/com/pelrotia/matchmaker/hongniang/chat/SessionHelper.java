package com.pelrotia.matchmaker.hongniang.chat;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;

/**
 * 标记某个会话已读
 **/
public class SessionHelper {

    public synchronized static void resetDisplayType(String sessionId) {
        if (UserManager.getInstance().getSessionMap() != null) {
            Session session = UserManager.getInstance().getSessionMap().get(sessionId);
            MDLog.i("session-->", "session:" + session);
            if (session != null) {
                session.displayType = "0";
                ImMessageThread.getInstance().pinSession(session);
            }
        }
    }

    public synchronized static void markSessionRead(int position, String sessionId) {
        Session session = UserManager.getInstance().getSessionMap().get(sessionId);
        MDLog.i("session-->", position + "session:" + session);
        if (session != null) {
            if (UserManager.getInstance().getSessionMap() != null && UserManager.getInstance().getSessionMap().get(sessionId) != null) {
                Session sessionTrumpsMsg = UserManager.getInstance().getSessionMap().get("msg_" + EventLocal.LikeMeMessage.eventId);
                Session selectedSession = UserManager.getInstance().getSessionMap().get(sessionId);
                if (sessionTrumpsMsg != null && selectedSession.relation == 3) {
                    //先将几个互相喜欢的消息的未读消息清空，再更新session状态
                    sessionTrumpsMsg.unreadCount -= selectedSession.unreadCount;
                    ImMessageThread.getInstance().unblockSession(sessionTrumpsMsg);
                }
                selectedSession.unreadCount = 0;
            }
            session.unreadCount = 0;
            ImMessageThread.getInstance().unblockSession(session);
            ChatMessageSender.refreshUnreadBadgeAsync();
        }
    }
}
