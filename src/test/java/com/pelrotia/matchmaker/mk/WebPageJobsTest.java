package com.pelrotia.matchmaker.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowEnvironment;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;

import java.io.File;
import java.io.FileOutputStream;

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

    /** A page asks for a picture without cropping: the one picked from the album is uploaded as it is, and the page gets it. */
    @Test
    public void readImages_withoutCropping_uploadsThePickedPictureToThePage() throws Exception {
        Screens.login("13900000954");
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // a phone's storage
        NotifyActionRouter.handleUri(Screens.app(), "goto://WebView_Page_Protocol?sourceURL=" + java.net.URLEncoder.encode(PAGE, "utf-8"));
        Activity web = Screens.start(Screens.nextStarted(null));
        MKWebView view = Screens.find(web.getWindow().getDecorView(), MKWebView.class);
        pageCalls(view, "media", "readImages", "{\"method\":1,\"cut\":0,\"callback\":\"picked\"}");
        Intent album = Screens.nextStarted(web);
        File picked = new File(Screens.app().getCacheDir(), "page_picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String[] called = {null};
        assertTrue(called[0], Screens.await(() -> (called[0] = shadowOf(view).getLastEvaluatedJavascript()) != null
                && called[0].startsWith("javascript:picked(") && called[0].contains("guid")));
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
