/*
 * Adapts the generic ItemActionListener callbacks to named chat-row hooks, so a subclass overrides
 * only the hooks it needs. Each routed interface method passes its arguments unchanged to one
 * hook. Every hook, and each interface method without a hook, does nothing by default.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;

public class EmptyAdapterListener implements ItemActionListener {
    @Override
    public void onItemSelected(int position) {
        // The position passes through unchanged, so the hook sees the same index the caller
        // reported.
        onImageClick(position);
    }

    @Override
    public void onItemClick2(View view, int position) {
        // chat rows: content taps (red packet, card); picture -> onItemSelected, gift -> onItemFollow,
        // retry -> onItemAvatarClick, avatar -> onItemMoreClick, welcome link -> onItemDeleted
        onRedPacketClick(view, position);
    }

    @Override
    public void onItemDeleted(int position) {
        onWelcomeClick(position);
    }

    /**
     * Removal, long press, refresh and tag selection have no hook here and are ignored.
     */
    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemFollow(int position) {
        onAtClick(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onItemTagSelected(String tag) {

    }

    @Override
    public void onItemAvatarClick(View view, int position) {
        onResendClick(view, position);
    }

    @Override
    public void onItemMoreClick(View view, int position) {
        onAvatarClick(view, position);
    }

    // chat message rows (family chat)

    public void onRedPacketClick(View view, int position) {
    }

    public void onAudioClick(int position) {
    }

    /**
     * The hooks are empty, so a tap whose hook is not overridden is dropped without effect.
     */
    public void onResendClick(View view, int position) {
    }

    public void onImageClick(int position) {
    }

    public void onAtClick(int position) {
    }

    public void onWelcomeClick(int position) {
    }

    public void onAvatarClick(View view, int position) {
    }

    public void onLoadMore() {
    }
}
