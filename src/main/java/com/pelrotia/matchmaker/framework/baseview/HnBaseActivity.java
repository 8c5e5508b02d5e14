/*
 * Each show call builds a new EmptyLayout and stores it in emptyLayout, replacing the stored
 * reference; only the latest one is dismissed on retry or destroy. A retry click dismisses the
 * layout and calls onRetry. init sets up the toolbar when it is enabled. Handler messages are
 * routed through onHandleMessage to handleMessage. The loading helpers all go through the shared
 * LoadingDialog.
 */
package com.pelrotia.matchmaker.framework.baseview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.emplylayout.EmptyLayout;

/**
 * Activity base that shows overlay or retry layouts over a target view; subclasses implement
 * onRetry or reloadData.
 */
public abstract class HnBaseActivity extends GameBaseActivity {
    private EmptyLayout emptyLayout;
    /**
     * Navigation icon saved by setBackButtonVisible(false) so that showing the button can restore
     * it.
     */
    private Drawable hiddenNavigationIcon;

    protected void dismissLoading() {
        LoadingDialog.dismissLoading();

    }
    /**
     * Like applyStatusBarStyle, but it also makes the navigation bar translucent and then white on
     * Lollipop and later. Below KitKat nothing changes.
     */
    protected void setupStatusBar2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attrs);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
    }

    /**
     * -1 stands for no image resource and "" for no message; both reach the builder unchanged.
     */
    protected void showLayoutView(View view) {
        showLayoutInternal(view, -1, "", null);
    }

    protected void showLayoutViewWithId(View view,int resourceId) {
        showLayoutInternal(view, resourceId, "", null);
    }

    protected void showLayoutViewWithText(View view,int resourceId, String message) {
        showLayoutInternal(view, resourceId, message, null);
    }

    /**
     * Built without a retry listener; show() displays the plain overlay over view.
     */
    protected void showLayoutInternal(View view, int resourceId, String message, View customView){
        emptyLayout = new EmptyLayout.Builder(this)
                .setTarget(view)
                .setMessage(message)
                .setImage(resourceId)
                .setCustomView(customView)
                .setEnabled(true)
                .build();
        emptyLayout.show();
    }

    protected void showLayoutWithMessage(View view,String message) {
        showLayoutInternal(view, -1, message, null);
    }

    protected void showEmptyLayout(View view) {
        showEmptyLayoutInternal(view, -1, "", null);
    }

    protected void showEmptyLayoutWithId(View view,int resourceId) {
        showEmptyLayoutInternal(view, resourceId, "", null);
    }

    protected void showEmptyLayoutInternal(View view, int resourceId, String message,View customView) {
        emptyLayout = new EmptyLayout.Builder(this)
                .setTarget(view)
                .setEnabled(true)
                .setOnRetryListener(new EmptyLayout.Listener() {
                    @Override
                    public void onRetryClick() {
                        // The layout is dismissed and cleared before onRetry runs, so a layout
                        // shown by onRetry is not dismissed afterwards.
                        if (emptyLayout != null) {
                            emptyLayout.dismiss();
                            emptyLayout = null;
                        }
                        onRetry();
                    }
                })
                .setRetryMessage(message)
                .setRetryImage(resourceId)
                .setCustomView(customView)
                .build();
        emptyLayout.showWithRetry();
    }

    /**
     * Subclasses override either onRetry or reloadData; by default a retry reloads the data.
     */
    protected void onRetry() {
        reloadData();
    }

    protected void reloadData() {
    }

    /**
     * Runs from init after setContentView; a screen with its own title bar overrides it to skip
     * the toolbar.
     */
    protected void setupTitleBar() {
        // Only reached when isToolbarEnabled is true.
        initToolbar();
    }

    @Override
    protected void init() {
        if (isToolbarEnabled()) {
            setupTitleBar();
        }
    }

    protected void setTitleBarEnabled(boolean enabled) {
        if (getToolbar() != null) {
            // GONE rather than INVISIBLE, so a hidden toolbar also gives up its space.
            getToolbar().setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected void setBackButtonVisible(boolean visible) {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        // The icon comes from the layout, so it is kept while hidden and put back when shown.
        if (!visible) {
            // Only a non-null icon is saved, so hiding twice keeps the first icon instead of
            // overwriting it with null.
            if (toolbar.getNavigationIcon() != null) {
                hiddenNavigationIcon = toolbar.getNavigationIcon();
            }
            toolbar.setNavigationIcon(null);
        } else if (hiddenNavigationIcon != null) {
            // If the button is shown before any hide, nothing is saved and the toolbar stays as it
            // is.
            toolbar.setNavigationIcon(hiddenNavigationIcon);
        }
    }

    protected void setCommonRightButtonEnable(boolean enable) {
        // Menu view from the other R class; if it is absent the call is ignored.
        View menu = findViewById(com.pelrotia.xintian.R.id.toolbar_menu);
        if (menu != null) {
            menu.setEnabled(enable);
        }
    }

    protected void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    protected void showLoading() {
        LoadingDialog.showLoading(this);
    }

    /**
     * Messages of the activity handler arrive here unless a subclass overrides onHandleMessage.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        handleMessage(msg);
    }

    protected void handleMessage(Message msg) {
    }

    protected void showEmptyLayoutWithMessage(View view,String message) {
        showEmptyLayoutInternal(view, -1, message, null);
    }

    protected void cancelLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    protected void onDestroy() {
        // The overlay is dismissed before the base destroy runs, so it does not stay attached to
        // the target view.
        if (emptyLayout != null) {
            emptyLayout.dismiss();
            emptyLayout = null;
        }
        super.onDestroy();
    }
}
