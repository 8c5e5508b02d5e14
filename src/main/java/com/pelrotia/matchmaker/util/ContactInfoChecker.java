package com.pelrotia.matchmaker.util;

import java.util.regex.Pattern;

/**
 * Spots contact details (phone numbers, WeChat / QQ ids) in chat text.
 */
public class ContactInfoChecker {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern LONG_DIGITS = Pattern.compile("\\d{6,}");
    private static final Pattern KEYWORDS = Pattern.compile("(?i)(微信|weixin|wechat|vx|v信|qq|扣扣|加我)");

    public static boolean containsContactInfo(String text) {
        if (StringUtils.isBlank(text)) {
            return false;
        }
        String compact = text.replaceAll("[\\s\\-]", "");
        return PHONE.matcher(compact).find()
                || (KEYWORDS.matcher(compact).find() && LONG_DIGITS.matcher(compact).find());
    }
}
