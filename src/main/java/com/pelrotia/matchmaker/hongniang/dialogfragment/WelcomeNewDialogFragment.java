/*
 * A welcome dialog fragment built on BaseDialogFragment that shows a title and body passed as
 * arguments, with a close icon and a confirm button. newInstance stores both strings in the
 * argument bundle, and initViews reads them and logs an exposure event. bindListeners attaches the
 * click handlers and consumes the back key. Both buttons dismiss the dialog, and the confirm path
 * also logs a click.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.xintian.R;

public class WelcomeNewDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private TextView confirmButton;

    /**
     * 创建一个新的对话框
     */
    public static WelcomeNewDialogFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        WelcomeNewDialogFragment dialogFragment = new WelcomeNewDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Returning true for KEYCODE_BACK consumes both its down and up events, so the back key
        // cannot close the dialog. Other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialog_close);
        confirmButton = view.findViewById(com.pelrotia.matchmaker.R.id.tv_confirm);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Without arguments, the title, the content and the confirm label stay as the layout
        // defines them.
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
            tvContent.setText(getArguments().getString("content"));
            confirmButton.setText("我知道啦");
        }
        // The root sends its clicks to onClick, where they match neither button, so taps on the
        // background do nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);

        EventLogger.logSimpleClick("welcome_pop_exp");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_welcome_new_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            // When tryPass returns true, the click is dropped without logging or dismissing.
            if(ClickThrottle.tryPass()){
                return;
            }
            EventLogger.logSimpleClick("welcome_pop_click");
            dismiss();
        }
    }
}
