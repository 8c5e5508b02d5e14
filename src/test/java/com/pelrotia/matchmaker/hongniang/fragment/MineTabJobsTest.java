package com.pelrotia.matchmaker.hongniang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import server.State;

/** The me tab shows the user's profile (and avatar) as the server holds it when the tab is shown, and a newer build. */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTab_showsTheProfileTheServerHolds() throws Exception {
        State state = Screens.server();
        State.User me = state.newUser("13900000931");
        me.registered = true;
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        me.avatar = state.storeFile("img", png.toByteArray());
        me.userName = "阿强";
        me.sex = "male";
        me.birthday = "1990-03-01";
        me.cityName = me.provinceName = "上海";
        Screens.login("13900000931");
        me.userName = "强哥";  // changed since the login, e.g. from another device

        Activity welcome = Screens.launch(Screens.app());
        MainTabActivity main = Screens.follow(welcome);
        main.selectTab(MainTabActivity.TAB_MINE);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.texts(main.getCurrentTabFragment().getView()))
                .contains("强哥") && shown[0].contains("上海") && shown[0].contains(me.uid)));
        // the avatar's view holds the server's red picture, not the placeholder
        ImageView head = main.getCurrentTabFragment().getView().findViewById(R.id.iv_mine_head);
        assertTrue(Screens.await(() -> centre(head.getDrawable()) == Color.RED));

        // 我的等级 opens the user's gift wall (its medals), 邀请好友赚现金 the invite page
        RecyclerView list = main.getCurrentTabFragment().getView().findViewById(R.id.rv_mine);
        tapRow(list, "我的等级");
        Intent wall = Screens.nextStarted(main);
        assertEquals(GiftWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(me.uid, wall.getStringExtra("remoteUid"));
        tapRow(list, "邀请好友赚现金");
        Intent page = Screens.nextStarted(main);
        assertEquals("https://h5.example/invite/news", page.getStringExtra("param_start_url"));
    }

    private static int centre(Drawable drawable) {
        if (drawable == null) return 0;
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(drawn));
        return drawn.getPixel(20, 20);
    }

    private static void tapRow(RecyclerView list, String title) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && Screens.withText(row.itemView, title) != null) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void meTab_offersTheUpdate_whenTheServerHasANewerBuild() throws Exception {
        State state = Screens.server();
        Screens.login("13900000932");
        synchronized (state) {
            state.latestVid = "1830";
            state.latestUrl = state.baseUrl + "file/matchmaker-1830.apk";
        }
        try {
            MainTabActivity main = Screens.start(new Intent(Screens.app(), MainTabActivity.class)
                    .putExtra(MainTabActivity.EXTRA_TAB_INDEX, MainTabActivity.TAB_MINE));
            RecyclerView list = main.getCurrentTabFragment().getView().findViewById(R.id.rv_mine);
            String[] shown = {""};
            assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("版本更新")));
        } finally {
            synchronized (state) {
                state.latestVid = "";
            }
        }
    }
}
