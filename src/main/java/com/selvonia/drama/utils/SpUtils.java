package com.selvonia.drama.utils;

import com.hyphenate.easeui.utils.SPUtils;
import com.selvonia.drama.app.DramaApplication;

/**
 * The app's stored settings ({@link SPUtils}) without a context: the application's is used.
 */
public class SpUtils {

    public static Object get(String key, Object defaultObject) {
        return SPUtils.get(DramaApplication.getInstance(), key, defaultObject);
    }

    public static void put(String key, Object object) {
        SPUtils.put(DramaApplication.getInstance(), key, object);
    }

    public static void remove(String key) {
        SPUtils.remove(DramaApplication.getInstance(), key);
    }
}
