/*
 * Shows a user's real-person badge dialog: the name, the avatar, and a sentence saying that person
 * has passed platform real-person verification. initData reads the arguments set by newInstance
 * and fills the views. It then runs a getUserApprove request that may hide the auth button. Clicks
 * close the dialog, open userId's profile, or dismiss and open RealPersonAuthActivity. onCreate
 * dismisses the dialog at once when offline.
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
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity;
import com.pelrotia.matchmaker.hongniang.adapter.GuardListAdapter;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.NetworkUtil;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class RealPersonDialogFragment extends BaseDialogFragment implements View.OnClickListener,CancelAdapt {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param usersex 1为男 2为女
     * @return A new instance of fragment RealPersonDialogFragment.
     */
    public static RealPersonDialogFragment newInstance(String username, String usersex  ,String userId,String userAvagtar) {
        // initData reads these values back by the same key strings, including "userAvagtar" for
        // the avatar URL, so both sides must stay in step.
        RealPersonDialogFragment fragment = new RealPersonDialogFragment();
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
        // Without newInstance the arguments are null, and the first getString here throws.
        Bundle bundle=getArguments();
        userSex=bundle.getString("usersex");
        userName=bundle.getString("username");
        userId=bundle.getString("userId");
        avatarUrl=bundle.getString("userAvagtar");
        nameText.setText(""+userName);
        // For example, usersex "1" for someone else gives "他已通过平台真人认证", "2" gives 她, and the
        // current user's own id gives 你 whatever the sex.
        String name="他";
        if ("2".equals(userSex))
            name="她";
        if (UserManager.isCurrentUser(userId))
            name="你";

        int  urlRes=R.drawable.avatar_default_all_nan;

        // Only "1" keeps avatar_default_all_nan. Null or any other code, not just "2", selects
        // avatar_default_all_nv.
        if (!"1".equals(userSex)){
            urlRes=R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadFragmentWithPlaceholder(this, avatarUrl, avatarView, urlRes);
        contentText.setText(name+"已通过平台真人认证");

        // This request checks getRealPersonStatus, not the real status. A value of 1 or a failed
        // request hides the auth button, so it remains visible only after a successful response
        // with another status.
        ApiHelper.getApiService()
                .getUserApprove("getUserApprove")
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(renzhengBean -> {
                    if(renzhengBean.getRealPersonStatus()==1){

                        //已有认证
                        authButton.setVisibility(View.GONE);
                    }
                }, error -> {
                    authButton.setVisibility(View.GONE);
                });
    }

    @Override
    public void bindListeners() {
        // These fields are assigned in initViews, so initViews must have run or this throws.
        closeView.setOnClickListener(this);
        authButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void initViews(View container) {
        closeView=container.findViewById(R.id.rl_mic_parent);
        // authButton is looked up through the com.pelrotia.xintian R class. If the inflated layout
        // lacks that id, the field is null and bindListeners fails.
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
        return inflater.inflate(R.layout.dialog_real_person_approve, null);
    }
    @Override
    public void onClick(View v) {
        if (v == closeView) {
            this.dismiss();
        } else if(v == avatarView){

            // The profile opened is the one for userId from the arguments, even when it is the
            // viewer's own.
            PersonProfilerActivity.launch(getActivity(), userId);
        }else if (v == authButton){
            // The dialog is dismissed before logging, then RealPersonAuthActivity starts with
            // innerSource "realpersontag", matching the event's source.
            this.dismiss();
            EventLogger.logClickWithSource("c_auth_from_realpersontag", "realpersontag");
            Intent intent= new Intent(getActivity(), RealPersonAuthActivity.class);
            intent.putExtra("innerSource","realpersontag");
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network is checked once, at creation. When offline, the dialog shows the network
        // error toast and dismisses itself.
        if(!NetworkUtil.isNetworkConnected(getActivity())){
            ToastUtil.show(getResources().getString(R.string.hn_net_error));
            this.dismiss();
        }
    }

}
