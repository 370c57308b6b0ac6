/*
 * Day-level date helpers on the yyyy-MM-dd pattern with the Chinese locale; toDay formats the
 * current day.
 */
package com.pelvano.ymhttp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    public static String toDay() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * 按天比较（只看前 10 位 yyyy-MM-dd）：a 晚于 b 时为 true；无法解析的日期为 false
     */
    public static boolean compareDate(String a, String b) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; non-lenient
        // parsing rejects out-of-range parts such as month 13.
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        format.setLenient(false);
        try {
            // Equal days give false; a null argument is not caught and throws from trim.
            return format.parse(a.trim()).after(format.parse(b.trim()));
        } catch (ParseException e) {
            return false;
        }
    }
}
