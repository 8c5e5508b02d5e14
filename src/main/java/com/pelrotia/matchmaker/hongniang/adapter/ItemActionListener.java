/*
 * Callback contract for list rows. Most methods report an event with the row's list position, and
 * some also pass the view that was touched. The refresh callback carries no position, and the tag
 * callback carries a tag string instead. Only onAudioClick has a default empty body, so
 * implementers must supply every other method.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;

public interface ItemActionListener {

    /**
     * 当某一项被点击
     * 
     * @param position
     *            这个被点击的项在列表中的位置
     */
    public void onItemClick2(View v, final int position);

    /**
     * 当某一项被长按
     * 
     * @param position
     *            这个被长按的项在列表中的位置
     */
    public void onItemLongClick(View v, final int position);

    /**
     * 点赞
     */
    public void onItemSelected(final int position);

    /**
     * 已关注
     */
    public void onItemFollow(final int position);

    /**
     * 已删除
     */
    public void onItemDeleted(final int position);

    /**
     * 刷新
     */
    public void onRefresh2();

    /**
     * 标签被点击
     * 
     * @param tag
     */
    public void onItemTagSelected(final String tag);

    /**
     * 被移除时
     */
    public void onItemRemoved(int position);
    
    /**
     * 点击头像
     */
    public void onItemAvatarClick(final View v, final int position);

    /**
     * 点击更多
     */
    public void onItemMoreClick(final View v, final int position);

    /**
     * 点击语音消息（开始播放后通知）
     */
    default void onAudioClick(final int position) {
    }
    
}
