/*
 * CommonAdapter over String items whose convert writes nothing to the row. Its protected
 * constructor passes a null context, layout 0 and a null list.
 */
package com.selvonia.drama.mvp.ui.adapter;

import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;

public class DynImageAdapter extends CommonAdapter<String>{

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

    }

    protected DynImageAdapter() {
        super(null, 0, null);
    }
}
