/*
 * Base activity that, in every setContentView overload, first applies the status bar color and
 * text style, then sets the content, then builds the toolbar through ToolbarHelper. Subclasses
 * steer this with the overridable switches isToolbarEnabled, isStatusBarEnabled, isLightStatusBar
 * and shouldShowBackButton, which all default to true. The toolbar and helper fields stay null
 * until init has run with the toolbar enabled. For that reason the menu, title and subtitle
 * methods check them before use, while addToolbarTitleView needs the toolbar to exist already.
 */
package com.talvetra.framework.base;

import android.os.Build;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.talvetra.framework.swipeback.BaseSwipeBackActivity;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.framework.view.toolbar.ToolbarHelper;
import com.talvetra.mmutil.DeviceInfo;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.ui.framework.R;

/**
 * Toolbar功能的activity基类
 */
public class BaseToolbarActivity extends BaseSwipeBackActivity implements Toolbar.OnMenuItemClickListener
{
	/**
	 * Created in initToolbar, so it is null before setContentView and whenever isToolbarEnabled
	 * returns false.
	 */
	protected ToolbarHelper toolbarHelper;
	private Toolbar         toolbar;

	public MenuItem addMenuItem(String title, @DrawableRes int iconRes, MenuItem.OnMenuItemClickListener listener)
	{
		// The helper receives 0 as the first argument for every item added here; the method
		// returns null when the toolbar was never initialized.
		return toolbarHelper != null ? toolbarHelper.addMenuItem(0, title, iconRes, listener) : null;
	}

	/**
	 * Each setContentView overload calls this hook before setting the content, so subclasses can
	 * override it to change or skip status bar setup.
	 */
	protected void prepareStatusBar()
	{
		setupStatusBar();
	}

	public void clearToolbarMenu()
	{
		if (toolbarHelper != null)
		{
			toolbarHelper.clearMenu();
		}
	}

	/**
	 * 获取状态栏颜色
	 *
	 * @return 颜色值
	 */
	protected int getStatusBarColor()
	{
		// The light/dark choice comes from isLightStatusBar, so overriding that method also
		// changes the color picked here.
		if (isLightStatusBar())
		{
			return getResources().getColor(R.color.status_bar_color_light);
		}
		return getResources().getColor(R.color.status_bar_color_dark);

	}

	public Toolbar getToolbar()
	{
		return toolbar;
	}

	public ToolbarHelper getToolbarHelper()
	{
		return toolbarHelper;
	}

