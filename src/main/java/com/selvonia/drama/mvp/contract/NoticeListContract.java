package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

import io.reactivex.Observable;

/**
 * The view is handed a built adapter, not the notice data. The model takes one int per request.
 */
public interface NoticeListContract {
    //处理View层的事件
    interface View2 extends c {
        void setAdapter(CommonAdapter adapter);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends a_2 {
        Observable<NoticeList> getNoticeList(int what);
    }

}
