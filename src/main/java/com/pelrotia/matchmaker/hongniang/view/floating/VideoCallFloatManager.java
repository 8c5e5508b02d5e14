/*
 * Keeps at most one `VideoCallSuspendView` attached as a 112×200 dp system overlay in the
 * top-right corner. Once the window is added, `show` puts the other party's video view from the
 * session's video room into it. It shows the close layout when the other camera is open and
 * installs a back handler that restores the call screen. If setup fails after the add, the window
 * is removed again. `dismiss` clears three `UserManager` flags, can detach the session's room
 * view, and clears the surface after removing the window.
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
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.permission.PermissionHelper;

public class VideoCallFloatManager {
    private static VideoCallSuspendView instance;
    private static WindowManager.LayoutParams layoutParams;

    public static VideoCallSuspendView getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public static boolean isShowing() {
        return instance != null;
    }

    @TargetApi(13)
    public static VideoCallSuspendView show(Context context) {
        WindowManager tmpWindowManager = getWindowManager(AppUtils.getContext());
        PermissionHelper.ensureOverlayPermission(UserManager.getTopActivity());

        int height = DisplayUtils.dpToPx(200);
        int width = DisplayUtils.dpToPx(112);

        if (instance == null) {
            instance = new VideoCallSuspendView(context);
            // Built once and kept across shows, so the window reopens where it was last dragged.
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
                layoutParams.y = 0;
            }
            instance.setParams(layoutParams);
            // Tells a failure in `addView` apart from one in the setup after it; only the second
            // case has a window to remove.
            boolean added = false;
            try {
                tmpWindowManager.addView(instance, layoutParams);
                added = true;
                if (getInstance() != null) {
                    getInstance().addSurfaceChild(RoomSession.Companion.getInstance().getVideoRoom().otherView);
                    getInstance().setCloseLayoutVisible(RoomSession.Companion.getInstance().getVideoRoom().isOtherCameraOpen);
                    // The handler first refreshes the room detail. With a top activity, it
                    // dismisses through that activity without stopping the call and starts the
                    // restore screen. Otherwise it only dismisses, using the view's context.
                    getInstance().setBackClickListener(view -> {
                        RoomSession.Companion.getInstance().getRoomView().refreshRoomDetail(true);

                        if (UserManager.getTopActivity() != null) {
                            dismiss(UserManager.getTopActivity(), false);
                            VideoCallActivity.startRestore(UserManager.getTopActivity());
                        } else {
                            dismiss(view.getContext(), false);
                        }
                    });
                }
            } catch (Throwable t) {
                if (added) {
                    tmpWindowManager.removeView(instance);
                }
                instance = null;
            }
        }

        return instance;
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void dismiss(Context context, boolean stopVideoCall) {
        UserManager.isNewUserGuideShown = false;
        UserManager.isGpsEnabled = false;
        UserManager.getInstance().isFeedLoaded = false;
        // `stopVideoCall` hands null to the session's `attachRoomView`; the back handler passes
        // false and skips this step.
        if (stopVideoCall) {
            RoomSession.Companion.getInstance().attachRoomView(null,true);
        }
        if (instance != null) {
            WindowManager tmpWindowManager = getWindowManager(context);
            tmpWindowManager.removeView(instance);
            // Runs after the window is removed, then the instance is cleared.
            instance.clearSurface();
            instance = null;
        }
    }
}
