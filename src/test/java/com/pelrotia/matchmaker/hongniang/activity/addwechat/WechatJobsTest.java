package com.pelrotia.matchmaker.hongniang.activity.addwechat;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The WeChat id a user gives to exchange (goto://Set_Wechat_Protocol). */
@RunWith(RobolectricTestRunner.class)
public class WechatJobsTest {

    /** The page's one input field (the data-bound wechat id). */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wechatId_isSavedOnTheServerAndShownAgain() throws Exception {
        State state = Screens.server();
        String phone = "13800000012";
        Screens.login(phone);
        State.User me = state.byMobile(phone);

        NotifyActionRouter.gotoUrl(Screens.app(), "goto://Set_Wechat_Protocol");
        AddWecahtActivity page = Screens.start(Screens.nextStarted(null));
        EditText field = field(page.getWindow().getDecorView());
        field.setText("zq_1990");
        View save = page.findViewById(R.id.toolbar_add).findViewById(R.id.tv_tool_right);
        save.performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return "zq_1990".equals(me.wechat);
            }
        }));
        assertTrue(Screens.await(page::isFinishing));

        NotifyActionRouter.gotoUrl(Screens.app(), "goto://Set_Wechat_Protocol");
        AddWecahtActivity again = Screens.start(Screens.nextStarted(null));
        EditText shown = field(again.getWindow().getDecorView());
        assertTrue(Screens.await(() -> "zq_1990".equals(shown.getText().toString())));
    }
}
