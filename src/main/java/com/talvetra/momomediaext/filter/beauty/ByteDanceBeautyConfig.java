/*
 * Data model for the resource folder's config.json. It has beauty and reshape categories of leaf
 * items, plus makeup and makeup-style groups whose items are themselves categories. The top-level
 * getters return fields as parsed, null when a key is absent. The nested getters turn a null field
 * into an empty string or a new empty list, so callers need null checks only at the top level.
 */
package com.talvetra.momomediaext.filter.beauty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ByteDanceBeautyConfig implements Serializable {

    private BeautyCategory beauty;
    private MakeupConfig makeup;
    /**
     * Gson's SerializedName maps the JSON key "makeup_style" to this field; the other fields use
     * their own names as keys.
     */
    @SerializedName("makeup_style")
    private MakeupConfig makeupStyle;
    private BeautyCategory reshape;

    public BeautyCategory getBeauty() {
        return beauty;
    }

    public MakeupConfig getMakeup() {
        return makeup;
    }

    public MakeupConfig getMakeupStyle() {
        return makeupStyle;
    }

    public BeautyCategory getReshape() {
        return reshape;
    }

    /**
     * Its items are categories, one level deeper than BeautyCategory, whose items are leaf
     * entries.
     */
    public static class MakeupConfig {

        private String name;
        private List<BeautyCategory> items;

        public MakeupConfig(String name, List<BeautyCategory> items) {
            this.name = name;
            this.items = items;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public List<BeautyCategory> getItems() {
            // A null list yields a fresh empty list on each call, so anything added to it is lost;
            // a non-null list is returned itself.
            return items == null ? new ArrayList<>() : items;
        }
    }

    public static class BeautyCategory {

        private String name;
        private List<BeautyItem> items;

        public BeautyCategory(String name, List<BeautyItem> items) {
            this.name = name;
            this.items = items;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public List<BeautyItem> getItems() {
            return items == null ? new ArrayList<>() : items;
        }
    }

    /**
     * Leaf entry. BeautyConfigLoader turns the first item's name into a sub-path; path and key are
     * read only by callers.
     */
    public static class BeautyItem {
        private String name;
        private String path;
        private String key;

        public BeautyItem(String name, String path, String key) {
            this.name = name;
            this.path = path;
            this.key = key;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPath() {
            return path == null ? "" : path;
        }

        public String getKey() {
            return key == null ? "" : key;
        }
    }
}
