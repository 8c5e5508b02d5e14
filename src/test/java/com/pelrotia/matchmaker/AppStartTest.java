package com.pelrotia.matchmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.InputVertifyCodeActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment;
import com.pelrotia.matchmaker.hongniang.fragment.RoomCenterFragment;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.AllMsgFragment;
import com.pelrotia.matchmaker.hongniang.fragment.homeFragment.HomeFragment;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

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
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000001";
        Map<?, ?> sent = (Map<?, ?>) ApiHelper.getApiService().getVerfyCode(phone, "86", true)
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        LoginBean login = ApiHelper.getApiService().login(phone, (String) sent.get("code"), "", true)
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        UserManager.onLoginSuccess(login);

        MainTabActivity main = (MainTabActivity) follow(launch(app));
        Class<?>[] tabs = {HomeFragment.class, RoomCenterFragment.class, AllMsgFragment.class, MineFragment.class};
        int[] tabViews = {R.id.maintab_layout_home, R.id.maintab_layout_room, R.id.maintab_layout_message,
                R.id.maintab_layout_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabViews[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.getCurrentTabIndex());
            assertTrue(tabs[i].isInstance(main.getCurrentTabFragment()));
        }
        print(main);
    }

    @Test
    public void phoneLogin_reachesTheMainTabsShowingTheServersUsers() throws Exception {
        TestGameApplication app = (TestGameApplication) RuntimeEnvironment.getApplication();
        State state = app.getServer().getState();
        String phone = "13800000002";
        if (state.byMobile(phone) == null) {
            state.seed();
        }
        Intent intent = new Intent(app, InputVertifyCodeActivity.class).putExtra("phoneNum", phone);
        Activity codeScreen = start(intent);
        String code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            synchronized (state) {
                code = state.codes.get(phone);
            }
            Thread.sleep(50);
        }
        assertNotNull("the screen asked the server for a code", code);
        ((EditText) codeScreen.findViewById(R.id.layout_verify_code)).setText(code);

        MainTabActivity main = (MainTabActivity) follow(codeScreen);
        RecyclerView list = main.findViewById(R.id.rv_list_recommend_home);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("小雨"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = listTexts(list);
        }
        assertTrue(shown, shown.contains("小雨"));
        System.out.println("Home list: " + shown);
        print(main);
    }

    private static Activity launch(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the launcher goes on to (it waits for the app's timers and server calls). */
    private static Activity follow(Activity launcher) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return start(next);
            }
            Thread.sleep(50);
        }
        throw new AssertionError(launcher.getClass().getSimpleName() + " opened no screen");
    }

    /** What the list shows, row by row as it scrolls through. */
    private static String listTexts(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null) sb.append(texts(row.itemView));
        }
        return sb.toString();
    }

    private static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }
}
