package com.selvonia.drama.app;

/**
 * The lines a red packet's detail page picks from at random.
 */
public class RandomRedTips {
    public static String[] tips = AppConfig.RED_FORM_TEXTS;
}
