/*
 * Models an upload reply with a guid, a url and a result nested as Result, then Data, then Info.
 * The duration is read as result.data.info.duration, and any level along that path may be null.
 * toString prints guid and result but not url, and result prints in Object's default form because
 * Result has no toString.
 */
package com.pelrotia.matchmaker.bean;

public class UpLoadImg {

    /**
     * guid : 5e6d5e2106bc4d07baf6c7b6e85a6c8c.mp4
     * result : {"message":"successful","data":{"info":{"duration":1}}}
     */

    public String guid;
    public Result result;
    public String url;

    @Override
    public String toString() {
        return "UpLoadImg{" +
                "guid='" + guid + '\'' +
                ", result=" + result +
                '}';
    }

    public static class Result {
        /**
         * message : successful
         * data : {"info":{"duration":1}}
         */

        public String message;
        public Data data;
    }

    public static class Data {
        /**
         * info : {"duration":1}
         */

        public Info info;
    }

    public static class Info {
        /**
         * duration : 1
         */

        public double duration;
    }
}
