package com.pelrotia.matchmaker.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.FeedDetailActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.SettingsActivity;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.activity.WhoSeeMeActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.util.GotoUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** goto:// links of pushes and banners open the screens they name, with the extras those screens read. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingJobsTest {

    @Test
    public void gotoLinks_openTheirScreensWithTheExtrasTheScreensRead() throws Exception {
        Screens.login("13800005201");

        Intent chat = route("goto://Chat_Room_Protocol?chatID=100001&chatName=%E5%B0%8F%E9%9B%A8", ChatActivity.class);
        assertEquals("100001", chat.getStringExtra("userProfileId"));
        assertEquals("小雨", chat.getStringExtra("userProfileName"));
        assertEquals("100002", route("goto://PersonalProfile_Page_Protocol?id=100002", PersonProfilerActivity.class)
                .getStringExtra("userId"));
        assertEquals("7", route("goto://Dynamic_Detail_Page_Protocol?dynamicId=7", FeedDetailActivity.class)
                .getStringExtra("feedId"));
        assertEquals("3", route("goto://FamilyDetial_Page_Protocol?familyId=3", FamilyDetailNewActivity.class)
                .getStringExtra("familyId"));
        Intent call = route("goto://Voice_Chat_Protocol?remoteUid=100003&username=a&callTraceId=t1", VoiceChatActivity.class);
        assertEquals("100003", call.getStringExtra("uid"));
        assertTrue(call.getBooleanExtra("isReicver", false));
        assertEquals("push", route("goto://SomebodySeeMe_Page_Protocol?innerSource=push", WhoSeeMeActivity.class)
                .getStringExtra("innerSource"));
        route("goto://Setting_Page_Protocol", SettingsActivity.class);

        String page = "https://h5.example/page?a=1&b=2";
        assertTrue(GotoUrlUtils.goToUrl(Screens.app(), "goto://WebView_Page_Protocol?sourceURL=" + page));
        assertEquals(page, next(MomoMKWebActivity.class).getStringExtra(MomoMKWebActivity.PARAM_START_URL));

        assertFalse(NotifyActionRouter.gotoUrl(Screens.app(), "goto://No_Such_Protocol"));
        assertTrue(ShadowToast.showedToast("当前版本不支持"));
    }

    @Test
    public void squadChatLinkWithoutGroupMode_opensNothing() throws Exception {
        Screens.login("13800005201");
        assertFalse(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Chat_Room_Protocol?chatType=1&chatID=100001"));
        assertNull(Shadows.shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void loggedOut_onlyTheLoginLinkOpens() throws Exception {
        UserManager.getInstance().clearLoginState();
        assertFalse(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Setting_Page_Protocol"));
        assertNull(Shadows.shadowOf(Screens.app()).getNextStartedActivity());
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Login_Page_Protocol"));
        next(WelcomeLoginActivity.class);
    }

    private static Intent route(String url, Class<?> screen) {
        assertTrue(url, NotifyActionRouter.gotoUrl(Screens.app(), url));
        return next(screen);
    }

    private static Intent next(Class<?> screen) {
        Intent next = Shadows.shadowOf(Screens.app()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
