/*
 * Shows a themed page in a WebView: onCreate inflates a layout looked up by name, reads the theme
 * from LoginThemeManager, styles the title bar and back button in initView, then loadWebView loads
 * the URL from the web_intent intent extra. The theme config read in onCreate is shared with
 * onStart, which colours the status and navigation bars. The back key steps through WebView
 * history before finishing, and onDestroy detaches and destroys the WebView. Each setup step is
 * wrapped in try/catch, and a failure there finishes the activity.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.manager.LoginThemeManager;
import com.unicom.xiaowo.account.shield.utils.DensityUtils;
import com.unicom.xiaowo.account.shield.utils.ResourceUtils;
import com.unicom.xiaowo.account.shield.log.LogUtils;

/**
 * 协议界面
 */
public class AgreeMentActivity extends Activity {

    /**
     * Read once in onCreate; initView and onStart both dereference it, and if it is null the
     * exception in onStart is swallowed, leaving default bars.
     */
    private LoginThemeConfig mLoginThemeConfig;
    /**
     * Stays null if loadWebView fails and is set back to null in onDestroy, which is why onKeyDown
     * checks it before use.
     */
    WebView mWebView;
    private RelativeLayout mWb_layout;
    /**
     * Set to this in onCreate before any ResourceUtils lookup in initView or loadWebView reads it.
     */
    private Context mContext;

    /**
     * 初始化控件
     */
    private void initView() {
        try {
            // Every view here is found through an id that ResourceUtils resolves from a name
            // string, so the inflated layout must contain views with exactly these names.
            TextView tvTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_title"));
            // With isNavTextNormal true the title comes from the theme; otherwise it comes from
            // the web_title_name extra, which is null if the caller did not supply it.
            if (mLoginThemeConfig.isNavTextNormal()) {
                tvTitle.setText(mLoginThemeConfig.getNavWebViewText());
            } else {
                tvTitle.setText(getIntent().getStringExtra("web_title_name"));
            }
            tvTitle.setTextColor(mLoginThemeConfig.getNavWebViewTextColor());
            tvTitle.setTextSize(mLoginThemeConfig.getNavWebViewTextSize());

            RelativeLayout rlTop = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_layout"));
            // A hidden bar skips colour and height setup entirely; otherwise the colour is applied
            // first so that a transparent bar can set the alpha of that same background drawable
            // to 0.
            if (mLoginThemeConfig.isAuthNavGone()) {
                rlTop.setVisibility(View.GONE);
            } else {
                rlTop.setBackgroundColor(mLoginThemeConfig.getNavColor());
                if (mLoginThemeConfig.isAuthNavTransparent()) {
                    rlTop.getBackground().setAlpha(0);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(mLoginThemeConfig.getAuthNavHeight());
                rlTop.setLayoutParams(layoutParams);
            }

            ImageButton btn_back = (ImageButton) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_nav_iv"));
            // The button background is cleared so only the theme image shows; width, height and
            // left offset are theme values in dp converted to pixels, and the button is centred
            // vertically in the bar.
            btn_back.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
            params.width = DensityUtils.dip2px(mLoginThemeConfig.getReturnImgWidth());
            params.height = DensityUtils.dip2px(mLoginThemeConfig.getReturnImgHeight());
            params.leftMargin = DensityUtils.dip2px(mLoginThemeConfig.getReturnImgOffsetX());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            btn_back.setLayoutParams(params);
            btn_back.setImageResource(ResourceUtils.getDrawableId(mContext,mLoginThemeConfig.getNavReturnImgPath()));
            btn_back.setOnClickListener(new BackButtonListener(this));

            mWb_layout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_web_bg_layout"));
            mWb_layout.setBackgroundResource(ResourceUtils.getDrawableId(mContext,mLoginThemeConfig.getAuthBGImgPath()));
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            finish();
        }
    }

    /**
     * 加载url
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        try {
            mWebView = (WebView) findViewById(ResourceUtils.getId(mContext, "unicom_one_login_web"));
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);
            // A plain WebChromeClient is attached, while page navigation goes through
            // AgreementWebViewClient, which is given this activity.
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new AgreementWebViewClient(this));

            // The URL comes only from the web_intent extra; unlike initView, a failure here
            // finishes the activity without logging.
            String url = getIntent().getStringExtra("web_intent");
            mWebView.loadUrl(url);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent bars are requested before setContentView; onStart adds the same flags again
        // and may clear them in favour of theme colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        mContext = this;
        try {
            // finish() called inside initView does not leave this block, so loadWebView still runs
            // after a styling failure.
            setContentView(ResourceUtils.getLayoutId(this, "unicom_activity_one_login_web"));
            mLoginThemeConfig = LoginThemeManager.getInstance().getThemeConfig();
            initView();
            loadWebView();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Detaches the WebView from its parent before destroying it; if mWebView is null
            // because loadWebView failed, the exception is swallowed and super.onDestroy still
            // runs.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field makes onKeyDown skip WebView history for any key event that
            // arrives after destruction.
            mWebView = null;
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back first walks WebView history; only with no history left does it finish, and only
            // on the first event of a press (repeat count 0), so holding the key does not call
            // finish repeatedly.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                finish();
            }

            // Every key code reaches this return, so keys other than back are also reported as
            // handled here.
            return true;
        } catch (Exception e) {
            // Default key handling is used only when something above throws.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A theme colour of 0 keeps the translucent bar set in onCreate; any non-zero colour
        // clears that flag, turns on system bar background drawing and paints the bar, e.g. a
        // status colour of 0 with a non-zero navigation colour paints only the navigation bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (mLoginThemeConfig.getStatusBarColor() != 0) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(mLoginThemeConfig.getStatusBarColor());
                }

                if (mLoginThemeConfig.getNavigationBarColor() != 0) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.setNavigationBarColor(mLoginThemeConfig.getNavigationBarColor());
                }
            }

            // setSystemUiVisibility replaces the whole flag set, so either branch overwrites any
            // visibility flags set earlier on the decor view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mLoginThemeConfig.isLightColor()) {
                    // 将状态栏变成亮色（状态栏图标变成深色）
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // 恢复默认状态栏样式（状态栏图标为浅色）
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }
}
