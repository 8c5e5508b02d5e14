/*
 * Data model for an SEI message: flat string and count fields plus a region, an item list and a
 * detail block, each with its own nested bean class. The top-level getters for region, items and
 * detail create an empty object on their first call, so they never return null and callers can
 * fill nested fields directly. Subclasses such as RadioSeiMessage work on the same protected
 * fields. All other members are plain get/set state with no validation, and SeiItem is the only
 * class that defines its own equality.
 */
package com.talvetra.momomediaext.sei;

import java.util.ArrayList;
import java.util.List;

public class SeiMessage {
    public static final String KEY_CONF = "conf";
    public static final String KEY_CTIME = "ctime";
    public static final String KEY_CTYP = "ctyp";
    public static final String KEY_EXT = "ext";
    public static final String KEY_H = "h";
    public static final String KEY_ID = "id";
    public static final String KEY_INFO = "info";
    public static final String KEY_INV = "inv";
    public static final String KEY_MID = "mid";
    public static final String KEY_MU = "mu";
    public static final String KEY_OL = "ol";
    public static final String KEY_SHORT_SEI = "shortSei";
    public static final String KEY_VO = "vo";
    public static final String KEY_W = "w";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String KEY_Z = "z";
    /**
     * Protected so subclasses can reach them directly; each stays null until its getter is first
     * called.
     */
    protected SeiRegion region;
    protected List<SeiItem> items;
    protected SeiDetail detail;
    /**
     * These fields start as 0 or the empty string, so a fresh message returns null for them only
     * after they are set to null.
     */
    private int count = 0;
    private String mediaId = "";
    private String info = "";
    private String config = "";
    private String type = "";

    /**
     * Bean for one entry in an item list. Its defaults are scale and alpha 1, index 1 and zOrder
     * 0, while startTime and endTime begin at 0 as plain int fields.
     */
    public static class SeiItem {
        private String name;
        private float left = 0.0F;
        private float top = 0.0F;
        private float scaleX = 1.0F;
        private float scaleY = 1.0F;
        private int zOrder = 0;
        private int index = 1;
        private float alpha = 1.0F;
        private int startTime;
        private int endTime;
        private int duration = 0;
        private String tag;

        /**
         * Equality uses only name (ignoring case), left, top, scaleX and scaleY; zOrder, index,
         * alpha, timing and tag are ignored. For example, "Logo" at left 0.5, top 0.2 equals
         * "logo" at the same place even when their alpha differs. The receiver's name must be
         * non-null because equalsIgnoreCase is called on it, while a null name on the other item
         * just gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // The exact class check means a subclass instance is never equal to a plain SeiItem,
            // which keeps the relation symmetric.
            if (SeiItem.class != obj.getClass()) {
                return false;
            }
            SeiItem other = (SeiItem) obj;
            boolean result = false;
            // Float == means a NaN coordinate never matches, even against an identical value,
            // unless both sides are the same instance caught above; 0.0 and -0.0 do match.
            if (this.name.equalsIgnoreCase(other.name) && this.left == other.left
                    && this.top == other.top && this.scaleX == other.scaleX && this.scaleY == other.scaleY) {
                result = true;
            }
            return result;
        }

        public float getLeft() {
            return this.left;
        }

        public float getTop() {
            return this.top;
        }

        public float getScaleX() {
            return this.scaleX;
        }

        public float getScaleY() {
            return this.scaleY;
        }

        public int getZOrder() {
            return this.zOrder;
        }

        public int getIndex() {
            return this.index;
        }

        public String getName() {
            return this.name;
        }

        public int getStartTime() {
            return this.startTime;
        }

        public int getEndTime() {
            return this.endTime;
        }

        public int getDuration() {
            return this.duration;
        }

        public String getTag() {
            return this.tag;
        }

        public float getAlpha() {
            return this.alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setZOrder(int zOrder) {
            this.zOrder = zOrder;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Bean for per-message detail fields. Only points is created lazily; payload, shapes,
     * children, header, metrics and url stay null until they are set.
     */
    public static class SeiDetail {
        private long timestamp = 0L;
        /**
         * Payload is the SeiItemList wrapper, so its items sit one level deeper, at
         * payload.entries.
         */
        private SeiItemList payload;
        private long duration;
        private List<SeiItem> points;
        private List<SeiItem> shapes;
        /**
         * Separate from SeiMessage's own count; setting one leaves the other unchanged.
         */
        private int count;
        private String url;
        private int size;
        private List<SeiItem> children;
        private int level;
        private String name;
        private SeiNode header;
        private SeiMetrics metrics;

