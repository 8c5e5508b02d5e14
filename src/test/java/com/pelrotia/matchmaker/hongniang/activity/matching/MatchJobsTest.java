package com.pelrotia.matchmaker.hongniang.activity.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** Jobs 27-28: quick video and voice matching, up to the match the server would make. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    private static String matching(String uid) {
        State state = Screens.server();
        synchronized (state) {
            return state.matching.get(uid);
        }
    }

    @Test
    public void voiceMatch_entersThePoolAndCancelLeavesIt() throws Exception {
        String me = Screens.login("13800000031").user.userAccount.uid;
        MainTabActivity main = Screens.start(MainTabActivity.class);

        NotifyActionRouter.gotoUrl(main, "goto://Voice_Match_Protocol");
        MatchingActivity matching = Screens.follow(main);
        assertEquals("1", matching(me));
        Screens.print(matching);

        matching.findViewById(R.id.tv_matching_cancel).performClick();
        assertTrue(Screens.await(() -> matching(me) == null));
        assertTrue(Screens.await(matching::isFinishing));
    }

    @Test
    public void videoMatch_entersThePoolAndGivingUpLeavesIt() throws Exception {
        String me = Screens.login("13800000032").user.userAccount.uid;
        MainTabActivity main = Screens.start(MainTabActivity.class);

        QuickMatchHelper.startQuickMatch(2, main, main.getSupportFragmentManager());
        VideoCallMatchActivity matching = Screens.follow(main);
        assertEquals("2", matching(me));
        Screens.print(matching);

        // the close button (the layout's first view), then "狠心放弃" in the quit prompt
        ViewGroup page = (ViewGroup) ((ViewGroup) matching.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(0).performClick();
        Screens.idle();
        View giveUp = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "狠心放弃");
        giveUp.performClick();
        assertTrue(Screens.await(() -> matching(me) == null));
        assertTrue(Screens.await(matching::isFinishing));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
