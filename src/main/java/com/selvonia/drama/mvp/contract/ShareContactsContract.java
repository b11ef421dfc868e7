/*
 * Declares a share-to-contacts screen. The model fetches Friends with a boolean flag. The view
 * takes the friend entries, a MyContactsAdapter and a list of selected-friend strings in one call.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.ui.adapter.MyContactsAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ShareContactsContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface ShareContactsView extends IView {
        void showContacts(List<Friends.ListBean> friends, MyContactsAdapter usersAdapter, ArrayList<String> selectedFriends);

        void initContacts();

        void refreshContacts();

        /**
         * The view also supplies the Share being sent, so the item to share comes from the view
         * side.
         */
        Share getShare();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface ShareContactsModel extends IModel {
        Observable<Friends> fetchContacts(boolean isForClient);
    }
}
