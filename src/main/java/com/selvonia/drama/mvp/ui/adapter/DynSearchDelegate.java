/*
 * Renders the feed sections of search results, type 2 from getList2 and type 6 from getList6, each
 * as a title with its count and a nested DynAdapter list. Every bind builds a new adapter and
 * click listener. Tapping an entry whose subtype is 1 opens a detail screen chosen by its content
 * ctype. Screens are started from the activity that the app manager reported as current when this
 * delegate was built, not from the context passed in.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.jess.arms.utils.ArmsUtils;

public class DynSearchDelegate
        implements ItemViewDelegate<SearchData> {

    Context context;
    FragmentManager fragmentManager;
    private DynAdapter dynAdapter;
    /**
     * Holds the last clicked entry; it is set at the start of each click and read only inside that
     * handler.
     */
    private DynamicItem clickedItem;

    public DynSearchDelegate(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // Captured once, so later clicks always start screens from this activity even if another
        // activity has come to the front since.
        activity = ArmsUtils.obtainAppComponentFromContext(context).appManager().getCurrentActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_search;
    }

    @Override
    public void convert(ViewHolder holder, SearchData searchData, int position) {
        RecyclerView rec_view = (RecyclerView) holder.getView(R.id.rec_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ArmsUtils.configRecycleView(rec_view, layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        // Cleared first so that an adapter from an earlier bind is never given this row's
        // listener.
        dynAdapter = null;
        if (searchData.getType() == 2) {
            holder.setText(R.id.tv_title, "相关动态 " + searchData.getList2().size());
            holder.setText(R.id.tv_title_sub, "更多动态");
            // Both branches build DynAdapter with the same third argument 3 and the shared
            // fragment manager; only the source list and the title differ.
            dynAdapter = new DynAdapter(context, searchData.getList2(), 3, fragmentManager);
            rec_view.setAdapter(dynAdapter);
        }
        else if (searchData.getType() == 6) {
            holder.setText(R.id.tv_title, "抓马秀场 " + searchData.getList6().size());
            holder.setText(R.id.tv_title_sub, "更多动态");
            dynAdapter = new DynAdapter(context, searchData.getList6(), 3, fragmentManager);
            rec_view.setAdapter(dynAdapter);
        }
        if (dynAdapter != null) {
            // The listener reads from this final copy because the dynAdapter field is replaced on
            // the next bind, and reading the field would index a different section's list.
            final DynAdapter boundAdapter = dynAdapter;
            dynAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    clickedItem = boundAdapter.getDatas().get(position);
                    // Only subtype 1 is routed; a tap on any other subtype does nothing.
                    if (clickedItem.getSubtype() == 1) {
                        DynContent dynContent = clickedItem.getContent();
                        // ctype 1 needs only the content id; ctypes 2 to 5 open their screen only
                        // when the matching info object is present, and any other value does
                        // nothing.
                        switch (dynContent.getCtype()) {
                            case 1:
                                DynDetailsActivity.start(clickedItem.getContent().getId(), activity);
                                break;
                            case 2:
                                if (dynContent.getSkillinfo()!=null){
                                    SkillDetailsActivity.start(activity, dynContent.getSkillinfo().getId());
                                }
                                break;
                            case 3:
                                if (dynContent.getHinfo()!=null) {
                                    DoingDetailActivity.start(activity, dynContent.getHinfo().getId());
                                }
                                break;
                            case 4:
                                if (dynContent.getTinfo()!=null) {
                                    NoticeDetailActivity.launch(dynContent.getTinfo().getId(), activity);
                                }
                                break;
                            case 5:
                                if (dynContent.getUinfo()!=null) {
                                    PersonalActivity.start(activity, dynContent.getUinfo().getId(),"1");
                                }
                                break;
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }
    }

    private Activity activity;

    @Override
    public boolean isForViewType(SearchData item, int position) {
        return item.getType() == 2 || item.getType() == 6;
    }
}
