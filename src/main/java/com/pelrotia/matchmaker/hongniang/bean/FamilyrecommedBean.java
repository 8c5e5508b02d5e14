/*
 * Recommendation data for a family: text, id, icon, goto string, name, description and two int
 * flags, hasFamily and showRedBag. The fields are public and also reachable through getters and
 * setters, which read and write them unchanged.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class FamilyrecommedBean {

    public String text;
    public String familyId;
    public String icon;
    public String gotoStr;
    public int hasFamily;
    public String desc;
    public String name;
    public int showRedBag;

    /**
     * No accessor validates anything, so nulls and any int value pass straight through.
     */
    public String getDesc() {
        return desc;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getGotoStr() {
        return gotoStr;
    }

    public int getHasFamily() {
        return hasFamily;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getShowRedBag() {
        return showRedBag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGotoStr(String gotoStr) {
        this.gotoStr = gotoStr;
    }

    public void setHasFamily(int hasFamily) {
        this.hasFamily = hasFamily;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowRedBag(int showRedBag) {
        this.showRedBag = showRedBag;
    }
}
