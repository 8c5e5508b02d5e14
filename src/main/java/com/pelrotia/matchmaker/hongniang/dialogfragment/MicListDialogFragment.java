/*
 * Shows a dialog that lists a gift ranking for one seated user in a room, fetched from the server.
 * initData reads the arguments, sets the title and connects the RecyclerView to an adapter that
 * shares the guardInfos list. loadGiftRank then fills that list asynchronously. initData uses
 * tvTitle and rvMicList, so initViews must run before it. bindListeners registers with EventBus,
 * onDestroy unregisters, and a room event with one specific id closes the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.adapter.GuardListAdapter;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicListDialogFragment extends BaseDialogFragment implements View.OnClickListener, CancelAdapt {

    private RecyclerView rvMicList;
    private GuardListAdapter micListAdapter;
    private ArrayList<GuardListResponse.Infos> guardInfos;
    private TextView tvTitle;
    private String username;
    private String userId;
    private String roomId;
    private boolean isFriend;
    private View ivBack, micParentView;
    private String roomOwnerId;

    /**
     * Packs the four strings into the bundle that initData reads back. The owner id goes under
     * "roomOnerId", and that exact key must match on both sides. No "isFriend" key is written, so
     * getBoolean yields false for it.
     */
    public static MicListDialogFragment newInstance(String username,String userId,String roomId,String roomOwnerId) {
        MicListDialogFragment fragment = new MicListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("userId", userId);
        bundle.putString("roomId", roomId);
        bundle.putString("roomOnerId", roomOwnerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance, plus the "isFriend" key, which this factory writes as
     * true.
     */
    public static MicListDialogFragment newFriendInstance(String username, String userId, String roomId, String roomOwnerId, boolean isFriend) {
        MicListDialogFragment fragment = new MicListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("userId", userId);
        bundle.putString("roomId", roomId);
        bundle.putString("roomOnerId", roomOwnerId);
        bundle.putBoolean("isFriend", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Assumes getArguments() is non-null; both factories always set a bundle.
        Bundle arguments = getArguments();
        username = arguments.getString("username");
        userId = arguments.getString("userId");
        roomId = arguments.getString("roomId");
        isFriend = arguments.getBoolean("isFriend");
        roomOwnerId = arguments.getString("roomOnerId");
        if (StringUtils.isNotEmpty(username)){
            // Names longer than five characters are cut and the title shrinks: "Alexandra" becomes
            // "Alexa..." at text size 18. Shorter names keep the layout's size. A null or empty
            // username leaves the title as the layout defines it.
            if (username.length() > 5){
                username = username.substring(0,5) + "...";
                tvTitle.setTextSize(18);
            }
            tvTitle.setText(username + "本次的追求榜单");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvMicList.setLayoutManager(manager);

        // The adapter gets this same list instance, so loadGiftRank only has to add to it and
        // notify the adapter.
        guardInfos = new ArrayList<>();
        micListAdapter = new GuardListAdapter(getActivity(), guardInfos,roomOwnerId,roomId,isFriend);
        rvMicList.setAdapter(micListAdapter);
        loadGiftRank();
    }

    @SuppressLint("CheckResult")
    private void loadGiftRank() {
        // Requests a single page of at most 50 entries (start 0, limit 50) for userId in roomId;
        // nothing loads further pages.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "getSeatPlayerGiftRank");
        params.put("start", 0);
        params.put("limit", 50);
        params.put("remoteUid", userId);
        params.put("roomId", roomId);

        ApiHelper.getApiService().getSeatPlayerGiftRank(params).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<GuardListResponse>() {
                    @Override
                    public void accept(GuardListResponse guardListResponse) throws Exception {

                        // A non-empty infos list is appended and followed by a full
                        // notifyDataSetChanged. An empty result or a failed request leaves the
                        // list empty, and no message is shown.
                        if (ListUtils.isNotEmpty(guardListResponse.infos)) {
                            guardInfos.addAll(guardListResponse.infos);
                            micListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void bindListeners() {
        micParentView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Registration here is undone in onDestroy, so bindListeners must run once per instance;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(View view) {
        rvMicList = view.findViewById(R.id.rl_mic_list);
        tvTitle = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        micParentView = view.findViewById(R.id.rl_mic_parent);
        ivBack = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_mic_list, null);
    }

    @Override
    public void onClick(View v) {
        // A tap on either the outer parent view or the back view closes the dialog.
        if (v == micParentView){
            dismiss();
        }else if (ivBack == v){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, where dismiss is called. Events with an empty id are ignored, and
     * only the exact id "10000000" closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent messageEvent) {
        if (StringUtils.isEmpty(messageEvent.getEventid())) return;
        if (messageEvent.getEventid().equals("10000000")) {
            dismiss();
        }
    }
}
