package com.pelrotia.matchmaker.bean;

/**
 * Sign-in progress: days done and the reward of each day.
 */
public class TaskInfo implements java.io.Serializable {
    public int day;
    public java.util.List<String> signConfig;
    public java.util.List<String> signUnits;

    public TaskInfo() {
    }

    public int getDay() {
        return day;
    }

    public java.util.ArrayList<String> getSignConfig() {
        if (signConfig == null || signConfig instanceof java.util.ArrayList) {
            return (java.util.ArrayList<String>) signConfig;
        }
        return new java.util.ArrayList<>(signConfig);
    }

    public java.util.ArrayList<String> getSignUnits() {
        if (signUnits == null || signUnits instanceof java.util.ArrayList) {
            return (java.util.ArrayList<String>) signUnits;
        }
        return new java.util.ArrayList<>(signUnits);
    }

}
