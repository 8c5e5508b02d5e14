/*
 * Serializable data holder pairing an integer tracking id and a unique tracking id string with a
 * list of People matches; every field is plain get/set with no validation, so any may be null or
 * zero.
 */
package com.dorviria.xscan.net.bean;

import java.io.Serializable;
import java.util.List;

public class Face implements Serializable {
    private List<People> peoples;
    private int trackId;
    private String uniqueTrackId;

    public List<People> getPeoples() {
        return peoples;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUniqueTrackId() {
        return uniqueTrackId;
    }

    public void setPeoples(List<People> peoples) {
        this.peoples = peoples;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUniqueTrackId(String uniqueTrackId) {
        this.uniqueTrackId = uniqueTrackId;
    }
}
