/*
 * Maps a paged list response into nested beans. meta carries a message and a status; pagination
 * carries count, offset, total count and total page; data holds the items. Each item has an id, an
 * md5 string and two renditions, origin and thumb, each with w, h, gif and webp fields, and thumb
 * adds a still variant of gif and of webp. All fields are private and are reached through plain
 * getters and setters with no checks or derived values, so unset ints stay 0 and unset references
 * stay null.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.List;

public class HotWeshineBean {

    private MetaBean meta;
    private PaginationBean pagination;
    /**
     * Stays null until it is set; getData returns this same list reference, not a copy.
     */
    private List<DataBean> data;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no outer HotWeshineBean and can be built on their own.
     */
    public static class MetaBean {

        private String msg;
        private int status;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Stores the four paging numbers exactly as they are set; none is computed from another, so
     * totalPage is not derived from totalCount and count.
     */
    public static class PaginationBean {

        private int count;
        private int offset;
        private int totalCount;
        private int totalPage;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * One item of the list; its two renditions use separate nested types, and thumb differs from
     * origin only by its two still fields.
     */
    public static class DataBean {

        private String id;
        private String md5;
        private OriginBean origin;
        private ThumbBean thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public void setOrigin(OriginBean origin) {
            this.origin = origin;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        /**
         * Full rendition of an item, holding w and h as ints that default to 0, with gif and webp
         * as strings.
         */
        public static class OriginBean {

            private int w;
            private int h;
            private String gif;
            private String webp;

            public int getW() {
                return w;
            }

            public void setW(int w) {
                this.w = w;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public String getGif() {
                return gif;
            }

            public void setGif(String gif) {
                this.gif = gif;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }

        /**
         * Thumbnail rendition; it holds the same four fields as origin, plus gif_still and
         * webp_still.
         */
        public static class ThumbBean {

            private int w;
            private int h;
            private String gif;
            private String gif_still;
            private String webp;
            private String webp_still;

            public int getW() {
                return w;
            }

            public void setW(int w) {
                this.w = w;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public String getGif() {
                return gif;
            }

            public void setGif(String gif) {
                this.gif = gif;
            }

            /**
             * The accessor names keep the underscore from their field names.
             */
            public String getGif_still() {
                return gif_still;
            }

            public void setGif_still(String gif_still) {
                this.gif_still = gif_still;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }

            public String getWebp_still() {
                return webp_still;
            }

            public void setWebp_still(String webp_still) {
                this.webp_still = webp_still;
            }
        }
    }
}
