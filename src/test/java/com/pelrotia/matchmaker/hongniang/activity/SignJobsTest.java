package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** The seven days draw; the daily sign-in reaches the server, which credits the reward the screen shows, and today is marked signed. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    @Test
    public void signIn_creditsTheRewardTheScreenShows_andMarksTodaySigned() throws Exception {
        State state = Screens.seeded();
        State.User me;
        long coins;
        synchronized (state) {
            me = state.byMobile("13800000004");
            me.lastSignDate = "";
            me.signDays = 2;
            coins = me.coins;
        }
        Screens.login("13800000004");

        // no screen of the app opens SignActivity: it is started directly
        SignActivity sign = Screens.start(SignActivity.class);
        TextView button = sign.findViewById(R.id.sign_in_button);
        ViewGroup days = sign.findViewById(R.id.sign_in_item_parent);
        // the seven days with their rewards; today, the third, waits to be signed
        assertTrue(Screens.await(() -> "签到".contentEquals(button.getText())));
        String shown = Screens.texts(days);
        for (int day = 1; day <= 7; day++) assertTrue(shown, shown.contains("[+10金币] [第" + day + "天]"));
        assertTrue("the days side by side", days.getChildAt(6).getLeft() >= days.getChildAt(5).getRight());
        assertEquals(R.drawable.bg_sign_late, shadowOf(days.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_mine_no_signe, shadowOf(days.getChildAt(2).getBackground()).getCreatedFromResId());

        button.performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins + 10;
            }
        }));
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+10金币")));
        // today is marked signed, and the button says so
        assertTrue(Screens.await(() -> "已签到".contentEquals(button.getText())));
        assertEquals(R.drawable.bg_sign_late, shadowOf(days.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_mine_no_signe, shadowOf(days.getChildAt(3).getBackground()).getCreatedFromResId());
    }
}
