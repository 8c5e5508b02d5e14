/*
 * Shows a fixed grid of photo slots for publishing. Filled slots load the photo's URL, and every
 * other slot shows an add image. Each cell is sized from the screen width so three fit in a row,
 * and every tap is reported to a PersonPhotoListener set through setListener. setDeleteMode
 * toggles the delete badge on filled slots and rebinds all cells.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.view.RadiusImageView;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

public class PhotoPublishAdapter extends BaseQuickAdapter<PersonPhotoBean, BaseViewHolder> {

    /**
     * This many slots are shown no matter how many photos the data holds. It is also the cap used
     * to count how many photos may still be added.
     */
    private int maxCount = 9;
    /**
     * When true, filled slots show the delete badge. convert reads it, so change it through
     * setDeleteMode to force a rebind.
     */
    private boolean deleteMode;

    private PersonPhotoListener listener;

    public PhotoPublishAdapter(int layoutResId, List<PersonPhotoBean> data) {
        super(layoutResId, data);
    }


    // Always shows maxCount slots; slots without a photo act as the add button
    @Override
    public int getItemCount() {
        return maxCount;
    }

    /**
     * The slot right after the last photo maps to null, so convert draws the add button there.
     * Other positions go to the base class lookup.
     */
    @Override
    public PersonPhotoBean getItem(int position) {
        if (position != getData().size()) {
            return super.getItem(position);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PersonPhotoBean item) {
        int w = DisplayUtils.getScreenWidth();
        RadiusImageView imageView = holder.getView(R.id.iv_avatar);
        ConstraintLayout item_root_view = holder.getView(R.id.item_root_view);
        ViewGroup.LayoutParams lp = item_root_view.getLayoutParams();
        // Three cells span the screen width minus 40dp of margin. For example, a 1080px screen at
        // density 3 gives (1080 - 120) / 3 = 320px per side.
        lp.width = (w - ViewOutlineUtils.dpToPx(40.0F)) / 3;
        lp.height = (w - ViewOutlineUtils.dpToPx(40.0F)) / 3;
        item_root_view.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp_rv = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The image is 10dp smaller than its cell, 320 - 30 = 290px in the same example, which
        // leaves a gap around it.
        lp_rv.width = (w - ViewOutlineUtils.dpToPx(40.0F)) / 3 - ViewOutlineUtils.dpToPx(10.0F);
        lp_rv.height = (w - ViewOutlineUtils.dpToPx(40.0F)) / 3 - ViewOutlineUtils.dpToPx(10.0F);
        imageView.setLayoutParams(lp_rv);

        // A slot counts as filled only with a non-empty URL. A null item or a blank URL falls
        // through to the add-button branch.
        if (item != null && !StringUtils.isEmpty(item.imgUrl)) {
            ImageLoader.loadStringInto(mContext, item.imgUrl, imageView);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read from the holder at click time, not captured at bind, so
                    // it stays correct after items move.
                    listener.onPhotoDelete(item, holder.getAdapterPosition());
                }
            });
            imageView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onPhotoClick(holder, item, holder.getAdapterPosition());
                }
                return true;
            });
            if (deleteMode) {
                holder.getView(R.id.iv_pic_delete).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_pic_delete).setVisibility(View.GONE);
            }
        } else {
            imageView.setImageResource(R.drawable.item_add_photo);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the number of free slots. For example, 9 - 4 photos = 5.
                    listener.onPhotoRemoved(maxCount-getData().size());
                }
            });
            holder.getView(R.id.iv_pic_delete).setVisibility(View.GONE);

        }
        ViewOutlineUtils.clipRoundCorners(holder.getView(R.id.iv_avatar), ViewOutlineUtils.dpToPx(10.0F));

        // Set on every bind, including add slots where item may be null and the badge is hidden.
        holder.getView(R.id.iv_pic_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhotoSetCover(item, holder.getAdapterPosition());
            }
        });
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // A full rebind is needed because every filled cell's badge visibility depends on this
        // flag.
        notifyDataSetChanged();
    }

    public void setListener(PersonPhotoListener listener) {
        this.listener = listener;
    }
}
