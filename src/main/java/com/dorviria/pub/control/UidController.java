/*
 * Declares control of a remote video source: its long id, a path callback and a media stream wait
 * timeout.
 */
package com.dorviria.pub.control;

import com.dorviria.piplineext.remote.RemoteVideoSource;

public interface UidController extends BaseController {

    /** 设置Uid */
    void setUid(long channelId);

    /** 获取Uid */
    long getUid();

    /** 设置回调 */
    void setPathTarget(RemoteVideoSource.Callback callback);

    /** 设置媒体流等待时长 */
    void setTimeout(long timeout);

}
