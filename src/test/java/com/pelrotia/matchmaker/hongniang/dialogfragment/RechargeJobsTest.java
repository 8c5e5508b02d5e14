package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.Item;
import com.pelrotia.matchmaker.hongniang.adapter.RechargeAdapter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

/** The recharge panel lists the server's offers; paying makes an unpaid order and credits nothing. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    @Test
    public void rechargeRoute_listsTheOffers_andAlipayLeavesTheOrderUnpaid() throws Exception {
        State state = Screens.seeded();
        State.User me;
        long coins;
        int orders;
        synchronized (state) {
            me = state.byMobile("13800000003");
            coins = me.coins;
            orders = state.orders.size();
        }
        Screens.login("13800000003");
        // the recharge route (a banner's or a page's goto), taken on the main screen the app opens
        FragmentActivity top = Screens.follow(Screens.launch(Screens.app()));
        NotifyActionRouter.gotoUrl(top, "goto://Iap_pannel_Protocol");
        Screens.idle();
        View root = Screens.shown(top, RechargeDialogFragment.class).requireView();
        RecyclerView offers = root.findViewById(R.id.recyclerview_rechange);
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(offers)).contains("60爱心")));
        StringBuilder offered = new StringBuilder();
        for (Item item : ((RechargeAdapter) offers.getAdapter()).getData()) offered.append(item.getName()).append(' ');
        assertEquals("60爱心 300爱心 980爱心 ", offered.toString());

        tap(root.findViewById(R.id.rl_pay_alipay));
        tap(root.findViewById(R.id.tv_go_pay));
        assertTrue(Screens.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("充值失败")));
        synchronized (state) {
            assertEquals(orders + 1, state.orders.size());
            String[] order = state.orders.values().stream().reduce((a, b) -> b).get();
            assertEquals(me.uid, order[0]);
            assertEquals("coin60", order[1]);
            assertEquals("0", order[2]);
            assertEquals(coins, me.coins);
        }
    }
}
