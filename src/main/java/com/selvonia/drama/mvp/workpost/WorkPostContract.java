package com.selvonia.drama.mvp.workpost;

import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.List;

/**
 * The post picker: the presenter loads the big post types, each with its small types.
 */
public interface WorkPostContract {

    interface WorkPostView {
        void showBigTypes(List<WorkPost> posts);

        void showSmallTypes(List<WorkPost> posts);

        void showMessage(String message);

        void setPresenter(Object presenter);
    }

    interface WorkPostContractPresenter {
        void subscribe(ResultSubscriber subscriber);
    }
}
