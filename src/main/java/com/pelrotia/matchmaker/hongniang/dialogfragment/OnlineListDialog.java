/*
 * Shows a dialog listing room members fetched 50 at a time from a candidate queue and lets a
 * listed user be invited onto a seat. The join queue is used in friend rooms and the fortune queue
 * otherwise. initData reads the room arguments, builds the adapter around infoList and requests
 * the page at offset 0, and each response stores its index in nextIndex. Row taps open a profile
 * card, the invite button posts inviteUpSeat and flags that row, and an EventBus room event can
 * close the dialog. bindListeners relies on the adapter created in initData.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.adapter.OnlineDialogAdapter;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineListDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView micListView;
    private ImageView closeIcon;
    private TextView titleView;
    private ImageView helpIcon;
    private View backView;
    private String roomId;
    private OnlineDialogAdapter adapter;
    /**
     * Rows shown in the list; it is passed to the adapter's constructor, and click handlers index
     * into it by adapter position.
     */
    private ArrayList<GuardListResponse.Infos> infoList;
    private View micParentView;
    private TextView emptyText;
    /**
     * Offset sent as start on the next request; it holds the index from the last successful
     * response.
     */
    private int nextIndex = 0;
    private TextView countText;
    private boolean friendRoom;
    private View explainView;
    private String stateText;
    private String roomOwnerId;

    /**
     * Stores the three values under the same keys that initData reads, so the key strings must
     * match in both places.
     */
    public static OnlineListDialog newInstance(String roomId, String roomOwnerId, boolean friendRoom) {
        OnlineListDialog dialog = new OnlineListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomOwnerId", roomOwnerId);
        bundle.putBoolean("isFriendRoom", friendRoom);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_guard_list, null);
    }

    @Override
    public void initViews(View view) {
        micListView = view.findViewById(R.id.rl_mic_list);
        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleView.setText("当前在线");
        backView = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        micParentView = view.findViewById(R.id.rl_mic_parent);
        explainView = view.findViewById(R.id.iv_click_explain);
        explainView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        roomId = arguments.getString("roomId");
        roomOwnerId = arguments.getString("roomOwnerId");
        friendRoom = arguments.getBoolean("isFriendRoom");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        micListView.setLayoutManager(linearLayoutManager);
        infoList = new ArrayList<>();
        adapter = new OnlineDialogAdapter(getActivity(), infoList, friendRoom, roomOwnerId);
        micListView.setAdapter(adapter);
        // Requests the first page with nextIndex at its initial 0.
        loadOnlineUsers(nextIndex);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickThrottle.tryPass() returns true the tap is ignored.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // Opens the profile card as a child dialog for the uid of the tapped row.
                ProfileCardDialog.newFriendRoomInstance(roomId, infoList.get(position).uid, roomOwnerId, friendRoom)
                        .showDialog(getChildFragmentManager());
            }
        });
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
        micParentView.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // Only the invite child view sends a request; here the click is logged in every
                // room type, not only in friend rooms.
                if (view.getId() == R.id.tv_invite) {
                    EventLogger.logSimpleClick("fjxq004");
                    GuardListResponse.Infos infos = infoList.get(position);
                    // Shown before the request and dismissed in both consumers below.
                    LoadingDialog.showLoading(getActivity());
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "inviteUpSeat");
                    params.put("remoteUid", infos.uid);
                    params.put("roomId", roomId);
                    ApiHelper.getApiService().inviteUpSeat(params).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<BaseResponse<Boolean>>() {
                        @Override
                        public void accept(BaseResponse<Boolean> booleanBaseResponse) {
                            LoadingDialog.dismissLoading();
                            // A non-zero code shows the server message and leaves the row as it
                            // was.
                            if (booleanBaseResponse.getCode() != 0) {
                                ToastUtil.show(booleanBaseResponse.getMsg());
                                return;
                            }
                            // Only the flag is changed here; the row's status text is left as
                            // received, and only this position is redrawn.
                            infos.isInvite = true;
                            infoList.set(position, infos);
                            OnlineListDialog.this.adapter.notifyItemChanged(position);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Request errors only close the loading dialog.
                            LoadingDialog.dismissLoading();
                        }
                    });
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (backView == v || micParentView == v) {
            dismiss();
        }
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @SuppressLint("CheckResult")
    private void loadOnlineUsers(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "queryCandidateQueueMember");
        // Friend rooms read the join queue and all other rooms read the fortune queue; both
        // requests use a page size of 50.
        params.put("queueName", friendRoom ? "join" : "fortune");
        params.put("roomId", roomId);
        params.put("start", index);
        params.put("limit", 50);
        ApiHelper.getApiService().queryCandidateQueueMember(params).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<GuardListResponse>() {
            @Override
            public void accept(GuardListResponse response) {
                // nextIndex is overwritten before the check below, so whether this page replaces
                // or appends depends on the index in this response, not on the offset requested;
                // for example, a first response with index 50 goes through addData.
                nextIndex = response.index;
                if (ListUtils.isNotEmpty(response.infos)) {
                    if (nextIndex != 0) {
                        adapter.addData(response.infos);
                    } else {
                        infoList.addAll(response.infos);
                        adapter.setNewData(infoList);
                    }
                    // A remain of 0 ends paging; otherwise the footer is reset. An empty page
                    // calls neither.
                    if (response.remain == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // The empty view is rebuilt on every response; the adapter displays it only while
                // it has no rows.
                View empty = View.inflate(getActivity(), R.layout.empty_no_data, null);
                TextView title = empty.findViewById(com.pelrotia.xintian.R.id.tv_empty_content);
                title.setText("暂无人在房间内");
                adapter.setEmptyView(empty);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Puts the load-more footer into its failure state and leaves nextIndex unchanged.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in bindListeners.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        if (StringUtils.isEmpty(event.getEventid())) {
            return;
        }
        switch (event.getEventid()) {
            // A room event with this id closes the dialog; other ids fall through with no effect.
            case "10000000":
                dismiss();
                break;
        }
    }

}
