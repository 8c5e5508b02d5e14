/*
 * Reports the device's primary ABI as a word-size label: "x64" when the first entry of
 * SUPPORTED_ABIS contains arm64-v8a, "x32" for armeabi-v7a or armeabi, and the fallback label
 * otherwise (an empty list, x86 and so on). isArm64 just tests for "x64".
 */
package com.pelrotia.matchmaker.util;

import java.util.Arrays;

public class CpuAbiUtils {


    public static String getCpuArchitecture() {
        String[] cputs = android.os.Build.SUPPORTED_ABIS;
        String cp = Arrays.toString(android.os.Build.SUPPORTED_ABIS);
        if (cputs.length > 0) {
          if (cputs[0].contains("arm64-v8a")) {
            //ARM64-V8A
            return "x64";
            } else if (cputs[0].contains("armeabi-v7a") || cputs[0].contains("armeabi")) {
            //是armeabi-v7a,则肯定不支持arm64-v8a
            return "x32";
        }
      }
      return "未知";
      }


    public static boolean isArm64(){
        if (StringUtils.isEqual("x64", getCpuArchitecture())){
            return true;
        }

        return false;
    }



}
