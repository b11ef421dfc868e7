package com.selvonia.drama.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The program's {@link com.selvonia.drama.app.utils.KeyboardUtils} under the package the older
 * screens import, plus hiding the keyboard from any view of the window.
 */
public class KeyboardUtils extends com.selvonia.drama.app.utils.KeyboardUtils {

    /** Same as hideSoftInput. */
    public static void hideKeyboard(EditText editText, Context context) {
        hideSoftInput(editText, context);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
