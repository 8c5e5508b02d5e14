/*
 * Describes a first-recharge offer: an outer object with a reward index and status, a Config with
 * prices and an ornament list, and per-ornament ExtFirst values. Config, Ornaments and ExtFirst
 * are inner rather than static classes, so each instance keeps a reference to an enclosing
 * instance.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class FirstH5Recharge {

    public Config config;
    public int rewardIndex; //-1 服务器没返回，直接用默认值; 例如当rewardIndex是3时，那就是第3个物件不显示免费领取，其他两个物品都显示免费领取。 坑位：0,1,2，
    public boolean rewardStatus;

    /**
     * Prints config through Config.toString, which in turn prints the ornament list through
     * Ornaments.toString.
     */
    @Override
    public String toString() {
        return "FirstH5Recharge{" +
                "config=" + config +
                ", rewardStatus=" + rewardStatus +
                '}';
    }

    public class Config {

        public String id;
        public double salePrice;
        public double totalPrice;
        public boolean offSale;
        public ArrayList<Ornaments> ornaments;

        @Override
        public String toString() {
            return "FirstH5Recharge{" +
                    "id='" + id + '\'' +
                    ", salePrice=" + salePrice +
                    ", totalPrice=" + totalPrice +
                    ", offSale=" + offSale +
                    ", ornaments=" + ornaments +
                    '}';
        }

        /**
         * Each Ornaments prints its ext through ExtFirst.toString, which shows the three int
         * values.
         */
        public class Ornaments {

            public int type;
            public int id;
            public String name;
            public String url;
            public boolean product;
            public ExtFirst ext;

            @Override
            public String toString() {
                return "Ornaments{" +
                        "type=" + type +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", url='" + url + '\'' +
                        ", product=" + product +
                        ", ext=" + ext +
                        '}';
            }
        }

        /**
         * ExtFirst holds three ints, each 0 until assigned.
         */
        public class ExtFirst {

            public int chargeLove;
            public int rewardLove;
            public int expireTimes;

            @Override
            public String toString() {
                return "ExtFirst{" +
                        "chargeLove=" + chargeLove +
                        ", rewardLove=" + rewardLove +
                        ", expireTimes=" + expireTimes +
                        '}';
            }
        }
    }
}
