/*
 * Serializable data holder for one candidate match: a features string, a person id and a double
 * score, each exposed through plain getters and setters with no checks beyond Java's null and 0.0
 * defaults.
 */
package com.dorviria.xscan.net.bean;

import java.io.Serializable;

public class People implements Serializable {

    private String features;
    private String personId;
    private double score;

    public String getFeatures() {
        return features;
    }

    public String getPersonId() {
        return personId;
    }

    public double getScore() {
        return score;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
