/*
 * Pins DateUtil.compareDate: true only when the first date's day comes after the second's, with
 * the time of day ignored, and false when the second can't be read.
 */
package com.pelvano.ymhttp.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The membership is due once today is past its expiry day (MainActivity.setVip).
 */
public class DateUtilTest {

    @Test
    public void aDayIsPastOnlyFromTheNextDayOnAndTheTimeOfDayIsIgnored() {
        assertFalse(DateUtil.compareDate("2026-12-15", "2026-12-15 23:59:59"));
        assertFalse(DateUtil.compareDate("2026-12-15", "2026-12-16 00:00:00"));
        assertTrue(DateUtil.compareDate("2026-12-16", "2026-12-15 23:59:59"));
        // The second date may also come without a time of day.
        assertTrue(DateUtil.compareDate("2027-01-01", "2026-12-31"));
    }

    @Test
    public void anUnreadableDateIsNotPast() {
        assertFalse(DateUtil.compareDate("2026-12-15", ""));
    }
}
