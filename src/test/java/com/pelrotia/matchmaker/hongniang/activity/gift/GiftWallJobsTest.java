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
import com.pelrotia.matchmaker.hongniang.dialogfragment.LightGiftFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** The gift wall shows the gifts a user received, counted, and the medals they light. */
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
        Activity wall = openWall("13800000002", her);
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

    /** A man without coins taps a gift on her wall and sends it: the server refuses (508) and the app offers a recharge. */
    @Test
    public void wallsGiftWithoutCoins_offersARecharge() throws Exception {
        State state = Screens.server();
        State.User her = Screens.user("13955504531", "婉儿", "female");
        State.User him = Screens.user("13955504532", "阿强", "male");
        FragmentActivity wall = (FragmentActivity) openWall(him.mobile, her);
        assertTrue(Screens.await(() -> Screens.shown(wall, NormalGiftFragment.class) != null));
        RecyclerView grid = Screens.shown(wall, NormalGiftFragment.class).requireView().findViewById(R.id.rv_medal_gift);
        assertTrue(Screens.await(() -> Screens.listTexts(grid).contains("[钻戒] ")));
        grid.findContainingItemView(Screens.withText(grid, "钻戒")).performClick();
        View[] dialog = {null};
        // its send button answers once the server's packageCheck is back
        assertTrue(Screens.await(() -> Screens.shown(wall, LightGiftFragment.class) != null
                && (dialog[0] = Screens.shown(wall, LightGiftFragment.class).requireView()).findViewById(R.id.tv_light).hasOnClickListeners()));
        dialog[0].findViewById(R.id.tv_light).performClick();
        String[] shown = {""};
        boolean offered = Screens.await(() -> ShadowDialog.getLatestDialog() != null && (shown[0] = Screens.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("[当前余额不足520爱心，是否立即充值]"));
        assertTrue("no recharge prompt; the last dialog shows: " + shown[0], offered);
        // the gift's dialog stays open under the prompt: its 去充值 opens the recharge sheet over this screen
        Screens.settle();
        assertTrue("the gift's dialog closed", Screens.shown(wall, LightGiftFragment.class) != null);
        synchronized (state) {
            assertEquals(0, him.coins);
            assertEquals(0, (int) her.giftsReceived.getOrDefault("3", 0));
        }
    }

    /** Logs the user in and opens her gift wall by its route (scene 0: a user's own page). */
    private static Activity openWall(String phone, State.User her) throws InterruptedException {
        Screens.login(phone);
        assertTrue(NotifyActionRouter.gotoUrl(Screens.app(), "goto://Gift_Wall_Page_Protocol?isFull=1&scene=0&remoteUid=" + her.uid));
        return Screens.start(Screens.nextStarted(null));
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
