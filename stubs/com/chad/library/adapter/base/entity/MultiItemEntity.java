// Stand-in for the BaseRecyclerViewAdapterHelper 2.x multi-type item (not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
