/*
 * Shows the photos of the chosen folder as a three-column grid and tracks which ones the user has
 * checked, in pick order. currentIndex selects the Directory whose live photo list drives
 * getItemCount and getPhoto, so changing folders means setting the index and then refreshing the
 * adapter. Tapping a cell's flag area toggles it: toggleSelection keeps selectedPhotos and each
 * photo's positionInSelect (1-based pick number) and positionInAll (grid position) in step,
 * renumbering later picks after a removal. Taps elsewhere on a cell go to the listener as plain
 * clicks. currentPhoto is shared by binding and click handling and holds the photo touched last.
 */
package com.talvetra.basechat.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.basechat.R;
import com.pelrotia.matchmaker.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private final LayoutInflater inflater;
    /**
     * 文件夹
     */
    private List<Directory> directories;
    private int maxSelectCount;
    /**
     * Checked photos in pick order, matching each one's positionInSelect; a list handed to
     * setSelectedPhotos is kept by reference.
     */
    protected ArrayList<Photo> selectedPhotos;
    private OnPhotoSelectListener listener;
    public int currentIndex;
    private int itemSize;
    private Activity activity;

    public PhotoGridAdapter(Activity activity, List<Directory> directories, int selectLimitCount) {
        this.directories = directories;
        this.maxSelectCount = selectLimitCount;
        this.activity = activity;
        selectedPhotos = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
        int totalPadding = DisplayUtils.dpToPx(12.0F);
        int screenWidth = DisplayUtils.getScreenWidth();
        // The cell height is a third of the screen width left after 12dp of total padding; if 12dp
        // came to 36px on a 1080px-wide screen, each cell would be (1080 - 36) / 3 = 348px.
        itemSize = (screenWidth - totalPadding) / 3;
        currentIndex = AlbumConstants.DEFAULT_INDEX;
    }

    private void toggleSelection(Photo photo, int position) {
        // Removal resets the photo's marks to -1, then each remaining pick numbered after it moves
        // down one and its cell is redrawn. Example: picks 1, 2, 3 with 2 removed leave 1 and 2.
        if (selectedPhotos.contains(photo)) {
            int oldSelectRecord = photo.positionInSelect;
            photo.positionInSelect = -1;
            photo.positionInAll = -1;
            selectedPhotos.remove(photo);
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).positionInSelect > oldSelectRecord) {
                    selectedPhotos.get(i).positionInSelect--;
                    // Redraws the cell at the grid position saved when that photo was picked;
                    // passing a payload makes RecyclerView rebind it through the three-argument
                    // bind.
                    notifyItemChanged(selectedPhotos.get(i).positionInAll, -1);
                }
            }
        } else {
            selectedPhotos.add(photo);
            // The photo is added first, so its 1-based number equals the new size: the third pick
            // gets 3.
            photo.positionInSelect = getSelectedCount();
            photo.positionInAll = position;
        }
    }

    public Directory getCurrentDirectory() {
        // Null when no folders are set or currentIndex is past the end, and getItemCount then
        // reports 0.
        return directories != null && currentIndex < directories.size() ? directories.get(currentIndex) : null;
    }

    /**
     * 当前来自于什么文件夹，文件夹里面有什么图片
     */
    public List<Photo> getCurrentPhotos() {
        Directory directory = getCurrentDirectory();
        return directory != null ? directory.getPhotos() : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getItemCount() {
        List<Photo> photos = getCurrentPhotos();
        return photos == null ? 0 : photos.size();
    }

    public List<Directory> getDirectories() {
        return directories;
    }

    public Photo getPhoto(int position) {
        List<Photo> photos = getCurrentPhotos();
        return photos != null && position < photos.size() ? photos.get(position) : null;
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos == null ? 0 : selectedPhotos.size();
    }

    public boolean isSelected(Photo photo) {
        // Membership goes through contains, so it follows Photo's equals.
        return getSelectedPhotos().contains(photo);
    }

    /**
     * Set by the two-argument bind and by a flag tap, and read by the payload bind; it only refers
     * to the right photo right after one of these sets it.
     */
    public Photo currentPhoto;

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        currentPhoto = getPhoto(position);
        if (null != currentPhoto) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Glide.with(activity).load(currentPhoto.path).into(holder.photoView);
            }

            boolean checked = isSelected(currentPhoto);
                // Keeps the photo's own isCheck flag in step with its membership in
                // selectedPhotos.
                currentPhoto.isCheck = checked;
            if (checked) {
                holder.flagView.setText("" + currentPhoto.positionInSelect);//展示选中标志位，如果当前没有选中该item，则设置为文本空。
                holder.flagView.setBackgroundResource(R.drawable.higame_preview_checked);
            } else {
                holder.flagView.setBackgroundResource(R.drawable.higame_preview_unchecked);
                holder.flagView.setText("");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass version runs the two-argument bind, which loads the image and sets
        // currentPhoto to this position's photo; the lines after it redo the flag from the
        // matching entry in selectedPhotos.
        super.onBindViewHolder(holder, position, payloads);
        boolean checked = isSelected(currentPhoto);
        currentPhoto.isCheck = checked;

        if (checked) {
            int index = selectedPhotos.indexOf(currentPhoto);
            currentPhoto.positionInSelect = selectedPhotos.get(index).positionInSelect;
            currentPhoto.positionInAll = selectedPhotos.get(index).positionInAll;
            holder.flagView.setText("" + currentPhoto.positionInSelect);
            holder.flagView.setBackgroundResource(R.drawable.higame_preview_checked);
        } else {
            holder.flagView.setBackgroundResource(R.drawable.higame_preview_unchecked);
            holder.flagView.setText("");
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.higame_grid_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setDirectories(List<Directory> directories) {
        this.directories = directories;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        // Null empties the current list in place, so any holder of that list sees it cleared;
        // otherwise the given list replaces it by reference and later toggles change the caller's
        // list.
        if (selectedPhotos == null) {
            this.selectedPhotos.clear();
        } else {
            this.selectedPhotos = selectedPhotos;
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView photoView;
        private TextView flagView;
        private LinearLayout flagContainer;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            flagView = (TextView) itemView.findViewById(R.id.iv_flag);
            flagContainer = (LinearLayout) itemView.findViewById(R.id.ll_flag);
            itemView.setOnClickListener(this);
            flagContainer.setOnClickListener(this);
            // Fixes the image height to the computed cell size so each row is as tall as a third
            // of the usable width.
            ViewGroup.LayoutParams lp = photoView.getLayoutParams();
            lp.height = itemSize;
            photoView.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int pos = getAdapterPosition();
            if (id == R.id.ll_flag) {
                // Ignores taps while the position is NO_POSITION (-1) during a layout pass.
                if (pos < 0) {
                    return;
                }
                currentPhoto = getPhoto(pos);
                boolean checked = isSelected(currentPhoto);
                if (null != currentPhoto) {
                    //已经选择的数量大于上限，toast提示不能再新增
                    if (!checked && selectedPhotos.size() >= maxSelectCount) {
                        ToastUtil.show("最多选择" + maxSelectCount + "张图片");
                        return;
                    }

                    // isCheck is flipped before toggleSelection so the flag redraw below follows
                    // the new state.
                    currentPhoto.isCheck = !checked;//交替取反，是否选中，toggle
                    toggleSelection(currentPhoto, pos);
                    //展示选中的文本
                    if (currentPhoto.isCheck) {
                        flagView.setText("" + currentPhoto.positionInSelect);
                        flagView.setBackgroundResource(R.drawable.higame_preview_checked);
                    } else {
                        flagView.setBackgroundResource(R.drawable.higame_preview_unchecked);
                        flagView.setText("");
                    }
                    if (null != listener) {
                        // The listener gets the grid position and the new state after
                        // selectedPhotos has been updated.
                        listener.onPhotoCheckChanged(pos, currentPhoto.isCheck);
                    }
                }
            } else {
                if (null != listener) {
                    // Only the flag branch checks the position, so a plain click can pass -1 here.
                    listener.onPhotoClick(pos);
                }
            }
        }
    }

    public interface OnPhotoSelectListener {
        void onPhotoClick(int position);

        void onPhotoCheckChanged(int position, boolean isChecked);

    }
}
