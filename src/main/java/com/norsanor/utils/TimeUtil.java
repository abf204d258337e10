/*
 * Formats a count of seconds as minutes and seconds.
 */
package com.norsanor.utils;

/**
 * 时间格式
 */
public class TimeUtil {

    /**
     * 秒数转成 "mm:ss"
     */
    public static String getMinuteBySecond(int seconds) {
        // 125 seconds gives "02:05"; minutes are not capped at 59.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
