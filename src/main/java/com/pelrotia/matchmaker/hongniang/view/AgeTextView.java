package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.pelrotia.matchmaker.R;

/**
 * 年龄标签：性别图标 + 年龄，"1" 为男，其余按女显示
 */
public class AgeTextView extends AppCompatTextView {

    public AgeTextView(Context context) {
        super(context);
    }

    public AgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGenderAndAge(String gender, int age) {
        boolean male = "1".equals(gender);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                male ? R.drawable.chat_ic_sex_sign_man_card : R.drawable.chat_ic_sex_sign_women_card, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, 30, 30);
        }
        setCompoundDrawables(drawable, null, null, null);
        setBackgroundResource(male ? R.drawable.bg_feed_detail_sex_man_bg : R.drawable.bg_feed_detail_sex_bg);
        setTextColor(Color.parseColor(male ? "#5374FF" : "#FE377F"));
        // 没有年龄时只显示性别图标
        setText(age > 0 ? String.valueOf(age) : "");
    }
}
