/*
 * Holds tag data: a map of named tag groups and a single group of expected tags, where each group
 * has a name, a count and its tag items.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标签实体
 */

public class SelfTagBean {

    /**
     * Keyed by a String; each value is one tag group.
     */
    public HashMap<String, LableParent> selfLabels;

    public LableParent expectLabels;

    /**
     * LableParent and LableItem are non-static inner classes, so creating either one needs an
     * enclosing SelfTagBean instance.
     */
    public class LableParent {
        public String name;
        public int num;
        public ArrayList<LableItem> list;

    }

    public class LableItem implements Serializable {
        public String tag_id;
        public String type;
        public String sex;
        public String tag_content;
        public int selected;

        /**
         * selected is left out of this text.
         */
        @Override
        public String toString() {
            return "LableItem{" +
                    "tag_id='" + tag_id + '\'' +
                    ", type='" + type + '\'' +
                    ", sex='" + sex + '\'' +
                    ", tag_content='" + tag_content + '\'' +
                    '}';
        }
    }

}
