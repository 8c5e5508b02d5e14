/*
 * Shows a prompt that sends the user to the profile edit screen. When its views are built, it
 * reports the popup to the server through updateSystemPop with the value "2" and ignores both the
 * result and any error. The enter button logs an event, opens PersonalProfileEditActivity and
 * dismisses; the close button only dismisses. The back key is consumed, so these buttons are the
 * way out.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.activity.PersonalProfileEditActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.xintian.R;

public class CompleteProfileDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    private View closeButton;
    private View enterButton;


    public static CompleteProfileDialogFragment newInstance() {
        return new CompleteProfileDialogFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        // Returning true for KEYCODE_BACK swallows both down and up events, so back cannot dismiss
        // the prompt.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialog_close);
        enterButton = view.findViewById(R.id.tv_enter_room);
        // Root clicks reach onClick but match neither button, so they do nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);


        // A fire-and-forget call: it is sent each time initViews runs, and the empty handlers drop
        // the response and any failure.
        ApiHelper.getApiService()
                .updateSystemPop("updateSystemPop", "2")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(integerResponse -> {
                }, throwable -> {

                });

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_compelet_profile_dialog, null);
    }



    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == enterButton) {
            // A true result from tryPass() ignores the tap before logging or navigating.
            if (ClickThrottle.tryPass()) {
                return;
            }
            EventLogger.logSimpleClick("tanceng004");
            startActivity(new Intent(getActivity(), PersonalProfileEditActivity.class));
            dismiss();
        }
    }
}
