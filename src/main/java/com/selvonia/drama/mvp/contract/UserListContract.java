/*
 * Declares a user list screen. The model emits a List of User for an int load type and a search
 * flag. The view takes a DefaultAdapter, refreshes the list and requests permissions.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.User;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface UserListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface UserListView extends IView {
        void setAdapter(DefaultAdapter adapter);

        void refreshList();

        void requestPermissions();

        /**
         * Hands out an RxPermissions object, so permission requests go through the view.
         */
        RxPermissions getPermissions();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface UserListModel extends IModel {
        Observable<List<User>> fetchUsers(int load_type, boolean isSearch);
    }
}
