package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.fragment.AllStudentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

/** A matchmaker's week on the server, her level-up application and her apprentices. */
@RunWith(RobolectricTestRunner.class)
public class MatchMakerJobsTest {

    private State state;
    private State.User me;
    private int level;
    private long income;

    @Before
    public void setUp() {
        state = Screens.seeded();
        synchronized (state) {
            me = state.byMobile("13800000005");
            level = me.isMatchMaker;
            income = me.income;
            me.isMatchMaker = 1;
            me.income = 2500;
        }
        Screens.login("13800000005");
    }

    @After
    public void tearDown() {
        synchronized (state) {
            me.isMatchMaker = level;
            me.income = income;
        }
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    private static Activity open(String url) throws InterruptedException {
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), url));
        return Screens.start(Screens.nextStarted(null));
    }

    /** The week's gift value and how long her rooms were open this week, with its unit. */
    @Test
    public void dateRoute_showsTheWeeksGiftValueAndPlayTime() throws Exception {
        Activity date = open("goto://Match_Maker_Date_Page_Protocol");
        TextView gifts = date.findViewById(R.id.tv_week_gift);
        assertTrue(Screens.await(() -> "2500".contentEquals(gifts.getText())));
        String played = ((TextView) date.findViewById(R.id.tv_week_play_time)).getText() + " "
                + ((TextView) date.findViewById(R.id.tv_week_play_time_xx)).getText();
        assertTrue(played, played.matches("[0-9]+ 分钟|[0-9]+\\.[0-9] 小时"));
    }

    @Test
    public void taskRoute_showsTheLevelToReach_andTheApprenticeEntry() throws Exception {
        Activity tasks = open("goto://Match_Maker_Task_Page_Protocol");
        TextView next = tasks.findViewById(R.id.tv_up_level);
        assertTrue(Screens.await(() -> "如何升级金牌红娘".contentEquals(next.getText())));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.md_accept_apprentice).getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tv_show_up_level).getVisibility());
    }

    /** From the task page, the apprentice awards show how many apprentices the server holds and what they earned her. */
    @Test
    public void apprenticeAwards_showTheServersApprentices() throws Exception {
        State.User apprentice = Screens.user("13955500490", "小峰", "male");
        State.User live = Screens.user("13955500491", "小蕾", "female");
        State.Room room;
        synchronized (state) {
            apprentice.income = 500; // a tenth of it goes to her
            for (State.User u : new State.User[]{apprentice, live}) {
                u.extra.put("master", me.uid);
                u.extra.put("masterSince", String.valueOf(System.currentTimeMillis()));
            }
            room = state.createRoom(live, "小蕾的房间", "friend");  // she is live this week
        }
        try {
            Activity tasks = open("goto://Match_Maker_Task_Page_Protocol");
            tap(tasks.findViewById(R.id.md_accept_apprentice));
            StudentAwardActivity awards = Screens.follow(tasks);
            assertEquals(StudentAwardActivity.class, awards.getClass());
            TextView apprentices = awards.findViewById(R.id.tv_student_num);
            assertTrue(Screens.await(() -> "2".contentEquals(apprentices.getText())));
            assertEquals("红娘王姐", ((TextView) awards.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("50", ((TextView) awards.findViewById(R.id.tv_week_student_award)).getText().toString());

            // the week tab's first chip is checked as it opens, which loads its rows
            View page = awards.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                    .filter(f -> f instanceof AllStudentFragment).findFirst().orElseThrow(AssertionError::new).getView();
            RecyclerView week = page.findViewById(com.pelrotia.xintian.R.id.recyclerView);
            String[] rows = {""};
            assertTrue(rows[0], Screens.await(() -> (rows[0] = Screens.listTexts(week)).contains("[" + apprentice.userName + "]")
                    && rows[0].contains("[" + live.userName + "]")));
            // 以下徒弟未开播: only the one who did not go live
            page.findViewById(R.id.id_chip_2).performClick();  // a chip checks itself (no click listener)
            assertTrue(rows[0], Screens.await(() -> !(rows[0] = Screens.listTexts(week)).contains("[" + live.userName + "]")
                    && rows[0].contains("[" + apprentice.userName + "]")));
        } finally {
            synchronized (state) {
                for (State.User u : new State.User[]{apprentice, live}) {
                    u.extra.remove("master");
                    u.extra.remove("masterSince");
                }
                room.open = false;
            }
        }
    }

    /** Inviting an apprentice by ID reaches the server, which passes the invitation on to them. */
    @Test
    public void apprenticeAwards_inviteByIdReachesTheServer() throws Exception {
        State.User invited;
        synchronized (state) {
            invited = state.byMobile("13800000004");
            invited.extra.remove("masterInvite");
        }
        Activity awards = Screens.start(StudentAwardActivity.class);
        tap(awards.findViewById(R.id.tv_student));
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_text)).setText(invited.uid);
        tap(invite.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.uid.equals(invited.extra.get("masterInvite"));
            }
        }));
        assertTrue(Screens.await(() -> !invite.isShowing()));
    }

    @Test
    public void upgradeRoute_applyReachesTheServer() throws Exception {
        Activity upgrade = open("goto://Match_Maker_Task_Upgrade_Page_Protocol");
        View button = upgrade.findViewById(R.id.btn_upgrade);
        assertTrue(Screens.await(button::isEnabled));
        tap(button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确认申请升级?"));
        tap(confirm.findViewById(R.id.tv_btn_positive));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.isMatchMaker == 2;
            }
        }));
        TextView hint = upgrade.findViewById(R.id.tv_hint);
        assertTrue(Screens.await(() -> "已发送申请，等待官方审核".contentEquals(hint.getText())));
    }
}
