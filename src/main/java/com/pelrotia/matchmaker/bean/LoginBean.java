/*
 * Serializable login reply: first-login and logged-in flags, spam flag, user object, mobile,
 * tokens and uid.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{

    public boolean is_frist_login;
    public User user;
    public boolean is_login;
    public int spam; // 是否返回滑动图片验证 0|1  默认为1,返回滑动图片验证码
    public String mobile;
    public String app_token;
    public String csrf_token;
    public String uid;
}
