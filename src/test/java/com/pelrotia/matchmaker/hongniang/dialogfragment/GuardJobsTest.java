package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.State;

/**
 * Job 50: a user's guard ranking lists who spent most on her, first the top guard; the host's angel ranking pairs each
 * guest on the mic with her angel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    @Test
    public void guardRank_listsTheGiversByCoinsSpent() throws Exception {
        State state = Screens.seeded();
        State.User her;
        long top;
        synchronized (state) {
            her = state.byMobile("13800000001");
            State.User a = state.byMobile("13800000002");
            State.User b = state.byMobile("13800000004");
            a.coins = 10000;
            b.coins = 10000;
            state.sendGift(b, her, state.gifts.get("3"), 1);
            state.sendGift(a, her, state.gifts.get("4"), 2);
            top = her.giftsFrom.get(a.uid);
        }
        Screens.login("13800000001");
        FragmentActivity host = Screens.start(SignActivity.class);

        GuardFragment.newInstance(her.userName, her.uid, "", "", false).showDialog(host.getSupportFragmentManager());
        Screens.idle();
        GuardFragment guard = (GuardFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GuardFragment).findFirst().orElseThrow(AssertionError::new);
        View root = guard.getView();
        RecyclerView list = root.findViewById(R.id.rl_mic_list);
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("志强")));
        // the top guard, over 1999 spent, heads the list; the others follow by coins spent
        assertTrue(shown[0], shown[0].startsWith("[晓峰] [1] "));
        assertTrue(shown[0], shown[0].contains("[" + top + "甜蜜值]"));
        assertTrue(shown[0], shown[0].indexOf(top + "甜蜜值") < shown[0].indexOf("[志强]"));
    }

    @Test
    public void angelRank_pairsTheGuestOnTheMicWithHerAngel() throws Exception {
        State state = Screens.seeded();
        State.User host;
        State.User guest;
        long given;
        // a room of the host's that no other test lists
        String roomId = "880001";
        synchronized (state) {
            host = state.byMobile("13800000005");
            guest = state.byMobile("13800000001");
            State.User angel = state.byMobile("13800000002");
            angel.coins = 10000;
            state.sendGift(angel, guest, state.gifts.get("3"), 1);
            given = guest.giftsFrom.get(angel.uid);
        }
        // 晓峰 becomes 小雨's angel in the room
        Screens.login("13800000002");
        Map<String, String> params = new HashMap<>();
        params.put("uid", guest.uid);
        params.put("roomId", roomId);
        ApiHelper.getApiService().becomeAngel(params).compose(ResponseTransformer.handleResult()).blockingFirst();

        Screens.login("13800000005");
        FragmentActivity from = Screens.start(SignActivity.class);
        PublishAngelDialogFragment.Companion.newInstance(roomId, host.uid, true).showDialog(from.getSupportFragmentManager());
        Screens.idle();
        View root = from.getSupportFragmentManager().findFragmentByTag("2").getView();
        RecyclerView list = root.findViewById(R.id.rl_mic_list);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("晓峰")));
        assertEquals("[小雨] [晓峰] [1] [Lv1天使，+" + given + "分] ", shown[0]);
        assertEquals("公布天使", ((TextView) root.findViewById(R.id.tv_publish_angel)).getText().toString());
    }
}
