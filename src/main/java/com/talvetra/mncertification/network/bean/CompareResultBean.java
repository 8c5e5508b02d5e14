package com.talvetra.mncertification.network.bean;

/**
 * Answer of a one-to-one face compare.
 */
public class CompareResultBean extends ResultBean<CompareResultBean.DataBean> {

    public static class DataBean extends ResultBean.Data {
        private float score;
        private float beautyScore;
        private int qualityCode;

        public float getScore() {
            return score;
        }

        public float getBeautyScore() {
            return beautyScore;
        }

        public int getQualityCode() {
            return qualityCode;
        }
    }
}
