/*
 * Shows a paged list of dynamic notices. BaseListActivity drives the loading: createCall builds
 * the request for the page the subscriber currently holds, and each response comes back to
 * onDataLoaded. onDataLoaded either replaces or extends the items of the single NoticeAdapter that
 * createAdapter creates lazily. onContentReady wires two listeners on that adapter: one opens a
 * personal page by the item's uid, the other opens the dynamic detail by the item's id.
 */
package com.selvonia.drama.mvp.main.dynamic.notice;

import android.app.Activity;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DynNoticeEntity;
import com.selvonia.drama.mvp.main.dynamic.detail.DetailDynamicActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

public class NoticeActivity extends BaseListActivity<DynNoticeEntity> {

    /**
     * Opens this screen with no extras, since the request depends only on the page number.
     */
    public static void start(Activity activity) {
        IntentUtils.startActivity(activity, NoticeActivity.class);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest<DynNoticeEntity> createCall(ResultSubscriber subscriber) {
        return new RetrofitRequest<DynNoticeEntity>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The page is turned into a String by concatenation. It is read each time the
                // observable is built, so every call asks for the subscriber's current page.
                return apiService.getDynNotices("" + subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(DynNoticeEntity dynNoticeEntity) {
        // A response with a nonzero code is dropped and leaves the list as it was.
        if (dynNoticeEntity.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                // 刷新数据
                adapter.setItems(dynNoticeEntity.getList());
            } else {
                // On a load-more, a null or empty page marks the end of data instead of appending.
                // On a refresh, the list is replaced as is, even when empty.
                if (dynNoticeEntity.getList() == null || dynNoticeEntity.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(dynNoticeEntity.getList());
                }
            }
        }
    }

    /**
     * Built once by createAdapter and used by onDataLoaded and onContentReady, so all of them act
     * on the same item list.
     */
    private NoticeAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitleText(getString(R.string.app_dyn_notice));
    }

    @Override
    public void onContentReady() {
        adapter.setItemClickListener(new BaseRecycleAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseRecycleAdapter adapter, View v, int position) {
                // The item is cast to ApprovalEntity, the type NoticeAdapter holds; a null item is
                // skipped.
                ApprovalEntity entity = (ApprovalEntity) adapter.getItem(position);
                if (entity != null) {
                    PersonalActivity.start(currentActivity, entity.getUid(), "0");
                }
            }
        });
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApprovalEntity entity = adapter.getItem(position);
                if (entity != null) {
                    DetailDynamicActivity.openWithId(currentActivity, entity.getId());
                }
            }
        });
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Lazy creation keeps one adapter across repeated calls. It starts with a null list and is
        // filled by onDataLoaded.
        if (adapter == null) {
            adapter = new NoticeAdapter(currentActivity, null);
        }
        return adapter;
    }
}
