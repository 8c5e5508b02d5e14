package com.pelrotia.matchmaker.hongniang.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.view.dialog.ChatTypeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** Jobs 22 and 24: 1:1 chat and the WeChat exchange request, through the IM relay of the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static State.User seeded(String phone) {
        State state = Screens.seeded();
        return state.byMobile(phone);
    }

    /** A user with an avatar and a passed real-person check, as the chat input asks for. */
    private static void verified(State.User u) {
        State state = Screens.server();
        synchronized (state) {
            u.avatar = state.storeFile("img", new byte[]{1});
            u.realStatus = 1;
        }
    }

    /** A 1:1 text as the chat screen builds it: a JSON body of kind "msg" (BUSI_type 2). */
    private static void say(PhotonIMClient client, State.User from, String to, String text) throws Exception {
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(from.uid, to);
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new JSONObject().put("_", "msg").put("BUSI_type", "2").put("fr", from.uid)
                .put("target_id", to).put("text", text).put("type", 1).put("username", from.userName).toString();
        message.body = body;
        AtomicInteger sent = new AtomicInteger(-100);
        client.sendMessage(message, 5000, (code, msg, time) -> sent.set(code));
        assertTrue(Screens.await(() -> sent.get() == 0));
    }

    /** The screen's short delays (the main looper's clock moves only when told), then what the list shows. */
    private static String rowsLater(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows(list);
    }

    /** What each row of the list shows, bound one by one (the generated layout gives the list no width). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            sb.append(Screens.texts(row.itemView));
        }
        return sb.toString();
    }

    @Test
    public void wechatExchange_requestReachesTheServerAndTheOtherUser() throws Exception {
        State state = Screens.server();
        State.User she = Screens.user("13800000042", "小敏", "female");
        State.User he = Screens.user("13800000041", "阿杰", "male");
        verified(he);
        synchronized (state) {
            he.wechat = "aj_1991";
            state.sendMessage(she.uid, he.uid, "text", "你好");
        }
        Screens.login(he.mobile);
        Activity welcome = Screens.launch(Screens.app());
        MainTabActivity main = Screens.follow(welcome);
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(he.uid)));

        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatID=" + she.uid + "&chatName=" + she.userName
                + "&autoChangeWx=1");
        ChatActivity chat = Screens.follow(main);
        // the exchange dialog, not another one (a loading dialog, or one the main screen shows) that may come up first
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_go) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return "2".equals(he.extra.get("wxExchange_" + she.uid));
            }
        }));
        assertTrue("the exchange card reached her", Screens.await(() -> Screens.relayed(he.uid, she.uid, "\"displayType\":\"112\"")));
    }

    @Test
    public void chat_textGoesThroughTheRelayAndTheAnswerShows() throws Exception {
        State state = Screens.server();
        State.User she = seeded("13800000003");
        State.User he = seeded("13800000004");
        verified(he);
        Screens.login(he.mobile);
        Activity welcome = Screens.launch(Screens.app());
        MainTabActivity main = Screens.follow(welcome);
        // the main screen closes the screens before it 100 ms after it opens (a chat opened sooner would close too)
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue("the main screen logs in to IM", Screens.await(() -> Screens.app().getServer().getRelay().isOnline(he.uid)));

        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatID=" + she.uid + "&chatName=" + she.userName);
        ChatActivity chat = Screens.follow(main);
        RecyclerView list = chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        ((EditText) chat.findViewById(R.id.input_chat_et)).setText("周末有空吗");
        chat.findViewById(R.id.iv_input_btn_send).performClick();
        assertTrue(Screens.await(() -> Screens.relayed(he.uid, she.uid, "周末有空吗")));

        PhotonIMClient herPhone = Screens.peer(she);
        try {
            say(herPhone, she, he.uid, "好呀，去看电影");
        } finally {
            herPhone.logout();
        }
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("好呀，去看电影")));
        assertTrue(shown[0], shown[0].contains("周末有空吗"));
        assertFalse("the chat stays open once the other user is loaded", chat.isFinishing());

        main.findViewById(R.id.maintab_layout_message).performClick();
        Screens.idle();
        RecyclerView sessions = main.getCurrentTabFragment().getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(sessions)).contains("好呀，去看电影")));
        assertTrue(shown[0], shown[0].contains(she.userName));
    }

    @Test
    public void chat_showsTheQuickReplyEntryToAUserWhoKeepsQuickMessages() throws Exception {
        State state = Screens.server();
        State.User she = seeded("13800000003");
        State.User he = Screens.user("13955500871", "阿伟", "male");
        verified(he);
        synchronized (state) {
            he.shortCuts.add("很高兴认识你");
        }
        Screens.login(he.mobile);
        SignActivity from = Screens.start(SignActivity.class);
        NotifyActionRouter.gotoUrl(from, "goto://Chat_Room_Protocol?chatID=" + she.uid + "&chatName=" + she.userName);
        ChatActivity chat = Screens.follow(from);

        ArrayList<View> entry = new ArrayList<>();
        assertTrue(Screens.await(() -> {
            chat.getWindow().getDecorView().findViewsWithText(entry, "快捷消息", View.FIND_VIEWS_WITH_TEXT);
            return !entry.isEmpty();
        }));
        ((View) entry.get(0).getParent()).performClick();
        RecyclerView[] list = {null};
        assertTrue(Screens.await(() -> (list[0] = chat.findViewById(R.id.recyclerView)) != null
                && Screens.listTexts(list[0]).contains("很高兴认识你")));
    }

    /** Opens the chat with the other user from a plain screen, once the server's answer about him is in. */
    private static ChatActivity chatWith(State.User other) throws Exception {
        SignActivity from = Screens.start(SignActivity.class);
        NotifyActionRouter.gotoUrl(from, "goto://Chat_Room_Protocol?chatID=" + other.uid + "&chatName=" + other.userName);
        ChatActivity chat = Screens.follow(from);
        Screens.settle();
        return chat;
    }

    @Test
    public void chat_callsUnlockAtTheIntimacyTheTwoReached_andAVerifiedWomanGetsQuickReplies_andSeesWhomSheFollows() throws Exception {
        State state = Screens.server();
        State.User he = Screens.user("13955500881", "阿光", "male");
        State.User she = Screens.user("13955500882", "小慧", "female");
        verified(she);
        synchronized (state) {
            she.shortCuts.add("你好呀");
        }
        Screens.login(she.mobile);
        ChatActivity chat = chatWith(he);
        ArrayList<View> entry = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(entry, "快捷消息", View.FIND_VIEWS_WITH_TEXT);
        ((View) entry.get(0).getParent()).performClick();
        RecyclerView[] list = {null};
        assertTrue(Screens.await(() -> (list[0] = chat.findViewById(R.id.recyclerView)) != null
                && Screens.listTexts(list[0]).contains("你好呀")));

        chat.findViewById(R.id.iv_person_video_call).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("亲密等级达到2级")));
        ShadowDialog.getLatestDialog().dismiss();

        synchronized (state) {
            he.coins = 100;
            state.sendGift(he, she, state.gifts.get("2"), 2);  // 20 coins of gifts: level 2
            state.like(she, he);
        }
        state.login(he);
        ChatActivity again = chatWith(he);
        again.findViewById(R.id.iv_person_video_call).performClick();
        assertTrue("the call type to choose", Screens.await(() -> ShadowDialog.getLatestDialog() instanceof ChatTypeDialog));
        ShadowDialog.getLatestDialog().dismiss();

        // he is online, and she follows him: the chat's menu offers to unfollow
        assertEquals("在线", ((TextView) again.findViewById(R.id.tv_online)).getText().toString());
        again.findViewById(R.id.iv_menu).performClick();
        Screens.idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("取消关注", String.valueOf(items.getAdapter().getItem(1)));
    }
}
