package com.selvonia.drama.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

  /**
   * Only characters in U+4E00–U+9FA5 are converted, and each uses the first reading pinyin4j
   * returns. A null str throws NullPointerException.
   */
  public static String convertToPinyin(String str) {
    char[] t1;
    t1 = str.toCharArray();
    String[] t2 = new String[t1.length];

    HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();

    t3.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
    t3.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
    t3.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

    String t4 = "";
    int t0 = t1.length;
    try {

      for (int i = 0; i < t0; i++) {
        // 汉字取第一个拼音，其他字符原样保留
        if (Character.toString(t1[i]).matches("[\\u4E00-\\u9FA5]+")) {
          String[] t5 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
          t4 += (t5 != null && t5.length > 0) ? t5[0] : Character.toString(t1[i]);
        } else t4 += Character.toString(t1[i]);
      }
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      // The text converted so far is returned.
      e.printStackTrace();
    }

    return t4;
  }
}
