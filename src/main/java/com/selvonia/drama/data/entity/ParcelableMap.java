package com.selvonia.drama.data.entity;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Values handed to another screen by BaseActivity.jumpWithParcel: a bundle plus the list of its
 * keys, which the other screen's getIntentBundle reads back.
 */
public class ParcelableMap {

    private final Bundle bundle = new Bundle();
    private final ArrayList<String> keyList = new ArrayList<>();

    public ParcelableMap put(String key, String value) {
        bundle.putString(key, value);
        keyList.add(key);
        return this;
    }

    public ParcelableMap put(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        keyList.add(key);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ArrayList<String> getKeyList() {
        return keyList;
    }
}
