/*
 * Small helpers: collecting non-empty iconUrl values from WhoSeeMeListBean entries, abbreviating
 * counts in units of ten thousand (万), drawing distinct random ints from one shared Random, and an
 * MD5 hex fingerprint of the app's first signing signature.
 */
package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.pelrotia.matchmaker.bean.WhoSeeMeListBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MiscUtils {

    private static Random random = new Random();


    public static List<String> collectIconUrls(List<WhoSeeMeListBean.InfosBean> beans){
        List<String> imageUrls = new ArrayList<>();
        for (WhoSeeMeListBean.InfosBean bean : beans){
            if (StringUtils.isNotEmpty(bean.iconUrl)){
                imageUrls.add(bean.iconUrl);
            }
        }
        return imageUrls;
    }


    /**
     * Values below 10000 print as is. 10000–99999 shows two truncated decimals, e.g. 12345 gives
     * "1.23万"; 100000–999999 shows one, e.g. 123456 gives "12.3万"; 1000000–9999999 shows whole
     * units, e.g. 1234567 gives "123万". Negatives and larger values give "999万+".
     */
    public static String formatCount(int count){

        if (0 <= count && count <= 9999){
            return count + "";
        }else if (10000 <= count && count <= 99999){
            return count / 10000 + "." + (count % 10000) / 1000 + (count % 1000) / 100 + "万";
        }else if (100000 <= count && count <= 999999){
            return count / 10000 + "." + (count % 10000) / 1000 + "万";
        }else if (1000000 <= count && count <= 9999999){
            return count / 10000 + "万";
        }else{
            return "999万+";
        }
    }


    /**
     * Returns size distinct values in [0, upper), in HashSet iteration order rather than draw
     * order. Requires size <= upper, since only upper distinct values exist; size 0 returns an
     * empty array without drawing.
     */
    public static Object[] randomDistinctInts(int size, int upper) {
        Set<Integer> randomInts = new HashSet<>();
        while (randomInts.size() < size) {
            randomInts.add(random.nextInt(upper));
        }
        return randomInts.toArray();
    }

    /**
     * Each digest byte becomes two lowercase hex digits, padded with a leading 0 below 0x10, for a
     * 32-character string. If MD5 is unavailable the result is empty.
     */
    public static String md5Hex(byte[] signature) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messageDigest = null;
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(signature);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }


    /**
     * Any failure, such as the package not being found, returns null.
     */
    public static String getAppSignature(Context context) {
        try {
            Signature sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            return md5Hex(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
