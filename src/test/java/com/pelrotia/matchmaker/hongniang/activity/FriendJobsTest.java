package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.State;

/** Friends, follows and fans, friend requests, who saw me and who likes me, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    /** The seeded user with this name, and me logged in as a new user with this phone. */
    private static State.User[] meAnd(String phone, String name) {
        State state = Screens.seeded();
        String uid = Screens.login(phone).uid;
        synchronized (state) {
            for (State.User u : state.users.values()) {
                if (name.equals(u.userName)) {
                    return new State.User[]{state.user(uid), u};
                }
            }
        }
        throw new AssertionError("no seeded user " + name);
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String shows(Activity screen, String text) throws InterruptedException {
        String[] shown = {""};
        Screens.await(() -> (shown[0] = Screens.listTexts(list(screen.getWindow().getDecorView()))).contains(text));
        return shown[0];
    }

    /** What the contact screen's tab shows once its list holds the text. */
    private static String tab(ContactActivity contact, int index, String text) throws InterruptedException {
        contact.getTabLayout().getTabAt(index).select();
        String[] shown = {""};
        Screens.await(() -> {
            View page = contact.getCurrentIndex() == index && contact.getCurrentFragment() != null
                    ? contact.getCurrentFragment().getView() : null;
            return page != null && (shown[0] = Screens.listTexts(list(page))).contains(text);
        });
        return shown[0];
    }

    @Test
    public void contacts_friendsFollowsAndFans_showTheServersRelations() throws Exception {
        State.User[] us = meAnd("13900000171", "志强");
        State state = Screens.server();
        State.User xiaoyu = state.byMobile("13800000001");
        State.User anqi = state.byMobile("13800000003");
        state.like(us[0], us[1]);
        state.like(us[1], us[0]);
        state.like(us[0], xiaoyu);
        state.like(anqi, us[0]);
        NotifyActionRouter.handleUri(Screens.app(), "goto://FriendList_Page_Protocol?currentTab=1");
        ContactActivity contact = Screens.start(Screens.nextStarted(null));
        assertEquals(1, contact.getCurrentIndex());

        String follows = tab(contact, 1, "小雨");
        assertTrue(follows, follows.contains("志强") && !follows.contains("安琪"));
        String friends = tab(contact, 0, "志强");
        assertFalse(friends, friends.contains("小雨") || friends.contains("安琪"));
        String fans = tab(contact, 2, "安琪");
        assertTrue(fans, fans.contains("志强") && !fans.contains("小雨"));
    }

    /** A pull to refresh after the only friend was removed on the server empties the friend list and shows its empty view. */
    @Test
    public void friendList_refreshAfterTheLastFriendIsGone_showsTheEmptyView() throws Exception {
        State.User[] us = meAnd("13900000175", "志强");
        State state = Screens.server();
        state.like(us[0], us[1]);
        state.like(us[1], us[0]);
        ContactActivity contact = Screens.start(ContactActivity.class);
        assertTrue(tab(contact, 0, "志强").contains("志强"));
        View page = contact.getCurrentFragment().getView();

        state.unfriend(us[0], us[1].uid);
        // pulled down: the refresh layout calls its listener once the spinner has moved into place
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Screens.await(() -> !Screens.listTexts(list(page)).contains("志强"));
        String friends = Screens.listTexts(list(page));
        assertFalse(friends, friends.contains("志强"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void friendList_selectedFriendIsRemovedOnTheServerAndFromTheList() throws Exception {
        State.User[] us = meAnd("13900000174", "志强");
        State state = Screens.server();
        State.User xiaoyu = state.byMobile("13800000001");
        for (State.User friend : new State.User[]{us[1], xiaoyu}) {
            state.like(us[0], friend);
            state.like(friend, us[0]);
        }
        Activity screen = Screens.start(FriendListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        assertTrue(shows(screen, "小雨").contains("志强"));

        screen.findViewById(R.id.tv_group_number_remove).performClick();
        Screens.idle();
        int row = Screens.listTexts(list).indexOf("小雨") < Screens.listTexts(list).indexOf("志强") ? 0 : 1;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        screen.findViewById(R.id.iv_remove_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        assertTrue(Screens.await(() -> !us[0].friends.contains(xiaoyu.uid)));
        assertTrue(us[0].friends.contains(us[1].uid));
        assertTrue(Screens.await(() -> !Screens.listTexts(list).contains("小雨")));
        assertTrue(Screens.listTexts(list).contains("志强"));
    }

    @Test
    public void friendRequest_agreeMakesFriendsOnTheServer() throws Exception {
        State.User[] us = meAnd("13900000172", "志强");
        Screens.server().applyFriend(us[1], us[0], "交个朋友");
        Activity screen = Screens.start(ApplyForFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_apply);
        assertTrue(shows(screen, "交个朋友").contains("志强"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_apply_friend).performClick();
        assertTrue(Screens.await(() -> us[0].friends.contains(us[1].uid)));
        assertTrue(shows(screen, "已同意").contains("已同意"));
    }

    @Test
    public void friendRequest_withdrawnMeanwhile_showsTheServersErrorAndStaysOpen() throws Exception {
        State.User[] us = meAnd("13900000173", "红娘王姐");
        Screens.server().applyFriend(us[1], us[0], "认识一下");
        Activity screen = Screens.start(ApplyForFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_apply);
        assertTrue(shows(screen, "认识一下").contains("红娘王姐"));
        Screens.server().answerApply(us[0], us[1].uid, false);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_apply_friend).performClick();
        assertTrue(Screens.await(() -> ShadowToast.showedToast("申请不存在")));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_apply).getVisibility());
        assertFalse(us[0].friends.contains(us[1].uid));
    }

    @Test
    public void whoSawMe_listsTheVisitorAndOpensTheirProfile() throws Exception {
        State.User[] us = meAnd("13900000181", "安琪");
        Screens.server().visit(us[1], us[0]);
        Activity screen = Screens.start(WhoSeeMeActivity.class);
        assertTrue(shows(screen, "安琪").contains("安琪"));
        RecyclerView list = list(screen.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = Screens.nextStarted(screen);
        assertEquals(PersonProfilerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(us[1].uid, profile.getStringExtra("userId"));
    }

    /** A like reaches the liked user's app as one who likes her and the liker's as one he likes (the server's notices). */
    @Test
    public void likes_showInTheLikedsLikesMeAndTheLikersFavourites() throws Exception {
        State state = Screens.server();
        State.User me = Screens.user("13955500911", "阿明", "male");
        State.User she = Screens.user("13955500912", "小雅", "female");
        State.User other = Screens.user("13955500913", "小静", "female");
        Screens.login(me.mobile);
        Activity welcome = Screens.launch(Screens.app());
        MainTabActivity main = Screens.follow(welcome);
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));

        // she likes me in her app
        Screens.post(state.login(she), "marry/generalApi", "action", "userFollow", "toUid", me.uid);
        assertTrue(Screens.await(() -> !AppSessionManager.getInstance().getSessionsByType(3).isEmpty()));
        NotifyActionRouter.gotoUrl(main, "goto://SomebodyLikeMe_Page_Protocol?innerSource=p_message");
        assertTrue(shows(Screens.follow(main), "小雅").contains("小雅"));

        // I like the other one on her profile
        NotifyActionRouter.gotoUrl(main, "goto://PersonalProfile_Page_Protocol?id=" + other.uid);
        PersonProfilerActivity profile = Screens.follow(main);
        assertTrue(Screens.await(() -> "小静".contentEquals(((TextView) profile.findViewById(R.id.profile_tv_name)).getText())));
        profile.findViewById(R.id.ll_attention).performClick();
        assertTrue(Screens.await(() -> !AppSessionManager.getInstance().getSessionsByType(4).isEmpty()));
        // and a third one: each liked user has her own row, and a tap opens her chat
        State.User third = Screens.user("13955500914", "小红", "female");
        Screens.post(me.token, "marry/generalApi", "action", "userFollow", "toUid", third.uid);
        assertTrue(Screens.await(() -> AppSessionManager.getInstance().getSessionsByType(4).size() == 2));
        NotifyActionRouter.gotoUrl(main, "goto://MyFavor_Page_Protocol?innerSource=p_message");
        Activity favourites = Screens.follow(main);
        String shown = shows(favourites, "小静");
        assertTrue(shown, shown.contains("小静") && shown.contains("小红") && shown.contains("喜欢了小红"));
        RecyclerView rows = list(favourites.getWindow().getDecorView());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = Screens.nextStarted(favourites);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(third.uid, chat.getStringExtra("userProfileId"));
    }

    @Test
    public void likesMe_listsWhoLikedMeAndOpensTheChat() throws Exception {
        State.User[] us = meAnd("13900000182", "小雨");
        Screens.server().like(us[1], us[0]);
        Activity screen = Screens.start(LikeMeActivity.class);
        assertTrue(shows(screen, "小雨").contains("小雨"));
        list(screen.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = Screens.nextStarted(screen);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(us[1].uid, chat.getStringExtra("userProfileId"));
    }
}
