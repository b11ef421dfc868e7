/*
 * Declares a form-submit screen. The model posts a string map and emits NoResult, and the view is
 * only told that posting finished, with no data.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface MapPostContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface MapPostView extends IView {
        void onPostComplete();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface MapPostModel extends IModel {
        Observable<NoResult> submitForm(Map<String,String> params);
    }
}
