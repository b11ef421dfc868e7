/*
 * Pairs a view that shows or hides a tip and receives two ready adapters, PostAdapter and
 * PostSelectAdapter, with a model that emits one Post result and takes no arguments.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Post;
import com.selvonia.drama.mvp.ui.adapter.PostAdapter;
import com.selvonia.drama.mvp.ui.adapter.PostSelectAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface PostContract {
    //处理View层的事件
    interface View2 extends IView {
        void showTip();

        void setPostAdapter(PostAdapter adapter);

        void setPostSelectAdapter(PostSelectAdapter adapter);

        void hideTip();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<Post> getPostList();
    }

}
