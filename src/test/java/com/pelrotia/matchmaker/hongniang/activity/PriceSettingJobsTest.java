package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

/** Job 45: a man sees his call price and turns video calls off; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingJobsTest {

    private static final String PHONE = "13800000002";
    private State state;
    private State.User me;
    private int price;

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

    @Before
    public void setUp() {
        state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        synchronized (state) {
            me = state.byMobile(PHONE);
            price = me.callPrice;
            me.callPrice = 30;
            me.callSwitch = true;
        }
        login(state, PHONE);
    }

    @After
    public void tearDown() {
        synchronized (state) {
            me.callPrice = price;
            me.callSwitch = true;
        }
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    @Test
    public void showsTheServersVideoPrice_andTheVideoSwitchReachesTheServer() throws Exception {
        Activity settings = Screens.start(MessagePriceSettingActivity.class);
        CustomSettingItemView videoRow = settings.findViewById(R.id.lin_three_video_price);
        assertTrue(Screens.await(() -> "30爱心/分钟".equals(videoRow.getRightText())));

        // picking another price is left out: customer_picker_bottom_sheet_layout has no bottom_sheet_background,
        // which OverlayPopup looks up (reported)

        CheckBox videoSwitch = settings.findViewById(R.id.msb_video);
        assertTrue(videoSwitch.isChecked());
        videoSwitch.performClick();
        Screens.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return !me.callSwitch;
            }
        }));
        assertFalse(videoSwitch.isChecked());
    }
}
