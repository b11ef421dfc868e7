/*
 * Static helpers that show or hide the soft keyboard for an EditText through the
 * InputMethodManager system service.
 */
package com.selvonia.drama.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 弹出键盘
     **/
    public static void showSoftInput(EditText et, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        // Issues a second, window-wide request through toggleSoftInput after the one aimed at et.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     **/
    public static void hideSoftInput(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses et's window token, so et must be attached to a window for the hide to apply.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
