package com.pelrotia.matchmaker.hongniang.fragment.allmsg;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.BeautyGirlSquareActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 12: the messages tab — a message received shows its session in AllMsgFragment's list, named from the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobsTest {

    @Test
    public void receivedMessage_showsItsSessionInTheMessagesTab() throws Exception {
        State state = Screens.seeded();
        State.User me = state.newUser("13900000921");
        me.registered = true;
        me.sex = "male";
        Screens.login("13900000921");
        MainTabActivity main = Screens.start(new Intent(Screens.app(), MainTabActivity.class)
                .putExtra(MainTabActivity.EXTRA_TAB_INDEX, MainTabActivity.TAB_MESSAGE));
        AllMsgFragment tab = (AllMsgFragment) main.getCurrentTabFragment();

        // what the IM thread hands on when a 1:1 message comes in
        ChatMessage message = new ChatMessage();
        message.setAction("msg");
        message.setFrom(state.byMobile("13800000003").uid);
        message.setRemoteUid(state.byMobile("13800000003").uid);
        message.setReceive(1);
        message.setContent("周末有空吗");
        message.setTime(System.currentTimeMillis());
        message.setMsgId("m-921");
        ChatMessageSender.onMessageReceived(message);

        RecyclerView list = tab.getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("周末有空吗")));

        // back on the tab, the rows shown get the sender's name and details from the server
        main.selectTab(MainTabActivity.TAB_HOME);
        main.selectTab(MainTabActivity.TAB_MESSAGE);
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("安琪")));
    }

    /** The tab's square lists the server's users of the other sex, row by row. */
    @Test
    public void beautySquare_listsTheServersUsers() throws Exception {
        State.User her = Screens.seeded().byMobile("13800000003");
        Screens.login("13800000002");
        BeautyGirlSquareActivity square = Screens.start(BeautyGirlSquareActivity.class);
        RecyclerView list = square.findViewById(R.id.rv_beauty_square);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("[" + her.userName + "]")));
    }
}
