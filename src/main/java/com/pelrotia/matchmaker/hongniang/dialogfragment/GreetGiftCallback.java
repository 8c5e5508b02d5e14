package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Sends the greet gift to each recommended user in turn; the uids that got it are collected in ids,
 * and after the last one they are liked in one batch.
 */
final class GreetGiftCallback implements HelloDialogNewFragment.GiftSendCallback {

    private final HelloDialogNewFragment fragment;
    private final ArrayList<String> ids;
    private final BaseResponse<GiftListResponse> response;
    private int index;

    GreetGiftCallback(HelloDialogNewFragment fragment, ArrayList<String> ids, BaseResponse<GiftListResponse> response) {
        this.fragment = fragment;
        this.ids = ids;
        this.response = response;
    }

    @Override
    public void onResult(String remoteId, boolean isSuccess) {
        if (isSuccess) {
            ids.add(remoteId);
        }
        index++;
        if (index < fragment.recommendList.size() && fragment.getActivity() != null) {
            fragment.sendGift3((AppCompatActivity) fragment.getActivity(), response.getData().list.custom.get(0).id,
                    fragment.recommendList.get(index).getUid(), 0, this);
            return;
        }
        if (ids.isEmpty()) {
            LoadingDialog.dismissLoading();
            fragment.dismiss();
            return;
        }
        fragment.batchLike(TextUtils.join(",", ids), ids);
    }

    @Override
    public void onError(Throwable throwable) {
        LoadingDialog.dismissLoading();
    }
}
