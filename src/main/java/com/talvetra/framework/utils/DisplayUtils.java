/*
 * Static helpers that convert between dp, sp and pixels, read screen, action bar, status bar and
 * navigation bar sizes, fetch resources, show or hide views and the soft keyboard, and decode
 * bitmaps. Most of them go through the application context returned by AppContextHolder. The dp
 * and sp conversions delegate to ContextResourcesKt, and the short aliases near the end (dp, px,
 * dp2px, toPixels) all route into dpToPx or dpToPxFloat. Size queries read getDisplayMetrics
 * afresh on each call, while density and scaledDensity are cached in public static fields after
 * their first read.
 */
package com.talvetra.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.drawable.DrawableCompat;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 屏幕相关工具类
 */
public class DisplayUtils {

	public static final int dpToPxFloat(float dp) {
		return ContextResourcesKt.dip2px(AppContextHolder.getContext(), dp);
	}

	public static final int dpToPx(float dp) {
		return dpToPxFloat(dp);
	}

	public static final int dpToPx(int dp) {
		return ContextResourcesKt.dip2px(AppContextHolder.getContext(), dp);
	}

	public static final int spToPx(int sp) {
		return ContextResourcesKt.sp2px(AppContextHolder.getContext(), sp);
	}

	public static final int spToPxFloat(float sp) {
		return ContextResourcesKt.sp2px(AppContextHolder.getContext(), sp);
	}

	public static final int pxToDp(int pxValue) {
		// Negative input returns 0; otherwise adding 0.5 before the int cast rounds to nearest,
		// e.g. a px2dip result of 2.6 becomes 3.1 and then 3.
		return pxValue >= 0 ? (int) (ContextResourcesKt.px2dip(AppContextHolder.getContext(), pxValue) + 0.5f) : 0;
	}

	public static final int getActionBarHeight(Context context) {
		int actionBarHeight = 0;
		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		// resolveAttribute returns false when the theme has no actionBarSize, which leaves the
		// height at 0 and triggers the fallback below.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}
		if (actionBarHeight <= 0) {
			// Fallback of 52dp rounded to pixels, e.g. density 3.0 gives 156.5, cast to 156.
			actionBarHeight = (int) (52 * context.getResources().getDisplayMetrics().density + 0.5f);
		}
		return actionBarHeight;
	}

