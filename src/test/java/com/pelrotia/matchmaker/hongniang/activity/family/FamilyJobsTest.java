package com.pelrotia.matchmaker.hongniang.activity.family;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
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
        State state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        synchronized (state) {
            for (State.Family f : state.families.values()) {
                if (f.name.equals("幸福家族")) return f;
            }
        }
        throw new AssertionError("no family");
    }

    private static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.handleUri(host, url);
        return Screens.follow(host);
    }

    @Test
    public void familySquare_showsTheUsersFamily() throws Exception {
        family();
        Screens.login("13800000003");
        Activity square = route("goto://FamilySquare_Page_Protocol");
        TextView name = square.findViewById(R.id.tv_family_name);
        assertTrue(Screens.await(() -> "幸福家族".contentEquals(name.getText())));
    }

    @Test
    public void familyDetail_applyToJoinReachesTheServer() throws Exception {
        State.Family f = family();
        Screens.login("13800000004");
        String me = Screens.server().byMobile("13800000004").uid;
        FamilyDetailNewActivity detail = (FamilyDetailNewActivity) route("goto://FamilyDetial_Page_Protocol?familyId=" + f.familyId);
        assertTrue(Screens.await(() -> Screens.texts(detail.getBinding().getRoot()).contains("欢迎加入")));
        detail.getBinding().llBottom.performClick();
        assertTrue(Screens.await(() -> "申请已发送，等待族长审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(f.applies.contains(me));
    }
}
