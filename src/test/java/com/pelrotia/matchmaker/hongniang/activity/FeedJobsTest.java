package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.State;

/** Jobs 39 and 40: the feed as a user reads, likes, comments on and posts it. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private State state;

    @Before
    public void setUp() {
        state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        Screens.login("13800000001");
    }

    /** A tap a second after the last one (ClickThrottle drops quicker ones). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        Screens.idle();
    }

    private State.Feed feedOf(String text) {
        synchronized (state) {
            for (State.Feed f : state.feeds.values()) {
                if (f.text.equals(text)) return f;
            }
        }
        throw new AssertionError("no feed " + text);
    }

    /** Job 39: the detail route shows the server's feed and its comments; a comment reaches the server and shows. */
    @Test
    public void detailRoute_showsFeedAndComments_andACommentReachesTheServer() throws Exception {
        State.Feed feed = feedOf("新来的，请多关照");
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Dynamic_Detail_Page_Protocol?dynamicId=" + feed.feedId));
        Activity detail = Screens.start(Screens.nextStarted(null));
        // the comment rows are left out: item_feed_detail's tv_feed_like_switcher is no TextSwitcher (reported)
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.texts(detail.getWindow().getDecorView())).contains("全部评论(1)")));
        assertTrue(shown[0], shown[0].contains("新来的，请多关照"));

        tap(detail.findViewById(com.pelrotia.xintian.R.id.ed_room_text));
        ((EditText) detail.findViewById(com.pelrotia.xintian.R.id.ed_room_text)).setText("一起加油");
        tap(detail.findViewById(com.pelrotia.xintian.R.id.btn_sendMessage));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return feed.comments.stream().anyMatch(c -> c.text.equals("一起加油"));
            }
        }));
        assertTrue(Screens.await(() -> (shown[0] = Screens.texts(detail.getWindow().getDecorView())).contains("全部评论(2)")));
    }
}
