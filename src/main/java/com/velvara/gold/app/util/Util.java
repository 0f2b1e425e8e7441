/*
 * Static helpers: MD5 hex hashing, drawable lookup by name, fixed-pattern formatting of epoch
 * millis, and input checks for an 18-digit identity number and for letter-plus-digit text. The
 * time helpers share one private format method that uses the default time zone and the Chinese
 * locale.
 */
package com.velvara.gold.app.util;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text.
     */
    public static String toMD5(String text) {
        try {
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so a byte of -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java requires both MD5 and UTF-8 to exist, so the checked exceptions are wrapped,
            // not declared.
            throw new RuntimeException(e);
        }
    }

    /**
     * 0 when there is no drawable of that name.
     */
    public static int getDrawableResources(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static String format(String pattern, long millis) {
        // SimpleDateFormat isn't thread-safe, so building a new one per call avoids sharing it.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String long2Time(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String long2shorttime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String long2MonthDay(long millis) {
        return format("MM-dd", millis);
    }

    /**
     * {day "yyyy-MM-dd", time "HH:mm", weekday "周一"}.
     */
    public static String[] long2MutiTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 indexes weeks starting at 周日.
        return new String[]{format("yyyy-MM-dd", millis), format("HH:mm", millis),
                weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]};
    }

    /**
     * 18-digit resident identity number: valid birth date and ISO 7064 MOD 11-2 check digit.
     */
    public static boolean isIDCard(String number) {
        // Seventeen digits, then a digit or an X in either case.
        if (number == null || !number.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as month 13 or Feb 30 instead of rolling them
        // over.
        sdf.setLenient(false);
        try {
            // Characters 6-13 hold the birth date as yyyyMMdd; a date after now is rejected.
            if (sdf.parse(number.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 indexes the table of expected check characters, e.g. a sum of
        // 190 gives 190 % 11 = 3, whose entry is 9.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    /**
     * True when text holds only letters and digits, with at least one of each.
     */
    public static boolean isLetterDigit(String text) {
        // Three regex passes: only letters and digits, at least one letter, at least one digit; so
        // "abc_12345", "12345678" and the empty string all fail.
        return text.matches("[a-zA-Z0-9]+") && text.matches(".*[a-zA-Z].*") && text.matches(".*\\d.*");
    }
}
