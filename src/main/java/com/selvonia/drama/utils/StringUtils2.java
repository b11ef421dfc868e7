package com.selvonia.drama.utils;

import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The program's {@link TextDisplayUtils} under the name the older screens use, plus the text checks
 * those screens make.
 */
public class StringUtils2 extends TextDisplayUtils {

    /** True for null and for text that is only whitespace. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Same as hasText: not null, not blank, not "null". */
    public static boolean isValid(String str) {
        return hasText(str);
    }

    /** Whether the text's length (after trimming, with trim) lies between min and max inclusive. */
    public static boolean checkLength(String str, int min, int max, boolean trim) {
        if (str == null) {
            return false;
        }
        int length = trim ? str.trim().length() : str.length();
        return length >= min && length <= max;
    }

    /** Same as checkLength, under the name the schedule screens use. */
    public static boolean isValidText(String str, int min, int max, boolean trim) {
        return checkLength(str, min, max, trim);
    }

    /** Digits with at most decimal points among them, e.g. an amount being typed. */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9.]+");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String str) {
        return str != null && str.matches("^1\\d{10}$");
    }

    public static boolean isUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String str) {
        return str != null && str.matches("^[A-Za-z0-9]{6,16}$");
    }

    /** A distance in metres as shown to the user: "800m", or "1.2km" from 1000 m up. */
    public static String formatDistance(String meters) {
        double distance;
        try {
            distance = Double.parseDouble(meters);
        } catch (NumberFormatException | NullPointerException e) {
            return meters;
        }
        if (distance >= 1000) {
            return String.format("%.1fkm", distance / 1000);
        }
        return (int) distance + "m";
    }

    /**
     * The storage key of an uploaded file: the time to the second, a random number and "_android",
     * then the file's extension, e.g. "20180503142501" + "4711" + "_android.jpg".
     */
    public static String createFileKey(String filePath) {
        int dot = filePath.lastIndexOf(".");
        String ext = dot >= 0 ? filePath.substring(dot) : "";
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return time + new Random().nextInt(10000) + "_android" + ext;
    }
}
