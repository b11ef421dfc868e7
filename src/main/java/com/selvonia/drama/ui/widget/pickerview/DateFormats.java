package com.selvonia.drama.ui.widget.pickerview;

import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.text.SimpleDateFormat;

/**
 * The date format of the pickers: "yyyy-MM-dd HH:mm", the program's
 * {@link TextDisplayUtils#dateTimeFormat}.
 */
public class DateFormats {

    public static final SimpleDateFormat DATE_TIME = TextDisplayUtils.dateTimeFormat;
}
