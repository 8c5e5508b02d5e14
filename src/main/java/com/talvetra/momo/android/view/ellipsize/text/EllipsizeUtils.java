/*
 * Builds truncated StaticLayouts whose text ends in " ...全文", " ..." or extra text combined with "
 * ...全文", and handles touches on the clickable "全文" part. Each builder finds the last line that is
 * allowed to be shown. It then drops characters from that line's end until the line plus the
 * suffix fits the layout width, removes one trailing newline, appends the suffix and lays the
 * result out at the requested width. The "全文" characters carry an EllipsisSpan holding the
 * caller's OnSpanClickListener. handleEllipsisTouch locates that span through an
 * EllipsizeTextView's layout and fires it on ACTION_UP, while highlighting it with a selection
 * during the press.
 */
package com.talvetra.momo.android.view.ellipsize.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvetra.framework.utils.UIUtils;
import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.DrawableSource;
import com.talvetra.momo.android.view.animtext.EllipsizeTextView;

public class EllipsizeUtils {

    /**
     * The clickable span is set on this suffix's last two characters, so the span index math
     * depends on this string ending with the two characters of MORE_TEXT.
     */
    public static final String ELLIPSIS_MORE_TEXT = " ...全文";
    private static final String ELLIPSIS_DOTS = " ...";
    private static final String MORE_TEXT = "全文";

