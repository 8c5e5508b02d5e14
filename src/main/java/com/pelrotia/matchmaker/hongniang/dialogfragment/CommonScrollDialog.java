/*
 * A full-screen dialog that cannot be cancelled, showing a fixed scrolling layout. Only its
 * positive button or its close icon closes it. The constructor sets up a window with no title and
 * the content. show wires both click handlers afterwards, once the dialog is showing.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;

public class CommonScrollDialog extends Dialog {

    private FragmentActivity activity;

    public CommonScrollDialog(FragmentActivity activity) {
        super(activity, R.style.AppTheme_Light_FullScreenDialogAct);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.layout_dialog_common_scroll);
        setCancelable(false);
        this.activity = activity;
    }

    private void bindListeners() {
        findViewById(R.id.tv_btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show. Each show rebinds both handlers, and setOnClickListener
        // replaces the earlier ones rather than stacking them.
        bindListeners();
    }
}
