/*
 * Shows the album folders in a RecyclerView, one row per Directory with its cover image, name and
 * photo count. The list is held by reference and swapped through setDirectories, which does not
 * notify the adapter, so the caller refreshes it after a swap. Row taps reach the listener as
 * adapter positions, which the caller maps back to a folder with getDirectory.
 */
package com.talvetra.basechat.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrotia.matchmaker.basechat.R;

import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder> {

    private final LayoutInflater inflater;
    private List<Directory> directories;
    private OnDirectoryClickListener listener;
    private Activity activity;

    public DirectoryAdapter(Activity activity, List<Directory> directories) {
        this.directories = directories;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    public Directory getDirectory(int position) {
        // Returns null when no list is set or the position is at or past the end, so binding skips
        // such a row instead of throwing.
        return directories != null && position < directories.size() ? directories.get(position) : null;
    }

    @Override
    public void onBindViewHolder(DirectoryViewHolder holder, int position) {
        Directory directory = getDirectory(position);
        if (directory != null) {
            // Glide is only started while the activity is alive, since a load bound to a destroyed
            // activity makes Glide throw.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Glide.with(activity).load(directory.getCoverPath()).into(holder.cover);
            }
            holder.name.setText(directory.getName());
            // Concatenating with an empty string makes the count a CharSequence, so setText does
            // not take it as a string resource id.
            holder.count.setText("" + directory.getPhotos().size());
        }
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.higame_layout_directory_item, parent, false);
        return new DirectoryViewHolder(view);
    }

    public void setDirectories(List<Directory> directories) {
        this.directories = directories;
    }

    public void setOnDirectoryClickListener(OnDirectoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return directories == null ? 0 : directories.size();
    }

    public class DirectoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView cover;
        public TextView name;
        public TextView count;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.num);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While a layout change is pending this can be NO_POSITION (-1), and it is passed to
            // the listener unchanged.
            int pos = getAdapterPosition();
            if (null != listener) {
                listener.onItemClick(pos);
            }
        }
    }

    public interface OnDirectoryClickListener {
        void onItemClick(int position);
    }
}
