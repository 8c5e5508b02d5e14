/*
 * Base task that shows a loading dialog while its work runs, tied to an optional activity.
 * onPreTask builds and shows the dialog only when the activity exists and is not finishing.
 * onTaskFinish and onCancelled dismiss it under the same check. Cancelling the dialog cancels the
 * task, and subclasses tune the message, back-key and outside-touch behaviour and interruption
 * through the overridable hooks.
 */
package com.talvetra.baseroom.gift.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.momo.android.view.dialog.LoadingDialog;

/**
 * Dialog AsyncTask
 *
 * 带Dialog提示
 *  - onPreTask()
 */
public abstract class DialogAsyncTask<Params, Progress, Result> extends ErrorHandlers.BaseTask<Params, Progress, Result> {

    /**
     * Null means no dialog is ever shown; the constructors without an activity leave it null.
     */
    @Nullable
    protected Activity activity;
    @Nullable
    protected LoadingDialog progressDialog = null;

    public DialogAsyncTask() {
    }

    /**
     * 构造函数
     */
    public DialogAsyncTask(@Nullable Activity activity) {
        this.activity = activity;
    }

    /**
     * 构造函数
     */
    public DialogAsyncTask(@Nullable Activity activity, Params... params) {
        super(params);
        this.activity = activity;
    }

    public DialogAsyncTask(Params... params) {
        super(params);
    }

    /**
     * 获取dialog提示
     */
    protected String getProgressMessage() {
        return "正在提交，请稍候...";
    }

    /**
     * dialog是否可以通过back键关闭
     */
    protected boolean isCancelable() {
        return true;
    }

    /**
     * dialog取消时是否中断任务
     */
    protected boolean shouldInterruptOnCancel() {
        // Passed to cancel() when the user cancels the dialog, so true lets a task that is already
        // running be interrupted.
        return true;
    }

    /**
     * touch outside, dismiss
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 获取 activity
     */
    @Nullable
    protected Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCancelled() {
        Activity ac = getActivity();
        Dialog dialog = progressDialog;
        // The activity check keeps dismiss from running against a finishing window; in that case
        // the field stays set.
        if (null != dialog && dialog.isShowing() && ac != null && !ac.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onPreTask() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new LoadingDialog(activity, getProgressMessage());
        progressDialog.setCancelable(isCancelable());
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // The back key or an outside touch, when the hooks above allow it, turns into a
                // cancel of the whole task.
                DialogAsyncTask.this.cancel(shouldInterruptOnCancel());
            }
        });
        progressDialog.show();
    }

    @Override
    protected void onTaskFinish() {
        Activity activity = getActivity();
        Dialog dialog = progressDialog;
        if (null != dialog && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
