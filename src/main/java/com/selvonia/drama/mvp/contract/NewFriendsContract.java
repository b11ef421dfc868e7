/*
 * Declares a new-friends screen. The model fetches a Friends result one int page at a time, and
 * the view receives a NewFriendsAdapter rather than the data.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.adapter.NewFriendsAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface NewFriendsContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface NewFriendsView extends IView {
        void setNewFriendsAdapter(NewFriendsAdapter layoutId);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface NewFriendsModel extends IModel {
        Observable<Friends> fetchNewFriends(int page);
    }
}
