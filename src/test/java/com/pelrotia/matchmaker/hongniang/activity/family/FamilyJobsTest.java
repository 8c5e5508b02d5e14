package com.pelrotia.matchmaker.hongniang.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.FamilyMember;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.FamilyApplyActivity;
import com.pelrotia.matchmaker.hongniang.activity.FamilyNumberActivity;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    private static State.Family family() {
        State state = Screens.seeded();
        synchronized (state) {
            for (State.Family f : state.families.values()) {
                if (f.name.equals("幸福家族")) return f;
            }
        }
        throw new AssertionError("no family");
    }

    /** Logs a user of these tests in (numbers of their own: the server allows one code per number every ten seconds). */
    private static State.User me(String phone) {
        Screens.login(phone);
        return Screens.server().byMobile(phone);
    }

    private static State.User member(String phone, State.Family f) {
        State.User u = me(phone);
        Screens.server().joinFamily(u, f);
        return u;
    }

    private static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.handleUri(host, url);
        return Screens.follow(host);
    }

    @Test
    public void familySquare_showsTheUsersFamily() throws Exception {
        member("13955500041", family());
        Activity square = route("goto://FamilySquare_Page_Protocol");
        TextView name = square.findViewById(R.id.tv_family_name);
        assertTrue(Screens.await(() -> "幸福家族".contentEquals(name.getText())));
    }

    @Test
    public void familySquare_ofAUserWithoutAFamily_showsTheCreateEntry() throws Exception {
        me("13955500047");
        Activity square = route("goto://FamilySquare_Page_Protocol");
        TextView active = square.findViewById(R.id.tv_family_active);
        assertTrue(Screens.await(() -> active.getText().toString().startsWith("周活跃度")));
        assertEquals(View.VISIBLE, square.findViewById(R.id.tv_tool_right_img).getVisibility());
    }

    @Test
    public void familyDetail_applyToJoinReachesTheServer() throws Exception {
        State.Family f = family();
        String me = me("13955500042").uid;
        FamilyDetailNewActivity detail = (FamilyDetailNewActivity) route("goto://FamilyDetial_Page_Protocol?familyId=" + f.familyId);
        assertTrue(Screens.await(() -> Screens.texts(detail.getBinding().getRoot()).contains("欢迎加入")));
        detail.getBinding().llBottom.performClick();
        assertTrue(Screens.await(() -> ShadowToast.showedToast("申请已发送，等待族长审核")));
        assertTrue(f.applies.contains(me));
    }

    @Test
    public void familyMembers_listsTheServersMembers() throws Exception {
        State.Family f = family();
        member("13955500044", f);
        Activity members = Screens.start(new Intent(Screens.app(), FamilyNumberActivity.class)
                .putExtra("familyId", f.familyId).putExtra("showGuest", false));
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // What the rows hold: the layout leaves the list no height inside its state layout (reported).
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StringBuilder names = new StringBuilder();
        assertTrue(Screens.await(() -> rows.getData().size() == f.members.size()));
        for (Object row : rows.getData()) names.append(((FamilyMember.FamilyMemberItem) row).userName).append(' ');
        assertTrue(names.toString(), names.toString().contains("红娘王姐") && names.toString().contains("安琪"));
    }

    @Test
    public void familyApplies_theOwnerApprovesAnApplicantWhoBecomesAMember() throws Exception {
        State state = Screens.server();
        State.User owner = me("13955500362");
        State.Family f = state.createFamily(owner, "晚风家族", "", "");
        State.User applicant;
        synchronized (state) {
            applicant = state.newUser("13955500363");
            applicant.registered = true;
            applicant.userName = "阿远";
            f.applies.add(applicant.uid);
            f.applyTimes.put(applicant.uid, System.currentTimeMillis());
        }
        FamilyApplyActivity act = Screens.start(new Intent(Screens.app(), FamilyApplyActivity.class)
                .putExtra("familyId", f.familyId));
        RecyclerView list = act.findViewById(R.id.recycler_famliy_member);
        assertTrue(Screens.await(() -> Screens.listTexts(list).contains("阿远")));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        assertTrue(Screens.await(() -> f.members.contains(applicant.uid) && f.applies.isEmpty()));
        assertTrue(Screens.await(() -> Screens.listTexts(list).contains("已同意")));
    }
}
