/*
 * Lists the notices the user has released, page by page, in an adapter built on the first
 * successful response. loadData requests the current page, refresh resets to page 1 and loadMore
 * advances a page; all three go through loadNotices. loadNotices records the page number, fetches
 * that page and, on code 0, clears items for page 1 and appends the rest. After a failure or a
 * non-zero code, the page number is stepped back only if no other call has moved it since the
 * request began. Tapping a row opens the notice's detail, and tapping its ll_look view opens the
 * application list for that notice.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.ui.activity.ApplicationListActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyReleasePresenter extends BasePresenter<NoticeListContract.Model, NoticeListContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Next page to request; starts at 1 and is also the page loadData fetches.
     */
    private int pageNum = 1;
    private CommonAdapter<Notice> adapter;
    /**
     * Shared with the adapter and created together with it, so appends here show after
     * notifyDataSetChanged.
     */
    private List<Notice> items;

    public MyReleasePresenter(NoticeListContract.Model model, NoticeListContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadData() {
        // Fetches pageNum as it stands, leaving it unchanged.
        loadNotices();
    }

    public void refresh() {
        pageNum = 1;
        loadNotices();
    }

    public void loadMore() {
        pageNum++;
        loadNotices();
    }

    /**
     * The response is handled on the main thread. hideLoading runs in doFinally whether the request
     * succeeds, fails or is disposed.
     */
    private void loadNotices() {
        // Records the page this call asks for; the callbacks compare it with pageNum to tell
        // whether a later refresh or loadMore has moved on.
        final int requested = pageNum;
        mModel.getNoticeList(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoticeList>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // Rolls back only if pageNum is still this request's page. For example,
                        // loadMore sets 3, then refresh sets 1 before page 3 fails; pageNum is
                        // then 1, not 3, so it stays 1 instead of dropping to 2.
                        if (requested > 1 && pageNum == requested) {
                            pageNum = requested - 1;
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(NoticeList list) {
                        if (list.getCode() == 0) {
                            if (adapter == null) {
                                items = new ArrayList<>();
                                adapter = new CommonAdapter<Notice>(application, R.layout.ad_my_notice, items) {
                                    @Override
                                    protected void convert(ViewHolder holder, Notice notice, int position) {
                                        holder.setText(R.id.tv_skill_title, notice.getTitle());
                                        // A fixed label followed by notice.getNum().
                                        holder.setText(R.id.tv_skill_rs, "已申请人数："+notice.getNum());
                                        holder.setText(R.id.tv_skill_type, notice.getStyle());
                                        holder.setText(R.id.tv_skill_day, notice.getSday());
                                        imageLoader.loadImage(application, DramaImageConfigImpl
                                                .builder()
                                                .url(notice.getImage())
                                                .imageView((ImageView) holder.getView(R.id.iv_skill_image))
                                                .placeholder(R.mipmap.ic_default)
                                                .build());
                                        // A non-zero newNum shows iv_new_msg and zero hides it;
                                        // both are set because reused rows may still show it.
                                        if (notice.getNewNum() != 0) {
                                            holder.setVisible(R.id.iv_new_msg, true);
                                        } else {
                                            holder.setVisible(R.id.iv_new_msg, false);
                                        }

                                        LinearLayout ll_look = (LinearLayout) holder.getView(R.id.ll_look);
                                        // The id is kept on the view and passed as text to
                                        // ApplicationListActivity, so the click uses the notice
                                        // bound to the row at that moment.
                                        ll_look.setTag(notice.getId());
                                        ll_look.setOnClickListener(v -> {
                                            ApplicationListActivity.start(appManager.getCurrentActivity(),String.valueOf(v.getTag()));
                                        });
                                    }
                                };
                                mRootView.setAdapter(adapter);
                                // The listener is set once, when the adapter is created; position
                                // indexes items, the list the adapter shows.
                                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Appending "" turns the id into a String, and the
                                        // activity is launched from application rather than the
                                        // current activity.
                                        NoticeDetailActivity.launch(items.get(position).getId()+"",application);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Returning false leaves long presses unhandled.
                                        return false;
                                    }
                                });
                            }
                            // the first page replaces the current items
                            if (pageNum == 1) {
                                items.clear();
                            }
                            items.addAll(list.getList());
                            adapter.notifyDataSetChanged();
                        } else if (requested > 1 && pageNum == requested) {
                            // A non-zero code gets the same guarded rollback as an error, but no
                            // message is shown for it here.
                            pageNum = requested - 1;
                        }
                    }
                });
    }
}
