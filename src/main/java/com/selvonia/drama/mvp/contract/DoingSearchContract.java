/*
 * Declares a search screen. The model fetches a DoingList for a key string, and the view is handed
 * a DoingAdapter rather than the results themselves.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.DoingList;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface DoingSearchContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface DoingSearchView extends IView {
        void setSearchAdapter(DoingAdapter adapter);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface DoingSearchModel extends IModel {
        Observable<DoingList> fetchDoingsByKey(String key);
    }
}
