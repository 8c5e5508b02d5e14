/*
 * Shows the user's friends in a paged list with pull-to-refresh and load-more, fetched through the
 * getUserRelationList action. Every fetch goes through loadData, and its mode argument picks the
 * path: 0 is the first lazy load with a loading dialog, 1 is a pull refresh, and 2 appends the
 * next page. The infos list is shared by the fragment and the adapter, so loadData edits it and
 * then tells the adapter. onCreate must build the adapter before initView attaches it to the
 * RecyclerView. The load-more listener is registered only after a response reports remaining
 * items.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.bean.FriendListBean;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.adapter.FriendListAdapterNew;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.view.RecyclerViewNoBugLinearLayoutManager;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.xintian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友列表页
 */
public class FriendListFragment extends BaseTabOptionFragment {

    /**
     * Same instance is given to the adapter in onCreate and to setNewData, so it must be cleared
     * and refilled, never replaced.
     */
    private final List<FriendListBean.InfosBean> infos = new ArrayList<>();
    /**
     * Paging cursor sent to the server: the uid of the last friend already shown, or "" to start
     * from the top.
     */
    private String lastUid;
    private RecyclerView recyclerView;
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    private FriendListAdapterNew adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;

    /**
     * type 0 = first load with dialog, 1 = pull refresh, 2 = next page.
     */
    private void loadData(int type) {
        if (type == 0) {
            showLoading();
        }
        // Modes 0 and 1 restart from the first page; only mode 2 keeps a cursor.
        if (type != 2) {
            lastUid = "";
        }
        // With 30 friends loaded the cursor becomes infos.get(29).getUid(); on an empty list mode
        // 2 reuses whatever lastUid already held.
        if (type == 2 && !infos.isEmpty()) {
            lastUid = infos.get(infos.size() - 1).getUid();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "getUserRelationList");
        params.put("lastUid", lastUid);
        // Page size requested per call.
        params.put("offset", 30);
        params.put("relationType", "0");

        ApiHelper.getApiService().getUserRelationList(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    // A finishing host skips all UI work; a null activity does not return here.
                    if (getActivity() != null && getActivity().isFinishing()) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    // remain 0 stops load-more; otherwise the listener is (re)bound so reaching
                    // the list end calls loadData(2).
                    if (bean.getRemain() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setOnLoadMoreListener(() -> loadData(2), recyclerView);
                        adapter.loadMoreComplete();
                    }
                    if (type == 0) {
                        hideLoading();
                        // An empty first page keeps the old list, so stale friends stay
                        // visible instead of being cleared.
                        if (!bean.getInfos().isEmpty()) {
                            infos.clear();
                            infos.addAll(bean.getInfos());
                            adapter.setNewData(infos);
                            lastUid = infos.get(infos.size() - 1).getUid();
                        }
                    } else if (type == 1) {
                        // Unlike mode 0, a refresh replaces the list even with an empty result,
                        // which then shows the empty view.
                        infos.clear();
                        infos.addAll(bean.getInfos());
                        adapter.setNewData(infos);
                        if (!infos.isEmpty()) {
                            lastUid = infos.get(infos.size() - 1).getUid();
                        }
                    } else if (type == 2) {
                        // An empty next page also ends load-more, whatever remain said.
                        if (!bean.getInfos().isEmpty()) {
                            adapter.loadMoreComplete();
                            infos.addAll(bean.getInfos());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    if (infos.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure the empty view is hidden so a network error is not shown as "no
                    // friends"; only ApiException carries a message for the toast.
                    refreshLayout.setRefreshing(false);
                    emptyView.setVisibility(View.GONE);
                    if (type == 0) {
                        hideLoading();
                    }
                    if (type == 2) {
                        adapter.loadMoreFail();
                    }
                    if (throwable instanceof ApiException) {
                        com.talvetra.mmutil.toast.ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    protected void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void initView(View view) {
        recyclerView = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(com.pelrotia.matchmaker.R.id.empty_view);
        // The text is 22 chars: the title occupies indices 0 to 5, and the newline plus the hint
        // run from 5 to 22, so the spans style the title and the hint separately.
        SpannableString ss = new SpannableString("还没有好友\n互相关注就能成为好友，发消息免费");
        ss.setSpan(new AbsoluteSizeSpan(18, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(13, true), 5, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#323333")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aeb3cf")), 5, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan("default-bold"), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(com.pelrotia.matchmaker.R.id.empty_view_text)).setText(ss);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(com.pelrotia.matchmaker.R.color.higame_colorAccent);
        refreshLayout.setOnRefreshListener(() -> loadData(1));
    }

    protected void showLoading() {
        LoadingDialog.showLoading(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before initView, because initView binds it to the RecyclerView.
        adapter = new FriendListAdapterNew(com.pelrotia.matchmaker.R.layout.item_friend_list_new, infos);
        // The lambda parameter named adapter shadows the field; the item comes from the clicked
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter != null) {
                FriendListBean.InfosBean infosBean = (FriendListBean.InfosBean) adapter.getItem(position);
                if (infosBean != null) {
                    // Opens the friend's profile with source code 5 and the friend-list tag.
                    PersonProfilerActivity.launchWithSource(getContext(), infosBean.getUid(), 5, "from_firendlist");
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // First visible load uses mode 0 so the loading dialog appears.
        loadData(0);
    }

    @Override
    protected int getLayoutId() {
        return com.pelrotia.matchmaker.R.layout.fragment_friend_list;
    }

}
