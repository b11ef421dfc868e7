package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Login;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface LoginView extends IView {
        /**
         * A platform login that needs registration: the open id and platform type are kept, and
         * logincode picks the registration step (0 new account, 2 incomplete profile).
         */
        void saveCredentials(String phone, String password, int logincode);

        void clearForm();

        void goHome();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface LoginModel2 extends IModel {
        /**
         * Password and code login both take a String map and emit Login, so callers handle the
         * result the same way.
         */
        Observable<Login> loginWithPassword(Map<String, String> map);

        Observable<Login> loginWithCode(Map<String, String> map);
    }
}
