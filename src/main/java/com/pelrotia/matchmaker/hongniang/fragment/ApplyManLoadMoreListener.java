/*
 * Feeds the list adapter's load-more request back into ApplyManFragment, which loads further queue
 * members starting from the index held in the captured response.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.bean.GuardListResponse;

class ApplyManLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ApplyManFragment applyManFragment;
    final GuardListResponse response;

    ApplyManLoadMoreListener(ApplyManFragment fragment, GuardListResponse guardListResponse) {
        this.applyManFragment = fragment;
        this.response = guardListResponse;
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is read from the response at each request, not copied at construction.
        this.applyManFragment.loadQueueMembers(this.response.index);
    }
}
