/*
 * Lets a user either log in with a phone number and SMS code or bind a phone number to an existing
 * session, depending on the boolean "isLogin" extra read in onCreate. Text watchers on the phone
 * and code fields switch the send-code control and the submit button on and off. A click on the
 * send-code control calls requestVerifyCode. A click on submit goes through checkAndSubmit to
 * either loginWithPhone or bindPhone2. Both network callbacks route a banned account (spam == 1)
 * to showAccountBanned and everything else to handleLoginResult, which sends first-time users to
 * InputUserDataActivity and existing users onward through UserManager.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momosec.SecurityClient;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.bean.ExtensionBean;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.view.CountDownTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Random;

/**
 * @ClassName BindPhoneOrLoginActivity
 * @Des 绑定手机号或者直接用手机号登录游戏, 新用户绑定手机号后，跳入填写用户信息(资料不全)
 * 老用户绑定手机号后，跳入游戏
 */
public class BindPhoneOrLoginActivity extends GameBaseActivity
        implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches together with RESULT_OK before it forwards the
     * result to this activity's caller and closes.
     */
    public static final int REQUEST_CODE_INPUT = 300;
    private String className = BindPhoneOrLoginActivity.class.getSimpleName();
    private EditText phoneEdit;
    private TextView submitButton;
    private ProgressBar progressBar;
    private CountDownTextView countDownView;
    private EditText codeEdit;
    private User loginUser;
    /**
     * True means phone login and false means binding a phone. It selects the endpoint, the toolbar
     * and button texts, the event names, the code-request type and the "inner_source" extra.
     */
    private boolean isLogin;
    /**
     * Used only in initViews to pick the number shown in the tip text.
     */
    private Random random;
    /**
     * Taken from the "edata" intent extra and passed as-is to the bindPhone request.
     */
    private String extraData;

    public BindPhoneOrLoginActivity() {
        random = new Random();
    }

    protected boolean useDefaultTitleBar() {
        return false;
    }

    /**
     * A null bean does nothing. Both branches record the login through UserManager.onLoginSuccess
     * first. Only the first-login branch finishes here; in the other branch the activity stays
     * open unless the caller closes it.
     */
    private void handleLoginResult(LoginBean bean) {
        if (bean == null) return;
        // A first login opens the profile form. It passes the user, the mode and the trimmed phone
        // number, and "inner_source" is "other_mobile" for login or "weixin" for binding.
        if (bean.is_frist_login) {
            UserManager.onLoginSuccess(bean);
            Intent intent =
                    new Intent(AppEnv.getContext(), InputUserDataActivity.class);
            intent.putExtra("loginResult", bean.user);
            intent.putExtra("isLogin", this.isLogin);
            if (this.isLogin) {
                intent.putExtra("inner_source", "other_mobile");
            } else {
                intent.putExtra("inner_source", "weixin");
            }
            intent.putExtra("mobile", this.phoneEdit.getText().toString().trim());
            startActivity(intent);
            EventLogger.logEventWithParam("other_mobile", "new_user");
            EventLogger.logEventWithParam("p_userdata", "other_mobile");
            finish();
        } else {
            UserManager.onLoginSuccess(bean);
            UserManager.delayThenOpenPage(this);
            EventLogger.logEventWithParam("other_mobile", "old_user");
        }
    }

    @SuppressLint("CheckResult")
    private void checkAndSubmit() {
        // The values are trimmed before validation, so the raw input " 13812345678 " still counts
        // as 11 digits.
        String phoneStr = phoneEdit.getText().toString().trim();
        String codeStr = codeEdit.getText().toString().trim();
        // A valid number has exactly 11 characters and starts with "1". For example "13812345678"
        // passes, while "23812345678" and the 10-character "1381234567" fail.
        boolean phoneRight = 11 == phoneStr.length() && phoneStr.startsWith("1");
        if (phoneRight) {
            // The code must be exactly 4 characters, the same length the text watchers require
            // before they enable submit.
            if (4 != codeStr.length()) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (isLogin) {
                loginWithPhone(phoneStr, codeStr);
            } else {
                bindPhone2(phoneStr, codeStr);
            }
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("CheckResult")
    private void bindPhone2(String phone, String code) {
        // Submit stays disabled while the request runs. The error callback and showAccountBanned
        // turn it back on, so the user can retry.
        LoadingDialog.showLoading(this);
        submitButton.setEnabled(false);
        ApiHelper.getApiService()
                .bindPhone(phone, code, extraData, true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    // A spam value of 1 marks a banned account. showAccountBanned dismisses the
                    // loading dialog and re-enables submit, then returns before any login
                    // handling.
                    if (bean.spam == 1) {
                        showAccountBanned(bean.uid);
                        return;
                    }
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    EventLogger.logEvent("weixin_mobile");
                    LoadingDialog.dismissLoading();
                    handleLoginResult(bean);
                    // Stores "wxBindOK" under "logSecure" after handleLoginResult has already run.
                    // The finish that follows closes the activity on both branches, including
                    // after UserManager.delayThenOpenPage for an existing user.
                    GiftPrefs.saveString(this, "logSecure", "wxBindOK");
                    finish();
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    submitButton.setEnabled(true);
                });
    }

    @SuppressLint("CheckResult")
    private void requestVerifyCode() {
        LoadingDialog.showLoading(this);
        if (isLogin) EventLogger.logEvent("login008");
        // The second argument is "0" for login and "1" for binding. The raw, untrimmed phone text
        // is sent.
        ApiHelper.getApiService()
                .getVerfyCode(phoneEdit.getText().toString(), isLogin ? "0" : "1", true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LoadingDialog.dismissLoading();
                        // Only a Boolean result shows the "sent" toast and starts the countdown.
                        // Any other value just closes the loading dialog, and the send control is
                        // left as it was.
                        if (o instanceof Boolean) {
                            Toast.makeText(BindPhoneOrLoginActivity.this,
                                    "短信验证码已发送手机",
                                    Toast.LENGTH_SHORT).show();
                            countDownView.startCountDown();
                            // After the countdown ends, the control shows "重发", which the phone
                            // watcher's check depends on.
                            countDownView.setFinishText("重发");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    private void initListeners() {
        // 监听输入框变化
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                // A valid number enables the send control, also once it shows the finish text
                // "重发"; while a countdown runs, CountDownTextView keeps it disabled.
                if (StringUtils.isNotEmpty(phone) && phone.trim().length() == 11 && phone.trim().startsWith("1")) {
                    String countText = countDownView.getText().toString().trim();
                    if (!countText.contains("重发") || "重发".equals(countText)) {
                        countDownView.setEnabled(true);
                    }
                } else {
                    countDownView.setEnabled(false);
                }
                // 控制按钮是否高亮
                if (StringUtils.isNotEmpty(phone) && phone.trim().length() == 11 && phone.trim().startsWith("1") &&
                        codeEdit.getText().toString().trim().length() == 4) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String code = charSequence.toString();
                // A length of exactly 1 logs an input event. That happens on the first typed
                // character and again whenever the code is deleted back to one character.
                if (StringUtils.isNotEmpty(code) && code.length() == 1) {
                    if (isLogin) EventLogger.logEvent("input_other_mobile");
                    else EventLogger.logEvent("input_weixin_mobile");
                }
                // This check tests the untrimmed phone length, while the phone watcher tests the
                // trimmed one.
                if (StringUtils.isNotEmpty(code) && code.trim().length() == 4 &&
                        phoneEdit.getText().toString().length() == 11 &&
                        phoneEdit.getText().toString().trim().startsWith("1")) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Only submit and the send-code control get this activity as click listener here. The back
        // arrow is handled through the toolbar callback in initViews.
        submitButton.setOnClickListener(this);
        countDownView.setOnClickListener(this);
    }

    /**
     * 调客服接口，打开客服页面。
     *
     * @param uid 当前的用户id
     */
    private void openCustomerLink(String uid) {
        // On every path, including errors, the activity finishes once the response is handled.
        ApiHelper.getApiService().getExtensionV2(true, uid, "xx")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(extensionBean -> {
                    if (extensionBean != null) {
                        ExtensionBean.CustomerDataBean
                                customerData = extensionBean.customerData;
                        // The customer link is used only when it is non-empty. Any other case
                        // falls through to the "数据异常" toast.
                        if (customerData != null && !StringUtils.isEmpty(customerData.csCustomerLink)) {
                            Uri uri = Uri.parse(extensionBean.customerData.csCustomerLink);
                            String host = uri.getHost();
                            if ("WebView_Page_Protocol".equals(host)) {
                                String csCustomerLinkStr =
                                        extensionBean.customerData.csCustomerLink.replace("goto://WebView_Page_Protocol?sourceURL=", "");
                                try {
                                    csCustomerLinkStr = URLDecoder.decode(csCustomerLinkStr, "utf-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                MomoMKWebActivity.start(getBaseActivity(), csCustomerLinkStr);
                            }

                            finish();
                            return;
                        }
                    }
                    ToastUtil.show("数据异常");
                    finish();
                }, throwable -> {
                    ToastUtil.show("数据异常");
                    finish();
                });
    }

    /**
     * 封号
     *
     * @param uid 当前实体的 uid
     */
    private void showAccountBanned(String uid) {
        // Undoes the in-progress state set by bindPhone2 and loginWithPhone, because their success
        // path returns before doing it.
        submitButton.setEnabled(true);
        LoadingDialog.dismissLoading();
        CommonDialogs2.showCommonDialogCancelable(
                getBaseActivity(),
                "登录失败",
                "该账户已封禁，无法登录",
                "取消", "联系客服",
                new CommonDialogs2.DialogActionListener() {

                    @Override
                    public void negativeClick() {
                        // negativeClick opens the customer-service flow for the banned uid, and
                        // positiveClick just finishes the activity.
                        openCustomerLink(uid);
                    }

                    @Override
                    public void positiveClick() {
                        finish();
                    }
                },
                false
        );
    }

    @SuppressLint("CheckResult")
    public void loginWithPhone(String phoneNum, String code) {
        LoadingDialog.showLoading(this);
        submitButton.setEnabled(false);
        // The device token from SecurityClient is sent with the login request.
        String deviceId = SecurityClient.getInstance().getDeviceToken(this, "test");
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService()
                .login(phoneNum, code, deviceId, true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(loginBean -> {
                    // The banned-account check runs before handleLoginResult, so a banned user is
                    // never passed to UserManager.onLoginSuccess.
                    if (loginBean.spam == 1) {
                        showAccountBanned(loginBean.uid);
                        return;
                    }
                    handleLoginResult(loginBean);
                    // Stores "phoneLoginOK" under "logSecure" after handleLoginResult, whichever
                    // branch that took.
                    GiftPrefs.saveString(BindPhoneOrLoginActivity.this, "logSecure",
                            "phoneLoginOK");
                }, throwable -> {
                    // On failure, submit is re-enabled and the loading dialog dismissed, so the
                    // user can correct the code and retry.
                    submitButton.setEnabled(true);
                    LoadingDialog.dismissLoading();
                });
    }

    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_mobile_num);
        // The focus setup is posted to the view's queue, so it runs after the current setup work
        // instead of during onCreate.
        phoneEdit.post(new Runnable() {
            @Override
            public void run() {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
            }
        });
        submitButton = (TextView) findViewById(R.id.btn_next_bind);
        TextView tipView = findViewById(R.id.higame_tv_tip_phonenum);
        progressBar = (ProgressBar) findViewById(R.id.higame_progress);
        countDownView = (CountDownTextView) findViewById(R.id.tv_require_number);
        codeEdit = (EditText) findViewById(R.id.et_verfy_number);
        ToolBarView toolBar = (ToolBarView) findViewById(R.id.toolbar);
        toolBar.setOnBackClickListener(() -> finish());
        // isLogin must already be set before this check, which is why onCreate reads the extras
        // before calling initViews.
        if (isLogin) {
            toolBar.setTitle("手机号登录");
            submitButton.setText("登录");
            EventLogger.logEvent("p_login");
        } else {
            EventLogger.logEvent("p_weixin_mobile");
        }
        // nextInt(999) returns 0 to 998, so the displayed count ranges from 2000 to 2998. A draw
        // of 150, for example, shows 2150.
        int i = random.nextInt(999) + 2000;
        tipView.setText(String.format("在你附近有%s位异性正在期待你的到来", i));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result still goes to the superclass.
        if (requestCode == REQUEST_CODE_INPUT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.higame_iv_back:
                // 返回
                finish();
                break;
            case R.id.tv_require_number:
                // A true result from FastClickChecker.tryPass drops the click, which keeps
                // repeated taps from sending duplicate code or login requests.
                if (FastClickChecker.tryPass()) return;
                if (isLogin) {
                    EventLogger.logEvent("get_other_mobile_code");
                } else {
                    EventLogger.logEvent("get_weixin_mobile_code");
                }
                requestVerifyCode();
                break;
            case R.id.btn_next_bind:
                if (FastClickChecker.tryPass()) return;
                checkAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_rg_input_phonenum);
        // The "loginResult" parcelable is stored in loginUser.
        loginUser = getIntent().getParcelableExtra("loginResult");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        extraData = getIntent().getStringExtra("edata");
        // initListeners must run after initViews, because it attaches watchers and click listeners
        // to the views that initViews looks up.
        initViews();
        initListeners();
        setStatusBarColor2(Color.parseColor("#ffffff"), true);
    }
}
