/*
 * Aggregates one user's data into a single Serializable object: account, approval, base info,
 * match qualification, profile, tags, call info, favourite plan, gifts, profile items, video,
 * medals and photos. Serializing a User writes every non-null field, so each referenced type, such
 * as NormalGiftBean, Medal or PersonPhotoBean, must itself be Serializable. If one is not, writing
 * fails with NotSerializableException.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.hongniang.activity.gift.NormalGiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 总体类
 */
public class User implements Serializable {
    public UserAccount userAccount;   // 账户信息，包括分组
    public UserApproveInfo userApproveInfo;
    public UserBaseInfo userBaseInfo;
    public UserMatchQualification userMatchQualification;
    public UserProfile userProfile;
    public Tags tags;
    public String partnerManageTip;  //月亮管理规则描述
    public String partnerManageGoto; //月亮管理跳转地址
    public int partnerManageStatus;
    public CallInfo callInfo;
    public String remark;//备注
    public FavouritePlan favouritePlan; //最爱
    public ArrayList<NormalGiftBean> lightGiftInfos;
    /**
     * lightGiftNums and allGiftNums are stored ints, not computed from lightGiftInfos, so they can
     * disagree with that list's size.
     */
    public int lightGiftNums;
    public int allGiftNums;
    public ArrayList<ProfileInfoBean> baseInfoItemList;
    public String codeGotoStr;//三周年邀请码专题跳转链接
    public PersonVideo videoDesc;//个人成片
    public String wx_name;//微信实名名字
    /**
     * Uses 0 for male and 1 for female, unlike UserProfile.sex, which holds the strings male and
     * female.
     */
    public int wx_sex;//微信实名性别  0：男  1：女
    public GotoUrl gotoUrl;
    public int annualCode;
    public int guardStatus;
    public int isNewUser;
    public List<Medal> medals;
    public String mobile;
    public List<PersonPhotoBean> photoList;
    public int selfVideoDescSwitch;

    /**
     * Each entry holds a picture URL, a name and a value as three independent strings.
     */
    public static class ProfileInfoBean implements Serializable { //个人详页中间展示白色背景部分
        public String itemPic; //图片url
        public String itemName;//name
        public String itemValue;//value
    }

    /**
     * CallInfo and the later nested classes are Serializable, like ProfileInfoBean.
     * A User with them set can be serialized.
     */
    public static class CallInfo implements Serializable {

    }

    public static class FavouritePlan implements Serializable {
        public String levelIcon;//最佳计划专属图标
        public String levelName;//最佳计划提示语
        public String gotoUrl;//最爱跳转链接
    }

    public static class PersonVideo implements Serializable {
        public List<String> videoList;
        public String top;//视频认证的入口
    }

    public static class GotoUrl implements Serializable {
        public String medal;
    }
}
