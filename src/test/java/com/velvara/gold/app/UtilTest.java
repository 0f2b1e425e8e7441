/*
 * Pins down Util's helpers with fixed inputs: MD5 hex output, ID number checks on both the check
 * digit and the calendar date, passwords that must mix letters and digits and contain nothing
 * else, and splitting a time into date, clock and weekday text.
 */
package com.velvara.gold.app;

import com.velvara.gold.app.util.Util;

import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Util rules the account and identity jobs rest on: MD5 passwords, ID numbers, letter+digit passwords, time splits. */
public class UtilTest extends AppTestBase {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.toMD5(""));
        assertEquals("d6b0ab7f1c8ab8f514db9a6d85de160a", Util.toMD5("abc12345"));
        // A multi-byte character still gives 32 hex digits.
        assertEquals(32, Util.toMD5("金").length());
    }

    @Test
    public void idCardNeedsCheckDigitAndRealBirthDate() {
        assertTrue(Util.isIDCard("11010519491231002X"));
        // The check digit X is accepted in either case.
        assertTrue(Util.isIDCard("11010519491231002x"));
        assertTrue(Util.isIDCard("44030419900307123X"));
        assertFalse("check digit", Util.isIDCard("110105194912310021"));
        assertFalse("check digit", Util.isIDCard("440304199003071230"));
        assertFalse("30 February", Util.isIDCard("110105194902300020"));
        assertFalse("born in the future", Util.isIDCard("110105209901010020"));
        assertFalse("length", Util.isIDCard("11010519491231002"));
        // Null is refused instead of causing an exception.
        assertFalse(Util.isIDCard(null));
    }

    @Test
    public void letterDigitNeedsBothAndNothingElse() {
        assertTrue(Util.isLetterDigit("abc12345"));
        assertTrue(Util.isLetterDigit("1A"));
        assertFalse(Util.isLetterDigit("abcdefgh"));
        assertFalse(Util.isLetterDigit("12345678"));
        // A space or an underscore makes a password invalid even when letters and digits are also
        // present.
        assertFalse(Util.isLetterDigit("abc 12345"));
        assertFalse(Util.isLetterDigit("abc_12345"));
        assertFalse(Util.isLetterDigit(""));
    }

    @Test
    public void timeSplitsGiveDayClockAndWeekday() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and every other field, so the time is exactly the one
        // set; the formatted output is expected in the same default time zone.
        c.clear();
        c.set(2024, Calendar.JANUARY, 15, 9, 5, 7);
        long t = c.getTimeInMillis();
        assertEquals("2024-01-15 09:05:07", Util.long2Time(t));
        // The split drops the seconds and names the weekday; 15 January 2024 was a Monday.
        assertArrayEquals(new String[]{"2024-01-15", "09:05", "周一"}, Util.long2MutiTime(t));
        c.set(2024, Calendar.MARCH, 3, 23, 59, 0);
        assertArrayEquals(new String[]{"2024-03-03", "23:59", "周日"}, Util.long2MutiTime(c.getTimeInMillis()));
        c.set(2024, Calendar.MARCH, 9, 0, 0, 0);
        assertEquals("周六", Util.long2MutiTime(c.getTimeInMillis())[2]);
    }
}
