/*
 * Pairs a view that shows PayData with a model that loads RewardMoney without arguments and
 * submits a reward as a string map. The submit call emits the PayData the view expects.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.RewardMoney;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface RewardContract {
    //处理View层的事件
    interface View2 extends IView {
        void showPayData(PayData payData);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<RewardMoney> getRewardMoney();
        Observable<PayData> submitReward(Map<String, String> map);
    }

}
