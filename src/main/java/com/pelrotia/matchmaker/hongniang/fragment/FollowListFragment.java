/*
 * Lists the users the current user follows, with pull-to-refresh and cursor paging. loadFriendList
 * runs in three modes: a first load with a loading dialog, a refresh that replaces the rows, and a
 * load-more that appends. The last row's uid is the cursor for the next page. onCreate builds the
 * adapter over friendList, initViews attaches it and wires pull-to-refresh, and onLoad starts the
 * first load. A styled two-line empty message appears when a successful response leaves no rows,
 * and tapping a row opens that user's profile.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Map;

/**
 * @description : 我的关注列表页
 */
public class FollowListFragment extends BaseTabOptionFragment {


    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout emptyView;

    private FriendListAdapterNew friendAdapter;

    /**
     * Paging cursor: empty when starting over, otherwise the uid of the last row loaded.
     */
    private String lastUid;

    /**
     * The adapter reads this same list, so rows are changed in place and the adapter is then
     * notified.
     */
    private final List<FriendListBean.InfosBean> friendList = new ArrayList<>();


    // type: 0 首次加载，1 下拉刷新，2 加载更多
    private void loadFriendList(int type) {
        if (type == 0) {
            showLoading();
        }

        // Modes 0 and 1 start from the beginning; mode 2 resumes after the last row, or from empty
        // if nothing is held yet.
        if (type != 2) {
            lastUid = "";
        }
        if (type == 2 && !friendList.isEmpty()) {
            lastUid = friendList.get(friendList.size() - 1).getUid();
        }

        Map<String, Object> param = new HashMap<>();
        param.put("action", "getUserRelationList");
        param.put("lastUid", lastUid);
        param.put("offset", 30);
        // relationType is the only field that differs from the fans list request, and 30 is sent
        // as offset on every page.
        param.put("relationType", "1");
        ApiHelper.getApiService().getUserRelationList(param)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    // A response that arrives while the activity is finishing is ignored and no
                    // view is changed.
                    if (getActivity() != null && getActivity().isFinishing()) return;
                    refreshLayout.setRefreshing(false);
                    // remain 0 closes load-more; otherwise the listener is registered again to
                    // fetch the next page in mode 2.
                    if (bean.getRemain() == 0) {
                        friendAdapter.loadMoreEnd();
                    } else {
                        friendAdapter.setOnLoadMoreListener(() -> loadFriendList(2), recyclerView);
                        friendAdapter.loadMoreComplete();
                    }
                    if (type == 0) {
                        dismissLoading();
                        // An empty first page keeps the old rows, so the empty view shows only if
                        // nothing was loaded before.
                        if (!bean.getInfos().isEmpty()) {
                            friendList.clear();
                            friendList.addAll(bean.getInfos());
                            friendAdapter.setNewData(friendList);
                            lastUid = friendList.get(friendList.size() - 1).getUid();
                        }
                    } else if (type == 1) {
                        // A refresh replaces all rows, so an empty result empties the list and the
                        // empty view then appears.
                        friendList.clear();
                        friendList.addAll(bean.getInfos());
                        friendAdapter.setNewData(friendList);
                        if (!friendList.isEmpty()) {
                            lastUid = friendList.get(friendList.size() - 1).getUid();
                        }
                    } else if (type == 2) {
                        // An empty load-more page ends paging even when remain was nonzero.
                        if (!bean.getInfos().isEmpty()) {
                            friendAdapter.loadMoreComplete();
                            friendList.addAll(bean.getInfos());
                            friendAdapter.notifyDataSetChanged();
                        } else {
                            friendAdapter.loadMoreEnd();
                        }
                    }
                    // Visibility follows the rows held after any mode, so an empty page while
                    // older rows remain keeps the empty view hidden.
                    if (friendList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure the spinner stops and the empty view is hidden; the loading
                    // dialog closes only for mode 0, the footer fails only for mode 2, and only
                    // ApiException messages reach the user.
                    refreshLayout.setRefreshing(false);
                    emptyView.setVisibility(View.GONE);
                    if (type == 0) {
                        dismissLoading();
                    }
                    if (type == 2) {
                        friendAdapter.loadMoreFail();
                    }
                    if (throwable instanceof ApiException) {
                        ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    protected void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void initViews(@NonNull View view) {
        recyclerView = (RecyclerView) findView(R.id.recycler_list);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        emptyView = (LinearLayout) findView(com.pelrotia.matchmaker.R.id.empty_view);

        // Index 7 is the newline: chars 0–6 are dark 18sp text and chars 7–21, the full length,
        // are light 13sp text, with chars 0–4 in bold.
        SpannableString sb = new SpannableString("还没有关注的人\n快去聊天，关注感兴趣的人吧");
        sb.setSpan(new AbsoluteSizeSpan(18, true), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(13, true), 7, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#323333")), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#aeb3cf")), 7, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new TypefaceSpan("default-bold"), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findView(com.pelrotia.matchmaker.R.id.empty_view_text)).setText(sb);

        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // friendAdapter comes from onCreate, which has to run before this for the list to receive
        // an adapter.
        recyclerView.setAdapter(friendAdapter);
        refreshLayout.setColorSchemeResources(com.pelrotia.matchmaker.R.color.higame_colorAccent);
        refreshLayout.setOnRefreshListener(() -> loadFriendList(1));
    }

    protected void showLoading() {
        LoadingDialog.showLoading(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views so that initViews can attach it; it wraps friendList directly.
        friendAdapter = new FriendListAdapterNew(com.pelrotia.matchmaker.R.layout.item_friend_list_new, friendList);
        friendAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter != null) {
                // The row is fetched back from the adapter, and nothing opens when the adapter or
                // item is null; the source value 5 and tag are fixed.
                FriendListBean.InfosBean bean = (FriendListBean.InfosBean) adapter.getItem(position);
                if (bean != null) {
                    PersonProfilerActivity.launchWithSource(getContext(), bean.getUid(), 5, "from_firendlist");
                }
            }
        });

    }

    @Override
    protected void onLoad() {
        // The first visible load uses mode 0, so the loading dialog is shown.
        loadFriendList(0);
    }

    @Override
    protected int getLayout() {
        return com.pelrotia.matchmaker.R.layout.fragment_my_follow_list;
    }
}
