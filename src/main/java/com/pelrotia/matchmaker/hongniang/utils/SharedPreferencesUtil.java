/*
 * Static helpers that read and write primitive, string and serialized-object values in named
 * SharedPreferences files opened in private mode, plus shortcuts for the fixed "ad_params" and
 * "GameConfig" files. Most writers call commit, which writes synchronously and returns success,
 * while putInt uses apply, which returns at once and writes in the background. Getters return the
 * caller's default when the key is absent; helpers without a null check on context throw
 * NullPointerException on a null context.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.galravan.mdlog.MDLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtil {


    /**
     * Empties the same "ad_params" file that the saveAd and getAd helpers use, returning commit's
     * success flag.
     */
    public static boolean clearAdParams(Context context){
        String file = "ad_params";
        // Mode 0 is Context.MODE_PRIVATE, as in every lookup below.
        SharedPreferences sharedPreferences = context.getSharedPreferences(file, 0);
        return sharedPreferences.edit().clear().commit();
    }

    public static final String CERTIFY_VIDEO_KEY = "MatchMakerConfig.startCommon.certify_video";



    public static final String CONFIG_FILE_KEY = "MatchMakerConfig.configFile";


    /**
     * Writes synchronously with commit but discards its result.
     */
    public static void putFloat(Context context, String key, float value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat3(Context context, String key, float defaultValue, String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getFloat(key, defaultValue);
    }


    public static void putInt(Context context, String key, int value,String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        MDLog.i(TAG, "saveValueTOFile key = " + key + ",value = " + value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // Unlike the other writers, apply returns before the disk write, so a read right after
        // still sees the value in memory, but a failed write is not reported.
        editor.apply();
    }

    public static int getInt3(Context context, String key, int defaultValue,String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong3(Context context, String key, long defaultValue, String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getLong(key, defaultValue);
    }

    static final String TAG = "SharedPreferencesUtil";


    public static void putString(Context context, String key, String value,String fileName) {
        MDLog.i(TAG, "saveValueTOFile 1 key = " + key + ",value = " + value);
        // The first log line runs before the null check, so a null context is still logged, and
        // then nothing is stored.
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        MDLog.i(TAG, "saveValueTOFile key = " + key + ",value = " + value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取SharedPreferences  string  值
     */
    public static String getString4(Context context, String key, String defaultValue,String fileName) {
        // A null context gives "" rather than the caller's default.
        if (context == null)
            return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getString(key, defaultValue);

    }

    /**
     * Removes every key in the named file and returns commit's result.
     */
    public static boolean clearPrefs(Context context,String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.edit().clear().commit();
    }

    public static boolean removeValue(Context context, String key,String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // False if the disk write fails; the log message is the same whichever key is removed.
        boolean isSuccess = editor.commit();
        MDLog.i(TAG, "清空token");
        return isSuccess;

    }

    public static void putBoolean(Context context, String key, boolean value,String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取SharedPreferences  Boolean  值
     */
    public static boolean getBoolean3(Context context, String key, boolean defaultValue,String fileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Boolean in the app's own "GameConfig" file, for callers that name no file.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Stored in the same file as the gender value, under the caller's key.
        putBoolean(context, key, value, GAME_CONFIG_NAME);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean3(context, key, defaultValue, GAME_CONFIG_NAME);
    }


    private final static String AD_PARAMS_NAME = "ad_params";

    /**
     * The ad helpers forward to the generic ones with the "ad_params" file, so their null handling
     * matches: saveAdString and getAdString tolerate a null context, while the int and boolean
     * helpers do not.
     */
    public static void saveAdInt(Context context, String key, int value) {
        putInt(context,key,value,AD_PARAMS_NAME);
    }

    public static int getAdInt(Context context, String key, int value){
        return getInt3(context,key,value,AD_PARAMS_NAME);
    }

    public static void saveAdString(Context context, String key, String value) {
        putString(context,key,value,AD_PARAMS_NAME);
    }

    public static String getAdString(Context context, String key, String value){
        return getString4(context,key,value,AD_PARAMS_NAME);
    }

    public static void saveAdBoolean(Context context, String key, boolean value) {
        putBoolean(context,key,value,AD_PARAMS_NAME);
    }

    public static boolean getAdBoolean(Context context, String key, boolean value){
        return getBoolean3(context,key,value,AD_PARAMS_NAME);
    }


    private final static String GAME_CONFIG_NAME = "GameConfig";

    private final static String GENDER_KEY = "GameConfig.gender";

    /**
     * Writes with commit to "GameConfig" under a fixed key; a null context is ignored.
     */
    public static void saveGender(Context context,  String value) {
        if (context == null || !(context instanceof Context)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(GAME_CONFIG_NAME, 0).edit();
        editor.putString(GENDER_KEY, value);
        editor.commit();
    }

    /**
     * Returns null for a null context but "" when no gender was saved, so callers must handle
     * both.
     */
    public static String getGender(Context context) {
        if (context == null || !(context instanceof Context)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(GAME_CONFIG_NAME, 0);
        return sharedPreferences.getString(GENDER_KEY, "");
    }


    // 存储Object对象
    public static void putObject(Context context, String key,String file, Object object) {
        // The object and everything it references must be Serializable; otherwise writeObject
        // throws NotSerializableException, an IOException, which is printed, and nothing is
        // stored.
        SharedPreferences preferences = context.getSharedPreferences(file, 0);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符窜
            String base64Oop = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // The Base64 text, with the line breaks DEFAULT inserts, is stored as an ordinary
            // string, and getObject decodes it with the same flag.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, base64Oop);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (null != oos) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reverses putObject by Base64-decoding the stored string and deserializing it. Returns null
     * for a null context, a missing key, or any stream or class-loading error. The cast to T is
     * unchecked, so a wrong type surfaces as ClassCastException where the caller assigns the
     * result.
     */
    public static <T> T getObject(Context context, String key,String file) {
        if (context == null) {
            return null;
        }
        SharedPreferences userInfo = context.getSharedPreferences(file, 0);
        if (userInfo.contains(key)) {
            String objBase64 = userInfo.getString(key, null);
            // A stored string that is not valid Base64 makes decode throw
            // IllegalArgumentException, which is not caught here.
            byte[] base64Bytes = Base64.decode(objBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
