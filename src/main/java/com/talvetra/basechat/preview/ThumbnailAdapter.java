package com.talvetra.basechat.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrotia.matchmaker.bean.Photo;
import com.talvetra.framework.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of photo thumbnails under the preview pager; the current photo is shown opaque, the others
 * dimmed.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {

    public interface OnThumbnailClickListener {
        void onThumbnailClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    private final List<Photo> photos;
    private Photo currentPhoto;
    private OnThumbnailClickListener listener;

    public ThumbnailAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos == null ? new ArrayList<Photo>() : photos;
    }

    public void setOnThumbnailClickListener(OnThumbnailClickListener listener) {
        this.listener = listener;
    }

    public void setCurrentPhoto(Photo photo) {
        this.currentPhoto = photo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = DisplayUtils.dpToPx(56);
        ImageView image = new ImageView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.rightMargin = DisplayUtils.dpToPx(4);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Photo photo = photos.get(position);
        Glide.with(context).load(photo.path).into(holder.image);
        boolean current = currentPhoto != null && TextUtils.equals(currentPhoto.path, photo.path);
        holder.image.setAlpha(current ? 1f : 0.5f);
        holder.image.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onThumbnailClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
