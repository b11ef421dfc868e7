/*
 * Pairs an empty view with a model whose single submit call sends a string map and emits NoResult.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SingleSubmitContract {
    //处理View层的事件
    interface View2 extends IView {
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> submit(Map<String, String> params);
    }

}
