/*
 * Hosts one bridge-enabled web page inside an Android activity and turns the page's bridge
 * commands into native UI. onCreate picks the theme from flags in the start URL, then initViews
 * builds the refresh layout and calls loadPage. loadPage either reuses a prefetched MKWebView from
 * WebCacheManager or creates a new one, inserts a vestId query parameter, and wires the bridge, in
 * which WebActionHandler and ActivityBridgeCallback drive the toolbar, pull-to-refresh, the
 * comment input bar and room-event subscriptions. Native events reach the page through
 * webView.insertCallback or dispatchEvent: input bar events, EventBus events and local broadcasts.
 * The named callback and listener fields hold this shared state, and onDestroy undoes the
 * registrations that onCreate made.
 */
package com.pelrotia.matchmaker.mk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.medialog.util.utilcode.util.j_2;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.WeakHandler;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FirstH5Recharge;
import com.pelrotia.matchmaker.bean.WebViewBean;
import com.pelrotia.matchmaker.bean.eventbean.FirstPayEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.SuperBuyDestory;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.core.device.PermissionChecker;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.mk.bridge.WebJsBridge;
import com.pelrotia.matchmaker.mk.webshare.FileChooser;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.LocalBroadcastUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;

import talvetra.com.mklibrary.cache.WebCacheManager;
import com.pelrotia.matchmaker.mk.BaseWebActivity;
import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeHandler;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;
import talvetra.com.mklibrary.core.bridge.CompositeBridge;
import talvetra.com.mklibrary.core.toolbar.InfoCollector;
import talvetra.com.mklibrary.core.toolbar.UrlBuilder;
import talvetra.com.mklibrary.core.toolbar.menu.DropMenu;
import talvetra.com.mklibrary.core.toolbar.menu.DropMenuItem;
import talvetra.com.mklibrary.core.toolbar.menu.OnDropMenuItemClickListener;
import talvetra.com.mklibrary.core.utils.JsonUtil2;
import talvetra.com.mklibrary.core.web.WebFileChooser;
import talvetra.com.mklibrary.core.web.client.UrlInterceptor;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import android.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener of the web view, hiding the input panel on quick taps, and as the
 * input bar's listener, forwarding its events to the page callback stored in inputCallbackName.
 */
public class MomoMKWebActivity extends GameBaseActivity implements View.OnTouchListener,MKInputBar.OnInputBarListener {

    private static final String TAG = "MKActivity";
    /**
     * Intent extra keys. The start URL extra is required, because onCreate and initViews call
     * contains() on it with no null check.
     */
    public static final String PARAM_START_URL = "param_start_url";
    public static final String PARAM_PRE_FETCH = "PARAM_PRE_FETCHE";
    public static final String PARAMS_FOR_URL = "PARAMS_FOR_URL";
    /**
     * Once the page's refresh callback has been invoked, the spinner is forced off if no
     * refreshEnd arrives within this many milliseconds.
     */
    private static final long REFRESH_TIMEOUT_MS = 15 * 1000L;
    /**
     * Sentinel that parseRgbColor returns when no usable color is given; every color consumer
     * compares against it before applying a color.
     */
    private static final int INVALID_COLOR = -404;
    private static final int isHasPermission = 0x0000;

    public static final int REQUEST_CODE_12 = 12;
    /**
     * The prefixes that unwrapRedirectUrl strips to reach the wrapped target URL.
     */
    public static final String PASSPORT_URL_PREFIX = "https://passport.talvetra.com/authorize?redirect_uri=";
    public static final String CHECK_URL_PREFIX = "https://www.talvetra.com/checkurl/?url=";


    /**
     * Assigned in loadPage, either from the prefetch cache or newly created, and handed back to
     * the cache in onDestroy.
     */
    protected MKWebView webView;
    /**
     * The ActivityBridgeCallback created in loadPage; it receives lifecycle, permission and
     * activity-result forwarding.
     */
    protected BaseWebActivity webBridge;
    public String pageUrl;
    private WebFileChooser fileChooser;
    private String startUrl;
    private ProgressBar progressBar;
    /**
     * True when the start URL contains "_no_full_screen=1". In that case the default theme is
     * kept, a loading dialog is shown, the progress bar stays hidden, the web view background
     * becomes transparent and finish slides out downward.
     */
    private boolean fullScreen;
    private SwipeRefreshLayout refreshLayout;
    private boolean keyboardVisible;
    //导航栏
    private ImageView closeButton;
    private TextView titleText;

    /**
     * Inflated lazily from a ViewStub the first time showInputBar runs; every other use checks it
     * for null.
     */
    private MKInputBar inputBar;
    public ResizeListenerLayout rootLayout;
    /**
     * Starting guess for the keyboard height, 265 dp in pixels (density 3 gives 795 px); replaced
     * by measured heights from rootLayout's listeners.
     */
    private int softKeyboardHeight = (int) (DisplayUtils.getDensity() * 265.0F);//键盘高度
    /**
     * Reference height for the 80% threshold that onResize uses to tell keyboard changes from
     * other resizes.
     */
    private int screenHeight = DisplayUtils.getScreenHeight();
    /**
     * Rebuilds the right toolbar button from a page request. Any existing button is cleared first.
     * A "clear" request leaves no button. Otherwise the drop items are stored, where null means a
     * tap fires the callback directly and a list means a dropdown is shown. The button is hidden
     * unless both the title and the callback are non-empty.
     */
    private void updateMenu(UrlBuilder builder) throws JSONException {
        if(builder == null){
            return;
        }
        clearMenuItem();

        if (builder.isClear()) {
            menuItems = null;
            return;
        } else {
            menuItems = builder.getDropItems();
        }

        String title = builder.getTitle();
        String callback = builder.getCallback();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(callback)) {
            hideMenu();
            return;
        }

