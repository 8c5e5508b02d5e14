/*
 * Serializable bundle of a user's intimacy, online-time, voice-room, newcomer-tip, border, avatar
 * and medal data; serializing a non-empty medals list succeeds only if Medal is Serializable as
 * well.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.List;

public class IntimacyAndOnlineBean implements Serializable {
    //  亲密度
    public String intimacyIcon;

    //  在线时长
    public String onlineTime;

    // 语音房id
    public String roomid;

    // 语音房标题
    public String remark;

    // vip房标识
    public String sessionId;

    // 新人tips背景图
    public String newUserGuideBackImg;
    // 头像边框
    public String iconBorder;
    // 用户是否是特殊用户
    public int isNewUser;
    // 贝比tips截止时间，如果已过期，就不显示了
    public long newUserGuideEndTime;
    //贝比房间模式 "0"/"1"
    public String roomMode;
    //详情用户头像
    public String iconUrl;
    //徽章
    public List<Medal> medals;


}
