package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.hongniang.activity.VideoPlayActivity;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

/**
 * Horizontal list of a user's introduction videos on the profile page. Each item shows the
 * video's first frame; a tap plays it full screen for that user.
 */
public class PersonVideoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final int WIDTH_DP = 90;
    private static final int HEIGHT_DP = 120;
    private static final int GAP_DP = 8;

    private final String remoteUid;

    public PersonVideoListAdapter(Context context, String remoteUid) {
        super(0);
        this.mContext = context;
        this.remoteUid = remoteUid;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewOutlineUtils.dpToPx(WIDTH_DP), ViewOutlineUtils.dpToPx(HEIGHT_DP));
        params.rightMargin = ViewOutlineUtils.dpToPx(GAP_DP);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewOutlineUtils.clipRoundCorners(imageView, ViewOutlineUtils.dpToPx(8f));
        return imageView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String videoUrl) {
        ImageView imageView = (ImageView) helper.itemView;
        ImageLoader.loadImage(mContext, videoUrl, imageView);
        imageView.setOnClickListener(v -> VideoPlayActivity.launch(v.getContext(), videoUrl, remoteUid));
    }
}
