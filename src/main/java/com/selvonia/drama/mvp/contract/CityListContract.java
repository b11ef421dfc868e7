/*
 * Pairs a view that receives a whole CityList with a model that declares nothing beyond IModel.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.CityList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface CityListContract {
    //处理View层的事件
    interface View2 extends IView {
        void showCityList(CityList cityList);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
    }

}
