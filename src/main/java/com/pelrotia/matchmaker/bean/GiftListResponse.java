/*
 * Holds a balance, a list of gift tabs and a custom gift group, and offers a lookup for the
 * package tab.
 */
package com.pelrotia.matchmaker.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * < 礼物列表>
 */
public class GiftListResponse {
    public String balance;//余额
    public int cache_ttl;//缓存时间
    public ArrayList<GiftListItem> gift_list;
    public GiftCus list;

    public class GiftListItem {
        public String tab_name;//房间类型名字
        public int tab_id;//房间类型
        public int version;//版本
        public ArrayList<GiftItemBean> list;
        public boolean isSelected;
        public int is_package;//是不是背包
    }

    /**
     * Returns the first tab whose is_package equals 1, or null when none matches; gift_list must
     * be set before calling, since the loop iterates it directly.
     */
    public GiftListItem getPackage() {
        for (GiftListItem giftListItem : gift_list) {
            if (giftListItem.is_package == 1) {
                return giftListItem;
            }
        }
        return null;
    }

    public class GiftCus {
        public ArrayList<GiftItemBean> custom;
        @SerializedName("package")
        public ArrayList<GiftItemBean> official_package;
        public int official_package_num;
    }

}
