/*
 * List of home entries, each compared by id alone.
 */
package com.pelrotia.matchmaker.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeEntryResponse {
    public List<EntryBean> entry;

    public static class EntryBean {
        public int id;
        public String name;
        public String text;
        public String url;
        /**
         * goto is a reserved Java word, so this annotation makes Gson map the JSON key goto onto
         * gotoText.
         */
        @SerializedName("goto")
        public String gotoText;

        public EntryBean(int id) {
            this.id = id;
        }

        /**
         * Equality requires the exact EntryBean class and compares only id: new EntryBean(3)
         * equals any entry with id 3 whatever its name or url, so List.contains or remove works
         * with a bare id. hashCode returns that same id, so the two stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if(obj != null && EntryBean.class == obj.getClass()){
                EntryBean s = (EntryBean)obj;
                return this.id == s.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return  id;
        }
    }
}
