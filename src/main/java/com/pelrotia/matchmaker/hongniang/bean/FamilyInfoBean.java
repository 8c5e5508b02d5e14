/*
 * Serializable family profile: id, name, type, status, avatar, declaration, member counts in total
 * and by sex, and province, city and region ids with names, plus extra data in ExtBean.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.Map;

public class FamilyInfoBean implements Serializable {

    public String familyId;
    public String name;
    public String type;
    public String status;
    public String avatar;
    public String declaration;
    public ExtBean ext;
    public int count;
    public int maleCount;
    public int femaleCount;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String regionId;
    public String regionName;

    /**
     * Must be Serializable because FamilyInfoBean holds it as a field, and the map stored in
     * leaders must be serializable too.
     */
    public static class ExtBean implements Serializable{

        public Map<String,String> leaders;
        public String heartRatio;
        public String sex;
        public String avatar;
        public int dateRank;
        public String onlineNum;
        public String bonusGoto;
        public int bonus;


    }


}