    /**
     * If position falls inside a DrawableSource span, off is reduced by the number of characters
     * from the span's start through position. For example, a span over 5..8 with position 6
     * reduces off by 2. Only the first matching span counts.
     */
    private static int adjustOffsetForSpan(int off, int position, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned sp = (Spanned) text;
            DrawableSource[] spans = sp.getSpans(position, position, DrawableSource.class);
            if (spans != null) {
                for (DrawableSource span : spans) {
                    int startIndex = sp.getSpanStart(span);
                    int endIndex = sp.getSpanEnd(span);
                    if (position >= startIndex && position < endIndex) {
                        off = off - (position - startIndex + 1);
                        break;
                    }
                }
            }
        }
        return off;
    }

    /**
     * Returns null for any view that is not an EllipsizeTextView. The touch point is converted to
     * layout coordinates the same way EllipsizeTextView.getClickableSpans does, so both find the
     * same character.
     */
    private static EllipsisSpan findEllipsizedSpan(View view, Spannable spannableString, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        x -= view.getPaddingLeft();
        y -= view.getPaddingTop();
        x += view.getScrollX();
        y += view.getScrollY();

        if (!(view instanceof EllipsizeTextView)) return null;
        Layout layout = ((EllipsizeTextView) view).getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        EllipsisSpan[] spans = spannableString.getSpans(off, off, EllipsisSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    /** 更多全文放在文字后面 */
    public static StaticLayout ellipsizeWithTextBeforeMore(int realWidth, int l, @NonNull CharSequence str, @NonNull StaticLayout layout, final OnSpanClickListener clickListener){
        CharSequence text = layout.getText();
        int spacingAdd = UIUtils.getPixels(1f);
        TextPaint paint = layout.getPaint();
        float padding = paint.measureText(ELLIPSIS_MORE_TEXT) + UIUtils.getPixels(3);
        CharSequence target = TextUtils.ellipsize(str, paint, realWidth - padding, TextUtils.TruncateAt.END);
        int width = (int) (paint.measureText(target, 0, target.length()) + paint.measureText(ELLIPSIS_MORE_TEXT));
        if(width > realWidth) width = realWidth;

        CharSequence cutString = layout.getText();
        if(l-1 < layout.getLineCount()) {
            int start = layout.getLineStart(l-1);
            int end = layout.getLineEnd(l-1);
            int max = layout.getWidth();
            CharSequence lineString = text.subSequence(start, end);
            while ((Layout.getDesiredWidth(lineString, paint) + width) > max) {
                --end;
                if (end <= start) {
                    break;
                }
                lineString = text.subSequence(start, end);
            }
            CharSequence target0 = text.subSequence(0, end);
            cutString = trimTrailingNewline(target0);
        }
        SpannableStringBuilder s = new SpannableStringBuilder(cutString).append(target).append(ELLIPSIS_MORE_TEXT);
        int start = s.length();
        s.setSpan(new EllipsisSpan(clickListener), start - 2, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return  new StaticLayout(s, 0, s.length(), paint, realWidth, Layout.Alignment.ALIGN_NORMAL, 1f, spacingAdd , true);
    }

    /** 更多全文放在附加文字前面 */
    public static StaticLayout ellipsizeWithTextAfterMore(int realWidth, int l, @NonNull CharSequence str, @NonNull StaticLayout layout, final OnSpanClickListener clickListener){
        CharSequence text = layout.getText();
        int spacingAdd = UIUtils.getPixels(1f);
        TextPaint paint = layout.getPaint();
        float padding = paint.measureText(ELLIPSIS_MORE_TEXT) + UIUtils.getPixels(3);
        CharSequence target = TextUtils.ellipsize(str, paint, realWidth - padding, TextUtils.TruncateAt.END);
        int width = (int) (paint.measureText(target, 0, target.length()) + paint.measureText(ELLIPSIS_MORE_TEXT));
        if(width > realWidth) width = realWidth;

        CharSequence cutString = layout.getText();
        if(l-1 < layout.getLineCount()) {
            int start = layout.getLineStart(l-1);
            int end = layout.getLineEnd(l-1);
            int max = layout.getWidth();
            CharSequence lineString = text.subSequence(start, end);
            while ((Layout.getDesiredWidth(lineString, paint) + width) > max) {
                --end;
                if (end <= start) {
                    break;
                }
                lineString = text.subSequence(start, end);
            }
            CharSequence target0 = text.subSequence(0, end);
            cutString = trimTrailingNewline(target0);
        }
        SpannableStringBuilder s = new SpannableStringBuilder(cutString).append(ELLIPSIS_MORE_TEXT).append(target);
        int start = s.length() - 2 - target.length();
        s.setSpan(new EllipsisSpan(clickListener), start, s.length() - target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return  new StaticLayout(s, 0, s.length(), paint, realWidth, Layout.Alignment.ALIGN_NORMAL, 1f, spacingAdd , true);
    }

    public static StaticLayout ellipsizeWithMoreLink(int realWidth, int maxLines, StaticLayout layout, final OnSpanClickListener clickListener){
        CharSequence text = layout.getText();
        if(TextUtils.isEmpty(text)){
            return layout;
        }
        TextPaint paint = layout.getPaint();
        int spacingAdd = UIUtils.getPixels(1f);
        if(realWidth != layout.getWidth()){
            layout = new StaticLayout(text, paint, realWidth, Layout.Alignment.ALIGN_NORMAL, 1f, spacingAdd , true);
        }
        int lineCount = layout.getLineCount();
        if(maxLines >=0 && lineCount > maxLines){
            int end = layout.getLineEnd(maxLines - 1);
            int start = layout.getLineStart(maxLines - 1);
            int width = (int) paint.measureText(ELLIPSIS_MORE_TEXT);
            int max = layout.getWidth();
            CharSequence lineString = text.subSequence(start, end);
            while ((Layout.getDesiredWidth(lineString, paint) + width) > max) {
                --end;
                if (end <= start) {
                    break;
                }
                lineString = text.subSequence(start, end);
            }
            CharSequence target = text.subSequence(0, end);
            // Without this, a last line ending in '\n' would push the suffix onto a new line and
            // exceed maxLines.
            CharSequence newText = trimTrailingNewline(target);
            SpannableStringBuilder s = new SpannableStringBuilder(newText).append(ELLIPSIS_MORE_TEXT);
            int spanStart = s.length();
            s.setSpan(new EllipsisSpan(clickListener), spanStart - 2, spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return  new StaticLayout(s , 0 , s.length() , paint , realWidth , Layout.Alignment.ALIGN_NORMAL , 1f , spacingAdd , true);
        }
        return layout;
    }

    /**
     * Same truncation as ellipsizeWithMoreLink, using the narrower " ..." suffix. No span is
     * added, so the result has nothing clickable.
     */
    public static StaticLayout ellipsizeWithDots(int realWidth, int maxLines, StaticLayout layout, final OnSpanClickListener clickListener){
        CharSequence text = layout.getText();
        if(TextUtils.isEmpty(text)){
            return layout;
        }
        TextPaint paint = layout.getPaint();
        int spacingAdd = UIUtils.getPixels(1f);
        if(realWidth != layout.getWidth()){
            layout = new StaticLayout(text, paint, realWidth, Layout.Alignment.ALIGN_NORMAL, 1f, spacingAdd , true);
        }
        int lineCount = layout.getLineCount();
        if(maxLines >=0 && lineCount > maxLines){
            int end = layout.getLineEnd(maxLines - 1);
            int start = layout.getLineStart(maxLines - 1);
            int width = (int) paint.measureText(ELLIPSIS_DOTS);
            int max = layout.getWidth();
            CharSequence lineString = text.subSequence(start, end);
            while ((Layout.getDesiredWidth(lineString, paint) + width) > max) {
                --end;
                if (end <= start) {
                    break;
                }
                lineString = text.subSequence(start, end);
            }
            CharSequence target = text.subSequence(0, end);
            CharSequence newText = trimTrailingNewline(target);
            SpannableStringBuilder s = new SpannableStringBuilder(newText).append(ELLIPSIS_DOTS);
            return  new StaticLayout(s , 0 , s.length() , paint , realWidth , Layout.Alignment.ALIGN_NORMAL , 1f , spacingAdd , true);
        }
        return layout;
    }

    /**
     * On ACTION_DOWN over the span, the span's range is selected so it can be highlighted, and
     * true is returned to claim the gesture. ACTION_UP over the span fires its listener and clears
     * the selection. Other actions clear the selection when over the span and return false.
     */
    public static boolean handleEllipsisTouch(View view, Spannable spannableString, MotionEvent ev){
        boolean result = false;
        EllipsisSpan ellipsizedSpan = findEllipsizedSpan(view, spannableString, ev);
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                if(null != ellipsizedSpan){
                    result = true;
                    Selection.setSelection(spannableString, spannableString.getSpanStart(ellipsizedSpan), spannableString.getSpanEnd(ellipsizedSpan));
                }else {
                    Selection.removeSelection(spannableString);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                EllipsisSpan findDownSpan = findEllipsizedSpan(view, spannableString, ev);
                if (ellipsizedSpan != null && findDownSpan != ellipsizedSpan) { //起始点不同不进行点击操作
                    result = true;
                    Selection.removeSelection(spannableString);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(null != ellipsizedSpan){
                    result = true;
                    ellipsizedSpan.onClick(view);
                    Selection.removeSelection(spannableString);
                }
                break;
            default:
                if(null != ellipsizedSpan){
                    Selection.removeSelection(spannableString);
                }
                break;
        }
        return result;
    }

    /**
     * Null or empty input gives "". Only one trailing '\n' is removed, so "ab\n\n" becomes "ab\n".
     */
    public static CharSequence trimTrailingNewline(CharSequence str){
        if(TextUtils.isEmpty(str)) return "";
        int len = str.length();
        if(len > 0 && TextUtils.equals("\n" , str.charAt(len -1)+"")){
            str = str.subSequence(0 ,len -1);
        }
        return str;
    }

    /**
     * Receives the view whose span was tapped; EllipsizeTextView passes one that calls its own
     * performClick.
     */
    public static interface OnSpanClickListener{
        void onClick(View widget);
    }

    /**
     * The color comes from a resource when the span is created. updateDrawState replaces
     * ClickableSpan's default link color and removes the underline. A null listener makes taps do
     * nothing.
     */
    public static class EllipsisSpan extends ClickableSpan {
        private int textColor = UIUtils.getColor(R.color.color_BEBEBE);
        private final OnSpanClickListener listener;
        public EllipsisSpan(OnSpanClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if(null != listener){
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }
    }
}
