package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

/** Job 41: the gift panel lists the server's gifts; a gift sent moves coins from sender to receiver. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    private State state;
    private State.User me;
    private State.User to;
    private FragmentActivity host;
    private long givenBefore;

    @Before
    public void setUp() {
        state = Screens.seeded();
        synchronized (state) {
            me = state.byMobile("13800000002");
            to = state.byMobile("13800000001");
            givenBefore = to.giftsFrom.getOrDefault(me.uid, 0L);
        }
        Screens.login("13800000002");
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    /** Opens the panel as a room does, with the receiver set. */
    private View openPanel() throws Exception {
        host = Screens.start(SignActivity.class);
        GiftPanelDialogFragment panel = GiftPanelDialogFragment.newInstanceWithActivity("", "", "", "", "p_test", 0, false, host);
        panel.show(host.getSupportFragmentManager(), "gift");
        Screens.idle();
        panel.setupRoom(to.uid, to.userName, "", "gift_show", "p_test", 0, false, false);
        Screens.idle();
        View root = panel.getView();
        assertTrue(Screens.await(() -> Screens.texts(root).contains("[礼物]")));
        Screens.settle(); // the receiver and the hidden first-recharge entry each load the list again, balance and all
        return root;
    }

    @Test
    public void panel_listsTheGifts_andSendingMovesTheCoins() throws Exception {
        long coins;
        long income;
        synchronized (state) {
            me.coins = 100;
            coins = me.coins;
            income = to.income;
        }
        View root = openPanel();
        assertTrue(Screens.texts(root), Screens.texts(root).contains("[" + to.userName + "] [送给 ] [100]"));
        tap(root.findViewById(R.id.tv_send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("本次消费你需要支付1爱心"));
        tap(confirm.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins - 1 && to.income == income + 1;
            }
        }));
        assertTrue(Screens.await(() -> Screens.texts(root).contains("[99]")));
        // the repeat report three seconds on charges nothing more
        Screens.await(() -> false);
        synchronized (state) {
            assertEquals(coins - 1, me.coins);
        }
    }

    /** The tab's grid shows the server's gifts; the one picked there is the one sent. */
    @Test
    public void grid_showsTheGifts_andTheOnePickedIsSent() throws Exception {
        long coins;
        synchronized (state) {
            me.coins = 100;
            coins = me.coins;
        }
        View root = openPanel();
        GridView grid = find(root, GridView.class);
        View heart = Screens.withText(grid, "爱心");
        assertTrue("the grid shows", heart != null && heart.isShown());
        tap((View) heart.getParent());
        tap(root.findViewById(R.id.tv_send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("本次消费你需要支付10爱心"));
        tap(confirm.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins - 10;
            }
        }));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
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
        assertTrue(Screens.await(() -> host.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RechargeDialogFragment)));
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
            assertEquals(0, to.giftsFrom.getOrDefault(me.uid, 0L) - givenBefore);
        }
    }
}
