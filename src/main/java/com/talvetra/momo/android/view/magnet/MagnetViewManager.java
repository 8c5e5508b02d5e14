/*
 * Keeps one process-wide floating channel entry and moves it between the content layouts of
 * activities. The channel name, icon, deep link, log id and listener are cached here. show creates
 * the ChannelMagnetView once from those values, and each setter also pushes its value to the live
 * view. attach and attachTo record the target FrameLayout and move the view into it, detach and
 * detachFrom take it out, and remove drops the view so that a later show rebuilds it.
 * scheduleDismiss can start a timer that marks the manager expired, after which attach, show and
 * detach do nothing.
 */
package com.talvetra.momo.android.view.magnet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ThreadUtils;

/**
 * 悬浮工具类
 *
 * 可以在任何UI界面展示一个漂浮在最上层的频道入口，可以拖动位置，可以点击进入频道
 */
public class MagnetViewManager implements MagnetController {

    private ChannelMagnetView magnetView;
    /**
     * The layout the view should live in. It may be set before the view exists, so that createView
     * can add the view there.
     */
    private FrameLayout container;
    private Bitmap icon;
    private String channelName;
    private String deepLink;
    private String logId;
    private MagnetViewListener listener;
    /**
     * Set by the dismiss timer and cleared only by scheduleDismiss; while it is true, attach, show
     * and detach return at once.
     */
    private boolean expired;

    private static volatile MagnetViewManager instance;

    private MagnetViewManager() {

    }

    private void addToContainer(ChannelMagnetView view) {
        if (this.container == null) {
            return;
        }
        container.addView(view);
    }

    private void createView(Context context) {

        // The lock stops two callers from both creating a view; once a view exists, later calls
        // change nothing.
        synchronized (this) {
            if (this.magnetView != null) {
                return;
            }
            magnetView = new ChannelMagnetView(context.getApplicationContext());
            magnetView.setLayoutParams(buildLayoutParams());
            magnetView.setChannelName(channelName);
            magnetView.setIconImage(icon);
            magnetView.setMagnetViewListener(listener);
            magnetView.setLogId(logId);
            magnetView.setChannelDeepLink(deepLink);
            // The view is added only if a container was remembered earlier; otherwise a later
            // attach places it.
            addToContainer(magnetView);
        }
    }

    public static MagnetViewManager getInstance() {

        // Double-checked locking; volatile on instance makes the fully built object visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (MagnetViewManager.class) {
                if (instance == null) {
                    instance = new MagnetViewManager();
                }
            }
        }

        return instance;
    }

    private FrameLayout findContentLayout(Activity context) {
        if (context == null) {
            return null;
        }
        try {
            // A content view that is not a FrameLayout fails the cast, and the exception is caught
            // so null is returned; attachTo then only clears the remembered container.
            return (FrameLayout) context.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 位置即将显示在左下角
     */
    private FrameLayout.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        // The view starts at bottom-start, 140 dp above the parent's bottom, and dragging moves it
        // from there.
        params.setMargins(0, 0, 0, DisplayUtils.dpToPx(140.0F));
        return params;
    }

    private String taskTag() {
        // The class name plus the hex hash gives this instance its own tag for the dismiss timer.
        return MagnetViewManager.class.getName() + '@' + Integer.toHexString(hashCode());
    }

    private boolean isBlockedActivity(Activity activity) {
        // Activities of this one class are ignored by attach, show and detach.
        if (activity.getClass().getName().equals("com.talvetra.momo.common.activity.ToastPermissionDialogActivity")) {
            return true;
        }

        return false;
    }

    private void removeAndDestroy() {
        // destroy then runs on the same view to cancel its pending clamp tasks and remove its
        // layout listener.
        remove();

        if (magnetView != null) {
            magnetView.destroy();
        }
    }

    @Override
    public ChannelMagnetView getView() {
        return magnetView;
    }

    @Override
    public MagnetViewManager attach(Activity activity) {
        if (this.expired) {
            return this;
        }
        if (isBlockedActivity(activity)) {
            return this;
        }
        return attachTo(findContentLayout(activity));
    }

    @Override
    public MagnetViewManager show(Activity activity) {
        if (this.expired) {
            return this;
        }
        if (isBlockedActivity(activity)) {
            return this;
        }
        createView(activity);
        return this;
    }

    @Override
    public MagnetViewManager attachTo(FrameLayout container) {
        // With no view yet, only the container is remembered, so createView adds the view there
        // later; a null container clears what was remembered.
        if (container == null || magnetView == null) {
            this.container = container;
        } else {
            if (magnetView.getParent() == container) {
                return this;
            }
            // The view is moved out of the previously remembered container before it is added to
            // the new one.
            if (this.container != null && magnetView.getParent() == this.container) {
                this.container.removeView(magnetView);
            }
            this.container = container;
            if (magnetView.getParent() == null) {
                container.addView(magnetView);
            }
        }

        return this;
    }


    @Override
    public MagnetViewManager detachFrom(FrameLayout container) {
        // Removal needs the view to be attached to a window, and the remembered container is
        // cleared only when it is the one passed in.
        if (magnetView != null && container != null && ViewCompat.isAttachedToWindow(magnetView)) {
            container.removeView(magnetView);
        }
        if (this.container == container) {
            this.container = null;
        }

        return this;
    }

    @Override
    public MagnetViewManager detach(Activity activity) {
        if (this.expired) {
            return this;
        }
        if (isBlockedActivity(activity)) {
            return this;
        }
        return detachFrom(findContentLayout(activity));
    }

    @Override
    public MagnetViewManager setIcon(Bitmap icon) {
        this.icon = icon;
        // The icon is cached so that a view created later by show picks it up too.
        if (magnetView != null) {
            magnetView.setIconImage(this.icon);
        }

        return this;
    }


    @Override
    public MagnetViewManager setLayoutParams2(ViewGroup.LayoutParams params) {
        if (magnetView != null) {
            magnetView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public MagnetViewManager remove() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // magnetView is read inside the Runnable, so this is whichever view is current
                // when the Runnable runs.
                if (magnetView == null) {
                    return;
                }

                if (ViewCompat.isAttachedToWindow(magnetView) && container != null) {
                    container.removeView(magnetView);
                }

                // Clearing the reference lets the next show build a new view from the cached
                // settings.
                magnetView = null;

            }
        });

        return this;
    }


    public void scheduleDismiss(int minute) {
        // Each call clears expired and cancels any earlier timer, so the newest call decides; a
        // value of 0 leaves no timer running.
        expired = false;
        ThreadUtils.cancel(taskTag());
        if (minute == 0) {
            return;
        }
        // Minutes become milliseconds, so 5 gives 300000 ms; after that delay the manager is
        // marked expired and the view is removed and destroyed.
        ThreadUtils.postDelayed(taskTag(), new Runnable() {
            @Override
            public void run() {
                expired = true;
                removeAndDestroy();
            }
        }, minute * 60 * 1000);
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
        if (magnetView != null) {
            magnetView.setChannelDeepLink(this.deepLink);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
        if (magnetView != null) {
            magnetView.setChannelName(this.channelName);
        }
    }

    public void setLogId(String logId) {
        this.logId = logId;
        if (magnetView != null) {
            magnetView.setLogId(this.logId);
        }
    }
    public void setListener(MagnetViewListener listener) {
        this.listener = listener;
        // A null listener is cached but not pushed to a live view, which keeps its previous
        // listener.
        if (magnetView != null && listener != null) {
            magnetView.setMagnetViewListener(this.listener);
        }
    }
}
