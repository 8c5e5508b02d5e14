package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.State;

/** Logging out from the settings, the do-not-disturb switch, clearing the cache and the price screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void logout_endsTheServerSessionClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        LoginBean login = Screens.login("13800006001");
        State state = Screens.server();
        assertNotNull(state.byToken(login.app_token));
        Activity settings = Screens.start(SettingsActivity.class);

        settings.findViewById(R.id.setting_quit_login).performClick();
        confirm();

        assertTrue("the server ends the session", Screens.await(() -> state.byToken(login.app_token) == null));
        Intent next = Screens.nextStarted(settings);
        assertNotNull(next);
        assertEquals(WelcomeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(UserManager.getInstance().getImToken()));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void logout_withASessionTheServerAlreadyEnded_stillLogsOutHere() throws Exception {
        LoginBean login = Screens.login("13800006004");
        State state = Screens.server();
        state.logout(state.user(login.uid));
        Activity settings = Screens.start(SettingsActivity.class);

        settings.findViewById(R.id.setting_quit_login).performClick();
        confirm();

        Intent next = Screens.nextStarted(settings);
        assertNotNull(next);
        assertEquals(WelcomeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void doNotDisturb_showsWhatTheServerKeeps_andTurningItOffIsSent() throws Exception {
        LoginBean login = Screens.login("13800006002");
        State.User me = Screens.server().user(login.uid);
        me.switches.put("noDisturbSwitch", "1");
        me.switches.put("noDisturbTime", "22~7");
        Activity settings = Screens.start(SettingsActivity.class);
        CompoundButton noDisturb = settings.findViewById(R.id.msb_miandarao);
        CustomSettingItemView time = settings.findViewById(R.id.time_miandarao);
        assertTrue(Screens.await(noDisturb::isChecked));
        assertEquals("22:00~7:00", time.getRightText());

        noDisturb.performClick();
        assertTrue("the server keeps the switch off", Screens.await(() -> "0".equals(me.switches.get("noDisturbSwitch"))));
    }

    @Test
    public void clearCache_emptiesTheCacheAfterConfirming() throws Exception {
        Screens.login("13800006003");
        File cached = new File(Screens.app().getCacheDir(), "img/photo.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = Screens.start(SettingsActivity.class);
        CustomSettingItemView item = settings.findViewById(R.id.setting_clean_cache);
        assertEquals("4.00K", item.getRightText());

        item.performClick();
        confirm();
        assertFalse(cached.exists());
        assertEquals("0K", item.getRightText());
    }

    /** The main screen asks the server whether the version row shows and which build is the newest; the row offers it. */
    @Test
    public void versionRow_offersTheNewerBuildTheServerHas_besideThisBuildsVersion() throws Exception {
        Screens.login("13800006005");
        State state = Screens.server();
        state.latestVid = "1830";
        try {
            Screens.start(MainTabActivity.class);
            Screens.settle();
            Activity settings = Screens.start(SettingsActivity.class);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_current_version).getVisibility());
            assertEquals("有更新的版本，点击升级　1.2.2",
                    ((TextView) settings.findViewById(R.id.tv_right_version_text)).getText().toString());
            assertEquals("app version 1.2.2", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        } finally {
            state.latestVid = "";
        }
    }

    @Test
    public void consumptionSetting_opensThePriceScreen() throws Exception {
        Screens.login("13800006005");
        Activity settings = Screens.start(SettingsActivity.class);
        settings.findViewById(R.id.setting_message_price).performClick();
        Intent next = Screens.nextStarted(settings);
        assertNotNull(next);
        assertEquals(MessagePriceSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_btn_positive).performClick();
        Screens.idle();
    }
}
