/*
 * Checks strings and collections, validates passwords and phone numbers with regexes, and formats
 * times relative to now for display. The literal text "null" counts as empty in both emptiness
 * checks.
 */
package com.dornenia.framework.support;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {

    private static final long ONE_MINUTE_MILLIS = 60000;
    private static final long ONE_HOUR_MILLIS = 3600000;
    private static final long ONE_DAY_MILLIS = 86400000;

    /**
     * Does not trim, so "  " counts as not empty here, while isNotEmpty treats it as empty.
     */
    public static boolean isEmpty(final String s) {
        return (s == null)
                || (s.length() == 0)
                || ("null".equals(s));
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !"".equals(text) && !"null".equals(text) && !"".equals(text.trim());
    }

    public static boolean isNumeric(String str) {
        if ( isEmpty(str) ) return false;
        // Scans from the last character down; Character.isDigit also accepts non-ASCII digits.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }



    public static boolean isValidPassword(String str) {
        // Rejects all-digit input, then requires 6 to 20 letters or digits with at least one
        // digit: "abc123" passes, "123456" and "abcdef" fail.
        boolean allDigits = Pattern.matches("^[0-9]{1,20}$", str);
        boolean validChars = Pattern.matches("(?=.*?[0-9])[a-zA-Z0-9]{6,20}$", str);
        return (allDigits ? false ://不全是数字
                validChars) ? true : false;
    }

    /**
     * 效验手机号码
     */
    public static boolean isValidPhone(String str) {
        // An optional 0, 86 or 17951 prefix may come before the 11-digit number, so "13812345678"
        // and "8613812345678" both match.
        return Pattern.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[57])[0-9]{8}$", str);
    }

    public static boolean isCollectionNotEmpty(Collection<?> c) {
        return c != null && c.size() > 0 ? true : false;
    }

    public static boolean isMapNotEmpty(Map<?, ?> m) {
        return m != null && m.size() > 0 ? true : false;
    }

    public static boolean isNotNull(Object o) {
        return o != null ? true : false;
    }

    /**
     *  格式化时间显示
     *
     *  刚刚 -> N分钟前 -> 今天HH:mm -> 昨天HH:mm -> yyyy-MM-dd HH:mm
     *
     * @param date
     * @param pattern
     * yyyy-MM-dd HH:mm:ss
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatDate(String date, String pattern) {
        // Stays empty when date is null or cannot be parsed; the exception is caught and printed.
        String tempDate = "";
        if (null != date) {
            try {
                Date parse = new SimpleDateFormat(pattern).parse(date);
                long currentTime = System.currentTimeMillis();
                Date nDate = new Date(currentTime);

                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy");
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");

                // Truncates now to the start of this year and of today by formatting and
                // reparsing; yestoDate is yesterday's midnight.
                Date yearDate = new Date(dateFormat2.parse(dateFormat2.format(nDate)).getTime());
                Date currentDate = new Date(dateFormat3.parse(dateFormat3.format(nDate)).getTime());
                Date yestoDate = new Date(currentDate.getTime() - ONE_DAY_MILLIS);

                if (null == parse) {
                    return tempDate;
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tempDate = dateFormat.format(parse);
                // A future date gives a negative diff and so reads as "刚刚".
                long diff = nDate.getTime() - parse.getTime();

//				1. 跨年
                if (parse.before(yearDate)) {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(parse);
                }

//				2. 刚刚：1分钟内
                if (diff < ONE_MINUTE_MILLIS) {
                    tempDate = "刚刚";
                }

//				3．时间在分钟以后，小时以内
                else if (diff < ONE_HOUR_MILLIS) {
                    // Long division counts whole minutes: 150000 ms gives 2.
                    int minute = (int) Math.ceil(diff / ONE_MINUTE_MILLIS);
                    tempDate = (minute) + "分钟前";
                }
//				4. 时间在小时以后，天以内
                else if (diff < ONE_DAY_MILLIS && parse.after(currentDate)) {
                    // Reached only for times since today's midnight; earlier times under 24 hours
                    // fall through to the yesterday branch.
                    SimpleDateFormat dateFormat4 = new SimpleDateFormat("HH:mm");
                    tempDate = "今天" + dateFormat4.format(parse);
                }

//				5. 昨天
                else if (parse.after(yestoDate) && parse.before(currentDate)) {
                    SimpleDateFormat dateFormat4 = new SimpleDateFormat("HH:mm");
                    tempDate = "昨天" + dateFormat4.format(parse);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Dates this year before yesterday keep the full format set before the branches.
        return tempDate;
    }

}
