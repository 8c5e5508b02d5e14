/*
 * Handles page commands for navigation, bar and button setup, toasts and confirm dialogs. The l
 * override matches the method name: most cases act and return true, and unknown methods go to
 * super.l. The UI cases build f_2 or e_2 values from the params and pass them to c only when c is
 * non-null; they report the command as handled either way. openUrl picks the current view, a new
 * MomoMKWebActivity or an external ACTION_VIEW intent from "target". showConfirmDialog reports
 * which button was pressed through e, with the page's callback name.
 */
package com.pelrotia.matchmaker.mk.bridge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.android.view.dialog.MomoAlertDialog;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.m.n;
import talvetra.com.mklibrary.core.r.d_2;
import talvetra.com.mklibrary.core.r.e_2;
import talvetra.com.mklibrary.core.r.f_2;
import talvetra.com.mklibrary.core.r.h.a_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理网页跳转、界面设置和弹窗的命令
 *
 */
public class WebActionBridge extends n {
    /**
     * May be null; b() then falls back to the superclass context.
     */
    private Context context;

    public WebActionBridge(Context context, MKWebView webView, d_2 json) {
        super(webView, json);
        this.context = context;
    }

    /**
     * Prefers the Context passed to the constructor and uses super.b() only when it was null. The
     * helpers below call b() instead of reading the field directly.
     */
    @Override
    protected Context b() {
        if (context == null) {
            return super.b();
        }
        else {
            return context;
        }
    }

    @Override
    protected boolean l(String namespace, String method, JSONObject params) throws Exception {
        switch (method) {
            case "openUrl":
                openUrl(params);
                return true;
            // This case and "showConfirm" use break instead of return, so after they run the same
            // arguments still go to super.l, and its result becomes the return value.
            case "openWebDialog":
                openWebDialog(params);
                break;
            // Only the sections present in params are applied. A "nav" object without "mode"
            // passes -1 to g, and missing colour strings arrive as empty strings from optString. A
            // "nav", "backBtn" or "uiBtn" value that is not an object makes optJSONObject return
            // null, and the following call throws out of l.
            case "setUI":
                // 重置或者设置高度、颜色等
                f_2 navBar = new f_2();
                if (params.has("nav")) {
                    JSONObject nav = params.optJSONObject("nav");
                    navBar.g(nav.optInt("mode", -1));
                    navBar.i(nav.optString("color"));
                    navBar.h(nav.optString("background"));
                }
                if (params.has("backBtn")) {
                    navBar.f(params.optJSONObject("backBtn").optString("color"));
                }
                if (params.has("uiBtn")) {
                    navBar.j(params.optJSONObject("uiBtn").optString("color"));
                }
                if (c != null) {
                    c.k(navBar);
                }
                return true;
            case "setUIBtn":
                e_2 btn = new e_2();
                // The titled form is used only when params has "title" and MKWebView.l0 returns a
                // non-empty string. Otherwise btn.f(true) is called instead.
                String bindeventCallback = MKWebView.l0(params);
                if (params != null && params.has("title") && !TextUtils.isEmpty(bindeventCallback)) {
                    btn.g(params.getString("title"), bindeventCallback);
                }
                else {
                    btn.f(true);
                }
                if (c != null) {
                    c.w(btn);
                }
                return true;
            case "setUIMenu":
                // A missing or empty "buttons" array returns true without building anything.
                // Otherwise the title defaults to "...", and each element must be a JSON object,
                // because getJSONObject throws on any other value.
                JSONArray menuArray = params.optJSONArray("buttons");
                if (menuArray == null || menuArray.length() == 0) {
                    return true;
                }
                e_2 menu = new e_2();
                menu.g(params.optString("title", "..."), "");
                for (int i = 0; i < menuArray.length(); i++) {
                    menu.a(a_2.a(menuArray.getJSONObject(i)));
                }
                if (c != null) {
                    c.w(menu);
                }
                return true;
            case "goBack":
                if (c != null) {
                    c.l();
                }
                return true;
            case "setTitle":
                if (c != null) {
                    c.s(params.getString("title"));
                }
                return true;
            case "hideNavBar":
                if (c != null) {
                    c.o(false);
                }
                return true;
            case "showNavBar":
                if (c != null) {
                    c.o(true);
                }
                return true;
            case "close":
                if (c != null) {
                    c.n(params);
                }
                return true;
            case "closePopup":
                if (c != null) {
                    c.v();
                }
                return true;
            case "showMessage":
                // An empty message shows nothing. Any Throwable raised while reading or showing it
                // is swallowed, so the command is still reported as handled.
                try {
                    String text = params.optString("message");
                    if (!TextUtils.isEmpty(text)) {
                        com.talvetra.mmutil.s.ToastUtil.show(text);
                    }
                } catch (Throwable e) {
                }
                return true;

            case "showConfirm":
                showConfirmDialog(params);
                break;
        }
        // Reached by every method not matched above, and also by "openWebDialog" and "showConfirm"
        // after they run.
        return super.l(namespace, method, params);
    }

