/*
 * Shows a single wheel of string options in an OverlayPopup bottom sheet and reports the chosen
 * index. One constructor converts an initial string to an index through PickerIndexHelper; the
 * other takes the index directly. The views are built when the popup attaches. OK passes the
 * wheel's current position to the listener, then deactivates. For non-female users, the three
 * price-setting titles also reveal a link that opens the charm-level web page.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.view.widget.CustomerPickerView;
import com.pelrotia.matchmaker.hongniang.view.widget.PickerWidget;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

public class OptionPickerDialog extends CalendarStyle {
    private OverlayPopup sheet;
    private CustomerPickerView picker;
    private ArrayList<String> options = new ArrayList<>();
    private String title;
    private int selectedIndex;
    private OptionSelectListener listener;
    private ImageView backButton;
    private Context context;

    public interface OptionSelectListener {
        void onSelected(int index);
    }

    public OptionPickerDialog(Context context, ArrayList<String> options, String initialValue, String title) {
        // Delegates to the index constructor after looking up initialValue's position in options.
        this(context, options, PickerIndexHelper.getSelectedIndex(options, initialValue), title);
    }

    public OptionPickerDialog(Context context, ArrayList<String> options, int selectedIndex, String title) {
        this.context = context;
        this.options = options;
        this.title = title;
        this.selectedIndex = selectedIndex;
        sheet = new OverlayPopup(context, R.layout.customer_picker_bottom_sheet_layout);
        sheet.setListener(new OverlayPopup.OverlayListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onAttached(View root) {
                initViews(root);
            }

            @Override
            public void onClose() {
                reset();
            }
        });
    }

    private void initViews(View root) {
        picker = (CustomerPickerView) root.findViewById(R.id.picker_tab_0);
        backButton = (ImageView) root.findViewById(com.pelrotia.xintian.R.id.iv_back);
        View priceSettingView = root.findViewById(R.id.tv_price_setting_only);
        // The link view stays hidden unless the title is one of the three price titles and the
        // user is not female.
        if ((StringUtils.isEqual(this.title, "消息价格")
                || StringUtils.isEqual(this.title, "语音通话价格")
                || StringUtils.isEqual(this.title, "视频通话价格")) && !UserManager.isFemale()) {
            priceSettingView.setVisibility(View.VISIBLE);
            priceSettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the charm-level page from MatchmakerConstants in the in-app web
                    // activity, using the context passed at construction.
                    MomoMKWebActivity.start(context, MatchmakerConstants.charmLevelUrl);

                }
            });
        }

        TextView titleView = root.findViewById(com.pelrotia.xintian.R.id.tv_title);
        if (this.title != null) {
            titleView.setText(this.title);
        }

        View contentArea = root.findViewById(R.id.sheetContentLayout);
        if (contentArea != null) {
            // An empty listener makes the content area consume taps, so they do not pass to views
            // behind it.
            contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            if (this.textColor != null) {
                contentArea.setBackgroundColor(this.textColor);
            }
        }

        TextView okButton = root.findViewById(R.id.buttonOk);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionPickerDialog.this.deactivate();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the wheel's live position; selectedIndex only seeds the initial
                    // position and is never updated.
                    listener.onSelected(picker.getCurrentItemPosition());
                }
                // Only the OK path sets showDivider; the back button does not.
                OptionPickerDialog.this.showDivider = true;
                OptionPickerDialog.this.deactivate();

            }
        });

        // When the inherited showWeekNumbers flag is set, the wheel is curved and shows 7 rows;
        // otherwise it is flat and shows 5.
        if (showWeekNumbers) {
            picker.setCurved(true);
            picker.setVisibleItemCount(7);
        } else {
            picker.setCurved(false);
            picker.setVisibleItemCount(5);
        }
        PickerWidget.PickerAdapter adapter = new PickerWidget.PickerAdapter(this.options);
        picker.setAdapter(adapter);
        picker.setSelectedItemPosition(this.selectedIndex);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        sheet.dismiss();
    }

    @Override
    public void activate() {
        super.activate();
        sheet.show();
    }

    public void setSelectListener(OptionSelectListener l) {
        this.listener = l;
    }
}
