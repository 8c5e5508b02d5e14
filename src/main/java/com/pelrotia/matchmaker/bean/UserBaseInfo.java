package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base profile state. Most of the int flags use 1 for true.
 */
public class UserBaseInfo implements Serializable {
    public int follow;  //是否关注   $(未使用) 0:未关注便是普通用户,1:关注便是好朋友   （取1）
    public int followNew;
    public String guildUrl;
    public String guildId;
    /**
     * guildOwner and hasGuild are int flags. Their values are not documented here.
     */
    public int guildOwner;
    public int hasGuild;
    public String makerUrl;//知识库入口
    public String roomId;
    public String seatTime;

    public int perfectProfile;//是否完善基础资料
    public int fillProfileEver;//是否完善过全部基础资料
    public int nameApproveEver;////改过实名
    public int realApproveEver;//过真实照片
    public int upAvatarEver;//上传过高清照片
    public int perfectMatch;//是否完善择偶条件
    public int perfectApprove;//认证资料全部认证
    public int customerServiceStatus;//用户是否能走客服端的指南
    public int intimacyLv;//亲密度等级
    /**
     * Lover is Serializable, so a non-null lover is serialized with this object.
     */
    public Lover lover; //情侣


    public String mode;//”【oneself】【acquaintances】【lover】【attention】” 是否专注 是否相识、是否恋爱关系 是否关注 亲情圈用 只需要显示关注即可
    /**
     * The list is positional, as in the example, so keep the index order when reading it.
     */
    public ArrayList<String> baseInfo;// ["true","","0","0"] 家庭住址、工 作信息、娱乐信息
    public Guarder guarder;
    public ArrayList<TopGuarders> topGuarders;
    public FamilyItem familyInfo;
    public ArrayList<GroupReponse> groupInfos;  //加入的群组列表
    public String sign;
    public String unlockFunc;

    public static class Lover implements Serializable {
        public String loverUid;//情侣
        public String loverName;
        public String loverAvatar;
        public String loverTime;//情侣相识时间
        /**
         * Example: -3600 means the pair can unbind in one hour, and 0 means it can unbind now.
         */
        public int unbindTime;//秒 ， 0 表示 现在可以解除 小于零 表示距离可以解除 还有多少秒
    }

    public static class TopGuarders implements Serializable{
        public String uid;
        public String name;
        public String avatar;
        public String sex;

    }

    public static class Guarder implements Serializable{
        public String name;
        public String avatar;
        public String uid;
        public String sex;
        /**
         * needCost is a token count kept as a string.
         */
        public String needCost;//是否是守护者 ， 守护要花费的代币数

    }

}
