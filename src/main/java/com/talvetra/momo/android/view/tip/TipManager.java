/*
 * Keeps one tip manager per activity in a static registry and forwards every TipBuilder call to
 * the builder chosen when that entry was created. A live activity gets a TipContainer added to its
 * content frame, or to a given group, with a TipManager2 over it; an activity already finishing or
 * destroyed gets the shared EMPTY manager backed by EmptyTipBuilder. An activity's entry stays
 * until releaseFor removes it. Most setters return the manager itself, so chains stay on this
 * wrapper.
 */
package com.talvetra.momo.android.view.tip;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.app.AppEnv;
import com.talvetra.momo.android.view.popup.animation.TipAnimation;
import com.talvetra.momo.android.view.touch.ClickableTip;
import com.talvetra.momo.android.view.touch.TipBase;
import com.talvetra.momo.android.view.touch.TipClickListener;
import com.talvetra.momo.android.view.touch.TipContainer;
import com.talvetra.momo.android.view.util.ViewConsumer;

public class TipManager implements TipBuilder {
    // Returned for activities that are already finishing or destroyed
    @NonNull
    private static final TipManager EMPTY = new TipManager(EmptyTipBuilder.getInstance());
    // Managers keyed by the activity's hash code
    @NonNull
    private static final SparseArray<TipManager> managers = new SparseArray<>();
    /**
     * Fixed at construction: either a TipManager2 over a TipContainer or the EmptyTipBuilder
     * singleton.
     */
    private TipBuilder delegate;

