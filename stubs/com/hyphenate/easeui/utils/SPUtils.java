package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SharedPreferences helper the app kept in its EaseUI module: values of the default value's type
 * in one preferences file, a string list kept as "Status_size" plus "Status_0".., and per-chat switches.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";
    public static final String ISFIRST = "isfirst";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Saves a String, Integer, Boolean, Float or Long; anything else is saved as its text. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /** The saved value, read as the default value's type; the default when nothing is saved. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** A per-chat switch, keyed by the two given names; off until set. */
    public static boolean isEnableMsgRing(Context context, String first, String second) {
        return prefs(context).getBoolean("msg_ring_" + first + "_" + second, false);
    }

    public static void setEnableMsgRing(Context context, String first, String second, boolean enable) {
        prefs(context).edit().putBoolean("msg_ring_" + first + "_" + second, enable).apply();
    }

    public static void saveArray(Context context, List<String> list) {
        SharedPreferences.Editor editor = prefs(context).edit();
        int old = prefs(context).getInt("Status_size", 0);
        for (int i = 0; i < old; i++) {
            editor.remove("Status_" + i);
        }
        editor.putInt("Status_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString("Status_" + i, list.get(i));
        }
        editor.apply();
    }

    public static List<String> loadArray(Context context) {
        SharedPreferences sp = prefs(context);
        List<String> list = new ArrayList<>();
        int size = sp.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            list.add(sp.getString("Status_" + i, null));
        }
        return list;
    }
}
