package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Official notices and the server's interaction notices received show in their screens, opened by their goto routes. */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobsTest {

    /**
     * Earlier tests of the run signed other users in without logging out; the message store still holds their
     * database, so it is let go as logging out does (UserManager.logoutAndReturnToLogin).
     */
    @Before
    public void freshMessageStore() {
        ImMessageStore.release();
    }

    @Test
    public void officialNotice_showsTheNoticesReceived() throws Exception {
        State state = Screens.server();
        state.newUser("13900000951").registered = true;
        Screens.login("13900000951");
        ChatMessage notice = new ChatMessage();
        notice.setAction("msg");
        notice.setFrom("-100001");
        notice.setRemoteId("-100001");
        notice.setReceive(1);
        notice.setType(1);
        notice.setContent("你的资料已通过审核");
        notice.getContentBean().setText("你的资料已通过审核");  // the text of the message's body, as stored
        notice.setTime(System.currentTimeMillis());
        notice.setMsgId("n-951");
        ChatMessageSender.onMessageReceived(notice);

        NotifyActionRouter.handleUri(Screens.app(), "goto://OfficialNotice_Page_Protocol");
        Activity screen = Screens.start(Screens.nextStarted(null));
        RecyclerView list = screen.findViewById(R.id.recycle_official);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("你的资料已通过审核")));
    }

    @Test
    public void interactionNotices_showTheCommentAndTheLikeOnTheUsersFeed() throws Exception {
        State state = Screens.server();
        State.User me = Screens.user("13900000952", "阿伟", "male");
        State.User she = Screens.user("13955500954", "小敏", "female");
        State.Feed feed;
        synchronized (state) {
            feed = state.postFeed(me, "周末去爬山", null);
        }
        Screens.login(me.mobile);
        Activity welcome = Screens.launch(Screens.app());
        Activity main = Screens.follow(welcome);
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));

        // she comments on the feed and likes it in her app
        String token = state.login(she);
        Screens.post(token, "marry/sendComment", "feedId", feed.feedId, "text", "拍得真好看");
        Screens.post(token, "marry/thumbUp", "feedId", feed.feedId, "type", "1");
        // the notices' session (its id is the app's own, see the report) shows the last one
        assertTrue(Screens.await(() -> AppSessionManager.getInstance().getSessionMap().values().stream()
                .anyMatch(n -> EventLocal.InteractMessage.message.equals(n.name) && n.content.contains("赞了你的动态"))));

        NotifyActionRouter.handleUri(main, "goto://NewsInteraction_Page_Protocol");
        Activity screen = Screens.follow(main);
        RecyclerView list = screen.findViewById(R.id.recycle_interact);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("拍得真好看")
                && shown[0].contains("赞了你的动态")));
    }
}
