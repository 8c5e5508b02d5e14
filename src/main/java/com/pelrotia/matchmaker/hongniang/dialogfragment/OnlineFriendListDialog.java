/*
 * Shows a dialog listing the users currently in a room, fetched 50 at a time from the candidate
 * queue named join, and lets a listed user be invited onto a seat. initData reads the room
 * arguments, builds the adapter around infoList and requests the first page. Later pages come
 * through onLoadMoreRequested, with nextIndex carrying the start offset from one response to the
 * next request. Row taps open a profile card, the invite button posts inviteUpSeat and marks that
 * row invited, and an EventBus room event can close the dialog. bindListeners uses the adapter
 * that initData creates, so it has to run after it.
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
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.adapter.OnlineFriendDialogAdapter;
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

public class OnlineFriendListDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView micListView;
    private ImageView closeIcon;
    private TextView titleView;
    private ImageView helpIcon;
    private View backView;
    private String roomId;
    private OnlineFriendDialogAdapter adapter;
    /**
     * Rows shown in the list; it is handed to the adapter's constructor, and the click handlers
     * look users up in it by adapter position, so it must stay in the same order as the displayed
     * rows.
     */
    private ArrayList<GuardListResponse.Infos> infoList;
    private View micParentView;
    private TextView emptyText;
    /**
     * Start offset for the next page request; it begins at 0 for the first page and is replaced by
     * response.index after each successful load.
     */
    private int nextIndex = 0;
    private TextView countText;
    private boolean friendRoom;
    private View explainView;
    private String stateText;
    private String roomOwnerId;

    /**
     * Packs the room id, room owner id and friend-room flag into the arguments, which initData
     * reads back under the same key strings, so the keys must match in both places.
     */
    public static OnlineFriendListDialog newInstance(String roomId, String roomOwnerId, boolean friendRoom) {
        OnlineFriendListDialog dialog = new OnlineFriendListDialog();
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
        adapter = new OnlineFriendDialogAdapter(getActivity(), infoList, friendRoom, roomOwnerId);
        micListView.setAdapter(adapter);
        // First page request; nextIndex is still 0, so the result fills infoList instead of being
        // appended.
        loadOnlineUsers(nextIndex);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickThrottle.tryPass() returns true the tap is ignored.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // Opens the profile card as a child dialog of this one, for the uid of the tapped
                // row.
                ProfileCardDialog.newFriendRoomInstance(roomId, infoList.get(position).uid, roomOwnerId, friendRoom)
                        .showDialog(getChildFragmentManager());
            }
        });
        // Registering this dialog as the load-more listener makes scrolling to the end of the list
        // call onLoadMoreRequested.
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
                // Same throttle as row taps: a true result from tryPass drops this child click.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // every seat in the room is already taken
                if (getActivity() instanceof FriendRoomActivity && ((FriendRoomActivity) getActivity()).getSeatList().size() == 8) {
                    ToastUtil.show("当前座位已满，无法邀请上麦");
                    return;
                }
                // Only the invite child view sends a request, but the seat-full check above runs
                // for any child click.
                if (view.getId() == R.id.tv_invite) {
                    if (friendRoom) {
                        EventLogger.logSimpleClick("fjxq004");
                    }
                    GuardListResponse.Infos infos = infoList.get(position);
                    // The loading dialog is dismissed in both the success and the error consumer,
                    // so it closes on either outcome.
                    LoadingDialog.showLoading(getActivity());
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "inviteUpSeat");
                    params.put("remoteUid", infos.uid);
                    params.put("roomId", roomId);
                    ApiHelper.getApiService().inviteUpSeat(params).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<BaseResponse<Boolean>>() {
                        @Override
                        public void accept(BaseResponse<Boolean> booleanBaseResponse) {
                            LoadingDialog.dismissLoading();
                            // A non-zero code means the server refused the invite; its message is
                            // shown and the row is left unchanged.
                            if (booleanBaseResponse.getCode() != 0) {
                                ToastUtil.show(booleanBaseResponse.getMsg());
                                return;
                            }
                            // Marks the row invited and replaces its status text, then redraws
                            // only that position.
                            infos.isInvite = true;
                            infos.onlineString = "已邀请";
                            infoList.set(position, infos);
                            OnlineFriendListDialog.this.adapter.notifyItemChanged(position);
                            // In a non-friend room the success is logged and confirmed with a
                            // toast; in a friend room the log entry was written at click time
                            // instead.
                            if (!friendRoom) {
                                EventLogger.logSimpleClick("c_sp007");
                                ToastUtil.show("已发出邀请");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Request errors only close the loading dialog; the row keeps its
                            // previous state.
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
        // Continues from the offset saved by the last successful page.
        loadOnlineUsers(nextIndex);
    }

    @SuppressLint("CheckResult")
    private void loadOnlineUsers(int index) {
        Map<String, Object> params = new HashMap<>();
        // Requests up to 50 members of the join queue starting at index; here the queue name does
        // not depend on friendRoom.
        params.put("action", "queryCandidateQueueMember");
        params.put("queueName", "join");
        params.put("roomId", roomId);
        params.put("start", index);
        params.put("limit", 50);
        ApiHelper.getApiService().queryCandidateQueueMember(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<GuardListResponse>() {
                    @Override
                    public void accept(GuardListResponse response) {
                        // Outside friend rooms the title is replaced with the total count from the
                        // response.
                        if (!friendRoom) {
                            titleView.setText("在线用户" + response.total + "人");
                        }
                        if (ListUtils.isNotEmpty(response.infos)) {
                            // nextIndex still holds the previous response's offset at this point,
                            // so the first page (offset 0) fills infoList and resets the adapter
                            // with it, while later pages are appended.
                            if (nextIndex != 0) {
                                adapter.addData(response.infos);
                            } else {
                                infoList.addAll(response.infos);
                                adapter.setNewData(infoList);
                            }
                            // A remain of 0 ends paging so onLoadMoreRequested is not called
                            // again; otherwise the load-more footer is reset for the next page. An
                            // empty page calls neither.
                            if (response.remain == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // The empty view is rebuilt on every response; the adapter displays it
                        // only while it holds no rows.
                        View empty = View.inflate(getActivity(), R.layout.empty_no_data, null);
                        TextView title = empty.findViewById(com.pelrotia.xintian.R.id.tv_empty_content);
                        title.setText("暂无人在房间内");
                        adapter.setEmptyView(empty);
                        // Saves the server's index as the start of the next request; for example,
                        // a response with index 50 makes the next call ask from start 50.
                        nextIndex = response.index;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Puts the footer into its failure state; nextIndex is unchanged, so a
                        // retry asks for the same page.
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
            // A room event with this id closes the dialog; other ids are ignored.
            case "10000000":
                dismiss();
                break;
        }
    }

}
