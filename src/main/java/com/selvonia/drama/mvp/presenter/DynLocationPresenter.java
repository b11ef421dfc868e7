/*
 * Loads dynamic listings tied to a location, either nearby or matching a search key, once location
 * permissions are granted. Each public request asks for ACCESS_COARSE_LOCATION and
 * READ_PHONE_STATE through the shared RxPermissions. If either permission is refused, the view
 * gets a failure message and a failure location name. On success the cached
 * LocationHelper.lastLocation is used, or a single location fix is taken first and stored there.
 * The private loaders then build a query map from that location, fetch through the model, and pass
 * the result to showDynLocation.
 */
package com.selvonia.drama.mvp.presenter;

import android.Manifest;
import android.app.Application;

import com.selvonia.drama.app.utils.LocationHelper;
import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class DynLocationPresenter extends BasePresenter<DynLocationContract.DynLocationModel2, DynLocationContract.DynLocationView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private RxPermissions rxPermissions;

    public DynLocationPresenter(DynLocationContract.DynLocationModel2 model, DynLocationContract.DynLocationView rootView,
                                RxErrorHandler handler, Application application,
                                ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        // Built once from appManager.getCurrentActivity() at construction, and reused by every later permission
        // request.
        this.rxPermissions = new RxPermissions(appManager.getCurrentActivity()); //Activity or Fragment
    }

    /**
     * Builds the nearby query with an empty "where" plus the city, lat, lng and page taken from
     * LocationHelper.lastLocation. It reads lastLocation without checking it, so callers must make
     * sure it is non-null, as requestNearby does.
     */
    private void loadNearby(int page) {

        Map<String, String> par = new HashMap<>();
        par.put("where", "");
        par.put("city", LocationHelper.lastLocation.getCity());
        // Latitude and longitude are turned into strings by concatenating them with "", because
        // the model takes a String-to-String map.
        par.put("lat", LocationHelper.lastLocation.getLatitude() + "");
        par.put("lng", LocationHelper.lastLocation.getLongitude() + "");
        par.put("page", page + "");

        // The nearby listing uses fetchDynLocation. Its result goes straight to the view, with no
        // check of any code field.
        mModel.fetchDynLocation(par).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DynLocation>(errorHandler) {
                    public void handleLocation(DynLocation item) {
                        mRootView.showDynLocation(item);
                    }

                    @Override
                    public void onNext(DynLocation item) {
                        handleLocation(item);
                    }
                });
    }

    /**
     * Builds the same map as loadNearby, but puts the search key under "where" and fetches through
     * fetchNearbyDynLocation. Unlike loadNearby, it checks lastLocation first and does nothing at
     * all when it is null.
     */
    private void loadSearch(int page, String key) {

        if (LocationHelper.lastLocation != null) {
            Map<String, String> par = new HashMap<>();
            par.put("where", key);
            par.put("city", LocationHelper.lastLocation.getCity());
            par.put("lat", LocationHelper.lastLocation.getLatitude() + "");
            par.put("lng", LocationHelper.lastLocation.getLongitude() + "");
            par.put("page", page + "");

            mModel.fetchNearbyDynLocation(par).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<DynLocation>(errorHandler) {
                        public void handleLocation(DynLocation item) {
                            mRootView.showDynLocation(item);
                        }

                        @Override
                        public void onNext(DynLocation item) {
                            handleLocation(item);
                        }
                    });
        }

    }

    /**
     * Calls super first and then drops the injected references. rxPermissions is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * Entry point for the nearby listing. The page is captured by the callbacks and forwarded to
     * loadNearby after permission and location are in place.
     */
    public void requestNearby(int page) {

        // Both failure callbacks act the same way, so a refusal marked "never ask again" looks the
        // same to the view as an ordinary refusal.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("获取定位失败");
                mRootView.showLocationName("抱歉，无法获取您的定位");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("获取定位失败");
                mRootView.showLocationName("抱歉，无法获取您的定位");
            }

            @Override
            public void onRequestPermissionSuccess() {
                // A cached location skips a new fix. The shown code only ever sets lastLocation
                // and never clears it, so after the first fix every later request reuses that same
                // location.
                if (LocationHelper.lastLocation == null) {
                    //申请定位
                    LocationHelper.getInstance().startLocation(aMapLocation -> {
                        // Location updates are stopped on the first result, so the listing loads
                        // once per request instead of on every update.
                        LocationHelper.getInstance().stopLocation();
                        // The fix must be stored before loadNearby runs, because loadNearby reads
                        // it from LocationHelper.lastLocation.
                        LocationHelper.lastLocation = aMapLocation;
                        loadNearby(page);
                    }, appManager.getCurrentActivity());
                } else {
                    loadNearby(page);
                }


            }
        }, rxPermissions, errorHandler, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);

    }


    /**
     * Same permission and location flow as requestNearby, but it ends in loadSearch with the
     * search key and page.
     */
    public void requestSearch(int page, String key) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("获取定位失败");
                mRootView.showLocationName("抱歉，无法获取您的定位");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("获取定位失败");
                mRootView.showLocationName("抱歉，无法获取您的定位");
            }

            @Override
            public void onRequestPermissionSuccess() {
                if (LocationHelper.lastLocation == null) {
                    //申请定位
                    LocationHelper.getInstance().startLocation(aMapLocation -> {
                        LocationHelper.getInstance().stopLocation();
                        // Stored before the call because loadSearch skips the request when
                        // lastLocation is null.
                        LocationHelper.lastLocation = aMapLocation;
                        loadSearch(page, key);
                    }, appManager.getCurrentActivity());
                } else {
                    loadSearch(page, key);
                }


            }
        }, rxPermissions, errorHandler, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);

    }

}
