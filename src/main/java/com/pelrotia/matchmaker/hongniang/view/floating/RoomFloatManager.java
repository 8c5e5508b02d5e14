/*
 * Keeps at most one `VoiceRoomFloatView` attached as a 115×115 dp system overlay window. `show`
 * creates the view only when none is held, passes it the mode, and reuses one static params
 * object. After a successful add, it loads the cover from the session's owner id and channel name.
 * `isShowing` reports whether a view is held, and `dismiss` removes it without touching any other
 * state.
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
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.permission.PermissionHelper;

public class RoomFloatManager {
    private static VoiceRoomFloatView instance;
    private static WindowManager.LayoutParams layoutParams;

    public static VoiceRoomFloatView getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public static boolean isShowing(){
        return instance!=null;
    }

    @TargetApi(13)
    public static VoiceRoomFloatView show(Context context, int mode) {
        WindowManager tmpWindowManager = getWindowManager(AppUtils.getContext());
        PermissionHelper.ensureOverlayPermission(UserManager.getTopActivity());

        int height = DisplayUtils.dpToPx(115);
        int width = DisplayUtils.dpToPx(115);

        if (instance == null) {
            instance = new VoiceRoomFloatView(context);
            // The mode is stored on the view before it is attached.
            instance.setType(mode);
            // Built once and kept across shows; dragging the view moves this same object.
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
                // The top sits at 4/3 of the height below the top edge, about 153 dp for 115 dp.
                layoutParams.y = height * 4 / 3;
            }
            instance.setParams(layoutParams);
            try {
                tmpWindowManager.addView(instance, layoutParams);
                // The cover loads only after `addView` succeeds. A throw anywhere in this try
                // block clears the instance.
                String avatarId = RoomSession.Companion.getInstance().getOwnerId();
                String channelName = RoomSession.Companion.getInstance().getChannelName();
                if (getInstance() != null)
                    getInstance().loadCover(avatarId, channelName);
            } catch (Throwable t) {
                instance = null;
            }
        }

        return instance;
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Unlike the call managers, this leaves the `UserManager` flags and call state alone.
     */
    public static void dismiss(Context context) {
        if (instance != null) {
            WindowManager tmpWindowManager = getWindowManager(context);
            tmpWindowManager.removeView(instance);
            instance = null;
        }
    }
}
