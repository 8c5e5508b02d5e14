/*
 * Shows two linked wheels, province and city, inside an OverlayPopup bottom sheet, and reports the
 * choice as "province~city". The province list loads in the constructor, but the views are built
 * only when the popup attaches and calls initViews. Scrolling the province wheel swaps the city
 * wheel's data and resets it to the first city. OK passes the combined string to the listener,
 * then deactivate() dismisses the sheet. Closing the popup runs the base class reset().
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.City;
import com.pelrotia.matchmaker.hongniang.bean.Province;
import com.pelrotia.matchmaker.hongniang.utils.PickerDataLoader;
import com.pelrotia.matchmaker.hongniang.view.widget.CustomerPickerView;
import com.pelrotia.matchmaker.hongniang.view.widget.PickerWidget;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends CalendarStyle {
    private String title;

    private CustomerPickerView provincePicker;
    private CustomerPickerView cityPicker;
    private PickerWidget.PickerAdapter cityAdapter;
    private OverlayPopup sheet;
    private CitySelectListener selectListener;
    private int defaultProvinceIndex;
    private int provinceIndex;
    private List<Province> provinces;
    private int cityIndex;
    private String initialValue;
    /**
     * Holds the province and city positions resolved from initialValue; it is used only when it
     * has exactly two entries.
     */
    private List<Integer> selectedIndices = new ArrayList<>();
    private ImageView backButton;
    private static final String NONE_LABEL = "无";

    public interface CitySelectListener {
        void onSelected(String value);
    }

    /**
     * Prepends a "无" province whose single city is also "无", so index 0 becomes a none option.
     */
    private void insertNoneProvince(List<Province> list) {
        Province province = new Province();
        province.name = NONE_LABEL;
        City city = new City();
        city.name = NONE_LABEL;
        province.subCity = new ArrayList<>();
        province.subCity.add(city);
        list.add(0, province);
    }

    /**
     * Guards against a city index left over from a longer list. For example, cityIndex 5 on a
     * province with 3 cities falls back to 0 before the names are joined with "~".
     */
    private String getSelectedRegion() {
        if (cityIndex >= provinces.get(provinceIndex).subCity.size()) {
            cityIndex = 0;
        }
        return provinces.get(provinceIndex).name + "~" + provinces.get(provinceIndex).subCity.get(cityIndex).name;
    }

    public CityPickerDialog(Context context, int mode, String initialValue, String title) {
        // Loads the province data immediately; no views exist until onAttached fires.
        provinces = PickerDataLoader.loadProvinces(mode);
        this.initialValue = initialValue;
        this.title = title;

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

    private void initViews(View root) {
        provincePicker = (CustomerPickerView) root.findViewById(R.id.picker_tab_0);
        cityPicker = (CustomerPickerView) root.findViewById(R.id.picker_tab_1);
        backButton = (ImageView) root.findViewById(com.pelrotia.xintian.R.id.iv_back);

        TextView titleView = root.findViewById(com.pelrotia.xintian.R.id.tv_title);
        // Without a title, the layout's own text stays in place.
        if (this.title != null) {
            titleView.setText(this.title);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityPickerDialog.this.deactivate();
            }
        });

        View contentArea = root.findViewById(R.id.sheetContentLayout);
        if (contentArea != null) {
            // An empty listener makes the content area consume taps, so they do not fall through
            // to views behind the sheet.
            contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The inherited textColor is applied as the content area's background color.
            if (this.textColor != null) {
                contentArea.setBackgroundColor(this.textColor);
            }
        }

        TextView okButton = root.findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onSelected(getSelectedRegion());
                }
                // Only the OK path sets showDivider; the back button leaves it unchanged.
                CityPickerDialog.this.showDivider = true;
                CityPickerDialog.this.deactivate();
            }
        });

        // An empty value starts at province 0, city 0. A value with a "~" part is mapped to
        // indices by PickerIndexHelper. A non-empty value without "~" leaves selectedIndices
        // empty, so it also falls back to the defaults.
        if (StringUtils.isEmpty(this.initialValue)) {
            defaultProvinceIndex = 0;
        } else if (StringUtils.isNotEmpty(this.initialValue) && this.initialValue.split("~").length > 1) {
            selectedIndices = PickerIndexHelper.getRegionIndices(provinces, this.initialValue);
        }

        PickerWidget.PickerAdapter provincePickerAdapter = new PickerWidget.PickerAdapter(provinces);
        provincePicker.setAdapter(provincePickerAdapter);
        provincePicker.setSelectedItemPosition(selectedIndices.size() == 2 ? selectedIndices.get(0) : defaultProvinceIndex);

        // The stored index must match the wheel position, because getSelectedRegion reads these
        // fields rather than the wheel.
        provinceIndex = selectedIndices.size() == 2 ? selectedIndices.get(0) : defaultProvinceIndex;
        provincePicker.setOnWheelChangeListener(new PickerWidget.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int old) {
            }

            @Override
            public void onWheelSelected(int newValue) {
                provinceIndex = newValue;
                onProvinceChanged(provinceIndex);
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {

            }
        });

        // The city list is seeded from the same province chosen above, so the city index taken
        // from selectedIndices refers to that province's cities.
        PickerWidget.PickerAdapter cityPickerAdapter = new PickerWidget.PickerAdapter(provinces.get(selectedIndices.size() == 2 ? selectedIndices.get(0) : defaultProvinceIndex).subCity);
        cityAdapter = cityPickerAdapter;
        cityPicker.setAdapter(cityPickerAdapter);

        cityPicker.setSelectedItemPosition(selectedIndices.size() == 2 ? selectedIndices.get(1) : 0);
        cityIndex = selectedIndices.size() == 2 ? selectedIndices.get(1) : 0;
        cityPicker.setOnWheelChangeListener(new PickerWidget.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int old) {
            }

            @Override
            public void onWheelSelected(int newValue) {
                cityIndex = newValue;
            }

            @Override
            public void onWheelScrollStateChanged(int newValue) {
            }
        });

    }

    /**
     * Resets both the stored city index and the wheel to 0, because the old position may not exist
     * in the new province's list. The adapter's data is replaced before refreshData redraws the
     * wheel.
     */
    private void onProvinceChanged(int index) {
        cityIndex = 0;
        cityAdapter.setData(provinces.get(index).subCity);
        cityPicker.setSelectedItemPosition(0);
        cityPicker.refreshData();
    }

    @Override
    public void deactivate() {
        // Runs the base deactivation first, then closes the popup; activate mirrors this order
        // with show().
        super.deactivate();
        sheet.dismiss();
    }

    @Override
    public void activate() {
        super.activate();
        sheet.show();
    }

    public void setSelectListener(CitySelectListener l) {
        this.selectListener = l;
    }
}
