package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

/** The user's quick-reply messages, managed through ManageShortCutMsgActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutJobsTest {

    private static RecyclerView list(Activity act) {
        return act.findViewById(R.id.recyclerView);
    }

    /** A user's taps come apart (the screens drop a tap that follows another within half a second). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void shortCuts_addSwitchAndDeleteReachTheServerAndShow() throws Exception {
        Screens.login("13955500231");
        State state = Screens.server();
        State.User me = state.byMobile("13955500231");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.gotoUrl(from, "goto://Manage_ShortCut_Msg_Protocol");
        ManageShortCutMsgActivity act = Screens.follow(from);

        ((EditText) act.findViewById(R.id.ed_text)).setText("你好，很高兴认识你");
        act.findViewById(R.id.tv_commit).performClick();
        assertTrue("added", Screens.await(() -> me.shortCuts.contains("你好，很高兴认识你")));
        assertTrue("shown", Screens.await(() -> list(act) != null
                && Screens.listTexts(list(act)).contains("你好，很高兴认识你")));

        later();
        act.findViewById(R.id.iv_text_select).performClick();
        // the text greeting is on until the user turns it off
        assertTrue("switched off", Screens.await(() -> "0".equals(me.switches.get("shortCut"))));

        RecyclerView.ViewHolder row = list(act).findViewHolderForAdapterPosition(0);
        later();
        row.itemView.findViewById(R.id.iv_send).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        assertTrue("deleted", Screens.await(() -> me.shortCuts.isEmpty()));
        assertTrue("gone from the list", Screens.await(() -> list(act).getAdapter().getItemCount() == 0));
    }
}
