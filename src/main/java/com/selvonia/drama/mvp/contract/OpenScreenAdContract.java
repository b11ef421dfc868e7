/*
 * Pairs a launch-screen view with a model. The view can show a splash or an image, open a url, go
 * to the main screen or react to an ad click. The model offers four boolean state checks and
 * fetches OpenScreenAdvertising by id and type.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.OpenScreenAdvertising;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface OpenScreenAdContract {
    //处理View层的事件
    interface View2 extends IView {
        void showSplash();

        void showImage(String url);

        void jumpToMain();

        void openUrl(String url);

        void openMain();

        void onAdClick();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        boolean isShowAd();

        boolean isFirstLaunch();

        boolean isAdClosed();

        boolean isAdLoaded();

        Observable<OpenScreenAdvertising> getAd(String id, String type);
    }


}
