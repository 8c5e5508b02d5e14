/*
 * Gives typed access to the video-play screen's views and its bindable VideoPlayModel, and creates
 * instances from R.layout.activity_video_play. The abstract class only holds the view references
 * handed to its constructor, and a subclass implements setVideoPlayModel. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with the same layout id. Each uses
 * DataBindingUtil's default component unless a component is passed in.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.activity.VideoPlayModel;

public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final PlayerView playerView;

    /**
     * Set only through the subclass's setVideoPlayModel, so getVideoPlayModel returns null until
     * then.
     */
    @Bindable
    protected VideoPlayModel videoPlayModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register. The view
     * arguments are stored exactly as passed, in the order the subclass maps them from the layout.
     */
    protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout containerLayout, ImageView ivClose, ImageView ivPlay, CircleImageView ivAvatar,
        ImageView ivMore, LinearLayout llUserInfo, RelativeLayout rlTitle, TextView tvName,
        TextView tvTitle, TextView tvDesc, TextView tvTime, TextView tvCount,
        PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.ivClose = ivClose;
        this.ivPlay = ivPlay;
        this.ivAvatar = ivAvatar;
        this.ivMore = ivMore;
        this.llUserInfo = llUserInfo;
        this.rlTitle = rlTitle;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
        this.tvCount = tvCount;
        this.playerView = playerView;
    }

    public abstract void setVideoPlayModel(@Nullable VideoPlayModel videoPlayModel);

    @Nullable
    public VideoPlayModel getVideoPlayModel() {
        return videoPlayModel;
    }

    /**
     * Inflates without a parent, so the returned root is not attached to any view group.
     */
    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater, attachToRoot only has an effect when root is not null.
     */
    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflation paths end here or in the overload below, each with the same layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_play, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_play, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_video_play instead of inflating a new hierarchy.
     */
    public static ActivityVideoPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view from activity_video_play, since the same layout id is passed to
        // bind.
        return (ActivityVideoPlayBinding)bind(component, view, R.layout.activity_video_play);
    }
}
