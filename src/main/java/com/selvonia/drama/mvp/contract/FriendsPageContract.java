/*
 * Declares a friends list screen. The model fetches Friends by an int type and page, and the view
 * binds or unbinds a CommonAdapter.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface FriendsPageContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface FriendsPageView extends IView {
        void bindAdapter(CommonAdapter layoutId);

        void unbindAdapter(CommonAdapter layoutId);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface FriendsPageModel extends IModel {
        /**
         * type comes before page, and both are ints, so swapped arguments still compile.
         */
        Observable<Friends> fetchFriends(int type, int page);
    }
}
