/*
 * Describes one gift with its text, pricing and type codes, and three inner objects for label,
 * package and banner data. Gson maps three of its fields to JSON keys that differ from the field
 * names.
 */
package com.pelrotia.matchmaker.bean;

import com.google.gson.annotations.SerializedName;

/**
 * < 礼物bean>
 */
public class GiftItemBean {

    public String name;
    public String img;//礼物icon图片地址
    public String image;//大礼物动画icon图片地址
    public String id;   //礼物id
    public String desc;
    public String present;
    public String price;
    public String pricelabel;
    public int type; // 1 = 普通礼物  2 = 大礼物  3 = 下单礼物  4 = 动画礼物
    public int level;
    public int is_package;//是不是背包礼物（进出房间背包不展示）
    public int not_sale;//是不是port礼物 1 不在房间显示（port 管理员可以使用赠送）
    /**
     * The JSON key goto is a Java reserved word, so it is bound to gotoAction here.
     */
    @SerializedName("goto")
    public String gotoAction;//点击跳转
    public Label label;//标签
    public String pid;//包裹id
    public String bid;//盲盒id
    public String extra;//百分百赠送附加
    @SerializedName("spec_type")
    public int special_type;//是不是特殊类型   2 工会礼物 需要后台弹框
    /**
     * package is also a reserved word, hence the mapping to this field; the field has the same
     * name as its inner class packageItem.
     */
    @SerializedName("package")
    public packageItem packageItem;
    public BannerInfo banner;

    /**
     * isSelected is public and also has accessors, so it can be changed either way.
     */
    public boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public class BannerInfo {
        public String image;
        public String gotoStr;

    }

    public class packageItem {
        public String label;
        public String expire;
        public int remain;
    }

    public class Label {
        public String text;
        public String color;
    }

    /**
     * Leaves out image, gotoAction, label, pid, bid, extra, packageItem, banner and isSelected.
     */
    @Override
    public String toString() {
        return "GiftItemBean{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", id='" + id + '\'' +
                ", desc='" + desc + '\'' +
                ", present='" + present + '\'' +
                ", price=" + price +
                ", pricelabel='" + pricelabel + '\'' +
                ", type=" + type +
                ", level=" + level +
                ", is_package=" + is_package +
                ", not_sale=" + not_sale +
                ", special_type=" + special_type +
                '}';
    }
}
