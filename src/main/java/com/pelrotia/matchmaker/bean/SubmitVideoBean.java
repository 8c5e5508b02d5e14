/*
 * Describes one user's video submission through private fields, each behind a getter and setter
 * pair. The accessors read or replace a field with no checks, so null strings and zero ints pass
 * through unchanged. toString prints every field in declaration order, quoting the string fields
 * and leaving the int fields bare. For example, uid "a" with user_age 20 prints as uid='a' and
 * user_age=20, and a null string prints as 'null'.
 */
package com.pelrotia.matchmaker.bean;

public class SubmitVideoBean {

    private String uid;
    /**
     * register_time, url_type and user_age are plain ints held as int, not long, and read as 0
     * when never set.
     */
    private int register_time;
    private int url_type;
    private String icon_url;
    private String declaration;
    private String nickname;
    private String user_sex;
    private int user_age;
    private String group_id;

    public String getDeclaration() {
        return declaration;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRegister_time() {
        return register_time;
    }

    public String getUid() {
        return uid;
    }

    public int getUrl_type() {
        return url_type;
    }

    public int getUser_age() {
        return user_age;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegister_time(int register_time) {
        this.register_time = register_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    @Override
    public String toString() {
        return "SubmitVideoBean{" +
                "uid='" + uid + '\'' +
                ", register_time=" + register_time +
                ", url_type=" + url_type +
                ", icon_url='" + icon_url + '\'' +
                ", declaration='" + declaration + '\'' +
                ", nickname='" + nickname + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_age=" + user_age +
                ", group_id='" + group_id + '\'' +
                '}';
    }
}
