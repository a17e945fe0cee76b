/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale. It
 * also builds a text in Chinese units for the gap between a given time and now. Parse failures
 * come back as null or -1, and getFitTimeSpanByNow passes a failed parse on as null.
 */
package com.telriza.teacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式化、解析和时间差
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] UNITS = {"天", "小时", "分钟", "秒", "毫秒"};
    /**
     * Milliseconds in a day, hour, minute, second and millisecond, in the same order as UNITS.
     */
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L, 1L};

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 格式化
     */
    public static String millis2String(long millis) {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 解析失败返回 null
     */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 解析，失败返回 -1
     */
    public static long string2Millis(String time) {
        Date date = string2Date(time, DEFAULT_PATTERN);
        return date == null ? -1 : date.getTime();
    }

    /**
     * time 距现在的时间差，如 "3天4小时"；precision 是最多显示几级单位（天、小时、分钟、秒、毫秒）。
     * 不足 1 个单位的级不显示，比如 precision 为 1 而相差不到 1 天时返回 ""；time 已过去时前面带 "-"。
     */
    public static String getFitTimeSpanByNow(String time, int precision, String pattern) {
        Date date = string2Date(time, pattern);
        if (date == null || precision <= 0) {
            return null;
        }
        long span = date.getTime() - System.currentTimeMillis();
        // Caps precision at the five available units.
        precision = Math.min(precision, UNITS.length);
        if (span == 0) {
            // Equal times print zero in the smallest unit allowed, for example "0小时" when
            // precision is 2.
            return 0 + UNITS[precision - 1];
        }
        boolean past = span < 0;
        span = Math.abs(span);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < precision; i++) {
            // Splits the span greedily, largest unit first; a unit that does not fit is left out
            // but still uses up one precision slot. For example, 90,061,000 ms with precision 3
            // takes 1 day leaving 3,661,000, then 1 hour leaving 61,000, then 1 minute, giving
            // "1天1小时1分钟".
            if (span >= UNIT_MILLIS[i]) {
                long count = span / UNIT_MILLIS[i];
                span -= count * UNIT_MILLIS[i];
                sb.append(count).append(UNITS[i]);
            }
        }
        // The sign is added only when some unit was written, so a past gap smaller than every
        // allowed unit returns "" and not "-".
        if (past && sb.length() > 0) {
            sb.insert(0, "-");
        }
        return sb.toString();
    }
}