    /**
     * Uses the window's content frame, android.R.id.content, as the group that hosts the tip
     * container.
     */
    @NonNull
    public static TipManager forActivity(@NonNull Activity activity) {
        return forActivityInGroup(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    @NonNull
    public static TipManager forActivityInGroup(@NonNull Activity activity, @NonNull ViewGroup group) {
        // The activity's hash code is the key, so repeated calls with the same activity reach the
        // same entry, and the group argument is ignored once an entry exists.
        int id = activity.hashCode();
        final TipManager manager = managers.get(id);
        if (manager != null) {
            return manager;
        } else {
            TipManager tipManager;
            // A gone activity still gets an entry, the shared EMPTY manager, so later calls for it
            // keep returning the no-op until releaseFor removes the entry.
            if (isActivityGone(activity)) {
                tipManager = EMPTY;
                if (AppEnv.isDebug) MDLog.e("TipManager", "bind a destroyed activity " + activity);
            } else {
                TipContainer tipContainer = new TipContainer(activity);
                // MATCH_PARENT in both directions makes the container fill the group, so tips can
                // be placed anywhere within it.
                group.addView(tipContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TipManager2 manager2 = new TipManager2(tipContainer);
                manager2.initStatusBarHeight(activity);
                tipManager = new TipManager(manager2);
            }
            // Registered in both branches, so a second call for the same activity never adds a
            // second container.
            managers.put(id, tipManager);
            return tipManager;
        }
    }

    public static boolean isActivityGone(@NonNull Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Only dismisses tips of a manager already registered and never creates one; a null activity
     * is ignored.
     */
    public static void dismissFor(@Nullable Activity activity) {
        if (activity == null) return;
        final int id = activity.hashCode();
        final TipBuilder builder = managers.get(id);
        if (builder != null) {
            builder.dismiss();
        }
    }

    public static void releaseFor(@Nullable Activity activity) {
        if (activity == null) return;

        final int id = activity.hashCode();
        final TipBuilder builder = managers.get(id);
        // The entry is removed before release, so a throwing release still leaves no stale entry.
        // Releasing the shared EMPTY only reaches EmptyTipBuilder.release, which does nothing, so
        // EMPTY stays usable for other activities.
        managers.delete(id);
        if (builder != null) {
            builder.release();
        }
    }

    /**
     * Private: instances come only from forActivityInGroup and the EMPTY field.
     */
    private TipManager(@NonNull TipBuilder delegate) {
        this.delegate = delegate;
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public TipBuilder setOnClickListener(View.OnClickListener listener) {
        // Unlike most setters, this returns the delegate's result, so a chain continuing from it
        // runs on the delegate rather than on this wrapper.
        return delegate.setOnClickListener(listener);
    }

    @Override
    public TipBase getTipView(View anchor) {
        return delegate.getTipView(anchor);
    }

    /**
     * The covariant TipManager return keeps chains on this wrapper, and the builder the delegate
     * returns is discarded.
     */
    @Override
    public TipManager setBackground(Drawable bg) {
        delegate.setBackground(bg);
        return this;
    }

    @Override
    public TipManager setShowArrow(boolean showArrow) {
        delegate.setShowArrow(showArrow);
        return this;
    }

    @Override
    public TipManager setOffset(int anOffset) {
        delegate.setOffset(anOffset);
        return this;
    }

    @Override
    public TipManager setAutoDismiss(boolean autoDismiss) {
        delegate.setAutoDismiss(autoDismiss);
        return this;
    }

    @Override
    public TipManager setOutsideTouchable(boolean flag) {
        delegate.setOutsideTouchable(flag);
        return this;
    }

    @Override
    public TipManager setWidth(int width) {
        delegate.setWidth(width);
        return this;
    }

    @Override
    public TipManager setPadding(int padLeft, int padTop, int padRight, int padBottom) {
        delegate.setPadding(padLeft, padTop, padRight, padBottom);
        return this;
    }

    @Override
    public TipManager setAlpha(float alpha) {
        delegate.setAlpha(alpha);
        return this;
    }

    @Override
    public TipManager setAnimator(TipAnimation animator) {
        delegate.setAnimator(animator);
        return this;
    }

    @Override
    public TipManager setBackgroundColor(int color) {
        delegate.setBackgroundColor(color);
        return this;
    }

    @Override
    public TipManager setCancelable(boolean flag) {
        delegate.setCancelable(flag);
        return this;
    }

    @Override
    public TipManager setFocusable(boolean focusable) {
        delegate.setFocusable(focusable);
        return this;
    }

    @Override
    public TipManager setAnimated(boolean animated, boolean animateIn) {
        delegate.setAnimated(animated, animateIn);
        return this;
    }

    @Override
    public TipManager setIcons(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        delegate.setIcons(left, top, right, bottom);
        return this;
    }

    @Override
    public TipManager setTextColor(int color) {
        delegate.setTextColor(color);
        return this;
    }

    @Override
    public TipManager setShadow(boolean show) {
        delegate.setShadow(show);
        return this;
    }

    @Override
    public TipBuilder setGravity(int gravity) {
        // Declared to return TipBuilder, though the value returned is still this wrapper.
        delegate.setGravity(gravity);

        return this;
    }

    @Override
    public void dismiss() {
        delegate.dismiss();
    }

    @Override
    public void hideView(View anchor) {
        delegate.hideView(anchor);
    }

    @Nullable
    @Override
    public ClickableTip showTip(View anchor, CharSequence text, @Nullable TipClickListener clickListener, int delay) {
        return delegate.showTip(anchor, text, clickListener, delay);
    }

    @Override
    public void removeView2(View anchor) {
        delegate.removeView2(anchor);
    }

    @Override
    public void release() {
        // Releases the delegate but leaves the registry entry in place; releaseFor also removes
        // it.
        delegate.release();
    }

    @Override
    public boolean isShowing() {
        return delegate.isShowing();
    }

    @Nullable
    @Override
    public TipBase showSimpleTip(View anchor, CharSequence text, int delay) {
        return delegate.showSimpleTip(anchor, text, delay);
    }

    @Nullable
    @Override
    public ClickableTip showTipWithOffset(View anchor, CharSequence text, int offset, int gravity, @Nullable TipClickListener tipClickListener, int delay) {
        return delegate.showTipWithOffset(anchor, text, offset, gravity, tipClickListener, delay);
    }

    @Override
    public void show(View anchor, ViewConsumer consumer) {
        delegate.show(anchor, consumer);
    }

    @Override
    public void hideAll() {
        delegate.hideAll();
    }

    @Override
    public boolean isTipShown(View anchor) {
        return delegate.isTipShown(anchor);
    }

    @Nullable
    @Override
    public TipBase showTipAt(View anchor, CharSequence text, int gravity, int xOffset, int yOffset) {
        return delegate.showTipAt(anchor, text, gravity, xOffset, yOffset);
    }
}
