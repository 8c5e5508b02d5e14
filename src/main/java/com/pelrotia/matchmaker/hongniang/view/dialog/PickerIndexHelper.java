package com.pelrotia.matchmaker.hongniang.view.dialog;

import com.pelrotia.matchmaker.hongniang.bean.City;
import com.pelrotia.matchmaker.hongniang.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a picker dialog's saved value back into wheel positions.
 */
public class PickerIndexHelper {

    /** Position of value in options, 0 when absent. */
    public static int getSelectedIndex(List<String> options, String value) {
        int index = options == null || value == null ? -1 : options.indexOf(value);
        return Math.max(index, 0);
    }

    /**
     * "min~max" to the two positions; "-1" (no limit) and unknown values give 0.
     */
    public static List<Integer> getRangeIndices(List<String> options, String value) {
        List<Integer> indices = new ArrayList<>();
        if (value == null) {
            return indices;
        }
        String[] parts = value.split("~");
        if (parts.length < 2) {
            return indices;
        }
        indices.add(getSelectedIndex(options, parts[0]));
        indices.add(getSelectedIndex(options, parts[1]));
        return indices;
    }

    /**
     * "province~city" to the province position and the city position in that province.
     */
    public static List<Integer> getRegionIndices(List<Province> provinces, String value) {
        List<Integer> indices = new ArrayList<>();
        if (provinces == null || value == null) {
            return indices;
        }
        String[] parts = value.split("~");
        if (parts.length < 2) {
            return indices;
        }
        for (int p = 0; p < provinces.size(); p++) {
            Province province = provinces.get(p);
            if (province != null && parts[0].equals(province.name)) {
                int cityIndex = 0;
                if (province.subCity != null) {
                    for (int c = 0; c < province.subCity.size(); c++) {
                        City city = province.subCity.get(c);
                        if (city != null && parts[1].equals(city.name)) {
                            cityIndex = c;
                            break;
                        }
                    }
                }
                indices.add(p);
                indices.add(cityIndex);
                break;
            }
        }
        return indices;
    }
}
