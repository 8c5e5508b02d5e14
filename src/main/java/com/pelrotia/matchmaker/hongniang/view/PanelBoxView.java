package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.StringUtils;

/**
 * 礼物面板里盲盒礼物的说明条，点击打开盲盒的说明页（gotoStr 为空时不响应）
 */
public class PanelBoxView extends LinearLayout {

    private TextView infoText;
    private String gotoStr;

    public PanelBoxView(Context context) {
        this(context, null);
    }

    public PanelBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        infoText = new TextView(context);
        addView(infoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(gotoStr)) {
                NotifyActionRouter.handleUri(getContext(), gotoStr);
            }
        });
    }

    public void showBoxInfo(int boxType, String bid, String gotoStr) {
        this.gotoStr = gotoStr;
        infoText.setText(StringUtils.isNotEmpty(gotoStr) ? "盲盒礼物，点击查看可开出的礼物" : "盲盒礼物");
    }
}