	/**
	 * 设置状态栏沉浸
	 */
	protected void setupStatusBar()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			Log4Android.getInstance().debug("dev-----5.0以下不设置状态栏");
			return;
		}

		if (!isStatusBarEnabled())
		{
			Log4Android.getInstance().debug("dev-----不设置状态栏");
			return;
		}

		// The same isLightStatusBar value chooses both the color and the text style, which keeps
		// the two consistent.
		setStatusBarColor2(getStatusBarColor(), isLightStatusBar());

	}

	/**
	 * 初始化Toolbar功能
	 */
	protected void initToolbar()
	{
		// The navigation click is routed to onToolbarBackClick, which subclasses can override to
		// change back behaviour.
		toolbarHelper = ToolbarHelper.fromActivity(this, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onToolbarBackClick();
			}
		});
		toolbar = toolbarHelper.getToolbar();
		// A navigation icon resource of 0 removes the icon when a subclass hides the back button.
		if (!shouldShowBackButton() && toolbar != null)
		{
			toolbarHelper.setNavigationIconRes(0);
		}
	}

	/**
	 * 标题栏返回键点击
	 */
	protected void onToolbarBackClick()
	{
		// Hides the soft keyboard first, then runs the normal back handling.
		DisplayUtils.hideSoftKeyboard(this);
		onBackPressed();
	}

	/**
	 * 设置title
	 *
	 * @param title title
	 */
	public void setToolbarTitle(String title)
	{

		// The title color defaults to colorPrimaryDark.
		setToolbarTitle(title, getResources().getColor(R.color.colorPrimaryDark));
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题字符串
	 * @param color 标题颜色
	 */
	public void setToolbarTitle(String title, int color)
	{
		// 18 is passed as the size, and TextView.setTextSize reads that value in scaled pixels.
		addToolbarTitleView(title, color, 18);
	}

	protected void init()
	{
		// A subclass without a toolbar in its layout returns false from isToolbarEnabled.
		if (isToolbarEnabled())
		{
			initToolbar();
		}
	}

	/**
	 * 是否使用Toolbar，默认为true
	 */
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	/**
	 * 给Toolbar添加标题
	 *
	 * @param title    the title of the view
	 * @param color    the  color  of the view
	 * @param textsize the text size of the view
	 */
	public void addToolbarTitleView(String title, int color, int textsize)
	{
		// Each call adds a new centered TextView and leaves earlier ones in place. getToolbar must
		// be non-null, which holds only after init has run with the toolbar enabled.
		TextView titleView = new TextView(this);
		titleView.setTextSize(textsize);
		titleView.setTextColor(color);
		titleView.setText(title);
		Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
				Toolbar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		getToolbar().addView(titleView, params);
	}

	/**
	 * 判断后设置状态栏颜色以及黑色或白色
	 *
	 * @param color   color
	 * @param isLight isLight
	 */
	protected void setStatusBarColor2(int color, boolean isLight)
	{

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			Log4Android.getInstance().debug("dev-----5.0以下不设置状态栏");
			return;
		}

		if (isLight)
		{
			// Only Lollipop up to just below M, on a device that DeviceInfo reports as lacking
			// dark status bar text, takes this path. There the color is set with a third argument
			// of 40 and the text style is left untouched. Every other light case passes 0 and
			// calls setSystemUiDark(false), which sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !DeviceInfo.supportsDarkStatusBarText())
			{
				StatusBarUtil.setColor(this, color, 40);
			}
			else
			{
				StatusBarUtil.setColor(this, color, 0);
				setSystemUiDark(false);
			}
		}
		else
		{
			// A dark bar clears the light-status-bar flag by calling setSystemUiDark(true).
			StatusBarUtil.setColor(this, color, 0);
			setSystemUiDark(true);
		}
	}

	/**
	 * 6.0以上状态栏字体的颜色变化
	 *
	 * @param dark dark
	 */
	public void setSystemUiDark(final boolean dark)
	{
		// The flag is changed only on M and up. The bit is cleared or set on the current
		// visibility value, so other system UI flags are kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			final View decor = getWindow().getDecorView();
			if (decor != null)
			{
				int ui = decor.getSystemUiVisibility();
				if (dark)
				{
					ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				else
				{
					ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				decor.setSystemUiVisibility(ui);
			}
		}
		// This runs on every API level after the flag step. dark=true asks DeviceInfo for non-dark
		// text (false), and dark=false asks for dark text (true).
		setStatusBarLight(dark);
	}

	/**
	 * 设置标题栏子标题
	 * @param subTitle 子标题
	 */
	public void setToolbarSubtitle(CharSequence subTitle)
	{
		if (toolbar != null)
		{
			toolbar.setSubtitle(subTitle);
		}
	}

	/**
	 * 设置状态栏字体深浅，子类可重写
	 *
	 * @param light light
	 */
	protected void setStatusBarLight(boolean light)
	{

		if (light)
		{
			DeviceInfo.setStatusBarDarkText(this, false);
		}
		else
		{
			DeviceInfo.setStatusBarDarkText(this, true);
		}
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// The title is forwarded to the helper when it exists, and the framework setTitle is still
		// called, so the activity title is updated either way.
		if (toolbarHelper != null)
		{
			toolbarHelper.setTitle(title);
		}
		super.setTitle(title);
	}

	@Override
	public void setTitle(int titleId)
	{
		if (toolbarHelper != null)
		{
			toolbarHelper.setTitleRes(titleId);
		}
		super.setTitle(titleId);
	}

	/**
	 * 是否需要使用状态栏，默认为true
	 *
	 * @return 是否设置状态栏
	 */
	protected boolean isStatusBarEnabled()
	{
		return true;
	}

	/**
	 * 是否是亮状态, 默认亮
	 *
	 * @return 是否处于亮状态
	 */
	protected boolean isLightStatusBar()
	{
		return true;
	}

	/**
	 * whether show the toolbar back button,default true
	 *
	 * @return true default
	 */
	protected boolean shouldShowBackButton()
	{
		return true;
	}

	/**
	 * Returns false so the click is not marked as consumed; subclasses override this to handle
	 * items.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		return false;
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID)
	{
		// The status bar is prepared before the content is set, and init runs after
		// super.setContentView, so the toolbar is built once the new content is in place.
		prepareStatusBar();
		super.setContentView(layoutResID);
		init();
	}

	@Override
	public void setContentView(View view)
	{

		// Uses the same order as the layout-resource overload.
		prepareStatusBar();
		super.setContentView(view);
		init();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		// Uses the same order as the layout-resource overload.
		prepareStatusBar();
		super.setContentView(view, params);
		init();
	}
}
