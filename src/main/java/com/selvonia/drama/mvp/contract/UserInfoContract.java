/*
 * Pairs a view that shows a PersonalCenter and reports follow or unfollow with a model. All three
 * model calls take platId and a type string. Only getUserInfo returns data, a UserInfo; the other
 * two emit NoResult.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.UserInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface UserInfoContract {
    //处理View层的事件
    interface View2 extends IView {
        void showPersonalCenter(PersonalCenter result);
        void showFollowed();

        void showUnfollowed();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<UserInfo> getUserInfo(String platId, String type);

        Observable<NoResult> updateUserInfo(String platId, String type);

        Observable<NoResult> submitUserInfo(String platId, String type);
    }

}
