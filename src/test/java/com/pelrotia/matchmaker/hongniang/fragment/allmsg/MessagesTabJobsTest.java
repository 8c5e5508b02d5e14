package com.pelrotia.matchmaker.hongniang.fragment.allmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.BeautyGirlSquareActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The messages tab — a message received shows its session in AllMsgFragment's list, named from the server. */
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

    /** A new man's tab leads to the square (颜值广场) of the other sex, where 打招呼(免费) greets her for him and opens her chat. */
    @Test
    public void beautySquare_fromTheTab_greetsFreeAndOpensTheChat() throws Exception {
        State.User her = Screens.seeded().byMobile("13800000003");
        State.User me = Screens.user("13900000922", "阿杰", "male");
        Screens.login(me.mobile);
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));
        main.selectTab(MainTabActivity.TAB_MESSAGE);
        assertTrue(Screens.await(() -> main.getCurrentTabFragment().getView() != null));
        RecyclerView tab = main.getCurrentTabFragment().getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        assertTrue(Screens.await(() -> Screens.withText(tab, "颜值广场") != null));
        row(tab, "颜值广场").performClick();

        BeautyGirlSquareActivity square = Screens.follow(main);
        RecyclerView list = square.findViewById(R.id.rv_beauty_square);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("[" + her.userName + "]")
                && shown[0].contains("打招呼(免费)")));
        row(list, her.userName).findViewById(R.id.ll_say_hello).performClick();
        Intent chat = Screens.nextStarted(square);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.uid, chat.getStringExtra("userProfileId"));
        assertTrue(Screens.await(() -> Screens.relayed(me.uid, her.uid, "你好")));
        // greeted, she is one he chats with now, and his free greeting is spent
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("热聊中") && !shown[0].contains("(免费)")));
    }

    /** The row of the list (scrolled to) that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && Screens.withText(row.itemView, text) != null) return row.itemView;
        }
        throw new AssertionError("no row " + text);
    }
}
