/*
 * Parses a click action from one of two inputs: a JSON string whose "m" object carries the fields,
 * or a bracketed, pipe-separated string. It stores the action as four strings and writes it back
 * in the bracket form through toString. It can be passed between components as a Parcelable or a
 * Serializable.
 */
package com.pelrotia.matchmaker.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.util.StringUtils2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 点击动作，格式为 "[文字|动作|参数|标识]"，或带有 "m" 字段的 JSON
 */
public class Action implements Serializable, Parcelable {

	/**
	 * text starts as "" but the other three fields start null, and the bracket parser leaves
	 * extension and identifier null when their fields are missing.
	 */
	public String text = "";
	public String type;
	public String extension;
	public String identifier;

	/**
	 * JSON input is tried first: keys t, a, prm and a_id fill text, type, extension and
	 * identifier, each defaulting to "". If "m" is absent, optJSONObject returns null, the
	 * resulting exception is caught, and parse returns null.
	 */
	public static Action parse(String action) {
		if(StringUtils2.isNotEmpty(action) && AppContext.isJsonString(action)) {
			try {
				Action newAction = new Action();
				JSONObject json = new JSONObject(action);
				JSONObject mJson = json.optJSONObject("m");
				newAction.text = mJson.optString("t","");
				newAction.type = mJson.optString("a","");
				newAction.extension = mJson.optString("prm","");
				newAction.identifier = mJson.optString("a_id","");
				return newAction;
			} catch (Throwable e) {
				return null;
			}
		} else if( (StringUtils2.isNotEmpty(action)) && (action.startsWith("[") && action.endsWith("]")) ){
			Action newAction = new Action();
			StringBuilder ts = new StringBuilder(action);
			ts.deleteCharAt(0);
			ts.deleteCharAt(ts.length() - 1);
			// split drops trailing empty strings, so "[Go|open|]" gives two fields and leaves
			// extension null. "[hello]" yields one field and returns null. "[Play|game|42]" gives
			// text Play, type game, extension 42 and a null identifier.
			String[] fields = ts.toString().split("\\|");
			if (fields.length < 2) {
				return null;
			}
			newAction.text = fields[0];
			newAction.type = fields[1];
			if (fields.length > 2) {
				newAction.extension = fields[2];
			}
			if (fields.length > 3) {
				newAction.identifier = fields[3];
			}
			return newAction;
		}
		return null;
	}
	@Override
	public String toString() {
		// Null fields print as the text null, so parsing "[a|b|null|null]" back gives extension
		// "null" rather than null.
		return "[" + this.text + "|" + this.type + "|" + this.extension + "|" + this.identifier + "]";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match readFromParcel, which reads the same four strings in the same
        // order.
        dest.writeString(this.text);
        dest.writeString(this.type);
        dest.writeString(this.extension);
        dest.writeString(this.identifier);
    }

    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.type = source.readString();
        this.extension = source.readString();
        this.identifier = source.readString();
    }

    /**
     * Rebuilds an Action through the no-argument constructor followed by readFromParcel.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            Action model = new Action();
            model.readFromParcel(source);
            return model;
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
