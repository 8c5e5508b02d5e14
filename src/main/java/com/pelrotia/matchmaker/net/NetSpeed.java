/*
 * Estimates download speed by sampling the device-wide received-byte counter and comparing it with
 * the previous sample kept in this instance, so the same instance has to be reused across calls.
 */
package com.pelrotia.matchmaker.net;

import android.net.TrafficStats;

import com.galravan.mdlog.MDLog;

public class NetSpeed {
    private static final String TAG = NetSpeed.class.getSimpleName();

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;


    public String getNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        MDLog.i(TAG, "nowTotalRxBytes  = " + nowTotalRxBytes);

        long nowTimeStamp = System.currentTimeMillis();
        // KB received since the last call, scaled from milliseconds to seconds; for example, 2048
        // KB over 2000 ms gives 2048*1000/2000 = 1024, returned as "1024 kb/s".
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return String.valueOf(speed) + " kb/s";
    }

  /**
   * Returns the total received bytes in whole KB (integer division by 1024), or 0 when
   * TrafficStats reports the counter as unsupported.
   */
  public long getTotalRxBytes() {
      return TrafficStats.getTotalRxBytes()==TrafficStats.UNSUPPORTED?0:(TrafficStats.getTotalRxBytes()/1024);
  }
}
