/*
 * Gson-mapped bean holding a title, desc, tag, icon and a viewlog list of strings, plus a request
 * start time that is kept only in memory.
 */
package com.pelrotia.matchmaker.service.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ShareDialogAdBean implements Serializable {

    @Expose
    private String title;

    @Expose
    private String desc;

    @Expose
    private String tag;

    @Expose
    private String icon;

    @Expose
    private List<String> viewlog;

    @Expose(deserialize = false,serialize = false)
    private long startRequestTime;

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<String> getViewlog() {
        return viewlog;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewlog(List<String> viewlog) {
        this.viewlog = viewlog;
    }
}
