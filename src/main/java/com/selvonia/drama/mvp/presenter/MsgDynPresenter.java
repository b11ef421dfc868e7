/*
 * Pages through message dynamics into a list shown by MsgDynAdapter. refresh resets pageNum to 1
 * and loadNextPage advances it, and both lead into loadDyn, which replaces the list on page 1 and
 * appends on later pages. The adapter wraps dynList, the same list the presenter changes, so
 * notifyDataSetChanged is enough to redraw. A request that still fails after its retries steps
 * pageNum back, so the same page is requested next time.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.model.entity.MsgDyn;
import com.selvonia.drama.mvp.ui.adapter.MsgDynAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * MsgDynPresenter
 */
public class MsgDynPresenter extends BasePresenter<MsgDynContract.MsgDynModel2, MsgDynContract.MsgDynView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    private MsgDynAdapter msgAdapter;
    /**
     * Created in the constructor and never replaced, because the adapter holds this exact
     * reference.
     */
    private List<MsgDyn.ListBean> dynList;
    /**
     * Starts at 1 and is shared by refresh, loadNextPage and loadDyn. loadDyn reads it both when
     * building the request and when the reply arrives.
     */
    private int pageNum=1;

    public MsgDynPresenter(MsgDynContract.MsgDynModel2 model, MsgDynContract.MsgDynView rootView, RxErrorHandler errorHandler,Application application,ImageLoader imageLoader,AppManager appManager) {
        super(model, rootView);
        this.errorHandler=errorHandler;
        this.application=application;
        this.imageLoader=imageLoader;
        this.appManager=appManager;
        dynList=new ArrayList<>();
    }

    public void loadDyn(){
        mModel.fetchMsgDynamics(pageNum)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MsgDyn>(errorHandler) {
                    public void handleDyn(MsgDyn dyn) {
                        // The code arrives as a String and is compared with "0".
                        if(dyn.getCode().equals("0")){
                            if (msgAdapter==null){
                                msgAdapter=new MsgDynAdapter(application,dynList);
                                mRootView.setMsgDynAdapter(msgAdapter);
                            }
                            // Page 1 clears the list before adding, so a refresh replaces the old
                            // rows. For example, 20 rows followed by a refresh returning 10 leaves
                            // 10.
                            if (pageNum==1){
                                dynList.clear();
                            }
                            dynList.addAll(dyn.getList());
                            msgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(MsgDyn dyn) {
                        handleDyn(dyn);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached only after the retries run out. Rolling back keeps paging on
                        // track: a failed page 3 leaves pageNum at 2, so the next loadNextPage
                        // requests page 3 again. The page never drops below 1.
                        if (pageNum > 1) pageNum--;
                        super.onError(t);
                    }
                });
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(){
        // The page number advances before the request and moves back if the request fails.
        ++pageNum;
        loadDyn();
    }

    public void refresh(){
        // Going back to page 1 makes loadDyn clear the list before adding the reply.
        pageNum=1;
        loadDyn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