        // onMenuItemClicked reads this stored callback name when the button has no dropdown.
        menuCallbackName = callback;
        if (singleMenuItem == null) {
            singleMenuItem = toolbarHelper.addMenuItem(R.id.toolbar_single_menu_id,title, 0, menuClickListener);
            // An explicit color from an earlier setUi takes priority. Otherwise the text is white
            // in uiMode 1 and gray in other modes.
            if(menuIconColor != INVALID_COLOR){
                toolbarHelper.setMenuItemTextColor(singleMenuItem, menuIconColor);
            }else{
                toolbarHelper.setMenuItemTextColor(singleMenuItem, uiMode == 1 ? Color.WHITE : 0xff969696);
            }
        } else {
            singleMenuItem.setVisible(true);
            singleMenuItem.setTitle(title);
            //增加点击事件
            singleMenuItem.setOnMenuItemClickListener(menuClickListener);
        }
    }

    private void initExtras() {

    }


    /**
     * The right toolbar button; null whenever no button is shown, so every user checks it first.
     */
    private MenuItem singleMenuItem;

    //-----下拉刷新start-------
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.mk_webview_swiperefreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setProgressViewEndTarget(true, DisplayUtils.dpToPx(64));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils2.isNetworkAvailable()) {
                    refreshLayout.setRefreshing(false);
                    ToastUtil.showToast(R.string.errormsg_network_unfind);
                    timeoutHandler.removeMessages(REFRESH_TIMEOUT_MSG);
                    return;
                }
                if (!TextUtils.isEmpty(refreshCallbackName)) {
                    MDLog.d(TAG, "触发下拉刷新");
                    webView.insertCallback(refreshCallbackName,null);
                    // Removing before sending keeps at most one timeout queued, so a repeated pull
                    // restarts the full 15 s window.
                    timeoutHandler.removeMessages(REFRESH_TIMEOUT_MSG);
                    timeoutHandler.sendEmptyMessageDelayed(REFRESH_TIMEOUT_MSG, REFRESH_TIMEOUT_MS);
                } else {

                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Stays off until the page registers a refresh callback through the "ui" / "refresh"
        // action.
        setRefreshEnabled(false);//默认关闭下拉刷新
    }

    /**
     * Posted to the UI thread because bridge commands call it. Enabling also needs a non-empty
     * refreshCallbackName, so "setPulldown" with type 1 before any "refresh" registration leaves
     * the layout disabled.
     */
    private  void setRefreshEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnabled(enabled && !TextUtils.isEmpty(refreshCallbackName));
            }
        });
    }

    /**
     * 解析 "r,g,b" 或 "r,g,b,a" 格式的颜色
     */
    private static int parseRgbColor(String color) {
        if(TextUtils.isEmpty(color)){
            return INVALID_COLOR;
        }
        String[] arr = color.split(",");
        if(arr == null || (arr.length != 3 && arr.length != 4)){
            return INVALID_COLOR;
        }
        int r = Math.min(Integer.parseInt(arr[0]), 255);
        int g = Math.min((Integer.parseInt(arr[1])), 255);
        int b = Math.min((Integer.parseInt(arr[2])), 255);
        int a = 255;
        if(arr.length == 4){
            a = (int) (Math.min(Float.parseFloat(arr[3]), 1.0F) * 255);
        }
        return Color.argb(a, r, g, b);
    }

    /**
     * Delivers the refresh timeout to the activity. When getRef yields null the message is dropped
     * without touching any views.
     */
    private static class RefreshTimeoutHandler extends WeakHandler<MomoMKWebActivity> {
        /**
         * Must equal the activity's REFRESH_TIMEOUT_MSG; otherwise the timeouts it sends never
         * reach onRefreshTimeout.
         */
        private static final int MSG_REFRESH_TIMEOUT = 1;
        public RefreshTimeoutHandler(MomoMKWebActivity momoMKWebActivity) {
            super(momoMKWebActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MomoMKWebActivity activity = getRef();
            if(getRef() == null){
                return;
            }
            if(msg.what == MSG_REFRESH_TIMEOUT){
                activity.onRefreshTimeout();
            }
            super.handleMessage(msg);
        }
    }
    private RefreshTimeoutHandler timeoutHandler = new RefreshTimeoutHandler(this);
    /**
     * Acts only if the spinner is still running, so a timeout arriving after refreshEnd does
     * nothing.
     */
    private void onRefreshTimeout() {
        MDLog.d(TAG, "刷新超时");
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
            timeoutHandler.removeMessages(REFRESH_TIMEOUT_MSG);
        }

    }

    /**
     * Runs when the page sends "refreshEnd". It cancels the pending timeout so that the timeout
     * cannot fire later in the middle of a new refresh.
     */
    private void onRefreshFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MDLog.d(TAG, "刷新结束");
                refreshLayout.setRefreshing(false);
                timeoutHandler.removeMessages(REFRESH_TIMEOUT_MSG);//移除超时刷新
            }
        });

    }

    /**
     * Shares its value with RefreshTimeoutHandler.MSG_REFRESH_TIMEOUT; both must stay equal.
     */
    private static final int REFRESH_TIMEOUT_MSG = 1;
    //----下拉刷新--end--
    private void setToolbarVisible(boolean visible) {
        if(visible){
            toolbarHelper.show();
        }else{
            toolbarHelper.hide();
        }
    }

    //-----------------Toolbar相关
    private String backCallbackName = "";//返回键点击回调
    /**
     * Null means the right button fires menuCallbackName directly; a list means a tap opens the
     * dropdown.
     */
    private ArrayList<DropMenuItem> menuItems = null;
    /**
     * Reads the page's arguments: showPic and showBindPhone default to 1 (on), maxLength -1 keeps
     * the bar's current limit, and keyboardChange defaults to 0, which turns height events off for
     * this showing. The bar is inflated only once. On devices where getNavBarHeight is above 0,
     * the bar is lifted above the navigation bar. With keyboard set to true and the panel not yet
     * shown, the editor takes focus and the soft keyboard is requested.
     */
    private void showInputBar(boolean keyboard, JSONObject args){
        String hint = args.optString("title");
        String filePath = args.optString("url");
        boolean canChoosePic = args.optInt("showPic", 1) == 1;
        boolean showBindPhone = args.optInt("showBindPhone", 1) == 1;
        int maxLength = args.optInt("maxLength", -1);
        keyboardChangeEnabled = args.optInt("keyboardChange", 0) == 1;
        JSONObject params = args.optJSONObject("param");
        if(inputBar == null){
            ViewStub stub = findViewById(R.id.mk_input_bar_layout);
            inputBar = (MKInputBar) stub.inflate();
            inputBar.setOnInputBarListener(this);
            int navBarHeight = getNavBarHeight();
            if (navBarHeight > 0) {
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) inputBar.getLayoutParams();
                params1.bottomMargin = navBarHeight;
                inputBar.setLayoutParams(params1);
                // While the bar sits above the navigation bar, the refresh layout gets back the
                // margin that applyNavBarMargin saved. hideInputBar applies the navigation bar
                // margin again.
                restoreBottomMargin();
            }
        }
        if(maxLength > 0){
            inputBar.setMaxTextLength(maxLength);
        }
        inputBar.setCanChoosePic(canChoosePic);
        inputBar.setShowBindPhone(showBindPhone);
        inputBar.setVisibility(View.VISIBLE);
        inputBar.setEditHint(hint);
        inputBar.setUploadUrl(filePath);
        inputBar.setUploadMKParam(params);

        // Reports the bar height at once; this is a no-op unless keyboardChange was 1.
        onInputHeightChanged(inputBar.getInputBarHeight());
        if (keyboard && !inputBar.inputPanelShown) {
            inputBar.messageEditor.requestFocus();
            onInputReceiverRequested(null);
        }
    }

    @Override
    public void onInputHeightChanged(int height) {
        if(!keyboardChangeEnabled){
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("height", height);
            webView.dispatchEvent("keybordChange", jsonObject.toString(), webView.getUrl());
        }catch (Exception e){
            MDLog.printErrStackTrace(TAG, e);
        }
    }

    @Override
    public void onUploadParamsChanged(JSONObject jsonObject) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("data", jsonObject);
            webView.insertCallback(inputCallbackName,jsonObject1.toString());
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
        }
    }

    @Override
    public void onInputPanelToggled(boolean shown) {

    }

    @Override
    public void onSendMessage(String content, List<String> images) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            JSONArray jsonArray = new JSONArray();
            for (String image : images) {
                jsonArray.put(image);
            }
            jsonObject.put("pics", jsonArray);
            webView.insertCallback(inputCallbackName, jsonObject.toString());
            if(!TextUtils.isEmpty(content) || !images.isEmpty()){
                inputBar.clearInput();
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
        }
    }

    @Override
    public void onInputReceiverRequested(ResultReceiver resultReceiver) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View current = getCurrentFocus();
        if(current != null) {
            imm.showSoftInput(current, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
        }
    }

    /**
     * Maps page-level bridge requests onto this activity: back, toolbar visibility, title, close,
     * the right button and title bar styling. Exceptions from a malformed request are logged
     * instead of crashing the activity.
     */
    private class ActivityBridgeCallback extends BaseWebActivity {
        ActivityBridgeCallback(Context context) {
            super(context);
        }

        @Override
        public void onGoBack() {//系统返回键
            onBackPressed();
        }
        @Override
        public void onShowToolbar(boolean visible) {//导航栏显示隐藏
           setToolbarVisible(visible);
        }

        @Override
        public void onSetTitle(String title) {//设置title
            setTitle(title);
        }

        @Override
        public void onClosePage() {
            finish();
        }

        @Override
        public void onSetRightButton(UrlBuilder builder) {//设置右上角按钮
            try {
                updateMenu(builder);
            } catch (Exception e) {
                MDLog.printErrStackTrace(TAG, e);
            }
        }

        @Override
        public void onRemoveRightButton() {//删除右上角按钮
            clearMenuItem();
        }
        @Override
        public void onSetUi(InfoCollector collector) {
            try {
                applyTitleBarStyle(collector);
            } catch (Exception e) {
                MDLog.printErrStackTrace(TAG, e);
            }
        }
    }

    /**
     * 清除所有的menu
     */
    private void clearMenuItem() {
        if(singleMenuItem != null){
            singleMenuItem.setOnMenuItemClickListener(null);
            singleMenuItem.setVisible(false);
            singleMenuItem = null;
        }
    }

    /**
     * In uiMode 1 the background is applied only when given, the shadow is removed, and text, back
     * icon and right button default to white. In uiMode 0 missing values fall back to the light
     * toolbar resources, and the status bar is always set. Any other mode applies only the colors
     * that parsed, since applyToolbarColors skips INVALID_COLOR entries. The mode is stored so
     * that updateMenu can choose a default button color.
     */
    protected  void applyTitleBarStyle(InfoCollector collector) {
        if (collector == null) {
            return;
        }
        int uiMode = collector.getUiMode();
        int bgColor = parseRgbColor(collector.getBackgroundColor());
        int textColor = parseRgbColor(collector.getTitleColor());
        int backBtnTextColor = parseRgbColor(collector.getNavColor());
        int rightButtonColor = parseRgbColor(collector.getRightButtonColor());
        if (uiMode == 1) {
            if (bgColor != INVALID_COLOR) {
                //这里不考虑透明色
                setStatusBarColor2(bgColor, false);
                toolbarHelper.setBackgroundColor(bgColor);
            }
            toolbarHelper.setShadowVisible(false);

            if (textColor == INVALID_COLOR) {
                textColor = Color.WHITE;
            }
            if (backBtnTextColor == INVALID_COLOR) {
                backBtnTextColor = Color.WHITE;
            }
            if (rightButtonColor == INVALID_COLOR) {
                rightButtonColor = Color.WHITE;
            }

        } else if (uiMode == 0) {
            if (bgColor == INVALID_COLOR) {
                bgColor = getResources().getColor(R.color.toolbar_bg_light);
            }
            setStatusBarColor2(bgColor, true);
            toolbarHelper.setBackgroundColor(bgColor);
            if (textColor == INVALID_COLOR) {
                textColor = getResources().getColor(R.color.toolbar_title_color);
            }

            int defaultColor = getResources().getColor(R.color.toolbar_gray_icon_color);
            if (backBtnTextColor == INVALID_COLOR) {
                backBtnTextColor = defaultColor;
            }

            if (rightButtonColor == INVALID_COLOR) {
                rightButtonColor = defaultColor;
            }
        }
        this.uiMode = uiMode;
        applyToolbarColors(backBtnTextColor, textColor, rightButtonColor);
    }

    /**
     * 应用到toolbar上
     */
    private void applyToolbarColors(int backBtnTextColor, int textColor, int rightButtonColor){
        if (backBtnTextColor != INVALID_COLOR) {
            Drawable mutateDrawable = getResources().getDrawable(R.drawable.ic_toolbar_back_white_24dp).mutate();
            mutateDrawable.setColorFilter(backBtnTextColor, PorterDuff.Mode.SRC_IN);
            toolbarHelper.setNavigationIconDrawable(mutateDrawable);
            mutateDrawable = getResources().getDrawable(R.drawable.ic_toolbar_close_white_24dp).mutate();
            mutateDrawable.setColorFilter(backBtnTextColor, PorterDuff.Mode.SRC_IN);
            closeButton.setImageDrawable(mutateDrawable);
        }
        if (textColor != INVALID_COLOR) {
            titleText.setTextColor(textColor);
        }
        if (rightButtonColor != INVALID_COLOR && singleMenuItem != null) {
            //立刻应用到按钮上
            toolbarHelper.setMenuItemTextColor(singleMenuItem, rightButtonColor);
            this.menuIconColor = rightButtonColor;
        }
    }

    /**
     * Set only by applyToolbarColors; updateMenu uses it for newly created buttons.
     */
    private int menuIconColor = INVALID_COLOR;//右上角按钮颜色
    private String menuCallbackName = null;//菜单回调的cb
    /**
     * 1 selects white toolbar icons and text; updated by applyTitleBarStyle and applyUiMode.
     */
    private int uiMode = 0;//皮肤

    //右上角按钮
    public void hideMenu() {
        clearMenuItem();
    }


    protected boolean shouldApplyBaseConfig() {
        return false;
    }

    //=============导航栏end===========//

    //----------打开新页面start------------
    public static void start(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if(!NetworkUtils2.isNetworkAvailable()){
            ToastUtil.showText("当前无网络，请检查网络连接");
            return;
        }
        Intent intent = new Intent(context, MomoMKWebActivity.class);
        intent.putExtra(PARAM_START_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike start, it has no network check. The prefetch value is passed to the web view's
     * setPrefetch in loadPage.
     */
    public static void startWithPrefetch(Context context, String url, String prefetch) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MomoMKWebActivity.class);
        intent.putExtra(PARAM_START_URL, url);
        intent.putExtra(PARAM_PRE_FETCH, prefetch);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The params string reaches WebCacheManager.setUrlParams in loadPage.
     */
    public static void startWithParams(Context context, String url, String prefetch,String params) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MomoMKWebActivity.class);
        intent.putExtra(PARAM_START_URL, url);
        intent.putExtra(PARAM_PRE_FETCH, prefetch);
        intent.putExtra(PARAMS_FOR_URL, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to the calling activity's onActivityResult with requestCode.
     */
    public static void startForResult(Activity context, String url,int requestCode) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MomoMKWebActivity.class);
        intent.putExtra(PARAM_START_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Listens for the two local actions that decorationReceiver handles; onDestroy unregisters it.
     */
    private void registerReceiver() {
        LocalBroadcastUtil.registerActions(this, decorationReceiver, "momo.mk.set_decoration_ok","mk.publish.finish");
    }

    /**
     * Only acts on devices where getNavBarHeight is above 0, which is the same condition under
     * which applyNavBarMargin saved the margin.
     */
    private void restoreBottomMargin() {
        if(getNavBarHeight() > 0){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            params.bottomMargin = savedBottomMargin;
            refreshLayout.setLayoutParams(params);
        }
    }

    //-------底部输入帧-----
    private void hideInputBar() {
        if(inputBar == null){
            return;
        }
        applyNavBarMargin();
        inputBar.hideInputPanel();
        inputBar.setVisibility(View.GONE);
        onInputHeightChanged(0);
    }

    /**
     * WebActionHandler goes into the list first, and subclass handlers are appended after it. This
     * must run after loadPage has created webBridge, because the composite is set on it.
     */
    private void initBridge() {
        ArrayList<BridgeHandler> list = new ArrayList<>();
        //js桥默认方法
        list.add(new WebActionHandler(webView, this));

        addBridgeHandlers(list);

        BridgeHandler[] array = new BridgeHandler[list.size()];
        webBridge.setBridge(new CompositeBridge(
                webView, list.toArray(array)
        ));
    }

    /**
     * Without drop items the tap goes straight to the page callback, if one is set. With drop
     * items the dropdown is shown instead.
     */
    private void onMenuItemClicked() {
        if(menuItems == null){//没有下拉点击事件,直接触发callback
            if(!TextUtils.isEmpty(menuCallbackName)){
                webView.insertCallback(menuCallbackName, null);
            }
        }else{//下拉菜单
            showDropdownMenu();
        }
    }
    //--------------start 下拉菜单（二级menu）---------
    private void showDropdownMenu() {
        if(singleMenuItem == null){
            return;
        }
        if(dropdownMenu == null){
            dropdownMenu = new DropMenu(this).setBackgroundRes(R.drawable.bg_dropmenu).create();
        }
        dropdownMenu.setOnItemClickListener(dropdownListener);
        dropdownMenu.setItems(menuItems);
        View anchorView = getToolbar().findViewById(R.id.toolbar_single_menu_id);
        if(anchorView == null){
            anchorView = getToolbar();
        }
        dropdownMenu.show(anchorView);
    }

    /**
     * Invokes the chosen item's own callback, then closes the dropdown.
     */
    private OnDropMenuItemClickListener dropdownListener = new OnDropMenuItemClickListener() {
        @Override
        public void onItemClick(View anchor, DropMenuItem item) {
            webView.insertCallback(item.callback, null);
            dropdownMenu.dismiss();
        }
    };

    /**
     * Returning false follows the MenuItem contract for an unconsumed click, so normal menu
     * handling continues as well.
     */
    private MenuItem.OnMenuItemClickListener menuClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            onMenuItemClicked();
            return false;
        }
    };

    protected DropMenu dropdownMenu;

    private static final int isFullNullPermission = 2;



    //房间事件回调
    private Map<String, JSONObject> roomEventCallbacks = new HashMap<>();
    /**
     * event_id is a JSON array string such as ["a","b"], parsed with Gson. Each non-empty id is
     * then mapped to these params, which onRoomEvent later looks up.
     */
    private void registerRoomEvent(JSONObject params) {
        String eventId = params.optString("event_id");
        int base64 = params.optInt("base64");
        if (StringUtils.isEmpty(eventId)) {
            return;
        }

        Type typeOfT = new TypeToken<List<Object>>() {
        }.getType();
        List<String> eventIds = new Gson().fromJson(eventId, typeOfT);

        if (eventIds.isEmpty()) {
            return;
        }
        try {
            for (int i = 0; i < eventIds.size(); i++) {
                String id = eventIds.get(i);
                if (StringUtils.isNotEmpty(id)) {
                    roomEventCallbacks.put(id, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses event_id the same way as registerRoomEvent and drops each listed id; ids not present
     * are ignored.
     */
    private void removeRoomEventListener(JSONObject params) {
        String eventId = params.optString("event_id");
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        Type typeOfT = new TypeToken<List<Object>>() {
        }.getType();

        List<String> eventIds = new Gson().fromJson(eventId, typeOfT);

        if (eventIds.isEmpty()) {
            return;
        }

        try {
            for (int i = 0; i < eventIds.size(); i++) {
                String id = eventIds.get(i);
                if (StringUtils.isNotEmpty(id)) {
                    if (roomEventCallbacks.containsKey(id)) {
                        roomEventCallbacks.remove(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理各种回调事件
     */
    private class WebActionHandler extends WebJsBridge {
        public WebActionHandler(MKWebView webView, MomoMKWebActivity activity) {
            super(webView, activity);
        }

        @Override
        public boolean handleCommand(String method, String action, final JSONObject params) throws Exception {
            if (TextUtils.equals(method, "action")) {
                //评论输入框
                if ("commentKeyboard".equals(action)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // show 0 hides the bar, 1 shows it without the keyboard and 2 shows it
                            // and opens the keyboard. Any other value leaves the bar unchanged,
                            // but the callback is still updated.
                            int type = params.optInt("show", 1);
                            if(type == 0){
                                hideInputBar();
                            }else if(type == 1){
                                showInputBar(false, params);
                            }else if(type == 2){

                                showInputBar(true, params);
                            }
                            // Every later send, upload-parameter and input event from the bar goes
                            // to this callback.
                            inputCallbackName = MKWebView.getCallback(params);
                        }
                    });
                    return true;
                }
            } else if (TextUtils.equals(method, "ui")) {
                //设置下拉刷新
                if ("refresh".equals(action)) {
                    // Stored before setRefreshEnabled, which only enables the layout while this
                    // name is non-empty.
                    refreshCallbackName = MKWebView.getCallback(params);
                    setRefreshEnabled(true);
                } else if ("refreshEnd".equals(action)) {///刷新结束
                    onRefreshFinished();
                } else if ("setPulldown".equals(action)) { ///下拉刷新
                    int type = params.optInt("type");
                    MDLog.d(TAG, "setPulldown " + type);
                    // type 1 enables pull-to-refresh; any other value disables it.
                    setRefreshEnabled(type == 1);
                } else if ("setBackBtn".equals(action)) {//返回键
                    backCallbackName = params.optString("callback");
                }
            }else if("globalEvent".equals(method)){//全局事件
                switch (action) {
                    case "addEventListener":
                        registerRoomEvent(params);
                        return true;
                    case "sendPhotoMessage":
                        removeRoomEventListener(params);
                        return true;
                }

            }
            //自定义的方法和默认方法
            return super.handleCommand(method, action, params);
        }
    }
    /**
     * The refresh layout's bottom margin from before applyNavBarMargin changed it;
     * restoreBottomMargin puts it back.
     */
    private int savedBottomMargin;
    private String refreshCallbackName = null;
    private String inputCallbackName = null;
    /**
     * A no-op except on devices where getNavBarHeight is above 0. There it saves the current
     * bottom margin and then raises the margin to the navigation bar height, so that the page
     * clears the navigation bar.
     */
    private void applyNavBarMargin(){
        int navBarHeight = getNavBarHeight();
        if (navBarHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            savedBottomMargin = params.bottomMargin;
            params.bottomMargin = navBarHeight;
            refreshLayout.setLayoutParams(params);

        }
    }
    /**
     * Reads the start URL, prefetch and params extras and removes "&openType=present" from the
     * URL. URL flags then decide the toolbar and status bar. The keyboard listeners are installed,
     * and the refresh layout is built before loadPage, which attaches the web view to it.
     */
    protected void initViews() {

        Intent intent = getIntent();
        startUrl = null;
        String prefetchUrl = null;
        String params = null;
        if (intent != null) {
            startUrl = intent.getStringExtra(PARAM_START_URL);
            if (startUrl.contains("&openType=present")) {
                startUrl = startUrl.replace("&openType=present", "");
            }
            prefetchUrl = intent.getStringExtra(PARAM_PRE_FETCH);
            params = intent.getStringExtra(PARAMS_FOR_URL);
        }

        final View appBarLayout = this.findViewById(R.id.appbar_id_for_web);
        progressBar = findViewById(R.id.progressBar_loading);

        // "_ui_mode=1" in the start URL hides the whole app bar.
        if (startUrl.contains("_ui_mode=1")) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
        }

        if(!fullScreen) {
            progressBar.setVisibility(View.VISIBLE);

        }else {
            progressBar.setVisibility(View.GONE);
        }
        // "_ui_status_bar=1" makes content draw under a transparent status bar.
        if(startUrl != null && startUrl.contains("_ui_status_bar=1")){
            applyStatusBarStyle2();
        }

        //软键盘弹起监听
        rootLayout = findViewById(R.id.mk_rootlayout);
        rootLayout.setOnResizeListener(new ResizeListenerLayout.OnResizeListener() {
            @Override
            public void onResize(int width, int currentHeight, int oldWidth, int oldHeight) {
                // A shrink is read as the keyboard opening, except when the new height is still
                // above 80% of the screen. For example, with a screen of 2000, a change from 1900
                // to 1100 measures an 800 px keyboard, while a change to 1700 stays above 1600 and
                // is ignored.
                if(currentHeight< oldHeight) {//键盘弹起
                    if(currentHeight > screenHeight * 0.8) {
                        //非正常键盘高度，直接return
                        return;
                    }
                    softKeyboardHeight = oldHeight - currentHeight;
                    if(inputBar != null) {
                        inputBar.setSoftKeyboardHeight(softKeyboardHeight);
                        onInputHeightChanged(inputBar.getInputBarHeight() + softKeyboardHeight);
                        inputBar.updatePanelShown(true);
                    }
                } else {
                    // Growing back above the 80% line is read as the keyboard closing, and the
                    // page is told only the bar's own height.
                    if (currentHeight > screenHeight * 0.8) {
                        if(!keyboardVisible) {
                            if (inputBar != null) {
                                inputBar.updatePanelShown(false);
                                onInputHeightChanged(inputBar.getInputBarHeight());
                            }
                        }
                    }
                }
            }
        });
        // A second source of keyboard height that replaces the stored value directly without
        // notifying the page.
        rootLayout.setOnKeyboardHeight(new ResizeListenerLayout.OnKeyboardHeightListener() {
            @Override
            public void onKeyboardHeight(int ktHeight) {
                MomoMKWebActivity.this.softKeyboardHeight= ktHeight;
                if(inputBar != null) {
                    inputBar.setSoftKeyboardHeight(ktHeight);
                }
            }
        });
        initRefreshLayout();
        loadPage(startUrl, prefetchUrl, params);
        applyNavBarMargin();

    }

    private boolean keyboardChangeEnabled = false;
    /**
     * Compares the device model string with one fixed model; only that model gets navigation bar
     * margin handling.
     */
    private boolean isSpecialDevice() {
        String makename = PermissionChecker.getDeviceModel();
        if (TextUtils.equals(makename, "M353")) {
            return true;
        }

        return false;
    }
    /**
     * Returns 0 for every other device, which turns all navigation bar margin code into a no-op.
     * When DisplayUtils reports 0 or less, StatusBarUtil supplies the height instead.
     */
    private int getNavBarHeight(){
        if(!isSpecialDevice()){
            return 0;
        }
        int navBarHeight = DisplayUtils.getNavigationBarHeight();
        return navBarHeight <= 0 ? StatusBarUtil.getNavigationBarHeight(this) : navBarHeight;
    }
    /**
     * 解析url，初始化参数
     */
    private void loadPage(final String url, final String prefetchUrl,final String params) {
        startUrl = url;
        setTitle("");
        boolean usePrefetch = false;
        webView = WebCacheManager.getInstance().obtainWebView(url);
        if(webView  == null){
            webView = new MKWebView(this);
        }else{
            usePrefetch = true;//是否会用预加载
        }

        webView.setUrlInterceptor(new UrlInterceptor() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // 处理微信的H5支付
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        webView.setLayoutParams(WebCacheManager.getDefaultLayoutParams());

        // A cached view may still be attached to a parent; adding it again would throw, so it is
        // attached only when free.
        if (webView.getParent() == null) {
            refreshLayout.addView(webView);
        }
        webView.setOnTouchListener(this);
        // The bridge is bound to the web view before initBridge installs the composite handler on
        // it.
        webBridge = new ActivityBridgeCallback(this);
        webBridge.bindActivity(this, webView);//注入
        webBridge.initWebView(AppUtils.getKitUserAgent(),url);//设置ua

        // Finishing a page hides the progress bar and any loading dialog from onCreate. The bar
        // comes back on each page start unless fullScreen is true.
        webView.setMKWebLoadListener(new BaseWebActivity.DefaultWebLoadListener(webBridge) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!fullScreen) {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

        });
        initBridge();

        // Appended after initWebView set the kit user agent, so the page sees both parts.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent += ";hnVersion/1820";
        webView.getSettings().setUserAgentString(userAgent);
        
        applyUiMode(url);

        fileChooser = new FileChooser(this);
        webView.setWebChooseFile((FileChooser) fileChooser);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String vestFlag = "vestId=" + AppConfig2.getDefaultFlag();
        String realUrl = null;
        if (url.contains("?")) {
            int index = url.indexOf("?");
            if (index == url.length() - 1) {
                realUrl = url + vestFlag;
            } else {
                realUrl = url.substring(0, index + 1) + vestFlag + "&" + url.substring(index + 1, url.length());
            }
        } else {
            realUrl = url + "?" + vestFlag;
        }
        if(!usePrefetch){
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("Referer", "https://www.talvetra.com");
            webView.loadUrlWithHeaders(realUrl, additionalHttpHeaders);
        }
        MDLog.i("----------> ", realUrl);
        // Applied whether or not the view came from the cache.
        webView.setPrefetch(prefetchUrl);
        WebCacheManager.setUrlParams(webView, params);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        closeButton = (ImageView) findViewById(R.id.web_close_button);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(MomoMKWebActivity.this);
                MomoMKWebActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.web_title_textview);
    }

    /**
     * A passport-prefixed URL yields its decoded remainder, and so does a check-prefixed one; any
     * other URL is returned unchanged. For example, the prefix followed by "a%2Fb" yields "a/b".
     * Null or empty input is returned as is.
     */
    private String unwrapRedirectUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String checkedUrl = url;
            if (url.startsWith(CHECK_URL_PREFIX)) {
                checkedUrl = URLDecoder.decode(url.substring(CHECK_URL_PREFIX.length()));

            }

            if (url.startsWith(PASSPORT_URL_PREFIX)) {
                url = URLDecoder.decode(url.substring(PASSPORT_URL_PREFIX.length()));

            } else {
                url = checkedUrl;
            }
        }
        return url;
    }

    /**
     * Runs only for hosts that JsonUtil2.isMomoHost accepts. _ui_mode defaults to "0", and _ui_bg
     * must be exactly six characters such as "1a2b3c", which is parsed as "#1a2b3c". A missing or
     * wrong-length color skips all styling. A non-numeric mode or bad hex throws, and the
     * exception is caught and logged.
     */
    private void applyUiMode(String url) {
        url = unwrapRedirectUrl(url);

        try {
            Uri uri = Uri.parse(url);
            String host = AppUtils.getUrlHost(url);
            if (!JsonUtil2.isMomoHost(host)) {
                MDLog.d(TAG, "非 talvetra.com域名不能使用 ui_mode");
                return;
            }
            String uiModeStr = uri.getQueryParameter("_ui_mode");
            if (TextUtils.isEmpty(uiModeStr)) {
                uiModeStr = "0";
            }

            String uiBgColor = uri.getQueryParameter("_ui_bg");
            if (TextUtils.isEmpty(uiBgColor) || uiBgColor.length() != 6) {
                return;
            }
            int uiMode = Integer.valueOf(uiModeStr);
            int color = Color.parseColor(uiBgColor.startsWith("#") ? uiBgColor : "#"  + uiBgColor);
            this.uiMode = uiMode;
            // Mode 1 uses white back and close icons with a white title. Other modes keep the
            // default back icon and use a gray close icon with the resource title color.
            if (uiMode == 1) {
                this.setStatusBarColor2(color, false);
                toolbarHelper.setBackgroundColor(color);
                toolbarHelper.setNavigationIconRes(R.drawable.ic_toolbar_back_white_24dp);
                titleText.setTextColor(Color.WHITE);
                toolbarHelper.setShadowVisible(false);
                closeButton.setImageResource(R.drawable.ic_toolbar_close_white_24dp);
            } else {
                this.setStatusBarColor2(color, true);
                toolbarHelper.setBackgroundColor(color);
                titleText.setTextColor(getResources().getColor(R.color.toolbar_title_color));
                closeButton.setImageResource(R.drawable.ic_toolbar_close_gray_24dp);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace(TAG, e);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleText != null) {
            titleText.setText(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (fullScreen) {
            overridePendingTransition(0, R.anim.anim_slide_out_to_bottom);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(this.webView != null){
            BridgeProcessor processor = this.webView.getBridgeProcessor();
            if(processor != null){
                if(processor.handleActivityResult(requestCode, resultCode, data)){
                    return;
                }

            }

        }
        if(this.webBridge != null){
            this.webBridge.onActivityResult(requestCode, resultCode, data);
        }
        if(inputBar != null){
            inputBar.handleActivityResult(requestCode, resultCode, data);
        }
        if(fileChooser != null){
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //需要app自行控制，H5注册方法后，拦截返回键.
        if(StringUtils.isNotEmpty(backCallbackName) && webView != null){
            webView.insertCallback(backCallbackName, null);
            return;
        }
        //收起键盘
        if (getBaseActivity() != null) {
            DisplayUtils.hideSoftKeyboard(getBaseActivity());
        }

        if(inputBar != null && inputBar.picThumbPanel.isShown()){
            inputBar.hideInputPanel();
        } else if(webView != null){
            if(webView.interceptBack()){
                return;
            }
            if(webView.canGoBack()){
                webView.goBack();
                if(closeButton != null && closeButton.getVisibility() != View.VISIBLE){
                    // Scales from 0 to full size around the button's center in 300 ms, so the
                    // close button appears on the first in-page back navigation.
                    ScaleAnimation hideAnim = new ScaleAnimation(0, 1, 0, 1,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    hideAnim.setDuration(300L);
                    closeButton.startAnimation(hideAnim);
                    closeButton.setVisibility(View.VISIBLE);
                }
                if (inputBar != null) {
                    inputBar.clearInput();
                }
                return;
            }
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoomEvent(SuperBuyDestory event) {

        if( event.type ==1 ) {
            finish();
        }
    }
    /**
     * Lays the content out behind the status bar. Below API 23, when PermissionChecker reports no
     * dark status bar text support, a resource color is used instead of a transparent bar.
     */
    protected  void applyStatusBarStyle2() {
        //5.0及以上 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if ((Build.VERSION.SDK_INT < 23 && !PermissionChecker.supportsStatusBarDarkText()) ) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setSystemUiDark(false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        WebCacheManager.getInstance().recycle(webView);
        WebCacheManager.getInstance().remove(startUrl);
        if(decorationReceiver != null){
            LocalBroadcastUtil.unregister(this, decorationReceiver);
            decorationReceiver = null;
        }
        try {
            webBridge.onDestroy();
        } catch (NoClassDefFoundError error){
            error.printStackTrace();
        }
        if (fileChooser != null) {
            fileChooser.release();
        }
        fileChooser = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra(MomoMKWebActivity.PARAM_START_URL);
        unwrapRedirectUrl(url);
        fullScreen = url.contains("_no_full_screen=1");
        MDLog.e("MomoMkWebActivity", url);
        if (!fullScreen) {
            setTheme(R.style.WebActiviyTheme);
        }else {
            LoadingDialog.showLoading(getBaseActivity());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk_webview);
        initViews();
        registerReceiver();
        initExtras();
        if (fullScreen && webView != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoomEvent(FirstPayEvent event) {
           finish();//页面退出
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstH5RechargeEvent(FirstH5Recharge firstH5Recharge) {
        WxChatEvent.PayResponse payResponse = new WxChatEvent.PayResponse();
        payResponse.status = 0;
        payResponse.message = "充值成功";
        payResponse.data = firstH5Recharge;
        String message = j_2.h(payResponse);
        if(webView != null && StringUtils.isNotEmpty(AppSessionManager.lastRoomId)){
            webView.insertCallback(AppSessionManager.lastRoomId, message);
            LoadingDialog.dismissLoading();
        }
        AppSessionManager.lastRoomId = "";
        AppSessionManager.isFirstLaunch = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(RoomMessageEvent event) {
        if(StringUtils.equals("event",event.getEventType()) && !roomEventCallbacks.isEmpty()){
            for (Map.Entry<String, JSONObject> entry : roomEventCallbacks.entrySet()) {
                if(StringUtils.equals(entry.getKey(), event.getEventid())){
                    JSONObject value = entry.getValue();
                    if(StringUtils.equals(value.optString("event_type"),"im")){

                        String callBack = value.optString("callback");
                        int base64 = value.optInt("base64");
                        String data = event.dataString;
                        if (base64 == 1) {
                            try {
                                byte[] bytes = data.getBytes("UTF-8");
                                data = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                        }
                        WebViewBean  webViewBean = new WebViewBean();
                        webViewBean.base64 = base64;
                        webViewBean.data = data;
                        webView.insertCallback(callBack, new Gson().toJson(webViewBean));
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webBridge.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(webBridge != null){
            webBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @CallSuper
    protected void addBridgeHandlers(@NonNull List<BridgeHandler> bridgeHandlers) {}

    @Override
    protected void onResume() {
        super.onResume();
        webBridge.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(MotionEvent.ACTION_UP == event.getAction() && event.getEventTime() - event.getDownTime() < 150){
            if(inputBar != null){
                inputBar.hideInputPanel();
            }
        }
        return false;
    }

    /**
     * Only the web view whose id matches the broadcast reacts. The broadcast's "callback" extra is
     * passed as the argument to a fixed page function, not used as a callback name.
     */
    private void onDecorationSetOk(Intent intent) {
        String webViewId = intent.getStringExtra("");
        String callback = intent.getStringExtra("callback");
        if (!webView.getWebViewId().equals(webViewId)) return;
        webView.insertCallback("window.decoration_preview_callback", callback);
    }
    /**
     * "mk.publish.finish" invokes the page callback named in the broadcast, passing its "value"
     * extra. Intents with no action, or with other actions, are ignored.
     */
    private BroadcastReceiver decorationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("momo.mk.set_decoration_ok".equals(action)) {
                onDecorationSetOk(intent);
            }else if("mk.publish.finish".equals(action)){
                String callback = intent.getStringExtra("callback");
                String value = intent.getStringExtra("value");
                webView.insertCallback(callback,value);
            }
        }
    };
}
