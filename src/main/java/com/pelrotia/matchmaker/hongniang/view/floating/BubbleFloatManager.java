/*
 * Keeps at most one `VoiceCallFloatView` attached as a 60×60 dp system overlay window. `show`
 * creates and attaches the view only when none is held, building the static layout params the
 * first time and reusing them afterwards. `dismiss` clears three `UserManager` flags, can reset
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

public class BubbleFloatManager {
    private static VoiceCallFloatView instance;
    private static WindowManager.LayoutParams layoutParams;

    public static VoiceCallFloatView getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    @TargetApi(13)
    public static VoiceCallFloatView show(Context context) {
        WindowManager tmpWindowManager = getWindowManager(AppUtils.getContext());
        // The result is not checked; if the window cannot be added, the catch below clears the
        // instance.
        PermissionHelper.ensureOverlayPermission(UserManager.getTopActivity());

        int height = DisplayUtils.dpToPx(60);
        int width = DisplayUtils.dpToPx(60);

        if (instance == null) {
            instance = new VoiceCallFloatView(context);
            // The params object is kept across shows and is moved by `FloatingDragView` while
            // dragging, so a later `show` reopens the window where the last one was left.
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
                // Places the window 7 dp from the right edge, with its top at 4/3 of its height.
                // For example, at 3 px per dp the height is 180 px, so y is 240.
                layoutParams.x = DisplayUtils.getScreenWidth() - width - DisplayUtils.dpToPx(7);
                layoutParams.y = height * 4 / 3;
            }
            instance.setParams(layoutParams);
            try {
                tmpWindowManager.addView(instance, layoutParams);
                if (getInstance() != null)
                    getInstance().setClickable(true);
            } catch (Throwable t) {
                // Only the view is dropped, so the next `show` tries again with the same params.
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
