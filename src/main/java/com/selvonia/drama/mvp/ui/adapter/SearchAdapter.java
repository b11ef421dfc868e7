/*
 * Builds a search result list of several item types by registering SkillSearchDelegate,
 * DynSearchDelegate, UserSearchDelegate and DoingSearchDelegate instances, all built with the same
 * context.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;

import java.util.List;

public class SearchAdapter extends MultiItemTypeAdapter<SearchData> {


    public SearchAdapter(Context context, List<SearchData> datas, FragmentManager fm) {
        super(context, datas);

        // Delegates are added in this order. DynSearchDelegate and DoingSearchDelegate are each
        // added twice, and only DynSearchDelegate receives the fragment manager.
        addItemViewDelegate(new SkillSearchDelegate(context));
        addItemViewDelegate(new DynSearchDelegate(context, fm));
        addItemViewDelegate(new DynSearchDelegate(context, fm));
        addItemViewDelegate(new UserSearchDelegate(context));
        addItemViewDelegate(new DoingSearchDelegate(context));
        addItemViewDelegate(new DoingSearchDelegate(context));
    }
}
