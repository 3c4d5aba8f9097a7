/*
 * Checks the wording of TimeAgo.getTimeAgo on both sides of each threshold in minutes, and that a
 * future time or a time of zero gives null.
 */
package com.callavio.telugustatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimeAgoTest {
    private static final long MINUTE = 60_000L;

    /**
     * For example, ago(44) passes a time 44.5 minutes, or 2,670,000 ms, before now.
     */
    private static String ago(long minutes) {
        // half a minute of slack keeps each case inside its whole minute while the test runs
        return TimeAgo.getTimeAgo(System.currentTimeMillis() - minutes * MINUTE - MINUTE / 2);
    }

    @Test
    public void futureAndNonPositiveTimesGiveNull() {
        assertNull(TimeAgo.getTimeAgo(System.currentTimeMillis() + 10 * MINUTE));
        assertNull(TimeAgo.getTimeAgo(0));
    }

    @Test
    public void wordingOnEachSideOfTheThresholds() {
        assertEquals("less than a minute ago", ago(0));
        assertEquals("1 minute ago", ago(1));
        assertEquals("2 minutes ago", ago(2));
        assertEquals("44 minutes ago", ago(44));
        assertEquals("about an hour ago", ago(45));
        assertEquals("about an hour ago", ago(89));
        assertEquals("about 2 hours ago", ago(90));
        assertEquals("about 24 hours ago", ago(1439));
        // 1440 minutes is one day; 2520 is 1.75 days, the first case that reads as 2 days.
        assertEquals("1 day ago", ago(1440));
        assertEquals("1 day ago", ago(2519));
        assertEquals("2 days ago", ago(2520));
        assertEquals("30 days ago", ago(43199));
        assertEquals("about a month ago", ago(43200));
        assertEquals("2 months ago", ago(86400));
        assertEquals("12 months ago", ago(525599));
        // 525600 minutes is 365 days, 655200 is 455 days, 914400 is 635 days and 1051200 is 730
        // days.
        assertEquals("about a year ago", ago(525600));
        assertEquals("over a year ago", ago(655200));
        assertEquals("almost 2 years ago", ago(914400));
        assertEquals("about 2 years ago", ago(1051200));
    }
}
