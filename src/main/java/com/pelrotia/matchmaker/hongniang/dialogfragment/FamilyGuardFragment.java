/*
 * Shows a dialog listing the players who guard a given remote user, topped by a header card. The
 * factory stores the user name and id as arguments. initData reads them, builds the adapter over a
 * shared list, adds the header view and requests the first page through loadGuards. Each response
 * is appended to that shared list, and its first entry can fill the header. initData writes to the
 * title and recycler views that initViews looks up, so initViews must run first. The EventBus
 * registration made in bindListeners is undone in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.adapter.FamilyGuardAdapter;
import com.pelrotia.matchmaker.hongniang.view.callback.LoadMoreRecyclerView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyGuardFragment extends BaseDialogFragment implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    private View parentLayout;
    private View backButton;
    private TextView titleView;
    private ImageView headerAvatar;
    private TextView headerNameView;
    private RecyclerView guardRecycler;
    private FamilyGuardAdapter guardAdapter;
    /**
     * The adapter is built on this same list instance, so rows reach the screen by appending here
     * and then calling notifyDataSetChanged.
     */
    private ArrayList<GuardListResponse.Infos> guardInfos;
    private ImageView explainClickView;
    private ImageView explainView;
    /**
     * Offset sent as the start parameter of the first request. Nothing in this class assigns it,
     * so it keeps its default of zero.
     */
    private int pageStart;

    /**
     * Id of the user whose guards are listed. initData reads it from the arguments, and each
     * request sends it as remoteUid.
     */
    private String remoteUserId;

    /**
     * Stores the name and id under the keys that initData reads back. The name is used only to
     * build the title.
     */
    public static FamilyGuardFragment newGuardInstance(String userName, String remoteUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        bundle.putString("userId", remoteUserId);
        FamilyGuardFragment signInRecordDialog = new FamilyGuardFragment();
        signInRecordDialog.setArguments(bundle);
        return signInRecordDialog;
    }

    @SuppressLint("CheckResult")
    private void loadGuards(int pageStart) {
        // Asks for one page of at most 50 guards, starting at the given offset, and passes the
        // result through both transformers before subscribing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "getPlayerGuard");
        params.put("remoteUid", remoteUserId);
        params.put("limit", 50);
        params.put("start", pageStart);
        ApiHelper.getApiService().getPlayerGuard(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(guardListResponse -> {
                            // An empty or missing page changes nothing, so the list and the header
                            // stay as they were.
                            if (ListUtils.isNotEmpty(guardListResponse.infos)) {
                                guardInfos.addAll(guardListResponse.infos);
                                guardAdapter.notifyDataSetChanged();
                                // Only the first entry of each page is checked for the header, so
                                // any later page that passes the test below overwrites it.
                                GuardListResponse.Infos data = guardListResponse.infos.get(0);
                                // The test is on the length of the cost string. For example,
                                // "1000" (four characters) fills the header, while "999" does not.
                                if (data.cost.length() > 3) {
                                    // A sex of "1" picks one default avatar, and any other value,
                                    // including null, picks the other.
                                    int placeholderId = "1".equals(data.sex) ?
                                            R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
                                    ImageLoader.loadFragmentWithPlaceholder(this, data.avatar, headerAvatar, placeholderId);
                                    headerNameView.setText(data.name);
                                    headerNameView.setTextColor(getResources().getColor(R.color.hn_color_dusk));
                                    headerNameView.setTypeface(Typeface.DEFAULT_BOLD);
                                }
                            }
                        },
                        throwable -> {
                        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String userName = arguments.getString("username");
        remoteUserId = arguments.getString("userId");
        if (StringUtils.isNotEmpty(userName)) {
            // Long names are shortened before the fixed suffix is added. For example, a
            // nine-character name becomes its first six characters followed by "...".
            if (userName.length() > 5) {
                userName = userName.substring(0, 6) + "...";
            }
            // An empty or null name leaves the title text as the layout sets it.
            titleView.setText(userName + "的守护榜单");
        }

        LinearLayoutManager roomLayoutManager = new LinearLayoutManager(getActivity());
        guardRecycler.setLayoutManager(roomLayoutManager);
        guardInfos = new ArrayList<>();
        guardAdapter = new FamilyGuardAdapter(guardInfos);
        // Each row opens the profile of the guard it shows.
        guardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonProfilerActivity.launchWithSource(getActivity(), guardInfos.get(position).uid, 20, "card_guard_family");
            }
        });
        // The header fields are looked up in this separate layout, not in the dialog layout.
        // loadGuards writes to them, so the request is sent only after they are assigned.
        View headerView = View.inflate(getContext(), R.layout.layout_guard_header, null);
        headerAvatar = headerView.findViewById(R.id.iv_honey_guard);
        headerNameView = headerView.findViewById(R.id.tv_guard_header_name);
        guardAdapter.addHeaderView(headerView);
        guardRecycler.setAdapter(guardAdapter);

        // Runs last because the response handler writes to both the adapter and the header views
        // built above.
        loadGuards(pageStart);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        explainClickView.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(View v) {
        guardRecycler = v.findViewById(R.id.rl_mic_list);
        titleView = v.findViewById(com.pelrotia.xintian.R.id.tv_title);
        backButton = (ImageView) v.findViewById(com.pelrotia.xintian.R.id.iv_back);
        explainClickView = v.findViewById(R.id.iv_click_explain);
        explainView = v.findViewById(R.id.iv_guard_explain);
        parentLayout = v.findViewById(R.id.rl_mic_parent);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_guard_list, null);
    }

    @Override
    public void onClick(View v) {
        // Tapping the outer layout and tapping the back button both close the dialog.
        if (backButton == v || parentLayout == v) {
            dismiss();
        } else if (explainClickView == v) {
            // The explanation image is only ever made visible here; this class never hides it
            // again.
            explainView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in bindListeners, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        // Events without an id are ignored. This early return also keeps the equals call below
        // from running on a null id.
        if (StringUtils.isEmpty(event.getEventid())) {
            return;
        }
        // Only this exact id closes the dialog; every other id is dropped.
        if (event.getEventid().equals("10000000")) {
            dismiss();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
