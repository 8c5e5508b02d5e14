package com.pelrotia.matchmaker.bean;

public class LocationResponse {


    /**
     * homePageAb : true
     * show_nearby_user : 1
     * nearHomePageAb : true
     * province : {"id":"16","name":"甘肃"}
     * city : {"id":"544","name":"兰州"}
     * region : {"id":"6994","name":"七里河"}
     * recommendHomePageAb : false    // 推荐首页是否展示附近列表
     */

    public boolean homePageAb;
    /**
     * An int flag, unlike the boolean Ab flags next to it.
     */
    public int show_nearby_user;
    public boolean nearHomePageAb;
    /**
     * Province, City and Region hold ids as strings, for example "16", not numbers.
     */
    public Province province;
    public City city;
    public Region region;
    public boolean recommendHomePageAb;

    /**
     * Non-static inner classes; each is tied to an enclosing LocationResponse.
     */
    public class Region {
        /**
         * id : 6994
         * name : 七里河
         */

        public String id;
        public String name;
    }

    public class City {
        /**
         * id : 544
         * name : 兰州
         */

        public String id;
        public String name;
    }

    public class Province {
        /**
         * id : 16
         * name : 甘肃
         */

        public String id;
        public String name;
    }
}
