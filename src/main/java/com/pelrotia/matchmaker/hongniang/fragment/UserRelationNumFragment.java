/*
 * Shows the user's friend, follow, fan and guard counts fetched from getUserRelationNum, and makes
 * each count a shortcut: the first three open ContactActivity on a matching tab, the guard count
 * opens a ranking web page chosen by the user's gender. Counts reload on every resume after the
 * first pause.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.framework.base.BaseFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.ContactActivity;
import com.pelrotia.matchmaker.hongniang.bean.UserRelationNum;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.GotoUrlUtils;

import org.jetbrains.annotations.NotNull;

public class UserRelationNumFragment extends BaseFragment {

    /**
     * Set on the first pause and never cleared.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_relation_num;
    }

    /**
     * Looks the four count views up on every render and writes each number as plain decimal text,
     * e.g. 12 becomes "12".
     */
    @SuppressLint("SetTextI18n")
    private void renderRelationNum(@NotNull UserRelationNum res) {
        TextView friendNumText = (TextView) findView(R.id.friend_num_content);
        TextView followNumText = (TextView) findView(R.id.follow_num_content);
        TextView fansNumText = (TextView) findView(R.id.fans_num_content);
        TextView guardNumText = (TextView) findView(R.id.guard_num_content);
        friendNumText.setText(String.valueOf(res.getFriendNum()));
        followNumText.setText(String.valueOf(res.getFollowNum()));
        fansNumText.setText(String.valueOf(res.getFansNum()));
        guardNumText.setText(String.valueOf(res.getGuardNum()));
    }

    @SuppressLint("CheckResult")
    private void requestRelationNum() {
        // Fetches all four counts in one request; handleResult unwraps the response,
        // applySchedulers sets the threads, and the result is passed to renderRelationNum.
        ApiHelper.getApiService().getUserRelationNum("getUserRelationNum")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(this::renderRelationNum, throwable -> {
                    // Only ApiException failures show a toast; other errors are dropped silently.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        ToastUtil.show(apiException.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void initView(View view) {
        LinearLayout friendNum = (LinearLayout) findView(R.id.friend_num);
        LinearLayout followNum = (LinearLayout) findView(R.id.follow_num);
        LinearLayout fansNum = (LinearLayout) findView(R.id.fans_num);
        LinearLayout guardNum = (LinearLayout) findView(R.id.guard_num);
        // Each shortcut drops the tap when ClickThrottle.tryPass() returns true.
        friendNum.setOnClickListener(v -> {
            if (ClickThrottle.tryPass()) return;
            Intent intent = new Intent(getContext(), ContactActivity.class);
            // currentTab selects the ContactActivity tab: 0 here, 1 from the follow count and 2
            // from the fan count.
            intent.putExtra("currentTab", 0);
            startActivity(intent);
        });
        followNum.setOnClickListener(v -> {
            if (ClickThrottle.tryPass()) return;
            Intent intent = new Intent(getContext(), ContactActivity.class);
            intent.putExtra("currentTab", 1);
            startActivity(intent);
        });
        fansNum.setOnClickListener(v -> {
            if (ClickThrottle.tryPass()) return;
            Intent intent = new Intent(getContext(), ContactActivity.class);
            intent.putExtra("currentTab", 2);
            startActivity(intent);
        });
        guardNum.setOnClickListener(v -> {
            if (ClickThrottle.tryPass()) return;
            // Passes the gender-specific rank URL, encoded by GotoUrlUtils.encodeUrl, as the
            // sourceURL parameter of a WebView page goto URL that NotifyActionRouter handles.
            NotifyActionRouter.handleUri(getContext(), "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(UserManager.getInstance().isMale() ? MatchmakerConstants.maleGuardsRankUrl : MatchmakerConstants.femaleGuardsRankUrl));
        });
        TextView guardText = (TextView) findView(R.id.guard_text);
        // The label follows the same gender check as the guard link: male users see "我守护的", all
        // others "守护我的".
        guardText.setText(UserManager.getInstance().isMale() ? "我守护的": "守护我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload; after any pause each later resume calls loadData
        // again.
        if (paused) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        requestRelationNum();
    }
}
