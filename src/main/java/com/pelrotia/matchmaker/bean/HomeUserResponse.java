/*
 * One page of users with age and province filters, paging fields and a list of UserResponse rows.
 * Each row carries profile, approval, online and room fields. Each row also implements
 * MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter can choose its layout
 * from getItemType.
 */
package com.pelrotia.matchmaker.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeUserResponse {
    public int maxAge;
    public int minAge;
    public int provinceId;
    public int remain;
    public int index;
    public ArrayList<UserResponse> infos;


    public static class UserResponse implements MultiItemEntity {
        public String declaration;

        public String address;
        public int decFlag;
        public String distance;
        public String height;
        public int faceLv;
        public String icon;
        public String cid;
        public String uid;
        public String age;
        public String onlineTime;
        public String voice;
        public int userSex;
        public String userName;
        public String profession;
        public String logInfo;
        public String onlineText;
        public String roomName;
        public String roomid;
        public String roomMode;
        public int voiceLen;
        public int type;
        /**
         * The row's provinceId is a String while the outer provinceId is an int, so comparing the
         * two needs a conversion.
         */
        public String provinceId;
        public int phoneApprove;//手机 1":"已认证
        public int videoApprove;//视频 1":"已认证
        public int realApprove; //实名(身份证)  1":"已认证
        public int makerApprove; //1":"已认证
        public boolean follow; //是否关注0|1
        public boolean onMic;//是否在约状态 0 | 1 | 2'
        public String firstMsg;//第一句话
        public int isNewUser;//是否是新用户，0否，1是',
        public List<String> styleNew;
        public boolean fixRecommend = false;// 是否为数据库推荐数据

        public int realPersonStatus;  //0 未载入|1 认证中 |2 已认证|  3 未通过

        public String online;
        public String approveEnum;
        public boolean showTab;
        public int isPlay;  //用户是否已打开 音乐播放状态开关
        public String iconUrl;//开发版url

        /**
         * Layout type handed to the adapter. It stays 0 until setItemType is called, so every row
         * left unassigned shares layout type 0.
         */
        private int itemType;


        @Override
        public int getItemType () {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
