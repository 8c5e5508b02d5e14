/*
 * Shows a dialog describing another user's verification status. `newInstance` packs two approval
 * flags and the user's name, sex, id and avatar into the fragment arguments, and `initData` reads
 * them back. The base class calls `initViews`, `initData` and `bindListeners` in that order from
 * `onCreateView`, so the views exist before `initData` fills them. `initData` also asks the server
 * for the current user's own approval state, and it hides the button that leads to approval
 * management once both of that user's approvals are 1 or the request fails. `onCreate` runs before
 * any of this and closes the dialog at once when there is no network.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.activity.ApproveManageActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.adapter.GuardListAdapter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.NetworkUtil;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class ApproveDialogFragment extends BaseDialogFragment implements View.OnClickListener, CancelAdapt {
    private View micParentView;
    private TextView commitView;
    private TextView nameView;
    private TextView contentView;
    private ImageView avatarView;
    private int realPersonStatus; //视频认证
    private int realNameStatus;   //实名认证
    private String userId;
    private String userName;
    private String userSex;
    private String avatarUrl;

    private TextView goodTextView;
    private ArrayList<GuardListResponse.Infos> guardInfos;
    private GuardListAdapter guardAdapter;
    private String unusedText;

    /**
     * The argument keys written here must match the ones `initData` reads; for example,
     * `videoApprove` is stored under "readVedioApprove".
     */
    public static ApproveDialogFragment newInstance( int nameApprove, int videoApprove,String username
            , String sex,String  userId, String avatar) {
        ApproveDialogFragment gameEggDialogFragment = new ApproveDialogFragment();
        Bundle b = new Bundle();
        b.putInt("readNameApprove", nameApprove);
        b.putInt("readVedioApprove", videoApprove);
        b.putString("usersex", sex);
        b.putString("username", username);
        b.putString("userId", userId);
        b.putString("userAvagtar", avatar);
        gameEggDialogFragment.setArguments(b);
        return gameEggDialogFragment;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // A missing key gives 0, which counts as not approved, because only the value 1 is treated
        // as passed.
        realPersonStatus = args.getInt("readVedioApprove", 0);
        realNameStatus = args.getInt("readNameApprove", 0);
        userSex = args.getString("usersex");
        userName = args.getString("username");
        userId = args.getString("userId");
        avatarUrl = args.getString("userAvagtar");
        // Appending an empty string hands `setText` a `String`, so a null name is shown as the
        // text "null".
        nameView.setText(userName + "");
        // The pronoun starts as male and becomes female only for sex "2". The current-user check
        // runs last, so viewing your own card always gives the second-person pronoun, whatever the
        // sex.
        String n = "他";
        if ("2".equals(userSex)) {
            n = "她";
        }
        if (UserManager.isCurrentUser(userId)) {
            n = "你";
        }

        // Only sex "1" gets the first placeholder; any other value, null included, gets the
        // second.
        int placeDrawable = "1".equals(userSex)?R.drawable.avatar_default_all_nan:R.drawable.avatar_default_all_nv;

        ImageLoader.loadFragmentWithPlaceholder(this, avatarUrl, avatarView,placeDrawable);
        // The three branches cover every case where at least one flag is 1; when neither flag is
        // 1, `contentView` keeps the text from the layout.
        if (realNameStatus==1 &&  realPersonStatus==1 ){
            contentView.setText(n + "已经通过平台“真人认证”和“实名认证”双重认证");
        }else if (realNameStatus==1 &&  realPersonStatus!=1 ){
            contentView.setText(n + "已经通过平台“实名认证”");
        }else if (realNameStatus!=1 &&  realPersonStatus==1){
            contentView.setText(n + "已经通过平台“真人认证”");
        }

        // Hide the approve button once the current user has both approvals, or when the status can't be loaded
        ApiHelper.getApiService().getUserApprove("getUserApprove")
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe(userApproveBean -> {
                // Both server flags must equal 1 to hide the button; any other pair leaves it
                // visible.
                if (userApproveBean.getRealStatus() == 1 &&  userApproveBean.getRealPersonStatus() ==1){
                    commitView.setVisibility(View.GONE);
                }
            },throwable -> {
                    commitView.setVisibility(View.GONE);

            });

    }

    @SuppressLint("CheckResult")
    private void checkResultPlaceholder() {
    }

    @Override
    public void bindListeners() {
        micParentView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
        micParentView = view.findViewById(R.id.rl_mic_parent);
        commitView = view.findViewById(com.pelrotia.xintian.R.id.tv_jubao_commit);
        nameView = view.findViewById(R.id.name);
        contentView = view.findViewById(R.id.tv_conetnt);
        avatarView = view.findViewById(R.id.ivAvatar);
        goodTextView = view.findViewById(R.id.tv_text_good);
        // A click statistic is logged each time the views are created, that is, each time the
        // dialog is shown.
        StatUtil.logSimpleClick("c_approve_logo");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_approve,null);
    }

    @Override
    public void onClick(View v) {
        // Tapping the parent layout closes the dialog, tapping the avatar opens that user's
        // profile, and tapping the commit button closes the dialog before opening approval
        // management.
        if (v == micParentView) {
            dismiss();
        }  else if (v == avatarView) {
             PersonProfilerActivity.launch(getActivity(), userId);
        } else if (v == commitView) {
            dismiss();
            StatUtil.logSimpleClick("c_go_approve");
            ApproveManageActivity.start(getActivity());

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network check runs before the views are built; the base `dismiss` catches a failing
        // normal dismiss and retries allowing state loss.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getResources().getString(R.string.hn_net_error));
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
