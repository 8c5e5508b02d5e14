package com.pelrotia.matchmaker.hongniang.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.view.dialog.ChatTypeDialog;

import com.talvetra.basechat.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import server.State;

/** 1:1 chat and the WeChat exchange request, through the IM relay of the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Earlier tests of the run signed other users in without logging out; the message store still holds their
     * database, so it is let go as logging out does (UserManager.logoutAndReturnToLogin).
     */
    @Before
    public void freshMessageStore() {
        ImMessageStore.release();
    }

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

    /** The screen's short delays (the main looper's clock moves only when told), then what the list shows. */
    private static String rowsLater(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the generated layout gives the list no width
        return Screens.boundRows(list);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_chat_et)).setText(text);
        chat.findViewById(R.id.iv_input_btn_send).performClick();
    }

    /** The read receipt her chat screen sends for what it shows (ChatActivity.sendMessageRead). */
    private static void read(PhotonIMClient client, State.User from, String to) throws Exception {
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(from.uid, to);
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new JSONObject().put("_", "msgRead").put("BUSI_type", "2").put("fr", from.uid)
                .put("target_id", to).put("text", "").put("type", 3).toString();
        message.body = body;
        AtomicInteger sent = new AtomicInteger(-100);
        client.sendMessage(message, 5000, (code, msg, time) -> sent.set(code));
        assertTrue("the relay took the receipt", Screens.await(() -> sent.get() == 0));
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
        MainTabActivity main = started(he);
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
        MainTabActivity main = started(he);
        ChatActivity chat = chatWith(main, she);
        RecyclerView list = chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        send(chat, "周末有空吗");
        assertTrue(Screens.await(() -> Screens.relayed(he.uid, she.uid, "周末有空吗")));
        String[] shown = {""};
        // the first one of the chat too: its answer may come before the screen, waiting for the history, adds it
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("[已送达] [周末有空吗]")));

        // The next one: the relay's answer (delivered) may reach the screen before the IM thread, still busy with what
        // the screen loaded, passes the stored message on; either way the list keeps one row of it.
        send(chat, "一起吃饭吧");
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("[已送达] [一起吃饭吧]")));

        PhotonIMClient herPhone = Screens.peer(she);
        try {
            read(herPhone, she, he.uid);
            assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list))
                    .contains("[对方已读] [周末有空吗] [对方已读] [一起吃饭吧]")));
            Screens.say(herPhone, she, he.uid, "好呀，去看电影");
        } finally {
            herPhone.logout();
        }
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("好呀，去看电影")));
        // oldest at the top, as the screen adds the history and what it sends: the answer comes last
        int first = shown[0].indexOf("周末有空吗");
        int second = shown[0].indexOf("一起吃饭吧");
        assertTrue(shown[0], first >= 0 && first < second && second < shown[0].indexOf("好呀，去看电影"));
        assertEquals(shown[0], second, shown[0].lastIndexOf("一起吃饭吧"));
        assertFalse("the chat stays open once the other user is loaded", chat.isFinishing());

        main.findViewById(R.id.maintab_layout_message).performClick();
        Screens.idle();
        RecyclerView sessions = main.getCurrentTabFragment().getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(sessions)).contains("好呀，去看电影")));
        assertTrue(shown[0], shown[0].contains(she.userName));
        // one session with her, none kept under his own uid
        assertEquals(shown[0], shown[0].indexOf(she.userName), shown[0].lastIndexOf(she.userName));
    }

    /** The official notices opened over the chat and closed again leave the chat its read receipts. */
    @Test
    public void chat_readReceiptShows_afterTheOfficialNoticesOpenedOverItAreClosed() throws Exception {
        State.User she = Screens.user("13955500887", "小雅", "female");
        State.User he = Screens.user("13955500888", "阿宏", "male");
        verified(he);
        ChatActivity chat = chatWith(started(he), she);
        RecyclerView list = chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        send(chat, "周末有空吗");
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("[已送达] [周末有空吗]")));
        NotifyActionRouter.gotoUrl(chat, "goto://OfficialNotice_Page_Protocol");
        Activity notices = Screens.follow(chat);
        notices.onBackPressed();
        Screens.end(notices);
        PhotonIMClient herPhone = Screens.peer(she);
        try {
            read(herPhone, she, he.uid);
        } finally {
            herPhone.logout();
        }
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("[对方已读] [周末有空吗]")));
    }

    /** A text from a third user while the chat is open stays out of it, and the messages tab counts it unread. */
    @Test
    public void chat_aTextFromAnotherUserStaysOutOfTheOpenChat_andCountsAsUnread() throws Exception {
        State.User she = Screens.user("13955500891", "小琳", "female");
        State.User other = Screens.user("13955500892", "小芳", "female");
        State.User he = Screens.user("13955500893", "阿强", "male");
        verified(he);
        MainTabActivity main = started(he);
        ChatActivity chat = chatWith(main, she);
        PhotonIMClient herPhone = Screens.peer(other);
        try {
            Screens.say(herPhone, other, he.uid, "在忙吗");
        } finally {
            herPhone.logout();
        }
        main.findViewById(R.id.maintab_layout_message).performClick();
        Screens.idle();
        RecyclerView sessions = main.getCurrentTabFragment().getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(sessions)).contains("[在忙吗]")));
        assertTrue(shown[0], Pattern.compile("\\[在忙吗\\] (\\[[^]]*\\] )?\\[1\\]").matcher(shown[0]).find());
        String rows = rowsLater(chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist));
        assertFalse(rows, rows.contains("在忙吗"));
    }

    /**
     * A gift sent from the chat's gift panel shows as its gift card (the gift and its count, to whom), not as the text
     * for older versions; so does one she sends him, live and after the chat is opened again. Opening the panel offers
     * no recharge.
     */
    @Test
    public void chat_aGiftSentFromThePanelShowsItsCard_andOneReceivedToo() throws Exception {
        State state = Screens.server();
        State.User she = seeded("13800000003");
        State.User he = Screens.user("13955500872", "阿乐", "male");
        verified(he);
        synchronized (state) {
            he.coins = 100;
        }
        MainTabActivity main = started(he);
        ChatActivity chat = chatWith(main, she);
        tapPanelItem(chat, "送礼物");
        Screens.settle();
        assertNoRechargeOffer();
        chat.findViewById(R.id.tv_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        RecyclerView list = chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        String sent = "[1个玫瑰] [" + she.userName + "] [玫瑰(1)] [送礼给TA]";
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains(sent)));
        assertFalse(shown[0], shown[0].contains("请升级版本后查看"));
        assertTrue("the card reached her", Screens.relayed(he.uid, she.uid, "\"cardTitle\":\"1个玫瑰\""));

        PhotonIMClient herPhone = Screens.peer(she);
        try {
            // as her chat's gift panel sends it (ChatPresenter.onCustomMessage)
            PhotonIMMessage card = ChatMessageFactory.createSingleMessage(she.uid, he.uid);
            PhotonIMTextBody body = new PhotonIMTextBody();
            body.content = new JSONObject().put("_", "msg").put("BUSI_type", "2").put("fr", she.uid).put("target_id", he.uid)
                    .put("text", "发送一条礼物消息，请升级版本后查看").put("type", 1).put("displayType", "105")
                    .put("ext", new JSONObject().put("cardTitle", "2个爱心").put("cardName", he.userName)
                            .put("cardDes", "爱心").put("giftCount", "2").put("giftId", "2")).toString();
            card.body = body;
            herPhone.sendMessage(card, 5000, null);
        } finally {
            herPhone.logout();
        }
        String received = "[2个爱心] [" + he.userName + "] [爱心(2)] [送礼给TA]";
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains(received)));

        chat.finish();
        RecyclerView again = chatWith(main, she).findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(again)).contains(sent) && shown[0].contains(received)));
    }

    /** No recharge offer (爱心余额不足 … 去充值) came up. */
    private static void assertNoRechargeOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(Screens.texts(d.getWindow().getDecorView()).contains("去充值"));
        }
    }

    /**
     * Intimacy level 1 unlocks pictures and voice: two pictures picked from the album pass the anti-spam check, are
     * uploaded (the server keeps them), show in the chat and reach her; the voice button shows the hold-to-talk control:
     * a hold let go outside the ring or too short sends nothing, a hold of three seconds sends her a voice of three,
     * which shows in the chat.
     */
    @Test
    // a phone's height (on the default 470dp screen the ring lies below the window's end), and the panel's
    // too-short check (System.currentTimeMillis) on Robolectric's clock
    @Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.pelrotia.matchmaker.hongniang.view.inputpanel")
    public void chat_picturesFromTheAlbumAreUploadedAndReachHer_andTheVoicePanelShowsHoldToTalk() throws Exception {
        State state = Screens.server();
        State.User she = Screens.user("13955500883", "小婷", "female");
        State.User he = Screens.user("13955500884", "阿明", "male");
        verified(he);
        synchronized (state) {
            he.coins = 100;
            state.sendGift(he, she, state.gifts.get("1"), 1);  // intimacy 1: level 1
        }
        MainTabActivity main = started(he);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWith(main, she);
        View input = chat.findViewById(R.id.higame_chat_game_input_panel);
        input.findViewById(R.id.rela_picture).performClick();
        Screens.idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(1);  // 从相册选取并发送
        Intent album = Screens.nextStarted(chat);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Photo> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Photo photo = new Photo();
            photo.tempPath = new File(Screens.app().getCacheDir(), "picked" + i + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(photo.tempPath)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photo.width = 40;
            photo.height = 30;
            picked.add(photo);
        }
        // as the album answers (AlbumActivity.setResult)
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedPhotos", picked));
        List<String> kept = new ArrayList<>();
        assertTrue(kept.toString(), Screens.await(() -> {
            synchronized (state) {
                kept.clear();
                for (State.Message m : state.conversation(he.uid, she.uid)) {
                    Matcher big = Pattern.compile("\"imageBig\":\"[^\"]*/(\\w+)_L\\.jpg").matcher(m.text);
                    if (m.text.contains("\"displayType\":\"110\"") && big.find() && state.file(big.group(1)) != null) {
                        kept.add(big.group(1));
                    }
                }
                return kept.size() == 2;
            }
        }));
        RecyclerView list = chat.findViewById(com.pelrotia.xintian.R.id.recyclerview_msglist);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("[已送达] [已送达]")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the panel's taps pass one in 500 ms (ClickThrottle)
        input.findViewById(R.id.iv_audio).performClick();
        View hold = input.findViewById(R.id.circleProgressView);
        TextView word = input.findViewById(R.id.recordAnimeTextView);
        assertTrue(Screens.await(() -> hold != null && hold.isShown() && hold.getHeight() > 0 && word.getHeight() > 0));
        assertEquals("按住说话", word.getText().toString());

        hold(chat, hold, 3300, false);
        hold(chat, hold, 800, true);
        Screens.settle();
        hold(chat, hold, 3300, true);  // the ring records once held 300 ms
        assertTrue(Screens.await(() -> Screens.relayed(he.uid, she.uid, "\"audioTime\":\"3\"")));
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(list)).contains("3''")));
        synchronized (state) {
            assertEquals(1, state.conversation(he.uid, she.uid).stream().filter(m -> m.text.contains("\"audioTime\"")).count());
        }
    }

    /**
     * The user holds the ring for the time and lets go inside or outside it, the clock moving as she waits. Frames
     * come as it moves (a frame, once the ring's 60-second animation runs, would move it itself up to the end).
     */
    private static void hold(Activity chat, View ring, long ms, boolean inside) {
        int[] at = new int[2];
        ring.getLocationOnScreen(at);
        float x = at[0] + ring.getWidth() / 2f;
        float y = at[1] + ring.getHeight() / 2f;
        ShadowChoreographer.setPaused(true);
        long down = SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(ms);
        chat.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                inside ? y : at[1] - ring.getHeight(), 0));
        waitFor(1000);
        ShadowChoreographer.setPaused(false);
    }

    /** In steps: with frames paused, one long idleFor ran the press's delayed start only at its end. */
    private static void waitFor(long ms) {
        for (long t = 0; t < ms; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        ChatActivity chat = chatWith(started(he), she);
        tapPanelItem(chat, "快捷消息");
        RecyclerView[] list = {null};
        assertTrue(Screens.await(() -> (list[0] = chat.findViewById(R.id.recyclerView)) != null
                && Screens.listTexts(list[0]).contains("很高兴认识你")));
        assertNoRechargeOffer();
    }

    /** The server's notice to report a user (event 3019, sender "0") makes the app send the chat report on him, from her. */
    @Test
    public void chat_theServersReportNoticeReportsTheOtherUser_asTheAppsUser() throws Exception {
        State state = Screens.server();
        State.User she = Screens.user("13955500885", "小雯", "female");
        State.User he = Screens.user("13955500886", "阿森", "male");
        started(she);
        state.relay.notice(she.uid, new JSONObject().put("_", "event").put("BUSI_type", "2").put("eventid", "3019")
                .put("remoteUid", he.uid).toString());
        String[][] report = {null};
        assertTrue("the app sent the report", Screens.await(() -> {
            synchronized (state) {
                // her session's calls: the server takes her as the one who reports
                report[0] = state.reports.stream().filter(r -> r[0].equals(she.uid) && r[2].startsWith("reportChatSingle:"))
                        .findFirst().orElse(null);
                return report[0] != null;
            }
        }));
        assertEquals("the reported user", he.uid, report[0][1]);
    }

    /** The app started from its launcher, logged in as the user: its main screen, once IM is up. */
    private static MainTabActivity started(State.User me) throws Exception {
        Screens.login(me.mobile);
        Activity welcome = Screens.launch(Screens.app());
        MainTabActivity main = Screens.follow(welcome);
        // the main screen closes the screens before it 100 ms after it opens (a chat opened sooner would close too)
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue("the main screen logs in to IM", Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));
        return main;
    }

    /** Opens the chat with the other user by the app's route from the main screen, once the server's answer is in. */
    private static ChatActivity chatWith(Activity main, State.User other) throws Exception {
        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatID=" + other.uid + "&chatName=" + other.userName);
        ChatActivity chat = Screens.follow(main);
        Screens.settle();
        return chat;
    }

    /** Taps the input panel's item (a ChatBottomView) that shows the word, once it shows. */
    private static void tapPanelItem(ChatActivity chat, String word) throws Exception {
        ArrayList<View> entry = new ArrayList<>();
        assertTrue(word, Screens.await(() -> {
            chat.getWindow().getDecorView().findViewsWithText(entry, word, View.FIND_VIEWS_WITH_TEXT);
            return !entry.isEmpty();
        }));
        ((View) entry.get(0).getParent()).performClick();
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
        MainTabActivity main = started(she);
        ChatActivity chat = chatWith(main, he);
        tapPanelItem(chat, "快捷消息");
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
        chat.finish();
        ChatActivity again = chatWith(main, he);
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
