/*
 * Data holder for a string flag plus a list of angel entries. Each InfosBean pairs one user (uid,
 * name, avatar, sex) with a target user (toUid, toName, toAvatar, toSex) and carries an angel
 * level, its display text, a point value and an integer order. All access goes through getters and
 * setters that read and write the private fields directly with no checks, so a list never set
 * reads back as null. InfosBean implements Serializable while the outer class does not.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.List;

public class PublishAngelListBean {

    private String flag;
    private List<InfosBean> list;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public List<InfosBean> getList() {
        return list;
    }

    public void setList(List<InfosBean> list) {
        this.list = list;
    }


    /**
     * InfosBean is a static nested class, so it can be created without an outer instance, unlike
     * the inner classes of ProflieCardResponse.
     */
    public static class InfosBean implements Serializable {
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * angelLv is kept here as a String, whereas ProflieCardResponse holds an int angelLv;
         * values moved between them need converting.
         */
        public String getAngelLv() {
            return angelLv;
        }

        public void setAngelLv(String angelLv) {
            this.angelLv = angelLv;
        }

        public String getAngelLvText() {
            return angelLvText;
        }

        public void setAngelLvText(String angelLvText) {
            this.angelLvText = angelLvText;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public String getToAvatar() {
            return toAvatar;
        }

        public void setToAvatar(String toAvatar) {
            this.toAvatar = toAvatar;
        }

        public String getToSex() {
            return toSex;
        }

        public void setToSex(String toSex) {
            this.toSex = toSex;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        private String uid;
        private  String name;
        private String angelLv;
        private  String angelLvText;
        private String avatar;
        private  String sex;
        private  String point;
        private  String toUid;
        private  String toName;
        private  String toAvatar;
        private  String toSex;
        /**
         * order is the only numeric field of an entry; every other value is kept as a String.
         */
        private  int order;
    }
}
