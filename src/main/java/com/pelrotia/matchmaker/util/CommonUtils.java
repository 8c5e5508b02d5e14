/*
 * Static helpers used across the app: string checks, date arithmetic on formatted strings,
 * full-width and half-width character mapping, charset re-encoding, masking of phone and ID
 * numbers, stream and URL reading, bitmap decoding and zodiac lookup. The private constructor
 * keeps the class from being instantiated, and no fields are shared, so the methods hold no state
 * between calls. Most methods stand alone. reformatDate chains parseDate and then formatDate, and
 * the re-encoding and HTML-stripping helpers guard on isNotEmpty before doing any work. Each date
 * method builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.pelrotia.matchmaker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import lib.text.convert.TextConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common Utils
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * 检查字符数组是否不为空
     * 
     * @param s 字符串数组
     */
    public static boolean isArrayNotEmpty(String[] s) {
        return ((s != null) && (s.length != 0));
    }

    /**
     * 函数功能说明 返回给定的String是否合法，如果为null或"null"或""则返回false，否则返回true
     * 
     * @param item String
     * @return boolean
     */
    public static boolean isValidText(String item) {
        // Null, empty and the literal word "null" in any case (for example "NULL") are all
        // rejected, but whitespace such as " " still counts as valid.
        if (item == null) {
            return false;
        }
        if (item.equals("")) {
            return false;
        }
        if (item.equalsIgnoreCase("null")) {
            return false;
        }
        return true;
    }

    /**
     * 函数功能说明：将Long型转化成Date型
     * 
     * @param time
     *            Long
     * @return Date
     */
    public static Date toDate(Long time) {
        // The Long is unboxed, so a null argument throws NullPointerException; the value is read
        // as milliseconds since the epoch.
        return new Date(time);
    }

    public static String transformText(String text) {
        return TextConverter.convert(text);
    }

    /**
     * Each byte becomes two uppercase hex digits followed by a space, so {0x0A, (byte) 0xFF} gives
     * "0A FF " with a trailing space, and an empty array gives "".
     */
    public static String formatBytesHex(String name, byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff maps a negative byte into 0..255, so (byte) -1 prints as "ff"
            // rather than the sign-extended "ffffffff".
            int bt = b[i] & 0xff;
            String down = Integer.toHexString(bt);
            if (down.length() == 1) {
                down = "0" + down;
            }
            sb.append( down.toUpperCase());
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Copies the whole stream into memory in 1 KB chunks and closes the caller's stream, so that
     * stream cannot be reused afterwards; if a read throws, the closes below are never reached.
     */
    public static byte[] readStreamToBytes(InputStream in) throws Exception {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] content = outStream.toByteArray();
        outStream.close();
        in.close();
        return content;
    }
    /**
     * 计算两个日期之间的秒数 long
     * 
     * @return long
     */
    public static long getSecondsBetween(String date1, String date2)
            throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = df.parse(date1);
        Date end = df.parse(date2);
        Calendar cal1 = java.util.Calendar.getInstance();
        Calendar cal2 = java.util.Calendar.getInstance();
        cal1.setTime(start);
        cal2.setTime(end);

        // Each instant is shifted by its own zone and DST offset, so the result is wall-clock
        // time. Two times 24 wall-clock hours apart across a spring-forward change are only 23
        // real hours apart. The later time's DST_OFFSET of 3,600,000 ms restores the gap to 86,400
        // seconds. Division truncates toward zero, and the result is negative when date2 precedes
        // date1.
        long startDate = start.getTime() + cal1.get(Calendar.ZONE_OFFSET)
                + cal1.get(Calendar.DST_OFFSET);
        long endDate = end.getTime() + cal2.get(Calendar.ZONE_OFFSET)
                + cal2.get(Calendar.DST_OFFSET);
        return (endDate - startDate) / 1000;
    }

    /**
     * 将全角字符串转半角字符 String
     * 
     * @return String
     */
    public static String toHalfWidth(String src) {
        // The ideographic space 12288 becomes an ASCII space. The range 65281..65374 shifts down
        // by 65248 to ASCII 33..126, so '！' (65281) becomes '!' (33). Every other char is kept,
        // and a null src throws NullPointerException.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {// 全角空格
                c[i] = (char) 32;
            } else if (c[i] >= (char) 65281 && c[i] <= (char) 65374) {// 全角字符
                c[i] = (char) (c[i] - (char) 65248);
            }
        }
        return new String(c);
    }

    /**
     * 将半角字符串转全角字符 String
     * 
     * @return String
     */
    public static String toFullWidth(String src) {
        // This is the inverse shift: 'A' (65) becomes 65313. For printable ASCII input,
        // toHalfWidth(toFullWidth(s)) returns s.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {// 半角空格
                c[i] = (char) 12288;
            } else if (c[i] >= (char) 33 && c[i] <= (char) 126) {// 半角字符 33~126
                c[i] = (char) (c[i] + (char) 65248);
            }
        }
        return new String(c);
    }

    /**
     * 函数功能说明 编码转换，由GB2312转为Latin1
     * 
     * @param input String
     * @return String
     */
    public static String gb2312ToLatin1(String input)
            throws UnsupportedEncodingException {
        String dest = input;
        if (isNotEmpty(input)) {
            // The text is encoded as GB2312 bytes and each byte is read back as one ISO-8859-1
            // char, so a double-byte character becomes two chars. Characters GB2312 cannot encode
            // are replaced during getBytes. Null and empty input are returned unchanged.
            dest = new String(input.getBytes("GB2312"), "ISO-8859-1");
        }
        return dest;
    }

    /**
     * 函数功能说明 编码转换, 由Latin1转为GB2312
     * 
     * @param input String
     * @return String
     */
    public static String latin1ToGb2312(String input)
            throws UnsupportedEncodingException {
        String dest = input;
        if (isNotEmpty(input)) {
            // This reverses gb2312ToLatin1, and it restores the original text only when every char
            // is below 256, since higher chars are replaced when encoded as ISO-8859-1.
            dest = new String(input.getBytes("ISO-8859-1"), "GB2312");
        }
        return dest;
    }

    /**
     * 函数功能说明: 将Date 按formatStr指定的格式转化成字符串
     * 
     * @param datetime
     *            Date,
     * @param formatStr
     *            String
     * @return String
     */
    public static String formatDate(Date datetime, String formatStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        return formatter.format(datetime);
    }

    /**
     * 函数功能说明: 按照formatStr的格式将strDatetime 转化成 Date类型
     * 
     * @param strDatetime
     *            String
     * @param formatStr
     *            String,格式:yyyy-MM-dd HH:mm:ss
     * @throws ParseException
     * @return Date
     */
    public static Date parseDate(String strDatetime, String formatStr)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        // SimpleDateFormat is lenient by default, so an out-of-range month such as "2020-13-01"
        // rolls over to 2021-01-01 instead of failing.
        return formatter.parse(strDatetime);
    }

    /**
     * 功能说明
     * 以unit为单位对传入的日期进行操作，unit的取值y, m, d, 表示年，月，日，对日期进行forward个单位的操作
     * 
     * @param unit
     *            String
     * @param input
     *            String 日期(yyyy-MM-dd)
     * @param forward
     *            int 正数表示未来 负数表示过去 
     * @return String 日期(yyyy-MM-dd) 
     */
    public static String addDateUnits(String unit, String input, int forward)
            throws ParseException {
        // Any time of day is dropped by the pattern. Unit "y" or "m" (in any case) adds years or
        // months, and any other unit, including null, adds days. Calendar clamps month ends, so
        // adding one month to 2021-01-31 gives 2021-02-28.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date tmp = formatter.parse(input);
        Calendar cal = Calendar.getInstance();
        cal.setTime(tmp);
        if ("y".equalsIgnoreCase(unit))
            cal.add(Calendar.YEAR, forward);
        else if ("m".equalsIgnoreCase(unit))
            cal.add(Calendar.MONTH, forward);
        else {
            cal.add(Calendar.DATE, forward);
        }
        return formatter.format(cal.getTime());
    }

    /**
     * 计算两个日期的时间差,unit参数如下
     * "y",表示以年为单位计算时间差
     * "m",表示以月为单位进行计算
     * "d",表示以天为单位进行计算
     */
    public static int getDateDifference(String unit, String date1, String date2)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = formatter.parse(date1);
        Date dt2 = formatter.parse(date2);
        Calendar cal1 = java.util.Calendar.getInstance();
        Calendar cal2 = java.util.Calendar.getInstance();
        cal1.setTime(dt1);
        cal2.setTime(dt2);
        // The "y" result is the raw difference of calendar years, ignoring month and day, so
        // 2020-12-31 to 2021-01-01 gives 1.
        int ds = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        if ("y".equalsIgnoreCase(unit)) {
            return ds;
        } else if ("m".equalsIgnoreCase(unit)) {
            // This counts month boundaries crossed, using Calendar's zero-based months. For
            // 2020-11-15 to 2021-02-01 it gives 1*12 + 1 - 10 = 3.
            return ds * 12 + cal2.get(Calendar.MONTH)
                    - cal1.get(Calendar.MONTH);
        } else {
            // The zone and DST offsets are added as in getSecondsBetween, so a 23-hour DST day
            // still counts as a whole day before the millisecond difference is truncated to days.
            long dl1 = dt1.getTime() + cal1.get(Calendar.ZONE_OFFSET)
                    + cal1.get(Calendar.DST_OFFSET);
            long dl2 = dt2.getTime() + cal2.get(Calendar.ZONE_OFFSET)
                    + cal2.get(Calendar.DST_OFFSET);
            return (int) ((dl2 - dl1) / (24 * 60 * 60 * 1000L));
        }

    }

    /**
     * 函数功能说明: 按照inputFmt指定的格式将strDatetime 转化成 按照fmt格式的的日期字符串
     * 
     * @param strDatetime
     *            String
     * @param inputFmt
     *            String,格式:yyyy-MM-dd HH:mm:ss
     * @param fmt
     *            String,格式:yyyy-MM-dd HH:mm:ss
     * @throws ParseException
     * @return String
     */
    public static String reformatDate(String strDatetime, String inputFmt,
            String fmt) throws ParseException {
        return formatDate(parseDate(strDatetime, inputFmt), fmt);
    }

    /**
     * Checks to see that an email address is properly formatted (a@b.com, etc.)
     * 
     * @param addy
     *            the address to check
     */
    public static boolean isEmail(String addy) {
        // Letters and digits may be joined singly by '-', '|' or '.'. Domain labels allow one
        // inner hyphen, and the top-level part needs two or more letters. The ^ and $ anchors make
        // find() match the whole string.
        String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(addy);
        return m.find();
    }

    /**
     * 去除或替换html中不安全的字符
     * 
     * @param input 输入字符串
     */
    public static String stripUnsafeChars(String input) {
        if (isNotEmpty(input)) {
            // The chars <, >, ' and " are removed, and &, # and % become their full-width forms.
            // trim runs last, so spaces left by removed chars are trimmed too: " <b> " becomes
            // "b". Null or empty input gives "".
            return input.replaceAll("<", "").replaceAll(">", "").replaceAll(
                    "'", "").replaceAll("&", "＆").replaceAll("#", "＃")
                    .replaceAll("%", "％").replaceAll("\"", "").trim();
        } else {
            return "";
        }
    }

    /**
     * 函数功能说明:将小数转化成定长的
     * 
     * @param num
     *            String
     * @param count
     *            int
     * @return String
     */
    public static String formatDecimal(String num, int count)
            throws RuntimeException {
        // The number is parsed before count is checked, so bad text is reported first.
        double number = -1;
        try {
            number = Double.parseDouble(num);
        } catch (Exception e) {
            throw new RuntimeException(num + "不是数字");
        }
        if (count < 0 || count > 100) {
            throw new RuntimeException(count + "不在保留的范围（0~100）内");
        }
        // Count 2 builds the pattern "##0.00": "3.14159" gives "3.14" and "5" gives "5.00".
        // DecimalFormat rounds HALF_EVEN by default, so "0.125" gives "0.12".
        StringBuffer mode = new StringBuffer("##0");
        if (count != 0) {
            mode.append(".");
        }
        for (int i = 0; i < count; i++) {
            mode.append("0");
        }
        DecimalFormat df = new DecimalFormat(mode.toString());
        return df.format(number);
    }

    public static String normalizePhone(String phone) {
        // A number already containing '+' is returned as is. Otherwise the text between the first
        // '(' and the last char is kept, so "China (86)" becomes "+86". Without a '(' the index is
        // -1, and only the last char is dropped.
        if (!StringUtils.isEmpty(phone) && phone.contains("+")) {
            return phone;
        }
        return "+" + phone.substring(phone.indexOf("(") + 1, phone.length() - 1);
    }

    
    public static String findMatchingEntry(String value, String[] array) {
        // The code after '+' is wrapped in parentheses ("+86" becomes "(86)"). The first entry
        // containing it after index 0 is returned, so an entry that starts with it does not match,
        // and the placeholder "未知" is returned when none matches.
        String ss = "(" + value.substring(value.indexOf("+") + 1) + ")";
        for (int i = 0; i < array.length; i++) {
            if (array[i].indexOf(ss) > 0) {
                return array[i];
            }
        }
        return "未知";

    }

    public static String getCurrentDate(String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date());
    }

    public static float getDistance(double lat1, double lng1, double lat2,
            double lng2) {
        float[] results = new float[1];
        // Location.distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }
 
    /**
     * 函数功能说明 将手机号码掩码
     * 
     * @return String
     */
    public static String maskPhone(String input) {
        // The first three and last four chars are kept around four asterisks, so "13812345678"
        // becomes "138****5678". The result is always 11 chars for any input longer than 7.
        // Shorter input comes back unmasked, and null throws.
        if (input.length() > 7) {
            String start = input.substring(0, 3);
            String end = input.substring(input.length() - 4, input.length());
            String mid = "****";
            return start + mid + end;
        } else {
            return input;
        }
    }

    /**
     * 函数功能说明 将身份证号码掩码
     * 
     * @return String
     */
    public static String maskIdNumber(String input) {
        // The first two and last two chars are kept around seven asterisks, for 11 chars in total;
        // input of 4 chars or fewer is returned unchanged.
        if (input.length() > 4) {
            String start = input.substring(0, 2);
            String end = input.substring(input.length() - 2, input.length());
            String mid = "*******";
            return start + mid + end;
        } else {
            return input;
        }
    }

    public static boolean isNotEmpty(String input) {
        // Unlike isValidText, this treats the literal "null" and whitespace as non-empty.
        return (input != null && !"".equals(input));
    }

    /**
     * 功能说明 采集指定URL的原生数据
     * 
     * @param input String
     * @throws java.io.IOException
     * @return String
     */
    public static String fetchUrlContent(String input) throws IOException {
        URL url = new URL(input);
        // A non-HTTP URL such as file: fails this cast with ClassCastException, and getInputStream
        // throws IOException for error status codes.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream stream = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (stream != null) {
            int size = stream.read(buffer);
            if (size == -1)
                break;
            baos.write(buffer, 0, size);
        }
        baos.flush();
        // The body is decoded with the platform default charset.
        String ret = baos.toString();
        baos.close();
        return ret;
    }

    /**
     * 函数功能说明
     * 截取字符串中第一个@前的字符串
     * 
     * @param input String
     * @return String
     */
    public static String getPrefixBeforeAt(String input) {
        String ret;
        if (input.indexOf("@") > 0) {
            ret = input.substring(0, input.indexOf("@"));
        } else {
            ret = input;
        }
        return ret;
    }

    /**
     * 函数功能说明
     * 将字节数组按outOpt参数解析成BITMAP格式
     * 
     * @param pic byte[]
     * @param outOpt
     *            BitmapFactory.Options
     * @return 如果pic为空，则返回null
     */
    public static Bitmap decodeBitmap(byte[] pic, BitmapFactory.Options outOpt) {
        Bitmap bitmap = null;
        // The result is null when pic is null or BitmapFactory cannot decode the bytes; a null
        // outOpt uses default options.
        if (pic != null) {
            if (outOpt != null)
                bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length,
                        outOpt);
            else
                bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
        }
        return bitmap;
    }

    /**
     * 获取项目在web容器中的根目录
     * 
     * @throws Exception
     */
    public static String getWebRootPath() throws Exception {
        // This finds the directory holding this class and URL-decodes it, so %20 becomes a space.
        // It then cuts from the last "/WEB-INF" and strips a leading "file:". A path without
        // "/WEB-INF" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String a = URLDecoder.decode(CommonUtils.class.getResource("").getFile(),
                 "UTF-8");
        a = a.substring(0, a.lastIndexOf("/WEB-INF"));
        if ("file:".equalsIgnoreCase(a.substring(0, 5))) {
            a = a.substring(5);
        }
        return a;
    }

    public static boolean isNonZeroDouble(Double decimal) {
        // Unboxing compares by value, so -0.0 counts as zero and NaN counts as non-zero.
        return (null != decimal && decimal != 0D);
    }

    public static boolean isNonZeroFloat(Float number) {
        return (null != number && number != 0F);
    }

    public static boolean isNonZeroInteger(Integer value) {
        return (null != value && value != 0);
    }

    static double radiansToDegrees(double angrad) {
        return angrad * 180.0 / Math.PI;
    }

    static double degreesToRadians(double angdeg) {
        return angdeg / 180.0 * Math.PI;
    }

    /**
     * 根据出生日期，判断星座类型
     * 
     * @return 星座名称，如"水瓶座"；无法判断时返回空字符串
     */
    public static String getZodiacSign(int month, int day) {
        // The ranges are checked in calendar order and the first match wins, so (1, 20) gives
        // "水瓶座" and (1, 19) falls through to the last check, "摩羯座". Day is not validated, so (2,
        // 30) still gives "双鱼座". A month outside 1..12 returns "".
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            return "水瓶座";
        }
        if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            return "双鱼座";
        }
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            return "白羊座";
        }
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            return "金牛座";
        }
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            return "双子座";
        }
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            return "巨蟹座";
        }
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            return "狮子座";
        }
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            return "处女座";
        }
        if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            return "天秤座";
        }
        if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            return "天蝎座";
        }
        if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            return "射手座";
        }
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            return "摩羯座";
        }
        return "";
    }
}
