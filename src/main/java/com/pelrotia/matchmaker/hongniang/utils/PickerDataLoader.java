/*
 * Builds option lists for picker widgets: fixed hour, age, height and income ranges generated in
 * code, and province lists parsed from JSON raw resources. The resource loaders read the whole
 * stream and parse it as a JSON array of objects with id and name. They close the stream in
 * finally, and on an IO or JSON error they log it and return whatever was parsed before the
 * failure.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.IOHelper;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.City;
import com.pelrotia.matchmaker.hongniang.bean.Province;
import com.pelrotia.matchmaker.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickerDataLoader {

    /**
     * Twenty-four entries from "0:00" to "23:00", with hours not zero-padded.
     */
    public static ArrayList<String> getHourOptions() {
        ArrayList<String> options = new ArrayList<>();
        for (int i =0;i<24;i++){
            options.add(i+":00");
        }
        return options;
    }

    /**
     * Ages 18 to 70 inclusive, 53 entries.
     */
    public static ArrayList<String> getAgeOptions(){
        ArrayList<String> options = new ArrayList<>();
        for (int i =18;i<71;i++){
            options.add(i+"");
        }
        return options;
    }

    /**
     * Heights 140 to 200 inclusive, 61 entries.
     */
    public static ArrayList<String> getHeightOptions(){
        ArrayList<String> options = new ArrayList<>();
        for (int i =140;i<201;i++){
            options.add(i+"");
        }
        return options;
    }


    /**
     * pickerType 1 reads citylist and any other value reads professionlist; both are parsed into
     * the same Province and City shape.
     */
    public static List<Province> loadProvinces(int pickerType){
        InputStream cityListInput;
        if (pickerType == 1)
            cityListInput = DisplayUtils.getResources().openRawResource(R.raw.citylist);
        else
            cityListInput = DisplayUtils.getResources().openRawResource(R.raw.professionlist);

        List<Province> provinces = new ArrayList<>();
        try {
            byte[] listBytes = StreamUtil.readStreamToBytes(cityListInput);
            // new String uses the platform default charset, which is UTF-8 on Android.
            JSONArray provinceArray = new JSONArray(new String(listBytes));
            for(int i =0 ;i<provinceArray.length(); i++){
                provinces.add(parseProvince(provinceArray.getJSONObject(i)));
            }
        } catch (IOException ex) {
            Log4Android.getInstance().logException(ex);
        } catch (JSONException ex) {
            Log4Android.getInstance().logException(ex);
        } finally {
            IOHelper.closeQuietly(cityListInput);
        }
        return provinces;
    }

    /**
     * Always reads citylist whatever pickerType is. pickerType only decides whether the nationwide
     * entry "全国" is inserted at index 0, so 1 gives ["全国", first province, ...].
     */
    public static List<String> loadCityNames(int pickerType){
        InputStream cityListInput;
        cityListInput = DisplayUtils.getResources().openRawResource(R.raw.citylist);

        List<String> provinceNames = new ArrayList<>();
        try {
            byte[] listBytes = StreamUtil.readStreamToBytes(cityListInput);
            JSONArray provinceArray = new JSONArray(new String(listBytes));
            for(int i =0 ;i<provinceArray.length(); i++){
                provinceNames.add(provinceArray.getJSONObject(i).getString("name"));
            }
        } catch (IOException ex) {
            Log4Android.getInstance().logException(ex);
        } catch (JSONException ex) {
            Log4Android.getInstance().logException(ex);
        } finally {
            IOHelper.closeQuietly(cityListInput);
        }

        if(pickerType == 1)
            provinceNames.add(0,"全国");
        return provinceNames;
    }

    /**
     * Eight fixed income bracket labels, from below 2000 to above 20000.
     */
    public static ArrayList<String> getIncomeOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("2000以下");
        options.add("2000~4000");
        options.add("4000~6000");
        options.add("6000~8000");
        options.add("8000~10000");
        options.add("10000~15000");
        options.add("15000~20000");
        options.add("20000以上");
        return options;
    }

    private static City parseCity(JSONObject object) throws JSONException {
        City city = new City();
        city.id = object.getString("id");
        city.name = object.getString("name");
        return city;
    }

    /**
     * id and name are required; a missing one throws a JSONException that ends the whole load.
     * subCity is set only when a "citys" array is present.
     */
    private static Province parseProvince(JSONObject object) throws JSONException {
        Province province = new Province();
        province.id = object.getString("id");
        province.name = object.getString("name");
        if(object.has("citys")){
            province.subCity = new ArrayList<>();
            JSONArray cityArray = object.getJSONArray("citys");
            for(int i =0; i< cityArray.length(); i++){
                JSONObject cityObject = cityArray.getJSONObject(i);
                province.subCity.add(parseCity(cityObject));
            }
        }

        return province;
    }
}