    /**
     * Returns early without a context or with an empty url. optDouble yields NaN when "percent" or
     * "ratio" is missing.
     */
    private void openWebDialog(JSONObject params) {
        Context context = b();
        if (context == null) {
            return;
        }
        String url = params.optString("url");
        double percent = params.optDouble("percent");
        double ration = params.optDouble("ratio");
        if (TextUtils.isEmpty(url)) {
            return;
        }

    }

    private void showConfirmDialog(JSONObject param) {
        Context context = b();
        if (context == null) {
            return;
        }
        String title = param.optString("title", "");
        String content = param.optString("content", "");
        String button1 = param.optString("btn1", "");
        String button2 = param.optString("btn2", "");
        final String callback = param.optString("callback");
        // With both labels empty, no dialog appears and the callback is never called. With only
        // one label, the dialog has a single button.
        if (TextUtils.isEmpty(button1) && TextUtils.isEmpty(button2)) {
            return;
        }
        // The second argument is true only when a title was given, so the title area depends on
        // "title" being non-empty.
        MomoAlertDialog dialog = new MomoAlertDialog(context, !TextUtils.isEmpty(title));
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(content);
        // btn1 becomes the negative button and reports {"button":1}; btn2 becomes the positive
        // button and reports {"button":2}.
        if (!TextUtils.isEmpty(button1)) {
            dialog.setButton(MomoAlertDialog.BUTTON_NEGATIVE, button1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log4Android.j().c("mira----onAvatarClick 1");
                    JSONObject json = new JSONObject();
                    // JSONObject.put declares JSONException, so the try is required even for a
                    // plain int value.
                    try {
                        json.put("button", 1);
                    } catch (Exception e) {
                        Log4Android.j().g(e);
                    }
                    e(callback, json.toString());
                }
            });
        }
        if (!TextUtils.isEmpty(button2)) {
            dialog.setButton(MomoAlertDialog.BUTTON_POSITIVE, button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log4Android.j().c("mira----onAvatarClick 2");
                    JSONObject json = new JSONObject();
                    try {
                        json.put("button", 2);
                    } catch (Exception e) {
                        Log4Android.j().g(e);
                    }
                    e(callback, json.toString());
                }
            });
        }
        // Cancelling the dialog, for example with the back key, reports {"button":0}, which lets
        // the page tell a dismissal apart from a button press.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log4Android.j().c("mira----onCancel");
                JSONObject json = new JSONObject();
                try {
                    json.put("button", 0);
                } catch (Exception e) {
                    Log4Android.j().g(e);
                }
                e(callback, json.toString());
            }
        });
        dialog.show();
    }

    /**
     * A missing "target" reads as 0 through optInt. Example: {"target":1,"url":u} starts
     * MomoMKWebActivity with u and then calls c.x(), while {"target":5,"url":u} hands u to an
     * ACTION_VIEW intent.
     */
    private void openUrl(JSONObject json) {
        Context context = b();
        if (context == null) {
            return;
        }
        int target = json.optInt("target");
        String linkUrl = json.optString("url");
        JSONArray prefetchUrls = json.optJSONArray("prefetch");
        Object params = json.opt("params");
        // The prefetch list travels as its JSON text, or null when absent; "params" is likewise
        // passed on as its toString.
        String prefetchStr = prefetchUrls != null ? prefetchUrls.toString() : null;
        if (target == 0) {
            // 在当前页跳转打开此URL
            a.loadUrl(linkUrl);
            a.setPrefetch(prefetchStr);
        }
        else if (target == 1) {
            // 打开一个web窗口
            MomoMKWebActivity.startWithParams(context, linkUrl, prefetchStr, params != null ? params.toString() : null);
            if (c != null) {
                c.x();
            }
        }
        else {
            // 用系统自带的浏览器打开
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            context.startActivity(intent);
        }
    }

    private Object lock = new Object();
}
