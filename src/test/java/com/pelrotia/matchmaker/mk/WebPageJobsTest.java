package com.pelrotia.matchmaker.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;

/** In-app H5 pages open their URL, and the calls the page makes through window.mk reach the bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    private static final String PAGE = "https://h5.example/act/index.html";

    /** What the page's script does: window.mk.call(service, method, params). */
    private static void pageCalls(MKWebView view, String service, String method, String params) {
        ((BridgeProcessor) shadowOf(view).getJavascriptInterface(BridgeProcessor.JS_NAME)).call(service, method, params);
        Screens.idle();
    }

    @Test
    public void webRoute_opensThePage_andThePagesBridgeCallsSetTitleOpenUrlAndClose() throws Exception {
        Screens.login("13900000953");
        NotifyActionRouter.handleUri(Screens.app(), "goto://WebView_Page_Protocol?sourceURL=" + java.net.URLEncoder.encode(PAGE, "utf-8"));
        Activity web = Screens.start(Screens.nextStarted(null));
        MKWebView view = Screens.find(web.getWindow().getDecorView(), MKWebView.class);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(PAGE));

        pageCalls(view, "ui", "setTitle", "{\"title\":\"新人福利\"}");
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("新人福利"));

        pageCalls(view, "ui", "openUrl", "{\"target\":1,\"url\":\"https://h5.example/act/rule.html\"}");
        Intent next = Screens.nextStarted(web);
        assertEquals(MomoMKWebActivity.class.getName(), next.getComponent().getClassName());

        pageCalls(view, "ui", "close", "{}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginScreen_privacyLinkOpensThePolicyPage() throws Exception {
        UserManager.getInstance().clearLoginState();
        Activity login = Screens.start(WelcomeLoginActivity.class);
        login.findViewById(R.id.tv_privite_agreement).performClick();
        Activity web = Screens.follow(login);
        assertTrue(web instanceof WebViewActivity);
        WebView view = Screens.find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(view).getLastLoadedUrl(),
                shadowOf(view).getLastLoadedUrl().startsWith(MatchmakerConstants.privacyPolicyUrl));
    }
}
