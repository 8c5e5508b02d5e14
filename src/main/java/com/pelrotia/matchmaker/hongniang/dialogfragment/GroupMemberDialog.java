/*
 * Shows a room group's recently active members and lets a user who is not yet a member join by
 * sending a gift. newInstance packs the room, owner, group and membership flag into the arguments,
 * and initData reads them back. initData also binds the adapter to the shared members list and
 * calls loadMembers to fill it. The join button leads to showConsumeConfirm, which fetches the
 * category 11003 gift list. After an optional price confirmation, sendGroupGift sends the first
 * custom gift to the room owner and branches on the result code. EventBus registration in
 * bindListeners is paired with unregistration in onDestroy.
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
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity;
import com.pelrotia.matchmaker.hongniang.adapter.GroupMemberDialogAdapter;
import com.pelrotia.matchmaker.hongniang.utils.ExtParamUtil;
import com.pelrotia.matchmaker.hongniang.utils.ConfigPrefs;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so the back, outer-parent and join views all route
 * through the one onClick method.
 */
public class GroupMemberDialog extends BaseDialogFragment  implements View.OnClickListener {
    private View addGroupView;
    private TextView addGoldView;
    private TextView addSentGiftView;
    private RecyclerView memberList;
    private View backView;
    private TextView titleView;
    private ImageView moreButton;
    private View parentLayout;

