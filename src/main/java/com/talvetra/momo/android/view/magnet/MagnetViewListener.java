/*
 * Callbacks for a tap on the floating view and for opening a channel.
 */
package com.talvetra.momo.android.view.magnet;

public interface MagnetViewListener {
    public void onMagnetClick(MagnetView view);

    /*
     * 跳转频道
     */
    public void onChannelClick(String deepLink, String logId);
}
