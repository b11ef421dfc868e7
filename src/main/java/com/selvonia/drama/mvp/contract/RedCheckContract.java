/*
 * Pairs a view that shows a RedCheck.InfoBean and an adapter typed to RedCheck.ListEntity rows
 * with a model that emits a RedCheck for a notice id.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface RedCheckContract {
    //处理View层的事件
    interface View2 extends IView {
        void showInfo(RedCheck.InfoBean result);
        void setAdapter(CommonAdapter<RedCheck.ListEntity> adapter);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<RedCheck> getRedCheck(String noticeId);
    }

}
