package com.selvonia.drama.utils;

/**
 * The program's {@link com.selvonia.drama.app.utils.PinyinUtils} under the package the older screens
 * import.
 */
public class PinyinUtils extends com.selvonia.drama.app.utils.PinyinUtils {

    /** Same as convertToPinyin. */
    public static String getPinyin(String str) {
        return convertToPinyin(str);
    }
}
