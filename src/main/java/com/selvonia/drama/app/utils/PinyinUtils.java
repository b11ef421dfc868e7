/*
 * Turns text into lowercase pinyin without tones. Each character in U+4E00 to U+9FA5 becomes its
 * first pinyin4j reading, with ü written as v, and every other character is copied, so "张a" gives
 * "zhanga".
 */
package com.selvonia.drama.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

  public static String convertToPinyin(String str) {
    char[] chars = str.toCharArray();

    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
    format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

    String pinyin = "";
    int length = chars.length;
    try {

      for (int i = 0; i < length; i++) {
        // 汉字取第一个拼音，其他字符原样保留
        if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
          String[] readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
          // A character with no reading is kept as it is.
          pinyin += (readings != null && readings.length > 0) ? readings[0] : Character.toString(chars[i]);
        } else pinyin += Character.toString(chars[i]);
      }
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      e.printStackTrace();
    }

    return pinyin;
  }
}
