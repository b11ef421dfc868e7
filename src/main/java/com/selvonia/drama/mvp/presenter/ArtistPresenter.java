/*
 * Presenter that loads artist categories and turns them into one tab fragment per category.
 * loadArtistTypes fetches the types on the io scheduler, retries failed requests, and on a code-0
 * response passes the list to showArtistTabs on the main thread. showArtistTabs rebuilds the
 * shared fragments list and hands fragments and titles to the view together.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.entity.ArtistType;
import com.selvonia.drama.mvp.model.entity.ArtistTypeList;
import com.selvonia.drama.mvp.ui.fragment.ArtistFragment;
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

public class ArtistPresenter extends BasePresenter<ArtistTypeContract.ArtistTypeModel, ArtistTypeContract.ArtistTypeView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Reused across loads and cleared before each rebuild, so a second successful load replaces
     * the tabs instead of appending to them; set to null in onDestroy.
     */
    private ArrayList<Fragment> fragments;

    public ArtistPresenter(ArtistTypeContract.ArtistTypeModel model, ArtistTypeContract.ArtistTypeView v, RxErrorHandler errorHandler,
                           Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, v);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        this.fragments = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
        fragments = null;
    }

    /**
     * RetryWithDelay(3, 2) resubscribes to the model call up to 3 more times, waiting 2 seconds
     * between tries, before the error reaches errorHandler. It sits before subscribeOn, so the
     * retries also run on the io scheduler.
     */
    public void loadArtistTypes(String pid) {
        mModel.fetchArtistTypes(pid)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ArtistTypeList>(errorHandler) {
                    @Override
                    public void onNext(ArtistTypeList artistTypeList) {

                        // Any code other than 0 leaves the current tabs unchanged.
                        if (artistTypeList.getCode() == 0) {
                            showArtistTabs(artistTypeList.getList());
                        }
                    }
                });
    }

    /**
     * Does nothing for a null or empty list, so no tabs and no extra first tab appear. Example: 3
     * server types give 4 fragments, with index 0 titled "推荐". The fragments are built and
     * showTabs is called on the caller's thread, the main thread for loadArtistTypes.
     */
    public void showArtistTabs(List<ArtistType> artistTypes) {
        if (artistTypes != null && artistTypes.size() != 0) {
            fragments.clear();
            // The "recommended" tab always comes first
            ArtistType recommendTypeTitle = new ArtistType();
            recommendTypeTitle.setTitle("推荐");

            // Inserts into the caller's list, so the list passed to showTabs has one more entry
            // and its titles match the fragments index for index.
            artistTypes.add(0, recommendTypeTitle);

            for (int i = 0; i < artistTypes.size(); i++) {
                fragments.add(ArtistFragment.newInstance(artistTypes.get(i).getTitle()));
            }
            mRootView.showTabs(fragments, artistTypes);
        }

    }
}
