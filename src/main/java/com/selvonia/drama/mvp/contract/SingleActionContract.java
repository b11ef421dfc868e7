package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

import io.reactivex.Observable;

/**
 * The request target is passed as a URL string on each call. The view adds no members.
 */
public interface SingleActionContract {
    //处理View层的事件
    interface View2 extends c {
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends a_2 {
        Observable<NoResult> submitAction(String url);
    }

}
