/*
 * Describes one row of a list screen: a type code, an id, left and right icons, a title, content,
 * a goto string, and optional recharge and user objects. Rows compare equal by id alone, so any
 * list operation that uses equals treats rows with the same id as the same entry. The Parcelable
 * methods move six fields in one fixed order through CREATOR.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.bean.ShowRecharge;
import com.pelrotia.matchmaker.bean.User;

public class MineListBean implements Parcelable {

    public int type; //type=1,不分组         type=2，分组--群    type=5--我的钱包充值

    public int id; // type=5,id 是action id   type!=5, id是 int
    public String rightIcon;//如果包含，则右边显示图片
    public int icon; // 左边Icon
    public String title;//标题
    public String content; // 内容

    public String gotoStr; // 跳转action

    public ShowRecharge showRecharge;
    public User user;

    public MineListBean() {
    }

    /**
     * Only id is compared and type is ignored, so a type 5 row and another row with the same
     * numeric id count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {

        if (obj instanceof MineListBean) {
            return this.id == ((MineListBean) obj).id;
        }
        return false;
    }

    @Override
    public String toString() {
        return "MineListBean{" +
                "type=" + type +
                ", id=" + id +
                ", iconUrl='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", gotoStr='" + gotoStr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six fields are written, with icon before id; the constructor must read them in exactly
        // this order.
        dest.writeInt(this.type);
        dest.writeInt(this.icon);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.gotoStr);
    }

    protected MineListBean(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readInt();
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.gotoStr = in.readString();
    }

    public static final Parcelable.Creator<MineListBean> CREATOR = new Parcelable.Creator<MineListBean>() {
        @Override
        public MineListBean createFromParcel(Parcel source) {
            return new MineListBean(source);
        }

        @Override
        public MineListBean[] newArray(int size) {
            return new MineListBean[size];
        }
    };
}