	@NonNull
	public static RectF getViewRectOnScreen(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// Uses the measured size rather than the laid-out size, so the rectangle is only
		// meaningful after the view has been measured.
		return new RectF(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
	}

	public static int getNavigationBarHeight() {
		int realScreenHeight = getRealScreenHeight();
		int screenHeight = getScreenHeight();
		// When getRealMetrics fails, getRealScreenHeight falls back to getScreenHeight, so this
		// returns 0 in that case.
		return realScreenHeight - screenHeight;
	}

	/**
	 * 获取屏幕高度含虚拟按键
	 */
	public static int getRealScreenHeight() {
		Display display = ((WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		int realHeight = 0;
		Class<?> c;
		try {
			// Display.getRealMetrics is called by reflection; any exception is printed and leaves
			// realHeight at 0.
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			realHeight = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-positive result falls back to the app-usable height.
		if (realHeight <= 0) {
			realHeight = getScreenHeight();
		}
		return realHeight;
	}

	/**
	 * 获取应用的resourcsId
	 */
	public static int getResourceId(String name) {
		Resources res = getResources();
		// No resource type is passed, so the name must carry it, such as "drawable/name";
		// getIdentifier returns 0 when nothing matches.
		return res.getIdentifier(name, null, AppContextHolder.getContext().getPackageName());
	}

	/**
	 * 获取本程序包的Resource对象
	 */
	public static Resources getResources() {
		return AppContextHolder.getContext().getResources();
	}

	/**
	 * Cached on first use and not re-read afterwards; setting it back to null makes the next
	 * getDensity call read the metrics again.
	 */
	public static Float density;
	public static float getDensity() {
		if (density==null) density = getDisplayMetrics().density;
		return density;
	}

	/**
	 * 获取屏幕的高(单位像素)
	 */
	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕的宽(单位像素)
	 */
	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	/**
	 * Estimates the scroll offset by assuming every row is as tall as the first visible child;
	 * returns 0 for a list with no children.
	 */
	public static int getListScrollY(AbsListView listView, int headHeight) {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();

		// The header height is added only once the first visible position is 1 or more, e.g.
		// position 3, child height 100, top -20, headHeight 50 gives 50 + 300 + 20 = 370.
		return (firstVisiblePosition < 1 ? 0 : headHeight)

				+ firstVisiblePosition * c.getHeight() - top;
	}

	public static String getString(int resId) {
		return AppContextHolder.getContext().getString(resId);
	}

	public static String getFormattedString(int resId, Object... paramValues) {
		return AppContextHolder.getContext().getString(resId, paramValues);
	}

	/**
	 * Cached the same way as density: filled on first use, re-read only after being reset to null.
	 */
	public static Float scaledDensity;

	/**
	 * 获取字体密度
	 */
	public static float getScaledDensity() {
		if (scaledDensity == null) {
			scaledDensity = getDisplayMetrics().scaledDensity;
		}
		return scaledDensity;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	public static android.graphics.drawable.Drawable getDrawable(int id) {
		return getResources().getDrawable(id);
	}

	public static InputMethodManager getInputMethodManager() {
		return (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static int getInteger(int id) {
		return AppContextHolder.getContext().getResources().getInteger(id);
	}

	public static int getDimenPx(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
		// Does nothing when no view in the activity has focus; flag 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		View view = activity.getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}

	public static void setFullScreenFlag(Activity activity, boolean isFullScreen) {

		if (isFullScreen) // 设置全屏
		{
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Writing the attributes back through setAttributes applies the changed flag to the
			// window.
			activity.getWindow().setAttributes(lp);
		} else // 取消全屏
		{
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(lp);
		}
	}

	public static void setGone(View... views) {
		// Null entries are skipped, and setVisibility is called only when the visibility actually
		// changes; setInvisible and setVisible follow the same pattern.
		for (View v : views)
			if (v != null) {
				if (v.getVisibility() != View.GONE) {
					v.setVisibility(View.GONE);
				}
			}
	}

	public static void setInvisible(View... views) {
		for (View v : views)
			if (v != null) {
				if (v.getVisibility() != View.INVISIBLE) {
					v.setVisibility(View.INVISIBLE);
				}
			}
	}

	/**设置visibile*/
	public static void setVisible(View... views) {
		for (View v : views)
			if (v != null) {
				if (v.getVisibility() != View.VISIBLE) {
					v.setVisibility(View.VISIBLE);
				}
			}
	}

	/**设置视图大小*/
	public static <T extends View> T setViewSize(T view, int height, int width) {
		int oldHeight = view.getMeasuredHeight();
		int oldWidth = view.getMeasuredWidth();
		// The comparison uses the measured size, so a view whose measured size already equals the
		// request is returned without touching its layout params; note that height comes before
		// width.
		if (oldHeight == height && oldWidth == width)
			return view;

		// Requires the view to already have layout params, which it usually gets from its parent.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		lp.width = width;
		view.requestLayout();
		return view;
	}

	public static int getColumnWidth(int hMargin, int hPadding, int col) {
		// Example: screen width 1080, hMargin 20, hPadding 40, col 3 gives (1080 - 60 - 40) / 3 =
		// 326 after integer division; a col of 0 throws ArithmeticException.
		return (getScreenWidth() - hMargin * col - hPadding) / col;
	}

	/**
	 * 计算文本的宽度
	 */
	public static int measureTextWidth(String text, float textSizeInDP) {
		TextPaint textPaint = new TextPaint();
		float textSize = DisplayUtils.dpToPxFloat(textSizeInDP);
		textPaint.setTextSize(textSize);
		Rect rect = new Rect();
		// getTextBounds returns the tight ink bounds of the glyphs, not the advance width, so
		// leading and trailing spaces add nothing.
		textPaint.getTextBounds(text, 0, text.length(), rect);

		return rect.width();
	}

	@Deprecated
	public static <T extends View> T findViewById(@NonNull Activity activity, @IdRes int id) {
		return activity.findViewById(id);
	}

	public static int[] getViewLocationOnScreen(View view) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		return loc;
	}

	public static void enableVectorDrawableCompat() {
		// Only API levels below 21 turn on AppCompat's vector-from-resources support.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		}
	}

	public static Drawable createRoundedDrawable(int radius, @ColorInt int backgroundColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(backgroundColor);
		return drawable;
	}

	public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
		Drawable wrapped = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(wrapped,ColorStateList.valueOf(color));
		return wrapped;
	}

	public static Bitmap decodeBitmapFile(File file, int density) {
		// Returns null when the file is missing or cannot be opened; density is passed through as
		// a resource id.
		if (!file.exists()) {
			return null;
		}

		try {
			return decodeBitmapStream(new FileInputStream(file), density);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static Bitmap decodeBitmapResource(int drawableId) {
		return BitmapFactory.decodeResource(getResources(), drawableId);
	}

	public static Bitmap decodeBitmapStream(InputStream is, int density) {
		try {
			Rect outPadding = new Rect();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The density argument is used as a resource id, and its TypedValue density sets the
			// source density of the decoded bitmap.
			options.inScreenDensity = getDisplayMetrics().densityDpi;
			TypedValue value = new TypedValue();
			Resources r = getResources();
			r.getValue(density, value, false);
			// DENSITY_DEFAULT maps to 160 dpi; DENSITY_NONE leaves inDensity unset, so
			// BitmapFactory does no density scaling for that value.
			if (value.density == TypedValue.DENSITY_DEFAULT) {
				options.inDensity = 160;
			} else if (value.density != TypedValue.DENSITY_NONE) {
				options.inDensity = value.density;
			}
			// With a source density and a target density set, BitmapFactory scales the bitmap,
			// e.g. 160 to 480 triples each dimension.
			options.inTargetDensity = r.getDisplayMetrics().densityDpi;
			Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, options);
			is.close();
			return bitmap;
		} catch (Throwable e) {
			// Any failure, including a resource id that getValue cannot find, yields null instead
			// of an exception.
			return null;
		}
	}

	public static int dp(int dp) {
		return dpToPx(dp);
	}

	public static int dp(float dp) {
		return dpToPxFloat(dp);
	}

	public static int dp2px(int dp) {
		return dpToPx(dp);
	}

	public static int px(float dp) {
		return dpToPxFloat(dp);
	}

	public static int toPixels(int dp) {
		return dpToPx(dp);
	}

	@ColorInt
	public static int getColor(int colorRes) {
		return getResources().getColor(colorRes);
	}

	public static int[] getLocationOnScreen(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		// Reads the platform dimen "status_bar_height"; returns 0 when the identifier cannot be
		// found.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/**
	 * hideInputMethod and hideSoftKeyboard are aliases of hideKeyboard.
	 */
	public static void hideInputMethod(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideKeyboard(activity);
	}
}
