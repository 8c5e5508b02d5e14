/*
 * Tracks one greeting sent from the web page. When sending starts it hides the loading dialog and
 * posts a RefreshHomeEvent for the greeted uid. On error it only hides the dialog, and on finish
 * it shows the greeting dialog. The fields keep the greeted user's data so that ChatOpenListener
 * can open the chat after that dialog closes.
 */
package com.pelrotia.matchmaker.mk.bridge;

import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent;
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class SayHelloCallback implements UploadCallback {
    final WebJsBridge outer;

    final String avatarUrl;

    final String userSex;
    final String remoteUid;

    final String userName;

    final String innerSourceV2;


    SayHelloCallback(WebJsBridge bridge,String avatarUrl,String userSex,String remoteUid,String userName,String innerSourceV2) {
        this.outer = bridge;
        this.avatarUrl = avatarUrl;
        this.userSex = userSex;
        this.remoteUid = remoteUid;
        this.userName = userName;
        this.innerSourceV2 = innerSourceV2;
    }

    @Override
    public void onError(Throwable throwable) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onStart() {// 刷新首页
        LoadingDialog.dismissLoading();
        EventBus.getDefault().post(new RefreshHomeEvent(1,remoteUid));
    }

    @Override
    public void onFinish() {
        SayHellowDialog.showFromActivity(outer.activity, avatarUrl,userSex,
                new ChatOpenListener(this));
    }
}
