/*
 * Reward page data: an index, a remain count, a list of RewardItemData entries and tasks as
 * string-to-string maps.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardDataBean {

    public int index;
    public int remain;
    public ArrayList<RewardItemData> infos;
    public ArrayList<HashMap<String, String>> task;

}
