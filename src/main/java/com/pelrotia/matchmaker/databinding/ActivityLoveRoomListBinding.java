/*
 * Abstract data-binding holder for the activity_love_room_list layout. It exposes the top bar, the
 * tool bar and the list as final fields, and holds a back-press listener variable that a concrete
 * subclass applies. The static inflate overloads all end in inflateInternal with this layout id,
 * while the bind overloads wrap a view that is already inflated. Overloads without a component
 * pass DataBindingUtil's default one. The listener can be read back through getListener, but only
 * the subclass's setListener stores it and schedules a rebind.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomListActivity;

public abstract class ActivityLoveRoomListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout rlToolLayout;

    @NonNull
    public final RecyclerView rvLoveRoomList;

    @Bindable
    protected LoveRoomListActivity.BackPressListener mListener;

    /**
     * Receives views the subclass has already located in the inflated hierarchy. _localFieldCount
     * is the number of observable fields the binding tracks.
     */
    protected ActivityLoveRoomListBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlTop, RelativeLayout rlToolLayout, RecyclerView rvLoveRoomList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTop = rlTop;
        this.rlToolLayout = rlToolLayout;
        this.rvLoveRoomList = rvLoveRoomList;
    }

    @NonNull
    public static ActivityLoveRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoveRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoveRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent is used only to build layout params. With true the
        // inflated layout is also added to root.
        return ViewDataBinding.<ActivityLoveRoomListBinding>inflateInternal(inflater, R.layout.activity_love_room_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityLoveRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoveRoomListBinding>inflateInternal(inflater, R.layout.activity_love_room_list, null, false, component);
    }

    public static ActivityLoveRoomListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoveRoomListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating a new one. The layout id tells the binding
        // library which concrete binding to build for it.
        return (ActivityLoveRoomListBinding)bind(component, view, R.layout.activity_love_room_list);
    }

    @Nullable
    public LoveRoomListActivity.BackPressListener getListener() {
        return mListener;
    }

    /**
     * Abstract so the concrete binding can store the listener, mark it dirty and request a rebind.
     */
    public abstract void setListener(@Nullable LoveRoomListActivity.BackPressListener listener);

}
