/*
 * Joins tag contents into one line separated by " | ", either as HTML font markup for colored
 * display or as plain text.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.pelrotia.matchmaker.bean.ChatItemTagBean;

import java.util.List;

public class ChatTagFormatter {

    /**
     * 生成带颜色的标签文本
     */
    public static String buildColoredTagText(List<ChatItemTagBean.ExpectLabelsBean.TagsBeanX> tags) {
        String colorSlash = "#AEB3CF";
        String colorText = "#3F446F";
        int size = tags.size();

        StringBuilder sb = new StringBuilder();
        // Each tag is wrapped in a font tag of colorText, and every tag but the last is followed
        // by " | " with the bar alone in colorSlash; an empty list yields an empty string, and
        // tags must not be null.
        for (int j = 0; j < size; j++) {
            sb.append("<font color='").append(colorText).append("'>");
            sb.append(tags.get(j).getTag_content());
            sb.append("</font>");
            if (j + 1 < size) {
                sb.append(" ");
                sb.append("<font color='").append(colorSlash).append("'>");
                sb.append("|");
                sb.append("</font>");
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 生成无颜色的普通文本
     */
    public static String buildPlainTagText(List<ChatItemTagBean.ExpectLabelsBean.TagsBeanX> tags) {
        int size = tags.size();

        StringBuilder sb = new StringBuilder();
        // For contents a and b this yields "a | b"; a single tag gets no separator.
        for (int j = 0; j < size; j++) {
            sb.append(tags.get(j).getTag_content());
            if (j + 1 < size) {
                sb.append(" ");
                sb.append("|");
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
