/*
 * Declares a generic submit screen. The model sends a url string and a value string and emits
 * NoResult, and the view gets a bare showResult call.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface NoResultContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface NoResultView extends IView {
        void showResult();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface NoResultModel extends IModel {
        Observable<NoResult> submitPair(String url,String value);
    }
}
