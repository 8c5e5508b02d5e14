package com.pelrotia.matchmaker.hongniang.activity.familychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;

import server.State;

/** Job 36: the family chat from the server, its messages through the relay, its headlines, and its red packets up to payment. */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatJobsTest {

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

    @Test
    public void familyChat_aSentMessageReachesTheFamilyThroughTheRelay() throws Exception {
        State.Family f = family();
        Screens.login("13955500361");
        State.User me = Screens.server().byMobile("13955500361");
        Screens.server().joinFamily(me, f);
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));
        assertTrue("the main screen logs in to IM", Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));

        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatType=1&groupMode=1&chatID=" + f.familyId
                + "&chatName=" + f.name);
        FamilyChatActivity chat = Screens.follow(main);
        ((EditText) chat.findViewById(R.id.input_chat_et)).setText("大家晚上好");
        chat.findViewById(R.id.iv_input_btn_send).performClick();
        assertTrue(Screens.await(() -> inGroup(f.familyId, me.uid, "大家晚上好")));
    }

    /** Job 36: a red packet paid from the family's cash desk page leaves an unpaid order, its packet not yet opening. */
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
