package com.pelrotia.matchmaker;

import static com.pelrotia.matchmaker.Screens.follow;
import static com.pelrotia.matchmaker.Screens.launch;
import static com.pelrotia.matchmaker.Screens.print;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.InputVertifyCodeActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment;
import com.pelrotia.matchmaker.hongniang.fragment.RoomCenterFragment;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.AllMsgFragment;
import com.pelrotia.matchmaker.hongniang.fragment.homeFragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/**
 * Starts the app as Android would: the manifest's Application, then its launcher activity, against the back-end
 * stand-in. Run alone it is the start command (README); it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loggedOut_launcherOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        UserManager.getInstance().clearLoginState();
        Activity login = follow(launch(app));
        assertTrue(login instanceof WelcomeLoginActivity);
        assertNotNull(login.findViewById(R.id.higame_btn_next));
        print(login);
    }

    @Test
    public void savedSession_launcherReachesTheFourMainTabs() throws Exception {
        Screens.login("13800000001");

        MainTabActivity main = follow(launch(Screens.app()));
        Class<?>[] tabs = {HomeFragment.class, RoomCenterFragment.class, AllMsgFragment.class, MineFragment.class};
        int[] tabViews = {R.id.maintab_layout_home, R.id.maintab_layout_room, R.id.maintab_layout_message,
                R.id.maintab_layout_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabViews[i]).performClick();
            Screens.idle();
            assertEquals(i, main.getCurrentTabIndex());
            assertTrue(tabs[i].isInstance(main.getCurrentTabFragment()));
        }
        print(main);
    }

    @Test
    public void phoneLogin_reachesTheMainTabsShowingTheServersUsers() throws Exception {
        State state = Screens.seeded();
        String phone = "13800000002";
        Intent intent = new Intent(Screens.app(), InputVertifyCodeActivity.class).putExtra("phoneNum", phone);
        Activity codeScreen = Screens.start(intent);
        String[] code = new String[1];
        assertTrue("the screen asked the server for a code", Screens.await(() -> {
            synchronized (state) {
                return (code[0] = state.codes.get(phone)) != null;
            }
        }));
        ((EditText) codeScreen.findViewById(R.id.layout_verify_code)).setText(code[0]);

        MainTabActivity main = follow(codeScreen);
        RecyclerView list = main.findViewById(R.id.rv_list_recommend_home);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("小雨")));
        System.out.println("Home list: " + shown[0]);
        print(main);
    }
}
