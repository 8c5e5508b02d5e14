package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.SelectionConditionNewActivity;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 9: the nearby list of the home tab and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeListJobsTest {

    private static HomeFragment home(String phone) {
        State state = Screens.server();
        if (state.byMobile("13800000001") == null) {
            state.seed();
        }
        Screens.login(phone);
        MainTabActivity main = Screens.start(MainTabActivity.class);
        return (HomeFragment) main.getCurrentTabFragment();
    }

    @Test
    public void nearbyTab_showsTheSameCityUsers_andAChangedAgeFilterReachesTheServerAndTheList() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFragment home = home("13800000002");
        home.setCurrentTab(1);
        Screens.idle();
        assertTrue(home.getCurrentTabFragment() instanceof NearbyFragmentV2);
        RecyclerView list = home.getCurrentTabFragment().getView().findViewById(R.id.rv_list_nearby_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("红娘王姐")));
        assertTrue(shown[0], shown[0].contains("小雨"));
        assertFalse(shown[0], shown[0].contains("安琪"));

        home.getActivity().findViewById(R.id.rl_select_address).performClick();
        Intent next = Screens.nextStarted(home.getActivity());
        SelectionConditionNewActivity filter = Screens.start(next);
        ((CustomSettingItemView) filter.findViewById(R.id.item_select_age)).setRightText("20~35");
        filter.onBackPressed();
        State.User me = Screens.server().byMobile("13800000002");
        assertTrue(Screens.await(() -> "20~35".equals(me.extra.get("matchAge"))));

        shadowOf(home.getActivity()).receiveResult(next, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertTrue(shown[0], Screens.await(() -> !(shown[0] = Screens.listTexts(list)).contains("红娘王姐")));
        assertTrue(shown[0], shown[0].contains("小雨"));
    }
}
