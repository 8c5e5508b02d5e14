package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pelrotia.matchmaker.R;

/**
 * Load-more footer of the home lists: loading, failed (tap to retry) and "no more" states.
 */
public class RecommendLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_recommend_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
