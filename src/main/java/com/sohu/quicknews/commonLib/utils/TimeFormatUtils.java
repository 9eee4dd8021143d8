/*
 * Formats durations and timestamps for display: a count of seconds as mm:ss or hh:mm:ss, dates as
 * year or day strings in the default time zone, and past times as a relative label that falls back
 * to a date after one day.
 */
package com.sohu.quicknews.commonLib.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    /*
     * time is s
     * less than 1 hour: mm:ss
     * more than 1 hour: hh:mm:ss
     */
    public static String formatDuration(int duration) {
        // For example, 3725 s gives 1 hour, 2 minutes and 5 seconds, so 01:02:05; 125 s gives
        // 02:05 and 45 s gives 00:45.
        int hours = duration / 3600;
        int minutes = duration / 60 - hours * 60;
        int seconds = duration - minutes * 60 - hours * 60 * 60;
        if (hours > 0) {
            return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }
        return String.format("%1$02d:%2$02d", minutes, seconds);
    }

    public static String formatYear(long timeInMils) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(new Date(timeInMils));
    }

    public static String formatShortDate(long timeInMils) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        return format.format(new Date(timeInMils));
    }

    public static String formatMonthDay(long timeInMils) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(timeInMils));
    }

    public static String formatRelativeSeconds(long timeInSeconds) {
        // Multiplies by 1000 so formatRelativeTime, which works in milliseconds, can be reused.
        long timeInMils = timeInSeconds*1000;
        return formatRelativeTime(timeInMils);
    }

    public static String formatRelativeTime(long timeInMils) {
        long diff = System.currentTimeMillis() - timeInMils;

        // Under one minute, including future times whose diff is negative, a fixed label is
        // returned.
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return "\u521a\u521a";
        } else if (diff < DateUtils.HOUR_IN_MILLIS) {
            // Whole minutes, rounded down: a diff of 150,000 ms gives 2, followed by a fixed
            // suffix.
            long minutes = minutesSince(diff);
            minutes = minutes > 0 ? minutes : 1;
            return minutes + "\u5206\u949f\u524d";
        } else if (diff < DateUtils.DAY_IN_MILLIS) {
            // Whole hours, rounded down: a diff of 5,400,000 ms gives 1, followed by a fixed
            // suffix.
            long hour = hoursSince(diff);
            hour = hour > 0 ? hour : 1;
            return hour + "\u5c0f\u65f6\u524d";
        } else {
            String time = "";
            String postYear = formatYear(timeInMils);
            String currentYear = formatYear(System.currentTimeMillis());

            // Years are compared as formatted strings: within the current calendar year only month
            // and day are shown, otherwise a two-digit year is added in front.
            if (postYear.equals(currentYear)) {
                time = formatMonthDay(timeInMils);
            } else {
                time = formatShortDate(timeInMils);
            }

            return time;
        }
    }

    private static long minutesSince(long timeInMils) {
        return timeInMils / DateUtils.MINUTE_IN_MILLIS;
    }

    private static long hoursSince(long timeInMils) {
        return timeInMils / DateUtils.HOUR_IN_MILLIS;
    }
}
