/*
 * Shows a dialog listing the users ranked by guard value for one user in a room, loaded from the
 * server in pages of up to 50. newInstance stores the names and ids in arguments. initData reads
 * them, builds the adapter over infoList, adds a header view and requests the first page. The
 * header shows the top entry only when that entry's cost is above 1999. The dialog listens on
 * EventBus from bindListeners until onDestroy and closes on a RoomMessageEvent with id "10000000".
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
import com.pelrotia.matchmaker.hongniang.adapter.GuardAdapter;
import com.pelrotia.matchmaker.hongniang.view.callback.LoadMoreRecyclerView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardFragment extends BaseDialogFragment implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    private RecyclerView rankList;
    private ImageView closeIcon;
    private TextView titleView;
    private View backButton;
    private ImageView explainButton;
    private ImageView explainView;
    /**
     * Offset for the first request. It is never assigned, so it stays 0.
     */
    private int startIndex;
    private String roomId, ownerId, userId;
    private boolean isFriendRoom;
    /**
     * Shared by the adapter and the row click listener. Each page's results are appended to it.
     */
    private ArrayList<GuardListResponse.Infos> infoList;
    private GuardAdapter adapter;
    private TextView nameView;
    private ImageView avatarView;
    private View micParentView;

    public GuardFragment() {
    }

    public static GuardFragment newInstance(String name, String userId, String roomId, String roomOwnerId, boolean isFriendRoom) {
        Bundle args = new Bundle();
        args.putString("username", name);
        args.putString("userId", userId);
        args.putString("roomId", roomId);
        args.putString("roomOwnerId", roomOwnerId);
        args.putBoolean("isFriendRoom", isFriendRoom);
        GuardFragment fragment = new GuardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_guard_list, null);
    }

    @Override
    public void initViews(View contentView) {
        rankList = contentView.findViewById(R.id.rl_mic_list);
        titleView = contentView.findViewById(com.pelrotia.xintian.R.id.tv_title);
        // The title and back views come from another module's R class.
        backButton = (ImageView) contentView.findViewById(com.pelrotia.xintian.R.id.iv_back);
        explainButton = contentView.findViewById(R.id.iv_click_explain);
        explainView = contentView.findViewById(R.id.iv_guard_explain);
        micParentView = contentView.findViewById(R.id.rl_mic_parent);
    }

    @SuppressLint("CheckResult")
    private void loadGuardRank(int start) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "getPlayerGuardRank");
        params.put("remoteUid", userId);
        params.put("roomId", roomId);
        params.put("limit", 50);
        params.put("start", start);
        ApiHelper.getApiService().getPlayerGuardRank(params).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<GuardListResponse>() {
            @Override
            public void accept(GuardListResponse guardListResponse) throws Exception {
                if (ListUtils.isNotEmpty(guardListResponse.infos)) {
                    infoList.addAll(guardListResponse.infos);
                    adapter.notifyDataSetChanged();
                    GuardListResponse.Infos guardInfo = guardListResponse.infos.get(0);
                    //守护值大于一千九百九十九才显示守护
                    if(Float.parseFloat(guardInfo.cost) > 1999f){
                        // Sex "1" picks avatar_default_all_nan as the placeholder, and any other
                        // value picks avatar_default_all_nv.
                        int defaultAvatar = "1".equals(guardInfo.sex) ?
                                R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
                        ImageLoader.loadFragmentWithPlaceholder(GuardFragment.this,guardInfo.avatar, avatarView, defaultAvatar);
                        nameView.setText(guardInfo.name);
                        nameView.setTextColor(getResources().getColor(R.color.hn_color_dusk));
                        nameView.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String username = bundle.getString("username");
        userId = bundle.getString("userId");
        roomId = bundle.getString("roomId");
        ownerId = bundle.getString("roomOwnerId");
        isFriendRoom = bundle.getBoolean("isFriendRoom");
        if (StringUtils.isNotEmpty(username)) {
            // Names over five characters keep their first six characters plus "...", so "abcdefgh"
            // becomes "abcdef...".
            if (username.length() > 5) {
                username = username.substring(0, 6) + "...";
            }
            titleView.setText(username + "的守护榜单");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rankList.setLayoutManager(layoutManager);
        infoList = new ArrayList<>();
        adapter = new GuardAdapter(infoList,isFriendRoom);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a profile card for the tapped entry's uid on the child fragment manager.
                ProfileCardDialog.newFriendRoomInstance(roomId, infoList.get(position).uid, ownerId,isFriendRoom).showDialog(getChildFragmentManager());
            }
        });
        // The header's avatar and name views are captured before loadGuardRank runs so that its
        // callback can fill them.
        View headView = View.inflate(getContext(), R.layout.layout_guard_header, null);
        avatarView = headView.findViewById(R.id.iv_honey_guard);
        nameView = headView.findViewById(R.id.tv_guard_header_name);
        adapter.addHeaderView(headView);
        rankList.setAdapter(adapter);
        loadGuardRank(startIndex);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        micParentView.setOnClickListener(this);
        explainButton.setOnClickListener(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent roomMessageEvent) {
        // Events with no id are ignored.
        if (StringUtils.isEmpty(roomMessageEvent.getEventid())) {
            return;
        }
        if (roomMessageEvent.getEventid().equals("10000000")) {
            dismiss();
        }

    }

    @Override
    public void onClick(View view) {
        // The back button and the area around the list both close the dialog.
        if (backButton == view || micParentView == view) {
            dismiss();
        } else if (explainButton == view) {
            // Shows the explanation image.
            explainView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {

    }
}
