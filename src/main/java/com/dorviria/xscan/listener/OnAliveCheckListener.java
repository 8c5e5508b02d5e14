/*
 * Callback interface notified when a liveness check succeeds; it carries no data.
 */
package com.dorviria.xscan.listener;

import androidx.annotation.Keep;

@Keep
public interface OnAliveCheckListener {
    /**
     * 活体检测成功
     */
    void onAliveCheckSuccessed();
}
