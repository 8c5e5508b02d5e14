/*
 * Shows a prompt whose enter button opens the matchmaker web page in MomoMKWebActivity and then
 * closes; the close button only closes.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.xintian.R;

public class CreateRoomDialog extends BaseDialogFragment implements View.OnClickListener {
    private View closeButton;
    private String roomId;
    private View enterButton;


    /**
     * Stores roomId for this instance; the no-argument constructor leaves it null.
     */
    public CreateRoomDialog(String roomId) {
        this.roomId = roomId;
    }

    public CreateRoomDialog() {
    }
    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialog_close);
        enterButton = view.findViewById(R.id.tv_enter_room);
        // Root clicks go to onClick but match neither button, so they are ignored.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_hongniang_dialog, null);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == enterButton) {
            // Taps for which tryPass() returns true are ignored.
            if (ClickThrottle.tryPass()) {
                return;
            }
            // Opens the URL held in MatchmakerConstants.matchmakerUrl, then dismisses this prompt.
            MomoMKWebActivity.start(getContext(), MatchmakerConstants.matchmakerUrl);
            dismiss();
        }
    }
}