        public SeiDetail() {
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int getSize() {
            return this.size;
        }

        /**
         * Lazily creates an empty list so callers can add points directly, whereas the shapes and
         * children getters return null when unset.
         */
        public List<SeiItem> getPoints() {
            if (this.points == null) {
                this.points = new ArrayList();
            }

            return this.points;
        }

        public String getUrl() {
            return this.url;
        }

        public SeiItemList getPayload() {
            return this.payload;
        }

        public long getDuration() {
            return this.duration;
        }

        public List<SeiItem> getShapes() {
            return this.shapes;
        }

        public int getCount() {
            return this.count;
        }

        public SeiNode getHeader() {
            return this.header;
        }

        public List<SeiMessage.SeiItem> getChildren() {
            return this.children;
        }

        public int getLevel() {
            return this.level;
        }

        public String getName() {
            return this.name;
        }

        public SeiMetrics getMetrics() {
            return this.metrics;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Stores the reference as given, so the list is shared with the caller; passing null makes
         * the next getPoints create a fresh empty list.
         */
        public void setPoints(List<SeiItem> points) {
            this.points = points;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPayload(SeiItemList payload) {
            this.payload = payload;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setShapes(List<SeiItem> shapes) {
            this.shapes = shapes;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHeader(SeiNode header) {
            this.header = header;
        }

        public void setChildren(List<SeiItem> children) {
            this.children = children;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMetrics(SeiMetrics metrics) {
            this.metrics = metrics;
        }

        public static class SeiAttribute {
            private String key;
            private String value;

            public SeiAttribute() {
            }

            public String getKey() {
                return this.key;
            }

            public String getValue() {
                return this.value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Five int box fields (top, left, height, width, depth), all 0 by default, with no checks
         * between them.
         */
        public static class SeiMetrics {
            private int top;
            private int left;
            private int height;
            private int width;
            private int depth;

            public SeiMetrics() {
            }

            public int getLeft() {
                return this.left;
            }

            public int getWidth() {
                return this.width;
            }

            public int getTop() {
                return this.top;
            }

            public int getHeight() {
                return this.height;
            }

            public int getDepth() {
                return this.depth;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setDepth(int depth) {
                this.depth = depth;
            }
        }

        /**
         * Wraps an item list in an object so payload can carry it; entries is null until it is
         * set.
         */
        public static class SeiItemList {
            private List<SeiItem> entries;

            public SeiItemList() {
            }

            public List<SeiItem> getEntries() {
                return this.entries;
            }

            public void setEntries(List<SeiItem> entries) {
                this.entries = entries;
            }
        }

        /**
         * Holds type, id, name and value strings plus its own child item list and level, each null
         * or 0 until set.
         */
        public static class SeiNode {
            private String type;
            private String value;
            private String id;
            private List<SeiItem> children;
            private int level;
            private String name;

            public SeiNode() {
            }

            public String getType() {
                return this.type;
            }

            public String getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public List<SeiItem> getChildren() {
                return this.children;
            }

            public String getValue() {
                return this.value;
            }

            public int getLevel() {
                return this.level;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setChildren(List<SeiItem> children) {
                this.children = children;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }

    /**
     * Width, height and a list of integer indexes; indexes stays null until set, because only the
     * outer getRegion is lazy.
     */
    public static class SeiRegion {
        private int width;
        private int height;
        private List<Integer> indexes;

        public SeiRegion() {
        }

        public List<Integer> getIndexes() {
            return this.indexes;
        }

        public int getHeight() {
            return this.height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setIndexes(List<Integer> indexes) {
            this.indexes = indexes;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * The first call creates an empty region, so the result is never null and later calls return
     * that same object.
     */
    public SeiRegion getRegion() {
        if (this.region == null) {
            this.region = new SeiRegion();
        }
        return this.region;
    }

    /**
     * Same lazy pattern; the live list is returned, so callers who add or remove entries change
     * the message directly.
     */
    public List<SeiItem> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public String getType() {
        return this.type;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    /**
     * Same lazy creation as getRegion; RadioSeiMessage overrides this method and getItems with
     * equivalent code.
     */
    public SeiDetail getDetail() {
        if (this.detail == null) {
            this.detail = new SeiDetail();
        }
        return this.detail;
    }

    public String getInfo() {
        return this.info;
    }

    public String getConfig() {
        return this.config;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * A plain string with no checks; RadioSeiMessage sets it to "8" in its constructor.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
