/*
 * Pairs a view that shows a JSONArray with a title and is told when publishing is done with a
 * model. The model's load, submit and refresh calls each emit NoResult; only submitData takes a
 * string map.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONArray;

public interface JsonDataContract {
    //处理View层的事件
    interface View2 extends IView {
        void showData(JSONArray data, String title);

        void onPublished();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> loadData();
        Observable<NoResult> submitData(Map<String, String> params);
        Observable<NoResult> refresh();
    }

}
