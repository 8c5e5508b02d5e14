package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 51: official and interaction notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobsTest {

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
}
