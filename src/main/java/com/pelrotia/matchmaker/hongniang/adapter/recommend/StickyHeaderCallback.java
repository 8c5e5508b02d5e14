/*
 * Lets the sticky decoration ask whether a row is a header and which view type to create for its
 * pinned copy.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.view.View;

public interface StickyHeaderCallback {
    boolean isStickyHeader(View itemView);

    int getHeaderType();
}
