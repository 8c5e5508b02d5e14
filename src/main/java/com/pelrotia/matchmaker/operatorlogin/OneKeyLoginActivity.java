/*
 * Screen for operator one-tap login. onCreate builds an AuthConfig from the constants and a
 * UIConfig, then asks for READ_PHONE_STATE through RxPermissions; once the permission is granted,
 * it initializes the AuthManager singleton and starts pre-fetching the phone number. offerNumber
 * is called only after init returns something other than -1. The login click handler opens the
 * authorization page, but only once preFetchReady is true.
 */
package com.pelrotia.matchmaker.operatorlogin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.LoginAuthCallback;
import com.galravan.authbase.UIConfig;
import com.galravan.authlib.AuthManager;
import com.talvetra.framework.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;

public class OneKeyLoginActivity extends GameBaseActivity {

    //联通业务
    public static final String bizId = "YOUR_BIZ_ID";
    public static final String bizSecret = "YOUR_BIZ_SECRET";
    //预拉取手机号生产环境秘钥 开发者后台获取
    private static final String productId = "YOUR_PRODUCT_ID";
    private static final String productKey = "YOUR_PRODUCT_KEY";
    //没有READ_PHONE_STATE权限的请求码
    private static final int PERMISSION_REQUEST_CODE = 194;
    //在沃通取号业务需要的发布者id和秘钥
    private static final String appId = "YOUR_APP_ID";
    private static final String appSecret = "YOUR_APP_SECRET";
    /**
     * Built once in onCreate and reused by both the permission subscriber and
     * onRequestPermissionsResult, which pass it to AuthManager.init.
     */
    private AuthConfig authHelper;
    private Handler handler;

    /**
     * Lays out the authorization page: white status and navigation bars, logo, phone number,
     * slogan, login button, switch-account text and a pre-checked privacy box, placed at
     * increasing Y offsets (160, 240, 260, 320). Images are given as resource-name strings, except
     * the privacy check drawable, which is a resource id.
     */
    private UIConfig buildUiConfig() {
        return new UIConfig.Builder()
                .setStatusBarColor(Color.WHITE)
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavReturnDrawable("arrow_left")
                .setNavTextSize(20)
                .setLogoOffSet(100)
                .setLogoWidth(71)
                .setLogoHeight(71)
                .setLogoHidden(false)
                .setNumberColor(Color.BLACK)
                .setNumberSize(30)
                .setNumberFieldOffSetY(160)
                .setSloganOffSetY(240)
                .setLoginBtnImageDrawable("auth_btn_login_selector")
                .setLoginBtnSize(new int[]{300, 42})
                .setLoginBtnOffSetY(260)
                .setLoginBtnTextSize(20)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setSwitchAccHidden(false)
                .setSwitchText("手机号登录")
                .setSwitchTextColor(0xFF8B8F93)
                .setSwitchTextSize(14)
                .setSwitchTextOffY(320)
                .setPrivacyCheckImg("privacy_checked")
                .setPrivacyUnCheckImg("privacy_uncheck")
                .setPrivacyCheckDrawable(R.drawable.privacy_check_drawable)
                .setPrivacyChecked(true)
                .setPrivacyOffYBottom(30)
                .build();
    }

    /**
     * Launches this screen from any BaseActivity with an explicit intent and no extras.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, OneKeyLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_login_main);
        // The config has to exist before the permission request, because the grant callback hands
        // it to AuthManager.init.
        authHelper= new AuthConfig.Builder()
                .setContext(this)
                .setAppId(appId)
                .setSecret(appSecret)
                .setBizId(bizId)
                .setBizSecret(bizSecret)
                .setProductId(productId)
                .setProductKey(productKey)
                .setEnableLog(true)
                .setUiConfig(buildUiConfig())
                .build();
    //联动相关需要READ_PHONE_STATE动态授权，如果有READ_PHONE_STATE权限可以不做以下动态权限判断
        RxPermissions rxPermission = new RxPermissions(this);
        // If the permission is denied the subscriber does nothing, so neither init nor the
        // pre-fetch starts from here.
        rxPermission
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        //已获取READ_PHONE_STATE权限
                        if (AuthManager.getInstance().init(authHelper) == -1){
                            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
                        }else {
                            AuthManager.getInstance().offerNumber(new PreFetchCallback(this));
                        }

                    }
                });
    }

    /**
     * Gate for onLoginClick. It is package-private and never assigned in this class, so it stays
     * false unless other code in the package sets it.
     */
    boolean preFetchReady;

    /**
     * View click handler: while preFetchReady is false it stops with a toast; otherwise it asks
     * AuthManager to open the authorization page.
     */
    public void onLoginClick(View view) {
        if (!preFetchReady) {
            Toast.makeText(this, "预取号还未成功", Toast.LENGTH_SHORT).show();
            return;
        }
        AuthManager.getInstance().openLoginAuth(new LoginAuthCallback() {
            @Override
            public void onResult(String s) {

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on PERMISSION_REQUEST_CODE. If the first result is granted, it runs
        // AuthManager.init again with the same config but does not start a pre-fetch; otherwise it
        // shows a toast. Other request codes are ignored after the superclass call.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AuthManager.getInstance().init(authHelper);
                } else {
                    Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
