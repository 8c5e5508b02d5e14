package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.hongniang.adapter.AllFeedAdapter;
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean;
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.State;

/** The feed as a user reads, likes, comments on and posts it. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private State state;
    private int realStatus;

    @Before
    public void setUp() {
        state = Screens.seeded();
        synchronized (state) {
            realStatus = state.byMobile("13800000001").realStatus;
            state.byMobile("13800000001").realStatus = 1; // liking and commenting ask for a verified user
        }
        Screens.login("13800000001");
    }

    @After
    public void tearDown() {
        synchronized (state) {
            state.byMobile("13800000001").realStatus = realStatus;
        }
    }

    /** A tap a second after the last one (ClickThrottle drops quicker ones). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // each test starts the clock again, while ClickThrottle still holds the last tap of the test before
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        Screens.idle();
    }

    private State.Feed feedOf(String text) {
        State.Feed f = feedOrNull(text);
        if (f == null) throw new AssertionError("no feed " + text);
        return f;
    }

    private State.Feed feedOrNull(String text) {
        synchronized (state) {
            return state.feeds.values().stream().filter(f -> f.text.equals(text)).findFirst().orElse(null);
        }
    }

    /** The detail route shows the server's feed; a like and a comment reach the server and show. */
    @Test
    public void detailRoute_showsTheFeed_andALikeAndACommentReachTheServer() throws Exception {
        State.Feed feed = feedOf("新来的，请多关照");
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Dynamic_Detail_Page_Protocol?dynamicId=" + feed.feedId));
        Activity detail = Screens.start(Screens.nextStarted(null));
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.texts(detail.getWindow().getDecorView())).contains("全部评论(1)")));
        assertTrue(shown[0], shown[0].contains("新来的，请多关照"));

        String me = com.pelrotia.matchmaker.hongniang.UserManager.getInstance().getUid();
        Screens.settle(); // the screen loads the feed on create and again on resume
        tap(detail.findViewById(R.id.feed_like_view));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return feed.likes.contains(me);
            }
        }));
        assertEquals("1", ((TextView) ((TextSwitcher) detail.findViewById(R.id.tv_feed_like_switcher)).getCurrentView()).getText().toString());

        tap(detail.findViewById(com.pelrotia.xintian.R.id.ed_room_text));
        ((EditText) detail.findViewById(com.pelrotia.xintian.R.id.ed_room_text)).setText("一起加油");
        tap(detail.findViewById(com.pelrotia.xintian.R.id.btn_sendMessage));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return feed.comments.stream().anyMatch(c -> c.text.equals("一起加油"));
            }
        }));
        assertTrue(Screens.await(() -> (shown[0] = Screens.texts(detail.getWindow().getDecorView())).contains("全部评论(2)")));
        // the comment rows show the server's comments, each under its writer's name
        RecyclerView comments = detail.findViewById(R.id.recyclerView_feed_detail);
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(comments)).contains("[欢迎！]")));
        assertTrue(shown[0], shown[0].contains("[小雨] ") && shown[0].contains("[一起加油]"));
    }

    /** My feeds draw their rows; a like from a row reaches the server and the row marks it. */
    @Test
    public void feedListRow_aLikeReachesTheServer() throws Exception {
        State.Feed feed = feedOf("今天天气真好");
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Feed_Page"));
        MineFeedActivity mine = Screens.start(Screens.nextStarted(null));
        RecyclerView list = mine.findViewById(com.pelrotia.xintian.R.id.recyclerView);
        assertTrue(Screens.await(() -> Screens.listTexts(list).contains("[今天天气真好]")));

        String me = com.pelrotia.matchmaker.hongniang.UserManager.getInstance().getUid();
        int position = ((AllFeedAdapter) list.getAdapter()).getData().indexOf(((AllFeedAdapter) list.getAdapter()).getData().stream()
                .filter(f -> f.feedId.equals(feed.feedId)).findFirst().orElseThrow(AssertionError::new));
        // the list's height follows its rows as they lay out again, so the row is taken while it is drawn
        View[] drawn = {null};
        assertTrue(Screens.await(() -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (drawn[0] = holder == null ? null : holder.itemView) != null;
        }));
        View row = drawn[0];
        tap(row.findViewById(R.id.feed_like_view));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return feed.likes.contains(me);
            }
        }));
        // the row marks the like (its count sits in a TextSwitcher, whose shown child Robolectric's shadow mixes up)
        ImageView icon = row.findViewById(R.id.feed_like_view);
        assertTrue(Screens.await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.feed_like));
    }

    /** A comment's reply page shows the comment; liking it and replying to it reach the server. */
    @Test
    public void commentReplies_likeAndReplyReachTheServer() throws Exception {
        State.Feed feed = feedOf("新来的，请多关照");
        FeedCommentBean.FeedCommentItem comment = firstComment(feed);
        Activity replies = openReplies(feed, comment);
        assertTrue(Screens.texts(replies.getWindow().getDecorView()), Screens.texts(replies.getWindow().getDecorView()).contains("欢迎！"));

        String me = com.pelrotia.matchmaker.hongniang.UserManager.getInstance().getUid();
        tap(replies.findViewById(R.id.iv_feed_comment_zan));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return state.findComment(comment.getCommentId()).likes.contains(me);
            }
        }));

        tap(replies.findViewById(com.pelrotia.xintian.R.id.ed_room_text));
        ((EditText) replies.findViewById(com.pelrotia.xintian.R.id.ed_room_text)).setText("谢谢");
        tap(replies.findViewById(com.pelrotia.xintian.R.id.btn_sendMessage));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return feed.comments.stream().anyMatch(c -> c.text.equals("谢谢") && c.parentId.equals(comment.getCommentId()));
            }
        }));
    }

    /** The feed's first comment, as the detail screen holds it when its row is tapped (the rows themselves are not drawn). */
    private static FeedCommentBean.FeedCommentItem firstComment(State.Feed feed) {
        return ApiHelper.getApiService().getCommentsByPage("getCommentsByPage", feed.feedId, 0, 20, "")
                .compose(ResponseTransformer.handleResult()).blockingFirst().getInfos().get(0);
    }

    /** The comment's reply page, opened from the feed's detail screen as a tap on the comment's row opens it. */
    private static Activity openReplies(State.Feed feed, FeedCommentBean.FeedCommentItem comment) throws InterruptedException {
        Activity detail = Screens.start(new Intent(Screens.app(), FeedDetailActivity.class).putExtra("feedId", feed.feedId));
        FeedCommentSonActivity.Companion.start(detail, comment, feed.feedId, 1, "", null);
        return Screens.start(Screens.nextStarted(detail));
    }

    /** Closing a comment's reply page hands its like state back to the detail screen. */
    @Test
    public void commentReplies_aLikeGoesBackToTheDetailScreen() throws Exception {
        State.Feed feed = feedOf("新来的，请多关照");
        FeedCommentBean.FeedCommentItem comment = firstComment(feed);
        Activity replies = openReplies(feed, comment);

        String me = com.pelrotia.matchmaker.hongniang.UserManager.getInstance().getUid();
        int liked = comment.getLike() == 1 ? 0 : 1;
        tap(replies.findViewById(R.id.iv_feed_comment_zan));
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return state.findComment(comment.getCommentId()).likes.contains(me) == (liked == 1);
            }
        }));
        Screens.settle();
        replies.onBackPressed();
        assertEquals(liked, shadowOf(replies).getResultIntent().getIntExtra("like", -1));
    }

    /** My feeds hold mine; a feed with a picture from the album is posted, goes first, and is deleted. */
    @Test
    public void mineFeeds_postWithAnAlbumPicture_thenDelete() throws Exception {
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Feed_Page"));
        MineFeedActivity mine = Screens.start(Screens.nextStarted(null));
        // the list's data is what its rows show (the rows themselves are read in feedListRow_aLikeReachesTheServer)
        AllFeedAdapter adapter = (AllFeedAdapter) ((RecyclerView) mine.findViewById(com.pelrotia.xintian.R.id.recyclerView)).getAdapter();
        assertTrue(Screens.await(() -> texts(adapter).contains("今天天气真好")));
        assertFalse(texts(adapter).contains("新来的，请多关照"));

        File picture = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo();
        photo.tempPath = picture.getAbsolutePath();
        photo.path = picture.getAbsolutePath();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        SendDynamicActivity.Companion.startForResult(mine, false, photos, 10011);
        Intent sendIntent = Screens.nextStarted(mine);
        SendDynamicActivity send = Screens.start(sendIntent);
        ((EditText) send.findViewById(R.id.edit_text)).setText("春天来了");
        tap(send.findViewById(R.id.toolbar_menu));
        State.Feed[] posted = {null};
        assertTrue(Screens.await(() -> (posted[0] = feedOrNull("春天来了")) != null));
        assertEquals(1, posted[0].pics.size());
        assertTrue(Screens.await(send::isFinishing));
        shadowOf(mine).receiveResult(sendIntent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        Screens.idle();
        assertEquals("春天来了", adapter.getData().get(0).text);

        Activity detail = Screens.start(new Intent(mine, FeedDetailActivity.class).putExtra("feedId", posted[0].feedId));
        assertTrue(Screens.await(() -> Screens.texts(detail.getWindow().getDecorView()).contains("春天来了")));
        tap(detail.findViewById(R.id.btn_feed_menu));
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("删除", sheet.getAdapter().getItem(0).toString());
        sheet.performItemClick(null, 0, 0);
        Screens.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定删除当前动态吗？"));
        tap(confirm.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive));
        assertTrue(Screens.await(() -> feedOrNull("春天来了") == null));
        assertTrue(Screens.await(detail::isFinishing));
    }

    /** A feed goes out only with a picture: text alone is refused on the screen and nothing reaches the server. */
    @Test
    public void postWithoutAPicture_isRefused() throws Exception {
        int feeds;
        synchronized (state) {
            feeds = state.feeds.size();
        }
        SendDynamicActivity send = Screens.start(SendDynamicActivity.class);
        ((EditText) send.findViewById(R.id.edit_text)).setText("只有文字");
        tap(send.findViewById(R.id.toolbar_menu));
        assertTrue(ShadowToast.showedToast("动态至少包括一张图片哦"));
        assertFalse(send.isFinishing());
        synchronized (state) {
            assertEquals(feeds, state.feeds.size());
        }
    }

    private static String texts(AllFeedAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (FeedItemData item : adapter.getData()) sb.append('[').append(item.text).append("] ");
        return sb.toString();
    }
}
