/*
 * Turns counts into short display strings with Chinese magnitude units (万, 千, 亿 and others), K/W
 * letters, badge caps or signed forms. Each method picks a tier by comparing the number against
 * fixed thresholds. It then builds the text by integer division, which truncates, or by
 * String.format or DecimalFormat, whose rounding differs per method. formatCount, format and
 * getFeedDisplayValue all delegate to formatCompact.
 */
package com.talvetra.baseroom.drawable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatUtil {

    /**
     * A float, so number / TEN_THOUSAND is float division and keeps the tenths digit.
     */
    private static final float TEN_THOUSAND = 10000;

    /**
     * 通用格式化, 按本地平台匹配
     * <p>
     * 0~9999, 直接显示
     * 10000~999999, 显示 *.*万
     * 1000000+, 显示 *万
     */
    public static String formatCompact(long number) {

        // Negative numbers also land here and are returned as plain digits.
        if (number < 10000) {
            return String.valueOf(number);
        }

        if (number >= 1000000) {
            // Integer division truncates, so 1234567 gives "123万".
            return (number / 10000) + "万";
        } else {
            // "%.1f" rounds half-up and uses the default locale's decimal separator: 12345 gives
            // "1.2万" and 99999 gives "10.0万".
            return String.format(Locale.getDefault(), "%.1f", number / TEN_THOUSAND) + "万";
        }
    }

    /**
     * 以万为单位的数字显示(不带单位)
     * <p>
     * 2000, 2000;
     * 12000, 1.2;
     * 10000000, 1000;
     */
    public static String formatWanDecimal(long number) {
        String stringValue;
        if (number < 10000) {
            stringValue = number + "";
        } else {
            // Both parts truncate: 12999 gives wan 1 and qian 2, so "1.2", while 10500 gives qian
            // 0, so "1" with no decimal.
            long wan = number / 10000;
            long qian = (number - wan * 10000) / 1000;
            if (qian > 0) {
                stringValue = wan + "." + qian;
            } else {
                stringValue = wan + "";
            }
        }
        return stringValue;
    }
    /**
     * 1千, 1.2千,
     *     12万, 132.3万
     * value 是数字
     */
    public static String formatThousandOrWan(long value){
        String stringValue;
        // Negative values fall into this branch and print as plain digits.
        if (value < 1000) {
            stringValue = value + "";
        } else if (value < 10000) {
            long thousand = value / 1000;
            long hundred = (value - thousand * 1000) / 100;
            if (hundred > 0) {
                stringValue = thousand + "." + hundred + "千";
            } else {
                stringValue = thousand + "千";
            }
        } else {
            // Here the first value counts ten-thousands and the second counts thousands, so 123456
            // gives 12 and 3, printed "12.3万". In the branch above, 1250 gives "1.2千".
            long thousand = value / 10000;
            long hundred = (value - thousand * 10000) / 1000;
            if (hundred > 0) {
                stringValue = thousand + "." + hundred + "万";
            } else {
                stringValue = thousand + "万";
            }
        }
        return stringValue;
    }

    /**
     * 倍率显示格式
     * <p>
     * 此方法格式化的字符串用于显示倍率消耗数值,特殊处理超过一定数值的显示格式,
     * 例如 2万 显示为 x2.0W, 2400 显示为x2400
     */
    public static String formatMultiplier(int num) {
        if (num >= 10000) {
            // DecimalFormat uses its default half-even rounding and the default locale's symbols,
            // while the lower branch fixes Locale.US. So 12345 gives "x1.2W" and 20000 gives
            // "x2.0W".
            return String.format("x%sW", new DecimalFormat("0.0").format(num / 10000.0));
        } else {
            return String.format(Locale.US, "x%d", num);
        }
    }

    /**
     * Uses the same truncating tiers as formatThousandOrWan with K and W suffixes: 2500 gives
     * "2.5K", 35000 gives "3.5W" and 1000 gives "1K".
     */
    public static String formatKOrW(long number) {
        String stringValue;
        if (number < 1000) {
            stringValue = number + "";
        } else if (number < 10000) {
            long qian = number / 1000;
            long hundred = (number - qian * 1000) / 100;
            if (hundred > 0) {
                stringValue = qian + "." + hundred + "K";
            } else {
                stringValue = qian + "K";
            }
        } else {
            long wan = number / 10000;
            long qian = (number - wan * 10000) / 1000;
            if (qian > 0) {
                stringValue = wan + "." + qian + "W";
            } else {
                stringValue = wan + "W";
            }
        }
        return stringValue;
    }

    /**
     * 角标数字显示
     * 99及以内以真实数字的形式显示
     * 以上显示"99+", 负数显示""
     *
     */
    public static String formatBadgeCount(int count) {
        if (count >= 0) {
            if (count < 100) {
                return String.valueOf(count);
            } else {
                return "99+";
            }
        }
        return "";
    }

    /**
     * 格式化带正负的数值
     */
    public static String formatSignedWan(long number) {
        String stringValue;
        // FLOOR on positive quotients truncates, so 123456789 gives "1.23亿" and 19999 gives
        // "1.9万".
        if (number >= 100000000) {//亿
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s亿", df.format(number / 100000000d));
        } else if (number >= 10000) {//万
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s万", df.format(number / 10000.0));
        } else if (number <= -100000000L) {//亿
            // Negative values take the absolute quotient before FLOOR, so they truncate toward
            // zero: -15678 gives "-1.5万".
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s亿", df.format(Math.abs(number / 100000000d)));
        } else if (number <= -10000) {//万
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s万", df.format(Math.abs(number / 10000.0)));
        } else {
            // Values from -9999 to 9999 print as plain digits.
            stringValue = String.valueOf(number);
        }
        return stringValue;
    }


    /**
     * 带正负且新格式的数字格式化
     */
    public static String formatSignedLarge(long number) {
        // Tiers are tested from the top down. The range 10,000 to 99,999 keeps one decimal, while
        // 100,000 to 999,999 drops it. So 12345 gives "1.2万", 150000 gives "15万", 1500000 gives
        // "1百万", 25000000 gives "2千万" and 1234 gives "1.2千".
        String stringValue;
        if (number >= 100000000) {//亿
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s亿", df.format(number / 100000000d));
        } else if (number >= 10000000) {//千万
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s千万", df.format(number / 10000000d));
        } else if (number >= 1000000) {//百万
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s百万", df.format(number / 1000000d));
        } else if (number >= 100000) {//十万
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s万", df.format(number / 10000.0));
        } else if (number >= 10000) {//万
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s万", df.format(number / 10000.0));
        } else if (number >= 1000) {//千
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("%s千", df.format(number / 1000.0));
        } else if (number <= -100000000L) {//亿
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s亿", df.format(Math.abs(number / 100000000d)));
        } else if (number <= -10000000) {//千万
            // The negative tiers do not always match the positive decimals. The 亿 and 千万 tiers
            // keep two, so -12345678 gives "-1.23千万", whereas 12345678 gives "1千万".
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s千万", df.format(Math.abs(number / 10000000d)));
        } else if (number <= -1000000) {//百万
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s百万", df.format(Math.abs(number / 1000000d)));
        } else if (number <= -100000) {//十万
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s万", df.format(Math.abs(number / 10000.0)));
        } else if (number <= -10000) {//万
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s万", df.format(Math.abs(number / 10000.0)));
        } else if (number <= -1000L) {
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.FLOOR);
            stringValue = String.format("-%s千", df.format(Math.abs(number / 1000.0)));
        } else {
            // Values from -999 to 999 are returned as plain digits.
            stringValue = String.valueOf(number);
        }
        return stringValue;
    }

    /**
     * Counts above 999 show as "999" with no plus sign; negative counts give an empty string.
     */
    public static String formatCapped999(long count){
        String stringValue;
        if(count >= 0){
            if(count <= 999){
                stringValue = count + "";
            }else {
                stringValue = "999";
            }
        }else {
            stringValue = "";
        }
        return stringValue;
    }

    public static String formatFloatWan(long number) {
        float floatNumber = number;
        String floatString;
        // The thresholds are exclusive: 10000 prints "10000", 10001 gives "1.0万", 9990000 gives
        // "999万" and 9990001 becomes "999万+".
        if (floatNumber > 9990000) {
            floatString = "999万+";
        } else if (floatNumber > 1000000) {
            // Math.round rounds to the nearest whole number, so 1234567 gives "123万".
            floatString = (Math.round(floatNumber / 10000)) + "万";
        } else if (floatNumber > 10000) {
            // "#.0" always shows one decimal with the default half-even rounding, so 1000000,
            // which fails the branch above, gives "100.0万".
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            floatString = decimalFormat.format(floatNumber / 10000) + "万";
        } else {
            floatString = number + "";
        }
        return floatString;
    }

    /** Count for display (gift combos, likes); see {@link #formatCompact(long)}. */
    public static String formatCount(long count) {
        return formatCompact(count);
    }

    /**
     * A plain alias for formatCompact.
     */
    public static String format(long number) {
        return formatCompact(number);
    }

    /** Like or comment count shown on a feed item; see {@link #formatCompact(long)}. */
    public static String getFeedDisplayValue(long count) {
        return formatCompact(count);
    }
}
