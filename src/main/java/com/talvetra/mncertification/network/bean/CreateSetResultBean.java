package com.talvetra.mncertification.network.bean;

/**
 * Answer of creating a face set: the id of the set.
 */
public class CreateSetResultBean extends ResultBean<CreateSetResultBean.DataBean> {

    public static class DataBean extends ResultBean.Data {
        private String setId;

        public String getSetId() {
            return setId;
        }
    }
}
