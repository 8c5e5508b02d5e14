/*
 * Login entry screen offering WeChat authorization or phone-number login, behind a muted
 * background video. onCreate checks for an app update, which runs again on every network
 * reconnect, and wires the views and a WechatLoginPresenter. It also registers for EventBus and
 * network status and starts a one-key phone-number lookup whose result is kept in
 * OneKeyLoginHelper. A SendAuth.Resp arriving on EventBus is sent to the presenter's
 * loginByWechat2. onLoginSuccess sends returning users through UserManager and, after a delay,
 * sends new users to one-key login or phone binding depending on that lookup result. onDestroy
 * cancels the lookup, disposes timers, unregisters listeners and releases the video.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.blankj.utilcode.util.NetworkUtils;
import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.OfferNumberCallback;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momosec.MomoSec;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.videoview.VideoView;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoginDialogFragment;
import com.pelrotia.matchmaker.hongniang.mvp.view.LoginView;
import com.pelrotia.matchmaker.hongniang.profile.contract.WechatLoginContract;
import com.pelrotia.matchmaker.hongniang.room.presenter.WechatLoginPresenter;
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager;
import com.pelrotia.matchmaker.hongniang.utils.OneKeyLoginHelper;
import com.pelrotia.matchmaker.hongniang.versionupdate.NewVersionActivity;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.WebViewActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.util.DownloadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.NetworkUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.support.permission.PermissionChecker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 含有一键登录、微信登录与其他登录方式
 */
public class WelcomeLoginActivity extends GameBaseActivity implements LoginView, View.OnClickListener, PermissionCallback, CancelAdapt, NetworkUtils.OnNetworkStatusChangedListener {

    private VideoView videoView;
    private WechatLoginContract loginPresenter;
    /**
     * Set true in onResume and false in onStop.
     */
    private boolean resumed4;
    private static final int CLICK_INTERVAL_MS = 2000;
    private static final String PLACEHOLDER_TEXT = "--------";
    /**
     * This is static, so the isFastClick window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private EditText mobileEditText;
    private View wechatLoginButton;
    private CheckBox agreementCheckBox;
    private View privacyAgreementView;
    private View userAgreementView;
    private AuthConfig authHelper; // 一键登录辅助类
    private View agreementLayout;
    private View nextButton;
    /**
     * Copied from the update response. When nonzero, the two login buttons only record loginType
     * and start no login here.
     */
    private int newGeeSwitch = 0;
    private String loginSource = "";
    private Disposable intervalDisposable = null;
    private LoginDialogFragment dialogFragment;
    /**
     * Set only when WeChat authorization succeeds. It is passed on as the "edata" extra to the
     * bind-phone and one-key screens, and stays null before that.
     */
    private String momoSecData;
    /**
     * Timer that delays routing a new user. It is cleared when it fires or in onDestroy.
     */
    private Disposable countdownDisposable;
    /**
     * 1 for the WeChat button and 2 for the phone button. It is written only when newGeeSwitch is
     * nonzero.
     */
    private int loginType = 1;
    /**
     * Reset to false before each number request and set to true when its callback arrives.
     */
    boolean authCallbackReceived = false;

    /**
     * Held in a field so the same instance can be given to cancelOfferNumber in onDestroy.
     */
    private OfferNumberCallback authListener = result -> {
        // 一键登录取号结果回调
        authCallbackReceived = true; 
        OneKeyLoginHelper.instance.setVerifyResult(result);
    };

    /**
     * 打开绑定手机界面
     */
    private void openBindPhone() {
        // Unlike openPhoneLogin, this passes the encrypted edata and no "isLogin" extra.
        Intent intent = new Intent(AppUtils.getContext(), BindPhoneOrLoginActivity.class);
        intent.putExtra("edata", momoSecData);
        startActivity(intent);
    }

