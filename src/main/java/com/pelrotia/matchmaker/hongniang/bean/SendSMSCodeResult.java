/*
 * Reports whether an SMS code request succeeded, plus an integer registerValue, and can pass
 * through an Android Parcel.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSMSCodeResult implements Parcelable {

    public boolean isSuccess;
    public int registerValue;

    public SendSMSCodeResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false; the Parcel constructor
        // reads any nonzero byte as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.registerValue);
    }

    /**
     * Reads in the same order as writeToParcel: the byte first, then the int.
     */
    protected SendSMSCodeResult(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.registerValue = in.readInt();
    }

    public static final Parcelable.Creator<SendSMSCodeResult> CREATOR = new Parcelable.Creator<SendSMSCodeResult>() {
        @Override
        public SendSMSCodeResult createFromParcel(Parcel source) {
            return new SendSMSCodeResult(source);
        }

        @Override
        public SendSMSCodeResult[] newArray(int size) {
            return new SendSMSCodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
