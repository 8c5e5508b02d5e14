package com.pelrotia.matchmaker.bean;

/**
 * What a web page asks to share: link, text, title, picture, with per-channel overrides.
 */
public class ShareBean {
    public String url;
    public String text;
    public String title;
    public String pic;
    public ConfigsBean configs;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public ConfigsBean getConfigs() {
        return configs;
    }

    public static class ConfigsBean {
        public WeixinBean weixin;
        public WeixinFriendBean weixin_friend;

        public WeixinBean getWeixin() {
            return weixin;
        }

        public WeixinFriendBean getWeixin_friend() {
            return weixin_friend;
        }

        public static class WeixinBean {
            public String url;
            public String text;
            public String title;
            public String pic;

            public String getUrl() {
                return url;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }

        public static class WeixinFriendBean {
            public String url;
            public String text;
            public String title;
            public String pic;

            public String getUrl() {
                return url;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
