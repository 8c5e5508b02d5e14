/*
 * Receives the asynchronously created Justice instance and posts JusticeReadyRunnable to the main
 * thread under the "Chat" tag after 10 ms. That runnable stores the instance in the activity and
 * runs checkWithJustice on the held list. If creation fails, the user only sees a network-failure
 * toast.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.talvetra.justice.Justice;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.toast.ToastUtil;
import com.dorviria.justicecenter.callback.OnAsyncJusticeCallback;

import java.util.ArrayList;
import java.util.List;

class JusticeCreateCallback implements OnAsyncJusticeCallback {
    final ChatActivity chatActivity;
    final ArrayList list;

    JusticeCreateCallback(ChatActivity chatActivity, ArrayList arrayList) {
        this.chatActivity = chatActivity;
        this.list = arrayList;
    }

    @Override
    public void onCreated(Justice justice, List<String> cachedTasks) {
        MainThreadExecutor.postDelayed("Chat", new JusticeReadyRunnable(this, justice), 10L);
    }

    @Override
    public void onFailed(String reason) {
        ToastUtil.t("网络连接失败");
    }
}
