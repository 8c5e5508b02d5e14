/*
 * Shows a user's real-name badge dialog: the name, the avatar, and a sentence saying that person
 * has passed platform real-name verification. initData reads the arguments set by newInstance and
 * fills the views. It then runs a getUserApprove request that may hide the auth button. Clicks
 * close the dialog, open userId's profile, or dismiss and open RealNameActivity. onCreate
 * dismisses the dialog at once when there is no network.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity;
import com.pelrotia.matchmaker.hongniang.adapter.GuardListAdapter;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.NetworkUtil;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class RealNameFragment extends BaseDialogFragment implements View.OnClickListener,CancelAdapt {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param usersex 1为男 2为女
     * @return A new instance of fragment RealNameFragment.
     */
    public static RealNameFragment newInstance(String username, String usersex, String userId, String userAvagtar) {
        // initData reads each value back under these exact keys, so a key renamed here must be
        // renamed there too.
        RealNameFragment fragment = new RealNameFragment();
        Bundle args = new Bundle();
        args.putString("usersex",usersex);
        args.putString("username",username);
        args.putString("userId",userId);
        args.putString("userAvagtar",userAvagtar);
        fragment.setArguments(args);
        return fragment;
    }

    private View closeView;
    private TextView authButton;
    private TextView nameText;
    private TextView contentText;
    private ImageView avatarView;
    private TextView goodText;
    private GuardListAdapter guardAdapter;
    private String userSex;
    private String extraTag;
    private String userName;
    private String userId;
    private String avatarUrl;
    private ArrayList<GuardListResponse.Infos> guardInfos;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void initData() {
        // The arguments bundle exists only when the fragment was built through newInstance.
        // Otherwise bundle is null and the first getString call throws.
        Bundle bundle=getArguments();
        userSex=bundle.getString("usersex");
        userName=bundle.getString("username");
        userId=bundle.getString("userId");
        avatarUrl=bundle.getString("userAvagtar");
        nameText.setText(""+userName);
        // Pronoun: "2" gives 她, and any other value or null gives 他. If UserManager says userId is
        // the current user, 你 overrides both. For example, usersex "2" with the user's own id
        // yields "你已通过平台实名认证".
        String name="他";
        if ("2".equals(userSex))
            name="她";
        if (UserManager.isCurrentUser(userId))
            name="你";
        int  urlRes=R.drawable.avatar_default_all_nan;

        // This test checks for "1", not "2": only "1" keeps avatar_default_all_nan, while "2", "0"
        // or null fall back to avatar_default_all_nv.
        if (!"1".equals(userSex)){
            urlRes=R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadFragmentWithPlaceholder(this, avatarUrl, avatarView, urlRes);
        contentText.setText(name+"已通过平台实名认证");

        // The auth button starts visible, and this call can only hide it. A real status of 1 or
        // any error sets it GONE, so it stays shown only when the request succeeds with another
        // status.
        ApiHelper.getApiService()
                .getUserApprove("getUserApprove")
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(renzhengBean -> {
                    if(renzhengBean.getRealStatus()==1){

                        //已有认证
                        authButton.setVisibility(View.GONE);
                    }
                }, error -> {
                    authButton.setVisibility(View.GONE);
                });
    }

    @Override
    public void bindListeners() {
        // These fields are assigned in initViews, so initViews must run first or these calls
        // throw.
        closeView.setOnClickListener(this);
        authButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void initViews(View container) {
        closeView=container.findViewById(R.id.rl_mic_parent);
        // This id is resolved through the com.pelrotia.xintian R class. The layout from
        // createContentView must contain it, or authButton is null and bindListeners throws.
        authButton=container.findViewById(com.pelrotia.xintian.R.id.tv_jubao_commit);
        nameText=container.findViewById(R.id.name);
        contentText=container.findViewById(R.id.tv_conetnt);
        avatarView=container.findViewById(R.id.ivAvatar);
        goodText=container.findViewById(R.id.tv_text_good);

        EventLogger.logSimpleClick("c_approve_logo");
    }

    @SuppressLint("CheckResult")
    private void initExtras() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_real_name_approve, null);
    }
    @Override
    public void onClick(View v) {
        if (v == closeView) {
            this.dismiss();
        } else if(v == avatarView){

            PersonProfilerActivity.launch(getActivity(), userId);
        }else if (v == authButton){
            // The dialog is dismissed first. RealNameActivity then gets innerSource "realnametag",
            // the same source given to the logged event.
            this.dismiss();
            EventLogger.logClickWithSource("c_auth_from_realnametag", "realnametag");
            Intent intent= new Intent(getActivity(), RealNameActivity.class);
            intent.putExtra("innerSource","realnametag");
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection is checked only here. A connection lost later reaches only the request's
        // error callback, which hides the auth button.
        if(!NetworkUtil.isNetworkConnected(getActivity())){
            ToastUtil.show(getResources().getString(R.string.hn_net_error));
            this.dismiss();
        }
    }

}
