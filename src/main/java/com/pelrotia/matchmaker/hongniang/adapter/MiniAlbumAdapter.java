package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

/**
 * Thumbnail strip under the profile photo banner: one small picture per album photo, the one
 * shown in the banner (isSelected == 1) drawn opaque, the others dimmed.
 */
public class MiniAlbumAdapter extends BaseQuickAdapter<PersonPhotoBean, BaseViewHolder> {

    private static final int SIZE_DP = 48;
    private static final int GAP_DP = 6;

    public MiniAlbumAdapter(List<PersonPhotoBean> data) {
        super(0, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = ViewOutlineUtils.dpToPx(SIZE_DP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = ViewOutlineUtils.dpToPx(GAP_DP);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewOutlineUtils.clipRoundCorners(imageView, ViewOutlineUtils.dpToPx(6f));
        return imageView;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonPhotoBean item) {
        ImageView imageView = (ImageView) helper.itemView;
        ImageLoader.loadWithPlaceholder(mContext, item.imgUrl, imageView, R.drawable.default_avatar);
        imageView.setAlpha(item.isSelected == 1 ? 1f : 0.5f);
    }
}
