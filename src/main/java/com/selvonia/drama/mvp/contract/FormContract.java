package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The view supplies the form fields as a string map through getFormParams, and submitForm takes a
 * map of that shape. submitOrder hands the view the uploaded image keys (or null) to submit.
 */
public interface FormContract {
    //处理View层的事件
    interface View2 extends IView {
        void submitOrder(String result);
        Map<String, String> getFormParams();

        void hideLoading();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> loadForm();
        Observable<NoResult> submitForm(Map<String, String> paragrams);
    }

}
