/*
 * Small JSON and value helpers; normalizeColor resolves named colors through ColorNames before it
 * accepts hex literals.
 */
package com.talvetra.mwc.sdk.jstypes;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talvetra.mwc.sdk.canvas.ColorNames;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtil {
  /**
   * Returns a new object whose keys are inserted in TreeMap order, with every value turned into
   * its string form. For example {"b":2,"a":null} becomes {"a":"null","b":"2"}. A null input or
   * any failure gives an empty object.
   */
  public static JSONObject sortKeys(JSONObject data) {
    if (data == null) {
      return new JSONObject();
    }

    try {
      Iterator it = data.keys();
      SortedMap map = new TreeMap();
      while (it.hasNext()) {
        String k = (String) it.next();
        map.put(k, "" + data.opt(k));
      }
      return new JSONObject(map);
    } catch (Exception e) {
      e.printStackTrace();
      return new JSONObject();
    }
  }

  /**
   * Rejects zero, negatives, NaN and positive infinity; negative infinity already fails the first
   * test.
   */
  public static boolean isPositiveFinite(float number) {
    if (number <= 0 || Float.isNaN(number) || number == Float.POSITIVE_INFINITY) {
      return false;
    }
    return true;
  }

  /**
   * The data argument is stored under "name", name under "workerId" and args under "data".
   */
  public static String buildWorkerMessage(String data, String name, JSONObject args) {
    return new JSONObject() {
      {
        try {
          put("name", data);
          put("workerId", name);
          put("data", args);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }.toString();
  }

  @Nullable
  public static String normalizeColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return null;
    }

    color = color.trim();

    String colorName = ColorNames.findHex(color);
    if (!TextUtils.isEmpty(colorName)) {
      return colorName;
    }

    // Only #RGB, #RRGGBB and #RRGGBBAA pass. The three-digit form doubles each digit, so "#a1F"
    // becomes "#aa11FF", while the longer forms are returned unchanged with their case kept.
    if(Pattern.matches("^#([a-f0-9A-F]{3}|[a-f0-9A-F]{6}|[a-f0-9A-F]{8})$", color)) {
      int len = color.length();
      if(len == 4) {
        char[] chars = color.toCharArray();
        color = String.format("#%s%s%s%s%s%s", chars[1],chars[1],chars[2],chars[2],chars[3],chars[3]);
        return color;
      } else if(len == 7 || len == 9) {
        return color;
      }
    } else {
      return null;
    }

    return null;
  }


}
