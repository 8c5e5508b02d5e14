/*
 * Shows the user's intro videos in a three-column grid where each video can be played, pinned or
 * unpinned, or deleted, with a button to upload more. Every change request that succeeds calls
 * loadVideos, which clears the adapter and refills it from the server, so the list is never
 * patched locally. Each request starts with cancelLoading and ends with dismissLoading on every
 * path. An empty-state header and the upload button are toggled from the list size.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.TextHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.VideoDescListItem;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.adapter.VideoIntroduceAdapter;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;

import org.json.JSONObject;

public class VideoManageActivity extends HnBaseActivity implements View.OnClickListener {

    /**
     * Hidden whenever the loaded list has 5 or more videos.
     */
    private BoldTextView uploadButton;
    private RecyclerView recyclerView;
    private VideoIntroduceAdapter adapter;

    /**
     * Lives inside the adapter header added by addEmptyHeader, so it is only valid after
     * initViews.
     */
    private View emptyView;

    /**
     * On "ec" 0 the whole list is reloaded, and loadVideos then ends the loading state. optInt
     * returns 0 when "ec" is absent, so such a response takes the reload branch. Any other code or
     * a thrown error ends loading and toasts the message.
     */
    private void deleteVideo(String videoId) {
        cancelLoading();
        ApiHelper.getApiService().deletePersonVideo(videoId).compose(TheadHelper.applySchedulers()).subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int ec = jsonObject.optInt("ec");
                    String em = jsonObject.optString("em");
                    if (ec == 0) {
                        // 重新拉一遍接口
                        loadVideos();
                    } else {
                        dismissLoading();
                        ToastUtil.show(em);
                    }
                }
                , throwable -> {
                    dismissLoading();
                    ToastUtil.show(throwable.getMessage());
                });
    }

    private void loadVideos() {
        cancelLoading();
        // handleResult unwraps the response before the subscriber sees it, so videoDescList is the
        // payload itself.
        ApiHelper.getApiService().getVideoDescList("").compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(videoDescList -> {
                    dismissLoading();
                    // Old items are cleared before the null/empty check, so an empty reply also
                    // wipes the previous list.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();

                    if (null == videoDescList || ListUtils.isEmpty(videoDescList.getList())) {
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    emptyView.setVisibility(View.GONE);
                    adapter.addData(videoDescList.getList());
                    adapter.notifyDataSetChanged();
                    // For example, 5 items hide the upload button and 4 items show it.
                    if (videoDescList.getList().size() >= 5) {
                        uploadButton.setVisibility(View.GONE);
                    } else {
                        uploadButton.setVisibility(View.VISIBLE);
                    }
                },
                e -> {
                    // On failure only the loading state ends; the list keeps its previous content.
                    dismissLoading();
                });
    }

    private void addEmptyHeader() {
        View header = View.inflate(this, R.layout.video_manage_empty_layout, null);
        emptyView = header.findViewById(R.id.layout_page_empty_for_home);
        // The header is added after setAdapter and stays for the life of the adapter; loadVideos
        // only toggles the visibility of the view inside it.
        adapter.addHeaderView(header);
    }

    private void initViews() {
        uploadButton = (BoldTextView) findViewById(R.id.tv_upload_video);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video_intro);
        uploadButton.setOnClickListener(this);
        adapter = new VideoIntroduceAdapter(this);
        adapter.setClickListener(new VideoIntroduceAdapter.VideoClickOption() {
            @Override
            public void onTopToggle(String videoId, int top) {
                // Empty ids are ignored, so no request is sent for them.
                if (TextHelper.isNotEmpty(videoId))
                    setTopVideo(videoId, top);
            }

            @Override
            public void onDelete(String videoId) {
                if (TextHelper.isNotEmpty(videoId))
                    deleteVideo(videoId);
            }
        });
        // Three columns; the decoration adds 4dp on each side and 24dp below every cell, including
        // the header.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                outRect.top = DisplayUtils.dpToPx(0.0f);
                outRect.bottom = DisplayUtils.dpToPx(24.0f);
                outRect.left = DisplayUtils.dpToPx(4.0f);
                outRect.right = DisplayUtils.dpToPx(4.0f);
            }
        });
        recyclerView.setAdapter(adapter);
        addEmptyHeader();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Plays the tapped video's URL with an empty second argument.
                VideoDescListItem item = (VideoDescListItem) VideoManageActivity.this.adapter.getItem(position);
                VideoPlayActivity.launch(getBaseActivity(), item.getVideoUrl(),
                        "");
            }
        });
    }

    /**
     * Follows the same pattern as deleteVideo: "ec" 0 reloads the list; anything else ends loading
     * and toasts. The top value is passed through unchanged from the adapter callback.
     */
    private void setTopVideo(String videoId, int top) {
        cancelLoading();
        ApiHelper.getApiService().setVideoTop(videoId, top).compose(TheadHelper.applySchedulers()).subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int ec = jsonObject.optInt("ec");
                    String em = jsonObject.optString("em");
                    if (ec == 0) {
                        // 重新拉一遍接口
                        loadVideos();
                    } else {
                        dismissLoading();
                        ToastUtil.show(em);
                    }
                }
                , throwable -> {
                    dismissLoading();
                    ToastUtil.show(throwable.getMessage());
                });
    }

    public static void launch(Context context, String innerSource) {
        Intent intent = new Intent(context, VideoManageActivity.class);
        // The extra is added only for a non-empty source.
        if (TextHelper.isNotEmpty(innerSource)) {
            intent.putExtra("innerSource", innerSource);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a full reload.
        if (resultCode == RESULT_OK) {
            loadVideos();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upload_video) {
            EventLogger.logSimpleClick("my_video_introduction_upload_click");
            VideoUploadActivity.start(this, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_video_manage_layout);
        setTitle("我的视频介绍");
        // initViews must run first because loadVideos uses adapter, emptyView and uploadButton.
        initViews();
        loadVideos();
    }

    @Override
    protected void onRetry() {

    }
}
