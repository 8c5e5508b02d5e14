package com.pelrotia.matchmaker.hongniang.activity.familychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.adapter.ChatMessageAdapter;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.dialogfragment.FamilyCardDialog;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;

import server.State;

/** The family chat from the server, its messages through the relay, its headlines, and its red packets up to payment. */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatJobsTest {

    /**
     * Earlier tests of the run signed other users in without logging out; the message store still holds their
     * database, so it is let go as logging out does (UserManager.logoutAndReturnToLogin).
     */
    @Before
    public void freshMessageStore() {
        ImMessageStore.release();
    }

    private static State.Family family() {
        State state = Screens.seeded();
        synchronized (state) {
            for (State.Family f : state.families.values()) {
                if (f.name.equals("幸福家族")) return f;
            }
        }
        throw new AssertionError("no family");
    }

    @Test
    public void familyChat_opensShowingTheFamilyFromTheServer() throws Exception {
        State.Family f = family();
        // a member of the tests' own (the server allows one code per number every ten seconds)
        Screens.login("13955500043");
        Screens.server().joinFamily(Screens.server().byMobile("13955500043"), f);
        FamilyChatActivity chat = Screens.start(new Intent(Screens.app(), FamilyChatActivity.class)
                .putExtra("userProfileId", f.familyId).putExtra("userProfileName", f.name));
        String members = f.members.size() + "人";
        assertTrue(Screens.await(() -> Screens.texts(chat.getWindow().getDecorView()).contains("[" + members + "]")));
    }

    /** A notification of the family's chat (tagged with its session id) goes away once the chat is opened. */
    @Test
    public void familyChat_opening_clearsTheNotificationOfItsSession() throws Exception {
        State.Family f = family();
        Screens.login("13955500048");
        Screens.server().joinFamily(Screens.server().byMobile("13955500048"), f);
        NotificationManager nm = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(Session.getSessionID("gmsg", f.familyId), 0,
                new Notification.Builder(Screens.app(), "chat").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        assertEquals(1, shadowOf(nm).size());
        FamilyChatActivity chat = Screens.start(new Intent(Screens.app(), FamilyChatActivity.class)
                .putExtra("userProfileId", f.familyId).putExtra("userProfileName", f.name));
        String members = f.members.size() + "人";
        assertTrue(Screens.await(() -> Screens.texts(chat.getWindow().getDecorView()).contains("[" + members + "]")));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void familyChat_showsTheHeadlinesOfTheFamilysGifts() throws Exception {
        State.Family f = family();
        State state = Screens.server();
        State.User giver = Screens.user("13955500045", "阿康", "male");
        String token;
        synchronized (state) {
            state.joinFamily(giver, f);
            giver.coins = 100;
            token = state.login(giver);
        }
        Screens.login("13955500046");
        state.joinFamily(state.byMobile("13955500046"), f);
        FamilyChatActivity chat = Screens.start(new Intent(Screens.app(), FamilyChatActivity.class)
                .putExtra("userProfileId", f.familyId).putExtra("userProfileName", f.name));
        // a member sends a gift in his app; the chat asks for the family's headlines once a minute
        Screens.post(token, "gift/sendGift", "gift_id", "2", "remote_id", state.byMobile("13800000001").uid, "num", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.texts(chat.getWindow().getDecorView())).contains("阿康 送给 小雨")));
    }

    private static boolean inGroup(String groupId, String from, String text) {
        State state = Screens.server();
        synchronized (state) {
            for (State.Message m : state.groupMessages(groupId)) {
                if (m.from.equals(from) && m.text.contains(text)) return true;
            }
            return false;
        }
    }

    /** Another member's text to the family, as the family chat sends it (marker "", its type as the list lays it out). */
    private static void sayToFamily(PhotonIMClient client, State.User from, String familyId, JSONObject body) throws Exception {
        PhotonIMMessage message = ChatMessageFactory.createGroupMessage(from.uid, familyId);
        PhotonIMTextBody text = new PhotonIMTextBody();
        text.content = body.put("BUSI_type", "2").put("groupMode", "1").put("fr", from.uid).put("target_id", familyId)
                .put("username", from.userName).toString();
        message.body = text;
        AtomicInteger sent = new AtomicInteger(-100);
        client.sendMessage(message, 5000, (code, msg, time) -> sent.set(code));
        assertTrue(Screens.await(() -> sent.get() == 0));
    }

    /** A member says a text in the family chat from her own phone, which then logs out. */
    private static void saysInFamily(State.User from, State.Family f, String text) throws Exception {
        PhotonIMClient phone = Screens.peer(from);
        try {
            sayToFamily(phone, from, f.familyId, new JSONObject().put("_", "").put("text", text).put("type", 1));
        } finally {
            phone.logout();
        }
    }

    /** A member of the tests' own, logged in, with the main screen up and its IM online. */
    private static MainTabActivity online(String phone, State.Family f) throws Exception {
        Screens.login(phone);
        State.User me = Screens.server().byMobile(phone);
        Screens.server().joinFamily(me, f);
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));
        assertTrue("the main screen logs in to IM", Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));
        return main;
    }

    private static FamilyChatActivity openChat(MainTabActivity main, State.Family f) throws Exception {
        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatType=1&groupMode=1&chatID=" + f.familyId
                + "&chatName=" + f.name);
        return Screens.follow(main);
    }

    /** The screen's timers (the main looper's clock moves only when told), then what the message list shows. */
    private static String rowsLater(Activity chat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return Screens.boundRows(chat.findViewById(R.id.recyclerview_msglist));
    }

    @Test
    public void familyChat_messagesGoBothWaysThroughTheRelay_andShowAgainOnTheNextVisit() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500361", f);
        State.User me = Screens.server().byMobile("13955500361");
        // the family chat has a message before the messages tab shows
        State.User other = Screens.user("13955500364", "阿芳", "female");
        Screens.server().joinFamily(other, f);
        saysInFamily(other, f, "今晚八点开会");
        assertTrue(Screens.await(() -> UserManager.getInstance().getSessionMap().containsKey(Session.getSessionID("gmsg", f.familyId))));
        // the messages tab shows one family row, the user's family (no 推荐家族), and it opens the family's chat
        main.selectTab(MainTabActivity.TAB_MESSAGE);
        assertTrue(Screens.await(() -> main.getCurrentTabFragment().getView() != null));
        RecyclerView tab = main.getCurrentTabFragment().getView().findViewById(com.pelrotia.xintian.R.id.recyclerview);
        View[] row = {null};
        assertTrue(Screens.listTexts(tab), Screens.await(() -> (row[0] = Screens.withText(tab, f.name)) != null));
        Screens.settle();
        String rows = Screens.listTexts(tab);
        assertFalse(rows, rows.contains("推荐家族"));
        assertEquals(rows, 1, rows.split("\\[" + f.name + "]", -1).length - 1);
        row[0] = Screens.withText(tab, f.name);
        while (row[0].getParent() != tab) row[0] = (View) row[0].getParent();
        row[0].performClick();
        FamilyChatActivity chat = Screens.follow(main);
        assertEquals(f.familyId, chat.getIntent().getStringExtra("userProfileId"));
        ((EditText) chat.findViewById(R.id.input_chat_et)).setText("大家晚上好");
        chat.findViewById(R.id.iv_input_btn_send).performClick();
        assertTrue(Screens.await(() -> inGroup(f.familyId, me.uid, "大家晚上好")));
        assertTrue("sent as the family's message", inGroup(f.familyId, me.uid, "\"groupMode\":\"1\""));

        saysInFamily(other, f, "欢迎新成员");
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(chat)).contains("欢迎新成员")));

        // opened again, the chat shows what was said before
        chat.finish();
        FamilyChatActivity again = openChat(main, f);
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(again)).contains("大家晚上好")));
        assertTrue(shown[0], shown[0].contains("欢迎新成员"));
    }

    /** Another member's avatar in the family chat opens her card, which stays up with her name, sex and city. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")  // a phone's height: on the default 470dp screen the list lies below the window's end
    public void memberCard_fromAnotherMembersAvatar_showsHerNameAndPlace() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500369", f);
        FamilyChatActivity chat = openChat(main, f);
        State.User other = Screens.user("13955500370", "阿兰", "female");
        Screens.server().joinFamily(other, f);
        saysInFamily(other, f, "周末去爬山");
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(chat)).contains("周末去爬山")));
        RecyclerView list = chat.findViewById(R.id.recyclerview_msglist);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (Screens.texts(row).contains("周末去爬山")) row.findViewById(R.id.chat_item_avatar).performClick();
        }
        Screens.settle();
        FamilyCardDialog card = Screens.shown(chat, FamilyCardDialog.class);
        assertTrue("the card stays open", card != null && card.getDialog().isShowing());
        String texts = Screens.texts(card.getDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("[阿兰]"));
        assertTrue(texts, texts.contains("[" + other.age() + "岁 | 女 | " + other.cityName + "]"));
    }

    /** A 1:1 chat opened over the family chat and closed again leaves the family chat its messages. */
    @Test
    public void familyChat_showsMessages_afterAChatOpenedOverItIsClosed() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500371", f);
        FamilyChatActivity chat = openChat(main, f);
        State.User other = Screens.user("13955500372", "阿梅", "female");
        Screens.server().joinFamily(other, f);
        NotifyActionRouter.gotoUrl(chat, "goto://Chat_Room_Protocol?chatID=" + other.uid + "&chatName=" + other.userName);
        Activity single = Screens.follow(chat);
        single.onBackPressed();
        Screens.end(single);
        saysInFamily(other, f, "明天一起吃饭");
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = rowsLater(chat)).contains("明天一起吃饭")));
    }

    /**
     * A picture the group refused (its sender was out of the family for the moment) shows as failed; resent, it
     * reaches the family with its picture and size, and stays one row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void failedPicture_resent_reachesTheFamilyWithItsPicture() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500373", f);
        State.User me = Screens.server().byMobile("13955500373");
        FamilyChatActivity chat = openChat(main, f);
        File file = new File(Screens.app().getCacheDir(), "family-picture.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        Screens.server().leaveFamily(me);
        Photo photo = new Photo();
        photo.path = file.getPath();
        chat.getViewModel().sendPhotos(Collections.singletonList(photo));
        RecyclerView list = chat.findViewById(R.id.recyclerview_msglist);
        ChatMessageAdapter rows = (ChatMessageAdapter) list.getAdapter();
        ChatMessage[] sent = {null};
        assertTrue(Screens.await(() -> {
            Screens.idle();
            for (int i = 0; i < rows.getItemCount(); i++) {
                if (rows.getMessage(i).getType() == FamilyChatViewModel.TYPE_PICTURE) sent[0] = rows.getMessage(i);
            }
            return sent[0] != null && sent[0].getSendState() != 0;
        }));
        int position = rows.indexOfMessage(sent[0]);
        list.scrollToPosition(position);
        Screens.idle();
        assertEquals("the row shows the send failed", View.VISIBLE,
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chat_item_fail).getVisibility());

        Screens.server().joinFamily(me, f);
        chat.getViewModel().resendMessage(null, position, sent[0]);  // what the row's resend does (onResendClick)
        byte[] bytes = Files.readAllBytes(file.toPath());
        String guid;
        synchronized (Screens.server()) {
            guid = Screens.server().files.entrySet().stream()
                    .filter(e -> Arrays.equals(e.getValue(), bytes)).findFirst().get().getKey();
        }
        assertTrue(Screens.await(() -> inGroup(f.familyId, me.uid, "\"guid\":\"" + guid + "\"")));
        assertTrue(inGroup(f.familyId, me.uid, "\"imageWidth\":40"));
        Screens.idle();
        int shown = 0;
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getMessage(i) == sent[0]) shown++;
        }
        assertEquals("one row for the picture", 1, shown);
    }

    /**
     * Red bags sent while the chat is open: each opens its page once its countdown ends, one at a time; the next
     * waits until the page open closes.
     */
    @Test
    public void redBags_sentWhileTheChatIsOpen_openOneAtATime() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500365", f);
        FamilyChatActivity chat = openChat(main, f);
        State.User other = Screens.user("13955500366", "阿坤", "male");
        Screens.server().joinFamily(other, f);
        PhotonIMClient hisPhone = Screens.peer(other);
        try {
            sayToFamily(hisPhone, other, f.familyId, redBag(other, "bag-1"));
            Intent first = Screens.nextStarted(chat);
            assertTrue(String.valueOf(first), first != null
                    && first.getStringExtra(MomoMKWebActivity.PARAM_START_URL).contains("uid=bag-1&"));
            assertNull("one page for the bag", shadowOf(Screens.app()).getNextStartedActivity());
            Activity page = Screens.start(first);

            sayToFamily(hisPhone, other, f.familyId, redBag(other, "bag-2"));
            assertTrue(Screens.await(() -> "bag-2".equals(chat.getViewModel().getRedBagId().getValue())));
            assertNull("the next bag waits while the page is open", shadowOf(Screens.app()).getNextStartedActivity());
            ((BridgeProcessor) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface(BridgeProcessor.JS_NAME))
                    .call("ui", "redbag_close", "{}");
            Intent next = Screens.nextStarted(chat);
            assertTrue(String.valueOf(next), next != null
                    && next.getStringExtra(MomoMKWebActivity.PARAM_START_URL).contains("uid=bag-2&"));
        } finally {
            hisPhone.logout();
        }
    }

    /** A delayed red bag of the family (event 3026, bag type 1) that opens at once. */
    private static JSONObject redBag(State.User from, String bagId) throws Exception {
        return new JSONObject().put("_", "event").put("eventid", "3026").put("bagType", "1").put("uid", from.uid)
                .put("ext", new JSONObject().put("bagId", bagId).put("delayTime", 0).put("startType", "0"));
    }

    /** Inviting from the family chat: the recent chats list the other user (not oneself); a tap sends her the card. */
    @Test
    public void invite_theRecentChatsListTheOtherUser_andATapSendsTheFamilyCard() throws Exception {
        State.Family f = family();
        MainTabActivity main = online("13955500367", f);
        State.User me = Screens.server().byMobile("13955500367");
        State.User friend = Screens.user("13955500368", "小芸", "female");
        PhotonIMClient herPhone = Screens.peer(friend);
        try {
            Screens.say(herPhone, friend, me.uid, "在吗");
        } finally {
            herPhone.logout();
        }
        assertTrue(Screens.await(() -> UserManager.getInstance().getSessionMap().containsKey(Session.getSessionID("msg", friend.uid))));

        FamilyChatActivity chat = openChat(main, f);
        assertTrue(Screens.await(() -> "去邀请".contentEquals(chat.getBinding().titleText.getText())));
        // the invitation opens with the family's own info, which the server answers apart (its member count shows)
        String members = f.members.size() + "人";
        assertTrue(Screens.await(() -> Screens.texts(chat.getWindow().getDecorView()).contains("[" + members + "]")));
        chat.getBinding().titleText.performClick();
        Activity choice = Screens.follow(chat);
        RecyclerView list = choice.findViewById(R.id.recycle_choice);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return (shown[0] = Screens.listTexts(list)).contains(friend.userName);
        }));
        assertFalse("no row for oneself: " + shown[0], shown[0].contains(me.userName));
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (Screens.texts(row).contains(friend.userName)) row.performClick();
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains(friend.userName + "可以通过名片申请加入家族"));
        confirm.findViewById(R.id.tv_btn_positive).performClick();
        assertTrue(Screens.await(() -> Screens.relayed(me.uid, friend.uid, f.familyId)));
    }

    /** A red packet paid from the family's cash desk page leaves an unpaid order, its packet not yet opening. */
    @Test
    public void redPacket_fromTheCashDeskPage_isAnUnpaidPacketOfTheFamily() throws Exception {
        State.Family f = family();
        Screens.login("13955500362");
        State.User me = Screens.server().byMobile("13955500362");
        Screens.server().joinFamily(me, f);
        NotifyActionRouter.handleUri(Screens.app(), "goto://WebView_Page_Protocol?sourceURL="
                + URLEncoder.encode("https://h5.example/family/redbag.html", "utf-8"));
        Activity web = Screens.start(Screens.nextStarted(null));
        MKWebView page = webView(web.getWindow().getDecorView());
        ((BridgeProcessor) shadowOf(page).getJavascriptInterface(BridgeProcessor.JS_NAME)).call("pay", "cashDesk",
                "{\"familyId\":\"" + f.familyId + "\",\"price\":\"20\",\"num\":\"5\",\"desc\":\"恭喜发财\",\"startType\":0,\"userType\":1}");
        Screens.idle();
        Dialog cashDesk = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(cashDesk.getWindow().getDecorView()).contains("[家族红包] [20]"));
        int before = f.redBags.size();
        cashDesk.findViewById(R.id.rl_pay_alipay).performClick();
        cashDesk.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(Screens.await(() -> f.redBags.size() == before + 1));
        State.RedBag bag = f.redBags.get(before);
        assertEquals(me.uid, bag.uid);
        assertFalse("the order stays unpaid", Screens.server().isPaid(bag.bagId));
        assertTrue("the cash desk closes with the payment's answer", Screens.await(() -> !cashDesk.isShowing()));
        web.finish();
    }

    private static MKWebView webView(View view) {
        if (view instanceof MKWebView) return (MKWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MKWebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
