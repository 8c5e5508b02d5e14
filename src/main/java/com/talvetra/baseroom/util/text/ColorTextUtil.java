package com.talvetra.baseroom.util.text;

import android.text.TextUtils;

import java.util.List;

/**
 * Builds notice text as HTML in which the highlighted words are wrapped in a font color.
 */
public class ColorTextUtil {

    /**
     * @param colorText words to highlight in text
     * @param text      whole text
     * @param color     color of the highlight, like "#FFD700"
     */
    public static String build(String colorText, String text, String color) {
        String html = escape(text);
        if (TextUtils.isEmpty(colorText) || TextUtils.isEmpty(color)) {
            return html;
        }
        return highlight(html, escape(colorText), color);
    }

    public static String buildByList(List<String> colorTexts, String text, String color) {
        String html = escape(text);
        if (colorTexts == null || TextUtils.isEmpty(color)) {
            return html;
        }
        for (String colorText : colorTexts) {
            if (!TextUtils.isEmpty(colorText)) {
                html = highlight(html, escape(colorText), color);
            }
        }
        return html;
    }

    private static String highlight(String html, String word, String color) {
        return html.replace(word, "<font color='" + escape(color) + "'>" + word + "</font>");
    }

    private static String escape(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
