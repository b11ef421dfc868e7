/*
 * Shows, in a four-column grid, the praise list that getDynamicPraiseList returns for an id, with
 * the same refresh and load-more handling as the other praise screen. The id arrives through
 * onBundleReceived under "id". initView builds an UploadPresenterImpl with that id and this view.
 * Pages reach onDataLoaded, which fills the lazily created PraiseListAdapter.
 */
package com.selvonia.drama.mvp.main.dynamic.praise;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class PraiseListActivity extends BaseListActivity<LikeList> implements PraiseListContract.DynamicView {

    /**
     * Built in initView from the uid held at that moment and this view.
     */
    UploadPresenterImpl presenter;

    private PraiseListAdapter adapter;

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    private String uid;
    private List<ApprovalEntity> praiseList;

    /**
     * Returns one lazily created adapter, so createAdapter and onDataLoaded share it.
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
                // uid is read when the request is made, so onBundleReceived must have run before
                // the first load.
                return apiService.getDynamicPraiseList(uid, subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(LikeList data) {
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

    public void bindPresenter(PraiseListContract.DynamicPresenter presenter) {

    }

    @Override
    public void onBundleReceived(Map<String, Object> bundles) {
        super.onBundleReceived(bundles);
        // The value is cast to String; a missing "id" leaves uid null.
        uid = (String) bundles.get("id");
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_who_praised_me);

        // The presenter gets uid as it stands now, so onBundleReceived must run before initView
        // for it to receive the id.
        presenter = new UploadPresenterImpl(uid, this);

        praiseList = new ArrayList<ApprovalEntity>();
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PraiseListContract.DynamicPresenter) presenter);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 4);
    }

    @Override
    public void onDataReceived(LikeList data) {

    }
}
