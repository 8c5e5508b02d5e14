/*
 * Serializable record of one interaction on a news post: who acted and how, the post and its
 * owner, the comment and its replier, a timestamp, five free extra slots and two ids. All fields
 * are public and set directly. Identity rests only on uid, so beans with different ids or contents
 * but the same uid are equal and hash alike.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import java.io.Serializable;

/**
 * The bean of news interact
 */

public class InteractBean implements Serializable {
    public String avatarURL;
    public String nickName;
    public String sex;
    public String interactedType;
    public String interactedDes;
    public String newsType;
    public String newsPosterURL;
    public String newsID;
    public String newsText;
    public String newsOwnerID;
    public String newsOwnerNickName;
    public String newsOwnerAvatar;
    public String newsOwnerSex;
    public String commentID;
    public String commentText;
    public String replyerID;
    public String replyerNickName;
    public String replyerAvatar;
    public String replyerSex;
    public long timeStamp;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String id;
    public String uid;

    /**
     * Requires the exact same class, so a subclass instance never equals an InteractBean.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if (o == null || InteractBean.class != o.getClass()){
            return false;
        }
        // Only uid is compared; two beans with uid "7" but ids "a" and "b" are equal.
        InteractBean that = (InteractBean) o;
        // A null uid equals only another null uid; hashCode agrees.
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: beans with equal uids share a hash, and a null uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public String toString() {
        // uid, the field equals relies on, is not printed, and timeStamp is printed under the name
        // "timestamp".
        return "InteractBean{" +
                "avatarURL='" + avatarURL + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", interactedType='" + interactedType + '\'' +
                ", interactedDes='" + interactedDes + '\'' +
                ", newsType='" + newsType + '\'' +
                ", newsPosterURL='" + newsPosterURL + '\'' +
                ", newsID='" + newsID + '\'' +
                ", newsText='" + newsText + '\'' +
                ", newsOwnerID='" + newsOwnerID + '\'' +
                ", newsOwnerNickName='" + newsOwnerNickName + '\'' +
                ", newsOwnerAvatar='" + newsOwnerAvatar + '\'' +
                ", newsOwnerSex='" + newsOwnerSex + '\'' +
                ", commentID='" + commentID + '\'' +
                ", commentText='" + commentText + '\'' +
                ", replyerID='" + replyerID + '\'' +
                ", replyerNickName='" + replyerNickName + '\'' +
                ", replyerAvatar='" + replyerAvatar + '\'' +
                ", replyerSex='" + replyerSex + '\'' +
                ", timestamp=" + timeStamp +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", extra4='" + extra4 + '\'' +
                ", extra5='" + extra5 + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
