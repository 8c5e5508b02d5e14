/*
 * Receives size changes and StreamStats; onStats has an empty default, so overriding it is
 * optional.
 */
package com.dorviria.piplineext;

public interface StatsListener {
    void onSizeChanged(FrameSize size);

    void onStatsUpdated(StreamStats stats);

    default void onStats(com.dorviria.piplineext.TrafficStats stats) {
    }
}
