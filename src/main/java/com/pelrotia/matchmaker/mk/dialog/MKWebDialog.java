/*
 * Shows a web page inside a Dialog built only through WebDialogBuilder. The builder creates the
 * dialog with a theme, requests no title, sets the content view and layout params, and then calls
 * init. init finds the views, sets up the close button, attaches a DialogWebCallbacks bridge and
 * an MKWebLoadListener to the MKWebView, and sizes the window. Each show() reloads the url and
 * notifies listeners; dismissals and page load errors also reach the listeners. The hosting
 * Activity is held weakly, and show() does nothing once it has been collected.
 */
package com.pelrotia.matchmaker.mk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.mk.BaseWebActivity;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.base.ui.b_2;
import talvetra.com.mklibrary.core.m.d_2;
import talvetra.com.mklibrary.core.r.e_2;
import talvetra.com.mklibrary.core.r.f_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * mk dialog
 *
 */
public class MKWebDialog extends Dialog {

    /**
     * 弹窗显示、关闭和页面加载出错的监听器
     */
    public interface MKWebDialogListener {

        /**
         * 页面加载出错
         *
         * @param failingUrl 出现网络错误的Url地址
         * @param errorCode  错误码
         * @param description 错误信息
         */
        void onError(int errorCode, String description, String failingUrl);

        /**
         * Called after each dismiss() that completes without throwing, whether it came from the
         * close button or from the bridge.
         */
        void onDismissed();

        /**
         * Called on every show(), after the url reload has been started.
         */
        void onShown();
    }

    /**
     * Null when the layout has no mk_dialog_webview; every use checks for null.
     */
    private MKWebView webView;

    /**
     * Weak reference to the host. show() refuses to display once it is cleared, and loadPage and
     * showLoading read the Activity from it.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Read only once, by init, which uses only width and height. Values set after build()
     * therefore do not resize the window.
     */
    private ViewGroup.LayoutParams layoutParams;

    private ImageView closeButton;
    private View closeBackground;
    /**
     * Drives the visibility of both closeButton and closeBackground through updateCloseButton.
     */
    private boolean showCloseButton = true;

    private String url;

    private View loadingView;

