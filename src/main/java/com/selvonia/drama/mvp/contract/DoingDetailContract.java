/*
 * Covers a single item's detail screen. The fetch emits a DoingDetail, but the view takes only its
 * nested InfoBean; delete and update emit NoResult and have no matching view method.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface DoingDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface DoingDetailView extends IView {
        void showDoingInfo(DoingDetail.InfoBean data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface DoingDetailModel2 extends IModel {
        Observable<DoingDetail> fetchDoingDetail(String doindId);

        Observable<NoResult> deleteDoing(String doindId);

        /**
         * Takes only the id, so no changed fields are passed through this call.
         */
        Observable<NoResult> updateDoing(String doindId);
    }
}
