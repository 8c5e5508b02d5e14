/*
 * Holds sign-in data for one user: a day count, a flag, a uid and three string lists, all private
 * behind getters and setters.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.ArrayList;

public class SignInInfo {

    private int day;

    private int flag;

    /**
     * The list getters return the stored lists themselves, so a caller who changes a returned list
     * changes this object's data.
     */
    private ArrayList<String> signUnits;

    private ArrayList<String> signConfig;

    private ArrayList<String> types;

    private String uid;

    public int getDay() {
        return day;
    }

    public int getFlag() {
        return flag;
    }

    public ArrayList<String> getSignConfig() {
        return signConfig;
    }

    /**
     * Named getSignTypes but reads the field types; unlike the other lists, that field has no
     * setter in this class.
     */
    public ArrayList<String> getSignTypes() {
        return types;
    }

    public ArrayList<String> getSignUnits() {
        return signUnits;
    }

    public String getUid() {
        return uid;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSignConfig(ArrayList<String> signConfig) {
        this.signConfig = signConfig;
    }

    public void setSignUnits(ArrayList<String> signUnits) {
        this.signUnits = signUnits;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
