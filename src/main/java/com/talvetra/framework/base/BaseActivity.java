/*
 * Base activity that adds bookkeeping on top of BaseToolbarActivity. Intents launched through its
 * start methods are tagged with a source name under SOURCE_FROM_KEY, and onCreate reads that tag
 * back into sourceFrom. findViewById results are cached through weak references, and one tracked
 * dialog is kept. Resumed, destroyed and page-ready flags are kept in step with lifecycle
 * callbacks. Several framework calls (finish, onBackPressed, onSaveInstanceState,
 * unregisterReceiver) are wrapped so their exceptions are logged or ignored instead of
 * propagating. Subclasses hook in through onPageReady, getSourceSuffix and setHuaweiTouchFix.
 */
package com.talvetra.framework.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmstatistics.event.BaseEvent;
import com.talvetra.mmstatistics.event.PVEvent;
import com.talvetra.mmutil.DeviceInfo;
import com.talvetra.mmutil.WeakHandler;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.tip.TipManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends BaseToolbarActivity implements PageNameProvider, PVEvent.PageInfoProvider {
    public static final String SOURCE_FROM_KEY = "afrom";
    public static final String SOURCE_DATA_KEY = "KEY_SOURCE_DATA";
    public static final String SOURCE_FROM_NAME_KEY = "afromname";
    public static final String SOURCE_EXTRA_KEY = "KEY_SOURCE_EXTRA";
    public static final String WEB_SOURCE_KEY = "KEY_WEB_SOURCE";
    /**
     * Built on ActivityHandler, so messages are dropped once the activity it refers to is no
     * longer reachable.
     */
    protected ActivityHandler activityHandler = new ActivityHandler(this);
    /**
     * Keys are view ids; weak values let a view that nothing else holds be collected, after which
     * its entry reads empty and the next lookup goes back to the view tree.
     */
    private HashMap<Integer, WeakReference<View>> viewCache = new HashMap<Integer, WeakReference<View>>();
    private Dialog loadingDialog;
    private boolean resumed;
    /**
     * activity来源
     */
    private String sourceFrom = "";
    /**
     * Set at the start of onDestroy and folded into isFinishing and isDestroyed, so both report
     * true from then on.
     */
    private boolean destroyed;
    /**
     * Stays false until the task posted in onPostCreate has finished running onPageReady.
     */
    private boolean pageReady;
    private Log4Android logger = Log4Android.getInstance();
    private boolean huaweiTouchFix;

    /**
     * 是否在华为(Android P及以上)设备上只分发单指触摸事件
     */
    protected void setHuaweiTouchFix(boolean huaweiTouchFix) {
        this.huaweiTouchFix = huaweiTouchFix;
    }

    /**
     * 显示对话框，会先关闭已显示的对话框
     */
    public synchronized void showDialog(Dialog dialog) {
        // Closing the old dialog first keeps loadingDialog on the one dialog being tracked; the
        // new dialog is recorded even when the activity is finishing and show is skipped.
        dismissDialog();
        this.loadingDialog = dialog;
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Throwable e) {

        }
    }

    public final void startActivityWithSource(Intent intent, String name) {
        startActivityWithSourceName(intent, -1, name);
    }

    @SuppressLint("NewApi")
    public void startActivityInternal(Intent intent, int requestCode, Bundle options, String name) {

        // With no name given, the launching class name is used, and getSourceSuffix is appended to
        // whichever name applies.
        if (TextUtils.isEmpty(name)) {
            name = getClass().getName();
        }
        name += getSourceSuffix();
        // 若已存在来源，沿用老的
        if (TextUtils.isEmpty(intent.getStringExtra(SOURCE_FROM_KEY))) {
            intent.putExtra(SOURCE_FROM_KEY, name);
        }

        // This calls super, not this, because both startActivityForResult overloads route back
        // into this method and would recurse; before Jelly Bean the options Bundle is dropped.
        if (DeviceInfo.isJellyBeanOrLater()) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityWithSourceName(Intent intent, int requestCode, String name) {
        startActivityInternal(intent, requestCode, null, name);
    }

    @Nullable
    @Override
    public BaseEvent.PagePath getPVEventInfo() {
        return new BaseEvent.PagePath(getClass().getSimpleName(), null, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (huaweiTouchFix
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && "huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            // On a matching device any event with more than one pointer gets false and never
            // reaches the views.
            return ev.getPointerCount() == 1 && super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View targetView = null;
        View cacheView = null;
        // A cleared weak reference counts as a miss and falls through to a real lookup.
        if (viewCache.get(Integer.valueOf(id)) != null) {
            cacheView = viewCache.get(Integer.valueOf(id)).get();
        }

        if (cacheView != null) {
            targetView = cacheView;
        } else {
            targetView = super.findViewById(id);
            // 不需要缓存ViewStub，因为通过ViewStub.inflate返回的是展开后的view，而ViewStub自身为null
            if (!(targetView instanceof ViewStub)) {
                // A lookup that finds nothing stores an empty reference, which just leads to
                // another lookup next time.
                viewCache.put(Integer.valueOf(id), new WeakReference<View>(targetView));
            }
        }
        return (T) targetView;
    }

    @Override
    public void finish() {
        // The record is removed before finishing, so it is gone even if super.finish then throws.
        StepMonitor.removeActivityRecord(this);
        try {
            super.finish();
        } catch (Exception e) {
            if (AppContextHolder.debuggable) {
                ToastUtil.show("关闭Activity出错了！");
            }
            MDLog.printErrStackTrace("COMMON", e);
        }
    }

    @Override
    public boolean isDestroyed() {
        // True as soon as finish has begun, not only after onDestroy.
        return isFinishing() || destroyed;
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing() || this.destroyed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // 忽略 super.onBackPressed() 抛出的 IllegalStateException
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageReady = false;
        try {
            // getStringExtra returns null when the launcher set no source, so sourceFrom can be
            // null here despite its empty-string default.
            sourceFrom = getIntent().getStringExtra(SOURCE_FROM_KEY);
        } catch (Exception e) {
            // ignore..
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything checking isFinishing during teardown already
        // sees true; a showing dialog is cancelled so it does not stay attached to the closing
        // window.
        destroyed = true;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        super.onDestroy();

        TipManager.releaseFor(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Posted to the content view so onPageReady runs later on the UI thread, after the
        // creation callbacks return, and is skipped if the activity finished meanwhile.
        getWindow().findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                onPageReady();
                // Set only after onPageReady returns, so isPageReady reads false while onPageReady
                // runs.
                pageReady = true;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 将当前的Activity的状态保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable e) {
            logger.error(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * <pre>
     * 清除View的缓存，如果调用了View v = findViewById(R.id.xxxx)，R.id.xxxx对应的view被缓存起来了，
     * 如果需要释放这个View,可以调用 removeCachedView(R.id.xxxx)的方法清除这个缓存。
     * 这样View既可以被垃圾收集起来了
     *
     * </pre>
     *
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * 消失dialog
     */
    public synchronized void dismissDialog() {
        try {
            // Only a showing dialog in a live activity is dismissed and forgotten; otherwise the
            // reference is left as it is.
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable e) {
            Log4Android.getInstance().error(e);
        }
    }

    protected View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.hideInputMethod(getBaseActivity());
                BaseActivity.this.onBackPressed();
            }
        };
    }

    /**
     * 获取 activity来源
     *
     * @return sourceFrom
     */
    public String getSourceFrom() {
        return sourceFrom;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Both startActivityForResult overloads are final and supply this class name as the
        // default source, so subclasses cannot skip the tagging.
        startActivityInternal(intent, requestCode, options, getClass().getName());
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        // Unlike startActivityInternal, this overwrites any existing source with the fragment's
        // class name.
        intent.putExtra(BaseActivity.SOURCE_FROM_KEY, fragment.getClass().getName());
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    public Object getPageId() {
        // Class name plus the hex hashCode, giving an id such as "….MainActivity@1b6d3586" that
        // differs between instances of the same page.
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Null is ignored; a receiver that is not registered, which the framework rejects with an
        // exception, is logged instead of crashing the caller.
        if (receiver == null) {
            return;
        }

        try {
            super.unregisterReceiver(receiver);
        } catch (Exception ex) {
            Log4Android.getInstance().error(ex);
        }
    }

    /**
     * 判断当前是否有dialog正在展示
     */
    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing() && !isFinishing();
    }

    protected final boolean isPageReady() {
        return pageReady;
    }

    /**
     * 在onPageReady中, 避免耗时过长的同步调用
     */
    protected void onPageReady() {

    }

    protected void onPageVisibilityChanged(boolean visible) {

    }

    /**
     * 移除view缓存
     *
     * @param id
     * @return view
     */
    public View removeCachedView(int id) {
        WeakReference<View> vf = viewCache.remove(id);
        // Null both when the id was never cached and when the view has already been collected.
        return vf == null ? null : vf.get();
    }

    /**
     * 标准化Activity的from-Statistics
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        startActivityInternal(intent, requestCode, null, getClass().getName());
    }

    protected String getSourceSuffix() {
        return "";
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    /**
     * 获取当前的activity
     */
    public BaseActivity getBaseActivity() {
        return this;
    }

    public BaseActivity thisActivity() {
        return this;
    }

    /**
     * 是否处于onResume与onPause之间
     */
    public boolean isForeground() {
        return resumed;
    }

    @Nullable
    @Override
    public Map<String, String> getStatParams() {
        return null;
    }

    /**
     * 页面名称
     */
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Holds the activity through WeakHandler so a queued message does not keep it alive.
     */
    public static class ActivityHandler extends WeakHandler<BaseActivity> {

        ActivityHandler(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            BaseActivity activity = getReference();
            // Messages arriving after the activity has been collected are dropped before normal
            // handling.
            if (activity == null) {
                return;
            }
            super.dispatchMessage(msg);
        }
    }
}
