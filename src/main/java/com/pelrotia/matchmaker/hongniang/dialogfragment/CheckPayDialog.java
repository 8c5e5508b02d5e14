/*
 * Shows a fixed pay-check layout with no buttons or listeners of its own; it closes itself about
 * three seconds after initData runs.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CheckPayDialog extends BaseDialogFragment {


    /**
     * Takes no arguments, so the dialog carries no state.
     */
    public static CheckPayDialog newInstance() {
        CheckPayDialog payDialog = new CheckPayDialog();
        return payDialog;
    }
    @Override
    public void bindListeners() {
    }

    @Override
    public void initData() {
        scheduleAutoDismiss();
    }

    @Override
    public void initViews(View view) {

    }

    @SuppressLint("CheckResult")
    private void scheduleAutoDismiss() {
        // Emits once after 3 s on the main thread. If the dialog is no longer visible by then,
        // nothing is dismissed, and timer errors are swallowed.
        Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ignored -> {
                    if (isVisible()) {
                        dismissDialog();
                    }
                },
                throwable -> {
                    // no-op
                }
        );
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_check_pay_fragment, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
