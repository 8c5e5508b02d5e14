/*
 * Shows one day of a sign-in row. bindState sets the day label and, according to its flags, the
 * icon, item text, text colors and background.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;

public class SignItemView extends FrameLayout {
    private TextView nameView;
    private TextView dayView;
    private ImageView iconView;
    private View rootView;

    /**
     * Every constructor inflates the layout and looks up the children through initViews.
     */
    public SignItemView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Attaches view_item_sign to this view. bindState uses the four fields without null checks, so
     * the layout must contain these ids.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_item_sign, this, true);
        nameView = findViewById(R.id.tv_sign_name);
        dayView = findViewById(R.id.tv_sign_day);
        iconView = findViewById(R.id.iv_sign_icon);
        rootView = findViewById(R.id.root);
    }

    public SignItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public SignItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * day must be non-null because equals is called on it. "1" to "6" map to the numerals 一 to 六;
     * any other value leaves dayString empty, so the label reads "第天".
     */
    public void bindState(boolean  isSigned ,boolean  shouldSign,boolean  pastSignDue,boolean  isCoin,String day,String itemName){
        int dayInt = -1;
        if (day.equals("1")) {
            dayInt = 0;
        } else if (day.equals("2")) {
            dayInt = 1;
        } else if (day.equals("3")) {
            dayInt = 2;
        } else if (day.equals("4")) {
            dayInt = 3;
        } else if (day.equals("5")) {
            dayInt = 4;
        } else if (day.equals("6")) {
            dayInt = 5;
        }
        String dayString = "";
        switch (dayInt) {
            case 0:
                dayString = "一";
                break;
            case 1:
                dayString = "二";
                break;
            case 2:
                dayString = "三";
                break;
            case 3:
                dayString = "四";
                break;
            case 4:
                dayString = "五";
                break;
            case 5:
                dayString = "六";
                break;
            default:
                break;
        }
        dayView.setText("第" +dayString + "天");
        // The three flag blocks run in the order isSigned, shouldSign, pastSignDue. When more than
        // one flag is true, the later block overwrites the colors, icon, text and background they
        // both set. With all flags false only the day label changes, and the other views keep what
        // the layout or an earlier bind left.
        if (isSigned) {
            dayView.setTextColor(Color.parseColor("#aeb3cf"));


            // In each block isCoin chooses the coin drawable over the heart one.
            if (isCoin) {
                iconView.setImageResource(R.drawable.bg_coin_signed);
            } else {
                iconView.setImageResource(R.drawable.bg_sign_heart_signed);
            }

            nameView.setText("已领取");
            nameView.setTextColor(Color.parseColor("#aeb3cf"));
            rootView.setBackgroundResource(R.drawable.bg_no_sign);
        }
        if (shouldSign) {
            dayView.setTextColor(Color.parseColor("#ff377f"));
            if (isCoin) {
                iconView.setImageResource(R.drawable.bg_sign_coin);
            } else {
                iconView.setImageResource(R.drawable.bg_sign_heart_no_sign);
            }
            nameView.setText("" + itemName);
            nameView.setTextColor(Color.parseColor("#ff377f"));
            rootView.setBackgroundResource(R.drawable.bg_sign);

        }
        // Uses the same icons as shouldSign, but with the bg_no_sign background and #3f446f text.
        if (pastSignDue) {
            rootView.setBackgroundResource(R.drawable.bg_no_sign);
            //超过日常未签到
            dayView.setTextColor(Color.parseColor("#3f446f"));
            if (isCoin) {
                iconView.setImageResource(R.drawable.bg_sign_coin);
            } else {
                iconView.setImageResource(R.drawable.bg_sign_heart_no_sign);
            }
            nameView.setText("" + itemName);
            nameView.setTextColor(Color.parseColor("#3f446f"));

        }
    }
}
