/*
 * Presenter that fetches the city list and hands it to the CityListContract.View2 screen. The
 * request runs on the io scheduler, its result arrives on the main thread, and only responses with
 * code 0 reach the view.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityListContract;
import com.selvonia.drama.mvp.model.RegisteredModel;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AddressPresenter extends BasePresenter<CityListContract.Model, CityListContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application2;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Built in the constructor from the app component; loadCities reads from this model rather
     * than from the mModel passed to super.
     */
    RegisteredModel model;

    public AddressPresenter(CityListContract.Model model2, CityListContract.View2 view, RxErrorHandler errorHandler,
                            Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model2, view);
        this.errorHandler = errorHandler;
        this.application2 = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        // Needs the Application stored just above, because the AppComponent supplies the
        // repository manager this model uses.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this.application2);
        model = new RegisteredModel(appComponent.repositoryManager(), application2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application2 = null;
    }

    /**
     * A code other than 0 is dropped without any message, and stream errors go to errorHandler.
     */
    public void loadCities() {
        model.getCityList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CityList>(errorHandler) {
                    @Override
                    public void onNext(@NonNull CityList cityList) {
                        if (cityList.getCode() == 0) {
                            mRootView.showCityList(cityList);
                        }
                    }
                });
    }
}
