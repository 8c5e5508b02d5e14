/*
 * Wraps keywords in text with HTML font color tags, and converts color strings between "#" hex
 * form, comma-separated RGB or RGBA text and Android color ints. The parse methods fall back to a
 * caller-supplied default and rgbToHex falls back to white instead of throwing. toHexComponent
 * clamps and formats a single channel for rgbToHex.
 */
package com.talvetra.baseroom.drawable;

import android.graphics.Color;
import android.text.TextUtils;

import com.talvetra.mmutil.StringUtils;

import java.util.List;

/**
 * @Title com.talvetra.baseroom.drawable.ColorUtil.java
 * @Description 颜色相关的工具类
 */
public class ColorUtil {
    /**
     * @param copywritingList 关键词列表
     * @param copywriting     文案
     * @param color           颜色值, 如 FFA900
     * @return 高亮后的文案
     * @Title highlightAll()
     * @Description 关键词高亮(每个关键词高亮第一次出现的位置)
     */
    public static String highlightAll(List<String> copywritingList, String copywriting, String color) {
        // A null or empty list, empty text or empty color returns the text unchanged.
        if (copywritingList == null || copywritingList.size() == 0 || StringUtils.isEmpty(copywriting) || StringUtils.isEmpty(color)) {
            return copywriting;
        }
        // Each keyword is searched in the string as rewritten by the earlier keywords, so the
        // wrapping accumulates; keywords not found are skipped.
        for (int i = 0; i < copywritingList.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            String keyword = copywritingList.get(i);
            if (copywriting.contains(keyword)) {
                int index = copywriting.indexOf(keyword);
                stringBuilder.append(copywriting.substring(0, index));
                stringBuilder.append("<font color='#")
                        .append(color)
                        .append("'>")
                        .append(keyword)
                        .append("</font>");
                // No tail remains when the keyword ends the text. For example, with text "abc" and
                // keyword "bc", index 1 plus length 2 equals the length 3.
                if (keyword.length() + index < copywriting.length()) {
                    stringBuilder.append(copywriting.substring(keyword.length() + index));
                }
                copywriting = stringBuilder.toString();
            }
        }

        return copywriting;
    }

    /**
     * @Title highlightFirst()
     * @Description 关键词向高亮(只高亮第一个)
     */
    public static String highlightFirst(String keyWord, String copywriting, String color) {
        // Performs the same wrapping as one step of highlightAll and returns the text unchanged
        // when the keyword is empty or absent.
        StringBuffer stringBuilder = new StringBuffer();
        if (StringUtils.isEmpty(keyWord) || StringUtils.isEmpty(copywriting) || StringUtils.isEmpty(color)) {
            return copywriting;
        }

        if (copywriting.contains(keyWord)) {
            int index = copywriting.indexOf(keyWord);
            stringBuilder.append(copywriting.substring(0, index));
            stringBuilder.append("<font color='#")
                    .append(color)
                    .append("'>")
                    .append(keyWord)
                    .append("</font>");
            if (keyWord.length() + index < copywriting.length()) {
                stringBuilder.append(copywriting.substring(keyWord.length() + index));
            }
            return stringBuilder.toString();
        }

        return copywriting;
    }

    /**
     * @Title toHexComponent()
     * @Param component 传入的值
     * @return 标准颜色通道值示例 FF
     */
    private static String toHexComponent(int component) {
        // Out-of-range channels are clamped, so 300 becomes "FF" and -5 becomes "00"; "%02X" pads
        // to two uppercase digits, so 10 gives "0A".
        if (component < 0) {
            component = 0;
        } else if (component > 255) {
            component = 255;
        }
        return String.format("%02X",component);
    }

    public static int parseColorOrDefault(String colorString, int defaultValue) {
        try {
            // Strings containing "#" go to Color.parseColor. If that throws, or the string is
            // null, the exception is swallowed and the input falls through to RGB parsing, which
            // returns the default for null or unparsable text.
            if (colorString.contains("#")) {
                return Color.parseColor(colorString);
            }
        } catch (Exception ignore) {
        }

        return parseRgbColor(colorString, defaultValue);
    }

    public static int parseRgbColor(String rgbParams, int defaultValue) {
        if (TextUtils.isEmpty(rgbParams)) {
            return defaultValue;
        }

        // At least three comma-separated integers are required; fewer parts throw an index
        // exception that the catch turns into the default.
        String[] splitStr = rgbParams.split(",");
        int[] colorGroup = new int[3];

        try {
            colorGroup[0] = Integer.parseInt(splitStr[0]);
            colorGroup[1] = Integer.parseInt(splitStr[1]);
            colorGroup[2] = Integer.parseInt(splitStr[2]); //RGB颜色值
            // Exactly four parts add an alpha from 0 to 1, scaled by 255 and truncated. Three
            // parts, or five or more, give an opaque color from the first three.
            if (splitStr.length == 4) {
                float alpha = Float.parseFloat(splitStr[3]);
                // 0.2 = 51 0.4=102 0.6=153 0.8=204 1=255 0.5=127
                return Color.argb((int) (alpha * 255), colorGroup[0], colorGroup[1], colorGroup[2]);
            } else {
                return Color.rgb(colorGroup[0], colorGroup[1], colorGroup[2]);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String rgbToHex(String rgb) {
        // Returned when the input is empty or cannot be parsed.
        String hex = "#ffffff";
        //RGB转换 #FFFFFF
        if (rgb.contains("#")) {
            return rgb;
        }

        if (!TextUtils.isEmpty(rgb)) {
            String[] splitStr = rgb.split(",");
            int[] colorGroup = new int[3];

            try {
                colorGroup[0] = Integer.parseInt(splitStr[0]);
                colorGroup[1] = Integer.parseInt(splitStr[1]);
                colorGroup[2] = Integer.parseInt(splitStr[2]); //RGB颜色值
                String hexBefore = "#";
                // For example, "255,128,0" gives "#FF8000"; parts beyond the third are ignored.
                return hexBefore + toHexComponent(colorGroup[0]) + toHexComponent(colorGroup[1]) + toHexComponent(colorGroup[2]);
            } catch (Exception e) {
            }
        }
        return hex;
    }
}
