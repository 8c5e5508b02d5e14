/*
 * Lists, fifty at a time, the members of a room's "join" candidate queue, and lets the user open a
 * member's profile card or invite them to a seat. newInstance stores the room id, owner id and
 * friend-room flag; loadData reads them, builds the adapter over guardList and requests the first
 * page, and onLoadMoreRequested fetches later pages. bindListeners uses the adapter, so it needs
 * loadData to have run, and it registers the EventBus subscriber that onDestroy unregisters. The
 * dialog closes on its back or parent view, or on room event "10000000".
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
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线游客和成员
 */
public class OnlineSuperListDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recordListRv;
    private TextView countText;
    private ImageView headerImage;
    private TextView emptyText;
    private OnlineFriendDialogAdapter recordListAdapter;
    private View backButton;
    private View parentLayout;
    private View explainIcon;

    private String roomId;
    /**
     * Offset for the next request; starts at 0 and takes the index each successful response
     * returns.
     */
    private int pageIndex;
    private boolean isFriendRoom;
    private String roomOwnerId;

    /**
     * Handed to the adapter, and item handlers look members up here by adapter position, so both
     * must stay the same list.
     */
    private ArrayList<GuardListResponse.Infos> guardList;
    private TextView tv_title;
    private ImageView iconImage;
    private String pendingId;

    public static OnlineSuperListDialog newInstance(String roomId, String roomOwnerId, boolean isFriendRoom) {
        OnlineSuperListDialog clothesDialogFragment = new OnlineSuperListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomOwnerId", roomOwnerId);
        bundle.putBoolean("isFriendRoom", isFriendRoom);
        clothesDialogFragment.setArguments(bundle);
        return clothesDialogFragment;
    }


    /**
     * Requests up to 50 members from offset index. The first page (pageIndex 0) fills guardList
     * and hands it to the adapter; later pages are appended through the adapter. remain 0 ends
     * load-more, anything else allows another request, and the returned index becomes the next
     * offset, e.g. start 0 with index 50 returned makes the next scroll start at 50.
     */
    @SuppressLint("CheckResult")
    private void loadPage(int index) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "queryCandidateQueueMember");
        map.put("queueName", "join");
        map.put("roomId", roomId);
        map.put("start", index);
        map.put("limit", 50);

        ApiHelper.getApiService().queryCandidateQueueMember(map).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(data -> {
                    // Friend rooms keep the title set in initViews; other rooms show the server's
                    // total.
                    if (!isFriendRoom) {
                        tv_title.setText("在线用户" + data.total + "人");
                    }
                    // An empty page leaves the list and the load-more state as they were.
                    if (CollectionUtils.isNotEmpty(data.infos)) {

                        if (pageIndex != 0) {
                            recordListAdapter.addData(data.infos);
                        } else {
                            guardList.addAll(data.infos);
                            recordListAdapter.setNewData(guardList);
                        }
                        if (data.remain == 0) {
                            recordListAdapter.loadMoreEnd();
                        } else {
                            recordListAdapter.loadMoreComplete();
                        }
                    }
                    // The empty view is rebuilt and set after every successful response.
                    View view = View.inflate(getActivity(), R.layout.empty_no_data, null);
                    ((TextView) view.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)).setText("暂无人在房间内");
                    recordListAdapter.setEmptyView(view);
                    pageIndex = data.index;
                }, throwable -> {
                    // pageIndex is left unchanged, so the next load-more asks for the same offset
                    // again.
                    recordListAdapter.loadMoreFail();
                });
    }

    @Override
    public void loadData() {
        // Arguments exist only when the dialog is created through newInstance.
        Bundle bundle = getArguments();
        roomId = bundle.getString("roomId");
        roomOwnerId = bundle.getString("roomOwnerId");
        isFriendRoom = bundle.getBoolean("isFriendRoom");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recordListRv.setLayoutManager(layoutManager);
        guardList = new ArrayList<>();
        recordListAdapter = new OnlineFriendDialogAdapter(getActivity(), guardList, isFriendRoom, roomOwnerId);
        recordListRv.setAdapter(recordListAdapter);
        loadPage(pageIndex);

        // Opens the tapped member's profile card in the child fragment manager, so it sits inside
        // this dialog; fast repeat taps are ignored.
        recordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // 查看用户详情
                ProfileCardDialog.newFriendRoomInstance(roomId, guardList.get(position).uid, roomOwnerId, isFriendRoom)
                        .showDialog(getChildFragmentManager());
            }
        });
        recordListAdapter.setOnLoadMoreListener(this);
    }


    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        parentLayout.setOnClickListener(this);

        recordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // When the host is a FriendRoomActivity whose mic list holds 8 entries, any child
                // tap is refused with a seat-full toast before the view id is checked.
                if (getActivity() instanceof FriendRoomActivity) {
                    if (((FriendRoomActivity) getActivity()).getMicList().size() == 8) {
                        //判断麦位是否满了
                        ToastUtil.show("当前座位已满，无法邀请上麦");
                        return;
                    }
                }
                if (view.getId() == R.id.tv_invite) {
                    //邀请上麦
                    if (isFriendRoom) {
                        Analytics.onEvent("fjxq004");
                    }
                    GuardListResponse.Infos infos = guardList.get(position);
                    LoadingDialog.showLoading(getActivity());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("action", "inviteUpSeat");
                    map.put("remoteUid", infos.uid);
                    map.put("roomId", roomId);
                    ApiHelper.getApiService().inviteUpSeat(map).compose(TheadHelper.applySchedulers())
                            .subscribe(data -> {
                                LoadingDialog.dismissLoading();
                                // On code 0 the member is marked invited in place and only that
                                // row is redrawn; non-friend rooms also log c_sp007 and confirm
                                // with a toast.
                                if (data.getCode() == 0) {
                                    infos.isInvite = true;
                                    infos.onlineString = "已邀请";
                                    guardList.set(position, infos);
                                    recordListAdapter.notifyItemChanged(position);
                                    if (!isFriendRoom) {
                                        Analytics.onEvent("c_sp007");
                                        ToastUtil.show("已发出邀请");
                                    }
                                } else {
                                    ToastUtil.show(data.getMsg());

                                }

                            }, throwable -> {
                                // An error only hides the loading indicator and leaves the row
                                // unchanged.
                                LoadingDialog.dismissLoading();
                            });
                }
            }
        });
        // Needed for onMessageEvent to receive RoomMessageEvent on the main thread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(View view) {
        recordListRv = view.findViewById(R.id.rl_mic_list);
        tv_title = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        tv_title.setText("当前在线");
        backButton = (ImageView) view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        parentLayout = view.findViewById(R.id.rl_mic_parent);
        explainIcon = view.findViewById(R.id.iv_click_explain);
        explainIcon.setVisibility(View.GONE);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_guard_list, null);
    }

    @Override
    public void onClick(View v) {
        // The back button and the outer parent layout both close the dialog.
        if (backButton == v || parentLayout == v) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the offset the last successful page returned.
        loadPage(pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        // Events without an id are ignored; only the id "10000000" closes the dialog.
        if (StringUtils.isEmpty(event.getEventid())) {
            return;
        }

        if (event.getEventid().equals("10000000")) {
            dismiss();
        }
    }
}
