/*
 * Shows one family's profile page and lets the viewer act on it according to their role. onCreate
 * finds the views, then readIntentData either binds a FamilyReponse passed in the intent or
 * fetches the profile by id through loadFamilyProfile, and only then wires the click listeners.
 * bindFamilyInfo fills the text, member slots and ranking block, and shows or hides controls by
 * the response's type and status. onClick routes taps to joining, quitting, a dissolve dialog with
 * a countdown, chat, the ranking web page, editing, or the member list. The familyResponse field
 * is the shared state: clicks are ignored until it is set, and screens opened with request code
 * 100 trigger a reload when they return.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.MomoSwitchButton;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.AddFamilyBean;
import com.pelrotia.matchmaker.bean.FamilyReponse;
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.Constants;
import com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceActivity;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FamilyDetailActivity extends GameBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Wraps rootView to switch between loading, content and error states; its retry callback
     * reruns loadFamilyProfile.
     */
    private StateLayoutManager stateViewHelper;
    private String familyId;
    public static final String SEND_GROUP_ACTIVITY_KEY = "is_send_group_activity";
    private ImageView groupAvatar;
    private TextView idText, womenCountText, manCountText, profileIdText, todayCostText, weekRankCostText, totalRankCostText;
    private View todayTuView, ownerLabelView;
    private MomoSwitchButton voiceSwitch;
    private BoldTextView nameText;
    private TextView introduceText, addGroupButton, weekRankTipText, totalRankTipText;
    private ToolBarView toolBar;
    private View rootView, editFileView, memberFlagView, moreMemberLayout, pushSwitchParent, chatView, detailRootView, chatButton;
    private CircleImageView memberAvatar1, memberAvatar2, memberAvatar3, memberAvatar4;
    private ArrayList<FamilyReponse.GroupMember> familyMembers;
    private BoldTextView quitButton;
    /**
     * Null until profile data arrives from the intent or the network; it is replaced on each
     * successful reload and gates onClick and the loading and error states.
     */
    private FamilyReponse familyResponse;
    private RelativeLayout memberLayout1, memberLayout2, memberLayout3, memberLayout4;
    private View memberParentView;
    private BoldTextView memberName1, memberName2, memberName3, memberName4;
    private ImageView moreNumberIcon, firstAvatar;
    private TextView weekRankNumberText, totalRankNumberText;
    /**
     * Subscription of the dissolve dialog's one-second timer, kept so that a new dialog or
     * onDestroy can stop a timer that is still running.
     */
    Disposable countdownDisposable;
    /**
     * Seconds left before dissolving can be confirmed; showDissolveDialog resets it to 5 and the
     * timer counts it down below zero.
     */
    int countdownSeconds = 0;

    /**
     * Sends the dissolve request under a loading dialog; on success it clears the local group chat
     * session, posts a CreateFamilyEvent so other screens can react, and closes this page.
     */
    private void dissolveFamily() {
        LoadingDialogUtil.showLoading(getBaseActivity());
        ApiHelper.getApiService().dissloveFamily("dissloveFamily", familyId)
                .compose(ResponseTransformer.<Object>handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(o -> {
            ToastUtil.show("解散家族成功");
            // Reads familyResponse.familyId, so this needs loaded data; the dissolve dialog is
            // only reachable from onClick, which returns early while the response is null.
            ChatMessageSender.deleteSession("gmsg", familyResponse.familyId);
            EventBus.getDefault().post(new CreateFamilyEvent(1));
            finish();
            LoadingDialogUtil.dismissLoading();
        }, throwable -> {
            // On failure only the loading dialog is closed and the page stays as it was.
            LoadingDialogUtil.dismissLoading();
        });
    }

    /**
     * 初始化页面需要的数据
     */
    private void readIntentData() {
        // The serialized response, when present, takes priority and its familyId overwrites the
        // extra; if neither extra is present nothing is bound or fetched.
        familyId = getIntent().getStringExtra("familyId");
        familyResponse = (FamilyReponse) getIntent().getSerializableExtra("group_response");
        if (familyResponse != null) {
            familyId = familyResponse.familyId;
            // Binds at once without a request, because familyResponse was assigned just above and
            // bindFamilyInfo reads that field as well as its parameter.
            bindFamilyInfo(familyResponse);
        } else if (familyId != null) {
            loadFamilyProfile();
        }
    }

    /**
     * Attaches this activity as the listener for every tappable view; onClick tells them apart by
     * reference.
     */
    private void bindClickListeners() {
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        quitButton.setOnClickListener(this);
        chatView.setOnClickListener(this);
        addGroupButton.setOnClickListener(this);
        memberParentView.setOnClickListener(this);
        editFileView.setOnClickListener(this);
        todayTuView.setOnClickListener(this);
        chatButton.setOnClickListener(this);


    }

    @SuppressLint("CheckResult")
    private void loadFamilyProfile() {
        // The full-page loading state is shown only when nothing is on screen yet, so a reload
        // after editing keeps the old content visible.
        if (familyResponse == null) {
            stateViewHelper.showLoading();
        }

        ApiHelper.getApiService()
                .queryFamilyProfile("queryFamilyProfile", familyId)
                .compose(ResponseTransformer.<FamilyReponse>handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(reponse -> {
                    // showContent runs only on the first successful load, and the field is
                    // assigned before bindFamilyInfo because that method reads this.familyResponse
                    // for the switch state, avatar and rankings.
                    if (reponse != null) {
                        if (familyResponse == null)
                            stateViewHelper.showContent();
                        familyResponse = reponse;
                        bindFamilyInfo(reponse);
                    }
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        // A display message containing the word for dissolved closes the page,
                        // since the family no longer exists.
                        if (apiException.getDisplayMessage() != null && apiException.getDisplayMessage().contains("解散")) {
                            finish();
                        }
                    }
                    // The error view with retry appears only if no data was ever shown; a failed
                    // refresh leaves the old content in place.
                    if (familyResponse == null)
                        stateViewHelper.showError();

                });
    }

    /**
     * Picks the placeholder by sex: 1 gives avatar_default_all_nan and any other value gives
     * avatar_default_all_nv.
     */
    private void loadMemberAvatar(String avatarUrl, ImageView imageView, int sex) {
        ImageLoader.loadImage(FamilyDetailActivity.this, avatarUrl, imageView, 1 == sex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv);
    }

    /**
     * Leaves the family; on success it clears the group chat session, posts CreateFamilyEvent and
     * finishes, while on failure it only hides the loading dialog.
     */
    @SuppressLint("CheckResult")
    private void quitFamily2() {
        LoadingDialogUtil.showLoading(this);
        ApiHelper.getApiService()
                .quitFamily("quitFamily", familyResponse.familyId)
                .compose(ResponseTransformer.<Object>handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    LoadingDialogUtil.dismissLoading();
                    ToastUtil.show("退出家族成功");
                    ChatMessageSender.deleteSession("gmsg", familyResponse.familyId);
                    EventBus.getDefault().post(new CreateFamilyEvent(1));
                    finish();
                }, throwable -> LoadingDialogUtil.dismissLoading());
    }

    /**
     * Handles the join button by the viewer's status in familyResponse: 0 and 4 send the request,
     * 1 shows the one-family-per-person dialog, 2 shows the already-joined dialog, 3 marks the
     * button as applied; any other value does nothing.
     */
    @SuppressLint("CheckResult")
    private void applyToJoinFamily() {
        StatUtil.logSimpleClick("familydata_apply");
        switch (familyResponse.status) {
            case 0:
            case 4:

                // Only these statuses reach the server, so repeated taps in other states never
                // send a request.
                LoadingDialogUtil.showLoading(this);
                ApiHelper.getApiService()
                        .addFamily("applyEnterFamily", familyId)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.<AddFamilyBean>handleResult())
                        .subscribe(data -> {
                            LoadingDialogUtil.dismissLoading();
                            StatUtil.logSimpleClick("familydata_applysuccess");
                            // After a successful request the button reads as applied and is
                            // disabled, matching what bindFamilyInfo shows for status 3.
                            addGroupButton.setText("已申请");
                            addGroupButton.setEnabled(false);
                            CommonDialogs2.showCommonDialog(getBaseActivity(), "申请成功", "已申请加入家族，请耐心等待族长审批", "我知道了", "", null);
                        }, throwable -> {
                            LoadingDialogUtil.dismissLoading();
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                // An ApiException with code 11030 gets the same
                                // one-family-per-person dialog as status 1; any other error only
                                // hides the loading dialog.
                                if (apiException.getCode() == 11030) {
                                    StatUtil.logSimpleClick("familydata_applyfail");
                                    CommonDialogs2.showCommonDialog(getBaseActivity(), "申请失败", "每人只可加入一个家族\n请退出当前家族后重试", "我知道了", "", null);
                                }
                            }

                        });

                break;
            case 1:
                StatUtil.logSimpleClick("familydata_applyfail");
                CommonDialogs2.showCommonDialog(getBaseActivity(), "申请失败", "每人只可加入一个家族\n请退出当前家族后重试", "我知道了", "", null);
                break;
            case 2:
                CommonDialogs2.showCommonDialog(getBaseActivity(), "申请失败", "已加入该家族", "我知道了", "", null);
                break;
            case 3:
                // Status 3 is the pending state, so the button is just set to applied and
                // disabled, with no request sent.
                addGroupButton.setText("已申请");
                addGroupButton.setEnabled(false);
                break;

        }

    }

    /**
     * Copies profile data into the views and sets visibility by role; it can run more than once,
     * after a reload, so it sets both shown and hidden states for the role controls.
     */
    private void bindFamilyInfo(FamilyReponse familyResponse) {
        nameText.setText("" + familyResponse.name);
        idText.setText(String.format("ID:%s", familyResponse.familyId));
        introduceText.setText("" + familyResponse.declaration);
        womenCountText.setText("女士" + familyResponse.femaleCount + "人");
        manCountText.setText("男士" + familyResponse.maleCount + "人");
        // setChecked runs before the listener is attached, so on the first binding showing the
        // stored value does not send an update request.
        voiceSwitch.setChecked(this.familyResponse.alertNotify == 1);
        voiceSwitch.setOnCheckedChangeListener(this);
        // Type 1 is the owner: chat, edit and member controls show, the join button hides and the
        // quit button becomes dissolve.
        if (familyResponse.type == 1) { //族长
            chatView.setVisibility(View.VISIBLE);
            editFileView.setVisibility(View.VISIBLE);
            memberFlagView.setVisibility(View.VISIBLE);
            addGroupButton.setVisibility(View.GONE);
            quitButton.setText("解散家族");
            pushSwitchParent.setVisibility(View.VISIBLE);
        } else {
            // A non-owner with status 2 is a member and gets chat and the push switch but not the
            // edit control.
            if (familyResponse.status == 2) { //成员
                chatView.setVisibility(View.VISIBLE);
                memberFlagView.setVisibility(View.VISIBLE);
                addGroupButton.setVisibility(View.GONE);
                quitButton.setText("退出家族");
                pushSwitchParent.setVisibility(View.VISIBLE);
            } else {
                // For everyone else only the member flag, join button and push switch are changed;
                // chatView and editFileView keep whatever visibility they had.
                memberFlagView.setVisibility(View.GONE);
                addGroupButton.setVisibility(View.VISIBLE);
                pushSwitchParent.setVisibility(View.GONE);
            }
        }

        //审核状态
        if (familyResponse.status == 3) {
            addGroupButton.setText("已申请");
            addGroupButton.setEnabled(false);
        }

        // Only the first four members get a slot; for example, with two members slots 1 and 2
        // become visible and slots 3 and 4 are made invisible, keeping their space in the row.
        // With an empty list no slot visibility is changed.
        familyMembers = familyResponse.familyMember;

        ImageLoader.loadImage(this, this.familyResponse.avatar, groupAvatar, R.drawable.group_defalut_avatar);

        if (familyMembers != null) {
            if (familyMembers.size() >= 1) {
                FamilyReponse.GroupMember member1 = familyMembers.get(0);
                loadMemberAvatar(member1.avatar, memberAvatar1, member1.sex);
                memberName1.setText(member1.userName);
                memberLayout1.setVisibility(View.VISIBLE);
                memberLayout2.setVisibility(View.INVISIBLE);
                memberLayout3.setVisibility(View.INVISIBLE);
                memberLayout4.setVisibility(View.INVISIBLE);
            }


            if (familyMembers.size() >= 2) {
                FamilyReponse.GroupMember member2 = familyMembers.get(1);
                loadMemberAvatar(member2.avatar, memberAvatar2, member2.sex);
                memberLayout2.setVisibility(View.VISIBLE);
                memberName2.setText(member2.userName);
                memberLayout3.setVisibility(View.INVISIBLE);
                memberLayout4.setVisibility(View.INVISIBLE);
            }

            if (familyMembers.size() >= 3) {
                FamilyReponse.GroupMember member3 = familyMembers.get(2);
                loadMemberAvatar(member3.avatar, memberAvatar3, member3.sex);
                memberLayout3.setVisibility(View.VISIBLE);
                memberName3.setText(member3.userName);
                memberLayout4.setVisibility(View.INVISIBLE);
            }

            if (familyMembers.size() >= 4) {
                FamilyReponse.GroupMember member4 = familyMembers.get(3);
                loadMemberAvatar(member4.avatar, memberAvatar4, member4.sex);
                memberName4.setText(member4.userName);
                memberLayout4.setVisibility(View.VISIBLE);
            }

            //判断是否显示更多图标
            if (familyMembers.size() >= 5) {
                // Five or more members reveal the more-members entry; this method never hides it
                // again.
                moreMemberLayout.setVisibility(View.VISIBLE);
            }
        }

        // Both callers assign this.familyResponse before binding, so the ranking block reads the
        // same data as the parameter.
        if (this.familyResponse != null) {
            FamilyReponse.Ext ext = this.familyResponse.ext;
            if (ext != null) {
                FamilyReponse.Day day = ext.day;
                if (day != null) {
                    // The placeholder choice is the reverse of loadMemberAvatar: sex 2 gives
                    // avatar_default_all_nv and any other value gives avatar_default_all_nan.
                    int avatarDefIcon = 2 == day.sex ? R.drawable.avatar_default_all_nv : R.drawable.avatar_default_all_nan;
                    // An empty uid means nobody has contributed today, so the no-data text is
                    // shown and the avatar is left untouched.
                    if (StringUtils.isEmpty(day.uid)) {
                        todayCostText.setText("暂无");
                    } else {
                        ImageLoader.loadImage(getBaseActivity(), day.avatar, firstAvatar, avatarDefIcon);
                        // The contribution count passes through StringUtils.formatCount before it
                        // is shown.
                        todayCostText.setText("贡献" + StringUtils.formatCount(day.cost) + "人气");
                    }
                } else {
                    todayCostText.setText("暂无");
                }

                FamilyReponse.Week week = ext.week;
                if (week != null) {
                    // An empty rank means the family is not listed; the smaller 14sp text fits the
                    // not-listed label, and needCost then reads as the amount still needed to get
                    // listed rather than to pass the next rank.
                    if (StringUtils.isEmpty(week.rank)) {
                        weekRankNumberText.setText("未上榜");
                        weekRankNumberText.setTextSize(14f);
                        weekRankTipText.setText("距离上榜还差");
                    } else {
                        weekRankNumberText.setText(week.rank);
                        weekRankTipText.setText("离上一名还差");
                    }
                    // needCost is shown in both cases; only the tip text above it changes meaning.
                    weekRankCostText.setText(week.needCost + "人气值");
                }

                FamilyReponse.Week total = ext.total;
                if (total != null) {
                    // Same rule as the weekly block, applied to the all-time ranking.
                    if (StringUtils.isEmpty(total.rank)) {
                        totalRankNumberText.setText("未上榜");
                        totalRankNumberText.setTextSize(14f);
                        totalRankTipText.setText("距离上榜还差");
                    } else {
                        totalRankNumberText.setText(total.rank);
                        totalRankTipText.setText("离上一名还差");
                    }
                    totalRankCostText.setText(total.needCost + "人气值");
                }

            }
        }

    }

    /**
     * Shows the dissolve confirmation with a custom layout; a click listener that confirms and
     * dissolves is attached to the positive button only after a countdown of about six seconds.
     */
    private void showDissolveDialog() {
        // 自定义布局
        final View dialogView = LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.layout_dialog_dissolve, null);
        TextView positiveButton = (TextView) dialogView.findViewById(R.id.tv_btn_positive);
        TextView negativeButton = (TextView) dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        // A transparent window background lets the custom layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        countdownSeconds = 5;
        // Stops a timer left over from an earlier dialog so two timers never decrement the same
        // counter.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // 倒计时结束后才允许确认解散
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so onNext and onDestroy can cancel the timer.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long o) {
                        try {
                            // Traced from 5: the ticks at 0 to 5 seconds show the label with 5, 4,
                            // 3, 2, 1, 0, and at 6 seconds the counter is -1, so the timer stops
                            // and the button becomes active with a click listener.
                            if (countdownSeconds < 0) {
                                countdownDisposable.dispose();

                                positiveButton.setText("确定");
                                positiveButton.setEnabled(true);
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        dissolveFamily();
                                    }
                                });
                            } else {
                                positiveButton.setText("确定" + "(" + countdownSeconds + ")");
                            }

                            // Decrements after every tick, including the one that enables the
                            // button, which is harmless since the timer is already disposed.
                            countdownSeconds--;
                        } catch (Exception e) {
                            // An exception while updating the button closes the dialog, so the
                            // user cannot confirm from a dialog stuck in a broken state.
                            onError(e);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        // Cancel and the close icon only dismiss the dialog; the timer keeps running until it
        // finishes or a new dialog or onDestroy disposes it.
        negativeButton.setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the page for a family id only; the profile is then fetched by loadFamilyProfile.
     */
    public static void start(FragmentActivity context, String familyId) {
        Intent intent = new Intent(context, FamilyDetailActivity.class);
        intent.putExtra("familyId", familyId);

        // Started for a result with request code 101 so the caller can react when this page
        // closes.
        context.startActivityForResult(intent, 101);
    }

    /**
     * 打开成员档案
     */
    public void openMemberProfile(String memberId) {
        StatUtil.logSimpleClick("familydata_member");
        // Request code 100 makes onActivityResult reload the profile when the member page returns.
        PersonProfilerActivity.launchWithSource(this, memberId, 100, "from_familyinfo");
    }


    /**
     * Looks up every view once; it must run before readIntentData, because binding writes to these
     * fields and loading uses stateViewHelper.
     */
    protected void initViews() {
        groupAvatar = findViewById(R.id.iv_group_avatar);
        detailRootView = findViewById(R.id.rl_group_detail_root);
        nameText = (BoldTextView) findViewById(R.id.profile_tv_name);
        idText = (TextView) findViewById(R.id.tv_group_id);
        womenCountText = (TextView) findViewById(R.id.tv_group_number_women);
        manCountText = (TextView) findViewById(R.id.tv_group_number_man);
        profileIdText = (TextView) findViewById(R.id.tv_profile_id);
        memberLayout1 = (RelativeLayout) findViewById(R.id.ll_item_avatar_parent1);
        moreMemberLayout = findViewById(R.id.ll_item_avatar_parent5);
        memberParentView = findViewById(R.id.item_parent);
        memberAvatar1 = (CircleImageView) findViewById(R.id.iv_group_avatar1);
        memberName1 = (BoldTextView) findViewById(R.id.tv_group_user_name1);
        memberName2 = (BoldTextView) findViewById(R.id.tv_group_user_name2);
        memberName3 = (BoldTextView) findViewById(R.id.tv_group_user_name3);
        memberName4 = (BoldTextView) findViewById(R.id.tv_group_user_name4);
        memberLayout2 = (RelativeLayout) findViewById(R.id.ll_item_avatar_parent2);
        memberAvatar2 = (CircleImageView) findViewById(R.id.iv_group_avatar2);
        memberLayout3 = (RelativeLayout) findViewById(R.id.ll_item_avatar_parent3);
        memberAvatar3 = (CircleImageView) findViewById(R.id.iv_group_avatar3);
        memberLayout4 = (RelativeLayout) findViewById(R.id.ll_item_avatar_parent4);
        memberAvatar4 = (CircleImageView) findViewById(R.id.iv_group_avatar4);
        moreNumberIcon = (ImageView) findViewById(R.id.iv_group_more_number);
        quitButton = findViewById(R.id.tv_quit_group);
        addGroupButton = (TextView) findViewById(R.id.ll_add_group);
        this.introduceText = (TextView) this.findViewById(R.id.tv_group_intronduce);
        toolBar = (ToolBarView) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.rl_group_detail_root);
        editFileView = findViewById(R.id.iv_edit_group_file);
        memberFlagView = findViewById(R.id.fl_is_group_member);
        pushSwitchParent = findViewById(R.id.rl_push_open_parent);
        chatButton = findViewById(R.id.tv_goto_chat);
        todayTuView = findViewById(R.id.today_tu);
        ownerLabelView = findViewById(R.id.labview_group_owner);
        voiceSwitch = findViewById(com.pelrotia.xintian.R.id.voice_button);
        chatView = findViewById(R.id.tv_chat);
        // Retry from the error view repeats the same profile request.
        stateViewHelper = new StateLayoutManager(this.rootView, new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                loadFamilyProfile();
            }
        });
        firstAvatar = findViewById(R.id.iv_avatar_first);
        todayCostText = findViewById(R.id.tv_today_cost);
        weekRankNumberText = findViewById(R.id.tv_week_rank_numer);
        weekRankTipText = findViewById(R.id.tv_week_rank_tip);
        weekRankCostText = findViewById(R.id.tv_week_rank_cost);
        totalRankNumberText = findViewById(R.id.tv_total_rank_numer);
        totalRankTipText = findViewById(R.id.tv_total_rank_tip);
        totalRankCostText = findViewById(R.id.tv_total_rank_cost);

        // The owner label always starts hidden, and nothing in this class shows it.
        ownerLabelView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Edit, member list and member profile all use request code 100, so returning from any of
        // them refreshes the profile whatever the result code.
        if (requestCode == 100) {
            loadFamilyProfile();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the new push setting; on failure the switch is flipped back with the listener removed,
     * so the revert does not trigger another request.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        LoadingDialogUtil.showLoading(this);
        ApiHelper.getApiService()
                .updateFamilyDisturbSwitch("updateFamilyDisturbSwitch", familyId, isChecked ? 1 : 0)
                .compose(ResponseTransformer.<Object>handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    StatUtil.logClickWithSource("familydata_message", "" + isChecked);
                    LoadingDialogUtil.dismissLoading();
                    // A Boolean false reply is treated as rejected and reverted; a Boolean true
                    // reply keeps the switch but stores nothing.
                    if (o instanceof Boolean) {
                        if (!(Boolean) o) {
                            voiceSwitch.setOnCheckedChangeListener(null);
                            voiceSwitch.setChecked(!isChecked);
                            voiceSwitch.setOnCheckedChangeListener(this);
                        }
                    } else if (o instanceof LinkedTreeMap && ((LinkedTreeMap) o).size() == 0) {
                        // An empty JSON object, which Gson parses as a LinkedTreeMap, counts as
                        // success and saves the choice locally as "1" or "0".
                        GiftPrefs.putString(getBaseActivity(), "FamilyIsOPen", isChecked ? "1" : "0");
                    } else {
                        // Any other reply shape is treated as failure and the switch is reverted.
                        voiceSwitch.setOnCheckedChangeListener(null);
                        voiceSwitch.setChecked(!isChecked);
                        voiceSwitch.setOnCheckedChangeListener(this);
                    }
                }, throwable -> {
                    // Network or API errors also revert the switch to its previous state.
                    LoadingDialogUtil.dismissLoading();
                    voiceSwitch.setOnCheckedChangeListener(null);
                    voiceSwitch.setChecked(!isChecked);
                    voiceSwitch.setOnCheckedChangeListener(this);
                });

    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until profile data has loaded, because every branch reads
        // familyResponse.
        if (familyResponse == null)
            return;

        if (v == quitButton) {
            // The owner dissolves through the countdown dialog; anyone else gets a plain
            // confirmation that leaves the family.
            if (familyResponse.type == 1) {
                StatUtil.logSimpleClick("familydata_dismiss");
                showDissolveDialog();
            } else {
                StatUtil.logSimpleClick("familydata_quit");
                StatUtil.logSimpleClick("familydata_quitconfirm");
                // The positive action calls quitFamily2; the negative one only logs.
                CommonDialogs2.showCommonDialog(this, "提示", "是否确认退出家族？", "确定", "取消", new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void negativeClick() {
                        StatUtil.logSimpleClick("familydata_quitconfirm_no");
                    }

                    @Override
                    public void positiveClick() {
                        quitFamily2();
                        StatUtil.logSimpleClick("familydata_quitconfirm_yes");
                    }
                });


            }
        } else if (v == addGroupButton) {
            applyToJoinFamily();
        } else if (v == chatView) {
            StatUtil.logSimpleClick("familydata_chat");
            FamilyChatActivity.start(this, familyId, familyResponse.name);
        } else if (v == todayTuView) {
            StatUtil.logSimpleClick("familydata_rich");
            // The ranking URL carries a placeholder that is replaced with this family's id.
            MomoMKWebActivity.start(getBaseActivity(), Constants.FAMILY_RANK_URL.replace("myfamilyId", familyId));
        } else if (v == editFileView) {
            StatUtil.logSimpleClick("familydata_modify");
            // Editing returns with request code 100, which reloads the profile so the new name and
            // avatar appear.
            CreateFamilyActivity.startForResult(this, familyResponse, 100);
        } else if (v == chatButton) {
            StatUtil.logSimpleClick("familydata_friend");
            // Passes id, avatar and name so the picker screen needs no request of its own.
            FamilyNumberChoiceActivity.Companion.start(this, familyResponse.familyId, familyResponse.avatar, familyResponse.name);
        } else if (v == memberParentView) {
            StatUtil.logSimpleClick("familydata_member");
            // The member list receives the whole response and uses request code 100 so changes
            // reload this page.
            FamilyNumberActivity.startWithResponse(this, 100, this.familyResponse);
        }
    }

    /**
     * The order matters: views must exist before readIntentData binds or shows states, and
     * listeners are attached last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framily_detail);
        initViews();
        readIntentData();
        bindClickListeners();
        StatUtil.logSimpleClick("familydata");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates a dialog belonging to a destroyed activity.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
