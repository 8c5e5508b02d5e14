package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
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
import com.pelrotia.matchmaker.hongniang.view.widget.CustomerPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.State;

/** A man sees his call price, picks another and turns video calls off; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingJobsTest {

    private static final String PHONE = "13800000002";
    private State state;
    private State.User me;
    private int price;
    private long income;

    @Before
    public void setUp() {
        state = Screens.seeded();
        synchronized (state) {
            me = state.byMobile(PHONE);
            price = me.callPrice;
            income = me.income;
            me.callPrice = 30;
            me.callSwitch = true;
        }
        Screens.login(PHONE);
    }

    @After
    public void tearDown() {
        synchronized (state) {
            me.callPrice = price;
            me.income = income;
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

    /** The picker sheet that OptionPickerDialog adds to the window manager, once it is there. */
    private static View pickerSheet() throws Exception {
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        View[] sheet = {null};
        assertTrue(Screens.await(() -> roots.stream().anyMatch(v -> (sheet[0] = v).findViewById(R.id.picker_tab_0) != null)));
        return sheet[0];
    }

    /** The price picked in the video price picker reaches the server and shows in its row. */
    @Test
    public void videoPricePicker_thePickedPriceReachesTheServer() throws Exception {
        synchronized (state) {
            me.income = 10000; // charm level 3: every price may be picked
        }
        Activity settings = Screens.start(MessagePriceSettingActivity.class);
        CustomSettingItemView videoRow = settings.findViewById(R.id.lin_three_video_price);
        assertTrue(Screens.await(() -> "30爱心/分钟".equals(videoRow.getRightText())));

        tap(videoRow);
        View sheet = pickerSheet();
        CustomerPickerView picker = sheet.findViewById(R.id.picker_tab_0);
        assertEquals("30爱心/分钟", picker.getAdapter().getItemText(picker.getCurrentItemPosition()));
        picker.setSelectedItemPosition(2); // the wheel turned to the third price
        assertEquals("60爱心/分钟", picker.getAdapter().getItemText(2));
        tap(sheet.findViewById(R.id.buttonOk));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.callPrice == 60;
            }
        }));
        assertTrue(Screens.await(() -> "60爱心/分钟".equals(videoRow.getRightText())));
    }

    /** A price above the user's charm level is refused on the screen, which tells how to level up. */
    @Test
    public void videoPricePicker_aPriceAboveTheCharmLevelIsRefused() throws Exception {
        synchronized (state) {
            me.income = 0; // charm level 0
        }
        Activity settings = Screens.start(MessagePriceSettingActivity.class);
        CustomSettingItemView videoRow = settings.findViewById(R.id.lin_three_video_price);
        assertTrue(Screens.await(() -> "30爱心/分钟".equals(videoRow.getRightText())));

        tap(videoRow);
        View sheet = pickerSheet();
        ((CustomerPickerView) sheet.findViewById(R.id.picker_tab_0)).setSelectedItemPosition(3);
        tap(sheet.findViewById(R.id.buttonOk));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(refused.getWindow().getDecorView()).contains("你的魅力等级不足哦"));
        assertEquals("30爱心/分钟", videoRow.getRightText());
    }

    @Test
    public void showsTheServersVideoPrice_andTheVideoSwitchReachesTheServer() throws Exception {
        Activity settings = Screens.start(MessagePriceSettingActivity.class);
        CustomSettingItemView videoRow = settings.findViewById(R.id.lin_three_video_price);
        assertTrue(Screens.await(() -> "30爱心/分钟".equals(videoRow.getRightText())));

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
