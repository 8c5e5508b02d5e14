/*
 * Adds business, app, user and signature fields to the live-room parameter class, and toString
 * prints them with the inherited room fields.
 */
package com.tencent.adapter;

import com.tencent.iliveroom.TXILiveRoomDefine;

public class OneSecAdapterParams extends TXILiveRoomDefine.TXILiveRoomParams {
    // 业务Id
    public int bizId;

    // SDK 应用ID
    public long sdkAppId;

    // 应用ID
    public int appId;

    // 用户ID
    public long userId;

    // 用户签名
    public String userSig;

    @Override
    public String toString() {
        // userSig is the only field declared here that is left out of this string.
        return "OneSecAdapterParams{" +
                "appId=" + appId +
                ", sdkAppId=" + sdkAppId +
                ", bizId=" + bizId +
                ", userId=" + userId +
                ", roomName='" + roomName + '\'' +
                ", privateMap=" + privateMap +
                ", roomScenario=" + roomScenario +
                ", roomRole=" + roomRole +
                '}';
    }
}
