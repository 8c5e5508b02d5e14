/*
 * Carries a user or a family as a contact entry, built from a User, a FamilyInfoBean or a
 * SpamBean.ProfilesBean. Entries are matched to each other by uid alone, and Session(UsersBean)
 * turns one into a "msg" session keyed on that uid.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import android.text.TextUtils;

import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserAccount;
import com.pelrotia.matchmaker.bean.UserProfile;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean;
import com.pelrotia.matchmaker.hongniang.bean.SpamBean;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UsersBean implements Serializable {

    public String uid;
    public String sex;
    public String userName;
    public String age;
    public String guard;
    public List<RoomMessageEvent.IdentitiesBean> identities;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    /**
     * 扩展字段
     */
    public String extra5;
    public String text;
    public String gotoStr;
    public String guardId;

    public String provinceName;
    public String avatarUrl;
    public int matchmakerLevel;

    public String remark;

    public String sessionId;

    @Override
    public boolean equals(Object obj) {
        // Equal when uid matches, with TextUtils.equals counting two null uids as equal; every
        // other field is ignored.
        if (obj == null) {
            return false;
        }
        if (obj instanceof UsersBean) {
            UsersBean other = (UsersBean) obj;
            return TextUtils.equals(other.uid, uid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "UsersBean{" +
                "uid='" + uid + '\'' +
                ", sex='" + sex + '\'' +
                ", userName='" + userName + '\'' +
                ", age='" + age + '\'' +
                ", guard='" + guard + '\'' +
                ", identities=" + identities +
                ", guardId='" + guardId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", matchmakerLevel=" + matchmakerLevel +
                ", timestamp=" + timestamp +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", extra4='" + extra4 + '\'' +
                ", extra5='" + extra5 + '\'' +
                '}';
    }

    public UsersBean(User user) {
        // Fills fields only when user, userProfile and userAccount are all non-null; otherwise the
        // fields stay unset. Example: an age of 25 becomes the string "25". The avatar comes from
        // passAvatarUrl, and remark is read from the User itself.
        if (user != null) {
            UserProfile userProfile = user.userProfile;
            if (userProfile != null) {
                UserAccount userAccount = user.userAccount;
                if (userAccount != null) {
                    uid = userAccount.uid;
                    userName = userProfile.userName;
                    remark = user.remark;
                    sex = userProfile.sex;
                    provinceName = userProfile.provinceName;
                    avatarUrl = userProfile.passAvatarUrl;
                    age = user.userProfile.age + "";
                }
            }
        }
    }


    /**
     * No constructor here sets timestamp, so it stays 0 until a caller fills it in.
     */
    public long timestamp;

    public UsersBean() {

    }

    public UsersBean(FamilyInfoBean familyInfoBean) {
        // Uses the family id as uid and sets sex to "". A null bean or an empty familyId leaves
        // every field unset.
        if (familyInfoBean != null && StringUtils.isNotEmpty(familyInfoBean.familyId)) {
            uid = familyInfoBean.familyId;
            userName = familyInfoBean.name;
            sex = "";
            avatarUrl = familyInfoBean.avatar;
        }
    }

    public UsersBean(SpamBean.ProfilesBean profilesBean) {
        // Copies the profile's iconUrl as avatarUrl and takes age as a string unchanged. A null
        // bean leaves the fields unset.
        if (profilesBean != null) {
            uid = profilesBean.uid;
            userName = profilesBean.userName;
            sex = profilesBean.sex;
            provinceName = profilesBean.provinceName;
            avatarUrl = profilesBean.iconUrl;
            age = profilesBean.age;
        }
    }


}
