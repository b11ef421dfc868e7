/*
 * Declares a payment screen driven by a string map. The model submits the map and emits PayData,
 * which the view shows through showPayment.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface PayMapContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface PayMapView extends IView {
        void showPayment(PayData data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface PayMapModel extends IModel {
        Observable<PayData> submitPayment(Map<String, String> params);
    }
}
