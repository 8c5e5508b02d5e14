/*
 * Shows a room notice in a dialog. newInstance passes the notice text under "notice", initViews
 * fixes the title to "房间公告", and initData puts the text into the notice view. Tapping the
 * rl_mic_parent view dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.xintian.R;

public class RoomBottomNoticeDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView titleText;
    private TextView noticeText;
    private View micParentView;

    public static RoomBottomNoticeDialog newInstance(String notice) {
        RoomBottomNoticeDialog dialog = new RoomBottomNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("notice", notice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initData() {
        // A missing notice gives null, which a TextView shows as empty text.
        String notice = getArguments().getString("notice");
        noticeText.setText(notice);

    }

    @Override
    public void bindListeners() {
        micParentView.setOnClickListener(this);
    }

    @Override
    public void initViews(View contentView) {
        titleText = contentView.findViewById(R.id.tv_title);
        // This id and the layout come from the matchmaker R class, while the title id comes from
        // com.pelrotia.xintian.R.
        noticeText = contentView.findViewById(com.pelrotia.matchmaker.R.id.tv_notice);
        titleText.setText("房间公告");
        micParentView = contentView.findViewById(com.pelrotia.matchmaker.R.id.rl_mic_parent);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.dialog_room_bottom_notice, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view have no listener from this class.
        if (micParentView == v) {
            dismiss();
        }
    }
}
