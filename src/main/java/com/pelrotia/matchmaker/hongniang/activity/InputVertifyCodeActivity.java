/*
 * Verifies a phone number with an SMS code and then logs the user in. onCreate reads the phone
 * number from the intent, builds the views, starts the resend countdown and requests a first code
 * right away. Typing the fourth character, or tapping next, runs submitCode, which hides the
 * keyboard and calls loginWithCode. A successful login is saved through AppSessionManager. It then
 * either opens the profile-entry screen for a first login or hands off to
 * AppSessionManager.delayThenOpenPage. Both network calls go through ResponseTransformer and
 * TheadHelper, and both their success and error branches dismiss the LoadingDialog that the call
 * showed.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momosec.SecurityTokenProvider;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.view.CountDownTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Deprecated
public class InputVertifyCodeActivity extends GameBaseActivity implements
        View.OnClickListener {
    private static final String TAG = InputVertifyCodeActivity.class.getSimpleName();
    private TextView phoneTipView;
    private EditText codeInput;
    private TextView nextButton;
    private CountDownTextView sendCodeButton;

    private String loginType;
    private String phoneNumber;


    private Disposable timerDisposable;

    /**
     * A null result is ignored. Both branches save the login state before navigating. The
     * first-login branch passes lr.user to InputUserDataActivity under "loginResult" and finishes
     * this screen, so back does not return here. The returning-user branch does not call finish
     * itself.
     */
    private void handleLoginResult(LoginBean lr) {
        if (lr == null) return;
        if (lr.is_frist_login) {
            //首次进入
            saveLoginState(lr);

            // 跳转到填写信息的页面
            Intent intent = new Intent(AppUtils.getContext(), InputUserDataActivity.class);
            intent.putExtra("loginResult", lr.user);
            startActivity(intent);
            finish();

        } else {
            saveLoginState(lr);
            AppSessionManager.delayThenOpenPage(this);
        }
    }




    @SuppressLint("CheckResult")
    private void sendVerifyCode() {
        LoadingDialog.showLoading(this);
        // The country argument is always sent as an empty string.
        String country = "";

        ApiHelper.getApiService().getVerfyCode(phoneNumber, country, true)
                .compose(ResponseTransformer.<Object>handleResult())
                .compose(TheadHelper.<Object>applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        ToastUtil.show("短信验证码已发送手机");
                        LoadingDialog.dismissLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.dismissLoading();
                        // Only ApiException code 102 gets a user message; any other failure just
                        // closes the loading dialog without feedback.
                        if (throwable instanceof ApiException) {
                            int apiCode = ((ApiException) throwable).getCode();
                            if (apiCode == 102) {
                                // 102	发送太频繁
                                ToastUtil.show("验证码获取太频繁，请稍后再试");
                            }
                        }
                    }
                });
    }



    /**
     * Shared by both login branches, so the session and the login path are recorded before any
     * page is opened.
     */
    private void saveLoginState(LoginBean loginResult) {
        AppSessionManager.saveLoginResult(loginResult);
        EventLogger.setLoginPath("1-1");
    }



    
    @SuppressLint("CheckResult")
    private void initViews() {
        phoneTipView = (TextView) findViewById(R.id.higame_tv_tip_phonenum);
        codeInput = findViewById(R.id.layout_verify_code);

        // Focus is requested from a posted Runnable so it runs after the view has been attached,
        // not during setContentView.
        codeInput.post(new Runnable() {
            @Override
            public void run() {
                codeInput.setFocusable(true);
                codeInput.setFocusableInTouchMode(true);
                codeInput.requestFocus();
            }
        });
        sendCodeButton = (CountDownTextView) findViewById(R.id.btn_sendSMSCode);
        nextButton = (TextView) findViewById(R.id.higame_btn_next);
        nextButton = (TextView) findViewById(R.id.higame_btn_next);

        ToolBarView toolBarView = findViewById(R.id.toolbar);
        toolBarView.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                InputVertifyCodeActivity.this.finish();
            }
        });


        sendCodeButton.setOnClickListener(this);



        nextButton.setOnClickListener(this);


        phoneTipView.setText(getString(R.string.text_has_send_smscode, phoneNumber));
        // The countdown starts here because onCreate sends the first code right after initViews
        // returns.
        sendCodeButton.startCountDown();



        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters enables next and submits at once. For example, typing
                // "1234" triggers submitCode, while deleting down to "123" or adding a fifth
                // character disables next again.
                if (s != null && s.length() == 4) {
                    nextButton.setEnabled(true);
                    submitCode();
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        // Next starts disabled until four characters are present.
        nextButton.setEnabled(false);
    }

    @SuppressLint("CheckResult")
    public void loginWithCode(String authenticationCode) {
        // Next stays disabled while the request is in flight and is re-enabled in both the success
        // and error handlers. The token from SecurityTokenProvider is sent along with the phone
        // number and code.
        nextButton.setEnabled(false);
        String sec_token = SecurityTokenProvider.getInstance().getToken(this, "test");
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().login(phoneNumber, authenticationCode, sec_token,
                true)
                .compose(ResponseTransformer.<LoginBean>handleResult())
                .compose(TheadHelper.<LoginBean>applySchedulers())
                .subscribe(lr -> {
                    LoadingDialog.dismissLoading();
                    InputVertifyCodeActivity.this.handleLoginResult(lr);
                    nextButton.setEnabled(true);
                }, throwable -> {
                    nextButton.setEnabled(true);
                    LoadingDialog.dismissLoading();
                });
    }

    public void submitCode() {
        // When ClickThrottle.tryPass returns true the call is dropped, which keeps the text
        // watcher and a quick button tap from both sending a login.
        if (ClickThrottle.tryPass()) {
            return;
        }
        String code = codeInput.getText().toString().trim();
        // A trimmed code shorter than four characters shows a prompt instead of reaching the
        // server.
        if (code == null || code.length() < 4) {
            ToastUtil.showWithDuration("请先输入验证码", Toast.LENGTH_SHORT);
            return;
        } else {
            KeyboardUtils.hideSoftInput(this);
            loginWithCode(code);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendSMSCode:
                // Resending restarts the countdown before the request, so the button's timer runs
                // even if the request fails.
                sendCodeButton.startCountDown();
                sendVerifyCode();
                break;
            case R.id.higame_btn_next:
                submitCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phoneNumber must be read before initViews, which shows it in the tip, and before
        // sendVerifyCode, which sends it.
        phoneNumber = getIntent().getStringExtra("phoneNum");
        loginType = getIntent().getStringExtra("type");
        setContentView(R.layout.higame_activity_rg_input_vertifycode);

        initViews();
        sendVerifyCode();
        setStatusBarColor2(Color.parseColor("#ffffff"), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the keyboard timer from onResume if it has not fired yet.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After 500 ms this toggles the soft keyboard. onResume runs on every return to the
        // screen, so each resume overwrites timerDisposable with a new timer.
        timerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
