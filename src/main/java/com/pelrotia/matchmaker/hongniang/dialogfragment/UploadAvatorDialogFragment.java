/*
 * Shows a dialog that sends the user to the avatar screen. initViews looks up the views and makes
 * an updateSystemPop call. bindListeners wires the clicks and blocks the back key. onClick either
 * just dismisses, or logs a click, opens UserAvatarActivity and dismisses.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.xintian.R;

public class UploadAvatorDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private View uploadView; //上传头像
    private View closeView; //关闭

    public static UploadAvatorDialogFragment newInstance() {
        return new UploadAvatorDialogFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        // closeView and uploadView are assigned only in initViews, so calling this before
        // initViews throws NullPointerException.
        closeView.setOnClickListener(this);
        uploadView.setOnClickListener(this);

        // Returning true for KEYCODE_BACK consumes the back key, so back cannot close the dialog;
        // every other key is passed on.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        closeView = view.findViewById(R.id.iv_dialog_close);
        uploadView = view.findViewById(com.pelrotia.matchmaker.R.id.tv_upload);
        // The root shares this listener but matches neither branch of onClick, so a tap on it does
        // nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);

        // Both subscriber callbacks are empty, so nothing in the dialog waits on or reacts to the
        // outcome of this call.
        ApiHelper.getApiService().updateSystemPop("updateSystemPop", "2").compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(o -> {

        },e -> {

                });
    }



    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_upload_avator_dialog,null);
    }

    @Override
    public void onClick(View view) {
        if(view == closeView) {
            dismiss();
        }else if(view == uploadView) {
            // When ClickThrottle.tryPass() returns true, the click is dropped before it is logged
            // or the activity is launched.
            if(ClickThrottle.tryPass()) return;
            EventLogger.logSimpleClick("tanceng004");
            UserAvatarActivity.launch(getActivity());
            dismiss();
        }
    }
}
