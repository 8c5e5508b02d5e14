/*
 * Shows a promotional dialog whose body opens a web page at a URL passed in the starting intent.
 * onCreate first reports the pop-up to the server, then builds the dialog. Tapping the body,
 * tapping the close button or any dismissal finishes the activity. A separate path binds
 * DownloadServise for a given download URL and attaches a progress listener once connected.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.androidservice.DownloadServise;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;

public class RedPageActivity extends GameBaseActivity implements View.OnClickListener {

    private String url;

    private View rootLayout, closeButton;

    /**
     * Views are inflated without a parent because AlertDialog.Builder.setView supplies the
     * container.
     */
    private void showRedPageDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_red_page_dialog, null);
        closeButton = dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        rootLayout = dialogView.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // Because the dialog is cancelable, a back press or an outside touch dismisses it, and
        // this listener then finishes the activity along with it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        Dialog dialog = builder.create();
        // getWindow is read after create, when the window exists; the transparent background
        // leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logSimpleClick("invite_activity_63");
                // url is read at click time, so assigning it after showRedPageDialog in onCreate
                // still takes effect.
                MomoMKWebActivity.start(RedPageActivity.this, url);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The URL travels under the "url" extra, the key onCreate reads back.
     */
    public static void start(Activity activity, String activityUrl) {
        Intent intent = new Intent(activity, RedPageActivity.class);
        intent.putExtra("url", activityUrl);
        activity.startActivity(intent);
    }

    /**
     * Holds the result of bindService from startDownload, which is true when the bind request was
     * accepted.
     */
    boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 上报用户弹窗行为
        ApiHelper.getApiService().updateSystemPop("updateSystemPop", "5")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                }, e -> {
                });
        // Both subscribers above are empty, so neither success nor failure of the report affects
        // showing the dialog.
        showRedPageDialog();

        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects DownloadServise to return its DownloadBinder; any other binder type
            // would throw ClassCastException here.
            DownloadServise.DownloadBinder binder = (DownloadServise.DownloadBinder) service;
            binder.getService().setProgressListener(new DownloadServise.ProgressListener() {
                @Override
                public void onProgress(float progress) {
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void startDownload(String url) {
        ToastUtil.showMessage("新版本已后台下载，请稍后");
        Intent intent = new Intent(this, DownloadServise.class);
        intent.putExtra("download_url", url);
        // BIND_AUTO_CREATE creates the service if it isn't running, and the URL reaches it under
        // the "download_url" extra.
        bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Without a call to super, a back press that reaches the activity does nothing; leaving goes
     * through the dialog instead.
     */
    @Override
    public void onBackPressed() {

    }
}
