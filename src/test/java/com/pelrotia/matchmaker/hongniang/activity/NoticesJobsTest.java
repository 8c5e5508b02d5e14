package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 51: official and interaction notices received show in their screens, opened by their goto routes. */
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
    public void interactionNotice_showsTheCommentOnTheUsersFeed() throws Exception {
        State state = Screens.seeded();
        state.newUser("13900000952").registered = true;
        Screens.login("13900000952");
        State.User commenter = state.byMobile("13800000003");
        // what the IM receiver stores when an interaction notice comes in
        InteractBean comment = new InteractBean();
        comment.id = "952";
        comment.uid = commenter.uid;
        comment.nickName = commenter.userName;
        comment.interactedType = "0";
        comment.interactedDes = "评论了你的动态";
        comment.commentText = "拍得真好看";
        comment.newsID = "1";
        comment.timeStamp = System.currentTimeMillis();
        ImMessageThread.getInstance().sendInteract(comment);

        NotifyActionRouter.handleUri(Screens.app(), "goto://NewsInteraction_Page_Protocol");
        Activity screen = Screens.start(Screens.nextStarted(null));
        RecyclerView list = screen.findViewById(R.id.recycle_interact);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("拍得真好看")));
    }
}
