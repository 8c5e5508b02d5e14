package com.pelrotia.matchmaker.hongniang.activity;

import static com.pelrotia.matchmaker.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.State;

/** Teenager mode is opened from the settings with a password and closed with it; its lock screen asks for it. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeJobsTest {

    @Test
    public void setPasswordOpensTheMode_closeWithThePassword() throws Exception {
        LoginBean login = Screens.login("13800007001");
        State.User me = Screens.server().user(login.uid);
        Activity settings = Screens.start(SettingsActivity.class);
        settings.findViewById(R.id.setting_teenager_mode).performClick();

        Activity mode = follow(settings);
        TextView action = mode.findViewById(R.id.tv_first);
        assertEquals("开启青少年模式", action.getText().toString());
        action.performClick();
        Activity confirm = setPassword(mode, "1234");
        assertTrue("the server keeps the password", Screens.await(() -> "1234".equals(me.youthPassword)));
        assertTrue(Screens.await(confirm::isFinishing));

        mode = Screens.start(TeenagerModeActivity.class);
        action = mode.findViewById(R.id.tv_first);
        assertEquals("关闭青少年模式", action.getText().toString());
        action.performClick();
        Activity close = follow(mode);
        type(close, "4321");
        close.findViewById(R.id.password_next).performClick();
        EditText entry = close.findViewById(R.id.item_edittext);
        assertTrue("a wrong password clears the entry", Screens.await(() -> entry.getText().length() == 0));
        assertEquals("1234", me.youthPassword);
        type(close, "1234");
        close.findViewById(R.id.password_next).performClick();
        assertTrue("the server ends the mode", Screens.await(() -> me.youthPassword.isEmpty()));
        assertTrue(Screens.await(close::isFinishing));
        assertEquals(0, AppSessionManager.getInstance().likeCount);
    }

    @Test
    public void lockScreen_letsTheAppGoOnOnlyWithTheGuardiansPassword() throws Exception {
        LoginBean login = Screens.login("13800007002");
        Screens.server().user(login.uid).youthPassword = "2468";
        Activity lock = Screens.start(new Intent(Screens.app(), TeenagerModeCheckActivity.class).putExtra("type", 2));
        assertTrue("the next button shows below the code", lock.findViewById(R.id.password_next).getHeight() > 0);

        type(lock, "1111");
        lock.findViewById(R.id.password_next).performClick();
        EditText entry = lock.findViewById(R.id.item_edittext);
        assertTrue("a wrong password clears the entry", Screens.await(() -> entry.getText().length() == 0));
        assertFalse(lock.isFinishing());
        type(lock, "2468");
        lock.findViewById(R.id.password_next).performClick();
        assertTrue(Screens.await(lock::isFinishing));
        assertEquals("2468", Screens.server().user(login.uid).youthPassword);
    }

    /** The server's check (IM event 3082, over the daily time) locks the main screen behind the guardian's password. */
    @Test
    public void serversUsageCheck_opensTheLockScreenOverTheMainScreen() throws Exception {
        LoginBean login = Screens.login("13800007003");
        State state = Screens.server();
        Screens.start(MainTabActivity.class);
        assertTrue(Screens.await(() -> state.relay.isOnline(login.uid)));

        state.relay.notice(login.uid, "{\"_\":\"event\",\"BUSI_type\":2,\"eventid\":\"3082\",\"popType\":1}");
        Intent[] lock = {null};
        assertTrue(Screens.await(() -> {
            Intent next = shadowOf(Screens.app()).getNextStartedActivity();
            if (next != null && TeenagerModeCheckActivity.class.getName().equals(next.getComponent().getClassName())) {
                lock[0] = next;
            }
            return lock[0] != null;
        }));
        Activity check = Screens.start(lock[0]);
        String shown = Screens.texts(check.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今日你已累计使用App40分钟"));
    }

    /** Logging out ends the mode with the account: the next one to log in on the phone is offered to turn it on. */
    @Test
    public void logout_leavesTheModeWithTheAccount() throws Exception {
        Screens.login("13800007004");
        Activity mode = Screens.start(TeenagerModeActivity.class);
        mode.findViewById(R.id.tv_first).performClick();
        Activity confirm = setPassword(mode, "1357");
        assertTrue(Screens.await(confirm::isFinishing));

        Activity settings = Screens.start(SettingsActivity.class);
        settings.findViewById(R.id.setting_quit_login).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        quit.findViewById(R.id.tv_btn_positive).performClick();
        Screens.await(() -> AppSessionManager.getInstance().likeCount == 0); // the logout's own thread

        Screens.login("13800007005");
        mode = Screens.start(TeenagerModeActivity.class);
        assertEquals("开启青少年模式", ((TextView) mode.findViewById(R.id.tv_first)).getText().toString());
    }

    /** Types the password on the screen the mode screen opened and again on its confirmation; answers the latter. */
    private static Activity setPassword(Activity mode, String digits) throws Exception {
        Activity first = follow(mode);
        type(first, digits);
        first.findViewById(R.id.password_next).performClick();
        Activity confirm = follow(first);
        type(confirm, digits);
        confirm.findViewById(R.id.password_next).performClick();
        return confirm;
    }

    private static void type(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.item_edittext)).setText(digits);
        Screens.idle();
    }
}
