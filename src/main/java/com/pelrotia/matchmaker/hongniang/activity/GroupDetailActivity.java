/*
 * Shows one matchmaking group's detail page and lets the user act on it according to their role.
 * Group data comes from a serialized intent extra or from getGroupInfo, is kept in groupInfo, and
 * showGroupInfo renders it: text fields, role-dependent buttons, and an owner-first strip of up to
 * four member avatars. Taps on the page go through onClick, which dispatches to dissolve (owner),
 * quit (member), join by sending a gift (non-member), edit, chat or profile screens. The
 * no-disturb switch writes each change to the server and reverts on failure. onCreate must run
 * initViews before loadIntentData, because loading writes into the views.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.MomoSwitchButton;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.GroupTabReponse;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.chat.ChatNotifier;
import com.pelrotia.matchmaker.hongniang.utils.ExtParamUtil;
import com.pelrotia.matchmaker.hongniang.utils.ConfigPrefs;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.LabelView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.rom.device.DeviceInfo;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.loadstate.LoadStateController;
import com.pelrotia.matchmaker.view.profileview.UserProfilePhotoPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class GroupDetailActivity extends GameBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key. When it is stored as true, showSendGiftDialog skips the payment confirmation
     * and calls sendGift2 directly.
     */
    public static final String SEND_GROUP_ACTIVITY_FLAG = "is_send_group_activity";

    /**
     * Latest group data. It stays null until the intent extra or the first successful getGroupInfo
     * arrives. loadGroupInfo uses that null to decide whether to show the loading and error
     * states, and onClick ignores every tap while it is null.
     */
    private GroupTabReponse groupInfo;
    /**
     * The response's own member list, reordered so the owner is at index 0. Indexes 0 to 3 match
     * memberLayout1 to memberLayout4 in onClick.
     */
    private ArrayList<GroupTabReponse.GroupMember> groupMembers;

    private RelativeLayout memberLayout1;
    private RelativeLayout memberLayout2;
    private RelativeLayout memberLayout3;
    private RelativeLayout memberLayout4;
    /**
     * 聊天的按钮
     */
    private View chatButton;

    private String innerSource;
    private LoadStateController loadStateHelper;
    private CircleImageView memberAvatar1;
    private BoldTextView memberName1;
    private BoldTextView memberName2;
    private BoldTextView memberName3;
    private BoldTextView memberName4;
    private CircleImageView memberAvatar2;
    private CircleImageView memberAvatar3;
    private CircleImageView memberAvatar4;
    private BoldTextView quitGroupButton;
    private LinearLayout addGroupLayout;
    private TextView sendGiftText;
    private TextView goldText;
    private TextView introText;
    private ImageView groupAvatar;
    private LabelView ownerLabel;
    private ToolBarView toolBar;
    private View moreMembersLayout;
    private View pushOpenLayout;

    /**
     * Called when sendGift answers with code 508. Logs the event, then opens recharge with the
     * gift's price.
     */
    private void goToRecharge(String price) {
        Analytics.trackEvent("yhq002", "from_group");
        PayHelper.startRecharge(this,price, "paysource012");
    }

    /**
     * Started for a result with request code 101. Only groupId and innerSource are passed here, so
     * this path always fetches the group from the network.
     */
    public static void start(FragmentActivity mActivity, String groupId,String innerSource) {
        Intent serverIntent = new Intent(mActivity, GroupDetailActivity.class);
        serverIntent.putExtra("groupId",groupId);
        serverIntent.putExtra("innerSource",innerSource);
        mActivity.startActivityForResult(serverIntent,101);
    }

    /**
     * 已经加入该群，点击解散
     */
    @SuppressLint("CheckResult")
    private void dissolveGroup() {
        // The loading dialog is dismissed on both success and error. Only on success does the page
        // finish and post CreateGroupEvent so listening screens refresh.
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().dissmissGroup("dissmissGroup", groupInfo.groupId).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("解散成功");
                    finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CreateGroupEvent());
                }, e -> LoadingDialog.dismissLoading());
    }

    /**
     * Taken from the intent and overwritten by groupInfo.groupId when a full group object is
     * passed. It is used by the info, no-disturb and chat calls.
     */
    private String groupId;


    /**
     * A serialized group_response is rendered at once, and neither network call runs on that
     * branch. So the price text and the no-disturb switch are not loaded there. With only a
     * groupId, both requests run. With neither, the layout stays as inflated.
     */
    private void loadIntentData() {
        this.groupId = getIntent().getStringExtra("groupId");
        this.innerSource = getIntent().getStringExtra("innerSource");
        groupInfo = (GroupTabReponse)getIntent().getSerializableExtra("group_response");
        if (groupInfo != null){
            this.groupId = groupInfo.groupId;
            showGroupInfo(groupInfo);
        }else{
            if (groupId != null) {
                loadGroupInfo();
                loadNoDisturbSwitch();
            }
        }

    }

    /**
     * Every clickable view shares onClick, which tells them apart by reference. The switch goes to
     * onCheckedChanged.
     */
    private void bindListeners() {
        this.toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        this.quitGroupButton.setOnClickListener(this);
        this.addGroupLayout.setOnClickListener(this);
        this.memberLayout1.setOnClickListener(this);
        this.memberLayout2.setOnClickListener(this);
        this.memberLayout3.setOnClickListener(this);
        this.memberLayout4.setOnClickListener(this);
        this.moreMembersLayout.setOnClickListener(this);

        this.editFileIcon.setOnClickListener(this);
        this.chatButton.setOnClickListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
    }

    @SuppressLint("CheckResult")
    private void loadGroupInfo() {
        // The price is cached in the static RoomActivity.groupGiftPrice. If it parses above 0 it
        // is reused; otherwise the first custom gift's price is fetched and cached. For example,
        // "52" shows as "52爱心". Fetch errors are ignored, and the text keeps its layout value.
        if (StringUtils.parseFloat(RoomActivity.groupGiftPrice) > 0) {
            goldText.setText(String.format("%s爱心", RoomActivity.groupGiftPrice));
        } else {
            ApiHelper.getGiftService().getGiftList(11003).compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        String price = ((GiftListResponse)response.getData()).list.custom.get(0).price;
                        RoomActivity.groupGiftPrice = price;
                        goldText.setText(String.format("%s爱心", price));
                    }, e -> {
                    });
        }

        // The full-page loading state appears only on the first load. Later refreshes, such as
        // after sending a gift or returning from the editor, keep the current content visible.
        if (groupInfo == null) {
            loadStateHelper.showLoading();
        }
        ApiHelper.getApiService().getGroupInfo("getGroupInfo",groupId).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(   reponse -> {
                            // A successful response replaces groupInfo and re-renders. The content
                            // state is shown only when switching away from a first-load spinner.
                            if(reponse != null){
                                if (groupInfo == null) {
                                    loadStateHelper.showContent();
                                }
                                groupInfo = reponse;
                                showGroupInfo(reponse);
                            }
                   }, e -> {
                    // The error state is shown only if nothing was ever displayed. In addition, an
                    // ApiException whose display message contains "存在" closes the page.
                    if (groupInfo == null) {
                        loadStateHelper.showError();
                    }

                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;

                        if (apiException.getDisplayMessage() != null && apiException.getDisplayMessage().contains("存在")) {
                            finish();
                        }
                    }
                });
    }

    /**
     * A sex value of 1 selects one default avatar; any other value, including 0, selects the
     * other. The default is used as the placeholder while the URL loads.
     */
    private void loadAvatar(String iconUrl, ImageView avatarImage, int sex) {
        ImageLoader.loadWithPlaceholder(this, iconUrl, avatarImage,
                1 == sex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv);
    }
    private BoldTextView nameText;
    private TextView groupIdText;
    private TextView womenCountText;
    private TextView manCountText;
    private TextView profileIdText;
    private UserProfilePhotoPager photoPager;
    private ImageView moreNumberIcon;

    private View contentParent;
    private View rootLayout;

    @SuppressLint("CheckResult")
    private void loadNoDisturbSwitch(){
        // Uses handleNoToast, so failures stay silent and the switch is left as is. A
        // disturbSwitch of 1 checks it, any other non-null value unchecks it, and a missing key
        // changes nothing.
        ApiHelper.getApiService().getGroupNoDisturbSwitch("getGroupNoDisturbSwitch",groupId).compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers()).subscribe(map -> {
                    Integer disturbSwitch = (Integer) map.get("disturbSwitch");
                    if (disturbSwitch != null){
                        if (disturbSwitch == 1){
                            voiceSwitch.setChecked(true);
                        }else{
                            voiceSwitch.setChecked(false);
                        }
                    }
                }, e -> {});
    }

    /**
     * 已经加入该群，点击退群
     */
    @SuppressLint("CheckResult")
    private void quitGroup2() {
        // Unlike dissolving, quitting has no confirmation dialog. On success the chat session
        // keyed by "gmsg" and the group id is removed. Result code 1 with FROM_QUIT_GROUP=1 is set
        // before finish() so the caller receives it.
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().quitGroup("quitGroup",groupInfo.groupId).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("退出成功");
                    ChatNotifier.removeSession("gmsg", groupInfo.groupId);
                    Intent data = new Intent();
                    data.putExtra("FROM_QUIT_GROUP", 1);
                    setResult(1, data);
                    finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CreateGroupEvent());
                }, e -> LoadingDialog.dismissLoading());
    }

    @SuppressLint("CheckResult")
    private void showSendGiftDialog() {
        // The gift list is fetched again on each tap rather than reusing the cached price. The
        // dialog quotes the first custom gift's price and hands the whole response to
        // ConfirmSendGiftListener, which can call sendGift2.
        ApiHelper.getGiftService().getGiftList(11003).compose(TheadHelper.applySchedulers())
            .subscribe(response -> {
            if (!ConfigPrefs.getBoolean(GroupDetailActivity.this, SEND_GROUP_ACTIVITY_FLAG, false)) {
                    CommonDialog.showConfirmDialog(
                            this,
                            "消费提醒",
                            String.format("本次消费你需要支付%s爱心,确认支付吗？",
                                    ((GiftListResponse) response.getData()).list.custom.get(0).price),
                            new ConfirmSendGiftListener(this, response));
            } else {
                sendGift2(response);
            }
            }, e -> LoadingDialog.dismissLoading());
    }

    /**
     * 赠送礼物
     */
    @SuppressLint("CheckResult")
    final void sendGift2(BaseResponse<GiftListResponse> response){
        // Package-private so the confirm listener can call it. The fast-click guard returns before
        // any loading dialog is shown. The send happens only for response code 0 with a non-empty
        // custom gift list; otherwise the response message is shown as a toast.
        if (ClickUtil.isFastClick()) return;
        LoadingDialog.showLoading(this);
        if (response.getCode() == 0 && CollectionUtils.isNotEmpty(((GiftListResponse)response.getData()).list.custom)) {
            HashMap<String, Object> params = new HashMap<>();
            // Extra tracking fields are sent as one JSON string under "ext". generate_id is a
            // random int in [0, 1000000000).
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("sceneType", 2);
            ext.put("to_role",1);
            ext.put("innerSource","from_groupinfo");
            ext.put("generate_id", new Random().nextInt(1000000000));
            ext.put("channelKey", ApiHelper.channel_key);
            ExtParamUtil.addCommonParams(ext);

            // _ab_strategy_ is added only when the config map holds a non-empty String under
            // ab_strategy.
            if (ConfigManager.getInstance().configMap != null) {
                Object objAbStrategy = ConfigManager.getInstance().configMap.get("ab_strategy");
                if (objAbStrategy != null && objAbStrategy instanceof String) {
                    String abStrategy = (String) objAbStrategy;
                    if (StringUtils.isNotEmpty(abStrategy)) {
                        ext.put("_ab_strategy_", abStrategy);
                    }
                }
            }
            // One unit of the first custom gift goes to the group owner, with the group id as the
            // scene.
            params.put("remote_id", groupInfo.ownerId);
            params.put("category", 11003);
            params.put("gift_id", response.getData().list.custom.get(0).id);
            params.put("scene_id", groupInfo.groupId);
            params.put("num", 1);
            params.put("ext", new Gson().toJson(ext));
            ApiHelper.getGiftService().sendGift(params).compose(TheadHelper.applySchedulers())
                .subscribe(response2 -> {
                    LoadingDialog.dismissLoading();
                    // On code 0, reloads the group (groupInfo is non-null, so no spinner appears)
                    // and posts CreateGroupEvent. On 508, opens recharge at the gift's price. On
                    // 509, shows the group-limit dialog. On any other code, shows the server
                    // message.
                    if (response2.getCode() == 0) {
                        loadGroupInfo();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CreateGroupEvent());
                    } else if (response2.getCode() == 508) {
                        goToRecharge(response.getData().list.custom.get(0).price);
                    }else if (response2.getCode() == 509) {
                        CommonDialog.showSingleButtonDialog(this, "抱歉，您目前加入的群组数量已经到达上限",
                                "", "知道了", new KnownClickListener(this));
                    } else {
                        ToastUtil.show(response2.getMsg());
                    }
                }, e -> LoadingDialog.dismissLoading());
        }else {
            LoadingDialog.dismissLoading();
            ToastUtil.show(response.getMsg());
        }
    }

    private View editFileIcon;
    private View groupMemberLayout;

    private void showGroupInfo(GroupTabReponse reponse) {
        this.nameText.setText(reponse.groupName + "");

        this.groupIdText.setText(String.format("(ID:%s)", reponse.groupId));
        this.introText.setText(reponse.desc + "");
        this.womenCountText.setText("女士" + reponse.femaleNum + "人");
        this.manCountText.setText("男士" + reponse.maleNum + "人");

        // The icon is loaded only when iconStatus is 1; otherwise the image view keeps whatever it
        // already shows.
        if (1 == reponse.iconStatus) {
            ImageLoader.load(this, reponse.iconUrl, this.groupAvatar);
        }

        // There are three roles. The owner is the current uid equal to ownerId, a member has inner
        // == 1, and everyone else is a non-member. The owner check comes first, so an owner gets
        // the dissolve label. Only the owner branch sets the edit icon's visibility.
        if (reponse.ownerId.equals(UserManager.getInstance().getCurrentUser().userAccount.uid)) {
            this.editFileIcon.setVisibility(View.VISIBLE);
            this.groupMemberLayout.setVisibility(View.VISIBLE);
            this.addGroupLayout.setVisibility(View.GONE);
            this.quitGroupButton.setText("解散群组");
            pushOpenLayout.setVisibility(View.VISIBLE);
        } else if (reponse.inner == 1) {
            this.groupMemberLayout.setVisibility(View.VISIBLE);
            this.addGroupLayout.setVisibility(View.GONE);
            this.quitGroupButton.setText("退出群组");
            pushOpenLayout.setVisibility(View.VISIBLE);
        } else {
            this.groupMemberLayout.setVisibility(View.GONE);
            this.addGroupLayout.setVisibility(View.VISIBLE);
            pushOpenLayout.setVisibility(View.GONE);
        }

        if ("月老".equals(reponse.type)) {
            this.ownerLabel.setBackgroundResource(R.drawable.bg_textview_yuelao);
        } else {
            this.ownerLabel.setBackgroundResource(R.drawable.bg_textview_hongniang);
        }

        // Moves the owner to the front. The first entry whose uid equals ownerId is removed, then
        // reponse.owner is inserted at 0. For example, [A, O, B] with owner O becomes [O, A, B].
        // The list is the response's own list, so reponse.groupMember changes too.
        this.groupMembers = reponse.groupMember;
        // 群主放在成员列表的第一位
        for(int i = 0; this.groupMembers != null && i < this.groupMembers.size(); ++i) {
            if(this.groupMembers.get(i).uid.equals(reponse.ownerId)) {
                this.groupMembers.remove(i);
                break;
            }
        }
        if (this.groupMembers != null) {
            this.groupMembers.add(0, reponse.owner);
        }

        // Each size threshold fills its slot and hides the later slots. The result is that slots 1
        // to min(size, 4) are visible and the rest are invisible. For example, with size 2, slot 1
        // hides slots 2 to 4, then slot 2 shows itself again. The more-members entry is only ever
        // made visible here, at 5 or more members.
        if (this.groupMembers != null) {
            if (this.groupMembers.size() >= 1) {
                GroupTabReponse.GroupMember member = this.groupMembers.get(0);
                this.loadAvatar(member.iconUrl, this.memberAvatar1, member.sex);
                this.memberName1.setText(member.userName);
                this.memberLayout1.setVisibility(View.VISIBLE);
                this.memberLayout2.setVisibility(View.INVISIBLE);
                this.memberLayout3.setVisibility(View.INVISIBLE);
                this.memberLayout4.setVisibility(View.INVISIBLE);
            }

            if (this.groupMembers.size() >= 2) {
                GroupTabReponse.GroupMember member = this.groupMembers.get(1);
                this.loadAvatar(member.iconUrl, this.memberAvatar2, member.sex);
                this.memberLayout2.setVisibility(View.VISIBLE);
                this.memberName2.setText(member.userName);
                this.memberLayout3.setVisibility(View.INVISIBLE);
                this.memberLayout4.setVisibility(View.INVISIBLE);
            }

            if (this.groupMembers.size() >= 3) {
                GroupTabReponse.GroupMember member = this.groupMembers.get(2);
                this.loadAvatar(member.iconUrl, this.memberAvatar3, member.sex);
                this.memberLayout3.setVisibility(View.VISIBLE);
                this.memberName3.setText(member.userName);
                this.memberLayout4.setVisibility(View.INVISIBLE);
            }

            if (this.groupMembers.size() >= 4) {
                GroupTabReponse.GroupMember member = this.groupMembers.get(3);
                this.loadAvatar(member.iconUrl, this.memberAvatar4, member.sex);
                this.memberName4.setText(member.userName);
                this.memberLayout4.setVisibility(View.VISIBLE);
            }

            if (this.groupMembers.size() >= 5) {
                this.moreMembersLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Branches by SDK level, with one path for 21 and above and another for 19 and 20.
     */
    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.getDecorView().setSystemUiVisibility(1280);
                window.addFlags(-2147483648);
                window.setStatusBarColor(0);
            } else {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags = 67108864 | attributes.flags;
                window.setAttributes(attributes);
            }

        }
    }

    /**
     * Opens the profile with source code 4 and the tag from_groupinfo.
     */
    public void openMemberProfile(String uid){
        PersonProfilerActivity.launchWithSource(this, uid, 4, "from_groupinfo");
    }

    protected void initViews() {
        this.groupAvatar = findViewById(R.id.iv_group_avatar);
        this.rootLayout = findViewById(R.id.rl_group_detail_root);
        this.nameText = findViewById(R.id.profile_tv_name);
        this.groupIdText = findViewById(R.id.tv_group_id);
        this.womenCountText = findViewById(R.id.tv_group_number_women);
        this.manCountText = findViewById(R.id.tv_group_number_man);
        this.profileIdText = findViewById(R.id.tv_profile_id);

        this.memberLayout1 = findViewById(R.id.ll_item_avatar_parent1);
        this.moreMembersLayout = findViewById(R.id.ll_item_avatar_parent5);
        this.memberAvatar1 = findViewById(R.id.iv_group_avatar1);
        this.ownerLabel = findViewById(R.id.labview_group_owner);
        this.memberName1 = findViewById(R.id.tv_group_user_name1);
        this.memberName2 = findViewById(R.id.tv_group_user_name2);
        this.memberName3 = findViewById(R.id.tv_group_user_name3);
        this.memberName4 = findViewById(R.id.tv_group_user_name4);

        this.memberLayout2 = findViewById(R.id.ll_item_avatar_parent2);
        this.memberAvatar2 = findViewById(R.id.iv_group_avatar2);

        this.memberLayout3 = findViewById(R.id.ll_item_avatar_parent3);
        this.memberAvatar3 = findViewById(R.id.iv_group_avatar3);

        this.memberLayout4 = findViewById(R.id.ll_item_avatar_parent4);
        this.memberAvatar4 = findViewById(R.id.iv_group_avatar4);




        this.moreNumberIcon = findViewById(R.id.iv_group_more_number);

        this.quitGroupButton = findViewById(R.id.tv_quit_group);
        this.addGroupLayout = findViewById(R.id.ll_add_group);
        this.sendGiftText = findViewById(R.id.tv_add_sent_gift);
        this.introText = findViewById(R.id.tv_group_intronduce);
        this.goldText = findViewById(R.id.tv_add_gold);

        this.toolBar = findViewById(R.id.toolbar);
        this.contentParent = findViewById(R.id.content_parent);
        this.editFileIcon = findViewById(R.id.iv_edit_group_file);

        this.groupMemberLayout = findViewById(R.id.fl_is_group_member);
        this.pushOpenLayout = findViewById(R.id.rl_push_open_parent);

        this.chatButton = findViewById(R.id.tv_goto_chat);

        // This switch id comes from a different R class than the other views.
        this.voiceSwitch = findViewById(com.pelrotia.xintian.R.id.voice_button);

        // Retry from the error state repeats both requests that a groupId-only launch makes.
        this.loadStateHelper = new LoadStateController(this.contentParent, new LoadStateController.RetryListener() {
            @Override
            public void onRetry() {
                GroupDetailActivity.this.loadGroupInfo();
                GroupDetailActivity.this.loadNoDisturbSwitch();
            }
        });
    }



    /**
     * From API 21, content lays out under the status bar. On API 21 and 22 without light status
     * bar support, a solid color is used so the bar stays legible; otherwise the bar is
     * transparent.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int second = Build.VERSION.SDK_INT;
            if (second >= Build.VERSION_CODES.LOLLIPOP && second < Build.VERSION_CODES.M && !DeviceInfo.supportsLightStatusBar()) {

                getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setSystemUiDark(false);
        }
    }

    private MomoSwitchButton voiceSwitch;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 0, which the editor and GroupNumberActivity are both started
        // with. It also reloads for result code 100 from any request.
        if (requestCode == 0 || resultCode == 100) {
            loadGroupInfo();
        }
    }

    /**
     * Returns the current displayed name with RESULT_OK. The toolbar back button calls finish()
     * directly, so that path does not set this result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("name",this.nameText.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();

    }

    @SuppressLint("CheckResult")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LoadingDialog.showLoading(this);
            // Sends 1 for checked and 0 for unchecked. The switch is reverted when the result is a
            // Boolean false, a non-Boolean, or an error. During the revert the listener is
            // detached, so setChecked does not re-enter this method and send another request.
            ApiHelper.getApiService().updateGroupNoDisturbSwitch("updateGroupNoDisturbSwitch", groupId, isChecked ? 1 : 0)
                    .compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers()).subscribe(   o -> {
                        LoadingDialog.dismissLoading();
                        if(o instanceof Boolean){
                            if (!(boolean) o) {
                                voiceSwitch.setOnCheckedChangeListener(null);
                                voiceSwitch.setChecked(!isChecked);
                                voiceSwitch.setOnCheckedChangeListener(this);

                            }

                        }else{
                            voiceSwitch.setOnCheckedChangeListener(null);
                            voiceSwitch.setChecked(!isChecked);
                            voiceSwitch.setOnCheckedChangeListener(this);
                        }


                    }, e -> {
                        LoadingDialog.dismissLoading();
                        voiceSwitch.setOnCheckedChangeListener(null);
                        voiceSwitch.setChecked(!isChecked);
                        voiceSwitch.setOnCheckedChangeListener(this);
                    });
    }

    @Override
    public void onClick(View v) {
        // Taps before any group data exists are ignored, so the handlers below can read groupInfo
        // without null checks.
        if (this.groupInfo == null) {
            return;
        }

        if (v == this.quitGroupButton) {
            // The owner must confirm before dissolving. A member quits immediately.
            if (this.groupInfo.ownerId.equals(UserManager.getInstance().getCurrentUser().userAccount.uid)) {
                CommonDialog.showTwoButtonDialog(this, "确认将此相亲群解散吗？", "确定", "取消", new CommonDialog.DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        GroupDetailActivity.this.dissolveGroup();
                    }
                });
            } else {
                quitGroup2();
            }
        } else if (v == this.addGroupLayout) {
            showSendGiftDialog();
        } else if (v == this.editFileIcon) {
            // Request code 0 makes onActivityResult reload the group when the editor returns.
            EditGropRrofileAvtivity.startForResult(this, groupInfo, 0);
        } else if (v == this.memberLayout1) {
            openMemberProfile(this.groupMembers.get(0).uid);
        } else if (v == this.memberLayout2) {
            openMemberProfile(this.groupMembers.get(1).uid);
        } else if (v == this.memberLayout3) {
            openMemberProfile(this.groupMembers.get(2).uid);
        } else if (v == this.memberLayout4) {
            openMemberProfile(this.groupMembers.get(3).uid);
        } else if (v == this.chatButton){
            ChatGroupActivity.launch(this, this.groupId, this.groupInfo.groupName,"");
        }else if (v == this.moreMembersLayout){
            // The full member list opens only for inner == 1. Other users get a toast telling them
            // to join first.
            if(this.groupInfo.inner == 1){
                GroupNumberActivity.start(this,this.groupInfo,0);
            }else {
                ToastUtil.show("加入群组后，才能查看资料哦");
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 21, the window is made fullscreen instead of using the status bar setup in
        // initStatusBar.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
        setContentView(R.layout.activity_group_detail);
        initViews();
        loadIntentData();
        bindListeners();
        // The layout draws under the status bar, so the toolbar's top margin is set to the status
        // bar height. For example, a 72px bar pushes the toolbar down by 72px.
        View toolbar_parent = findViewById(R.id.toolbar_parent);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar_parent.getLayoutParams();
        layoutParams.setMargins(0, com.talvetra.framework.utils.UiUtils.getStatusBarHeight(this),0,0);

        toolbar_parent.setLayoutParams(layoutParams);
    }
}
