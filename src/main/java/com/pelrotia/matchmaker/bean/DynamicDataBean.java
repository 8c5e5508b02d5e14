/*
 * Public remain and index ints with an ArrayList of FeedItemData entries.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.hongniang.bean.FeedItemData;

import java.util.ArrayList;

public class DynamicDataBean {

    public int remain;
    public int index;
    public ArrayList<FeedItemData> infos;

}
