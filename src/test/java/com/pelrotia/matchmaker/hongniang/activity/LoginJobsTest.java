package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.State;

/** WeChat login up to the WeChat SDK and the server, the carrier one-key login falling back to the phone login, and the phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void loggedOut() {
        UserManager.getInstance().clearLoginState();
        UserManager.saveImToken("");
    }

    @Test
    public void wechatLogin_buttonAsksWechatToAuthorize_andItsCodeGoesToTheServer() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(Screens.app().getPackageManager()).installPackage(wechat);
        Activity login = Screens.start(WelcomeLoginActivity.class);

        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.higame_loginpage_btn_wechat_login).performClick();
        Intent toWechat = Screens.nextStarted(login);
        assertNotNull("the auth request goes to WeChat", toWechat);
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWechat.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers through WXEntryActivity, which hands the response on as it is; the server can't trade
        // the code with WeChat here and says so, and the login screen shows it
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-2001";
        EventBus.getDefault().post(answer);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("该服务在本环境不可用")));
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(UserManager.getToken()));
    }

    private static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the screen drops taps that come too soon after the last one (ClickThrottle holds the last test's too)
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        view.performClick();
    }

    @Test
    public void phoneLogin_theCodeIsSentAndItsCountdownRuns_andTheServersCodeLogsIn() throws Exception {
        String phone = "13955500901";
        State state = Screens.server();
        Activity login = Screens.start(new Intent(Screens.app(), BindPhoneOrLoginActivity.class).putExtra("isLogin", true));
        ((EditText) login.findViewById(R.id.et_mobile_num)).setText(phone);
        TextView send = login.findViewById(R.id.tv_require_number);
        tap(send);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("短信验证码已发送手机")));
        assertFalse("the resend countdown runs", send.isEnabled());

        String code;
        synchronized (state) {
            code = state.codes.get(phone);
        }
        ((EditText) login.findViewById(R.id.et_verfy_number)).setText(code);
        tap(login.findViewById(R.id.btn_next_bind));
        assertTrue(Screens.await(() -> UserManager.getInstance().isLogin()));
        assertEquals(state.byMobile(phone).token, UserManager.getToken());
    }

    @Test
    public void phoneLogin_afterTheCountdown_aNumberEditedAndBackCanAskForANewCode() throws Exception {
        Screens.server();
        Activity login = Screens.start(new Intent(Screens.app(), BindPhoneOrLoginActivity.class).putExtra("isLogin", true));
        EditText mobile = login.findViewById(R.id.et_mobile_num);
        mobile.setText("13955500902");
        TextView send = login.findViewById(R.id.tv_require_number);
        tap(send);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("短信验证码已发送手机")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the countdown has ended", send.isEnabled());

        mobile.setText("1395550090");
        assertFalse(send.isEnabled());
        mobile.setText("13955500902");
        assertTrue("a new code can be asked for", send.isEnabled());
    }

    @Test
    public void oneKeyLogin_carrierNotAvailable_fallsBackToThePhoneLogin() throws Exception {
        Activity login = Screens.start(WelcomeLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.higame_btn_next).performClick();
        Intent next = Screens.nextStarted(login);
        assertEquals(BindPhoneOrLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));

        Activity oneKey = Screens.start(new Intent(Screens.app(), OneKeyAuthLoginNewActivity.class).putExtra("isLogin", true));
        ((CheckBox) oneKey.findViewById(R.id.cb_agreement_one_key_login_checkbox)).setChecked(true);
        oneKey.findViewById(R.id.new_one_key_login_and_register_login_btn).performClick();
        next = Screens.nextStarted(oneKey);
        assertEquals(BindPhoneOrLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
        assertTrue(oneKey.isFinishing());
    }
}
