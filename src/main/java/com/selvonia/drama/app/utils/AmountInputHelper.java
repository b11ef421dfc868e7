/*
 * Checks a typed money amount against per-share bounds and keeps an EditText's text to one decimal
 * point and at most two decimals. validateAmount reports each outcome through ValidationCallback
 * as one of its four codes plus a message. A failure message is a localized string followed by the
 * bound, for example the less-than text plus "0.01". limitDecimalPlaces edits the EditText given
 * to the constructor, while validateAmount only reads its arguments.
 */
package com.selvonia.drama.app.utils;

import android.content.Context;
import android.widget.EditText;

import com.selvonia.drama.R;

/**
 * 金额输入帮助类
 */


public class AmountInputHelper {

  private EditText editText;
  private ValidationCallback callback;

  /**
   * Per-share bounds in currency units; on the single path each share must lie between 0.01 and
   * 5000 inclusive.
   */
  private double minAmount = 0.01;
  private double maxAmount = 5000;

  public AmountInputHelper(EditText editText, ValidationCallback callback) {
    this.editText = editText;
    this.callback = callback;
  }

  /**
   * amountNumber is the divisor that turns amountStr into one share. Input that is neither blank
   * nor a lone "." must parse as a double.
   */
  public void validateAmount(String amountStr, boolean isSingle, double amountNumber, Context context) {
    if(!TextDisplayUtils.hasText(amountStr)){
      callback.onValidationResult(ValidationCallback.EMPTY, "");
      return;
    }

    // Single path: the amount itself must reach 0.01, then its share must stay within the bounds.
    // "10" over 4 gives 2.5 and OK, while "0.03" over 4 gives 0.0075 and SINGLE_LESS.
    if (isSingle) {

      // A lone decimal point sends no callback, so the listener keeps its previous result.
      if (".".equals(amountStr)) {
        return;
      }
      double amount = Double.parseDouble(amountStr);

      if (amount < minAmount) {
        callback.onValidationResult(ValidationCallback.SINGLE_LESS,
            context.getString(R.string.app_red_single_less) + minAmount);
        return;
      }
      double temp = amount / amountNumber;
      if (temp >= minAmount) {
        if (temp > maxAmount) {

          callback.onValidationResult(ValidationCallback.OVER_LIMIT,
              context.getString(R.string.app_not_exceed_red_sin) + maxAmount);
        } else {
          callback.onValidationResult(ValidationCallback.OK,
              "");
        }
      } else {
        callback.onValidationResult(ValidationCallback.SINGLE_LESS,
            context.getString(R.string.app_red_single_less) + minAmount);
      }
    } else {

      // Other path: only the upper bound and an exact zero share are rejected. "20000" over 3
      // gives about 6666.67 and OVER_LIMIT, "0" gives SINGLE_LESS, and any positive share up to
      // 5000 is OK.
      if (TextDisplayUtils.hasText(amountStr)) {
        double tempAmount = Double.parseDouble(amountStr) / amountNumber;
        //单个金额的最大取值是5000
        if (tempAmount > maxAmount) {
          callback.onValidationResult(ValidationCallback.OVER_LIMIT,
              context.getString(R.string.app_not_exceed_red_sin) + maxAmount);
          return;
        }

        if (tempAmount == 0) {
          callback.onValidationResult(ValidationCallback.SINGLE_LESS,
              context.getString(R.string.app_red_single_less) + minAmount);
        } else {
          // ok
          callback.onValidationResult(ValidationCallback.OK,
              "");
        }
      } else {
        callback.onValidationResult(ValidationCallback.EMPTY, "");
      }
    }
  }

  //限制 小数点两位
  public boolean limitDecimalPlaces(String amount) {
    // Returns true exactly when the text contains a decimal point; blank text returns false and is
    // left untouched.
    if (!TextDisplayUtils.hasText(amount)) {
      return false;
    }
    // A leading "00" collapses to "0", with the cursor placed after it.
    if(amount.length() == 2) {
      String firstDigit = amount.substring(0, 1);
      String secondDigit = amount.substring(1, 2);
      if("0".equals(firstDigit) && "0".equals(secondDigit)){
        editText.setText("0");
        editText.setSelection(1);
      }
    }


    int index = amount.indexOf(".");

    if (index >= 0) {
      String substring = amount.substring(0, index + 1);
      String decimals = amount.substring(index + 1, amount.length());
      // More than two decimals are cut to two, so "12.345" becomes "12.34", and the cursor moves
      // to the end.
      if (decimals.length() > 2) {
        editText.setText(amount.substring(0, substring.length() + 2));
        editText.setSelection(editText.getText()
            .toString()
            .trim()
            .length());
      } else {
        // A second point among the decimals is dropped together with everything after it, so
        // "3.5." becomes "3.5".
        int secondDotIndex = decimals.indexOf(".");
        if (secondDotIndex != -1) {
          editText.setText(amount.substring(0, secondDotIndex + substring.length()));
          editText.setSelection(editText.getText()
              .toString()
              .trim()
              .length());
        }
      }

      return true;

    }

    return false;
  }

  public interface ValidationCallback {
    int EMPTY = 3;
    int OK = 4;
    int OVER_LIMIT = 1;
    int SINGLE_LESS = 2;

    void onValidationResult(int errcode, String errmsg);
  }
}
