/*
 * Shows a layout as a full-screen, dimmed overlay window on top of an Activity, fading it in and
 * out. show attaches the view to the WindowManager. It starts the fade-in at once if the view
 * already has a size, and otherwise waits for the first pre-draw. The listener receives onAttached
 * inside show, onShown when the fade-in ends, and onClose when the fade-out ends, just before the
 * view is removed. A tap on the layout's bottom_sheet_background view calls dismiss. Set the
 * listener before show, or onAttached is missed.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.pelrotia.matchmaker.R;

public class OverlayPopup {
    private Context context;
    private int layoutRes;
    private WindowManager windowManager;
    private OverlayListener listener;
    private View overlayView;

    /**
     * Only stores its arguments; nothing is inflated or attached until show.
     */
    public OverlayPopup(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * Fades alpha from 0 to 1, and onShown fires only when the animation has finished.
     */
    private void animateIn() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(overlayView,
                View.ALPHA, 0, 1);

        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });

        alpha.start();
    }

    private void attach() {
        // The window manager is taken from an Activity context, so the panel-type window is added
        // over that activity's window.
        if (context instanceof Activity) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            overlayView = LayoutInflater.from(context).inflate(layoutRes, null, true);

            // Not focusable, so key input and focus stay with the activity underneath; the
            // translucent format lets the dim background blend over it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            //resize the window for the soft keyboard
            if ((params.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) == 0) {
                // A freshly built params has softInputMode 0, so this branch runs; the copy gains
                // ADJUST_RESIZE so the overlay resizes when the soft keyboard opens.
                WindowManager.LayoutParams mutableParams = new WindowManager.LayoutParams();
                mutableParams.copyFrom(params);
                mutableParams.softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                params = mutableParams;
            }

            // Attaching before the click listener and alpha are set is fine, because nothing is
            // drawn until the next frame.
            windowManager.addView(overlayView, params);

            //add click listener to close popup
            overlayView.findViewById(R.id.bottom_sheet_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //start with 0 alpha
            overlayView.setAlpha(0);

            //then set a semi-transparent dark background
            overlayView.setBackgroundColor(0xaa000000);
        }

        // Fires synchronously during show, before any animation, so the listener can fill in the
        // content view.
        if (listener != null) {
            listener.onAttached(overlayView);
        }
    }

    private void detach() {
        // Removal is skipped once the view no longer has a window token, that is, once it is no
        // longer attached.
        if (overlayView.getWindowToken() != null)
            windowManager.removeView(overlayView);
    }

    public void show() {
        attach();

        // A view that has not been laid out yet reports 0 by 0, so the fade-in waits for the first
        // pre-draw.
        if (overlayView.getWidth() > 0 && overlayView.getHeight() > 0) {
            animateIn();
        } else {
            overlayView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the fade-in starts only once; returning false
                    // cancels this draw pass, and the animation drives the following frames.
                    overlayView.getViewTreeObserver().removeOnPreDrawListener(this);
                    animateIn();
                    return false;
                }
            });
        }
    }

    /**
     * Fades alpha from 1 to 0, then hides the view, calls onClose and removes the window, in that
     * order.
     */
    public void dismiss() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(overlayView, View.ALPHA, 1, 0);

        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayView.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onClose();
                }

                detach();
            }
        });

        alpha.start();
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public OverlayPopup setListener(OverlayListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OverlayListener {

        void onAttached(View contentView);

        void onShown();

        void onClose();

    }
}
