/*
 * Wraps an optional app bar container and an optional Toolbar so callers can set the title, menu,
 * background, visibility and navigation without null checks of their own. Instances come only from
 * the three static factories. fromViews takes both views as given. fromActivity looks both views
 * up by id and wires menu clicks to the activity. fromFragment keeps only views of the expected
 * types. Background calls go to the app bar when present and otherwise to the toolbar, while title
 * and menu calls go to the toolbar only.
 */
package com.talvetra.framework.view.toolbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import com.talvetra.framework.base.BaseFragment;
import com.talvetra.framework.base.BaseToolbarActivity;
import com.talvetra.momo.ui.framework.R;

/**
 * Toolbar工具
 */
public class ToolbarHelper {

    /**
     * Outer container, may be null; it takes precedence over the toolbar for background changes,
     * and shadow calls reach it only when it is a CompatAppbarLayout.
     */
    private View appBarView;
    private Toolbar toolbar;

    /**
     * Private so that instances are made only through the static factories.
     */
    private ToolbarHelper(){

    }

    public static ToolbarHelper fromViews(View appBarView, Toolbar toolBar) {
        ToolbarHelper toolbarHelper = new ToolbarHelper();
        toolbarHelper.appBarView = appBarView;
        toolbarHelper.toolbar = toolBar;
        return toolbarHelper;
    }

    /**
     * The toolbar view is cast without a type check, so a view with that id that is not a Toolbar
     * throws ClassCastException; the navigation listener is set only when non-null.
     */
    public static ToolbarHelper fromActivity(final BaseToolbarActivity activity, View.OnClickListener onNavigationClick){
        ToolbarHelper toolbarHelper = new ToolbarHelper();
        View appBarView = activity.findViewById(R.id.appbar_id);
        View toolbarView = activity.findViewById(R.id.toolbar_id);
        if(toolbarView != null) {
            Toolbar toolbar = (Toolbar)toolbarView;
            toolbar.setOnMenuItemClickListener(activity);
            if(onNavigationClick != null) {
                toolbar.setNavigationOnClickListener(onNavigationClick);
            }
            toolbarHelper.toolbar = toolbar;

            toolbarHelper.showShadow();
        }
        if(appBarView != null) {
            toolbarHelper.appBarView = appBarView;
        }
        return toolbarHelper;
    }

    public static ToolbarHelper fromFragment(BaseFragment fragment) {
        ToolbarHelper toolbarHelper = new ToolbarHelper();
        View appBarView = fragment.findViewById(R.id.appbar_id);
        View toolbarView = fragment.findViewById(R.id.toolbar_id);
        // Unlike fromActivity, a view with the app bar id that is not a CompatAppbarLayout is
        // dropped, leaving appBarView null so background calls fall through to the toolbar.
        if(appBarView != null && appBarView instanceof CompatAppbarLayout) {
            toolbarHelper.appBarView = appBarView;
        }
        if(toolbarView != null && toolbarView instanceof Toolbar) {
            toolbarHelper.toolbar = (Toolbar)toolbarView;
        }
        return toolbarHelper;
    }

    private void showShadow() {
        setShadowVisible(true);
    }

