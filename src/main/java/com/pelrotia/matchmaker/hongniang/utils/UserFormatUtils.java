/*
 * Static helpers that convert profile values between display labels and stored forms. Housing and
 * marriage statuses map to codes 1 to 3 and back, and range strings use the form low~high with -1
 * for an open end. The rest format locations, online status and price ranges, or test user ids and
 * regions against fixed values.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.util.StringUtils;

public class UserFormatUtils {

    public static int houseStatusCode(String houseStatusText) {
        // Any other label gives -1 and a null label throws; the reverse methods below give an
        // empty string for an unknown code.
        return houseStatusText.equals("已购房") ? 1 : houseStatusText.equals("未购房") ? 2 : houseStatusText.equals("父母一起住") ? 3 : -1;
    }

    public static int marriageStatusCode(String text) {
        return text.equals("未婚") ? 1 : text.equals("离异") ? 2 : text.equals("丧偶") ? 3 : -1;
    }

    public static String houseStatusText(int houseStatusCode) {
        return houseStatusCode == 1 ? "已购房" : houseStatusCode == 2 ? "未购房" : houseStatusCode == 3 ? "父母一起住" : "";
    }

    public static String marriageStatusText(int code) {
        return code == 1 ? "未婚" : code == 2 ? "离异" : code == 3 ? "丧偶" : "";
    }

    public static String toNumericRange(String text) {
        // Example: "20~不限" keeps the "~" and becomes "20~-1", and "不限~30" becomes "-1~30"; any
        // other text is returned unchanged.
        if (text.endsWith("~不限")) {
            text = text.substring(0, text.length() - 2) + "-1";
        } else if (text.startsWith("不限~")) {
            text = "-1" + text.substring(2);
        }
        return text;
    }

    public static String toRangeLabel(String text) {
        // Both open ends are tested first: "-1~-1" becomes "不限", "20~-1" becomes "20以上" and
        // "-1~30" becomes "30以下".
        if (text.endsWith("~-1") && text.startsWith("-1~")) {
            text = "不限";
        } else if (text.endsWith("~-1")) {
            text = text.substring(0, text.length() - 3) + "以上";
        } else if (text.startsWith("-1~")) {
            text = text.substring(3) + "以下";
        }
        return text;
    }

    public static String fromRangeText(String text) {
        // Inverse of toRangeText: "20到30" becomes "20~30", "30以下" becomes "-1~30" and "20以上"
        // becomes "20~-1".
        if (text.contains("到")) {
            text = text.replace("到", "~");
        } else if (text.endsWith("以下") && text.length() >= 2) {
            text = "-1~" + text.substring(0, text.length() - 2);
        } else if(text.endsWith("以上")) {
            text=text.substring(0, text.length() - 2)+"~-1";
        }
        return text;
    }

    public static String toRangeText(String text) {
        if (text.contains("到")) {
            text = text.replace("到", "~");
        } else if (text.startsWith("-1~")) {
            text = text.substring(3) + "以下";
        } else if(text.endsWith("~-1")) {
            text=text.substring(0, text.length() - 3)+"以上";
        }
        return text;
    }

    /** False for an empty location or one joined from missing parts ("null"). */
    public static boolean isValidLocation(String location) {
        return StringUtils.isNotEmpty(location) && !location.contains("null");
    }

    public static String formatLocation(String address, String workPlace) {
        if (StringUtils.isEmpty(address)) {
            address = "";
        }
        // Examples: ("A", "B") gives "B·A", (null, "B") gives "B" and ("A", null) gives "A"; the
        // dot appears only when both parts are present.
        return StringUtils.isNotEmpty(workPlace) ? workPlace + (!StringUtils.isEmpty(address) ? "·" : "") + address : address;
    }

    public static String onlineStatusText(String status) {
        String statusText = "";
        if (StringUtils.isEmpty(status)) {
            return statusText;
        }
        // Codes 0, 1 and 2 map to labels and any other number to an empty string; non-numeric text
        // throws NumberFormatException.
        int current = Integer.parseInt(status);
        if (current == 0) {
            statusText = "暂不在线";
        } else if (current == 1) {
            statusText = "在线";
        } else if (current == 2) {
            statusText = "刚刚在线";
        }
        return statusText;
    }

    public static int onlineStatusIcon(String status) {
        int resId = -1;
        if (StringUtils.isEmpty(status)) {
            return resId;
        }
        // Uses the same codes as onlineStatusText; -1 is returned for empty input or an unknown
        // code, and non-numeric text throws.
        int current = Integer.parseInt(status);
        if (current == 0) {
            resId = R.drawable.ic_avatar_un_line;
        } else if (current == 1) {
            resId = R.drawable.ic_avatar_on_line;
        } else if (current == 2) {
            resId = R.drawable.ic_avatar_on_line_before;
        }
        return resId;
    }

    public static String formatPriceRange(String priceRange) {
        // An open upper end anywhere wins, so "-1~-1" also takes the first branch; a closed range
        // just has 元 appended.
        if (priceRange.contains("~-1")) {
            priceRange = "20000元以上";
        } else if(priceRange.startsWith("-1~")) {
            priceRange = "2000元以下";
        } else {
            priceRange = priceRange + "元";
        }
        return priceRange;
    }

    public static boolean isKnownRegion(String area) {
        // Only the three placeholder values return false; empty or null input counts as known.
        if (StringUtils.isNotEmpty(area)) {
            if ("未知未知".equals(area)) {
                return false;
            } else if ("未知".equals(area)) {
                return false;
            } else if("全国".equals(area)){
                return false;
            }
            return true;
        }
        return true;
    }

    public static boolean isOfficialUser(ChatMessage bean) {
        // True when either party matches one of the two ids that isOfficialUserId checks.
        return StringUtils.isEqual(bean.getSenderId(),"1000000")||StringUtils.isEqual(bean.getReceiverId(),"1000000")
                ||StringUtils.isEqual(bean.getSenderId(),"10060")||StringUtils.isEqual(bean.getReceiverId(),"10060");
    }

    public static boolean isOfficialUserId(String userId) {
        return StringUtils.isEqual(userId,"1000000")||StringUtils.isEqual(userId,"10060");
    }

    public static boolean isUidAboveThreshold(String uid) {
        if (StringUtils.isNotEmpty(uid)) {
            try {
                // Non-numeric text, or a value outside the long range, is caught and reported as
                // false.
                return Long.parseLong(uid) >= 1000000;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
