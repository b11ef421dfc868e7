package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONArray;

/**
 * Both submit calls return NoResult, and the view receives data as a raw JSONArray.
 */
public interface ArrayDataContract {
    interface View2 extends c {
        void showJsonArray(JSONArray array);
    }

    interface Model extends a_2 {
        Observable<NoResult> submitData();
        Observable<NoResult> submitDataWithParams(Map<String, String> params);
    }
}
