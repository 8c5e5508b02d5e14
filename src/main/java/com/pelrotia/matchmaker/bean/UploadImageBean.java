/*
 * Carries one image upload's details as strings, including its width and height. The constructor
 * takes bizId first and imageWidth, imageHeight last, an order unlike the field declarations.
 * Callers must therefore pass width before height at the end of the argument list.
 */
package com.pelrotia.matchmaker.bean;

public class UploadImageBean {

    public  String imageHeight;
    public  String imageWidth;
    public  String bizId;
    public  String isUserAvatar;
    public  String source;
    public  String uid;
    public  String msgId;
    public  String tempPath;

    public UploadImageBean(String bizId, String isUserAvatar, String source, String uid, String msgId, String tempPath, String imageWidth, String imageHeight) {
        this.bizId = bizId;
        this.isUserAvatar = isUserAvatar;
        this.source = source;
        this.uid = uid;
        this.msgId = msgId;
        this.tempPath = tempPath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
