package com.talvetra.mncertification.network.bean;

/**
 * Answer of the face service: a server code (10000 is success), a message and the data, whose ec
 * is the business code (0 is success).
 */
public class ResultBean<D extends ResultBean.Data> {

    /** Business part of an answer. */
    public static class Data {
        private int ec;
        private String em;

        public int getEc() {
            return ec;
        }

        public String getEm() {
            return em;
        }
    }

    private int code;
    private String message;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public D getData() {
        return data;
    }
}
