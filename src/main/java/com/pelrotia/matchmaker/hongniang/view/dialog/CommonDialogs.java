/*
 * Builds and shows a dialog from the left-aligned common layout, filling in the title, message and
 * both button labels from the arguments. An empty title or message hides that view. An empty
 * negative text hides the negative button row together with its separator view. Tapping the
 * positive or negative button first notifies the optional listener and then dismisses the dialog.
 * Tapping the close icon dismisses it without any callback.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;

public class CommonDialogs {
    /**
     * 通用弹窗，标题、内容与取消按钮为空时隐藏
     */
    public static void showCommonDialog(Activity activity, String leftTitle,
                                        String leftMsg,
                                        String positiveText,
                                        String negtiveText,
                                        DialogActionListener listener) {

        // Inflated with no parent, so the dialog's setView decides how the root is laid out.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_left, null);
        TextView tvTitl = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_dialog_info);
        TextView tvPt = view.findViewById(R.id.tv_btn_positive);
        TextView tvNt = view.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);

        LinearLayout ltNegtive = view.findViewById(R.id.lin_negtive);
        View socNt = view.findViewById(R.id.view_contner);

        if (StringUtils.isNotEmpty(leftTitle))
            tvTitl.setText(leftTitle);
        else
            tvTitl.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(leftMsg))
            tvMsg.setText(leftMsg);
        else
            tvMsg.setVisibility(View.GONE);

        // An empty positive text leaves the layout's default label in place, and the positive
        // button stays visible in every case.
        if (!StringUtils.isEmpty(positiveText))
            tvPt.setText(positiveText);

        if (!StringUtils.isEmpty(negtiveText))
            tvNt.setText(negtiveText);

        // The negative row and its separator are hidden together so no stray divider is left next
        // to the single positive button.
        if (StringUtils.isEmpty(negtiveText)) {
            ltNegtive.setVisibility(View.GONE);
            socNt.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own rounded or shaped background show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Both buttons accept a null listener; in that case the tap only dismisses the dialog.
        tvPt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.positiveClick();
                dialog.dismiss();
            }
        });
        tvNt.setOnClickListener(v -> {
            if (listener != null) listener.negativeClick();
            dialog.dismiss();
        });

        // The close icon dismisses without calling either listener method, so callers are never
        // told about this way of closing.
        view.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }


    public interface DialogActionListener {
        void positiveClick();

        void negativeClick();
    }

}
