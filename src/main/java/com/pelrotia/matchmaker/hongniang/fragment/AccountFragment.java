/*
 * Shows the user's account page: income and withdrawable amount, a recharge entry with an optional
 * first-recharge or discount badge, a task summary and the user's family. loadAccountInfo runs
 * from loadData and onRefresh, on resumes that follow a pause, and whenever an UpdateAccount event
 * arrives through EventBus. Task and family text come from UpdataTask events. The session's
 * likeCount and followCount, together with the install channel, decide which entries are hidden.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetra.framework.base.BaseFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FamilyItem;
import com.pelrotia.matchmaker.bean.MyAccountInfo;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.ShowRecharge;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.eventbean.UpdataTask;
import com.pelrotia.matchmaker.bean.eventbean.UpdateAccount;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.family.FamilySquareActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TextFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AccountFragment extends BaseFragment {
    private TextView balanceView, withdrawView, discountView, taskView, familyNameView,taskNameView;
    private View rechargeView, shareGiftView, familyRootView;
    /**
     * Holds the latest showEnter result, so that a recharge click can store its discount version.
     */
    private ShowRecharge showRecharge;
    /**
     * Set by the first onPause and never cleared, so every resume after that reloads the account
     * data.
     */
    private boolean paused = false;
    /**
     * Non-empty only after updataTask has found a named family; the family row's click uses it to
     * choose between that family's chat and the family square.
     */
    private String familyName;
    private View taskRootView;
    private ImageView familyAvatarView;
    private FamilyItem family;

    @SuppressLint("SetTextI18n")
    private void showAccountIncome(@NotNull MyAccountInfo data) {
        // Adds today's and the remaining withdrawable amounts, counting each only when it is
        // non-empty. For example, "12.5" and "3.25" give 15.75, which is formatted before 元 is
        // appended.
        float  totalWithdraw = 0 ;

        if (StringUtils.isNotEmpty(data.getIncome().getToday_withdraw())){
            totalWithdraw += Float.parseFloat(data.getIncome().getToday_withdraw());
        }
        if (StringUtils.isNotEmpty(data.getIncome().getRemainder_withdraw())){
            totalWithdraw += Float.parseFloat(data.getIncome().getRemainder_withdraw());
        }

        withdrawView.setText(
                TextFormatter.formatFloorTwoDecimals(String.valueOf(totalWithdraw)) + "元");
        balanceView.setText(data.getIncome().getBalance() + "爱心");
    }


    private void loadAccountInfo() {
        // Account income request; a failure shows a toast only when it is an ApiException, and
        // other errors are dropped.
        ApiHelper.getGiftService().getAccountInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                        this::showAccountIncome,
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                            }
                        }
                );


        // When likeCount is 1 the badge request is skipped and the badge is hidden.
        if (AppSessionManager.getInstance().likeCount != 1) {
            // Failures of this request are ignored, and the badge keeps its current state.
            ApiHelper.getApiService().showEnter("xx")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(showRecharge -> {
                        this.showRecharge = showRecharge;
                        // The stored discount version defaults to -1. It is written when the user
                        // taps recharge while the discount badge is showing, so the badge stays
                        // hidden until the server sends a different androidDisccountVersion.
                        int androidDiscountVersion = SharedPreferencesUtil.getAdInt(getContext(), "androidDiscountVersion", -1);
                        if (showRecharge != null) {
                            // An isShow of 1 takes priority and shows the first-recharge badge
                            // whatever the discount flags say.
                            if (showRecharge.isShow == 1) {
                                discountView.setVisibility(View.VISIBLE);
                                discountView.setText("限时首充礼包");
                            } else {
                                if (showRecharge.androidDisccount && androidDiscountVersion != showRecharge.androidDisccountVersion) {
                                    discountView.setVisibility(View.VISIBLE);
                                    discountView.setText("限时打折");
                                } else {
                                    discountView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                            , throwable -> {
                            });
        } else {
            discountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View view) {


        View header_incoming = view.findViewById(R.id.header_incoming);
        rechargeView = view.findViewById(R.id.heart_rechager);
        balanceView = (TextView) view.findViewById(R.id.balance);
        withdrawView = (TextView) view.findViewById(R.id.today_withdraw);
        discountView = (TextView) view.findViewById(R.id.discount_guide);
        shareGiftView = view.findViewById(R.id.heart_share_gift);

        taskView = (TextView) view.findViewById(R.id.account_task);
        taskRootView = view.findViewById(R.id.account_task_root);

        familyNameView = (TextView) findView(R.id.account_family_name);
        familyAvatarView = (ImageView) findView(R.id.account_family_avatar);
        taskNameView = (TextView) findView(R.id.account_task_name);
        familyRootView = findView(R.id.account_family_root);
        // familyName and family are set together in updataTask, so a non-empty familyName means
        // family holds the id and name passed to the chat screen.
        familyRootView.setOnClickListener(v -> {

            if (StringUtils.isNotEmpty(familyName)) {

                FamilyChatActivity.start(requireActivity(), family.familyId, family.name);
                EventLogger.logEvent("mytab_family");
            } else {
                FamilySquareActivity.start(requireActivity(), false);
                EventLogger.logEvent("mytab_family_recommend");
            }
        });
        rechargeView.setOnClickListener(v -> {

            // When ClickThrottle.tryPass returns true the click returns without doing anything;
            // the income header uses the same guard.
            if (ClickThrottle.tryPass()) {
                return;
            }

            // A URL stored under pay_h5PayGoto takes precedence. Otherwise RECHARGE_URL is used
            // with its text dddddd replaced by from_me. Either URL is encoded and opened through
            // the WebView route.
            String string = GiftPrefs.getString(getContext(), "pay_h5PayGoto", "");

            if (StringUtils.isNotEmpty(string)){

                NotifyActionRouter.handleUri(getContext(),"goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(string));
            }else {
                NotifyActionRouter.handleUri(getContext(),"goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.RECHARGE_URL.replace("dddddd", "from_me")));
            }

            EventLogger.logEvent("c_recharge");
            // The click tells that the discount badge is showing from its label text, and saving
            // the version hides the badge on the next load. A null showRecharge skips the save.
            if ("限时打折".equals(discountView.getText().toString())) {
                if (showRecharge == null) return;
                SharedPreferencesUtil.saveAdInt(getContext(), "androidDiscountVersion", showRecharge.androidDisccountVersion);
            }

        });
        header_incoming.setOnClickListener((v) -> {
            if (ClickThrottle.tryPass()) {
                return;
            }
            NotifyActionRouter.handleUri(getContext(), "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.INCOME_URL));
        });


        taskRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent("mytab_mission");
                NotifyActionRouter.handleUri(getContext(), "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.TASK_URL));
            }
        });
        // Non-male users see the task entry titled 分享领红包; other users keep the title from the
        // layout.
        if (!AppSessionManager.getInstance().isMale()) {
            taskNameView.setText("分享领红包");
        }
        // The Walle channel is read twice, and a null channel is treated as primary.
        String channel = WalleChannelReader.getChannel(GameApplication.getContext()) != null
                ? WalleChannelReader.getChannel(GameApplication.getContext()) : "primary";
        // On the huawei channel with followCount 1, the task, family and discount entries are
        // hidden. Otherwise all three are made visible, though loadAccountInfo may hide the
        // discount badge again.
        if (AppSessionManager.getInstance().followCount==1 && StringUtils.isEqual(channel,"huawei")){
            taskRootView.setVisibility(View.GONE);
            familyRootView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        }else {
            taskRootView.setVisibility(View.VISIBLE);
            familyRootView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy and covers both subscriber methods below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateAccount event) {
        loadAccountInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload here; each later resume follows a pause and calls
        // onRefresh.
        if (paused) {
            onRefresh();
        }
        // The share-gift entry and the p_me event apply only when the active tab index is 1.
        shareGiftView.setVisibility(AppSessionManager.activeTabIndex == 1 ? View.VISIBLE : View.GONE);

        if (AppSessionManager.activeTabIndex == 1) {
            EventLogger.logEvent("p_me");

        }

        // Recharge is hidden when likeCount is 1, the same condition that hides the badge in
        // loadAccountInfo.
        if (rechargeView!=null){
            if (AppSessionManager.getInstance().likeCount == 1){
                rechargeView.setVisibility(View.GONE);
            }else {
                rechargeView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onRefresh() {
        loadAccountInfo();
    }

    @Override
    protected void loadData() {
        loadAccountInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_new;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataTask(UpdataTask updataTask) {

        // Events can arrive when the fragment has no context or its views have not been found yet;
        // both cases are ignored.
        if (isDetached()||getContext()==null){
            return;
        }

        if (familyAvatarView==null||familyNameView==null||taskView==null){
            return;
        }

        // Cleared before the user is read, so the family row falls back to the family square when
        // no named family is found.
        familyName = "";
        if (updataTask.getNewTaskRe() != null) {
            NewTaskRe newTaskRe = updataTask.getNewTaskRe();
            // A todayCanGet of "0" shows 暂无任务, and a null NewTaskRe leaves the task text
            // unchanged.
            if (!"0".equals(newTaskRe.todayCanGet)) {

                SpannableString spannableString;
                // Any sex other than "1" shows the amount in 元; "1" shows it in 爱心.
                if (!"1".equals(newTaskRe.sex)){
                    spannableString = new SpannableString("今日还可领取"+newTaskRe.todayCanGet+"元");
                    // The span starts at 6, the length of 今日还可领取, and stops before the unit. For
                    // "5", the text 今日还可领取5元 has length 8, so only index 6, the amount, is
                    // colored. The 爱心 branch stops two characters early instead.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE377F")), 6, spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }else {
                    spannableString = new SpannableString("今日还可领取"+newTaskRe.todayCanGet+"爱心");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE377F")), 6, spannableString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                taskView.setText(spannableString);
            } else {
                taskView.setText("暂无任务");
            }


        }

        User user = AppSessionManager.getInstance().getUser();
        if (user!=null){
            UserBaseInfo userBaseInfo = user.userBaseInfo;
            if (userBaseInfo!=null){
                FamilyItem familyInfo = userBaseInfo.familyInfo;
                if (familyInfo!=null){
                    // A family counts only when it has a non-empty name; the avatar and name are
                    // then shown, and the method returns before the placeholder below.
                    if (StringUtils.isNotEmpty(familyInfo.name)){
                        family = user.userBaseInfo.familyInfo;
                        familyName = family.name;
                        familyAvatarView.setVisibility(View.VISIBLE);
                        ImageLoader.loadFragment(this,family.avatar,familyAvatarView);
                        familyNameView.setText(family.name);
                        return;
                    }
                }
            }
        }


            // Reached when there is no user, no base info or no named family.
            familyAvatarView.setVisibility(View.GONE);
            familyNameView.setText("还没有加入家族");

    }
}