    public void setSubtitle(CharSequence subtitle) {
        if(toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void setSubtitleColor(@ColorInt int color) {
        if(toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    public void setMenuInflatedListener(OnMenuInflatedListener menuInflatedListener) {
        this.menuInflatedListener = menuInflatedListener;
    }

    public void setTitleRes(@StringRes int titleId) {
        if(toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }

    public void setTitle(CharSequence title) {
        if(toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if(toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * Called after each inflateMenu that reaches a toolbar; null means no callback.
     */
    private OnMenuInflatedListener menuInflatedListener;

    /**
     * Alpha is clamped to 0..255 before use, e.g. 300 becomes 255 and -20 becomes 0; mutate()
     * keeps the change from reaching other views that share the same drawable state, and a view
     * with no background is left as is.
     */
    public void setBackgroundAlpha(int alpha){
        View needSetView = appBarView != null ? appBarView : toolbar;
        if(needSetView == null){
            return;
        }
        Drawable background = needSetView.getBackground();
        if(background != null) {
            if (alpha >= 255){
                alpha = 255;
            }
            int newAlpha = alpha > 0 ? alpha : 0;
            background.mutate().setAlpha(newAlpha);
        }
    }

    public void setBackgroundColor(@ColorInt int color){
        if(appBarView != null) {
            appBarView.setBackgroundColor(color);
        } else if(toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void show() {
        if(appBarView != null && appBarView.getVisibility() != View.VISIBLE) {
            appBarView.setVisibility(View.VISIBLE);
        }

        if(toolbar != null && toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void setShadowVisible(boolean visible) {
        if(appBarView != null && appBarView instanceof CompatAppbarLayout) {
            ((CompatAppbarLayout)appBarView).setShadowVisible(visible);
        }
    }

    public MenuItem addMenuItem(int id, CharSequence title, @DrawableRes int res, MenuItem.OnMenuItemClickListener onMenuItemClickListener){
        if(toolbar != null) {
            MenuItem item = toolbar.getMenu().add(0, id == 0 ? 0 : id, 0, title);
            if(onMenuItemClickListener != null) {
                item.setOnMenuItemClickListener(onMenuItemClickListener);
            }

            // A res of 0 or less leaves the item without an icon, so only the title shows.
            if (res > 0) {
                item.setIcon(res);
            }
            // The item is always placed on the bar itself rather than in the overflow menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return item;
        }

        // Null when there is no toolbar to add to.
        return null;
    }

    public void clearMenu(){
        if(toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    /**
     * Passing visible false or a non-positive resId clears the icon; this method uses the toolbar
     * without a null check, so it needs one to be present.
     */
    public void setNavigationIcon(boolean visible, @DrawableRes int resId) {
        if(visible && resId > 0) {
            toolbar.setNavigationIcon(resId);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public MenuItem findMenuItem(@IdRes int id){
        if(toolbar != null) {
            return toolbar.getMenu().findItem(id);
        }
        return null;
    }

    public View getAppBarView() {
        return appBarView;
    }

    public Menu getMenu() {
        if(toolbar != null) {
            return toolbar.getMenu();
        }
        return null;
    }

    public ActionMenuItemView findActionMenuItemView(int itemId) {
        if (toolbar != null) {
            // Returns null when no view with that id sits under the toolbar; a view of another
            // type there would fail the cast.
            return (ActionMenuItemView)toolbar.findViewById(itemId);
        }
        return null;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hide() {
        if(appBarView != null && appBarView.getVisibility() != View.GONE) {
            appBarView.setVisibility(View.GONE);
        }

        if(toolbar != null && toolbar.getVisibility() != View.GONE) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void inflateMenu(@MenuRes int menuId, @Nullable Toolbar.OnMenuItemClickListener listener){
        if(toolbar != null) {
            // Clearing first stops items from an earlier inflate or addMenuItem from piling up
            // with the new ones.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);
            // Replaces any listener set earlier, including the activity set by fromActivity; a
            // null listener removes it.
            toolbar.setOnMenuItemClickListener(listener);

            // Runs only after the new items exist, so the callback can look them up.
            if(menuInflatedListener != null){
                menuInflatedListener.onMenuInflated();
            }
        }
    }

    public boolean isOverflowPending() {
        if(toolbar != null) {
            return toolbar.isOverflowMenuShowPending();
        }
        // False when there is no toolbar.
        return false;
    }

    /**
     * @param color 背景颜色，#或者0x的格式
     */
    public void setBackgroundColorValue(int color){
        // Same routing as setBackgroundColor: the app bar first, the toolbar otherwise.
        if(appBarView != null){
            appBarView.setBackgroundColor(color);
        }else if(toolbar != null){
            toolbar.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(int resID){
        // Also goes to the app bar first, so the toolbar's own background is untouched when an app
        // bar exists.
        if(appBarView != null){
            appBarView.setBackgroundResource(resID);
        }else if(toolbar != null){
            toolbar.setBackgroundResource(resID);
        }
    }

    public void setContentInsetEnd(int contentInsetRight){
        if(toolbar != null) {
            // Keeps the current start inset and replaces only the end inset; relative insets mean
            // end is the right side in left-to-right layouts.
            toolbar.setContentInsetsRelative(toolbar.getContentInsetStart(), contentInsetRight);
        }
    }

    public void setContentInsetStart(int contentInsetLeft){
        if(toolbar != null){
            // Keeps the current end inset and replaces only the start inset.
            toolbar.setContentInsetsRelative(contentInsetLeft, toolbar.getContentInsetEnd());
        }
    }

    /**
     * 设置menuItem的字符串
     */
    public void setMenuItemTitle(int menuItemId, String title) {
        if (toolbar != null && toolbar.getMenu() != null) {
            MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
            // Ids not in the menu are ignored.
            if (menuItem == null) {
                return;
            }

            // ActionView为TextView时，文字设置到ActionView中
            View actionView = menuItem.getActionView();
            if (actionView != null && actionView instanceof TextView) {
                ((TextView) actionView).setText(title);
            } else {
                menuItem.setTitle(title);
            }
        }
    }

    /**
     * 设置toolbar menu item 文字颜色
     */
    public void setMenuItemTextColorById(int menuItemId, @ColorInt int color) {
        if (toolbar == null || toolbar.getMenu() == null) {
            return;
        }
        MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
        setMenuItemTextColor(menuItem, color);
    }

    /**
     * 设置toolbar menu item 文字颜色
     */
    public void setMenuItemTextColor(MenuItem menuItem, @ColorInt int color) {
        if(menuItem == null || toolbar == null){
            return;
        }

        // The color goes on the item's view inside the toolbar, found by the item's id; if no view
        // is found or it is of another type, nothing changes.
        View view = toolbar.findViewById(menuItem.getItemId());
        if(view instanceof ActionMenuItemView){
            ((ActionMenuItemView) view).setTextColor(color);
        }
    }

    /**
     * 设置menuItem可见性
     */
    public void setMenuItemVisible(@IdRes int menuItemId, boolean visible) {
        if (toolbar != null) {
            MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
            // Ids not in the menu are ignored.
            if (menuItem != null)
                menuItem.setVisible(visible);
        }
    }

    public void setNavigationIconRes(@DrawableRes int navigationId){
        // Zero or a negative id clears the icon; like setNavigationIcon, this needs a toolbar to
        // be present.
        if(navigationId <= 0){
            toolbar.setNavigationIcon(null);
        }else{
            toolbar.setNavigationIcon(navigationId);
        }
    }

    public void setNavigationIconDrawable(Drawable navigationDrawable){
        if(toolbar != null) {
            toolbar.setNavigationIcon(navigationDrawable);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener onNavigationClick){
        // A null listener is ignored, so this method cannot remove an existing one.
        if(onNavigationClick != null){
            toolbar.setNavigationOnClickListener(onNavigationClick);
        }
    }

    /**
     * Lets the owner react each time inflateMenu fills the menu.
     */
    public interface OnMenuInflatedListener{
        void onMenuInflated();
    }
}
