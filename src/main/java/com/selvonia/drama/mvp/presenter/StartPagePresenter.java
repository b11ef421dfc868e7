/*
 * Holds the injected collaborators for a screen bound to BlankContract but issues no requests
 * itself. Its only behaviour beyond construction is dropping those references in onDestroy.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BlankContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class StartPagePresenter extends BasePresenter<BlankContract.Model, BlankContract.View2> {

    /**
     * Assigned in the constructor and read by nothing else in this class except onDestroy.
     */
    private RxErrorHandler errorHandler;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    private Application application;


    public StartPagePresenter(BlankContract.Model model, BlankContract.View2 view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    @Override
    public void onDestroy() {
        // The base teardown runs before the fields are cleared. Any later access to these four
        // fields sees null.
        super.onDestroy();
        // 清空内存引用
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

}
