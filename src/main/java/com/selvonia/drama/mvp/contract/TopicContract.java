/*
 * Pairs a view that shows topic tag titles as strings with a model that emits a Topic for a user
 * id.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Topic;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface TopicContract {
    //处理View层的事件
    interface View2 extends IView {
        void showTopicTags(List<String> titles);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<Topic> getTopic(String userId);
    }

}
