package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.Home;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.SelectionConditionNewActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.HelloDialogNewFragment;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.State;

/**
 * A greeting from the recommend list, the nearby and same-province lists of the home tab and its
 * filter screen, the beauty square and its free pick-up. The home tabs are those of the home config (UserManager.homeList), set as the server's config names them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListJobsTest {

    private MainTabActivity main;

    /** Late server answers must not redraw this test's screens in the next test (their Glide is gone then). */
    @After
    public void finishScreens() {
        if (main != null) {
            main.finish();
        }
    }

    /** Logs in a new man of Beijing (beside the sample users) and opens the home tab. */
    private HomeFragment home(String phone) {
        return home(phone, "male");
    }

    private HomeFragment home(String phone, String sex) {
        State state = Screens.seeded();
        State.User me = state.newUser(phone);
        me.registered = true;
        me.userName = "阿杰";
        me.sex = sex;
        me.birthday = "1991-06-01";
        me.cityName = me.provinceName = "北京";
        me.cityId = 12;
        me.provinceId = 1;
        Screens.login(phone);
        main = Screens.start(MainTabActivity.class);
        return (HomeFragment) main.getCurrentTabFragment();
    }

    /** As home(phone), for a verified man with an avatar (greetings ask for both first). */
    private HomeFragment homeWithAvatar(String phone) {
        State state = Screens.seeded();
        State.User me = state.newUser(phone);
        me.registered = true;
        me.userName = "阿杰";
        me.sex = "male";
        me.birthday = "1991-06-01";
        me.cityName = me.provinceName = "北京";
        me.avatar = state.storeFile("img", new byte[]{7});
        me.realStatus = 1;
        Screens.login(phone);
        main = Screens.start(MainTabActivity.class);
        return (HomeFragment) main.getCurrentTabFragment();
    }

    private static void homeTabs(int... types) {
        UserManager.getInstance().homeList.clear();
        for (int type : types) {
            Home tab = new Home();
            tab.name = "tab" + type;
            tab.type = type;
            UserManager.getInstance().homeList.add(tab);
        }
    }

    private static RecyclerView list(HomeFragment home, int tab, int listId) {
        home.setCurrentTab(tab);
        Screens.idle();
        return home.getCurrentTabFragment().getView().findViewById(listId);
    }

    @Test
    public void homeTabs_areThoseOfTheServersHomeConfig() throws Exception {
        Screens.user("13900000908", "阿杰", "male");
        Screens.login("13900000908");
        main = Screens.follow(Screens.launch(Screens.app()));
        HomeFragment home = (HomeFragment) main.getCurrentTabFragment();
        String shown = Screens.texts(home.getView());
        assertTrue(shown, shown.contains("[推荐]") && shown.contains("[附近]") && shown.contains("[同省]") && shown.contains("[颜值]"));
        assertTrue(home.getCurrentTabFragment() instanceof RecommendFragmentV2);
    }

    @Test
    public void sameProvinceTab_showsTheUsersOfTheProvince() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        homeTabs(2, 5);
        HomeFragment home = home("13900000905");
        RecyclerView list = list(home, 1, R.id.rv_list_province_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("小雨")));
        assertFalse(shown[0], shown[0].contains("安琪"));
    }

    @Test
    public void beautyTab_showsTheServersGirls_andAFreeChatPicksUpAGreetingForFree() throws Exception {
        homeTabs(2, 6);
        HomeFragment home = home("13900000904");
        RecyclerView list = list(home, 1, R.id.rv_list_recommend_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("安琪")));
        assertTrue(shown[0], shown[0].contains("免费聊"));

        BeautyGirlFragment beauty = (BeautyGirlFragment) home.getCurrentTabFragment();
        int row = 0;
        while (!"安琪".equals(beauty.getBeautyAdapter().getData().get(row).userName)) row++;
        list.scrollToPosition(row + beauty.getBeautyAdapter().getHeaderLayoutCount());
        Screens.idle();
        list.findViewHolderForAdapterPosition(row + beauty.getBeautyAdapter().getHeaderLayoutCount())
                .itemView.findViewById(R.id.tv_go_chat).performClick();

        State state = Screens.server();
        State.User me = state.byMobile("13900000904");
        assertTrue(Screens.await(() -> "0".equals(me.extra.get("freePickups"))));
        // the greeting the app sends once the pick-up is answered, as the server recorded it
        assertTrue(Screens.await(() -> !state.conversation(me.uid, state.byMobile("13800000003").uid).isEmpty()));
    }

    @Test
    public void beautyTab_videoCallAsksTheServerAndCallsTheChosenMan() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        homeTabs(2, 6);
        HomeFragment home = home("13900000906", "female");
        RecyclerView list = list(home, 1, R.id.rv_list_recommend_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("晓峰")));

        BeautyGirlFragment beauty = (BeautyGirlFragment) home.getCurrentTabFragment();
        int row = 0;
        while (!"晓峰".equals(beauty.getBeautyAdapter().getData().get(row).userName)) row++;
        int position = row + beauty.getBeautyAdapter().getHeaderLayoutCount();
        list.scrollToPosition(position);
        Screens.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_go_videocall).performClick();

        Intent call = Screens.nextStarted(home.getActivity());
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(Screens.server().byMobile("13800000002").uid, call.getStringExtra("remoteUid"));
    }

    @Test
    public void nearbyTab_showsTheSameCityUsers_andAChangedAgeFilterReachesTheServerAndTheList() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        homeTabs();
        HomeFragment home = home("13900000902");
        RecyclerView list = list(home, 1, R.id.rv_list_nearby_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("红娘王姐")));
        assertTrue(shown[0], shown[0].contains("小雨"));
        assertFalse(shown[0], shown[0].contains("安琪"));

        home.getActivity().findViewById(R.id.rl_select_address).performClick();
        Intent next = Screens.nextStarted(home.getActivity());
        SelectionConditionNewActivity filter = Screens.start(next);
        // no avatar yet: the filter screen asks for the profile to be completed first
        assertTrue(Screens.await(() -> filter.findViewById(R.id.go_to_perfact).getVisibility() == View.VISIBLE));
        ((CustomSettingItemView) filter.findViewById(R.id.item_select_age)).setRightText("20~35");
        filter.onBackPressed();
        State.User me = Screens.server().byMobile("13900000902");
        assertTrue(Screens.await(() -> "20~35".equals(me.extra.get("matchAge"))));

        shadowOf(home.getActivity()).receiveResult(next, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // the reloaded list's data (scrolling the rows would also ask for the next page)
        assertTrue(shown[0], Screens.await(() -> !(shown[0] = new Gson().toJson(
                ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData())).contains("红娘王姐") && shown[0].contains("小雨")));
    }

    /** On the recommend tab a man greets a woman of the list; the server keeps his like. */
    @Test
    public void recommendTab_aGreetingReachesTheServer() throws Exception {
        homeTabs(2);
        HomeFragment home = homeWithAvatar("13900000907");
        RecyclerView list = list(home, 0, R.id.rv_list_recommend_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("[安琪]")));
        assertTrue(shown[0], shown[0].contains("[你好，我是安琪] [搭讪]"));

        rowShowing(list, "[安琪]").findViewById(R.id.ll_online_icon).performClick();

        State state = Screens.server();
        State.User me = state.byMobile("13900000907");
        String her = state.byMobile("13800000003").uid;
        assertTrue(me.follows.toString(), Screens.await(() -> me.follows.contains(her)));
    }

    /** A man taps say-hello in the greeting dialog before its recommendations arrive; no loading indicator is left up. */
    @Test
    public void greetingDialog_sayHelloBeforeTheRecommendationsArrive_leavesNoLoadingShowing() throws Exception {
        homeWithAvatar("13900000909");
        State state = Screens.server();
        // the server answers no call while the test holds it, so the dialog's recommend call is still out
        synchronized (state) {
            main.showGreetRecommendDialog(false, new ArrayList<>());
            Screens.idle();
            Screens.shown(main, HelloDialogNewFragment.class).getView().findViewById(R.id.tv_say_hello).performClick();
            Screens.idle();
        }
        Screens.settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading indicator is left showing", shown instanceof LoadingDialog && shown.isShowing());
        }
    }

    /** The row of the list that shows the text, as it is on the screen now. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && Screens.texts(row.itemView).contains(text)) return row.itemView;
        }
        throw new AssertionError("no row shows " + text);
    }
}
