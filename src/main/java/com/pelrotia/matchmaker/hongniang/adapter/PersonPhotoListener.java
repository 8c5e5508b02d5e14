/*
 * Callbacks for a photo list that report a click, a set-as-cover request, a delete request and a
 * removal, each with the item's position; the click also passes the view holder.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.PersonPhotoBean;

public interface PersonPhotoListener {

    /**
     * 被点击
     */
    public void onPhotoClick(RecyclerView.ViewHolder viewHolder, PersonPhotoBean bean, int position);

    /**
     * 设置为背景
     */
    public void onPhotoSetCover(PersonPhotoBean bean, int position);

    /**
     * 删除
     */
    public void onPhotoDelete(PersonPhotoBean bean, int position);

    /**
     * 被移除时
     */
    public void onPhotoRemoved(int position);

}
