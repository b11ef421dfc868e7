package com.selvonia.drama.net.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.storage.UpCompletionHandler;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.NoticeTypeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;
import rx.Subscriber;

/**
 * Requests that several screens share: the upload token and the upload itself, the city list, the
 * notice types and the password check, each answered to the given subscriber; and the two
 * dynamic lists that the feed reads as raw JSON through an OkHttp {@link Callback}.
 */
public class ApiClient {

    private static ApiClient instance;

    private OkHttpClient httpClient;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void requestUploadToken(final ResultSubscriber<NoResult> subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getUploadToken();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    /** Uploads the file at path with the token; the handler gets the stored key. */
    public void upload(String path, String token, UpCompletionHandler handler) {
        DramaApplication.getInstance().getUploadManager().put(path, StringUtils2.createFileKey(path), token, handler, null);
    }

    public void getAllCity(final ResultSubscriber<AllCityData> subscriber) {
        new RetrofitRequest<AllCityData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getAllCity();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    public void getNoticeTypeList(final ResultSubscriber<NoticeTypeList> subscriber, final String type) {
        new RetrofitRequest<NoticeTypeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getNoticeTypeList(type);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    public void checkPassword(final ResultSubscriber<NoResult> subscriber, final String pwd) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.checkPassword(pwd);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    /**
     * One page of the dynamics feed. The answer is {"status", "data": {"code", "list"}}; the
     * callback runs on OkHttp's thread.
     */
    public void getDynamicList(int page, String where, Callback callback) {
        post("dynamiclist", page, where, callback);
    }

    /** One page of the dynamics under the topic where, answered like getDynamicList. */
    public void getTopicSetList(int page, String where, Callback callback) {
        post("topicsetlist", page, where, callback);
    }

    private void post(String path, int page, String where, Callback callback) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        String token = UserManager.getInstance().getToken();
        Request request = new Request.Builder()
                .url(AppConfig.getBaseUrl() + "/" + path)
                .header("token", token != null ? token : "")
                .post(new FormBody.Builder().add("page", String.valueOf(page)).add("where", where).build())
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /** Shows msg as a toast; may be called from any thread. */
    public void showError(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(DramaApplication.getInstance(), msg);
            }
        });
    }
}
