/*
 * Holds relay settings parsed by Gson: three timing values, a list of named levels with scores,
 * and a list of panel entries. The Java field names differ from the JSON keys; for example,
 * countDownTime is read from display_time and disappearTime from ttl.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelayInfo {

    @Expose
    @SerializedName("display_time")
    public int countDownTime;

    @Expose
    @SerializedName("ttl")
    public int disappearTime;

    @Expose
    @SerializedName("panelCountDown")
    public int comboCountDown;

    @Expose
    @SerializedName("levels")
    public List<LevelsBean> relayLevels;

    @Expose
    @SerializedName("panel")
    public List<PanelBean> relayPanel;

    @Expose
    @SerializedName("desc")
    public String desc;

    /**
     * One named level and the score that belongs to it.
     */
    public static class LevelsBean {

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("score")
        public int score;

    }

    /**
     * One panel entry keyed by level, with its title, description, count and price.
     */
    public static class PanelBean {

        @Expose
        @SerializedName("level")
        public int level;

        @Expose
        @SerializedName("desc")
        public String desc;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("count")
        public int count;

        @Expose
        @SerializedName("price")
        public int price;

    }
}
