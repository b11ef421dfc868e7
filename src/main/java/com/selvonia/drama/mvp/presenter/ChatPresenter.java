/*
 * Holds the chat screen's injected collaborators (model, view, error handler, Application, image
 * loader and app manager) and defines no requests of its own. The four extra references are set
 * once in the constructor and cleared in onDestroy.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 聊天界面
 */
public class ChatPresenter extends BasePresenter<PlainContract.PlainModel, PlainContract.PlainView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public ChatPresenter(PlainContract.PlainModel model
            , PlainContract.PlainView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        // The base class keeps the model and the view; the other four references live only in this
        // presenter's fields.
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy()
    {
        // The base cleanup runs first, and then the four references are dropped so the presenter
        // no longer holds them after the screen is destroyed.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
