package com.pelrotia.matchmaker.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pelrotia.matchmaker.R;

/**
 * Load-more footer of the room lists: loading, failed (tap to retry) and "no more" states.
 */
public class RoomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_room_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.room_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.room_load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.room_load_more_end_view;
    }
}
