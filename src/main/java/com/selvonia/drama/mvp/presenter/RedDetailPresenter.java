/*
 * Fetches the detail of one red packet and fills a list of who received what. loadRedDetail stores
 * the id that every later fetch reuses. refreshDetail resets page to 1, and loadNextPage fetches
 * again with page left as it is. Each response with code 0 is kept in redCheck and shows the
 * header info when page is 1. It builds the adapter on first use and then replaces or extends the
 * shared entities list. The view's loading indicator is hidden when a fetch ends, whatever its
 * outcome.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.RedCheckContract;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads one red-packet detail by id and fills a single list adapter with its entries.
 */
public class RedDetailPresenter extends BasePresenter<RedCheckContract.Model, RedCheckContract.View2> {

    private List<RedCheck.ListEntity> entities;
    private CommonAdapter<RedCheck.ListEntity> adapter;
    /**
     * Never raised in the shown code. At 1, a response shows the header and clears the list first;
     * onError lowers any value above 1.
     */
    private int page = 1;
    /**
     * Latest response with code 0; a failed one leaves it. The row binder reads its type.
     */
    RedCheck redCheck;

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * 红包ID
     */
    String redId;

    public RedDetailPresenter(RedCheckContract.Model model, RedCheckContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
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

    public void loadRedDetail(String id) {
        // The id is kept so that refreshDetail and loadNextPage refetch the same packet.
        redId = id;
        fetchDetail();

    }

    public void fetchDetail() {
        // The request runs on an IO thread, delivers on the main thread and is disposed with the
        // view's lifecycle.
        mModel.getRedCheck(redId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<RedCheck>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Steps page back after a failure; a value of 1 stays at 1.
                        if (page > 1) page--;
                        super.onError(t);
                    }

                    @Override
                    public void onNext(@NonNull RedCheck result) {
                        if (result.getCode() == 0) {
                            // Stored before the adapter exists, so the first rows bound already
                            // read this response's type.
                            redCheck = result;
                            if (page == 1) {
                                mRootView.showInfo(result.getInfo());
                            }
                            // The adapter and its entities list are created once; later responses
                            // only change the contents of entities.
                            if (adapter == null) {
                                entities = new ArrayList<>();
                                adapter = new CommonAdapter<RedCheck.ListEntity>(application, R.layout.adapter_red_itme, entities) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, RedCheck.ListEntity item, int position) {
                                        // The avatar loads from the item's face URL, with
                                        // ic_default shown if loading fails.
                                        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_head);
                                        imageLoader.loadImage(application
                                                , DramaImageConfigImpl
                                                        .builder()
                                                        .url(item.getFace())
                                                        .imageView(imageView)
                                                        .errorPic(R.mipmap.ic_default)
                                                        .build());
                                        viewHolder.setText(R.id.tv_name, item.getName());
                                        viewHolder.setText(R.id.tv_time, item.getTime());
                                        // The amount is followed by the app_play_yuan string
                                        // resource.
                                        viewHolder.setText(R.id.tv_money, item.getMoney() + application.getString(R.string.app_play_yuan));
                                        // Flag 1 marks the best-luck row; any other value hides
                                        // the label, so a reused row does not keep it.
                                        if (item.getFlag() == 1) {
                                            viewHolder.getView(R.id.tv_best_luck).setVisibility(View.VISIBLE);
                                        } else {
                                            viewHolder.getView(R.id.tv_best_luck).setVisibility(View.GONE);
                                        }
                                        // The type comes from the latest code-0 response in redCheck, not
                                        // from the response that created the adapter.
                                        if (redCheck.getInfo().getType().equals("1")) {
                                            viewHolder.setVisible(R.id.view_sing, true);
                                            viewHolder.setVisible(R.id.view, true);
                                        }
                                    }
                                };
                                // Handed to the view once; later changes reach it through
                                // notifyDataSetChanged.
                                mRootView.setAdapter(adapter);
                            }
                            // Page 1 replaces the list and later pages append. loadNextPage keeps
                            // page 1, as the request carries no page and answers the whole list.
                            if (page == 1) {
                                entities.clear();
                            }
                            // Example: a page-1 response with three entries leaves exactly three
                            // rows, whatever was shown before.
                            entities.addAll(result.getInfo().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }


                });


    }


    /**
     * 请求数据
     */
    public void loadNextPage() {
        // The request takes no page, so a load-more reloads the whole list in place rather than
        // appending it again.
        fetchDetail();
    }

    /**
     * 重新刷新
     */
    public void refreshDetail() {
        // Resetting page makes the next response show the header again and replace the rows.
        page = 1;
        fetchDetail();
    }
}
