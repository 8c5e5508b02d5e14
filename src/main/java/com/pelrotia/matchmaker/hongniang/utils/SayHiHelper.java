/*
 * Reads server-provided text from the cached proposition JSON file to supply the nearby tab title
 * and a random greeting for saying hi. It falls back to built-in values when the file or field is
 * missing or unreadable. Greetings come from the sayhi_keywords JSON array when that is non-empty,
 * and otherwise from MatchmakerConstants.greetingPhrasesJson.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrotia.matchmaker.apng.cache.CacheDirs;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayHiHelper {

    /**
     * Falls back to defaultString only when the file is absent, empty or fails to parse. If the
     * JSON lacks key, optString returns an empty string instead.
     */
    private static String readCachedString(String key, String defaultString) {
        File file = CacheDirs.getPropositionFile();
        if (file != null && file.exists()) {
            try {
                byte[] bytes = StreamUtil.readStreamToBytes(new FileInputStream(file));
                String jsonString = new String(bytes);
                if (StringUtils.isNotEmpty(jsonString)) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    return jsonObject.optString(key);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return defaultString;
    }

    public static String getNearbyTitle(){
        try {
            // The value is itself a JSON array stored as a string. Only the first element's title
            // is used, and a missing title gives an empty string.
            String pageName = readCachedString("nearby_page_name",null);
            if (StringUtils.isNotEmpty(pageName)){
                JSONArray array = new JSONArray(pageName);
                if(array.length()>0){
                    return array.getJSONObject(0).optString("title");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for missing or empty data as well as after a parse error.
        return "同城" ;
    }

    /**
     * Parses a JSON array with Gson and returns one element at random, for example an index from 0
     * to 2 for three entries. An empty or null list returns "你好". Elements are cast to String.
     */
    private static String pickRandomGreeting(String encodedGreetings) {
        Gson gson = new Gson();
        List<Object> greetings = gson.fromJson(encodedGreetings,new TypeToken<List<Object>>(){}.getType());
        if(ListUtils.isEmpty(greetings)){
            return "你好";
        }else {
            if(greetings.size()>0){
                Random random = new Random();
                int index = random.nextInt(greetings.size());
                return (String) greetings.get(index);
            }else{
                return "你好";
            }
        }
    }

    public static String getSayHiGreeting(){
        File file = CacheDirs.getPropositionFile();
        // Any failure while reading or parsing, including malformed sayhi_keywords handed to Gson
        // inside the try, falls back to the built-in list.
        if (file.exists()) {
            try {
                byte[] bytes = StreamUtil.readStreamToBytes(new FileInputStream(file));
                String jsonString = new String(bytes);
                MDLog.d("ChatActivity","url: "+jsonString);
                if (StringUtils.isNotEmpty(jsonString)) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String keywords = jsonObject.optString("sayhi_keywords");
                    if (StringUtils.isEmpty(keywords)){
                        return pickRandomGreeting(MatchmakerConstants.greetingPhrasesJson);
                    }else {
                        return pickRandomGreeting(keywords);
                    }
                }else {
                    return pickRandomGreeting(MatchmakerConstants.greetingPhrasesJson);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return pickRandomGreeting(MatchmakerConstants.greetingPhrasesJson);
            }
        }else{
            return pickRandomGreeting(MatchmakerConstants.greetingPhrasesJson);
        }
    }
}
