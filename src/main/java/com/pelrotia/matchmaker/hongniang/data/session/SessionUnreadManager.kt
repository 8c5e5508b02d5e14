package com.pelrotia.matchmaker.hongniang.data.session

import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.cache.SessionStore
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.notification.NotificationHelper

/**
 * Unread count and notification of one chat session, kept in step in memory, in the session table
 * and on the tab badge.
 */
object SessionUnreadManager {

    @JvmStatic
    fun setUnreadCount(count: Int, sessionId: String?) {
        if (sessionId.isNullOrEmpty()) return
        UserManager.getInstance().sessionMap[sessionId]?.unreadCount = count
        SessionStore.getInstance().updateUnreadCount(sessionId, count)
        ChatMessageSender.refreshUnreadBadgeAsync()
    }

    /**
     * Notifications of a session are posted with the session id as their tag.
     */
    @JvmStatic
    fun clearNotification(sessionId: String?) {
        if (sessionId.isNullOrEmpty()) return
        NotificationHelper.cancelNotification(sessionId)
    }
}
