package com.pelrotia.matchmaker.hongniang.activity.gift;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 42: the gift wall shows the gifts a user received, counted, and the medals they light. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallJobsTest {

    @Test
    public void giftWallRoute_showsTheReceivedGifts() throws Exception {
        State state = Screens.seeded();
        State.User her;
        String counts;
        String rings;
        synchronized (state) {
            her = state.byMobile("13800000003");
            State.User him = state.byMobile("13800000002");
            him.coins = 10000;
            state.sendGift(him, her, state.gifts.get("3"), 2);
            counts = "[" + her.giftsReceived.size() + "] [/" + state.gifts.size() + "]";
            rings = "[钻戒] [x" + her.giftsReceived.get("3") + "]";
        }
        Screens.login("13800000002");

        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Gift_Wall_Page_Protocol?isFull=1&scene=0&remoteUid=" + her.uid));
        Activity wall = Screens.start(Screens.nextStarted(null));
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.texts(wall.getWindow().getDecorView())).contains(rings)));
        assertTrue(shown[0], shown[0].contains("[安琪]") && shown[0].contains(counts));
        assertTrue(shown[0], shown[0].contains("[礼物(" + her.giftsReceived.size() + ")]"));
        assertTrue(shown[0], shown[0].contains("[勋章("));

        // the medal tab: each medal row names its gifts and how many she collected
        Screens.find(wall.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        Screens.idle();
        GiftMedalFragment medals = (GiftMedalFragment) ((FragmentActivity) wall).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof GiftMedalFragment).findFirst().orElseThrow(AssertionError::new);
        RecyclerView list = medals.getView().findViewById(R.id.rv_medal_gift);
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("[钻戒] ")));
        assertTrue(shown[0], shown[0].contains("[钻戒] [已获得" + her.giftsReceived.get("3") + "个] [x1]"));
    }

    /** Over another screen the wall is a dialog; its own close button closes it. */
    @Test
    public void wallOverAScreen_closesWithItsCloseButton() throws Exception {
        State.User her = Screens.seeded().byMobile("13800000003");
        Screens.login("13800000002");
        FragmentActivity screen = Screens.start(SignActivity.class);

        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Gift_Wall_Page_Protocol?isFull=0&scene=0&remoteUid=" + her.uid));
        View[] close = {null};
        assertTrue(Screens.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftWallFragment)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .anyMatch(f -> (close[0] = f.getView() == null ? null : f.getView().findViewById(com.pelrotia.xintian.R.id.iv_close)) != null)));
        close[0].performClick();
        assertTrue(Screens.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof GiftWallFragment)));
    }
}
