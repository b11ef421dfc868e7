/*
 * Loads the city list for the location screen and hands it to the view on success. loadCities runs
 * the model call on the io scheduler, delivers on the main thread, binds the subscription to the
 * view's lifecycle and sends request errors to errorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CreateLocationPresenter extends BasePresenter<CityContract.CityModel, CityContract.CityView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public CreateLocationPresenter(CityContract.CityModel model, CityContract.CityView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        // The base class keeps the model and the view; the other four references stay here until
        // onDestroy.
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy()
    {
        // The base cleanup runs first, and then the four references are cleared.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadCities()
    {
        mModel.fetchCities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // Code 0 passes the whole CityList, not just its entries, to showCities; any
                    // other code shows the server's own message rather than a local string
                    // resource.
                    public void handleCities(@NonNull CityList result)
                    {
                        if(result.getCode() == 0)
                        {
                            mRootView.showCities(result);
                        }
                        else
                        {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                    @Override
                    public void onNext(@NonNull Object o)
                    {
                        // The cast assumes the model emits CityList; any other type throws
                        // ClassCastException.
                        handleCities((CityList)o);
                    }
                });
    }
}
