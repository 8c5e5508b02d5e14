/*
 * Shows the queue of users applying to go on mic in a room and lets the viewer accept or reject
 * each one. initList reads the room id, owner id, queue name and friend-room flag from the
 * fragment arguments, wires the adapter and fires the first page request as soon as the views
 * exist. Pages of up to 50 rows are appended to infosList, which the adapter shares, and each next
 * page starts at the current list size. Accept and reject call the server and, on success, change
 * the row's isHand value and redraw only that row, while each successful page also reports male
 * and female counts to an optional GenderCountListener.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.hongniang.adapter.ApplyAdapter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.emplylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上麦申请
 */
public class ApplyManFragment extends BaseTabOptionFragment implements EmptyLayout.Listener {
    /**
     * The fragment's root view is cast to this field in initViews, so the layout's root must
     * itself be a RecyclerView.
     */
    private RecyclerView recyclerView;
    private static final int PAGE_SIZE = 50;
    /**
     * The same list object is handed to applyAdapter, so the adapter renders whatever this list
     * holds after a notify call.
     */
    private ArrayList<GuardListResponse.Infos> infosList;
    private ApplyAdapter applyAdapter;
    private String roomId;
    private String queueName;
    private String roomOwnerId;
    private boolean isFriendRoom;

    // 接口回调
    private GenderCountListener countListener;

    @Override
    protected int getLayout() {
        return R.layout.recyclerview_only;
    }

    @Override
    protected void initViews(@NonNull View view) {
        recyclerView = (RecyclerView) view;
        initList();
    }

    @Override
    protected void onLoad() {

    }

