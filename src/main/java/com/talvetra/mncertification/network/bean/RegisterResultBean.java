package com.talvetra.mncertification.network.bean;

/**
 * Answer of a face registration: the id of the registered person.
 */
public class RegisterResultBean extends ResultBean<RegisterResultBean.DataBean> {

    public static class DataBean extends ResultBean.Data {
        private String personId;

        public String getPersonId() {
            return personId;
        }
    }
}
