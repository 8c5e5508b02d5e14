/*
 * Keeps at most one `VoiceCallSuspendView` attached as a 60×60 dp system overlay window near the
 * top-right corner. `show` creates and attaches the view only when none is held, reusing one
 * static params object across shows. `dismiss` clears three `UserManager` flags, can reset
 * `VoiceCallState`, and removes the held view.
 */
package com.pelrotia.matchmaker.hongniang.view.floating;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceCallState;
import com.pelrotia.matchmaker.hongniang.permission.PermissionHelper;

public class SmallFloatManager {
    private static VoiceCallSuspendView instance;
    private static WindowManager.LayoutParams layoutParams;

    public static VoiceCallSuspendView getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    @TargetApi(13)
    public static VoiceCallSuspendView show(Context context) {
        WindowManager tmpWindowManager = getWindowManager(AppUtils.getContext());
        PermissionHelper.ensureOverlayPermission(UserManager.getTopActivity());

        int height = DisplayUtils.dpToPx(60);
        int width = DisplayUtils.dpToPx(60);

        if (instance == null) {
            instance = new VoiceCallSuspendView(context);
            // Built once and kept, so a window that was dragged reopens at its last position.
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                layoutParams.format = 1;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.x = DisplayUtils.getScreenWidth() - width - DisplayUtils.dpToPx(7);
                DisplayUtils.dpToPx(50);
                // y of 0 puts the window at the top edge, 7 dp in from the right.
                layoutParams.y = 0;
            }
            instance.setParams(layoutParams);
            try {
                tmpWindowManager.addView(instance, layoutParams);
                if (getInstance() != null)
                    getInstance().setClickable(true);
            } catch (Throwable t) {
                // Only the view is dropped; the kept params let the next `show` retry as before.
                instance = null;
            }
        }

        return instance;
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The flags are cleared even when no view is showing. `stopVoiceCall` also resets the voice
     * call state.
     */
    public static void dismiss(Context context, boolean stopVoiceCall) {
        UserManager.isNewUserGuideShown = false;
        UserManager.isGpsEnabled = false;
        UserManager.getInstance().isFeedLoaded = false;
        if (stopVoiceCall) {
            VoiceCallState.INSTANCE.reset();
        }
        if (instance != null) {
            WindowManager tmpWindowManager = getWindowManager(context);
            tmpWindowManager.removeView(instance);
            instance = null;
        }
    }
}
