package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Beauty panel configuration: the beauty sliders, the filter choice, the component makeup and the
 * makeup styles. The defaults are built in BeautyFilterManager; values are changed in place by the
 * adjust dialog and its pages.
 */
public class ByteDanceEntity implements Serializable {

    private List<Beauty> beauty;
    private Filter filter;
    private List<Makeup> makeup;
    private MakeupStyle makeupStyle;

    public List<Beauty> getBeauty() {
        return beauty;
    }

    public void setBeauty(List<Beauty> beauty) {
        this.beauty = beauty;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public List<Makeup> getMakeup() {
        return makeup;
    }

    public void setMakeup(List<Makeup> makeup) {
        this.makeup = makeup;
    }

    public MakeupStyle getMakeupStyle() {
        return makeupStyle;
    }

    public void setMakeupStyle(MakeupStyle makeupStyle) {
        this.makeupStyle = makeupStyle;
    }

    /** Fields shared by every adjustable item: the engine id and key, display name and icon, and the slider range. */
    public static class Item implements Serializable {
        private String id;
        private String key;
        private String name;
        private String icon;
        private float value;
        private float defaultValue;
        private float min = 0f;
        private float max = 1f;
        /** Share of the value held back when it is sent to the engine (value * (1 - decay)). */
        private float decay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(float defaultValue) {
            this.defaultValue = defaultValue;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public float getDecay() {
            return decay;
        }

        public void setDecay(float decay) {
            this.decay = decay;
        }

        /** Takes over the selection of {@code other}: its id, key, name and current value. */
        protected void copySelection(Item other) {
            if (other == null) {
                return;
            }
            this.id = other.id;
            this.key = other.key;
            this.name = other.name;
            this.value = other.value;
        }
    }

    public static class Beauty extends Item {
    }

    /** The current filter selection (id, key, name) and the filter choices in {@link #getList()}. */
    public static class Filter extends Item {
        private List<FilterEntity> list;

        public List<FilterEntity> getList() {
            return list;
        }

        public void setList(List<FilterEntity> list) {
            this.list = list;
        }

        public void changeData(FilterEntity selected) {
            copySelection(selected);
        }

        public static class FilterEntity extends Item {
        }
    }

    /** A makeup part; a group item carries its choices in {@link #getList()}, a leaf item has none. */
    public static class Makeup extends Item {
        private List<Makeup> list;

        public List<Makeup> getList() {
            return list;
        }

        public void setList(List<Makeup> list) {
            this.list = list;
        }

        public void changeData(Makeup selected) {
            copySelection(selected);
        }
    }

    /** The applied makeup style (id and keys) and the available styles in {@link #getList()}. */
    public static class MakeupStyle extends StyleItem {
        private List<MakeupStyleEntity> list;

        public List<MakeupStyleEntity> getList() {
            return list;
        }

        public void setList(List<MakeupStyleEntity> list) {
            this.list = list;
        }

        public void changeData(MakeupStyleEntity selected) {
            copySelection(selected);
            if (selected != null) {
                setFilterKey(selected.getFilterKey());
                setFilterValue(selected.getFilterValue());
                setFilterDisable(selected.isFilterDisable());
            }
        }

        public static class MakeupStyleEntity extends StyleItem {
        }
    }

    /** A style sets both a makeup effect (key, value) and its own filter (filterKey, filterValue). */
    public static class StyleItem extends Item {
        private String filterKey;
        private float filterValue;
        /** True when the style brings no filter, so the user's filter stays in effect. */
        private boolean filterDisable;

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public float getFilterValue() {
            return filterValue;
        }

        public void setFilterValue(float filterValue) {
            this.filterValue = filterValue;
        }

        public boolean isFilterDisable() {
            return filterDisable;
        }

        public void setFilterDisable(boolean filterDisable) {
            this.filterDisable = filterDisable;
        }
    }
}
