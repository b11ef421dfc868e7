package com.selvonia.drama.mvp.personalcenter.photogallery.videolist.videodetail;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Deleting a video of the photo gallery: the screen gives the request's fields (getDeleteParams:
 * content, id, style "2") and is told the outcome. PresenterImpl sends it.
 */
public class VideoDetailContract {

    public interface View {
        Map<String, String> getDeleteParams();

        void onDeleteSuccess(String msg);

        void showError(String error);

        void setPresenter(Object presenter);
    }

    public interface Presenter {
        void deleteVideo(ResultSubscriber subscriber);
    }

    /**
     * Sends the delete and is the callback of that request: code 0 is deleted, any other code is
     * an error with the server's message.
     */
    public class PresenterImpl implements Presenter, ResponseCallback<NoResult> {

        private final View view;

        public PresenterImpl(View view) {
            this.view = view;
            view.setPresenter(this);
        }

        @Override
        public void deleteVideo(final ResultSubscriber subscriber) {
            new RetrofitRequest<NoResult>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.uploadVideoContent(view.getDeleteParams());
                }

                @Override
                public Subscriber getSubscriber() {
                    return subscriber;
                }
            }.perform();
        }

        @Override
        public void onSuccess(String tag, NoResult result) {
            if (result.getCode() == 0) {
                view.onDeleteSuccess(result.getMsg());
            } else {
                view.showError(result.getMsg());
            }
        }

        @Override
        public void onError(String tag, String msg) {
            view.showError(msg);
        }
    }
}
