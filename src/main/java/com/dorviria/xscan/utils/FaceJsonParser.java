/*
 * Turns JSON response strings from the face endpoints into Face, People and string lists. Each
 * public string parser builds the top-level object and reads its "data" member. It returns null
 * for empty input, malformed JSON, or a missing or empty section, swallowing the JSONException.
 * parseFaceList hands each face's "people" array to parsePeopleList. Missing fields fall back to
 * the org.json opt defaults: 0 for ints, an empty string for strings and NaN for doubles.
 */
package com.dorviria.xscan.utils;

import android.text.TextUtils;

import com.dorviria.xscan.net.bean.Face;
import com.dorviria.xscan.net.bean.People;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析人脸相关接口返回的JSON
 */
public class FaceJsonParser {

    private static final String KEY_FEATURE_ID = "FEATUREID";

    private static final String KEY_DATA = "data";

    private static final String KEY_RES = "res";

    private static final String KEY_GUID = "guid";
    private static final String KEY_SCORE = "score";
    private static final String KEY_TRACK_ID = "trackId";
    private static final String KEY_UNIQUE_TRACK_ID = "uniqueTrackId";
    private static final String KEY_PEOPLE = "people";
    private static final String KEY_PERSON_ID = "personId";
    private static final String KEY_FEATURES = "features"; // 模板

    /**
     * Expects {"data":{"res":[...]}}. Elements of res that are not objects are skipped, so a res
     * of [{...}, 5] yields a one-item list, and a res holding no objects yields an empty list
     * rather than null.
     */
    public static List<Face> parseFaceList(String rsp) {
        if (TextUtils.isEmpty(rsp)) {
            return null;
        }
        try {
            JSONObject dataObj = new JSONObject(rsp).optJSONObject(KEY_DATA);
            if (dataObj == null) {
                return null;
            }
            JSONArray resArray = dataObj.optJSONArray(KEY_RES);
            if (resArray == null || resArray.length() <= 0) {
                return null;
            }
            int size = resArray.length();
            List<Face> res = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject obj = resArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                Face face = new Face();
                face.setTrackId(obj.optInt(KEY_TRACK_ID));
                face.setUniqueTrackId(obj.optString(KEY_UNIQUE_TRACK_ID));
                // A face without a "people" array gets a null people list, not an empty one.
                face.setPeoples(parsePeopleList(obj.optJSONArray(KEY_PEOPLE)));
                res.add(face);
            }
            return res;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Here "data" is itself an array. The guid of each object element is collected, non-object
     * elements are skipped, and an object lacking guid contributes an empty string.
     */
    public static List<String> parseGuidList(String rsp) {
        if (TextUtils.isEmpty(rsp)) {
            return null;
        }
        try {
            JSONArray dataArray = new JSONObject(rsp).optJSONArray(KEY_DATA);
            if (dataArray == null || dataArray.length() <= 0) {
                return null;
            }
            int size = dataArray.length();
            List<String> res = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                res.add(obj.optString(KEY_GUID));
            }
            return res;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Takes an already parsed array, so it never throws JSONException; a null array gives null
     * while an empty array gives an empty list.
     */
    public static List<People> parsePeopleList(JSONArray array) {
        if (array == null) {
            return null;
        }
        int size = array.length();
        List<People> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            People people = new People();
            people.setPersonId(object.optString(KEY_PERSON_ID));
            people.setScore(object.optDouble(KEY_SCORE));
            people.setFeatures(object.optString(KEY_FEATURES));
            result.add(people);
        }
        return result;
    }

    /**
     * Reads the nested string data.data. It returns an empty string when the outer data object
     * exists without an inner data field, and null when the outer data is missing or not an
     * object.
     */
    public static String parseDataField(String rsp) {
        if (TextUtils.isEmpty(rsp)) {
            return null;
        }
        try {
            JSONObject dataObj = new JSONObject(rsp).optJSONObject(KEY_DATA);
            if (dataObj != null) {
                return dataObj.optString(KEY_DATA);
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Reads the uploaded image ids from data.res, in upload order; null when there are none.
     */
    public static List<String> parseImageIds(String rsp) {
        if (TextUtils.isEmpty(rsp)) {
            return null;
        }
        try {
            JSONObject dataObj = new JSONObject(rsp).optJSONObject(KEY_DATA);
            JSONArray resArray = dataObj == null ? null : dataObj.optJSONArray(KEY_RES);
            if (resArray == null || resArray.length() <= 0) {
                return null;
            }
            List<String> ids = new ArrayList<>(resArray.length());
            for (int i = 0; i < resArray.length(); i++) {
                JSONObject obj = resArray.optJSONObject(i);
                // Elements may be objects, whose guid is taken, or plain values, taken as strings,
                // so ["a1", {"guid":"b2"}] gives ["a1", "b2"]; nothing is skipped, so the list is
                // as long as res.
                ids.add(obj != null ? obj.optString(KEY_GUID) : resArray.optString(i));
            }
            return ids;
        } catch (JSONException e) {
            return null;
        }
    }
}
