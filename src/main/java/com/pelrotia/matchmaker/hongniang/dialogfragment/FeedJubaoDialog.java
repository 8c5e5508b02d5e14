/*
 * Shows a dialog with a close button, a commit button and a tappable outer layout, and every one
 * of these taps dismisses it. When the host is PersonProfilerActivity, tapping commit first
 * switches that activity to tab 1; from any other host it just closes. initViews looks up the
 * three views, so it must run before bindListeners attaches this click handler to them.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;

public class FeedJubaoDialog extends BaseDialogFragment implements View.OnClickListener {

    private View parentView;
    private View closeView;
    private View commitView;

    private String jubaoReason;

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        parentView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void initViews(View v) {
        parentView = v.findViewById(R.id.rl_mic_parent);
        closeView = v.findViewById(com.pelrotia.xintian.R.id.iv_back);
        commitView = v.findViewById(com.pelrotia.xintian.R.id.tv_jubao_commit);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_feed_jubao, null);
    }

    @Override
    public void onClick(View v) {
        if (v == parentView) {
            dismiss();
        } else if (v == commitView) {
            // The instanceof check stops the cast from failing when the dialog is shown over a
            // different activity.
            if (getActivity() instanceof PersonProfilerActivity) {
                PersonProfilerActivity personProfilerActivity = (PersonProfilerActivity) getActivity();
                personProfilerActivity.setCurrentTab(1);
            }
            dismiss();
        } else if (v == closeView) {
            dismiss();
        }
    }

}