    protected void initList() {
        // Arguments must be set before the views are created, since a null Bundle throws here; the
        // keys must match the ones the creator puts in.
        Bundle bundle = getArguments();
        roomId = bundle.getString("roomId");
        roomOwnerId = bundle.getString("roomOwnerId");
        queueName = bundle.getString("queueName");
        isFriendRoom = bundle.getBoolean("isFriendRoom");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        infosList = new ArrayList<>();
        applyAdapter = new ApplyAdapter(getActivity(), infosList, isFriendRoom);
        recyclerView.setAdapter(applyAdapter);
        applyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickThrottle.tryPass() returns true the click is ignored and no request is
                // sent.
                if(ClickThrottle.tryPass()) {
                    return;
                }
                GuardListResponse.Infos infos = infosList.get(position);
                // The child view id picks the action: the agree button accepts and the disagree
                // button rejects, and any other child id does nothing.
                if (view.getId() == R.id.tv_agree) {
                    agreeApplyUpSeat(position);
                } else if (view.getId() == R.id.tv_disagree) {
                    rejectApplyUpSeat2(position);
                }
            }
        });

        // Loading starts here rather than in onLoad, which is empty, so the first page is
        // requested as soon as the views are built.
        loadQueueMembers(0);
        applyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickThrottle.tryPass()) {
                    return;
                }
                // Opens the tapped applicant's profile card along with the room id, owner id and
                // friend-room flag.
                ProfileCardDialog.newFriendRoomInstance(roomId,infosList.get(position).uid, roomOwnerId, isFriendRoom)
                        .showDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * 同意上麦申请
     */
    @SuppressLint("CheckResult")
    private void agreeApplyUpSeat(int pos) {
        EventLogger.logSimpleClick("fjxq003");
        // The row is captured now, and pos must still point at it when the response returns,
        // because the update writes back by that index.
        GuardListResponse.Infos infos = infosList.get(pos);
        LoadingDialog.showLoading(getActivity());
        Map<String, Object> param = new HashMap<>();
        // Accepting sends the inviteUpSeat action and names the applicant as remoteUid.
        param.put("action", "inviteUpSeat");

        param.put("remoteUid", infos.uid);
        param.put("roomId", roomId);
        ApiHelper.getApiService().inviteUpSeat(param)
                .compose(TheadHelper.applySchedulers())
                .subscribe(baseResponse -> {
                    LoadingDialog.dismissLoading();
                    // Code 0 marks the row accepted with isHand 1 and redraws only that row; any
                    // other code leaves the row unchanged and shows the server message, and a
                    // network error just closes the loading dialog.
                    if (baseResponse.getCode() == 0) {
                        infos.isHand = 1;
                        infosList.set(pos, infos);
                        applyAdapter.notifyItemChanged(pos);
                    } else {
                        ToastUtil.show(baseResponse.getMsg());
                    }
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * 拒绝上麦申请
     */
    @SuppressLint("CheckResult")
    private void rejectApplyUpSeat2(int pos) {
        GuardListResponse.Infos infos = infosList.get(pos);
        LoadingDialog.showLoading(getActivity());
        Map<String, Object> param = new HashMap<>();
        param.put("action", "rejectApplyUpSeat");
        // Rejecting names the applicant as applyUid, whereas accepting uses remoteUid.
        param.put("applyUid", infos.uid);
        param.put("roomId", roomId);
        ApiHelper.getApiService().rejectApplyUpSeat(param).compose(TheadHelper.applySchedulers()).subscribe(baseResponse -> {
            LoadingDialog.dismissLoading();
            if (baseResponse.getCode() == 0) {
                // Code 0 marks the row rejected with isHand 2 and redraws only that row; any other
                // code shows the server message instead.
                infos.isHand = 2;
                infosList.set(pos, infos);
                applyAdapter.notifyItemChanged(pos);
            } else {
                ToastUtil.show(baseResponse.getMsg());
            }
        }, throwable -> {
            LoadingDialog.dismissLoading();
        });
    }

    @Override
    public void onRetryClick() {
        // Retry requests the queue again starting from offset 0.
        loadQueueMembers(0);
    }

    /**
     * 加载申请上麦的排队成员
     */
    @SuppressLint("CheckResult")
    final void loadQueueMembers(int start) {
        // start is the offset into the queue and limit is PAGE_SIZE; for example, after one full
        // page of 50 rows the next call sends start 50.
        Map<String, Object> param = new HashMap<>();
        param.put("action", "queryCandidateQueueMember");
        param.put("queueName", queueName);
        param.put("roomId", roomId);
        param.put("start", start);
        param.put("limit", PAGE_SIZE);
        ApiHelper.getApiService().queryCandidateQueueMember(param)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // An empty page leaves both the list and the load-more state exactly as they
                    // were.
                    if (ListUtils.isNotEmpty(response.infos)) {
                        infosList.addAll(response.infos);
                        applyAdapter.setNewData(infosList);
                        // A remain of 1 means more rows exist, so the load-more listener is
                        // registered again to fetch from the current size; any other value ends
                        // load-more.
                        if (response.remain == 1) {
                            applyAdapter.loadMoreComplete();
                            applyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    loadQueueMembers(ListUtils.getSize(infosList));
                                }
                            });
                        } else {
                            applyAdapter.loadMoreEnd();
                        }
                    }
                    // Counts are reported even when the page is empty, as long as the response
                    // carries ext.
                    if (response.ext != null && countListener != null) {
                        countListener.onGenderCountChanged(response.ext.maleCount, response.ext.femaleCount);
                    }
                    // Inflating the empty view needs a context, so a detached fragment stops here,
                    // after the list has already been updated.
                    if (getActivity() == null) {
                        return;
                    }
                    View emptyView = View.inflate(getActivity(), R.layout.empty_no_data, null);
                    TextView tv = emptyView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content);
                    tv.setText("暂无人申请");
                    applyAdapter.setEmptyView(emptyView);
                }, throwable -> {
                    // Any failure, including on the very first load, is reported to the adapter as
                    // a failed load-more and no message is shown.
                    applyAdapter.loadMoreFail();
                });
    }

    public interface GenderCountListener {
        void onGenderCountChanged(int maleCount, int femaleCount);
    }

    /**
     * The first page request starts in initViews, so a listener set after its response arrives
     * misses that page's counts.
     */
    public void setCountListener(GenderCountListener listener) {
        countListener = listener;
    }
}
