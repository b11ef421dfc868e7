/*
 * Declares a location screen with two lookups. Both take the same string map and both emit
 * DynLocation, and the view can show either the whole DynLocation or only a name string.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface DynLocationContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface DynLocationView extends IView {
        void showDynLocation(DynLocation data);

        void showLocationName(String data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface DynLocationModel2 extends IModel {
        Observable<DynLocation> fetchDynLocation(Map<String, String> json);

        Observable<DynLocation> fetchNearbyDynLocation(Map<String, String> json);
    }
}
