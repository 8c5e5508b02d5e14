/*
 * Lets greenDAO keep an array of DownloadInfo in one text column as a JSON array and read it back.
 * Empty or unreadable input becomes null in both directions.
 */
package com.talvetra.downloader.bean;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

public class DownloadInfoConvert implements PropertyConverter<DownloadInfo[], String> {


    /**
     * 将json string 实例化成downloadInfo对象
     */
    private DownloadInfo[] toDownloadInfos(String json) throws JSONException{
        // TextUtils.isEmpty is true for null and for an empty string, so both read back as a null
        // array.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        JSONArray jsonArray = new JSONArray(json);
        DownloadInfo[] temps = new DownloadInfo[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            DownloadInfo downloadInfo=new DownloadInfo();
            downloadInfo.parseJson(jsonArray.getJSONObject(i));
            temps[i] = downloadInfo;
        }

        return temps;
    }

    /**
     * 將downloadInfo對象列表轉換成json
     */
    private String fromDownloadInfos(DownloadInfo[] downloadInfoList){
        // An empty array is stored as null, so it reads back as null rather than as an empty
        // array.
        if (downloadInfoList != null && downloadInfoList.length > 0){
            JSONArray jsonArray = new JSONArray();
            for (DownloadInfo downloadInfo: downloadInfoList) {
                try {
                    // An element whose toJson throws, a null element included, is dropped
                    // silently. For example, three infos with a failing middle one store a
                    // two-element array.
                    jsonArray.put(downloadInfo.toJson());
                }catch (Exception e){}
            }
            return jsonArray.toString();
        }
        return null;
    }

    @Override
    public DownloadInfo[] convertToEntityProperty(String json) {
        try {
            return toDownloadInfos(json);
        }catch (Exception e){
            return null;
        }

    }

    @Override
    public String convertToDatabaseValue(DownloadInfo[] entityProperty) {
        return fromDownloadInfos(entityProperty);
    }
}
