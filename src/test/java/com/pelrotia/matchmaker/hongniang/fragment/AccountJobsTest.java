package com.pelrotia.matchmaker.hongniang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

/** The wallet shows the server's account; binding Alipay answers that it is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private State.User me;

    @Before
    public void setUp() {
        State state = Screens.seeded();
        synchronized (state) {
            me = state.byMobile("13800000003");
            me.coins = 520;
            me.income = 12;
        }
        Screens.login("13800000003");
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    @Test
    public void account_showsTheServersBalanceAndWithdrawable() throws Exception {
        // no screen of the app hosts AccountFragment: it is shown in a plain one
        FragmentActivity host = Screens.start(SignActivity.class);
        AccountFragment account = new AccountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, account).commitNow();
        Screens.idle();
        TextView balance = account.getView().findViewById(R.id.balance);
        TextView withdraw = account.getView().findViewById(R.id.today_withdraw);
        assertTrue(Screens.await(() -> "520爱心".contentEquals(balance.getText())));
        assertEquals("12.00元", withdraw.getText().toString());
    }

    @Test
    public void bindAlipay_answersUnavailable() throws Exception {
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Account_Manage_Page_Protocol"));
        Activity manage = Screens.start(Screens.nextStarted(null));
        CustomSettingItemView row = manage.findViewById(R.id.csiv_bind_alipay);
        assertTrue(Screens.await(() -> !row.getRightText().isEmpty()));
        tap(row);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("支付宝授权不可用")));
    }
}
