/*
 * Displays Photo items where a sentinel entry becomes an add tile and every other entry becomes a
 * rounded thumbnail with a delete button. Add and delete taps go to a PictureActionListener that
 * is looked up at click time, so it may be set after binding. Delete passes the row's position.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

public class DynamicPictureAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    private PictureActionListener listener;

    public DynamicPictureAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {

        // The add tile is recognised only when mediaId is -1 and the temp path is "-1"; if just
        // one of them matches, the entry is drawn as a picture.
        if (item.mediaId == -1 && StringUtils.isEqual(item.getTempPath(), "-1")) {
            //添加事件
            helper.setGone(R.id.rootview, false);
            helper.setGone(R.id.add_view, true);
            helper.getView(R.id.add_view).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAdd();
                }
            });
        } else {
            helper.setGone(R.id.rootview, true);
            helper.setGone(R.id.add_view, false);

            // The picture loads from the temp path, with default_avatar as the placeholder.
            ImageLoader.loadWithPlaceholder(
                    mContext, item.getTempPath(), helper.getView(R.id.iv_avatar), R.drawable.default_avatar);
            // Clips the thumbnail to corners with a 10dp radius, converted to pixels.
            ViewOutlineUtils.clipRoundCorners(
                    helper.getView(R.id.iv_avatar), ViewOutlineUtils.dpToPx(10f));
            helper.addOnClickListener(R.id.iv_pic_cancel);
            // Reports the holder's position at the moment of the tap.
            helper.getView(R.id.iv_pic_cancel).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDelete(helper.getPosition());
                }
            });
        }
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public interface PictureActionListener {
        void onAdd();

        void onDelete(int position);
    }

}
