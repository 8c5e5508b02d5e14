/*
 * Serializable description of one family with its members, golden task info and ranking extras. It
 * is built as a tree of nested Serializable classes, so the whole object graph can be serialized
 * together.
 */
package com.pelrotia.matchmaker.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyReponse implements Serializable {


    /**
     * Gson reads the JSON key notify into alertNotify, so renaming this field does not change the
     * key it binds to.
     */
    @SerializedName("notify")
    public int alertNotify;//弹框
    public int type;
    public String familyId;
    public String name;
    public String avatar;
    public int maleCount;
    public int femaleCount;

    public String familyMaxCount;
    public int count;
    public String declaration;
    public int guestOpen;// 1 开启连麦功能 0 关闭
    public String setGoto;//跳转路由
    public int sexRatio;//性别比例
    public int status;
    public GoldenInfo goldenInfo;

    public Ext ext;

    /**
     * Every nested class also implements Serializable; without that, serializing a FamilyReponse
     * with a non-null member list would throw NotSerializableException.
     */
    public ArrayList<GroupMember> familyMember;


    public static class GroupMember implements Serializable {
        public String roomId;
        public String roomMode;
        public String uid;
        public String userName; //name
        public String avatar;
        public int age;
        public int sex;
        public String address;
        public String height;
        public int type; //1房间  2 身份认证
        public int status;
    }

    public static class GoldenInfo implements Serializable {
        public ArrayList<TaskList> taskList;
        public String totalHeart; //心能值
        public String myRatio; //比例
    }

    public static class TaskList implements Serializable {
        public String text; //名字
        public int addRatio; //加百分之几
        public int addActive;//加点什么值
        public int status;//状态 0 未完成 1完成
        public String type;//任务类型(区分用)
    }

    public static class Ext implements Serializable {
        public Week week;
        public Day day;
        /**
         * total reuses the Week type, so it carries the same needCost and rank strings as week.
         */
        public Week total;
    }

    public static class Day implements Serializable {
        public String uid;
        public String name;
        public String avatar;
        public long cost;//消费
        public int sex;//性别
    }

    public static class Week implements Serializable {
        public String needCost;
        public String rank;
    }
}
