package com.pelrotia.matchmaker.gift;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RepeatItem;
import com.pelrotia.matchmaker.databinding.ViewGiftSelectRepeatItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Popup of "send N" counts above the gift panel's repeat button.
 */
public class RepeatPanel {

    private final Activity activity;
    private PopupWindow popupWindow;
    private Function1<RepeatItem, Unit> onItemClick;
    private Function0<Unit> onDismissCallBack;

    public RepeatPanel(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(Function1<RepeatItem, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnDismissCallBack(Function0<Unit> onDismissCallBack) {
        this.onDismissCallBack = onDismissCallBack;
    }

    private static List<RepeatItem> repeatItems() {
        List<RepeatItem> items = new ArrayList<>();
        items.add(new RepeatItem(1314, "一生一世"));
        items.add(new RepeatItem(520, "我爱你"));
        items.add(new RepeatItem(188, "要抱抱"));
        items.add(new RepeatItem(66, "一切顺利"));
        items.add(new RepeatItem(10, "十全十美"));
        items.add(new RepeatItem(1, "一心一意"));
        return items;
    }

    /**
     * Shows the counts at the bottom end of anchor (the panel's sheet); the receiver, gift category
     * and package flag of the current choice do not change the counts offered.
     */
    public void show(ViewGroup anchor, String userId, int giftCategory, int isPackage) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        dismiss();
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.view_gift_repeat_panel, null, false);
        for (final RepeatItem item : repeatItems()) {
            ViewGiftSelectRepeatItemBinding binding = ViewGiftSelectRepeatItemBinding.inflate(inflater);
            binding.tvRepeatNum.setText(String.valueOf(item.getNum()));
            binding.tvRepeatLabel.setText(item.getText());
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.invoke(item);
                    }
                    dismiss();
                }
            });
            list.addView(binding.getRoot(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                if (onDismissCallBack != null) {
                    onDismissCallBack.invoke();
                }
            }
        });
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = location[1] - list.getMeasuredHeight();
        popupWindow.showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, Math.max(0, y));
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
