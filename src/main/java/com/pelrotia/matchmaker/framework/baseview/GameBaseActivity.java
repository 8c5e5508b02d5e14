/*
 * Base activity that adds a message handler, a lazily built permission checker, toast and start
 * helpers, and a bold toolbar title. The handler holds the activity only weakly and forwards each
 * message to onHandleMessage while the activity is still reachable. onDestroy clears the handler's
 * pending work. Permission results reach the checker only after getPermissionHelper has created
 * it. finish always dismisses the shared loading dialog first.
 */
package com.pelrotia.matchmaker.framework.baseview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.permission.PermissionChecker;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class GameBaseActivity extends BaseActivity {

    /**
     * Public so other code can post to it; every message it handles ends in onHandleMessage.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    private PermissionChecker permissionHelper;

    /**
     * Gets the permissionHelper.
     *
     * @return the permissionHelper
     */
    public PermissionChecker getPermissionHelper() {
        // Created on first use; until then onRequestPermissionsResult skips it.
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(getBaseActivity());
        }
        return permissionHelper;
    }

    /**
     * The default only logs; subclasses override it to act on messages posted to handler.
     */
    protected void onHandleMessage(Message msg) {
        MDLog.i("handleMessage", "handleMessage");
    }

    @Override
    protected boolean useCustomStatusBar() {
        return false;
    }

    /**
     * On Lollipop and later, content is laid out under a transparent status bar. Older versions
     * set the translucent-status flag instead.
     */
    protected void applyStatusBarStyle() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 在屏幕可以全屏显示的基础上，设置statusBar
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);

        }

    }

    /**
     * Show a message prompt in a Toast
     *
     * @param msg message string
     */
    public void showToast(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * flags is passed as the request code of startActivityForResult. Returns false, after printing
     * the trace, when the start throws, for example when no activity matches the intent.
     */
    public boolean startActivitySafely(Intent intent, int flags) {
        try {
            startActivityForResult(intent, flags);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.status_bar_color_light);
    }

    public static class ActivityHandler extends Handler {
        private WeakReference<GameBaseActivity> mActivity;

        public ActivityHandler(GameBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null)    //if object has been recycled , then window and context be null too;
            {
                return;
            }
            mActivity.get().onHandleMessage(msg);
        }
    }

    @Override
    public void finish() {
        // Closes the loading dialog whenever this screen finishes, before the framework finish
        // runs.
        LoadingDialog.dismissLoading();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every queued message and runnable, so none reaches onHandleMessage
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper!= null) {
            // Only the request code and grant results are forwarded; the permission names are not
            // passed on.
            permissionHelper.handlePermissionResult(requestCode, grantResults);
        }
    }

    @Override
    public void setTitle(int title) {
        // The title view comes from another package's R class. Without that view the call does
        // nothing, and super.setTitle is not called either.
        TextView tvTitle = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {

        TextView tvTitle = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Shows or hides the shadow line under the toolbar; does nothing without a toolbar.
     */
    public void setTitleDividerVisible(boolean visible) {
        if (getToolbar() != null) {
            // The elevation is one dp in pixels, or 0 to hide the shadow. For example, at density
            // 3.0 it is 3.0 px.
            androidx.core.view.ViewCompat.setElevation(getToolbar(), visible ? getResources().getDisplayMetrics().density : 0f);
        }
    }
}
