package com.talvetra.mncertification.network.bean;

import java.util.List;

/**
 * Answer of an image upload: the server ids of the uploaded images, in upload order.
 */
public class UploadResultBean extends ResultBean<UploadResultBean.DataBean> {

    public static class DataBean extends ResultBean.Data {
        private List<String> guids;

        public List<String> getGuids() {
            return guids;
        }
    }
}
