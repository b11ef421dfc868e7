/*
 * Declares a CommonAdapter over PoiItem results whose convert binds nothing, so rows receive no
 * data from their PoiItem.
 */
package com.selvonia.drama.mvp.ui.adapter;

import com.amap.api.services.core.PoiItem;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;

public class GaoSearchAdapter extends CommonAdapter<PoiItem> {


    protected GaoSearchAdapter() {
        super(null, 0, null);
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem additem, int position) {


    }
}
