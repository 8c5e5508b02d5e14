/*
 * Lists a group's members and, for the group owner, offers a select mode for removing members. The
 * group arrives serialized in the intent. onCreate runs initViews, initData, setListeners and
 * loadMembers in order: initData needs the views, the listeners need the adapter, and loading
 * needs the group id. members is the list the adapter shows. After a load, the owner is at index 0
 * and cannot be selected. The remove and cancel buttons switch select mode on and off, and the
 * remove-group button sends the checked uids, then reloads.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GroupMembertResponse;
import com.pelrotia.matchmaker.bean.GroupTabReponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.adapter.GroupMemberAdapter;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.state.StateLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群成员
 */
public class GroupNumberActivity extends GameBaseActivity implements View.OnClickListener {

    private TextView cancelButton;
    private TextView removeButton;
    private ImageView removeGroupButton;
    private RecyclerView memberList;
    private GroupMemberAdapter memberAdapter;
    /**
     * Backing list shared with memberAdapter; it is changed in place and then the adapter is
     * notified.
     */
    private ArrayList<GroupTabReponse.GroupMember> members;
    private GroupTabReponse groupResponse;
    private StateLayoutManager stateView;
    private TextView groupNameView;
    private ImageView backButton;
    private BoldTextView titleView;

    /**
     * The extra key "groupResponse" must match the key initData reads back.
     */
    public static void start(Activity context, GroupTabReponse badgeResDTO, int requestCode) {
        Intent intent = new Intent(context, GroupNumberActivity.class);
        intent.putExtra("groupResponse",badgeResDTO);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent must carry the group, since groupName, ownerId and later groupId are read without
     * a null check.
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        memberList.setLayoutManager(manager);
        members = new ArrayList<>();
        memberAdapter = new GroupMemberAdapter(members);
        memberList.setAdapter(memberAdapter);
        groupResponse = (GroupTabReponse) getIntent().getSerializableExtra("groupResponse");
        groupNameView.setText(groupResponse.groupName);

        // Only the owner, matched by uid, sees the remove entry; in both cases the select-mode
        // buttons start hidden.
        if (groupResponse.ownerId.equals(UserManager.getInstance().getUser().userAccount.uid)){
            removeGroupButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }else {
            removeGroupButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }


    private void setListeners() {
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        removeGroupButton.setOnClickListener(this);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In select mode, taps toggle the check mark; position 0 is skipped because
                // updateMemberList always puts the owner there.
                if (memberAdapter.getSelectMode()){
                    if (position!=0){
                        members.get(position).checkType = !members.get(position).checkType;
                        memberAdapter.notifyItemChanged(position);
                    }
                }else {
                    // Outside select mode, a tap opens that member's profile, passing 4 and
                    // "from_groupmember" as the source.
                    PersonProfilerActivity.launchWithSource(GroupNumberActivity.this, members.get(position).uid,
                            4, "from_groupmember");
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gourp_member);
        initViews();
        initData();
        setListeners();
        loadMembers();
    }

    private void initViews() {
        memberList = findViewById(R.id.recycler_group_member);
        // Wraps the list with loading, error and content states; retry simply reruns loadMembers.
        stateView = new StateLayoutManager(memberList, new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                loadMembers();
            }
        });
        removeGroupButton = findViewById(com.pelrotia.xintian.R.id.iv_remove_group);

        titleView = findViewById(com.pelrotia.xintian.R.id.tv_group_member_title);

        backButton = findViewById(com.pelrotia.xintian.R.id.iv_group_member_back);
        cancelButton = findViewById(com.pelrotia.xintian.R.id.tv_group_number_cancel);
        removeButton = findViewById(com.pelrotia.xintian.R.id.tv_group_number_remove);
        // Uses the same id as titleView, so the group name set in initData appears in the title
        // view.
        groupNameView = findViewById(com.pelrotia.xintian.R.id.tv_group_member_title);
    }


    @SuppressLint("CheckResult")
    private void loadMembers() {
        if (ListUtils.isEmpty(members)) {
            stateView.showLoading();
        }
        ApiHelper.getApiService().getGroupMember("getGroupMember", groupResponse.groupId, 0, 100)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe((response) -> {
                            if (ListUtils.isEmpty(members)) {
                                stateView.showContent();
                            }
                            if (response != null) {
                                updateMemberList(response);
                            }
                        },
                        throwable -> {
                            if (ListUtils.isEmpty(members)) {
                                stateView.showError();
                            }
                        });
    }

    /**
     * An empty or null infos list leaves the current list unchanged. Otherwise the owner from the
     * intent goes first, then every info whose uid differs from ownerId. For example, ownerId "a"
     * and infos [b, a, c] give [owner, b, c].
     */
    private void updateMemberList(GroupMembertResponse response) {
        if (response == null) return;
        if (ListUtils.isNotEmpty(response.infos)) {
            members.clear();
            members.add(0,groupResponse.owner);
            ArrayList<GroupTabReponse.GroupMember> datas = response.infos;
            for (int i = 0; i < response.infos.size(); i++) {
                if (!(response.infos.get(i).uid.equals(groupResponse.ownerId))){
                    members.add(datas.get(i));
                }
            }
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles between normal mode (back and remove visible) and select mode (cancel and
     * remove-group visible).
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            GroupNumberActivity.this.finish();
        } else if (v == cancelButton) {
            backButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            removeGroupButton.setVisibility(View.GONE);
            memberAdapter.setSelectMode(false);
        } else if (v == removeButton) {
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.GONE);
            removeGroupButton.setVisibility(View.VISIBLE);

            // Clears every check mark on entering select mode, so earlier picks do not carry over.
            for (int i = 0; i < members.size(); i++) {
                members.get(i).checkType = false;
            }
            memberAdapter.setSelectMode(true);
        } else if (v == removeGroupButton) {
            kickOutMembers();
        }
    }

    @SuppressLint("CheckResult")
    private void kickOutMembers() {
        ArrayList<String> select = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "kickOutGroup");
        map.put("groupId", groupResponse.groupId);
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).checkType) {
                select.add(members.get(i).uid);
            }
        }
        if (ListUtils.isEmpty(select)) {
            ToastUtil.show("请选择要移除的人");
            return;
        }
        LoadingDialog.showLoading(GroupNumberActivity.this);
        ApiHelper.getApiService().kickOutGroup("kickOutGroup", new Gson().toJson(select), groupResponse.groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                        o2 -> {
                            LoadingDialog.dismissLoading();
                            // Reloads the list after a successful removal; on failure only the
                            // loading dialog is closed.
                            loadMembers();
                            ToastUtil.show("移除成功");
                        },
                        throwable -> {
                            LoadingDialog.dismissLoading();
                        });
    }


}
