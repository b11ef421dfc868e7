/*
 * Pairs an order view with a model. The view supplies its order number, shows an OrderEntity, sets
 * an order's status and closes the page.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderDetailData;
import com.selvonia.drama.mvp.model.entity.OrderEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderContract {
    //处理View层的事件
    interface View2 extends IView {
        String getOrderNo();
        void showOrder(OrderEntity entity);
        void setOrderStatus(String orderId, String status);
        void closePage();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        /**
         * Loads by order number and emits OrderDetailData, a different type from the OrderEntity
         * that showOrder takes.
         */
        Observable<OrderDetailData> getOrderDetail(String orderNo);
        /**
         * Submits the order as a string map and emits NoResult.
         */
        Observable<NoResult> submitOrder(Map<String, String> params);
    }

}
