package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.activity.gift.NormalGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Display model; several flags are strings rather than ints, so compare them as text.
 */
public class FamliyCard {

    public String uid;
    public String name;
    public String avatar;
    public String sex;
    public String age;
    public String height;
    public String city;
    public String province;
    public String declaration;

    public int realFlag;//认证flag的枚举
    public String makerFlag;
    public int makerLv;
    /**
     * Distinct from followFlag; status carries the combined paid or follow state.
     */
    public int status; // 状态 展示用的   0:需要 (显示蓝色关注按钮) 1已付费，2关注，3,相互关注
    public int remoteType;// 远程协助 展示用的 远程协助类型 0:不展示 1：文字协助 2：免费远程协助 3：付费远程协助
    public int remoteStatus; // 远程 展示用 远程协助状态    0：否 1：是
    public int realPersonStatus;// 展示用 真人认证 三种状态 1:已上传照片但未审核 5:未上传照片 4:已上传照片,已经审核通过,或者已经上传视频 3:已经审核未通过
    public boolean followFlag;// 关注 展示用
    public int type;
    public int guardStatus;

    public int angelType;
    public int angelLv;
    public List<RoomMessageEvent.MedalsBean> medals;
    public String iconBorder;
    public String iconBorderEtime;
    public String iconUrl;
    public String phoneFlag;//手机绑定认证 展示用 0:无绑定，1:手机绑定，2:邮箱绑定
    public String friendFlag;

    //打call 礼物     展示用
    public int allGiftNums;
    public int lightGiftNums;
    public ArrayList<NormalGiftBean> lightGiftInfos;
}
