package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.gift.GiftPanelView;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GiftPanel;
import com.pelrotia.matchmaker.util.ClickThrottle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.State;

/** The gift panel lists the server's gifts (a blind box among them); a gift sent moves coins from sender to receiver and is announced. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    private State state;
    private State.User me;
    private State.User to;
    private State.User her;
    private FragmentActivity host;
    private long givenBefore;

    @Before
    public void setUp() {
        state = Screens.seeded();
        her = Screens.user("13955504521", "婉婷", "female");
        me = Screens.user("13955504522", "阿龙", "male"); // on no seat (a user on a seat is asked to go back to his room first)
        synchronized (state) {
            to = state.byMobile("13800000001");
            givenBefore = her.giftsFrom.getOrDefault(me.uid, 0L);
        }
        Screens.login(me.mobile);
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    /** The gift panel as a guest opens it in her maker room: the room by its route, then a tap on her seat. */
    private View openPanel() throws Exception {
        host = Screens.enterRoom(state.createRoom(her, "婉婷的相亲房", "maker"));
        tap(Screens.hostSeat(host, her).findViewById(R.id.rl_video_parent));
        GiftPanelDialogFragment[] panel = {null};
        assertTrue(Screens.await(() -> (panel[0] = Screens.shown(host, GiftPanelDialogFragment.class)) != null
                && Screens.texts(panel[0].requireView()).contains("[礼物]")));
        Screens.settle(); // the receiver and the hidden first-recharge entry each load the list again, balance and all
        return panel[0].requireView();
    }

    /** The panel names the receiver and the balance; the first gift, then the one picked in the grid, is sent. */
    @Test
    public void panel_listsTheGifts_andSendingTheFirstOrThePickedOneMovesTheCoins() throws Exception {
        long coins;
        long income;
        synchronized (state) {
            me.coins = 100;
            coins = me.coins;
            income = her.income;
        }
        View root = openPanel();
        assertTrue(Screens.texts(root), Screens.texts(root).contains("[" + her.userName + "] [送给 ] [100]"));
        tap(root.findViewById(R.id.tv_send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("本次消费你需要支付1爱心"));
        tap(confirm.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins - 1 && her.income == income + 1;
            }
        }));
        assertTrue(Screens.await(() -> Screens.texts(root).contains("[99]")));
        // the repeat report, three seconds on, charges nothing more
        GiftPanel panel = Screens.find(root, GiftPanel.class);
        assertTrue(Screens.await(() -> ReflectionHelpers.<Boolean>getField(panel, "repeatSent")));
        Screens.settle();
        synchronized (state) {
            assertEquals(coins - 1, me.coins);
        }

        // the tab's grid shows the server's gifts; the one picked there is the one sent (the cost asked once only)
        GridView grid = Screens.find(root, GridView.class);
        View heart = Screens.withText(grid, "爱心");
        assertTrue("the grid shows", heart != null && heart.isShown());
        tap((View) heart.getParent());
        tap(root.findViewById(R.id.tv_send));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins - 11;
            }
        }));
    }

    /** Without the coins for the gift, sending asks to recharge and opens the recharge panel; nothing moves. */
    @Test
    public void notEnoughCoins_opensRecharge() throws Exception {
        synchronized (state) {
            me.coins = 0;
        }
        View root = openPanel();
        tap(root.findViewById(R.id.tv_send));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("当前余额不足1爱心，是否立即充值")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> Screens.shown(host, RechargeDialogFragment.class) != null));
        synchronized (state) {
            assertEquals(0, me.coins);
        }
    }

    /** The server's refusal for want of coins (508) also opens recharge, when the panel's balance was out of date. */
    @Test
    public void serverRefusesForWantOfCoins_opensRecharge() throws Exception {
        synchronized (state) {
            me.coins = 100;
        }
        View root = openPanel();
        synchronized (state) {
            me.coins = 0; // spent elsewhere since the panel loaded
        }
        tap(root.findViewById(R.id.tv_send));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("当前余额不足1爱心，是否立即充值")));
        synchronized (state) {
            assertEquals(0, me.coins);
            assertEquals(0, her.giftsFrom.getOrDefault(me.uid, 0L) - givenBefore);
        }
    }

    /** The chat with the receiver, its gift panel open, on the main screen the app reached online. */
    private ChatActivity chatWithGiftPanel() throws Exception {
        Activity welcome = Screens.launch(Screens.app());
        Activity main = Screens.follow(welcome);
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));
        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatID=" + to.uid + "&chatName=" + to.userName
                + "&showGiftPanel=1");
        return Screens.follow(main);
    }


    /** The cell of the blind box in the panel's gift grids, as their adapter makes it; null while not listed. */
    private static View boxCell(GiftPanel gifts) {
        List<GiftPanelView> tabs = ReflectionHelpers.getField(gifts, "pageAdapters");
        for (GiftPanelView tab : tabs == null ? new ArrayList<GiftPanelView>() : tabs) {
            List<View> grids = ReflectionHelpers.getField(tab, "pageViews");
            for (View grid : grids == null ? new ArrayList<View>() : grids) {
                GridView cells = (GridView) grid;
                for (int i = 0; i < cells.getAdapter().getCount(); i++) {
                    if ("盲盒".equals(((GiftItemBean) cells.getAdapter().getItem(i)).name)) {
                        return cells.getAdapter().getView(i, null, cells);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void blindBox_pickedInTheChatsGiftPanelShowsItsBoxPanel_andSendingItIsCounted() throws Exception {
        int sent;
        synchronized (state) {
            me.coins = 100;
            sent = me.giftsSent.getOrDefault("5", 0);
        }
        ChatActivity chat = chatWithGiftPanel();
        // the box's cell, wherever its page of the grid is, is made by the grid's adapter and tapped
        GiftPanel[] gifts = {null};
        assertTrue(Screens.await(() -> (gifts[0] = Screens.find(chat.getWindow().getDecorView(), GiftPanel.class)) != null
                && gifts[0].isShown() && boxCell(gifts[0]) != null));
        Screens.settle(); // the list the chat's opening of the panel asks picks the first gift when it comes
        tap(boxCell(gifts[0]));
        View panel = chat.findViewById(R.id.panel_box);
        assertTrue(panel.getVisibility() == View.VISIBLE && Screens.texts(panel).contains("盲盒礼物"));

        // the panel sends only on the balance it shows (before it came, it counts 0 and offers recharge)
        TextView balance = gifts[0].findViewById(R.id.tv_gold_number);
        assertTrue(Screens.await(() -> "100".contentEquals(balance.getText())));
        tap(gifts[0].findViewById(R.id.tv_send));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.giftsSent.getOrDefault("5", 0) == sent + 1;
            }
        }));
    }

    @Test
    public void giftSent_isAnnouncedAsAHeadlineToThoseOnline() throws Exception {
        ChatActivity chat = chatWithGiftPanel();
        State.User giver = Screens.user("13955500931", "阿豪", "male");
        String token;
        synchronized (state) {
            giver.coins = 100;
            token = state.login(giver);
        }
        // he sends her a gift in his app
        Screens.post(token, "gift/sendGift", "gift_id", "2", "remote_id", to.uid, "num", "1");
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.texts(chat.getWindow().getDecorView()))
                .contains("阿豪 送给 " + to.userName)));
    }
}
