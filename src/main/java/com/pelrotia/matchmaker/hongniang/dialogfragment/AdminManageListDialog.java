/*
 * Shows a room's host (manager) list in a dialog and lets the user remove host rights. newInstance
 * stores the room id, owner id and friend-room flag as arguments, which initData reads back.
 * initData also wires managerRecycler, which initViews finds, so initViews must run first, and
 * bindListeners must run after initData because it uses the adapter. loadManagers fills the one
 * managers list the adapter shows. Tapping a row's tv_manage view sends a cancelManager request
 * whose cancelType depends on whether the current user owns the room, and the dialog closes on
 * success.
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
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.adapter.AdminManageDialogAdapter;
import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主持人管理弹框
 */
public class AdminManageListDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private View backView;
    private View parentView;
    private View explainView;

    private AdminManageDialogAdapter adapter;
    private RecyclerView managerRecycler;
    /**
     * The adapter receives this same list object, so items loadManagers appends here are the rows
     * it displays.
     */
    private ArrayList<RoomAdminManageBean.ManageRoomListBean> managers;

    private String roomId;
    private String roomOwnerId;
    private boolean isFriendRoom;

    /**
     * Shows a loading dialog and posts cancelManager with the tapped uid, the room and cancelType.
     * Both success and failure dismiss the loading dialog. On success it shows the removal text
     * for "1" or the set text otherwise, then closes this dialog. Failure shows no message.
     */
    @SuppressLint("CheckResult")
    private void setManagerState(String remoteUid, String cancelType) {
        LoadingDialog.showLoading(getContext());
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","cancelManager");
        params.put("remoteUid",remoteUid);
        params.put("roomId",roomId);
        params.put("cancelType",cancelType);
        ApiHelper.getApiService()
                .generalApi(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o->{
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(StringUtils.isEqual("1",cancelType)? "解除成功":"设置成功");
                    dismiss();
                },throwable -> LoadingDialog.dismissLoading());
    }

    /**
     * These argument keys must match the ones initData reads.
     */
    public static AdminManageListDialog newInstance(String roomId, String ownerId,boolean isFriendRoom) {
        AdminManageListDialog guardListDialog = new AdminManageListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomOwnerId",ownerId);
        bundle.putBoolean("isFriendRoom",isFriendRoom);
        guardListDialog.setArguments(bundle);
        return guardListDialog;
    }

    @SuppressLint("CheckResult")
    private void loadManagers() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","getRoomManagerList");
        params.put("roomId",roomId);
        ApiHelper.getApiService()
                .getRoomManagerList(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(managerListBeanList -> {
                    // Results are appended rather than replacing the list, so a second call would
                    // list each host twice. An empty result leaves the adapter untouched.
                    if (ListUtils.isNotEmpty(managerListBeanList.managerList)) {
                        managers.addAll(managerListBeanList.managerList);
                    adapter.setNewData(managers);
                }
                // The empty view is set on every successful response, and BaseQuickAdapter
                // displays it while the list has no rows. A failed request only calls
                // loadMoreFail.
                View view = View.inflate(getActivity(), R.layout.empty_no_data, null);
                TextView tv_content = view.findViewById(com.pelrotia.xintian.R.id.tv_empty_content);
                tv_content.setText("暂无主持人");
                adapter.setEmptyView(view);
            }, throwable -> adapter.loadMoreFail());
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        roomId = arguments.getString("roomId");
        roomOwnerId = arguments.getString("roomOwnerId");
        isFriendRoom = arguments.getBoolean("isFriendRoom");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        managerRecycler.setLayoutManager(manager);
        // The list is created before the adapter so that both share it, and then the first load
        // starts.
        managers = new ArrayList<>();
        adapter = new AdminManageDialogAdapter(getActivity(),managers,isFriendRoom,roomOwnerId);
        managerRecycler.setAdapter(adapter);
        loadManagers();
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
        parentView.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is ignored whenever FastClickChecker.tryPass returns true.
                if (FastClickChecker.tryPass()){
                    return;
                }
                int id = view.getId();
                if (id ==R.id.tv_manage){
                    RoomAdminManageBean.ManageRoomListBean item = (RoomAdminManageBean.ManageRoomListBean) adapter.getData().get(position);
                    //自己是房主 可以解除所有管理权限，自己有管理权限，可以解除自己的管理权限
                    if (StringUtils.isEqual(UserManager.getInstance().getUid(),roomOwnerId)){
                        //房主解除管理员权限
                        StatUtil.logSimpleClick("c_host_off02");
                        setManagerState(item.uid,"1");
                    }else{
                        //管理员把自己的权限解除
                        StatUtil.logSimpleClick("c_host_off03");
                        setManagerState(item.uid,"2");
                    }
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        // Reuses the dialog_guard_list layout, replacing its title and hiding its explain icon.
        managerRecycler = view.findViewById(R.id.rl_mic_list);
        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleView.setText("主持人设置");
        backView = (ImageView) view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        parentView = view.findViewById(R.id.rl_mic_parent);
        explainView = view.findViewById(R.id.iv_click_explain);
        explainView.setVisibility(View.GONE);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_guard_list,null);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the outer rl_mic_parent container both close the dialog.
        if (backView == v || parentView == v) {
            dismiss();
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
