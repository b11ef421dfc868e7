/*
 * Pairs a view that renders a JSONArray with a model whose two submit calls each emit NoResult.
 * Only submitDataWithParams takes a string map.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONArray;

public interface ArrayDataContract {
    interface View2 extends IView {
        void showJsonArray(JSONArray array);
    }

    interface Model extends IModel {
        Observable<NoResult> submitData();
        Observable<NoResult> submitDataWithParams(Map<String, String> params);
    }
}
