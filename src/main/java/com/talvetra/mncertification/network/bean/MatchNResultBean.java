package com.talvetra.mncertification.network.bean;

import java.util.List;

/**
 * Answer of a one-to-many face search: the best matching persons.
 */
public class MatchNResultBean extends ResultBean<MatchNResultBean.DataBean> {

    public static class DataBean extends ResultBean.Data {
        private int qualityCode;
        private List<ResultsBean> results;

        public int getQualityCode() {
            return qualityCode;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String personId;
            private float score;

            public String getPersonId() {
                return personId;
            }

            public float getScore() {
                return score;
            }
        }
    }
}