    /**
     * Created lazily by addListener, so it stays null until the first listener arrives; the notify
     * methods allow for that.
     */
    private ArrayList<MKWebDialogListener> listeners;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                intent.getAction();
            }
        }
    };

    protected void setExtraItems(@NonNull List<d_2> source) {

    }

    public static class WebDialogBuilder {
        private Activity activity;
        private int layoutRes = R.layout.mk_web_dialog;
        private ViewGroup.LayoutParams layoutParams;
        private String url;
        private boolean closeable = true;
        private int closeIconRes = R.drawable.hani_screen_recoder_share_close;
        /**
         * -1 means unset; buildWithTheme then substitutes 7dp converted to pixels and stores the
         * result here.
         */
        private int cornerRadius = -1;

        public WebDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public WebDialogBuilder setLayout(@LayoutRes int resLayout) {
            this.layoutRes = resLayout;
            return this;
        }

        public WebDialogBuilder setLayoutParams(ViewGroup.LayoutParams params) {
            this.layoutParams = params;
            return this;
        }

        /**
         * 设置url
         */
        public WebDialogBuilder setUrl(String url) {
            this.url = url;
            Log4Android.j().c("mira----setLoadUrl " + url);
            return this;
        }

        public WebDialogBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * The icon is replaced only for a positive resource id while the button is visible. Hiding
         * the button keeps the previous icon.
         */
        public WebDialogBuilder setCloseButton(boolean visable, @DrawableRes int iconRes) {
            this.closeable = visable;
            if (iconRes > 0 && visable) {
                this.closeIconRes = iconRes;
            }
            return this;
        }

        public MKWebDialog build() {
            return buildWithTheme(R.style.CardDialog);
        }

        /**
         * -1 selects CardDialog. The order matters: requestWindowFeature must come before
         * setContentView, which Android enforces, and layout params must be stored before init
         * reads them. Example: at a display density of 3.0 the default corner radius is round(7 ×
         * 3) = 21 px.
         */
        public MKWebDialog buildWithTheme(@StyleRes int theme) {
            if (theme == -1) {
                theme = R.style.CardDialog;
            }
            MKWebDialog dialog = new MKWebDialog(activity, theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutRes);
            dialog.setLayoutParams(layoutParams);
            if (cornerRadius < 0) {
                cornerRadius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, activity.getResources().getDisplayMetrics()));
            }
            dialog.init(url, closeable, closeIconRes, cornerRadius);
            return dialog;
        }
    }

    public void setCloseButtonVisible(boolean visible) {
        showCloseButton = visible;
        updateCloseButton();
    }

    /**
     * Runs once from the builder after setContentView, so findViewById sees the inflated layout.
     * Any view missing from a custom layout stays null, and its steps are skipped.
     */
    private void init(String url, boolean closeable, @DrawableRes int icon, int cornerRadius) {
        this.webView = findViewById(R.id.mk_dialog_webview);
        this.closeButton = findViewById(R.id.mk_dialog_close_button);
        this.closeBackground = findViewById(R.id.mk_dialog_close_bg);
        this.loadingView = findViewById(R.id.mk_dialog_loading);
        if (icon > 0 && closeButton != null) {
            closeButton.setImageResource(icon);
        }
        this.showCloseButton = closeable;
        this.url = url;
        updateCloseButton();

        loadPage(cornerRadius);

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        FrameLayout container = findViewById(R.id.mk_dialog_webview_container);
        // Explicit params give the window their size and center it, and the container and web view
        // are stretched to match the parent. Example: width 900 and height 1200 make a 900×1200
        // window.
        if (layoutParams != null) {
            getWindow().setLayout(layoutParams.width, layoutParams.height);
            getWindow().setGravity(Gravity.CENTER);
            if (container != null) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            if (webView != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }

        // Outside touches do not close the dialog; it closes through the close button, the back
        // key, or p() and v() on the bridge.
        setCanceledOnTouchOutside(false);
    }

    private void updateCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
        if (closeBackground != null) {
            closeBackground.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Does nothing without a web view. The bridge receives the Activity and web view through y,
     * then a user-agent string prefixed with "momoPopup/" and the url through r. A radius of 0 or
     * less skips setRoundCorner.
     */
    private void loadPage(int cornerRadius) {
        if (webView == null) {
            return;
        }
        bridge = new DialogWebCallbacks();
        bridge.y(activityRef.get(), webView);
        bridge.r("momoPopup/" + AppEnv.getKitUserAgent(), this.url);
        webView.setMKWebLoadListener(new MKWebLoadListener(bridge));

        configureWebView();
        if (cornerRadius > 0) {
            webView.setRoundCorner(cornerRadius);
        }
    }

    private DialogWebCallbacks bridge;

    private void configureWebView() {
    }

    /**
     * Listeners are called in the order they were added. Because the list is iterated directly, a
     * callback must not add or remove listeners.
     */
    private void notifyError(int errorCode, String description, String failingUrl) {
        if (listeners != null && listeners.size() > 0) {
            for (MKWebDialogListener listener : listeners) {
                listener.onError(errorCode, description, failingUrl);
            }
        }
    }

    private void notifyDismissed() {
        if (listeners != null && listeners.size() > 0) {
            for (MKWebDialogListener listener : listeners) {
                listener.onDismissed();
            }
        }
    }

    private void notifyShown() {
        if (listeners != null && listeners.size() > 0) {
            for (MKWebDialogListener listener : listeners) {
                listener.onShown();
            }
        }
    }

    /**
     * Returns false for null or for a listener already present by equals, and true when the
     * listener is added.
     */
    public boolean addListener(MKWebDialogListener listener) {
        if (listener == null) {
            return false;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (this.listeners.contains(listener)) {
            return false;
        }
        this.listeners.add(listener);
        return true;
    }

    public void removeListener(MKWebDialogListener listener) {
        if (this.listeners != null && this.listeners.size() > 0) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Runs once the dialog window is detached, for example after dismiss, and then calls
     * webView.M0() if there is a web view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log4Android.j().c("mira-----onDetachedFromWindow 销毁Dialog");
        if (webView != null) {
            webView.M0();
        }
    }

    /**
     * Returns the url it loaded, or null when there is no url or no web view. show() calls it
     * every time, so each display starts a fresh load.
     */
    public String reloadUrl() {
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
            return url;
        }
        return null;
    }

    /**
     * Private, so instances come only from WebDialogBuilder, which also performs the required
     * init.
     */
    private MKWebDialog(Activity activity, @StyleRes int theme) {
        super(activity, theme);
        activityRef = new WeakReference<Activity>(activity);
    }

    private boolean isActivityGone() {
        return activityRef == null || activityRef.get() == null;
    }

    @Override
    public void show() {
        // A collected Activity leaves the dialog hidden, and no reload or onShown follows.
        if (isActivityGone()) {
            Log4Android.j().c("mira-----MKDialog---activity is recycled");
            return;
        }
        // The window is shown first, then the load starts, then listeners are told.
        super.show();
        reloadUrl();
        notifyShown();
    }

    @Override
    public void dismiss() {
        // Anything thrown by super.dismiss() is logged and swallowed. In that case listeners are
        // not notified.
        try {
            super.dismiss();
            notifyDismissed();
        } catch (Throwable e) {
            Log4Android.j().g(e);
        }
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Starts the animation only when the view becomes visible, so repeated g calls do not restart
     * it.
     */
    private void showLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(AnimationUtils.loadAnimation(activityRef.get(), R.anim.loading));
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the loading view keeps its space in the layout.
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.clearAnimation();
            if (loadingView.getVisibility() != View.INVISIBLE) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each override calls the superclass first. g shows the loading view, f hides it, e notifies
     * listeners with the error arguments and hides it, and h adds nothing.
     */
    private class MKWebLoadListener extends b_2.c_2 {

        MKWebLoadListener(b_2 bridge) {
            super(bridge);
        }

        @Override
        public void e(WebView view, int errorCode, String description, String failingUrl) {
            super.e(view, errorCode, description, failingUrl);
            notifyError(errorCode, description, failingUrl);
            hideLoading();
        }

        @Override
        public void f(WebView view, String url) {
            super.f(view, url);
            hideLoading();
        }

        @Override
        public void g(WebView view, String url, Bitmap favicon) {
            super.g(view, url, favicon);
            showLoading();
        }

        @Override
        public void h(WebView view, int newProgress) {
            super.h(view, newProgress);

        }
    }

    /**
     * s, w, l, o, k and q are overridden with empty bodies, so those calls do nothing inside the
     * dialog. p and v close it only while it is showing.
     */
    private class DialogWebCallbacks extends BaseWebActivity {

        @Override
        public void s(String title) {

        }

        @Override
        public void w(e_2 v) {

        }
        
        @Override
        public void l() {

        }

        @Override
        public void o(boolean show) {

        }

        @Override
        public void p() {
            if (MKWebDialog.this.isShowing()) {
                MKWebDialog.this.dismiss();
            }
        }

        /**
         * super.v() runs before the dialog is dismissed.
         */
        @Override
        public void v() {
            super.v();
            if (MKWebDialog.this.isShowing()) {
                MKWebDialog.this.dismiss();
            }
        }

        @Override
        public void k(f_2 v) {

        }

        @Override
        public void q() {

        }
    }
}
