/*
 * Shows up to nine recommended users in a three-column grid and greets all of them with one tap.
 * The users come from the arguments or, when none were passed, from a greetRecommend request.
 * systemMode selects the analytics events and also reports the system popup as shown. The
 * say-hello button first goes through the avatar-upload check. batchLikeAll then sends every uid,
 * notifies the chat layer and dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.bean.GreetReCommendResponse;
import com.pelrotia.matchmaker.hongniang.adapter.HelloAdapter;
import com.pelrotia.matchmaker.hongniang.chat.ChatNotifier;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.xintian.R;

import java.util.ArrayList;
import java.util.List;

public class HelloDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private View closeView;
    private View sayHelloButton;
    private RecyclerView recyclerView;
    /**
     * Replaced in initViews by the argument list, and in initData by the server list when that
     * argument list is empty.
     */
    private List<GreetReCommendResponse.InfosBean> infos = new ArrayList<>();
    private HelloAdapter adapter;
    /**
     * Comes from the "isSystem" argument and switches the analytics event names in batchLikeAll
     * and initViews.
     */
    private boolean systemMode;
    private View progressView;

    
    public static HelloDialogFragment newInstance(boolean fromSystem, ArrayList<GreetReCommendResponse.InfosBean> infos1) {
        HelloDialogFragment dialogFragment = new HelloDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSystem",fromSystem);
        bundle.putParcelableArrayList("infos", infos1);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 一键打招呼
     */
    @SuppressLint("CheckResult")
    private void batchLikeAll() {
        // An empty list does nothing: no request is made and the dialog stays open.
        if (CollectionUtils.isNotEmpty(infos)) {
            if (systemMode){
                Analytics.trackEvent("sayhi_002");
            }else {
                Analytics.trackEvent("sayhi_004");
            }
            // The uids are collected in display order and sent as a JSON array string, for example
            // ["a","b"].
            List<String> uids = new ArrayList<>();
            for (GreetReCommendResponse.InfosBean datum : infos) {
                uids.add(datum.getUid());
            }
            Analytics.trackClick("zan");
            ApiHelper.getApiService().batchLikePeople("batchLikePeople", "likeis005", new Gson().toJson(uids))
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(o -> {
                        // Only a LinkedTreeMap result is read; its "toast" value is shown when
                        // non-empty. The chat layer is then notified with the greeted users and an
                        // empty second list.
                        if (o instanceof LinkedTreeMap) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) o;
                            String toast = linkedTreeMap.get("toast").toString();
                            String helloText = linkedTreeMap.get("helloText").toString();
                            if (StringUtils.isNotEmpty(toast)) {
                                ToastUtil.show(toast);
                            }
                            ChatNotifier.notifyBatchGreet(infos, new ArrayList<>());
                        }
                        // The dialog closes after any successful response, whatever its shape.
                        dismiss();
                    }, throwable -> {
                        progressView.setVisibility(View.GONE);
                        dismiss();
                    });
        }
    }
    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // Three columns, so the nine-user limit fills at most three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // A non-empty preloaded list is shown at once without a request.
        if (CollectionUtils.isNotEmpty(infos)){
            progressView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new HelloAdapter(infos, HelloDialogFragment.this);
            recyclerView.setAdapter(adapter);
        }else {
            progressView.setVisibility(View.VISIBLE);
            ApiHelper.getApiService().greetRecommend("greetRecommend").compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        progressView.setVisibility(View.GONE);
                        if (response!=null && CollectionUtils.isNotEmpty(response.getInfos())){
                            // The list is cut to nine; a response of 12 keeps indices 0 to 8 as a
                            // view over the response list.
                            if (response.getInfos().size()>9){
                                infos = response.getInfos().subList(0,9);
                            }else {
                                infos = response.getInfos();
                            }
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new HelloAdapter(infos, HelloDialogFragment.this);
                            recyclerView.setAdapter(adapter);
                        }else {
                            // An empty or null recommendation shows a come-back-tomorrow toast and
                            // closes the dialog.
                            ToastUtil.show("今日未找到与你匹配的人，明天再来看看吧");
                            dismiss();
                        }
                    },throwable -> {
                        progressView.setVisibility(View.GONE);
                        dismiss();
                    });
        }
    }



    @Override
    public void bindListeners() {
        closeView.setOnClickListener(this);
        sayHelloButton.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        systemMode = getArguments().getBoolean("isSystem",false);
        infos = getArguments().getParcelableArrayList("infos");
        closeView = view.findViewById(R.id.iv_dialog_close);
        sayHelloButton = view.findViewById(com.pelrotia.matchmaker.R.id.tv_say_hello);
        progressView = view.findViewById(com.pelrotia.matchmaker.R.id.progress_rela);
        recyclerView = view.findViewById(com.pelrotia.matchmaker.R.id.rl_say_hello);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View rootView = view.findViewById(R.id.ll_dialog_root);
        rootView.setOnClickListener(this);
        // Consuming KEYCODE_BACK means the back key never closes the dialog, so only the close
        // button or a finished request does.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // In system mode the dialog is counted with sayhi_001 and reported to the server with
        // value "4"; the result and any error are ignored.
        if (systemMode){
            Analytics.trackEvent("sayhi_001");
            ApiHelper.getApiService().updateSystemPop("updateSystemPop", "4")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(o -> {
                    },throwable -> {});
        }

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_hello_dialog, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the root view match neither branch, so they are absorbed without effect.
        if (v == closeView) {
            dismiss();
        } else if (v == sayHelloButton) {
            if (ClickUtil.isFastClick()) return;
           // The greeting is sent only when the avatar check reports that no avatar action was
           // taken.
           UpAvatarDialog.AvatarUploadChecker.checkAndShow((BaseActivity) getActivity(), UpAvatarDialog.AvatarUploadChecker.defaultSource(), new UpAvatarDialog.AvatarActionCallback() {
                @Override
                public void onResult(boolean actionDone) {
                    if (!actionDone) {
                        batchLikeAll();
                    }
                }
            });
        }
    }
}
