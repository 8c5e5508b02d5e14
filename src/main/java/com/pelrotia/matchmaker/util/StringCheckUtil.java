/*
 * Checks whether a StringBuffer or StringBuilder holds real text.
 */
package com.pelrotia.matchmaker.util;

/**
 * 此类用于判断字符串的有效性
 */
public class StringCheckUtil {
    /**
     * True only when the buffer is not empty and is not the four letters "null"; a null argument
     * throws NullPointerException.
     */
    public static boolean hasText(StringBuffer stringBuffer){
        return (stringBuffer.length() > 0 && !"null".equals(stringBuffer.toString()) && !"".equals(stringBuffer.toString()));
    }

    public static boolean hasText(StringBuilder stringBuilder){
        return (stringBuilder.length() > 0 && !"null".equals(stringBuilder.toString()) && !"".equals(stringBuilder.toString()));
    }

}
