/*
 * Receives the base-image upload result. On success, the returned guids become the image ids and
 * registration starts. On error, it retries after one second until the attempt counter it shares
 * with registration reaches 3.
 */
package com.talvetra.mncertification;

import com.talvetra.mncertification.network.bean.UploadResultBean;
import com.dorviria.xscan.net.http.callback.OnResultCallback;

import java.util.List;

class UploadCallback implements OnResultCallback<UploadResultBean> {
    final CertificationActivity activity;
    final List images;


    UploadCallback(CertificationActivity activity,List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onSuccess(UploadResultBean uploadResultBean) {
        String message = "onSuccess: 0" + uploadResultBean.getClass().getName() + uploadResultBean.getData().toString();
        CertificationActivity.Util.updateGuid(images, uploadResultBean.getData().getGuids());
        activity.registerInServer(images);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The counter starts at 1, so errors on attempts 1 and 2 retry and an error on attempt 3
        // finishes with that code.
        if(activity.mCurrentNetRequestTime >= 3) {
            activity.onNetErrorFinish(errorCode);
        } else {
            activity.mHandler.postDelayed(new RetryUploadTask(this), 1000);
        }
    }
}
