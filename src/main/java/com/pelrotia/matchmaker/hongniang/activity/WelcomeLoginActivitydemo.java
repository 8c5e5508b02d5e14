/*
 * Runs the welcome screen, which offers two ways to log in: one-tap login with the phone's own
 * number through the auth SDK, or WeChat login, each allowed only once the agreement box is
 * ticked. When the server's Geetest switch is on, a captcha runs first. Both paths re-init the
 * auth SDK and poll the shared authInitDone and numberReady flags every 500 ms for about 3.5 s.
 * They then either open the SDK's number page or fall back to BindPhoneOrLoginActivity. WeChat
 * results arrive via EventBus and the presenter, and new WeChat users are sent through the same
 * polling to bind a number, with the edata captured at WeChat login. onCreate must set views up
 * before initAgreement; onDestroy undoes its registrations and stops any running poll.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.blankj.utilcode.util.NetworkUtils;
import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.LoginAuthCallback;
import com.galravan.authbase.NumberCallback;
import com.galravan.authbase.UIConfig;
import com.galravan.authlib.AuthManager;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.talvetra.baseroom.common.storage.SpHelper;
import com.talvetra.framework.utils.ScreenUtil;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momosec.MomoSec;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.videoview.VideoView;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UrlConfig;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.bean.LoginResult;
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager;
import com.pelrotia.matchmaker.hongniang.mvp.presenter.LoginPresenter;
import com.pelrotia.matchmaker.hongniang.mvp.presenter.impl.WechatLoginPresenter;
import com.pelrotia.matchmaker.hongniang.mvp.view.LoginView;
import com.pelrotia.matchmaker.hongniang.versionupdate.NewVersionActivity;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.operatorlogin.OperatorLoginCallback;
import com.pelrotia.matchmaker.operatorlogin.OperatorLoginManager;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.rom.device.DeviceInfo;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.NetworkChecker;
import com.pelrotia.matchmaker.util.PathUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WelcomeLoginActivitydemo extends GameBaseActivity implements LoginView, View.OnClickListener, PermissionCallback, CancelAdapt, NetworkUtils.OnNetworkStatusChangedListener {

    private static final String LOG_SEPARATOR = "--------";

    /**
     * 快速点击间隔
     */
    private static final int MIN_CLICK_INTERVAL = 2000;
    /**
     * 上次点击时间
     */
    private static long lastClickTime = 0;
    /**
     * Credentials for the three carrier channels, passed into AuthConfig by initAuthSdk.
     */
    private static final String CMCC_APP_ID = "YOUR_CMCC_APP_ID";
    private static final String CMCC_APP_KEY = "YOUR_CMCC_APP_KEY";
    private static final String CTCC_APP_ID = "YOUR_CTCC_APP_ID";
    private static final String CTCC_APP_SECRET = "YOUR_CTCC_APP_SECRET";
    public static final String CUCC_APP_ID = "YOUR_CUCC_APP_ID";
    public static final String CUCC_APP_SECRET = "YOUR_CUCC_APP_SECRET";


    private static final int REQUEST_CODE = 194;
    private View wechatLoginButton;
    private LoginPresenter loginPresenter;
    private EditText mobileEditText;

    private View nextButton;
    private View privacyAgreementView;

    private View userAgreementView;
    /**
     * Filled in by handleWechatLoginResult from MomoSec, then passed to the presenter, the bind
     * request and every BindPhoneOrLoginActivity launch that needs it.
     */
    private String edata;


    private VideoView videoView;
    private boolean resumed;
    private CheckBox agreementCheckBox;
    private View agreeParentView;
    /**
     * Stays 0 (captcha off) until checkVersionUpdate copies new_gee_switch from the server;
     * onClick reads it to decide whether to show the captcha first.
     */
    private int geetestSwitch = 0;
    /**
     * Filled in from the api1 response in onButtonClick and sent back with the api2 verification
     * in onDialogResult.
     */
    private String verifyToken = "";
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    /**
     * Set by onClick before the captcha starts: 1 continues to WeChat login after a passed
     * captcha, anything else continues to the phone auth flow.
     */
    int captchaType = 1;
    /**
     * Holds whichever polling loop is running; onDestroy disposes it so a late tick can't start an
     * activity after teardown.
     */
    private Disposable authWaitDisposable;
    /**
     * authInitDone marks the current SDK init attempt as settled; numberReady selects the auth
     * page over the manual page. Both are cleared by initAuthSdk and set from its callbacks.
     */
    private boolean numberReady;
    private boolean authInitDone;

    private void initGeetest() {
        geetestUtils = new GT3GeetestUtils(this);
    }

    private void initViews() {
        wechatLoginButton = findViewById(R.id.higame_loginpage_btn_wechat_login);
        mobileEditText = findViewById(R.id.higame_et_mobile_num);
        // Posted so focus is requested after the view is attached and laid out; a direct call
        // during onCreate may not take.
        mobileEditText.post(new Runnable() {
            @Override
            public void run() {
                //获取焦点
                mobileEditText.setFocusable(true);
                mobileEditText.setFocusableInTouchMode(true);
                mobileEditText.requestFocus();
            }
        });
        nextButton = findViewById(R.id.higame_btn_next);
        privacyAgreementView = findViewById(R.id.tv_privite_agreement);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        agreeParentView = findViewById(R.id.ll_agree_parent);
        agreementCheckBox = (CheckBox) findViewById(com.pelrotia.xintian.R.id.cb_agreement);
        nextButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        privacyAgreementView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                if (StringUtils.isNotEmpty(mobile)) {
                    if (mobile.trim().length() == 11) {
                        if (mobile.trim().startsWith("1")) {
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Returns true (ignore the tap) when under 2000 ms have passed since the last accepted tap;
     * only accepted taps move lastClickTime. E.g. accepted at 10000, a tap at 11500 gives 1500 <
     * 2000 and is ignored, while a tap at 12000 is accepted.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * 启动授权流程
     */
    final void startAuthFlow() {
        // Init failures are swallowed; the poll below still runs and falls back to the manual page
        // after its timeout because numberReady stays false.
        try {
            initAuthSdk(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LoadingDialog.showLoading(this);
        // interval emits 0 at 500 ms, 1 at 1000 ms, and so on. The loop ends on the first tick
        // that sees authInitDone, or on tick 6 at 3500 ms, whichever comes first. Either way the
        // loading dialog is closed and onAuthWaitDone picks the page.
        authWaitDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(l -> {
            if (authInitDone) {
                // Disposing inside the callback stops later ticks, so onAuthWaitDone runs at most
                // once per poll.
                if (authWaitDisposable != null && !authWaitDisposable.isDisposed()) {
                    authWaitDisposable.dispose();
                }
                onAuthWaitDone();
                LoadingDialog.dismissLoading();
                return;
            }
            if (l == 6) {
                if (authWaitDisposable != null && !authWaitDisposable.isDisposed()) {
                    authWaitDisposable.dispose();
                }
                onAuthWaitDone();
                LoadingDialog.dismissLoading();
            }

        }, throwable -> {
            onAuthWaitDone();
            LoadingDialog.dismissLoading();
        });

    }

    /**
     * Shared end of the login poll: with numberReady false it opens the manual login page,
     * otherwise the SDK's number page in login mode.
     */
    private void onAuthWaitDone() {
        Analytics.trackEvent("c_mobile");
        if (numberReady == false) {
            goLoginPage();
        } else {
            openLoginAuth2(true);
        }
    }

    /**
     * Animates translationX toward 0 from a 500 px/s push. The low stiffness and 0.3 damping make
     * the view overshoot and swing a few times before settling, which reads as a shake.
     */
    private void shakeView(View view) {
        SpringAnimation springAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0);
        springAnimation.getSpring().setDampingRatio(0.3f);
        springAnimation.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
        springAnimation.setStartVelocity(500f);
        springAnimation.start();
    }

    private void initVideoBackground() {
        if (videoView == null) {
            return;
        }
        // The background video is set up only when AppContext reports total memory of at least
        // 1024 and the OS is above API 19; otherwise the view is hidden.
        if (AppContext.getTotalMemory() >= 1024 && Build.VERSION.SDK_INT > 19) {
            try {
                String path = "android.resource://" + AppContext.getPackageName() + "/2131558508";
                videoView.setRawSource(Uri.parse(path));
                //禁止声音
                videoView.setVolume(0, 0);
                // Looping is off because the completion listener below restarts playback by hand.
                videoView.setLooping(false);

                // The view stays hidden until the player is prepared, so nothing blank shows while
                // loading.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.start();
                    }
                });
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Lagging playback is given up entirely: releaseVideo hides and releases
                        // the view and sets it to null.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            releaseVideo();
                            return true;
                        }
                        return false;
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        releaseVideo();
                        return true;
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.start();
                    }
                });

            } catch (Exception e) {
                releaseVideo();
            }
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any loading dialog first so the ban notice is not hidden behind it; the confirm
     * button opens the customer-service page with the mobile number formatted into
     * UrlConfig.CUSTOMER_SERVICE_URL.
     */
    private void showBannedDialog(final String mobile) {
        LoadingDialog.dismissLoading();
        CommonDialog.show(getActivity(), "登录失败", "该账户已封禁，无法登录", "取消", "联系客服", new CommonDialog.DialogListener() {
            @Override
            public void onConfirm() {
                MomoMKWebActivity.start(getActivity(), String.format(UrlConfig.CUSTOMER_SERVICE_URL, mobile + ""));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 初始化认证sdk
     */
    private void initAuthSdk(final boolean isLogin) {

        // Both flags are cleared before init so a caller's poll waits for this attempt and not for
        // a finished earlier one.
        authInitDone = false;
        numberReady = false;
        AuthConfig authConfig = new AuthConfig.Builder()
                .setContext(WelcomeLoginActivitydemo.this)
                .setConfigId("YOUR_AUTH_CONFIG_ID")
                .setCmccAppId(CMCC_APP_ID)
                .setCmccAppKey(CMCC_APP_KEY)
                .setCuccAppId(CUCC_APP_ID)
                .setCuccAppSecret(CUCC_APP_SECRET)
                .setCtccAppId(CTCC_APP_ID)
                .setCtccAppSecret(CTCC_APP_SECRET)
                .setDebug(true)
                .setUiConfig(buildAuthUiConfig(isLogin))
                .build();
        // A status of -1 settles the attempt at once with numberReady still false, so the poll
        // sends the user to the manual page on its next tick.
        int initStatus = AuthManager.getInstance().init(authConfig);
        if (initStatus == -1) {
            authInitDone = true;
        } else {
            AuthManager.getInstance().offerNumber(new NumberCallback() {
                @Override
                public void onNumberOffered(String mobile) {
                    if (mobile == null) {
                        numberReady = true;
                    }
                    // Set on every callback, so the poll stops at its next 500 ms tick whatever
                    // the offered value was.
                    authInitDone = true;
                }
            });
        }
    }

    /**
     * 微信登录
     */
    final void startWechatLogin() {
        // Only asks the presenter to start WeChat auth; the outcome comes back through EventBus
        // into handleWechatLoginResult.
        if (NetworkChecker.isConnected(this)) {
            loginPresenter.requestWechatAuth();
        } else {
            ToastUtil.show("网络无连接,请检查网络");
        }

    }

    private void handleLocalMobileLogin(String error) {
        Analytics.trackEvent("c_local_mobile");
        if (error == null) {
            LoadingDialog.showLoading(this);
            OperatorLoginManager.getInstance().loginByLocalNumber(new OperatorLoginCallback() {
                @Override
                public void onLoginResult(LoginBean loginBean, String errMsg) {
                    LoadingDialog.dismissLoading();
                    if (loginBean != null) {
                        ToastUtil.show("登录成功");
                        if (loginBean.is_frist_login) {
                            Intent intent = new Intent(AppContext.getContext(), InputUserDataActivity.class);
                            intent.putExtra("loginResult", loginBean.user);
                            intent.putExtra("isLogin", true);
                            intent.putExtra("inner_source", "other_mobile");
                            if (loginBean.user != null) {
                                intent.putExtra("mobile", loginBean.user.mobile);
                            }

                            startActivity(intent);
                            Analytics.trackEventWithSource("local_mobile", "new_user");
                            Analytics.trackEventWithSource("p_userdata", "local_mobile");
                        } else {
                            UserManager.saveLoginBean(loginBean);
                            UserManager.enterMainPage(WelcomeLoginActivitydemo.this);
                            Analytics.trackLogin("wxLoginOK");
                            Analytics.trackEventWithSource("local_mobile", "old_user");
                        }
                        AuthManager.getInstance().closeAuthActivity();
                    } else {
                        ToastUtil.show("登录失败，请重新输入 ");
                        goLoginPage();

                    }
                }
            }, AuthManager.getInstance().getRequestBodyMap(), AuthManager.getInstance().getRequestHeaderMap());
        } else {
            if (error.equals("其他方式登录")) {
                goLoginPage();
            } else if (error.equals("用户取消")) {
                // 用户取消，不处理
            } else if (error.equals("切换账号")) {
                Analytics.trackEvent("c_other_mobile");
                goLoginPage();
            }
            AuthManager.getInstance().closeAuthActivity();
        }

    }


    /**
     * Handles the SDK number page in login mode. A null error means the user confirmed, so the
     * number is sent to the server with the SDK's request body and headers. The three known error
     * texts are button or cancel outcomes; any error closes the auth page.
     */
    private void handleLocalLoginResult(String error) {
        if (error == null) {
            Analytics.trackEventWithSource("c_local_mobile", "local_mobile");
            LoadingDialog.showLoading(this);
            OperatorLoginManager.getInstance().loginByLocalNumber(new OperatorLoginCallback() {
                @Override
                public void onLoginResult(LoginBean loginBean, String errMsg) {
                    LoadingDialog.dismissLoading();
                    if (loginBean != null) {
                        // A banned account closes the auth page and shows the ban dialog without
                        // saving anything.
                        if (loginBean.spam == 1) {//1封禁
                            AuthManager.getInstance().closeAuthActivity();
                            WelcomeLoginActivitydemo.this.showBannedDialog(loginBean.mobile);
                            return;
                        }
                        ToastUtil.show("登录成功");
                        // First logins go to profile entry with isLogin true; returning users are
                        // saved and taken to the main page.
                        if (loginBean.is_frist_login) {
                            Intent intent = new Intent(AppContext.getContext(), InputUserDataActivity.class);
                            intent.putExtra("loginResult", loginBean.user);
                            intent.putExtra("isLogin", true);
                            intent.putExtra("inner_source", "other_mobile");
                            if (loginBean.user != null) {
                                intent.putExtra("mobile", loginBean.user.mobile);
                            }

                            startActivity(intent);
                            Analytics.trackEventWithSource("local_mobile", "new_user");
                            Analytics.trackEventWithSource("p_userdata", "local_mobile");
                            AuthManager.getInstance().closeAuthActivity();
                        } else {
                            UserManager.saveLoginBean(loginBean);
                            UserManager.enterMainPage(WelcomeLoginActivitydemo.this);
                            Analytics.trackLogin("wxLoginOK");
                            Analytics.trackEventWithSource("local_mobile", "old_user");
                        }
                    } else {
                        // On failure the server's errMsg is shown and the manual page opens under
                        // the closed auth page.
                        ToastUtil.show(errMsg);
                        goLoginPage();
                        AuthManager.getInstance().closeAuthActivity();
                    }
                }
            }, AuthManager.getInstance().getRequestBodyMap(), AuthManager.getInstance().getRequestHeaderMap());
        } else {
            // This text matches the switch-account label that buildAuthUiConfig sets for login
            // mode.
            if (error.equals("其他方式登录")) {
                goLoginPage();
            } else if (error.equals("用户取消")) {
                // 用户取消，不处理
            } else if (error.equals("切换账号")) {
                Analytics.trackEventWithSource("c_other_mobile", "local_mobile");
                goLoginPage();
            }
            AuthManager.getInstance().closeAuthActivity();
        }
    }

    /**
     * Same shape as handleLocalLoginResult but in bind mode: the confirmed number is bound to the
     * WeChat account identified by edata. New users go to profile entry with isLogin false, and
     * any failure or alternative choice leads to BindPhoneOrLoginActivity with edata instead of
     * the login page.
     */
    private void handleWeixinBindResult(final String error) {
        if (error == null) {
            Analytics.trackEventWithSource("c_local_mobile", "weixin");
            LoadingDialog.showLoading(this);
            OperatorLoginManager.getInstance().bindLocalNumber(new OperatorLoginCallback() {
                @Override
                public void onLoginResult(LoginBean loginBean, String errMsg) {

                    LoadingDialog.dismissLoading();
                    if (loginBean != null) {
                        if (loginBean.spam == 1) {
                            AuthManager.getInstance().closeAuthActivity();
                            WelcomeLoginActivitydemo.this.showBannedDialog(loginBean.mobile);
                            return;
                        }
                        ToastUtil.show("绑定成功");
                        if (loginBean.is_frist_login) {
                            Intent intent = new Intent(AppContext.getContext(), InputUserDataActivity.class);
                            intent.putExtra("loginResult", loginBean.user);
                            intent.putExtra("isLogin", false);
                            intent.putExtra("inner_source", "other_mobile");
                            if (loginBean.user != null) {
                                intent.putExtra("mobile", loginBean.user.mobile);
                            }

                            startActivity(intent);

                        } else {
                            UserManager.saveLoginBean(loginBean);
                            UserManager.enterMainPage(WelcomeLoginActivitydemo.this);
                        }
                        AuthManager.getInstance().closeAuthActivity();
                    } else {
                        AuthManager.getInstance().closeAuthActivity();
                        goBindPhoneOrLogin();
                    }
                }
            }, AuthManager.getInstance().getRequestBodyMap(), AuthManager.getInstance().getRequestHeaderMap(), edata);
        } else {
            if (error.equals("其他方式登录")) {
                goBindPhoneOrLogin();
            } else if (error.equals("用户取消")) {
                // 用户取消，不处理
            } else if (error.equals("切换账号")) {
                Analytics.trackEventWithSource("c_other_mobile", "weixin");
                goBindPhoneOrLogin();
            }
            AuthManager.getInstance().closeAuthActivity();
        }
    }

    /**
     * Bind-mode fallback: unlike goLoginPage it sends edata and no isLogin extra, so the next
     * screen can tie the number to the WeChat login.
     */
    private void goBindPhoneOrLogin() {
        Intent intent = new Intent(AppContext.getContext(), BindPhoneOrLoginActivity.class);
        intent.putExtra("edata", edata);
        startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void checkVersionUpdate() {
        // Called from onCreate and again on each network reconnect; the error handler is empty, so
        // a failed check leaves the switches as they were.
        ApiHelper.getApiService().getUpdataVersion(true).compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(updataVersionResponse -> {

                    // When the server asks for it, a stat request is sent and its result ignored.
                    if (updataVersionResponse != null && updataVersionResponse.ad_trace_up){
                        ApiHelper.getApiService().stat(true).

                                compose(TheadHelper.applySchedulers()).subscribe(s -> {
                        }, throwable -> {

                        });
                    }

                    if (updataVersionResponse != null) {
                        // Server switches are copied into this screen and shared managers;
                        // geetestSwitch decides whether onClick shows the captcha.
                        geetestSwitch = updataVersionResponse.new_gee_switch;
                        UserManager.getInstance().superRoomSwitch = updataVersionResponse.super_room_switch;
                        UserManager.notifySwitch = updataVersionResponse.notify_switch;
                        UserManager.showNews = updataVersionResponse.showNews;
                        ConfigManager.getInstance().guildId = updataVersionResponse.guildId;

                    }
                    if (updataVersionResponse != null && updataVersionResponse.upgrade != null) {
                        ApiHelper.getInstance().setParentTraceId(updataVersionResponse.parentTraceId);
                        RoomSocketManager.getInstance().setParentTraceId(updataVersionResponse.parentTraceId);
                        // parseInt throws on a non-numeric latest_vid; RxJava's lambda observer
                        // sends that to the empty error handler, so the rest of this update step
                        // is skipped. When the parsed id is at most 1510, any file already
                        // downloaded for this download URL is deleted.
                        if (1510 >= Integer.parseInt(updataVersionResponse.upgrade.update_tip.latest_vid)) {
                            //  更新了
                            String path = PathUtils.getDownloadFilePath(AppContext.getContext(), updataVersionResponse.upgrade.update_tip.download_url);
                            if (StringUtils.isNotEmpty(path)) {
                                File file = new File(path);
                                if (file.exists()) {
                                    FileUtil.delete(file);
                                }
                            }
                        }

                        boolean isDoSomething = updataVersionResponse.upgrade.is_update;

                        // The last time the prompt was shown for this download URL, stored under
                        // the key "updata" plus the URL; 0 when never shown.
                        long SimpleTime = SpHelper.getLong(WelcomeLoginActivitydemo.this.getActivity(), "updata"+updataVersionResponse.upgrade.update_tip.download_url, 0);
                        long currentTime = System.currentTimeMillis();
                        //过一天
                        boolean isHave = (currentTime - SimpleTime) / 1000 / 60 / 60 / 24 >= 1;
                        if (isDoSomething) {
                            //有更新
                            if ((updataVersionResponse.upgrade.update_tip.is_force || isHave)) {
                                Intent intent = new Intent(AppContext.getContext(), NewVersionActivity.class);
                                intent.putExtra("KEY_VERSION", updataVersionResponse.upgrade.update_tip);
                                startActivity(intent);
                                if (!updataVersionResponse.upgrade.update_tip.is_force)
                                    SpHelper.putLong(WelcomeLoginActivitydemo.this.getActivity(), "updata"+updataVersionResponse.upgrade.update_tip.download_url, currentTime);
                            }
                        }
                    }

                }, throwable -> {

                });

    }

    //极验
    private void startGeetestCaptcha() {
        // A fresh config is built on every call. The SDK flow is: startCustomFlow, then
        // onButtonClick fetches api1 data, getGeetest shows the challenge, and onDialogResult
        // verifies it on the server.
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {

            @Override
            public void onReceiveCaptchaCode(int code) {

            }

            @Override
            public void onDialogResult(String result) {
                String code = "GT3BaseListener-->onDialogResult-->" + result;

                // The SDK's result JSON becomes a map (Gson reads untyped numbers as Double), and
                // the token from api1 is added before the api2 call.
                HashMap<String, Object> map = new Gson().fromJson(result, HashMap.class);
                map.put("no_encode", true);
                map.put("verifyToken", verifyToken);

                ApiHelper.getApiService().gtApi2(map).compose(TheadHelper.applySchedulers())
                        .subscribe(o -> {
                            geetestUtils.showSuccessDialog();
                            // Waits 1 s so the success dialog stays visible, then continues to the
                            // login path chosen by captchaType.
                            Observable.timer(1000, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers())
                                    .subscribe(aLong -> {
                                        // 验证通过后继续对应的登录流程
                                        if (captchaType == 1) {
                                            startWechatLogin();
                                        } else {
                                            startAuthFlow();
                                        }
                                    });
                        }, o -> {
                            geetestUtils.showFailedDialog();
                        });
            }

            @Override
            public void onDialogReady(String s) {
                String code = "GT3BaseListener-->onDialogReady-->" + s;
            }

            @Override
            public void onSuccess(String s) {
                String code = "GT3BaseListener-->onSuccess-->" + s;
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                String code = "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString();
            }


            @Override
            public void onButtonClick() {
                // Gets the challenge parameters from the server. The verifyToken is kept for api2,
                // and the whole map is passed back to the SDK as JSON before getGeetest starts the
                // challenge.
                ApiHelper.getApiService().gtApi1(true).compose(ResponseTransformer.handleNoToast())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(map -> {
                            if (map != null) {
                                verifyToken = (String) map.get("verifyToken");
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(new Gson().toJson(map));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            geetestConfig.setApi1Json(jsonObject);
                            geetestUtils.getGeetest();
                        }, throwable -> {
                            ToastUtil.show(getResources().getString(R.string.hn_net_error));
                            geetestUtils.showFailedDialog();
                        });
            }

            @Override
            public void onClosed(int i) {
                String code = "GT3BaseListener-->onClosed-->" + i;
            }

            @Override
            public void onStatistics(String s) {
                String code = "GT3BaseListener-->onStatistics-->" + s;
            }
        });
        // init must come before startCustomFlow so the listener and timeouts above are in place
        // when the flow starts.
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();

    }

    // 设置状态栏颜色透明
    private void setStatusBarTransparent(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Builds the extra view shown on the SDK's page in bind mode. -2 is WRAP_CONTENT, and the -20
     * dp top margin pulls it up toward the element above.
     */
    private View createBindPhoneView() {
        LinearLayout layoutAgreeParent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.relative_item_view_bind, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(0, ScreenUtil.dp2px(-20), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutAgreeParent.setLayoutParams(params);
        return layoutAgreeParent;
    }

    private View createQuickLoginView() {
        LinearLayout layoutAgreeParent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(0, ScreenUtil.dp2px(-20), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutAgreeParent.setLayoutParams(params);
        TextView tvPhone = (TextView) layoutAgreeParent.findViewById(R.id.higame_tv_tip_phonenum);
        // nextInt(999) yields 0 to 998, so the count shown is 2000 to 2998, picked anew each time
        // the view is built.
        int p = 2000 + new java.util.Random().nextInt(999);
        tvPhone.setText(String.format("在你附近有%s位异性正在期待你的到来", p));
        return layoutAgreeParent;
    }

    private UIConfig buildAuthUiConfig(boolean isQuickLogin) {
        // The SDK's privacy box starts ticked only when app config and its auditSwitch exist and
        // registerProtocol is true; otherwise it starts unticked.
        boolean aBoolean = UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().auditSwitch != null && UserManager.getInstance().getAppConfig().auditSwitch.registerProtocol;
        UIConfig.Builder builder = new UIConfig.Builder()

                .setStatusBarColor(Color.WHITE)
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavReturnImgPath("back_title_arrow_toolbar")
                .setNavTextSize(20)
                .setLogoImgPath("ff")
                .setLogoOffsetY(100)
                .setLogoMode(1)
                .setStatusBarMode(1)
                .setNavTransparent(true)

                .setNumberColor(Color.parseColor("#323333"))
                .setNumberSize(20)
                .setNumberOffsetY(215)

                .setAuthTimeout(5000)
                .setLoginBtnImgPath("auth_btn_login_selector")
                .setLoginBtnSize(new int[]{300, 50})
                .setLoginBtnOffsetY(260)
                .setLoginBtnTextSize(14)
                .setLoginBtnText("本机号码安全登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setSwitchAccHidden(false)
                .setSwitchAccText("其他方式登录")
                .setSwitchAccTextColor(Color.parseColor("#5374ff"))
                .setSwitchAccTextSize(14)
                .setSwitchAccOffsetY(330)
                .setCheckedImgPath("selector_privacy_checked")
                .setUncheckedImgPath("selector_privacy_unchecked")
                .setCheckBoxDrawable(R.drawable.selector_privacy)
                .setPrivacyChecked(aBoolean)
                .setClauseColor(Color.parseColor("#5374ff"))
                .setPrivacyOffsetY(30)
                .setCheckBoxSize(new int[]{15, 15});
        // Bind mode changes the button and switch texts and uses the bind custom view; both modes
        // register their view under the same tag.
        if (!isQuickLogin) {
            builder.setLoginBtnText("绑定本机号码")
                    .setSwitchAccText("换个手机绑定")
                    .addCustomView(createBindPhoneView(), "relative_item_view_bind");
        } else {
            builder.addCustomView(createQuickLoginView(), "relative_item_view_bind");
        }

        return builder.build();
    }


    /**
     * Opens the SDK's number page; isLogin decides whether its result is handled as a login or as
     * binding the number to the WeChat account.
     */
    private void openLoginAuth2(final boolean isLogin) {
        if (isLogin) {
            Analytics.trackEvent("p_mobile");
        }
        AuthManager.getInstance().openLoginAuth(new LoginAuthCallback() {
            @Override
            public void onAuthResult(String error) {
                if (isLogin) {
                    WelcomeLoginActivitydemo.this.handleLocalLoginResult(error);
                } else {
                    WelcomeLoginActivitydemo.this.handleWeixinBindResult(error);
                }
            }
        });
    }

    /**
     * Manual fallback for phone login; it opens the same activity as goBindPhoneOrLogin but with
     * isLogin true and no edata.
     */
    private void goLoginPage() {
        Intent intent = new Intent(AppContext.getContext(), BindPhoneOrLoginActivity.class);
        intent.putExtra("isLogin", true);
        startActivity(intent);

    }

    /**
     * Setting the field to null lets the destroy code skip a second release; any error from
     * release is ignored.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            try {
                videoView.release();
                videoView = null;
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 设置同意协议相关
     */
    private void initAgreement() {
        // The presenter must exist before any click or EventBus callback uses it, which is why
        // onCreate calls this before those can fire.
        loginPresenter = new WechatLoginPresenter(this);
        if (UserManager.getInstance().hasLoggedIn()) {
            loginPresenter.restoreLoginState();
        } else {
            loginPresenter.loadLoginConfig();
        }
        if (UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().auditSwitch != null) {
            // Runs after initViews so the checkbox exists; its default follows the same
            // registerProtocol switch as the SDK's privacy box.
            agreementCheckBox.setChecked(UserManager.getInstance().getAppConfig().auditSwitch.registerProtocol);
        }
    }

    @Override
    public void onLoginSuccess(final LoginResult loginResult) {
        // Forwards the presenter's result together with edata to BindPhoneOrLoginActivity, which
        // continues the flow.
        Intent intent = new Intent(AppContext.getContext(), BindPhoneOrLoginActivity.class);
        intent.putExtra("loginResult", loginResult);
        intent.putExtra("edata", edata);
        startActivity(intent);
    }

    @Override
    public void onLoginFinished(String str) {
        Analytics.trackStep("1-1");
        // Opens the main page, then closes every other activity except MainTabActivity.
        UserManager.enterMainPage(this);
        UserManager.finishAllExcept(MainTabActivity.class);
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages are ignored so no blank toast appears.
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showWithDuration(msg, 0);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    public void onWechatLoginSuccess(final LoginBean loginBean) {
        // Closes the loading dialog opened in handleWechatLoginResult; a null bean then ends the
        // flow with no message.
        LoadingDialog.dismissLoading();
        if (loginBean == null) {
            return;
        }
        if (loginBean.spam == 1) {//1封禁
            showBannedDialog(loginBean.mobile);
            return;
        }
        // New WeChat users need a phone number: the SDK is re-initialized in bind mode and polled
        // the same way as startAuthFlow, for at most 3.5 s.
        if (loginBean.is_frist_login) {
            Analytics.trackEventWithSource("weixin", "new_user");
            Analytics.trackEventWithSource("p_userdata", "weixin");
            LoadingDialog.showLoading(this);
            initAuthSdk(false);

            authWaitDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(l -> {
                if (authInitDone) {
                    if (authWaitDisposable != null && !authWaitDisposable.isDisposed()) {
                        authWaitDisposable.dispose();
                    }
                    // A ready number opens the SDK page in bind mode; otherwise, and also on
                    // timeout or a stream error, the user goes to BindPhoneOrLoginActivity with
                    // edata.
                    if (numberReady) {
                        openLoginAuth2(false);
                    } else {
                        goBindPhoneOrLogin();
                    }
                    LoadingDialog.dismissLoading();
                    return;
                }
                if (l == 6) {
                    if (authWaitDisposable != null && !authWaitDisposable.isDisposed()) {
                        authWaitDisposable.dispose();
                    }
                    if (numberReady) {
                        openLoginAuth2(false);
                    } else {
                        goBindPhoneOrLogin();
                    }
                    LoadingDialog.dismissLoading();
                }


            }, throwable -> {
                goBindPhoneOrLogin();

                LoadingDialog.dismissLoading();
            });


        } else {
            // Returning WeChat users skip binding: the bean is saved and the main page opens.
            Analytics.trackEventWithSource("weixin", "old_user");
            UserManager.saveLoginBean(loginBean);
            UserManager.enterMainPage(WelcomeLoginActivitydemo.this);
            Analytics.trackLogin("wxLoginOK");
        }
    }


    /**
     * Delivered on the main thread by EventBus when WeChat auth returns; this object must be
     * registered, which onCreate does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWechatLoginResult(SendAuth.Resp resp) {
        final int errCode = resp.errCode;
        final String authCode = resp.code;
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Drops a repeated success event so the same auth code is not used for two logins.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // edata is captured here and reused later by the bind request and the bind
                // fallback pages.
                edata = MomoSec.getInstance().getEncryptedData(this, "test");
                LoadingDialog.showLoading(this);
                loginPresenter.loginByWechat(authCode, edata);
                break;
            // Cancel and denial only show a toast; other error codes are ignored.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showWithDuration("取消授权", 0);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showWithDuration("拒绝授权", 0);
                break;

        }
    }

    @Override
    protected void setupWindowFlags() {
        // From Lollipop on, the layout draws behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // On Lollipop before Marshmallow, when DeviceInfo reports no light status bar support,
            // the bar gets a solid color instead of staying transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !DeviceInfo.isLightStatusBarSupported()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(0);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setStatusBarLightMode(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Taps inside the debounce window are dropped before the network check, so they show no
        // toast.
        if (!isFastClick()) {
            if (NetworkChecker.isConnected(this)) {
                switch (view.getId()) {
                    case R.id.tv_privite_agreement:
                        MomoMKWebActivity.start(this, UrlConfig.PRIVACY_URL);
                        break;
                    case R.id.tv_user_agreement:
                        MomoMKWebActivity.start(this, UrlConfig.USER_AGREEMENT_URL);
                        break;
                    case R.id.higame_btn_next:
                        // Both login buttons require the agreement box. Without it the user gets a
                        // toast and the agreement row shakes.
                        if (agreementCheckBox.isChecked()) {
                            // With the switch off, login starts at once; otherwise captchaType
                            // records which login the captcha should continue to.
                            if (geetestSwitch == 0) {
                                startAuthFlow();
                            } else {
                                captchaType = 2;
                                startGeetestCaptcha();
                            }
                        } else {
                            ToastUtil.show("请点击确认注册协议");
                            shakeView(agreeParentView);
                        }

                        break;

                    case R.id.higame_loginpage_btn_wechat_login:
                        Analytics.trackEvent("c_weixin");
                        if (agreementCheckBox.isChecked()) {
                            if (geetestSwitch == 0) {
                                startWechatLogin();
                            } else {
                                captchaType = 1;
                                startGeetestCaptcha();
                            }
                        } else {
                            ToastUtil.show("请点击确认注册协议");
                            shakeView(agreeParentView);
                        }

                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.show("网络无连接,请检查网络");
            }
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Each reconnect re-runs the version check so the server switches are fetched again.
        checkVersionUpdate();
    }

    @Override
    public void onDisconnected() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
        // Must come before checkVersionUpdate and the view setup below, because those look up
        // views in this layout.
        setContentView(R.layout.higame_activity_login_layout);

        checkVersionUpdate();
        // initViews must run before initAgreement, which sets the checkbox this call finds.
        initViews();
        initAgreement();
        initGeetest();
        // These two registrations are undone in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(this);
        EventBus.getDefault().register(this);
        videoView = findViewById(R.id.videoview);
        initVideoBackground();
        videoView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.LayoutParams vp = videoView.getLayoutParams();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vp;
                    // Height follows width by a fixed ratio: a 1080 px wide screen gives 2338 px.
                    // Layout errors are ignored, for example when the parameters are not
                    // FrameLayout ones.
                    layoutParams.height = (int) (ScreenUtil.getScreenWidth() * 2.1653);
                    videoView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running auth poll so it can't open pages after this activity is gone.
        if (authWaitDisposable != null && !authWaitDisposable.isDisposed()) {
            authWaitDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        // The Geetest helper is created in onCreate and released here.
        if (geetestUtils != null) {
            geetestUtils.destory();
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    /**
     * The presenter's loading calls map onto the shared static LoadingDialog also used by the
     * polls.
     */
    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void onPermissionRationale(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }
}
