package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Type;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * getCityList and getTypeList take int ids. submitTypeParams takes a string map, which the view
 * supplies through getFormParams.
 */
public interface TypeContract {
    //处理View层的事件
    interface View2 extends IView {
        void showCityList(CityList cityList);
        void showTypeList(List<Type.ListBean> typeList);
        Map<String, String> getFormParams();

        void onPublished();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> submitType();
        Observable<CityList> getCityList(int cityId);
        Observable<NoResult> submitTypeParams(Map<String, String> maps);
        Observable<Type> getTypeList(int id);
    }

}
