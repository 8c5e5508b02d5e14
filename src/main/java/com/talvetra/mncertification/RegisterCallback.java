/*
 * Receives the server registration result. Success hands the response to onSuccessFinish, which
 * ends the session with the person id or 1001; errors retry or finish with the error code.
 */
package com.talvetra.mncertification;

import com.talvetra.mncertification.network.bean.RegisterResultBean;
import com.dorviria.xscan.net.http.callback.OnResultCallback;

import java.util.List;

class RegisterCallback implements OnResultCallback<RegisterResultBean> {

    final CertificationActivity activity;
    /**
     * The same list is handed to each retry, so a retried registration resends identical images.
     */
    final List images;


    RegisterCallback(CertificationActivity activity,List list) {
        this.activity = activity;
        this.images = list;
    }

    @Override
    public void onSuccess(RegisterResultBean registerResultBean) {
        activity.onSuccessFinish(registerResultBean);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        // Retries each second until the shared counter reaches 3, as uploads do; error 1005 is
        // final at once.
        if(activity.mCurrentNetRequestTime >= 3 ||
                errorCode == 1005) {
            activity.onNetErrorFinish(errorCode);
        } else {
            activity.mHandler.postDelayed(new RetryRegisterTask(this), 1000);
        }
    }
}
