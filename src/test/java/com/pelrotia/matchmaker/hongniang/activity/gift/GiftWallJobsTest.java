package com.pelrotia.matchmaker.hongniang.activity.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;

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
        RecyclerView list = Screens.shown((FragmentActivity) wall, GiftMedalFragment.class).requireView().findViewById(R.id.rv_medal_gift);
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("[钻戒] ")));
        assertTrue(shown[0], shown[0].contains("[钻戒] [已获得" + her.giftsReceived.get("3") + "个] [x1]"));
    }

    /** From a room's card her wall is a dialog over the room; its own close button closes it. */
    @Test
    public void roomCardsWall_closesWithItsCloseButton() throws Exception {
        State state = Screens.seeded();
        State.User her = Screens.user("13955504511", "婉儿", "female");
        synchronized (state) {
            State.User him = state.byMobile("13800000002");
            him.coins = 10000;
            state.sendGift(him, her, state.gifts.get("3"), 1);
        }
        Screens.login("13955504512");
        FragmentActivity room = Screens.enterRoom(state.createRoom(her, "婉儿的相亲房", "maker"));
        // a guest taps her avatar on her seat: her card counts the gifts she lit, and opens her wall
        Screens.hostSeat(room, her).findViewById(R.id.iv_avatar_view).performClick();
        View[] card = {null};
        assertTrue(Screens.await(() -> Screens.shown(room, ProfileCardDialog.class) != null
                && (card[0] = Screens.shown(room, ProfileCardDialog.class).requireView()).findViewById(R.id.fl_gift_wall).isShown()));
        assertEquals("1", ((TextView) card[0].findViewById(R.id.tv_gift_light)).getText().toString());
        assertEquals("/" + state.gifts.size(), ((TextView) card[0].findViewById(R.id.tv_gift_total)).getText().toString());
        card[0].findViewById(R.id.fl_gift_wall).performClick();
        assertTrue(Screens.await(() -> Screens.shown(room, GiftWallChildFragment.class) != null));
        Screens.shown(room, GiftWallChildFragment.class).requireView().findViewById(com.pelrotia.xintian.R.id.iv_close).performClick();
        assertTrue(Screens.await(() -> Screens.shown(room, GiftWallFragment.class) == null));
    }
}
