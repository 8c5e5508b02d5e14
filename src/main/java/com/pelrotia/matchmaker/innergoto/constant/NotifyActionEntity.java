/*
 * Carries a notification action name and string key-value extras across Parcel boundaries.
 * getParams and setParams are aliases over the same map as getExtras and setExtras. writeToParcel
 * writes the action, the pair count, then each key followed by its value. The Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.pelrotia.matchmaker.innergoto.constant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class NotifyActionEntity implements Parcelable {

    private String           action;

    private Map<String, String> extras;

    public NotifyActionEntity() {
        super();
    }

    public String getAction() {
        return action;
    }

    /**
     * Creates an empty map on first use, even after setExtras(null), so it never returns null; the
     * map returned is the live field.
     */
    public Map<String, String> getExtras() {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        return extras;
    }

    public Map<String, String> getParams() {
        return getExtras();
    }

    public void setParams(Map<String, String> params) {
        this.extras = params;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        //数据写出
        parcel.writeString(this.action);
        //数据长度写出
        parcel.writeInt(getExtras().size());
        //注意key,value键值对写出
        if(!ListUtils.isEmpty(this.extras)) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<NotifyActionEntity> CREATOR = new Parcelable.Creator<NotifyActionEntity>() {
        @Override
        public NotifyActionEntity createFromParcel(Parcel source) {
            return new NotifyActionEntity(source);
        }

        @Override
        public NotifyActionEntity[] newArray(int size) {
            return new NotifyActionEntity[size];
        }
    };

    protected NotifyActionEntity(Parcel parcel) {
        // 注意读出的顺序一定要和写入的顺序一致
        this.action = parcel.readString();
        // 先得到map的长度
        int size = parcel.readInt();
        // 然后创建一个map对象
        this.extras = new HashMap<String, String>(size);

        //循环遍历读取数据填充map
        for(int i = 0; i < size; i++){
            // 读取时注意取出key,value的顺序，key先被写入，那可要先被读取
            String key = parcel.readString();
            String value = parcel.readString();
            // 将读取的数据放入map中
            this.extras.put(key, value);
        }
    }
}
