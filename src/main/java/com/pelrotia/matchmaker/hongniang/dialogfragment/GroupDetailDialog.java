/*
 * Shows a group's name, description, member counts and icon from a room's ext data, and lets the
 * user join by paying with a gift. Tapping the join row fetches the gift list for category 11003
 * and, unless a preference skips it, asks the user to confirm the first custom gift's price. It
 * then sends that gift to the owner with the room as scene, and the send response's code picks
 * success, recharge, failure callback, a limit notice or a toast. The arguments carry the ext
 * bean, room id and owner id, which initData reads back; the join callback lives only in a field.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity;
import com.pelrotia.matchmaker.hongniang.bean.SendGifResult;
import com.pelrotia.matchmaker.hongniang.utils.ExtParamUtil;
import com.pelrotia.matchmaker.hongniang.utils.ConfigPrefs;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.xintian.R;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailDialog extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Reports the join outcome to the host. Success follows a send that returns code 0, and
     * failure comes only for code 10306, carrying the server's message. Other codes reach neither
     * method.
     */
    public interface OnJoinCallback{
        void onJoinSuccess();
        void onJoinFailed(String msg);
    }
    private CircleImageView groupAvatar;
    private BoldTextView groupNameText;
    private TextView introText;
    private TextView maleNumText;
    private TextView femaleNumText;
    private LinearLayout addGroupLayout;
    private ImageView closeButton;
    private FrameLayout rootView;
    private TextView sendGiftText;
    private  TextView addGoldText;
    /**
     * Set only by newInstance and not saved in the arguments, so a fragment rebuilt from its
     * arguments has it null; each call site checks for null first.
     */
    private OnJoinCallback callback;

    private String groupId;
    private String ownerId;
    private String roomId;

    /**
     * The owner id is stored under the key "onwnerId", and initData must read it back with that
     * same spelling. The ext bean goes in through putSerializable, so RoomResponse.ExtBean must be
     * Serializable.
     */
    public static GroupDetailDialog newInstance(RoomResponse.ExtBean extBean, String roomId, String onwnerId, OnJoinCallback callback){
        GroupDetailDialog dialog = new GroupDetailDialog();
        dialog.setCallback(callback);
        Bundle args = new Bundle();
        args.putSerializable("ext",extBean);
        args.putString("roomId",roomId);
        args.putString("onwnerId",onwnerId);
        dialog.setArguments(args);
        return dialog;
    }

    protected void setCallback(OnJoinCallback callback){
        this.callback = callback;
    }
    @SuppressLint("CheckResult")
    private void requestJoinGroup(){
        if(ClickUtil.isFastClick()){
            return;
        }
        // Category 11003 here matches the category sent in sendGiftAndJoin, because the gift taken
        // from this list is the one sent.
        ApiHelper.getGiftService().getGiftList(11003)
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<BaseResponse<GiftListResponse>>() {
                    @Override
                    public void accept(BaseResponse<GiftListResponse> response) throws Exception {
                        // When the preference is false, which is also its default when unset, the
                        // user must confirm a prompt showing the first custom gift's price before
                        // sending. When it is true, the gift is sent with no prompt.
                        if(!ConfigPrefs.getBoolean(getActivity(), "is_send_group_activity",false)){
                            CommonDialog.showConfirmDialog(getActivity(), "消费提醒", "本次消费你需要支付" + response.getData().list.custom.get(0).price + "爱心,确认支付吗？", new CommonDialog.OnClickListener() {
                                @Override
                                public void confirm() {
                                    sendGiftAndJoin(response);
                                }
                            });
                        }else{
                            sendGiftAndJoin(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error only the loading indicator is hidden, and no message
                        // is shown.
                        LoadingDialog.dismissLoading();
                    }
                });

    }
    //发礼物并且加入群组
    @SuppressLint("CheckResult")
    final void sendGiftAndJoin(BaseResponse<GiftListResponse> response ){
        // The loading indicator shown here is hidden on every path below: the invalid-list branch,
        // each send response and the send error.
        LoadingDialog.showLoading(getActivity());
        int code = response.getCode();
        // Continues only when the list request returned code 0 with at least one custom gift,
        // because the first gift is the one sent. Otherwise the list response's message is
        // toasted.
        if(code == 0 && CollectionUtils.isNotEmpty(response.getData().list.custom))
        {

            HashMap<String, Object> mapParams = new HashMap<String, Object>();
            HashMap<String, Object> extParams = new HashMap<String, Object>();
            extParams.put("sceneType", 1);
            extParams.put("innerSource", "from_room");
            extParams.put("to_role", 1);
            ExtParamUtil.appendExtParams(extParams);
            extParams.put("channelKey", ApiHelper.channel_key);
            // generate_id is a fresh random int from 0 to 999999999 on each call.
            extParams.put("generate_id", new Random().nextInt(1000000000));
            // _ab_strategy_ is added only when the config map exists and its ab_strategy entry is
            // a non-empty String; any other value type is ignored.
            if(ConfigManager.getInstance().configMap != null) {
                Object abStrategy =  ConfigManager.getInstance().configMap.get("ab_strategy");
                if (abStrategy != null && abStrategy instanceof String){
                    String strategy = (String) abStrategy;
                    if(StringUtils.isNotEmpty(strategy)){
                        extParams.put("_ab_strategy_", strategy);
                    }
                }
            }

            mapParams.put("remote_id", ownerId);
            mapParams.put("category", 11003);
            mapParams.put("gift_id", response.getData().list.custom.get(0).id);
            mapParams.put("scene_id", roomId);
            mapParams.put("num", 1);
            // The ext map travels as a JSON string built by Gson, not as a nested map.
            mapParams.put("ext", new Gson().toJson(extParams));

            ApiHelper.getGiftService().sendGift(mapParams)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<BaseResponse<com.pelrotia.matchmaker.bean.GiftSendResponse>>() {
                        @Override
                        public void accept(BaseResponse<com.pelrotia.matchmaker.bean.GiftSendResponse> sendResponse) throws Exception {
                            LoadingDialog.dismissLoading();
                            // This code is the send response's and, inside this callback, hides
                            // the outer code taken from the list response.
                            int code = sendResponse.getCode();
                            // Success posts CreateGroupEvent on the default EventBus before
                            // dismissing, so subscribers are told even when no callback is set.
                            if (code == 0) {
                                ToastUtil.showToast("加入成功");
                                EventBus.getDefault().post(new CreateGroupEvent());
                                dismiss();
                                if(callback != null){
                                    callback.onJoinSuccess();
                                }
                            }else if(code == 508){
                                showRechargeDialog(response.getData().list.custom.get(0).price);
                            }else if(code == 10306){
                                dismiss();
                                if(callback != null){
                                    callback.onJoinFailed(sendResponse.getMsg());
                                }
                            }else if(code==509){
                                CommonDialog.showNoticeDialog(getActivity(), "抱歉，您目前加入的群组数量已经到达上限", "", "知道了", new CommonDialog.OnClickListener() {
                                    @Override
                                    public void confirm() {



                                    }
                                });
                            }else{
                                ToastUtil.showToast(sendResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingDialog.dismissLoading();
                        }
                    });
        }
        else {
            LoadingDialog.dismissLoading();
            ToastUtil.showToast(response.getMsg());
        }
    }
    private void bindGroupInfo(RoomResponse.ExtBean extBean) {
        String males = extBean.getGroupMaleNum();
        String intro = extBean.getGroupDesc();
        String groupName = extBean.getGroupName();
        String females = extBean.getGroupFemaleNum();
        // Concatenating with an empty string shows a null name or description as the text "null".
        // String.format does the same for null counts.
        groupNameText.setText(groupName + "");
        introText.setText(intro + "");
        maleNumText.setText(String.format("男士%s人",males));
        femaleNumText.setText(String.format("女士%s人",females));
        // The icon is loaded only when the icon status is "1"; otherwise the avatar keeps whatever
        // image the layout gives it.
        if("1".equals(extBean.getGroupIconStatus())){
            ImageLoader.loadImage(this, extBean.getGroupIcon(), groupAvatar);
        }
    }
    private void showRechargeDialog(String money) {
        Analytics.trackEvent("yhq002","from_room");
        // Casts the host activity to RoomActivity, so this dialog must be shown from a
        // RoomActivity or the cast throws ClassCastException.
        PayHelper.startRecharge((RoomActivity) getActivity(), money, "paysource012");
    }
    @Override
    public void initData() {
        // Reads back what newInstance stored. The ext bean must be present, because its getters
        // are called without a null check.
        Bundle args = getArguments();
        RoomResponse.ExtBean extBean = (RoomResponse.ExtBean) args.getSerializable("ext");
        ownerId = args.getString("onwnerId");
        roomId = args.getString("roomId");
        groupId = extBean.getGroupId();
        bindGroupInfo(extBean);
    }

    @Override
    public void bindListeners() {
        rootView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addGroupLayout.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        rootView = view.findViewById(R.id.dialog_root_view);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        groupAvatar = view.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_group);
        groupNameText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_gourp_name);
        introText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_introduce_group);
        femaleNumText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_group_number_women);
        maleNumText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_group_number_man);
        addGroupLayout = view.findViewById(com.pelrotia.matchmaker.R.id.ll_add_group);
        sendGiftText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_add_sent_gift);
        addGoldText = view.findViewById(com.pelrotia.matchmaker.R.id.tv_add_gold);
        addGoldText.setText(String.format("·%s爱心",RoomActivity.I2));
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_group_detail_dialog, null);
    }

    @Override
    public void onClick(View v) {
        // Taps on the root or the close icon dismiss, a tap on the join row starts the join flow,
        // and other views are ignored.
        if(v == rootView || closeButton == v){
            dismiss();
        }else if(v == addGroupLayout){
            requestJoinGroup();
        }

    }
}
