package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** The blacklist, a report, the privacy and lover switches, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobsTest {

    /** Me, logged in as a new user with this phone, and the seeded user 志强. */
    private static State.User[] meAndZhiqiang(String phone) {
        State state = Screens.seeded();
        String uid = Screens.login(phone).uid;
        return new State.User[]{state.user(uid), state.byMobile("13800000004")};
    }

    @Test
    public void blacklist_showsTheBlockedUserAndUnblocksOnTheServer() throws Exception {
        State.User[] us = meAndZhiqiang("13900000191");
        // blocked as the profile's menu does it
        Screens.post(us[0].token, "marry/addBlackList", "action", "addBlackList", "remoteUid", us[1].uid);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        Activity screen = Screens.start(BlankActivity.class);
        RecyclerView list = ((BlankActivity) screen).getBinding().recyclerView;
        // stands in for the layout's app:layoutManager, which the generated activity_blank lacks
        list.setLayoutManager(new LinearLayoutManager(screen));
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("志强")
                && shown[0].contains("拉黑时间：" + day)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_apply_content).performClick();
        assertTrue(Screens.await(() -> !us[0].blacklist.contains(us[1].uid)));
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void report_reachesTheServerAndClosesTheScreen() throws Exception {
        State.User[] us = meAndZhiqiang("13900000192");
        Activity screen = Screens.start(new Intent(Screens.app(), JubaoActivity.class).putExtra("userId", us[1].uid));
        ((CompoundButton) screen.findViewById(R.id.cb_abuse)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_jubao)).setText("骂人");
        screen.findViewById(R.id.tv_jubao_commit).performClick();
        assertTrue(Screens.await(screen::isFinishing));
        String[] report = Screens.server().reports.get(Screens.server().reports.size() - 1);
        assertEquals(us[0].uid + " " + us[1].uid + " 1 骂人", String.join(" ", report[0], report[1], report[2], report[3]));
    }

    @Test
    public void privacySwitch_keepsItsNewStateOnTheServer() throws Exception {
        State.User[] us = meAndZhiqiang("13900000193");
        CompoundButton wealth = wealthSwitch(Screens.start(PrivateActivity.class));
        boolean shown = wealth.isChecked();
        wealth.performClick();
        assertTrue(Screens.await(() -> us[0].switches.containsKey("wealthStatus")));
        assertEquals(!shown, wealthSwitch(Screens.start(PrivateActivity.class)).isChecked());
    }

    @Test
    public void loverSetting_showingTheLoverReachesTheServerAndGoesBackToSettings() throws Exception {
        State.User[] us = meAndZhiqiang("13900000194");
        Activity screen = Screens.start(new Intent(Screens.app(), LoverSettingActivity.class).putExtra("loverShowStatus", "0"));
        CompoundButton show = screen.findViewById(R.id.voice_button);
        show.performClick();
        assertTrue(Screens.await(() -> "1".equals(us[0].switches.get("loverShow"))));
        assertTrue(Screens.await(() -> ShadowToast.showedToast("设置完成")));
        assertTrue(show.isChecked());
        screen.finish();
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("loverShowStatus"));
    }

    /** The first switch of the privacy screen, once the screen has read the server's values. */
    private static CompoundButton wealthSwitch(PrivateActivity screen) throws InterruptedException {
        CompoundButton wealth = (CompoundButton) ((ViewGroup) screen.getBinding().getRoot()).getChildAt(0);
        assertTrue(Screens.await(() -> screen.getViewModel().isNetCall()));
        return wealth;
    }
}
