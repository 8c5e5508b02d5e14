package com.pelrotia.matchmaker.hongniang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.cache.SessionStore;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a chat clears its unread count, in the list and in the stored sessions. */
@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    @Test
    public void readingAMutualLikeChat_alsoTakesItsUnreadFromTheLikeMeEntry() throws Exception {
        Screens.seeded();
        Screens.login("13800000005");
        Session likeMe = session("msg_" + EventLocal.LikeMeMessage.eventId, 0, 5);
        Session mutual = session("msg_u_mutual", 3, 2);
        Session other = session("msg_u_other", 1, 4);

        SessionHelper.markSessionRead(0, mutual.sessionid);
        SessionHelper.markSessionRead(0, other.sessionid);

        assertEquals(0, mutual.unreadCount);
        assertEquals(0, other.unreadCount);
        assertEquals(3, likeMe.unreadCount);
        assertTrue(Screens.await(() -> stored(mutual) == 0 && stored(other) == 0 && stored(likeMe) == 3));
    }

    /** A session the list holds and the store keeps, with its relation and unread count. */
    private static Session session(String id, int relation, int unread) {
        Session session = new Session(id);
        session.relation = relation;
        session.unreadCount = unread;
        SessionStore.getInstance().saveSession(session);
        UserManager.getInstance().getSessionMap().put(id, session);
        return session;
    }

    private static int stored(Session session) {
        return SessionStore.getInstance().getSession(session.sessionid).unreadCount;
    }
}
