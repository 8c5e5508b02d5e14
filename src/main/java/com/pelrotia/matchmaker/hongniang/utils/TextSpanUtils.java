/*
 * Builds SpannableStrings whose keyword ranges are wrapped in ClickableKeywordSpan with a color
 * and optional underline. The single-keyword helpers mark the keyword's last occurrence, and
 * createKeywordSpans marks one occurrence per listed keyword. createMoreTextSpans joins text
 * segments and marks each segment in turn.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.bean.TextMoreConfBean;
import com.pelrotia.matchmaker.hongniang.im.beans.GotoBean;
import com.pelrotia.matchmaker.hongniang.view.ClickableKeywordSpan;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.EmotionPanel;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class TextSpanUtils {

    /**
     * Returns null for null or empty content, and unmarked text when the keyword is empty or
     * absent. lastIndexOf picks the last match: in "Read terms and terms", the keyword "terms"
     * spans 15 to 20.
     */
    public static SpannableString createLinkSpan(View.OnClickListener clickListener, String content, String keyword, String textColor,boolean showUnderLine) {
        if (content == null || content.equals("")) {
            return null;
        }

        SpannableString spanStr;
        int start = -1;
        if (StringUtils.isNotEmpty(keyword)) {
            start = content.lastIndexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spanStr = new SpannableString(content);
            spanStr.setSpan(new ClickableKeywordSpan(clickListener, textColor, showUnderLine), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr = new SpannableString(content);
        }
        return spanStr;
    }

    /**
     * Uses the same keyword search as createLinkSpan, but the text comes from
     * EmotionPanel.buildEmotionSpannable; the offsets are found in the raw content and applied to
     * that spannable.
     */
    public static SpannableString createEmotionLinkSpan(Context context,View tv, View.OnClickListener clickListener, String content, String keyword, String textColor,boolean showUnderLine) {
        if (content == null || content.equals("")) {
            return null;
        }

        SpannableString spanStr;
        int start = -1;
        if (StringUtils.isNotEmpty(keyword)) {
            start = content.lastIndexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spanStr = EmotionPanel.buildEmotionSpannable(context, content,tv);
            spanStr.setSpan(new ClickableKeywordSpan(clickListener, textColor, showUnderLine), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr = EmotionPanel.buildEmotionSpannable(context, content,tv);
        }
        return spanStr;
    }

    /**
     * Each list entry marks only the last occurrence of its keyword, and the span carries the
     * entry's index i so the listener can tell keywords apart. Entries whose keyword is empty or
     * absent are skipped, and overlapping keywords each get their own span.
     */
    public static SpannableString createKeywordSpans(ClickableKeywordSpan.ClickableSpanListener clickListener, String content , List<GotoBean> keywordList , String textColor ,boolean showUnderLine) {
        if (content == null || content.equals("")) {
            return null;
        }
        SpannableString spanStr = new SpannableString(content);
        if(ListUtils.isNotEmpty(keywordList)) {
            for (int i = 0; i < keywordList.size(); i++) {
                int start = -1;
                if (StringUtils.isNotEmpty(keywordList.get(i).getKeyWord())) {
                    start = content.lastIndexOf(keywordList.get(i).getKeyWord());
                }
                if (start != -1) {
                    int end = start + keywordList.get(i).getKeyWord().length();
                    String color = textColor;
                    if(StringUtils.isNotEmpty(keywordList.get(i).getTextColor())){
                        // Per-entry colors are stored without the leading "#", so "FF0000" becomes
                        // "#FF0000", while textColor is used as given.
                        color = "#"+keywordList.get(i).getTextColor();
                    }
                    spanStr.setSpan(new ClickableKeywordSpan(clickListener, color, i,showUnderLine), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }else {
            spanStr = new SpannableString(content);
        }
        return spanStr;
    }

    /**
     * Concatenates every segment's text and spans each segment at its running offset, tagged with
     * its index: segments "Hi " and "there" give "Hi there" with spans 0 to 3 and 3 to 8. Returns
     * null for a null or empty list.
     */
    public static SpannableString createMoreTextSpans(ClickableKeywordSpan.ClickableSpanListener clickListener, List<TextMoreConfBean> keywordList, String textColor , boolean showUnderLine) {
        if(ListUtils.isNotEmpty(keywordList)){
            StringBuilder stringBuilder = new StringBuilder();
            for (TextMoreConfBean confBean:keywordList){
                stringBuilder.append(confBean.text);
            }
            SpannableString spanStr = new SpannableString(stringBuilder.toString());
            StringBuilder conf = new StringBuilder();
            if (ListUtils.isNotEmpty(keywordList)) {
                for (int i = 0; i < keywordList.size(); i++) {
                    int start = 0;
                    TextMoreConfBean textMoreConfBean = keywordList.get(i);
                    if (i == 0) {
                        start = 0;
                    } else {
                        // conf holds the text of the earlier segments, so its length is this
                        // segment's start.
                        start = conf.length();
                    }
                    conf.append(textMoreConfBean.text);
                    int end = start + textMoreConfBean.text.length();
                    String color = textColor;
                    if(StringUtils.isNotEmpty(textMoreConfBean.textColor)){
                        color = "#"+textMoreConfBean.textColor;
                    }
                    spanStr.setSpan(new ClickableKeywordSpan(clickListener, color, i, showUnderLine), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spanStr = new SpannableString("");
            }
            return spanStr;
        }
        return null;
    }
}
