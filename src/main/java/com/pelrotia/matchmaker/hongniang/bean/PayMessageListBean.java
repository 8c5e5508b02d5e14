/*
 * Wraps a list of paid-message reward entries under msgExtReward. Each entry is Serializable and
 * holds a message id, a base income, expiry times and rewards for one-minute and one-hour windows,
 * and first-message extras.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayMessageListBean {

    public ArrayList<PayMessageBean> msgExtReward;

    public static class PayMessageBean implements Serializable {

        public String msgId;
        public double baseIncome; // 信息收益价值
        public long oneMinExpMill; // 1min过期时间
        public double oneMinReward; // 1min可领取水晶
        public long oneHourExpMill; // 1hour过期时间
        public double oneHourReward; // 1hour可领取水晶
        public double fristPayMessageReward; // 首锁信息额外水晶
        public long fristPayMessageEndTime; // 首锁信息最后期限

        /**
         * Both first-message markers start at false and 0 until they are set.
         */
        public boolean isFristPayMessage = false; // 是否是首锁信息

        public int fristGuideTime = 0; // 首锁引导次数 0 没完成 1 已完成
    }
}