    /**
     * The adapter wraps the same ArrayList that loadMembers appends to and that the item click
     * indexes into, so the list must be created before the adapter and kept as that one instance.
     */
    private GroupMemberDialogAdapter adapter;
    private ArrayList<GuardListResponse.Infos> members;
    private String roomId;
    private String groupId;
    private int pageIndex;
    private TextView maleFemaleCountView;
    private String roomOwnerId;
    /**
     * True when the user already belongs to the group, in which case the join button is hidden.
     */
    private boolean isJoinGroup;
    private ImageView shareButton;
    private TextView subtitleView;
    private String groupName;
    /**
     * The callback is stored on the instance rather than in the arguments Bundle, so each use is
     * guarded by a null check.
     */
    private GroupDetailDialog.OnJoinCallback listener ;
    /**
     * The listener is set directly on the new instance; only the plain string and boolean values
     * travel in the Bundle.
     */
    public static GroupMemberDialog newInstance(String mRoomId,boolean isJoinGroup,String groupId,String roomOwnerId, GroupDetailDialog.OnJoinCallback listener) {
        GroupMemberDialog renderBagDialog = new GroupMemberDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mRoomId);
        bundle.putString("roomOwnerId", roomOwnerId);
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isJoinGroup", isJoinGroup);
        renderBagDialog.setListener(listener);
        renderBagDialog.setArguments(bundle);
        return renderBagDialog;
    }

    /**
     * 消费确认
     */
    @SuppressLint("CheckResult")
    private void showConsumeConfirm() {
        // The same category 11003 is used again as the gift category in sendGroupGift.
        ApiHelper.getGiftService().getGiftList(11003)
                .compose(TheadHelper.applySchedulers())
                .subscribe((als) -> {
                    //未设置该标记时先弹出消费提醒
                    if (!ConfigPrefs.getBoolean(getActivity(),"is_send_group_activity",false)) {
                        // While the is_send_group_activity preference is false, the user is shown
                        // the price of the first custom gift first. Confirming sends the gift and
                        // cancelling does nothing.
                        CommonDialog.showConfirm(getActivity(), "消费提醒", String.format("本次消费你需要支付%s爱心,确认支付吗？"
                                , als.getData().list.custom.get(0).price), new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                sendGroupGift(als);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    } else {
                        // With the preference set, the gift is sent without asking.
                        sendGroupGift(als);
                    }
                }, throwable -> {
                    // A failed gift-list request only hides the loading dialog; the user sees no
                    // message.
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * 群组加入时消费礼物
     *
     * @param als 礼物列表
     */
    @SuppressLint("CheckResult")
    final void sendGroupGift(BaseResponse<GiftListResponse> als) {
        // The loading dialog must be hidden on every path below: both sendGift callbacks do this,
        // and so does the else branch at the end before its toast.
        LoadingDialog.showLoading(getActivity());
        // Proceeds only when the response code is 0 and at least one custom gift exists; otherwise
        // the server message is shown as a toast.
        if (als.getCode() == 0 && CollectionUtils.isNotEmpty(als.getData().list.custom)) {
            // parmas is the request body; ext_param is serialized into a JSON string and stored
            // under the single key "ext".
            Map<String, Object> parmas = new HashMap<>();
            Map<String, Object> ext_param = new HashMap<>();
            ext_param.put("innerSource", "from_room");
            ext_param.put("channelKey", ApiHelper.channel_key);
            ext_param.put("sceneType", 1);
            // The ab_strategy config value is forwarded only when the config map exists and the
            // value is a non-empty String.
            if (ConfigManager.getInstance().configMap != null) {
                Object ab_strategy = ConfigManager.getInstance().configMap.get("ab_strategy");
                if (ab_strategy != null && ab_strategy instanceof String) {
                    String ab_strategy_s = (String) ab_strategy;
                    if (StringUtils.isNotEmpty(ab_strategy_s)) {
                        ext_param.put("_ab_strategy_", ab_strategy_s);
                    }

                }
            }
            ExtParamUtil.appendCommonParams(ext_param);

            // A fresh random generate_id in the range 0 to 999,999,999 is attached to every send.
            ext_param.put("generate_id", new Random().nextInt(1000000000));

            // One unit of the first custom gift is sent to the room owner, with the room as the
            // scene.
            parmas.put("remote_id", roomOwnerId);
            parmas.put("category", 11003);
            parmas.put("gift_id", als.getData().list.custom.get(0).id);
            parmas.put("scene_id", roomId);
            parmas.put("num", 1);
            parmas.put("ext", new Gson().toJson(ext_param));
            ApiHelper.getGiftService().sendGift(parmas)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe((data) -> {
                        LoadingDialog.dismissLoading();
                        // Code 0 means the user joined. In that case a CreateGroupEvent is posted,
                        // the dialog closes and onJoinSuccess runs.
                        if (data.getCode() == 0) {
                            //加入成功
                            ToastUtil.show("加入成功");
                            EventBus.getDefault().post(new CreateGroupEvent());
                            this.dismiss();
                            if (listener!=null){
                                listener.onJoinSuccess();
                            }
                        } else if (data.getCode() == 508) {
                            // Code 508 opens the recharge dialog with the gift's price and leaves
                            // this dialog open.
                            openRecharge(als.getData().list.custom.get(0).price);
                        } else if (data.getCode() == 10306) {
                            // Code 10306 closes the dialog and hands the server message to
                            // onJoinFailed.
                            this.dismiss();
                            if (listener!=null){
                                listener.onJoinFailed(data.getMsg());
                            }
                        } else if (data.getCode() == 509) {
                            // Code 509 shows a tip saying the limit on joined groups has been
                            // reached; its buttons do nothing further.
                            CommonDialog.showTip(getActivity(), "抱歉，您目前加入的群组数量已经到达上限", "", "知道了", new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onConfirm() {

                                }
                                @Override
                                public void onCancel() {}
                            });
                        }else {
                            // Any other code just shows the server message.
                            ToastUtil.show(data.getMsg());
                        }
                    }, throwable -> {
                        LoadingDialog.dismissLoading();
                                });

        } else {
            LoadingDialog.dismissLoading();
            ToastUtil.show(als.getMsg());
        }
    }


    @SuppressLint({"CheckResult", "DefaultLocale"})
    private void loadMembers(int index) {
        // Requests at most the first 100 entries of this room's "group:member" queue.
        LoadingDialog.showLoading(getActivity());
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("action", "queryCandidateQueueMember");
        parmas.put("queueName", "group:member");
        parmas.put("roomId", roomId);
        parmas.put("start", 0);
        parmas.put("limit", 100);
        ApiHelper.getApiService().queryCandidateQueueMember(parmas)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe((infos -> {
                    LoadingDialog.dismissLoading();
                    // For example, maleCount 3 and femaleCount 5 produce "（男3人 女5人）".
                    maleFemaleCountView.setText(String.format("（男%d人 女%d人）",infos.ext.maleCount,infos.ext.femaleCount));
                    // Results are appended to the shared list, and notifyDataSetChanged redraws
                    // the adapter bound to it.
                    members.addAll(infos.infos);
                    adapter.notifyDataSetChanged();
                }), error -> {
                    LoadingDialog.dismissLoading();
                        });
    }

    private void openRecharge(String price) {
        Analytics.trackSourceEvent("yhq002","from_group");
        // The host activity must be a RoomActivity; any other host makes this cast throw
        // ClassCastException.
        PayHelper.showRechargeDialog((RoomActivity) getActivity(),price);
    }

    private void setListener(GroupDetailDialog.OnJoinCallback listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {
        // The price comes from the static RoomActivity.joinGroupPrice, so a price of "50" displays
        // as "·50爱心".
        addGoldView.setText(String.format("·%s爱心", RoomActivity.joinGroupPrice));

        Bundle bundle = getArguments();
        roomId = bundle.getString("roomId");
        isJoinGroup = bundle.getBoolean("isJoinGroup");
        roomOwnerId = bundle.getString("roomOwnerId");
        groupId = bundle.getString("groupId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        memberList.setLayoutManager(linearLayoutManager);
        // The list and adapter are created before loadMembers, so its callback has something to
        // fill.
        members = new ArrayList<>();
        adapter = new GroupMemberDialogAdapter(members);
        memberList.setAdapter(adapter);
        loadMembers(pageIndex);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row opens that member's profile card in the child fragment manager,
                // using the row position to look up the uid.
                ProfileCardDialog.newInstance(roomId,members.get(position).uid,roomOwnerId).showDialog(getChildFragmentManager());
            }
        });
        // Non-members get the join button re-enabled and shown.
        if (isJoinGroup){
            addGroupView.setVisibility(View.GONE);
        }else {
            addGroupView.setEnabled(true);
            addGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListeners() {
        // Must stay paired with the unregister call in onDestroy, or EventBus keeps delivering to
        // a destroyed dialog.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        memberList = view.findViewById(R.id.rl_mic_list);
        addGroupView = view.findViewById(R.id.ll_add_group);
        addGoldView = view.findViewById(R.id.tv_add_gold);
        addSentGiftView = view.findViewById(R.id.tv_add_sent_gift);
        // The title and back views come from the com.pelrotia.xintian resource class, not from
        // this module's R.
        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleView.setText("群最近活跃成员");
        backView = (ImageView) view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        parentLayout = view.findViewById(R.id.rl_mic_parent);
        maleFemaleCountView = view.findViewById(R.id.tv_group_boy);
        //事件绑定
        backView.setOnClickListener(this);
        // Tapping the outer parent layout closes the dialog, just like the back view.
        parentLayout.setOnClickListener(this);
        addGroupView.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_group_member_list, null);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (backView == v || parentLayout == v) {
            dismiss();
        }else if (v == addGroupView){
            // Rapid repeat taps are dropped so that only one gift-list request starts.
            if (ClickUtil.isFastClick()) return;
            showConsumeConfirm();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread. Events with a null or empty id are ignored, and
     * only the id "10000000" closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        if (StringUtils.isEmpty(event.getEventid())) {
            return;
        }
        if (event.getEventid().equals("10000000")){
            dismiss();
        }
    }
}
