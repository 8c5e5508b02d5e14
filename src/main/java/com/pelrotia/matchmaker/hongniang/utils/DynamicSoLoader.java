/*
 * Makes sure a native library resource is loaded before a feature runs. ensureResource returns
 * true when it already is. Otherwise it either shows a notice for a named resource or, for the
 * default resource from ResourceConfigLoader, opens a progress dialog, registers a SoLoadListener
 * with SoDownloadManager and starts the download. In the download case the caller gets false at
 * once and continues only through ResourceCallback.onSuccess, after the download succeeds and
 * while the hosting Activity is still alive. Failures produce a toast, an event log and an error
 * report sent through ApiHelper.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.sodownload.ResourceConfigLoader;
import com.talvetra.sodownload.SoDownloadManager;
import com.talvetra.sodownload.loader.SoLoadChecker;
import com.talvetra.sodownload.loader.SoLoadListener;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.view.dialog.AlertDialogHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.DownloadProgressDialog;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: DynamicSoLoader
 * 这个工具主要是用来处理二进制流的下载加载
 */
public class DynamicSoLoader {
    /**
     * Returns true only when the requested resource is already loaded, and an empty name means the
     * default resource. On false the caller must stop here; only the default case later fires
     * callback.
     */
    public static boolean ensureResource(Context context, String resourceName, ResourceCallback callback) {
        if (StringUtils.isEmpty(resourceName)) {
            if (!SoLoadChecker.isDefaultLoaded()) {
                return downloadWithDialog(context, ResourceConfigLoader.getInstance().getResourceName(), callback);
            }
        } else {
            // 是否包含那个二进制流
            if (!SoLoadChecker.isLoaded(resourceName)) {
                // A named resource that is missing is not downloaded here; the user only gets a
                // notice.
                showNoSizeTip(context);
                return false;
            }
        }

        return true;
    }

    /**
     * 弹出资源下载提示框
     */
    private static void showNoSizeTip(Context context) {
        // 这里给一个没有具体操作的逻辑
        AlertDialogHelper dialog = new AlertDialogHelper(context);
        // Back is blocked and both buttons have empty handlers, so the dialog only informs and
        // dismissing it changes no state.
        dialog.setBackKeyBlocked(true);
        dialog.createTitledTextDialog("提示", context.getResources().getString(R.string.dy_resource_download_tip_no_size));
        dialog.setPositiveListener(new AlertDialogHelper.PositiveListener() {
            @Override
            public void onPositiveClick() {
            }
        });
        dialog.setNegativeListener(new AlertDialogHelper.NegativeListener() {
            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 文件没有就会去远程下载
     */
    private static boolean downloadWithDialog(Context context, String resourceName, ResourceCallback callback) {
        if (ResourceConfigLoader.getInstance().getResourceName().equals(resourceName)) {
            EventLogger.logSimpleClick("show_loading_dynamic_so_dialog");
        }

        // The dialog's button ends the flow by finishing the hosting Activity, first detaching the
        // room view from RoomSession when the host is one of the two room activities; with a
        // non-Activity context the button does nothing.
        DownloadProgressDialog progressDialog = DownloadProgressDialog.createWithListener(context, null, 0L, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 结束按钮的逻辑
                if (context instanceof Activity) {
                    if (context instanceof FriendRoomActivity || context instanceof FriendVideoRoomActivity) {
                        RoomSession.Companion.getInstance().attachRoomView(null, true);
                    }
                    ((Activity) context).finish();
                }
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // 最关键是这个里面的逻辑
        SoDownloadManager.getInstance().addCallback(resourceName, new SoLoadListener() {
            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                // The toast shows on every failure, but the remote report is sent only when a
                // throwable exists; its body is a JSON object with alias and errorMsg, and both
                // its result and its errors are ignored.
                if (progressDialog != null) {
                    ToastUtil.show("资源加载失败");
                }
                EventLogger.logSimpleClick("show_loading_dynamic_so_dialog_failed");
                if (throwable == null) {
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("alias", "show_loading_dynamic_so_dialog_failed");
                map.put("errorMsg", throwable.toString());

                ApiHelper.getApiService().commonTest(new Gson().toJson(map))
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(s -> {

                        }, throwable1 -> {

                        });
            }

            @Override
            public void onProgress(int percent, double speedBit, int downloadedBytes) {
                super.onProgress(percent, speedBit, downloadedBytes);

                if (progressDialog != null) {
                    // 设置下载的进度
                    progressDialog.setFileSize(downloadedBytes);
                    progressDialog.updateProgress(percent);
                }
            }

            @Override
            public void onSuccess() {
                // Dismiss is guarded because the window may already be gone; any exception is only
                // printed, so the success path still reaches the callback.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (callback != null) {
                    // A destroyed or finishing Activity gets no callback, so the caller never
                    // resumes work on a dead screen.
                    if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                        return;
                    }
                    callback.onSuccess();
                }
            }
        });
        SoDownloadManager.getInstance().startDownloads();

        // Always false, because the resource is not ready yet; success is reported only through
        // the registered listener.
        return false;
    }

    public interface ResourceCallback {
        void onSuccess();
    }
}
