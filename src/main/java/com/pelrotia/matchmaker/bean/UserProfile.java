/*
 * Holds a user's profile: name, sex, age, location, avatars, voice card with its review state, and
 * personal details. Height, weight and age are ints, while salary and distance stay strings. Every
 * new instance starts with action set to "updateUserBaseProfile" and keeps that value unless a
 * caller reassigns it.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public String userName;
    public String sex;  // male-男  female-女
    public String birthday;
    public int age;
    public int cityId;
    public String distance;
    public String provinceName;
    public String cityName;
    public String lastOnlineTime;
    public String iconUrl;
    public String iconBorder;//新增头像挂件
    public String avatar;
    public String avatarPassStatus;
    public String voice;
    public String profession;
    public String salary;
    public String homePlace;
    public int height;
    public int onlineStatus;
    public String matchDeclaration;   // "匹配情况"
    public int makerLv;//等级
    public int isMatchMaker;//认证
    public int marriageStatus;//婚姻状况
    public int weight;//体重
    public int housingStatus;//房屋状况
    public int voiceStatus;//声卡是否通过审核 1:审核通过 2:审核驳回 3:等待审核
    public int voiceLength;//声卡长度
    public int noPassVoiceLength;//审核驳回声卡长度
    public String noPassVoice;//审核驳回声卡地址
    public String noPassAvatarUrl;//审核驳回头像地址
    public String passAvatarUrl;
    public String action = "updateUserBaseProfile";
    public String avatarUrl;
    //匹配引导词
    public int approveEnum;
    public String approveShow;
    public String workPlace;
}
