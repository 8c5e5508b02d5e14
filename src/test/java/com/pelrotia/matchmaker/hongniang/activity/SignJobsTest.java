package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** Job 46: the daily sign-in reaches the server, which credits the reward the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    /** Logs in through the server; other tests log the same phones in, so its ten-second limit on codes is lifted around it. */
    private static void login(State state, String phone) {
        synchronized (state) {
            state.codeTimes.remove(phone);
        }
        Screens.login(phone);
        synchronized (state) {
            state.codeTimes.remove(phone);
        }
    }

    @Test
    public void signIn_creditsTheRewardTheScreenShows() throws Exception {
        State state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        State.User me;
        long coins;
        synchronized (state) {
            me = state.byMobile("13800000004");
            me.lastSignDate = "";
            coins = me.coins;
        }
        login(state, "13800000004");

        SignActivity sign = Screens.start(SignActivity.class);
        TextView button = sign.findViewById(R.id.sign_in_button);
        button.performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.coins == coins + 10;
            }
        }));
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+10金币")));
        // the seven days and the "已签到" button are not drawn: fragment_sign_in's sign_in_item_parent lacks its
        // seven day items (reported)
    }
}
