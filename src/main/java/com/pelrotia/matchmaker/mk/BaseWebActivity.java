/*
 * Gives the library's web screen this app's behaviour: it applies stored session cookies, attaches
 * page bridges and a download listener, and handles full-screen requests. The download listener
 * checks the network first and downloads straight away on WiFi. On any other network it asks the
 * user to confirm, showing the file size. The bridges and the listener are attached in r, after
 * the superclass has finished its own setup.
 */
package com.pelrotia.matchmaker.mk;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;

import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadUtils;
import com.pelrotia.matchmaker.mk.bridge.AgoraBridge;
import com.pelrotia.matchmaker.mk.bridge.WebActionBridge;
import com.pelrotia.matchmaker.mk.bridge.WebJsBridge;
import com.pelrotia.matchmaker.mk.web.WebSessionManager;
import com.pelrotia.matchmaker.util.AppUtil;
import com.pelrotia.matchmaker.util.NumberUtil;
import com.pelrotia.matchmaker.util.StringUtil;

import talvetra.com.mklibrary.core.m.e_2;

public abstract class BaseWebActivity extends talvetra.com.mklibrary.core.base.ui.b_2 {
    /**
     * Set only by the context-taking constructor, and r passes it to both bridges.
     */
    private Context activityContext;
    private AgoraBridge agoraBridge;

    private DownloadListener downloadListener = new DownloadListener() {
        // Returns early when no context is available or the URL has no host, so a relative or
        // malformed link starts nothing.
        @Override public void onDownloadStart(final String url, String s, String s1, final String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            final Context context = B();
            if (context == null) {
                return;
            }
            boolean mm = StringUtil.isEmpty(uri.getHost());
            if (mm) {
                return;
            }
            Log4Android.j().o("download -> " + url);
            if (NetworkUtils2.isWifi()) {
                AppUtil.downloadFile(context, url, "", mimeType);
            } else {
                // An unknown or zero length (at most 0) shows no prompt and starts no download.
                if (contentLength <= 0) {
                    return;
                }
                StringBuilder sb_2 = new StringBuilder();
                sb_2.append("当前非WIFI网络环境，下载将使用 ");
                String size = "";
                // Sizes of one MiB or more are shown in MB. contentLength / 1024 is whole-number
                // division before the float step, so 1,572,864 bytes becomes 1536 and then 1.5,
                // while 1,500,000 becomes 1464 and then about 1.43.
                if (contentLength >= 1024 * 1024) {
                    size = NumberUtil.formatFloat(contentLength / 1024 / 1024F) + "MB";
                } else {
                    // Below one MiB the size is shown in KB, so 512,000 bytes gives 500.0 before
                    // formatting.
                    size = NumberUtil.formatFloat(contentLength / 1024F) + "KB";
                }
                sb_2.append(size);
                sb_2.append(" 数据流量，是否确认下载？");
                // The dialog asks the user to confirm using mobile data for the download, and the
                // download starts only from its confirm button.
                com.talvetra.momo.android.view.dialog.MomoAlertDialog.createConfirmText(context, sb_2.toString(), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        AppUtil.downloadFile(context, url, "", mimeType);
                    }
                }).show();
            }
        }
    };

    public BaseWebActivity() {
    }

    @Override public void G(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the bridge only once it is set, and are otherwise ignored.
        if (this.agoraBridge != null) {
            this.agoraBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void r(String url, String t) {
        // The superclass runs first. Cookies are then applied on a background thread, so they may
        // land after the bridges below are attached.
        super.r(url, t);
        ThreadUtils.execute(3, new Runnable() {
            @Override public void run() {
                WebSessionManager.applyCookies(BaseWebActivity.this.B());
            }
        });

        // Bridges and the download listener are attached only when the web view exists. The JS
        // bridge casts the stored context to MomoMKWebActivity, so that context must be one.
        if (h != null) {
            // The page-action bridge is attached before the JS bridge, which takes every "ui" call.
            j(new WebActionBridge(activityContext, h, null));
            j(new e_2(h, new WebJsBridge(h, (MomoMKWebActivity) activityContext)));

            h.setDownloadListener(downloadListener);
        }
    }

    @Override public void u(boolean fullScreen) {
        super.u(fullScreen);
        if (fullScreen) {
            // Display-cutout layout needs API 28 or higher, so older devices get only the
            // superclass behaviour.
            if (Build.VERSION.SDK_INT >= 28) {
                final Window window = B().getWindow();
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

                WindowManager.LayoutParams lp = window.getAttributes();
                // Short-edges mode lets content draw into the cutout area on the short edges.
                // Leaving full screen is not undone here.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
    }

    // region private method

    // 重新配置cookie
    private void resetSessionCookies() {
        CookieSyncManager.createInstance(B());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    private boolean needInjectCookie(String url) {
        boolean domain = url.startsWith("http://www.talvetra.com/api/") || url.startsWith("https://www.talvetra.com/api/")
                || url.startsWith("http://alpha-www.talvetra.com/api/")
                || url.startsWith("https://alpha-www.talvetra.com/api/");
        //快速注册，passport需要注入cookie
        if (!domain) {
            Uri uri = Uri.parse(url);
            domain = "passport.talvetra.com".equals(uri.getHost()) || "alpha-passport.talvetra.com".equals(uri.getHost());
        }
        return domain;
    }

    // 在后台线程提交一个空任务
    private void postUrlTask(final String url) {
        ThreadUtils.execute(2, new Runnable() {
            @Override public void run() {
            }
        });
    }
    // endregion

    public BaseWebActivity(Context context) {
        this.activityContext = context;
    }
}
