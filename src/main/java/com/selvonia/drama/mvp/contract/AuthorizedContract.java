/*
 * Pairs a view that shows authorization entries and confirms saved settings and submitted bindings
 * with a model that loads an AuthorizedList.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.AuthorizedList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface AuthorizedContract {
    //处理View层的事件
    interface View2 extends IView {
        void onSettingsSaved();

        void showAuthorizedList(List<AuthorizedList.ListBean> dataList);

        void onBindingSubmitted();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<AuthorizedList> getAuthorizedList();

        /**
         * authorize and unauthorize take the same HashMap shape, string keys to arbitrary values,
         * and both emit NoResult.
         */
        Observable<NoResult> authorize(HashMap<String, Object> map);

        Observable<NoResult> unauthorize(HashMap<String, Object> map);
    }

}
