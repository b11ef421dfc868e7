/*
 * Formats a double with exactly two decimals and a '.' separator in any locale, so 3.456 gives
 * "3.46" and 5 gives "5.00".
 */
package com.selvonia.drama.app.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalFormatUtils {
  public static boolean enabled = false;

  public static String formatDecimal(double dis) {
    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    return decimalFormat.format(dis);
  }
}
