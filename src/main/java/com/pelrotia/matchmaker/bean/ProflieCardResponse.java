/*
 * Data holder for a user's profile card: identity, verification flags, relationship flags (friend,
 * follow, room, shared seat), partner, family, guard list, light-gift data and medals. The nested
 * FamilyInfo turns its familyLeaderType code into a displayed title, and GuardList holds only a
 * uid and an avatar per guardian. Apart from getTitle, nothing here has behavior.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.activity.gift.NormalGiftBean;

import java.util.ArrayList;
import java.util.List;

public class ProflieCardResponse {

    public String uid;
    public String secretKey;
    public String name;
    public String sex;
    public String avatar;
    public String age;
    public int nameFlag; // 0未认证 1已认证
    public int realFlag;
    public int realPersonStatus;
    public int phoneFlag;
    public boolean friendFlag; // 是否为好友关系,true:是,false否
    public boolean followFlag; // 是否认证互相关注,true:是,false否
    public boolean roomFlag; // 是否有房间,true:是,false否
    public int guardStatus; // 是否显示守护   0：不显示   1：显示
    /**
     * 等级
     */
    public int makerLv;
    /**
     * vipFlag is a String while most other flags are ints or booleans, so compare it as text.
     */
    public String  vipFlag;
    public String province; //籍贯-省
    public String city;
    public String height; //身高

    public boolean seatFlag; // 是否有共同房间,true:是,false否

    public String loverUid;
    public String loverName;
    public String loverAvatar;
    public int allGiftNums;
    public FamilyInfo familyInfo; //家族

    public String iconBorder;
    public String iconBorderEtime;

    public String iconUrl;
    /**
     * 天使亮灯情况
     * 0-正在亮灯 1-暂无机会，过快或升级亮灯
     */
    public int angelLv;
    /**
     * 天使亮灯状态
     * 0-暂无亮灯状态 1-作为发灯人在亮灯(黄准) 2-作为点灯人在亮灯(全黄)  3-黄点 被点全黄 4-都全黄
     */
    public int angelType;

    /**
     * FamilyInfo and GuardList are inner, non-static classes, so creating one in code needs an
     * enclosing ProflieCardResponse instance.
     */
    public class FamilyInfo {
        public String familyId;
        public String familyLeaderType; //身份
        public String name;
        public String memberNum;
        public String declaration;
        public String avatar;

        public String getTitle() {
            // A switch on a String throws NullPointerException when familyLeaderType is null. The
            // values "1", "2" and "3" give the clan chief, deputy chief and elder titles. Any
            // other value, such as "4" or an empty string, falls to the member title.
            switch (familyLeaderType) {
                case "1":
                    return "族长";
                case "2":
                    return "副族长";
                case "3":
                    return "长老";
                default:
                    return "成员";
            }
        }
    }
    public String declaration; //宣言
    public String manageStatus; // 是否显示管理：1是，0否
    // 灯塔等级 0-无（隐藏）,1-初级,2-中级,3-高级
    public int makerFlag;

    public List<GuardList> guardList;

    public class GuardList {
        public String uid;
        public String avatar;
    }

    public int isNewUser;//1为新用户
    public int lightGiftNums; //本轮亮灯礼物数

    public ArrayList<NormalGiftBean> lightGiftInfos; // 多个礼物对象 类NormalGiftBean

    public List<RoomMessageEvent.MedalsBean> medals;

}
