package com.pelrotia.matchmaker.hongniang.activity;

import com.talvetra.justice.Justice;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.toast.ToastUtil;
import com.dorviria.justicecenter.callback.OnAsyncJusticeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a created Justice instance and posts JusticeRetryRunnable to the main thread under the
 * "Chat" tag after 10 ms, which runs the check on the held list. If creation fails, the user only
 * sees a network-failure toast.
 */
class JusticeRetryCallback implements OnAsyncJusticeCallback {
    final ChatActivity chatActivity;
    final ArrayList list;

    JusticeRetryCallback(ChatActivity chatActivity, ArrayList arrayList) {
        this.chatActivity = chatActivity;
        this.list = arrayList;
    }

    @Override
    public void onCreated(Justice justice, List<String> success) {
        MainThreadExecutor.postDelayed("Chat", new JusticeRetryRunnable(this, justice), 10L);
    }

    @Override
    public void onFailed(String reason) {
        ToastUtil.t("网络连接失败");
    }
}
