/*
 * Scroll-tab-group base activity with a white status bar and no custom status bar. It dismisses
 * the loading dialog on finish and applies the same bold toolbar-title handling as
 * GameBaseActivity, which it does not extend.
 */
package com.pelrotia.matchmaker.framework.baseview;

import android.widget.TextView;

import com.talvetra.framework.base.BaseScrollTabGroupActivity;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.view.LoadingDialog;

public abstract class GameBaseScrollTabGroupActivity extends BaseScrollTabGroupActivity {

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }
    @Override
    public void finish() {
        LoadingDialog.dismissLoading();
        super.finish();
    }

    @Override
    protected boolean useCustomStatusBar() {
        return false;
    }

    @Override
    public void setTitle(int title) {
        // Without a toolbar_title view the title is ignored; super.setTitle is never called.
        TextView tvTitle = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {

        TextView tvTitle = (TextView) findViewById(com.pelrotia.xintian.R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }
}
