package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.apng.cache.CacheDirs;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.hopeperson.WantPersonActivity;
import com.pelrotia.matchmaker.hongniang.activity.selfhoob.SelfSettingActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GuardHeFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.VoiceIntroducePanelView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Someone's profile as the server keeps it, what one does there; editing one's own profile and tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The seeded user with this name. */
    private static State.User seeded(String name) {
        State state = Screens.seeded();
        synchronized (state) {
            for (State.User u : state.users.values()) {
                if (name.equals(u.userName)) return u;
            }
        }
        throw new AssertionError("no seeded user " + name);
    }

    /** Picks the row with this text in the action sheet that is showing. */
    private static void pick(String item) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                shadowOf(rows).performItemClick(i);
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Opens this user's profile from its link, the server answering once the page is laid out. */
    private static PersonProfilerActivity profileLaidOutFirst(State.User user) throws InterruptedException {
        NotifyActionRouter.handleUri(Screens.app(), "goto://PersonalProfile_Page_Protocol?id=" + user.uid);
        // the server answers once the page is laid out, as a phone's first frame comes before a server's answer
        // (the answer binds the info page, whose views the pager's first layout makes)
        synchronized (Screens.server()) {
            return Screens.start(Screens.nextStarted(null));
        }
    }

    @Test
    public void someonesProfile_showsThemAndMyFollowRemarkAndBlockReachTheServer() throws Exception {
        State.User her = seeded("安琪");
        State.User me = Screens.server().user(Screens.login("13900000141").uid);
        NotifyActionRouter.handleUri(Screens.app(), "goto://PersonalProfile_Page_Protocol?id=" + her.uid);
        PersonProfilerActivity profile = Screens.start(Screens.nextStarted(null));
        TextView name = profile.findViewById(R.id.profile_tv_name);
        assertTrue(Screens.await(() -> "安琪".contentEquals(name.getText())));
        assertEquals(her.age() + "岁 | 女 | 上海", ((TextView) profile.findViewById(R.id.tv_online_state)).getText().toString());

        profile.findViewById(R.id.ll_attention).performClick();
        assertTrue(Screens.await(() -> me.follows.contains(her.uid)));
        assertTrue(Screens.await(() -> profile.findViewById(R.id.ll_attention).getVisibility() == View.GONE));

        profile.findViewById(R.id.iv_jubao).performClick();
        pick("修改备注");
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_text)).setText("安安");
        remark.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(() -> "安安".equals(her.extra.get("remark_" + me.uid))));
        TextView nick = profile.findViewById(R.id.tv_nick_name);
        assertTrue(Screens.await(() -> "（备注名：安安）".contentEquals(nick.getText())));

        profile.findViewById(R.id.iv_jubao).performClick();
        pick("举报");
        pick("资料违规");
        ReportDialogFragment report = (ReportDialogFragment) profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportDialogFragment).findFirst().orElseThrow(AssertionError::new);
        ((CompoundButton) report.requireView().findViewById(R.id.cb_abuse)).setChecked(true);
        report.requireView().findViewById(R.id.tv_jubao_commit).performClick();
        assertTrue("the server keeps the report", Screens.await(() -> Screens.server().reports.stream()
                .anyMatch(r -> r[0].equals(me.uid) && r[1].equals(her.uid) && r[2].equals("jubaoProfiler:1"))));

        profile.findViewById(R.id.iv_jubao).performClick();
        pick("拉黑");
        ShadowDialog.getLatestDialog().findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive).performClick();
        assertTrue(Screens.await(() -> me.blacklist.contains(her.uid)));
        assertTrue(Screens.await(profile::isFinishing));
        assertFalse(me.follows.contains(her.uid));
    }

    @Test
    public void someonesProfile_showsHerGiftWallAndGuardFromTheGiftsSheReceived() throws Exception {
        State state = Screens.server();
        State.User her = Screens.user("13955500921", "小琴", "female");
        State.User him = Screens.user("13955500922", "阿东", "male");
        synchronized (state) {
            him.coins = 1000;
            state.sendGift(him, her, state.gifts.get("3"), 1);
        }
        Screens.login("13955500923");
        PersonProfilerActivity profile = profileLaidOutFirst(her);
        String[] shown = {""};
        boolean wall = Screens.await(() -> (shown[0] = Screens.texts(profile.getWindow().getDecorView()))
                .contains("[她的礼物墙] [已点亮1] [/" + state.gifts.size() + "]"));
        assertTrue(shown[0], wall && shown[0].contains("[她的守护]"));

        View guard = profile.findViewById(R.id.guard_parent);
        assertTrue(guard.isShown());
        guard.performClick();
        Screens.idle();
        assertTrue(Screens.await(() -> profile.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof GuardHeFragment && Screens.texts(f.requireView()).contains("赠送521爱心以上的礼物取代他成为守护"))));
    }

    /** Two profiles seen, then looked up one right after the other as the chat report does: each lookup gets its own user. */
    @Test
    public void userLookups_ofTwoSeenProfilesInQuickSuccession_eachGetTheirOwnUser() throws Exception {
        State.User[] seen = {Screens.user("13955500971", "小梅", "female"), Screens.user("13955500972", "小竹", "female")};
        Screens.login("13955500973");
        for (State.User u : seen) {
            NotifyActionRouter.handleUri(Screens.app(), "goto://PersonalProfile_Page_Protocol?id=" + u.uid);
            TextView name = Screens.<PersonProfilerActivity>start(Screens.nextStarted(null)).findViewById(R.id.profile_tv_name);
            assertTrue(Screens.await(() -> u.userName.contentEquals(name.getText())));
        }
        String[] got = new String[2];
        for (int i = 0; i < 2; i++) {
            int at = i;
            UserInfoLoader.getInstance().requestUserInfo(-1, seen[i].uid, new UserInfoLoader.UserInfoCallback() {
                @Override
                public void onSuccess(UsersBean user) {
                    got[at] = user.userName;
                }

                @Override
                public void onFailed() {
                    got[at] = "failed";
                }
            });
        }
        Screens.await(() -> got[0] != null && got[1] != null);
        assertEquals(Arrays.asList("小梅", "小竹"), Arrays.asList(got));
    }

    /** The age range she set in her app shows in the sentence of whom she is looking for. */
    @Test
    public void someonesProfile_showsTheAgeRangeSheIsLookingFor() throws Exception {
        State.User her = Screens.user("13955500961", "小兰", "female");
        Screens.post(Screens.server().login(her), "marry/updateMatchQualification",
                "action", "updateMatchQualification", "age", "25~30");
        Screens.login("13955500962");
        PersonProfilerActivity profile = profileLaidOutFirst(her);
        TextView condition = profile.findViewById(R.id.tv_match_condition);
        boolean shown = Screens.await(() -> condition.getText().toString().contains("25~30岁的"));
        assertTrue("match condition: \"" + condition.getText() + "\"", shown);
    }

    @Test
    public void ownProfile_showsTheServersNameAndSavesTheNewDeclaration() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000151").uid);
        synchronized (state) {
            me.userName = "林夕";
        }
        PersonalProfileEditActivity edit = Screens.start(PersonalProfileEditActivity.class);
        TextView name = edit.findViewById(R.id.tv_profile_nickname);
        assertTrue(Screens.await(() -> "林夕".contentEquals(name.getText())));

        ((EditText) edit.findViewById(R.id.et_profile_declaration)).setText("想找个一起旅行的人");
        edit.findViewById(R.id.tv_profile_save).performClick();
        assertTrue(Screens.await(() -> "想找个一起旅行的人".equals(me.declaration)));
        assertTrue(Screens.await(edit::isFinishing));
        assertTrue("想找个一起旅行的人".equals(UserManager.getInstance().getUser().userProfile.matchDeclaration));
    }

    @Test
    public void nickname_editedOnItsScreenAndConfirmedInTheToolbar_isSavedOnTheServer() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000153").uid);
        synchronized (state) {
            me.userName = "林夕";
        }
        PersonalProfileEditActivity edit = Screens.start(PersonalProfileEditActivity.class);
        TextView name = edit.findViewById(R.id.tv_profile_nickname);
        assertTrue(Screens.await(() -> "林夕".contentEquals(name.getText())));
        name.performClick();
        Intent asked = Screens.nextStarted(edit);
        NickNameEditActivity nick = Screens.start(asked);
        assertEquals("林夕", ((EditText) nick.findViewById(R.id.higame_et_nickname)).getText().toString());

        ((EditText) nick.findViewById(R.id.higame_et_nickname)).setText("林晓夕");
        Menu menu = nick.getToolbar().getMenu();
        assertEquals("确定", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(nick.isFinishing());
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("林晓夕", name.getText().toString());
        edit.findViewById(R.id.tv_profile_save).performClick();
        assertTrue(Screens.await(() -> "林晓夕".equals(me.userName)));
        assertTrue(Screens.await(edit::isFinishing));
    }

    @Test
    public void nickname_withOtherThanChinese_isRefusedAndTheScreenStays() throws Exception {
        Screens.login("13900000154");
        NickNameEditActivity nick = Screens.start(new Intent(Screens.app(), NickNameEditActivity.class)
                .putExtra("nickname", "林夕"));
        ((EditText) nick.findViewById(R.id.higame_et_nickname)).setText("Lin");
        Menu menu = nick.getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(ShadowToast.showedToast("昵称仅支持汉字，请修改后重试"));
        assertFalse(nick.isFinishing());
    }

    @Test
    public void nickname_ofAUserWhoHasNone_opensAnEmptyEditor() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000156").uid);
        synchronized (state) {
            me.userName = null;
        }
        PersonalProfileEditActivity edit = Screens.start(PersonalProfileEditActivity.class);
        TextView name = edit.findViewById(R.id.tv_profile_nickname);
        assertTrue(Screens.await(() -> name.getText().length() == 0));
        name.performClick();
        NickNameEditActivity nick = Screens.start(Screens.nextStarted(edit));
        assertEquals("0/10", ((TextView) nick.findViewById(R.id.text_num)).getText().toString());
    }

    /*
     * The generated item_person_self_hoob holds copies of the screens' own ids (next button, tag groups), so the
     * screen's own views are looked up among the direct children of its layout, and a tag by its text.
     */
    private static View own(Activity screen, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }

    private static TextView tag(View view, String text) {
        if (view.getId() == R.id.tv_profile_name && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = tag(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tags_showTheServersTableWithMyChoicesMarked_andTheWantedOnesAreSubmitted() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000152").uid);
        synchronized (state) {
            me.labels.add("2");
            me.wantLabels.add("10");
        }
        SelfSettingActivity mine = Screens.start(SelfSettingActivity.class);
        View window = mine.getWindow().getDecorView();
        assertTrue(Screens.await(() -> tag(window, "幽默") != null && tag(window, "一见钟情") != null));
        assertEquals(View.VISIBLE, ((View) tag(window, "幽默").getParent()).findViewById(R.id.iv_close).getVisibility());
        assertEquals("1", ((TextView) own(mine, R.id.tv_self_hoob_num)).getText().toString());
        assertTrue(own(mine, R.id.tv_btn_next).isEnabled());

        own(mine, R.id.tv_btn_next).performClick();
        Activity wanted = Screens.follow(mine);
        assertTrue(wanted instanceof WantPersonActivity);
        View wantedWindow = wanted.getWindow().getDecorView();
        assertEquals(View.VISIBLE, ((View) tag(wantedWindow, "上进").getParent()).findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.INVISIBLE, ((View) tag(wantedWindow, "孝顺").getParent()).findViewById(R.id.iv_close).getVisibility());

        ((View) tag(wantedWindow, "孝顺").getParent()).performClick();
        assertEquals("2", ((TextView) own(wanted, R.id.tv_self_hoob_num)).getText().toString());
        own(wanted, R.id.tv_btn_next).performClick();
        assertTrue(Screens.await(() -> new HashSet<>(me.wantLabels).equals(new HashSet<>(Arrays.asList("9", "10")))));
        assertEquals(Arrays.asList("2"), me.labels);
        assertTrue(Screens.await(wanted::isFinishing));
    }

    @Test
    public void wantedTags_thatExpiredMeanwhile_showTheErrorAndGoBackToReload() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000155").uid);
        synchronized (state) {
            me.labels.add("2");
        }
        SelfSettingActivity mine = Screens.start(SelfSettingActivity.class);
        View window = mine.getWindow().getDecorView();
        assertTrue(Screens.await(() -> tag(window, "幽默") != null));
        own(mine, R.id.tv_btn_next).performClick();
        Activity wanted = Screens.follow(mine);
        ((View) tag(wanted.getWindow().getDecorView(), "爱笑").getParent()).performClick();
        String[] expired;
        synchronized (state) {
            expired = state.tags.remove("11");
        }
        try {
            own(wanted, R.id.tv_btn_next).performClick();
            assertTrue(Screens.await(() -> ShadowToast.showedToast("已选中的标签已失效，请重新选择")));
            assertTrue(wanted.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(wanted).getResultCode());
            assertTrue(me.wantLabels.isEmpty());
        } finally {
            synchronized (state) {
                state.tags.put("11", expired);
            }
        }
    }

    /** The introduction texts come from the downloaded proposition file; with one text, refreshing keeps it. */
    @Test
    public void voiceIntroduction_withASingleText_refreshKeepsIt() throws Exception {
        Screens.login("13900000957");
        File texts = CacheDirs.getPropositionFile();
        texts.getParentFile().mkdirs();
        Files.write(texts.toPath(), "{\"voice_text_map\":[{\"id\":\"1\",\"title\":\"自我介绍\",\"text\":\"大家好\"}]}".getBytes(StandardCharsets.UTF_8));
        Activity voice = Screens.start(VoiceIntroduceActivity.class);
        voice.findViewById(R.id.tv_introduce_reset).performClick();
        assertEquals("大家好", ((TextView) voice.findViewById(R.id.tv_introduce_content)).getText().toString());
        texts.delete();
    }

    /** A voice introduction held on the ring up to its longest (30 seconds) is uploaded; confirmed, the server keeps it. */
    @Test
    public void voiceIntroduction_recordedAndConfirmed_isKeptOnTheServer() throws Exception {
        State.User me = Screens.user("13900000951", "阿伟", "male");
        Screens.login(me.mobile);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity voice = Screens.start(VoiceIntroduceActivity.class);
        VoiceIntroducePanelView panel = Screens.find(voice.getWindow().getDecorView(), VoiceIntroducePanelView.class);
        View ring = panel.findViewById(R.id.circleProgressView);
        int[] at = new int[2];
        ring.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                at[0] + ring.getWidth() / 2f, at[1] + ring.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        TextView time = voice.findViewById(R.id.tv_voice_time);
        assertTrue("the take is uploaded", Screens.await(() -> "30秒".contentEquals(time.getText())));
        voice.findViewById(R.id.tv_confime).performClick();
        assertTrue(Screens.await(() -> {
            synchronized (Screens.server()) {
                return me.extra.get("voice") != null;
            }
        }));
        // and it plays on the user's own profile, with its length
        NotifyActionRouter.handleUri(Screens.app(), "goto://PersonalProfile_Page_Protocol?id=" + me.uid);
        PersonProfilerActivity profile = Screens.start(Screens.nextStarted(null));
        TextView length = profile.findViewById(com.pelrotia.xintian.R.id.tv_voice_time);
        assertTrue(Screens.await(() -> "30s".contentEquals(length.getText())));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_play_voice_parent).getVisibility());
    }
}
