package com.pelrotia.matchmaker.bean;

/**
 * Sign-in progress: days done and the reward of each day.
 */
public class TaskInfo {
    public int day;
    public java.util.List<String> signConfig;
    public java.util.List<String> signUnits;

    public TaskInfo() {
    }

}
