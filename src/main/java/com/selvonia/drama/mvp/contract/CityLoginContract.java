package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Combines city lookup, info submission, password or code login, and logout. The submit outcome
 * comes back through showProgress, hideProgress or onCodeSent, the login through onLoginFailure,
 * and send results through onSendSuccess.
 */
public interface CityLoginContract {
    //处理View层的事件
    interface View2 extends IView {
        void showCityList(CityList list);
        void showCount(int count);
        void onAvatarUploaded(String faceUrl);

        void showProgress();

        void hideProgress();

        void onCodeSent();

        void onLoginFailure();

        void onSendSuccess();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<CityList> getCityList(int cityId);
        Observable<NoResult> submitInfo(Map<String, String> mapsSubmit);
        Observable<Login> loginWithPassword(Map<String, String> maps);
        Observable<Login> loginWithCode(Map<String, String> maps);
        Observable<NoResult> logout();
    }

}
