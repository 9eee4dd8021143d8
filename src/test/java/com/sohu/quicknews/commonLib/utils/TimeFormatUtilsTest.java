/*
 * Checks the duration text and the relative-time text of TimeFormatUtils.
 */
package com.sohu.quicknews.commonLib.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeFormatUtilsTest {

    @Test
    public void durationShowsHoursOnlyWhenThereAreAny() {
        // 3725 s is 1 h 2 min 5 s. 125 s has no hours, so no hour field appears. 9 s is still
        // padded to "00:09".
        assertEquals("01:02:05", TimeFormatUtils.formatDuration(3725));
        assertEquals("02:05", TimeFormatUtils.formatDuration(125));
        assertEquals("00:09", TimeFormatUtils.formatDuration(9));
    }

    @Test
    public void relativeTimeBucketsByAge() {
        long now = System.currentTimeMillis();
        // The extra 1000 ms puts each age just past a whole number of minutes or hours.
        // formatRelativeSeconds takes seconds, hence the division. An age of 400 days falls back
        // to the short date.
        assertEquals("\u521a\u521a", TimeFormatUtils.formatRelativeTime(now - 5000));
        assertEquals("5\u5206\u949f\u524d", TimeFormatUtils.formatRelativeTime(now - 5 * 60000 - 1000));
        assertEquals("3\u5c0f\u65f6\u524d", TimeFormatUtils.formatRelativeSeconds((now - 3 * 3600000 - 1000) / 1000));
        long old = now - 400L * 24 * 3600000;
        assertEquals(TimeFormatUtils.formatShortDate(old), TimeFormatUtils.formatRelativeTime(old));
    }
}
