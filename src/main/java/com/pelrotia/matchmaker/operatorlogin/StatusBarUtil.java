/*
 * Styles a window's status bar: its color, full transparency, and icon brightness. On Lollipop and
 * later it sets the window's own status-bar color with system-bar backgrounds drawn. On KitKat it
 * makes the bar translucent, lays a colored placeholder view over the top of the decor view, and
 * pads the content below it. Icon brightness follows the bar color's luminance: the
 * light-status-bar flag is used from Marshmallow, and reflective ROM hooks chosen by
 * OSUtils.getOsType are used on Lollipop. The Activity variants do nothing unless the context is
 * an Activity.
 */
package com.pelrotia.matchmaker.operatorlogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;

import com.pelrotia.matchmaker.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Fixed id of the KitKat placeholder view, so later calls find and recolor it instead of
     * adding another.
     */
    private static final int fakeStatusBarId = R.id.fake_status_bar_view;

    /**
     * Reads the platform status_bar_height dimension in pixels. It returns 0 when the resource is
     * missing or the lookup throws, which gives a zero-height placeholder and zero top padding.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId;
        int height = 0;
        try {
            resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 颜色亮度低于 0.5（偏暗）时返回 true
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Compares ColorUtils relative luminance with 0.5: pure white gives 1.0 and false, pure
        // black gives 0.0 and true.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * 为 Activity 设置状态栏背景颜色
     */
    public static void setActivityStatusBarColor(Context context, @ColorInt int statusBarColor) {
        // Does nothing when the context is not an Activity, such as an application context.
        if (context instanceof Activity) {
            setStatusBarColor(((Activity) context).getWindow(), statusBarColor);
        }
    }

    /**
     * 设置状态栏背景颜色
     */
    public static void setStatusBarColor(@NonNull Window window, @ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status-bar color only shows when the window draws system bar backgrounds and the
            // status bar is not translucent, so the flags are set and cleared before the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View decorView = window.getDecorView();
            // This replaces every system UI flag, which drops the layout-fullscreen flag set by
            // setTransparentStatusBar and any light-status-bar flag; the dark-icon call that
            // follows sets the latter again from the new color.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(statusBarColor);
            // 根据背景颜色设置状态栏字体颜色
            setStatusBarDarkIcon(window, !isLightColor(statusBarColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Blends the color halfway toward transparent, keeping the content padded below the
            // bar. For example, opaque red 0xFFFF0000 becomes 0x7F7F0000, because each channel is
            // 255 * 0.5 = 127.5, truncated to 127.
            setStatusBarColorKitKat(window, ColorUtils.blendARGB(Color.TRANSPARENT, statusBarColor, 0.5f), false);
        }
    }

    /**
     * 透明状态栏，并在其下方加一个占位 View 作为状态栏背景
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColorKitKat(@NonNull Window window,
                                               @ColorInt int statusBarColor,
                                               boolean fitsSystemWindows) {
        Context context = window.getContext();
        // 设置透明状态栏,这样才能让 ContentView 向上
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only the status bar becomes translucent; navigation-bar translucency is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View container = decorView.findViewById(android.R.id.content);
        if (container != null) {
            // With fitsSystemWindows false, the content moves down by the bar height so the
            // translucent bar does not cover it; true sets the top padding to 0 so the content
            // draws under the bar. Earlier padding on all four sides is overwritten.
            container.setPadding(0, fitsSystemWindows ? 0 : getStatusBarHeight(context), 0, 0);
        }

        // Reuses a placeholder added by an earlier call and makes it visible again if it was
        // hidden, so repeated calls never stack views.
        View fakeStatusBar = decorView.findViewById(fakeStatusBarId);
        if (fakeStatusBar != null) {
            fakeStatusBar.setBackgroundColor(statusBarColor);
            if (fakeStatusBar.getVisibility() == View.GONE) {
                fakeStatusBar.setVisibility(View.VISIBLE);
            }
        } else {
            fakeStatusBar = new View(context);
            // The view is as tall as the status bar and, with default FrameLayout gravity, sits at
            // the top of the decor view; it is added last, so it draws over the content.
            fakeStatusBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
            fakeStatusBar.setBackgroundColor(statusBarColor);
            fakeStatusBar.setId(fakeStatusBarId);
            decorView.addView(fakeStatusBar);
        }
    }

    //修改魅族状态栏字体颜色
    private static void setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                // Uses hidden LayoutParams fields through reflection: it reads the static bit,
                // sets or clears it in this window's flag field, and writes the attributes back
                // with setAttributes so the window applies them. Where the fields do not exist,
                // the exception is printed and nothing changes.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //修改小米状态栏字体颜色
    @SuppressWarnings("all")
    private static void setMiuiStatusBarDarkIcon(Window window, boolean dark) {
        try {
            Class clazz = window.getClass();
            // Looks up a ROM-only LayoutParams class and the window's setExtraFlags(value, mask)
            // through reflection. Because the flag is passed as the mask, only that bit changes:
            // it is set when value is the flag and cleared when value is 0. Elsewhere the lookup
            // throws and only a stack trace results.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // 这句代码的意思是：如果 dark = true 则将状态栏的文字颜色改为黑色，否则为白色
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 为 Activity 设置状态栏字体颜色
     */
    public static void setActivityStatusBarDarkIcon(Context context, boolean darkFont) {
        if (context instanceof Activity) {
            setStatusBarDarkIcon(((Activity) context).getWindow(), darkFont);
        }
    }

    /**
     * 设置状态栏字体颜色，6.0 以下按 ROM 分别适配
     */
    private static void setStatusBarDarkIcon(Window window, boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏黑色字体
            View decorView = window.getDecorView();
            // Read-modify-write keeps every other system UI flag and flips only the
            // light-status-bar bit, which turns the icons dark from Marshmallow on.
            int vis = decorView.getSystemUiVisibility();
            if (darkFont) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before Marshmallow there is no platform flag, so only the two ROM types with a
            // reflective hook are handled; other ROMs, and anything below Lollipop, keep their
            // current icon color.
            switch (OSUtils.getOsType()) {
                case MIUI:
                    setMiuiStatusBarDarkIcon(window, darkFont);
                    break;
                case Flyme:
                    setMeizuStatusBarDarkIcon(window, darkFont);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 为 Activity 设置透明状态栏
     */
    public static void setActivityTransparentStatusBar(Context context) {
        if (context instanceof Activity) {
            setTransparentStatusBar(((Activity) context).getWindow());
        }
    }

    /**
     * 设置透明状态栏，内容延伸到状态栏下方
     */
    public static void setTransparentStatusBar(@NonNull Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View decorView = window.getDecorView();
            // 内容布局延伸到状态栏区域
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Neither branch pads the content. Here, layout-fullscreen puts it under the
            // transparent bar; the KitKat call below passes fitsSystemWindows true, which sets its
            // top padding to 0.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 半透明黑色
            setStatusBarColorKitKat(window, 0x80000000, true);
        }
    }

}
