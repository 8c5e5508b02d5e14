/*
 * Holds the title, URL, serializable params and request code that WebRouterUtils.openWebPage reads
 * to build its launch intent. Pages are assembled only through the nested Builder, because the
 * fields have no public setters.
 */
package com.talvetra.mmutil.web;

import java.io.Serializable;

public class WebPage {
    private String title;
    private String url;
    private Serializable params;
    private int requestCode = -1;

    public Serializable getParams() {
        return this.params;
    }


    public int getRequestCode() {
        return this.requestCode;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it without copying, so
         * setters called after build still change that page.
         */
        private WebPage page = new WebPage();

        public WebPage build() {
            return this.page;
        }

        public Builder setParams(Serializable params) {
            this.page.params = params;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.page.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.page.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.page.url = url;
            return this;
        }
    }
}
