/*
 * Shows a dialog with a close control and an entry button that opens RealPersonAuthActivity with
 * innerSource "chatDoubleDialog". initViews looks up the controls. bindListeners makes this object
 * their click listener. onClick routes each tap by comparing the clicked view.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.xintian.R;

public class RealAuthDoubleDialog extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private View enterRealButton;

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        enterRealButton.setOnClickListener(this);
    }

    @Override
    public void initViews(View container) {
        closeButton = container.findViewById(R.id.iv_dialog_close);
        enterRealButton = container.findViewById(com.pelrotia.matchmaker.R.id.tv_enter_real);

        // The root layout also gets this listener, but onClick matches neither branch for it, so
        // taps there do nothing.
        View rootView = container.findViewById(R.id.ll_dialog_root);
        rootView.setOnClickListener(this);
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_hongniang_dialog_double_auth, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        }
        else if (v == enterRealButton) {
            // When ClickThrottle.tryPass() returns true, the tap is dropped: the dialog stays open
            // and nothing starts.
            if (ClickThrottle.tryPass()) return;
            Intent intent = new Intent(getContext(), RealPersonAuthActivity.class);
            intent.putExtra("innerSource", "chatDoubleDialog");
            startActivity(intent);
            this.dismiss();
        }
    }
}
