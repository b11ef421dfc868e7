/*
 * Shows recommended groups under a header that holds a search box, an all-types link and a
 * four-column grid of hot categories. getHeaderView builds the header views and hotAdapter.
 * onContentReady and the hot-list callback then use those fields, so they rely on the header being
 * built first. onViewReady starts the hot-category request and the recommended-list refresh, which
 * run independently. The base list gets its observable from createCall and passes results to
 * onDataLoaded, which only uses the first page.
 */
package com.selvonia.drama.mvp.message.add.group;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.data.entity.GroupHot;
import com.selvonia.drama.data.entity.GroupList;
import com.selvonia.drama.mvp.message.add.GroupTypeListActivity;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

public class AddGroupListActivity extends BaseListActivity<GroupList> {
    private AddGroupAdapter adapter;
    private TextView allTypeView;
    private TextView searchView;
    private TextView titleView;
    private RecyclerView recyclerView4;
    private BaseRecycleAdapter hotAdapter;

    public static void start(Activity activity) {
        IntentUtils.startActivity(activity, AddGroupListActivity.class);
    }

    /**
     * Automatic refresh is off. Loading is started by refreshList at the end of onViewReady
     * instead.
     */
    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * Creates the adapter lazily with no items, so createAdapter and onContentReady share the same
     * instance.
     */
    protected AddGroupAdapter getGroupAdapter() {
        if (adapter == null) {
            adapter = new AddGroupAdapter(currentActivity, null);
        }
        return adapter;
    }

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        // The recommended-group endpoint takes no page argument, so the base list's subscriber is
        // passed through unchanged.
        return new RetrofitRequest<GroupList>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.getRecommendGroupList();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(GroupList data) {
        // Only a code-0 response on the first page replaces the items. Any other code leaves the
        // list as it was.
        if (data.getCode() == 0 && requestHelper.isFirstPage()) {
            adapter.setItems(data.getList());
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load-more is off because the request has no paging parameter.
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_recommended_group);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search://搜索框
                // The search box is hidden while the search screen opens and shown again in
                // onResume. Type "1" with no value opens an empty search.
                searchView.setVisibility(View.GONE);
                SearchGroupActivity.start(this, null,"1");
                break;
            case R.id.tv_all_type://全部类型
                GroupTypeListActivity.start(this, "AddGroupListActivity", null);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the search box hidden when it was tapped.
        searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContentReady() {
        allTypeView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Group group = adapter.getItem(position);
                // Opens group details with the tapped group's id and the value 1.
                GroupDetailsActivity.launch(AddGroupListActivity.this, group.getGroupid(), 1);
            }
        });
    }

    //初始化数据
    @Override
    public void onViewReady() {
        // Hot categories come from a separate request with argument 1. A code-0 result fills the
        // four-column grid, and on error the grid keeps its current items.
        RetrofitRequest request = new RetrofitRequest<GroupHot>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.getGroupHot(1);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    // This is not an override. onSuccess calls it after casting the untyped data
                    // to GroupHot.
                    public void handleResult(String tag, GroupHot data) {
                        if (data.getCode() == 0) {
                            hotAdapter.setItems(data.getList());
                        }
                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        handleResult(tag, (GroupHot) data);
                    }

                    @Override
                    public void onError(String tag, String data) {

                    }
                }, null);
            }
        };

        request.perform();
        // Starts the recommended-list load. It does not wait for the hot request above.
        refreshList();

    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return getGroupAdapter();
    }

    @Override
    public View getHeaderView() {
        // The header is inflated with the application context and has no parent.
        View view = View.inflate(getApplicationContext(), R.layout.hd_add_group_view, null);

        allTypeView = (TextView) view.findViewById(R.id.tv_all_type);
        searchView = (TextView) view.findViewById(R.id.tv_search);
        titleView = (TextView) view.findViewById(R.id.tv_move_title);
        titleView.setText(R.string.app_recommended_group);
        recyclerView4 = (RecyclerView) view.findViewById(R.id.rv_list);


        // Each hot item shows its title and its picture.
        hotAdapter = new BaseRecycleAdapter<GroupHot.ListBean>(getApplicationContext(), R.layout.ad_group_item, null) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final GroupHot.ListBean listBean, int position) {
                holder.setText2(R.id.tv_name, listBean.getTitle());
                ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
                ImageLoader2.getInstance().displayImage(AddGroupListActivity.this, icon, listBean.getPic());
            }
        };

        // A vertical grid with four columns per row.
        recyclerView4.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        recyclerView4.setAdapter(hotAdapter);

        hotAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupHot.ListBean item = (GroupHot.ListBean) hotAdapter.getItem(position);
                // Opens search prefilled with the category title and type "2". SearchGroupActivity
                // stores that type in its request params and searches at once.
                SearchGroupActivity.start(AddGroupListActivity.this, item.getTitle(),"2");
            }
        });
        return view;
    }
}
