/*
 * Shortens a TextView's text to a given number of lines with a colored "...全部" suffix. Each tap
 * then switches between the shortened text and the full text. The view's selected state records
 * which version is showing: selected means shortened.
 */
package com.pelrotia.matchmaker.hongniang.familydetial;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class ExpandableText implements View.OnClickListener {
    private TextView textView;
    private SpannableString expandedText;
    private String fullText;

    public void setCollapsibleText(TextView textView, int maxLine, String collapsibleText) {
        this.textView = textView;
        TextPaint tvPaint = textView.getPaint();
        int width = textView.getMeasuredWidth();
        // Line breaks are computed with the view's own paint and measured width, so the view must
        // already have been measured.
        StaticLayout staticLayout = new StaticLayout(collapsibleText, tvPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() > maxLine){
            fullText = collapsibleText;
            //要显示的最后一个字符的index
            int endIndex;
            // getLineStart(maxLine) is the first character after the last allowed line. For
            // example, 40 gives endIndex 39, and substring(0, 37) keeps 37 characters before the
            // five-character suffix. A start of 3 or less keeps no text at all.
            endIndex = staticLayout.getLineStart(maxLine);
            if (endIndex>2){
                endIndex -= 1;
            }else {
                endIndex = 2;
            }
            //省略后缀
            String  endStr = "...全部";
            String s = collapsibleText.substring(0, endIndex - 2);
            expandedText = new SpannableString(s + endStr);
            // Only the last two characters, 全部, are colored.
            expandedText.setSpan(new ForegroundColorSpan(Color.parseColor("#AEB3CF"))
            , expandedText.length() - 2, expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(expandedText);
            textView.setSelected(true);
            textView.setOnClickListener(this);
        }else {
            textView.setText(collapsibleText);
            textView.setOnClickListener(null);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()){
            textView.setText(fullText);
            textView.setSelected(false);
        } else {
            textView.setText(expandedText);
            textView.setSelected(true);
        }
    }
}
