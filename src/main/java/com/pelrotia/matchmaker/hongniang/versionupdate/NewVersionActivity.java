/*
 * Shows the app-update prompt described by an updateTip passed in the launch intent, and drives
 * the download or install when the user accepts. onCreate builds a non-cancelable dialog whose
 * skip and close buttons are hidden for forced updates; the update button checks the network, asks
 * for storage permissions and then runs UpdateDownloadTask. That task looks for an already
 * downloaded package at the URL matching the device ABI and installs it if found and idle;
 * otherwise it binds DownloadServise to fetch the package, and on error it hands the URL to
 * DownloadHelper. After the task, a non-forced update closes the activity half a second later.
 */
package com.pelrotia.matchmaker.hongniang.versionupdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.androidservice.DownloadServise;
import com.pelrotia.matchmaker.bean.UpDataVersionResponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.CpuAbiUtils;
import com.pelrotia.matchmaker.util.DownloadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.talvetra.momo.android.view.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class NewVersionActivity extends GameBaseActivity implements View.OnClickListener {
    /**
     * Intent extra under which callers pass the serialized updateTip; without it the activity
     * finishes at once.
     */
    public static final String KEY_VERSION = "KEY_VERSION";
    private UpdateDownloadTask downloadTask;
    private UpDataVersionResponse.updateTip updateInfo;

    private ImageView closeButton;
    private ImageView avatarImage;
    private TextView contentText;
    private TextView updateNowButton, nextButton;
    private TextView titleText;
    private NewVersionActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateInfo = (UpDataVersionResponse.updateTip) getIntent().getSerializableExtra(KEY_VERSION);
        // Without update data there is nothing to show, so the activity closes before any dialog
        // is built.
        if (updateInfo == null) {
            finish();
            return;
        }
        showUpdateDialog(updateInfo.is_force);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only replaces updateInfo for later clicks; the dialog already on screen
        // keeps the title and text it was built with.
        updateInfo = (UpDataVersionResponse.updateTip) intent.getSerializableExtra(KEY_VERSION);
        if (updateInfo == null) {
            finish();
        }
    }

    private void showUpdateDialog(boolean isForce) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_updata_version_dialog, null);
        closeButton = dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        avatarImage = dialogView.findViewById(R.id.iv_avatar_recomment);
        contentText = dialogView.findViewById(R.id.tv_updata_content);
        updateNowButton = dialogView.findViewById(R.id.tv_updata_now);
        nextButton = dialogView.findViewById(R.id.tv_updata_next);
        titleText = dialogView.findViewById(R.id.tv_updata_title);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Together with the empty onBackPressed, this keeps back presses and outside taps from
        // dismissing the prompt; only its buttons close it.
        builder.setCancelable(false);

        Dialog dialog = builder.create();

        // A forced update leaves only the update button, so the user cannot leave the prompt from
        // the dialog.
        if (isForce) {
            nextButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // An empty title keeps whatever text the layout defines.
        if (StringUtils.isNotEmpty(updateInfo.title)) {
            titleText.setText(updateInfo.title);
        }
        contentText.setText(updateInfo.text);

        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        updateNowButton.setOnClickListener(this);
        // Clears the default dialog window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    /**
     * Holds the result of bindService from startDownloadService.
     */
    boolean isBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadServise.DownloadBinder binder = (DownloadServise.DownloadBinder) service;
            DownloadServise myService = binder.getService();
            // The progress listener is empty, so download progress is not shown in this screen.
            myService.setProgressListener(new DownloadServise.ProgressListener() {
                @Override
                public void onProgress(float progress) {
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };



    public void startDownloadService(String downloadUrl) {
        String text ="新版本已后台下载，请稍后";
        ToastUtil.showInfo(text);
        Intent intent = new Intent(this, DownloadServise.class);
        intent.putExtra("download_url", downloadUrl);
        // BIND_AUTO_CREATE creates DownloadServise if needed; the URL travels in the download_url
        // extra of the binding intent.
        isBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @SuppressLint("CheckResult")
    public void startDownloadTask() {
        // Built from the current updateInfo, so it uses whatever the most recent intent supplied.
        downloadTask = new UpdateDownloadTask(updateInfo);
        ErrorHandlers.execute(hashCode(), downloadTask);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v == nextButton || v == closeButton) {
            finish();
        } else if (v == updateNowButton) {
            // Without a network the click only shows an error toast and starts nothing.
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtil.showError("当前网络不可用，请检查");
                return;
            }

            // The subscriber gets true only when both storage permissions are granted; a denial
            // does nothing.
            new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        startDownloadTask();
                    }
                }
            });
        }
    }

    private class UpdateDownloadTask extends ErrorHandlers.Task<Object, Object, String> {
        private UpDataVersionResponse.updateTip updateInfo;
        private String downloadUrl = "";

        public UpdateDownloadTask(UpDataVersionResponse.updateTip updateInfo) {
            this.updateInfo = updateInfo;
            // 64-bit ARM devices get download_url_high and all others download_url; the chosen URL
            // is also the key for finding an earlier download.
            if (CpuAbiUtils.isArm64()) {
                downloadUrl = updateInfo.download_url_high;
            } else {
                downloadUrl = updateInfo.download_url;
            }
        }

        @Override
        protected String executeTask(Object... params) throws Exception {
            // Returns the path of a package already downloaded for this URL only while the file is
            // still on disk; null means it still has to be downloaded.
            if (updateInfo == null) {
                return null;
            }
            String filePath = DownloadHelper.findDownloadedFilePath(AppEnv.getContext(), downloadUrl);
            if (StringUtils.isNotEmpty(filePath) && new File(filePath).exists()) {
                return filePath;
            }
            return null;
        }

        @Override
        protected void onTaskSuccess(String file) {
            super.onTaskSuccess(file);
            // The user may have left while the check ran, so nothing is downloaded or installed
            // for a finishing activity.
            if (NewVersionActivity.this.isFinishing()) {
                return;
            }

            if (StringUtils.isEmpty(file)) {
                //文件不存在
                startDownloadService(downloadUrl);
            } else {
                // A recorded file may still be downloading, so it is installed only when
                // DownloadHelper does not report it as in progress.
                if (DownloadHelper.isDownloading(NewVersionActivity.this, downloadUrl)) {
                    String text = "新版本已后台下载，请稍后";
                    ToastUtil.showInfo(text);
                } else {
                    AppEnv.installApk(AppEnv.getContext(), new File(file), "application/vnd.android.package-archive");
                }
            }

        }

        @Override
        protected void onPreTask() {
            super.onPreTask();
            if (NewVersionActivity.this.isFinishing()) {
                return;
            }
            String txt = "正在检查文件，请稍候...";
            // Shows a loading dialog during the file check; onTaskFinish removes it through
            // dismissDialog.
            Dialog dialog = new LoadingDialog(NewVersionActivity.this, txt, this);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            NewVersionActivity.this.showDialog(dialog);
        }

        @Override
        protected void onTaskError(Exception e) {
            // Falls back to DownloadHelper.handleDownloadUrl with the app name and the APK MIME
            // type, then closes; with no URL it just closes.
            if (updateInfo != null && !StringUtils.isEmpty(downloadUrl)) {
                DownloadHelper.handleDownloadUrl(AppEnv.getContext(), downloadUrl, NewVersionActivity.this.getString(R.string.app_name), "application/vnd.android.package-archive");
                finish();
            } else {
                finish();
            }
        }

        @SuppressLint("CheckResult")
        @Override
        protected void onTaskFinish() {
            if (!NewVersionActivity.this.isFinishing()) {
                NewVersionActivity.this.dismissDialog();
            }
            // After a 500 ms delay a non-forced update closes the activity; a forced one stays
            // open so the prompt remains on screen.
            Observable.timer(500, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (!updateInfo.is_force) {
                        if (!NewVersionActivity.this.isFinishing()) {
                            finish();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            downloadTask = null;
        }
    }

    /**
     * Back is ignored, so the activity closes only through the dialog buttons or the task's own
     * finish calls.
     */
    @Override
    public void onBackPressed() {
    }
}
