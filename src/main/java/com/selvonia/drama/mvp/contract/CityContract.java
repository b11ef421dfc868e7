/*
 * Defines a city-list screen: the model emits a CityList, and the view shows it whole.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.CityList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CityContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface CityView extends IView {
        void showCities(CityList city);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface CityModel extends IModel {
        /**
         * Takes no parameters, so no filter is passed with the request.
         */
        Observable<CityList> fetchCities();
    }
}
