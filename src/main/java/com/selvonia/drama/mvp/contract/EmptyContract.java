package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * No nested interface adds members of its own.
 * For screens that need only the base IView and IModel methods.
 */
public interface EmptyContract {
    interface View2 extends IView {
    }

    interface Model extends IModel {
    }

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface EmptyView extends IView {
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface EmptyModel extends IModel {
    }
}
