/*
 * Multi-type adapter for DynamicItem lists that registers two delegates. DynamicItemDelegate
 * receives the type and the FragmentManager, and AdItemDelegate receives only the context.
 * MultiItemTypeAdapter and those delegates decide which one renders each item.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;

import java.util.List;

public class DynAdapter extends MultiItemTypeAdapter<DynamicItem> {

    public DynAdapter(Context context, List<DynamicItem> items, int type,FragmentManager fragmentManager) {
        super(context, items);
        addItemViewDelegate(new DynamicItemDelegate(context,type,fragmentManager));
        addItemViewDelegate(new AdItemDelegate(context));
    }
}
