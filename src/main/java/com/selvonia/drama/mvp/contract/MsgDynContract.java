/*
 * Declares a message-dynamics screen. The model fetches one MsgDyn per int page, and the view
 * receives a MsgDynAdapter rather than the fetched data.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.MsgDyn;
import com.selvonia.drama.mvp.ui.adapter.MsgDynAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface MsgDynContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface MsgDynView extends IView {
        void setMsgDynAdapter(MsgDynAdapter layoutId);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface MsgDynModel2 extends IModel {
        Observable<MsgDyn> fetchMsgDynamics(int page);
    }
}
