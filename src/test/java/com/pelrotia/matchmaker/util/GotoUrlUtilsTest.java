package com.pelrotia.matchmaker.util;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The goto links that banners and head lines hand to the router: a web page's own query must survive the wrapping. */
@RunWith(RobolectricTestRunner.class)
public class GotoUrlUtilsTest {

    private static final String WEB = "goto://WebView_Page_Protocol?sourceURL=";

    @Test
    public void toGotoUrl_wrapsAWebPageWithItsQueryAndLeavesOtherRoutes() {
        assertEquals("https://h.example/p?a=1&b=2", page(GotoUrlUtils.toGotoUrl(WEB + "https://h.example/p?a=1&b=2")));
        assertEquals("goto://Chat_Room_Protocol?chatID=7&chatName=x",
                GotoUrlUtils.toGotoUrl("goto://Chat_Room_Protocol?chatID=7&chatName=x"));
        assertEquals("", GotoUrlUtils.toGotoUrl(null));
    }

    @Test
    public void appendGotoParams_addsToThePagesQueryBeforeItsAnchor() {
        assertEquals("https://h.example/p?a=1&uid=9#top",
                page(GotoUrlUtils.appendGotoParams(WEB + "https://h.example/p?a=1#top", Collections.singletonMap("uid", "9"))));
        assertEquals("https://h.example/p?a=1&uid=9",
                page(GotoUrlUtils.appendGotoParams(WEB + "https://h.example/p?a=1&", Collections.singletonMap("uid", "9"))));
        assertEquals("https://h.example/p?uid=9",
                page(GotoUrlUtils.appendGotoParams(WEB + "https://h.example/p", Collections.singletonMap("uid", "9"))));
        assertEquals("goto://MainTab_Page_Protocol?pos=1",
                GotoUrlUtils.appendGotoParams("goto://MainTab_Page_Protocol?pos=1", Collections.singletonMap("uid", "9")));
    }

    /** The web page the router opens for a goto link, as NotifyActionRouter.gotoUrl reads it. */
    private static String page(String gotoUrl) {
        Uri uri = Uri.parse(gotoUrl);
        assertEquals("WebView_Page_Protocol", uri.getHost());
        return uri.getQueryParameter("sourceURL");
    }
}
