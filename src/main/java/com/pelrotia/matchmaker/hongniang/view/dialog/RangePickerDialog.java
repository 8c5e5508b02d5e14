/*
 * Shows two wheels over one option list so the user can pick a "from~to" range of heights (mode
 * 1), ages (mode 2) or hours (any other mode). The views are built when the OverlayPopup attaches.
 * A "不限" entry may be prepended, and the initial value is resolved to two indices. Outside mode 3,
 * each wheel's listener snaps back when the range would run backwards, so the start never exceeds
 * the end. OK sends the range string to the listener and deactivates; closing the popup runs the
 * base reset().
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.utils.PickerDataLoader;
import com.pelrotia.matchmaker.hongniang.view.widget.CustomerPickerView;
import com.pelrotia.matchmaker.hongniang.view.widget.PickerWidget;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RangePickerDialog extends CalendarStyle {

    private String title;
    private CustomerPickerView firstPicker;
    private CustomerPickerView secondPicker;
    private PickerWidget.PickerAdapter firstAdapter;
    private PickerWidget.PickerAdapter secondAdapter;
    private OverlayPopup sheet;
    private RangeSelectListener selectListener;
    private int mode;
    private TextView titleView;
    /**
     * Holds the list returned by PickerDataLoader. "不限" is inserted into this same list, and both
     * adapters display it directly.
     */
    private List<String> allOptions;
    private List<String> firstOptions;
    private List<String> secondOptions;
    private boolean addNoLimit;
    private String initialValue;
    private List<Integer> selectedIndices = new ArrayList<>();
    private static final String NO_LIMIT_LABEL = "不限";
    private int firstIndex;
    private int secondIndex;

    public interface RangeSelectListener {
        void onSelected(String value);
    }

    /**
     * Defaults to adding the "不限" option.
     */
    public RangePickerDialog(Context context, String title, int mode, String initialValue) {
        this(context, title, mode, initialValue, true);
    }

    public RangePickerDialog(Context context, String title, int mode, String initialValue, boolean addNoLimit) {
        if (mode == 1) {
            this.allOptions = PickerDataLoader.getHeightOptions();
        } else if (mode == 2) {
            this.allOptions = PickerDataLoader.getAgeOptions();
        } else {
            this.allOptions = PickerDataLoader.getHourOptions();
        }

        this.mode = mode;
        this.title = title;
        this.addNoLimit = addNoLimit;
        this.initialValue = initialValue;

        sheet = new OverlayPopup(context, R.layout.customer_picker_bottom_two_sheet_layout);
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

    /**
     * Adds "不限" to the shared list once; later attaches leave the list as it is.
     */
    private void addNoLimitOption() {
        if (!allOptions.contains(NO_LIMIT_LABEL)) {
            allOptions.add(0, NO_LIMIT_LABEL);
        }
    }

    /**
     * Copies the list first, so the returned view is not affected by later changes to allOptions.
     * Both calls below pass the full range, giving two complete copies.
     */
    private List<String> subOptions(int from, int to) {
        List<String> result = new ArrayList<>(allOptions);
        return result.subList(from, to);
    }

    /**
     * Outside mode 3, "不限" is sent as "-1", e.g. "-1~180".
     */
    private String getSelectedValue() {
        // Mode 3 sends labels unchanged, including "不限".
        if (mode == 3) {
            return firstOptions.get(firstIndex) + "~" + secondOptions.get(secondIndex);
        }

        String first = NO_LIMIT_LABEL.equals(firstOptions.get(firstIndex)) ? "-1": firstOptions.get(firstIndex);
        String second = NO_LIMIT_LABEL.equals(secondOptions.get(secondIndex)) ? "-1" : secondOptions.get(secondIndex);
        return first + "~" + second;
    }

    private void initViews(View root) {
        firstPicker = (CustomerPickerView) root.findViewById(R.id.picker_tab_0);
        secondPicker = (CustomerPickerView) root.findViewById(R.id.picker_tab_1);

        titleView = (TextView) root.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleView.setText(this.title);

        View contentArea = root.findViewById(R.id.sheetContentLayout);
        if (contentArea != null) {
            contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (this.textColor != null) {
                contentArea.setBackgroundColor(this.textColor);
            }
        }

        View okButton = root.findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onSelected(RangePickerDialog.this.getSelectedValue());
                }
                RangePickerDialog.this.showDivider = true;
                RangePickerDialog.this.deactivate();
            }
        });

        root.findViewById(com.pelrotia.xintian.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RangePickerDialog.this.deactivate();
            }
        });

        // "不限" must be added before the initial value is parsed, so the resolved indices count it
        // at position 0.
        if (this.addNoLimit) {
            addNoLimitOption();
        }

        if (StringUtils.isEmpty(this.initialValue)) {
            this.selectedIndices.add(0);
            this.selectedIndices.add(0);
        } else {
            this.selectedIndices = PickerIndexHelper.getRangeIndices(allOptions, this.initialValue);
        }

        // If PickerIndexHelper finds nothing, both wheels start at 0, which is "不限" when that
        // option was added.
        if (this.selectedIndices.size() == 0) {
            this.selectedIndices.add(0);
            this.selectedIndices.add(0);
        }
        this.firstOptions = subOptions(0, allOptions.size());
        PickerWidget.PickerAdapter firstPickerAdapter = new PickerWidget.PickerAdapter(this.allOptions);
        firstAdapter = firstPickerAdapter;
        firstPicker.setAdapter(firstPickerAdapter);
        firstPicker.setSelectedItemPosition(selectedIndices.get(0));
        // The stored indices must match the wheel positions, because getSelectedValue reads these
        // fields rather than the wheels.
        this.firstIndex = selectedIndices.get(0);

        firstPicker.setOnWheelChangeListener(new PickerWidget.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int old) {
            }

            @Override
            public void onWheelSelected(int newValue) {
                firstIndex = newValue;
                // Mode 3 skips the ordering check, so its start may lie after its end.
                if (mode == 3) return;

                // 起始值大于结束值时回退到结束值
                if (!firstOptions.get(newValue).equals("不限") &&
                        !secondOptions.get(secondIndex).equals("不限")) {
                    if (Integer.parseInt(firstOptions.get(firstIndex)) > Integer.parseInt(secondOptions.get(secondIndex))) {
                        firstPicker.setSelectedItemPosition(secondIndex);
                        firstIndex = secondIndex;
                    }
                }
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        });

        this.secondOptions = subOptions(0, allOptions.size());
        PickerWidget.PickerAdapter secondPickerAdapter = new PickerWidget.PickerAdapter(allOptions);
        secondAdapter = secondPickerAdapter;
        secondPicker.setAdapter(secondPickerAdapter);
        secondPicker.setSelectedItemPosition(selectedIndices.get(1));
        secondIndex = selectedIndices.get(1);
        secondPicker.setOnWheelChangeListener(new PickerWidget.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int old) {
            }

            @Override
            public void onWheelSelected(int newValue) {
                // Mirrors the start wheel: an end value below the start snaps to the start's
                // index. For example, an end of 160 against a start of 175 becomes 175.
                secondIndex = newValue;
                if (mode == 3) return;

                // 结束值小于起始值时回退到起始值
                if (!secondOptions.get(newValue).equals("不限") &&
                        !firstOptions.get(firstIndex).equals("不限")) {
                    if (Integer.parseInt(firstOptions.get(firstIndex)) > Integer.parseInt(secondOptions.get(secondIndex))) {
                        secondPicker.setSelectedItemPosition(firstIndex);
                        secondIndex = firstIndex;
                    }
                }
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        });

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

    public void setSelectListener(RangeSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
