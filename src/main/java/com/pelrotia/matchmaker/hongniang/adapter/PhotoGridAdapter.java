package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrotia.matchmaker.R;
import com.talvetra.basechat.album.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入面板里横向的最近照片列表，点角标选中/取消，角标显示选中序号
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    public interface PhotoSelectListener {
        void onItemClick(PhotoViewHolder photoViewHolder, int position);

        void onSelectionChanged(int position, boolean selected);
    }

    private final Context context;
    private List<Photo> photos;
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private PhotoSelectListener selectListener;

    public PhotoGridAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setSelectListener(PhotoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    public void clearSelection() {
        selectedPhotos.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.higame_grid_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        Photo photo = photos.get(position);
        Glide.with(context).load(photo.path).into(holder.photoView);
        int index = selectedPhotos.indexOf(photo);
        if (index >= 0) {
            holder.checkView.setText(String.valueOf(index + 1));
            holder.checkView.setBackgroundResource(R.drawable.higame_preview_checked);
        } else {
            holder.checkView.setText("");
            holder.checkView.setBackgroundResource(R.drawable.higame_preview_unchecked);
        }
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public TextView checkView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            checkView = itemView.findViewById(R.id.iv_flag);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos >= 0 && selectListener != null) {
                    selectListener.onItemClick(PhotoViewHolder.this, pos);
                }
            });
            checkView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                Photo photo = photos.get(pos);
                boolean selected = !selectedPhotos.contains(photo);
                if (selected) {
                    selectedPhotos.add(photo);
                } else {
                    selectedPhotos.remove(photo);
                }
                // the numbers of the other selected photos shift too
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelectionChanged(pos, selected);
                }
            });
        }
    }
}
