/*
 * Lists, in a four-column grid, the users returned by getUserPraiseList for one uid. start passes
 * the uid in the "uid" extra. initView reads it, prepares the backing list and starts the first
 * load. Each page then goes to onDataLoaded, which replaces or extends the adapter's items.
 */
package com.selvonia.drama.mvp.main.dynamic.praise;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CenterPraiseListActivity extends BaseListActivity<LikeList> {

    private PraiseListAdapter adapter;

    public static void start(Activity activity, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        IntentUtils.startActivity(activity, CenterPraiseListActivity.class, bundle);
    }

    private String uid;
    private List<ApprovalEntity> praiseList;

    /**
     * Returns the single PraiseListAdapter, creating it around praiseList on the first call;
     * createAdapter delegates here, so onDataLoaded works on the same instance.
     */
    protected PraiseListAdapter setFooterTheEnd() {
        if (adapter == null) {
            adapter = new PraiseListAdapter(praiseList, currentActivity);

        }
        return adapter;
    }

    @Override
    protected RetrofitRequest<LikeList> createCall(ResultSubscriber subscriber) {
        return new RetrofitRequest<LikeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // uid is read when the observable is built, so it must already hold the extra read
                // in initView.
                return apiService.getUserPraiseList(uid, subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(LikeList data) {
        // A nonzero code is ignored, a refresh replaces the items, and a null or empty load-more
        // page ends paging instead of appending.
        if (data.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                // 刷新数据
                adapter.setItems(data.getList());
            } else {
                if (data.getList() == null || data.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getList());
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        // getExtras is expected to be non-null here, which holds when the screen is opened through
        // start.
        uid = getIntent().getExtras().getString("uid");

        setTitle2(R.string.app_who_praised_me);
        praiseList = new ArrayList<ApprovalEntity>();
        // The first load starts here, after uid is assigned, so the first request carries the
        // right user.
        onRefresh();
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Four cells per row.
        return new GridLayoutManager(this, 4);
    }
}