    /**
     * 检查应用更新版本
     */
    @SuppressLint("CheckResult")
    private void checkAppUpdate() {
        //  检测版本更新
        ApiHelper.getApiService().getUpdataVersion(true)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // Fire-and-forget report: both its result and its errors are discarded.
                    if (response != null && response.ad_trace_up) {
                        ApiHelper.getApiService().stat(true)
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(result -> {}, error -> {});
                    }
                    // These switches are applied before the upgrade check below, so they take
                    // effect even when the response has no upgrade block.
                    if (response != null) {
                        newGeeSwitch = response.new_gee_switch;
                        UserManager.getInstance().tabPosition = response.super_room_switch;
                        UserManager.pendingTaskCount = response.notify_switch;
                        UserManager.defaultTabIndex = response.showNews;
                        AutoPollingManager.getInstance().extraState = response.guildId;
                    }
                    // From here on the code runs only when an upgrade block is present, including
                    // setting the trace id.
                    if (response == null || response.upgrade == null) {
                        return;
                    }
                    // 设置全局的traceId
                    ApiHelper.getInstance().setParentTraceId(response.parentTraceId);
                    ImConnectionManager.getInstance().setParentTraceId(response.parentTraceId);
                    // When latest_vid parses to 1820 or less, previously downloaded packages for
                    // both download URLs are deleted. A non-numeric latest_vid throws here, RxJava
                    // passes that to the empty error consumer, and the rest of the update handling
                    // is skipped.
                    if (1820 >= Integer.parseInt(response.upgrade.update_tip.latest_vid)) {
                        String path = DownloadHelper.findDownloadedFilePath(AppUtils.getContext(), response.upgrade.update_tip.download_url);
                        if (StringUtils.isNotEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                FileUtil.deleteFile(file);
                            }
                        }
                        if (null != response.upgrade.update_tip && StringUtils.isNotEmpty(response.upgrade.update_tip.download_url_high)) {
                            String pathHigh = DownloadHelper.findDownloadedFilePath(AppUtils.getContext(), response.upgrade.update_tip.download_url_high);
                            if (StringUtils.isNotEmpty(pathHigh)) {
                                File file = new File(pathHigh);
                                if (file.exists()) {
                                    FileUtil.deleteFile(file);
                                }
                            }
                        }
                    }
                    boolean is_update = response.upgrade.is_update;
                    long lastTime4 = GiftPrefs.getLong(getBaseActivity(), "updata" + response.upgrade.update_tip.download_url, 0L);
                    long curTime4 = System.currentTimeMillis();
                    // Whole days since the last prompt for this download URL. For example, 30
                    // hours gives 1.25, truncated to 1, so the prompt shows; 20 hours gives 0, so
                    // it does not. With no stored time the default of 0 gives a very large count.
                    long keepDays4 = (curTime4 - lastTime4) / 1000 / 60 / 60 / 24;
                    boolean show = (keepDays4 >= 1);
                    if (is_update) {
                        // A forced update is shown every time and its time is not stored. An
                        // optional one stores the time, which limits it to one prompt a day for
                        // each download URL.
                        if (response.upgrade.update_tip.is_force || show) {
                            Intent intent = new Intent(AppUtils.getContext(), NewVersionActivity.class);
                            intent.putExtra("KEY_VERSION", response.upgrade.update_tip);
                            startActivity(intent);
                            if (!response.upgrade.update_tip.is_force) {
                                GiftPrefs.putLong4(getBaseActivity(), "updata" + response.upgrade.update_tip.download_url, curTime4);
                            }
                        }
                    }
                }, error -> {
                });
    }

    /**
     * 打开手机号登录页面
     */
    private void openPhoneLogin() {
        Intent intent = new Intent(AppUtils.getContext(), BindPhoneOrLoginActivity.class);
        intent.putExtra("isLogin", true);
        startActivity(intent);
    }
    
    /**
     * 跳转到登录页面，如果一键登录结果成功则操作一键登录，否则打开BindPhoneOrLoginActivity
     * @param isFromLoginOrRegister 是登录还是注册
     */
    private void goLoginPage(boolean isFromLoginOrRegister) {
        // The "p_mobile" event is logged only for the phone-login path. Without a successful
        // one-key result the flag is ignored and plain phone login opens.
        if (isFromLoginOrRegister) {
            EventLogger.logSimpleClick("p_mobile");
        } 
        if (OneKeyLoginHelper.instance.getVerifyResult() == null || OneKeyLoginHelper.instance.getVerifyResult().success == false) {
            openPhoneLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", isFromLoginOrRegister);
            bundle.putString("edata", momoSecData);
            Intent intent = new Intent(this, OneKeyAuthLoginNewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    
    /**
     * 释放TextureView资源
     */ 
    private void releaseVideo() {
        if (videoView != null) {
            // The view is hidden before release, so it disappears even if release throws. The
            // field is cleared only when release returns normally.
            videoView.setVisibility(View.GONE);
            try {
                videoView.release();
                videoView = null;
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }
    
    /**
     * 初始化登录presenter
     */
    private void initLoginPresenter() {
        loginPresenter = new WechatLoginPresenter(this);
        // autoLogin is tried only when UserManager reports its config as initialized; otherwise
        // the presenter is released at once.
        if (!UserManager.getInstance().isConfigInitialized()) {
            loginPresenter.release();
        } else {
            loginPresenter.autoLogin();
        }
    }
    
    /**
     * 初始化一键登录
     */
    private void initAuthHelper() {
        // Keeps the first AuthConfig; only setAuthHelper replaces it.
        if (authHelper == null) {
            authHelper = OneKeyLoginHelper.instance.initAuth();
        }
    }

    /**
     * 初始化各个view
     */
    private void initViews() {
        wechatLoginButton = findViewById(R.id.higame_loginpage_btn_wechat_login);
        mobileEditText = (EditText) findViewById(R.id.higame_et_mobile_num);
        // Posted so focus is requested after the view is attached.
        mobileEditText.post(new Runnable() {
            @Override
            public void run() {
                mobileEditText.setFocusable(true);
                mobileEditText.setFocusableInTouchMode(true);
                mobileEditText.requestFocus();
            }
        });
        nextButton = findViewById(R.id.higame_btn_next); // 手机号登录
        privacyAgreementView = findViewById(R.id.tv_privite_agreement);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        agreementLayout = findViewById(R.id.ll_agree_parent);
        agreementCheckBox = findViewById(com.pelrotia.xintian.R.id.cb_agreement);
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
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    
    /**
     * Example: a click at 10000 ms passes, one at 11500 ms is rejected (a gap of 1500), and one at
     * 12100 ms passes (a gap of 2100 from 10000). Rejected clicks do not move lastClickTime, so
     * they never extend the window.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= 2000L) {
            lastClickTime = curClickTime;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    private void openCustomerService(String uid) {
        ApiHelper.getApiService().getExtensionV2(true, uid, "xx")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(response -> {
            // A missing or empty link shows the same toast as a request error.
            if (response != null && response.customerData != null && !StringUtils.isEmpty(response.customerData.csCustomerLink)) {
                Uri uri = Uri.parse(response.customerData.csCustomerLink);
                String host = uri.getHost();
                // Only links whose host is WebView_Page_Protocol are opened. Any other non-empty
                // link is dropped without feedback.
                if ("WebView_Page_Protocol".equals(host)) {
                    // The goto prefix is stripped and the rest URL-decoded. If decoding throws,
                    // the undecoded string is opened.
                    String url = response.customerData.csCustomerLink.replace("goto://WebView_Page_Protocol?sourceURL=", "");
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MomoMKWebActivity.start(getBaseActivity(), url);
                }
            } else {
                ToastUtil.show("数据异常");
            }
        }, error -> ToastUtil.show("数据异常"));
    }

    private void shakeView(View view) {
        // The spring pulls translationX back to 0 from a start velocity of 500. With damping 0.3
        // it overshoots and swings back and forth before settling, which gives a shake.
        SpringAnimation spring = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0);
        spring.getSpring().setDampingRatio(0.3f);
        spring.getSpring().setStiffness(200f);
        spring.setStartVelocity(500);
        spring.start();
    }

    private void setupVideo() {
        if (videoView == null) {
            return;
        }
        long max = AppUtils.getTotalMemoryMb();
        // Devices reporting under 1024 total memory, or running API 19 or lower, get no video.
        if (max < 1024 || Build.VERSION.SDK_INT <= 19) {
            videoView.setVisibility(View.GONE);
            return;
        }
        try {
            String path = "android.resource://" + AppUtils.getBasePackageName() + "/" + R.raw.feature_flower_p;
            videoView.setRawSource(Uri.parse(path));
            videoView.setVolume(0, 0);
            // Looping stays off, but the completion listener restarts playback, so the video
            // repeats until it is released.
            videoView.setLooping(false);
            videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The view is made visible only once playback is prepared.
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start();
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // A lagging video track or any player error releases the video for the rest of
                    // this screen's life.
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
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
        } catch (Exception e) {
            releaseVideo();
        }
    }

    /**
     * 请求一键登录取号
     */
    private void registerWechatAuth() {
        // This starts the one-key phone-number lookup, not WeChat. Its result is stored through
        // authListener and read later by goLoginPage and the new-user routing.
        authCallbackReceived = false;
        OneKeyLoginHelper.instance.requestPhoneNumber(authListener, this);
    }

    private void showBannedDialog(String uid) {
        LoadingDialog.dismissLoading();
        // Only negativeClick acts here, opening customer service for the banned uid; positiveClick
        // does nothing.
        CommonDialogs2.showCommonDialog(getBaseActivity(), "登录失败", "该账户已封禁，无法登录", "取消", "联系客服", new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {

            }

            @Override
            public void negativeClick() {
                openCustomerService(uid);
            }
        });
    }
    
    /**
     * 请求微信认证登录
     */
    private void requestWechatLogin() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            loginPresenter.authorizeWechat();
        } else {
            Toast.makeText(this, "网络无连接,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCodeError(String code) {
        // Logs the event, opens the next page through UserManager, and finishes every activity
        // except MainTabActivity.
        EventLogger.logButtonOnly("1-1");
        UserManager.delayThenOpenPage(this);
        UserManager.finishActivitiesExcept(MainTabActivity.class);
    }

    /**
     * 登录成功
     * @param response
     */
    @Override
    public void onLoginSuccess(LoginBean response) {
        LoadingDialog.dismissLoading();
        if (response == null) {
            return;
        }
        // A spam value of 1 blocks the login and shows the banned dialog instead.
        if (response.spam == 1) {
            showBannedDialog(response.uid);
            return;
        }
        
        if (response.is_frist_login) {
            EventLogger.logClickWithSource("weixin", "new_user");
            EventLogger.logClickWithSource("p_userdata", "weixin");
            LoadingDialog.showLoading(this);
            // 新用户：延时后跳转一键登录或绑定手机号界面
            countdownDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(aLong -> {
                        if (aLong == 6) {
                            // Disposing inside the tick stops further ticks. The check also skips
                            // routing if the timer was already disposed.
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                                countdownDisposable = null;
                                // A successful one-key result leads to goLoginPage(false), which
                                // opens one-key login with isLogin false. Otherwise the user goes
                                // to phone binding with edata.
                                if (OneKeyLoginHelper.instance.getVerifyResult() == null ||
                                        OneKeyLoginHelper.instance.getVerifyResult().success == false) {
                                    openBindPhone();
                                } else {
                                    goLoginPage(false);
                                }
                                LoadingDialog.dismissLoading();
                            } 
                        }
                    }, throwable -> {
                        // If the timer fails, the user is sent to phone binding.
                        openBindPhone();
                        LoadingDialog.dismissLoading();
                    });
        } else {
            EventLogger.logClickWithSource("weixin", "old_user");
            //登录流程
            UserManager.onLoginSuccess(response);
            UserManager.delayThenOpenPage(this);
            GiftPrefs.putString4(this, "logSecure", "wxLoginOK");
        }
    }
    
    @Override
    protected boolean isSwipeBackEnabled2() {
        return false;
    }

    @Override
    protected void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On API 21–22, when PermissionChecker.isSupported() is false, a solid
            // color_statusbar1 bar replaces the transparent one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !PermissionChecker.isSupported()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setSystemUiDark(true);
        }

    }

    /**
     * 显示错误提示
     * @param msg 错误信息
     */
    
    @Override
    public void onLoginError(String msg) {
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信登录结果处理
     * @param resp
     */
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWechatLoginResult(SendAuth.Resp resp) {
        // Runs on the main thread through EventBus. Error codes other than the three handled here
        // are ignored.
        int errorCode = resp.errCode;
        String code = resp.code;
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A true result from ClickThrottle.tryPass() drops a repeated result before any
                // login starts.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // Stored in the field so the later bind-phone or one-key screen receives the same
                // encrypted value sent with this login.
                momoSecData = MomoSec.getInstance().encrypt(this, "test");
                // The loading dialog shown here is dismissed by onLoginSuccess or onLoginStart.
                LoadingDialog.showLoading(this);
                loginPresenter.loginByWechat2(code, momoSecData);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                 Toast.makeText(this,"取消授权",Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this,"拒绝授权",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onPageChanged(int page) {

    }

    public void setAuthHelper(AuthConfig authHelper) {
        this.authHelper = authHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        // The shared two-second throttle and the network check both run before the switch, so the
        // agreement links also do nothing while offline, showing only the no-network toast.
        if (isFastClick()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络无连接,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            // 微信登录按钮
            case R.id.higame_loginpage_btn_wechat_login:
                EventLogger.logSimpleClick("c_weixin");
                // The agreement box must be checked first; otherwise a toast appears and the
                // agreement row shakes.
                if (agreementCheckBox.isChecked()) {
                    if (newGeeSwitch == 0) {
                        requestWechatLogin();
                    } else {
                        loginType = 1;
                    }
                } else {
                    Toast.makeText(this, "请点击确认注册协议", Toast.LENGTH_SHORT).show();
                    shakeView(agreementLayout);
                }
                break;
            // 手机号登录按钮
            case R.id.higame_btn_next:
                // The "c_mobile" event is logged only when newGeeSwitch is 0, right before
                // goLoginPage(true).
                if (agreementCheckBox.isChecked()) {
                    if (newGeeSwitch == 0) {
                        EventLogger.logSimpleClick("c_mobile");
                        goLoginPage(true);
                    } else {
                        loginType = 2;
                    }
                } else {
                    Toast.makeText(this, "请点击确认注册协议", Toast.LENGTH_SHORT).show();
                    shakeView(agreementLayout);
                }
                break;
            case R.id.tv_privite_agreement:
                WebViewActivity.start(this, MatchmakerConstants.privacyPolicyUrl);
                break;
            case R.id.tv_user_agreement:
                WebViewActivity.start(this, MatchmakerConstants.userAgreementUrl);
                break;
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Each reconnect repeats the update check; the stored prompt time limits optional update
        // prompts to one a day.
        checkAppUpdate();
    }

    @Override
    public void onDisconnected() {

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        if (Build.VERSION.SDK_INT < 21) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
        }
        setContentView(R.layout.higame_activity_login_layout);
        // The update check is asynchronous, so newGeeSwitch keeps its default of 0 until the
        // response arrives.
        checkAppUpdate();
        initViews();
        initLoginPresenter();
        NetworkUtils.registerNetworkStatusChangedListener(this); // 设置网络变化监听
        EventBus.getDefault().register(this);

        // Looked up after setContentView; setupVideo returns early if the view is missing.
        videoView = (VideoView) findViewById(R.id.videoview);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            setupVideo();
            getWindow().getDecorView().post(() -> {
                try {
                    if (videoView != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)videoView.getLayoutParams();
                        // Height is 2.1653 times the screen width, so a 1080-pixel-wide screen
                        // gives 2338. Any exception here, such as non-FrameLayout params, is
                        // swallowed and the size stays unchanged.
                        params.height = (int)(DisplayUtils.getScreenWidth() * 2.1653);
                        videoView.setLayoutParams(params);
                    }
                } catch (Exception e) {

                }
            });
        }
        // The AuthConfig is created before the phone-number lookup starts.
        initAuthHelper();
        registerWechatAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the lookup with the same listener instance that started it.
        OneKeyLoginHelper.instance.cancelOfferNumber(authListener);
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            intervalDisposable = null;
        }
        // Disposing the countdown stops it from opening a login screen after this activity is
        // gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed4 = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed4 = false;
    }

    @Override
    public void onLoginStart() {
        // The loading dialog is hidden when login starts and shown again in onLoginEnd.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLoginEnd() {
        LoadingDialog.showLoading(this);
    }

    public void onStateChanged(int scene) {
    }

    public void onSceneSwitch(int scene) {

    }
}
