/*
 * Treats a row as sticky when its view tag is Boolean true, with no tag meaning not sticky, and
 * names view type 1 for pinned copies.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.view.View;

public class DefaultStickyHeaderCallback implements StickyHeaderCallback {
    @Override
    public boolean isStickyHeader(View itemView) {
        return null != itemView.getTag()? (boolean)itemView.getTag() : false;
    }

    @Override
    public int getHeaderType() {
        return 1;
    }
}
