package com.selvonia.drama.net.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.easeui.utils.SPUtils;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.net.ApiService;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * One server request: a subclass names the {@link ApiService} call in getObservable and the
 * subscriber that gets its answer in getSubscriber; perform() sends it off the main thread and
 * delivers the answer on the main thread. Every request carries the logged-in user's token (stored
 * by the program's login under "key_current_token") in the "token" header.
 */
public abstract class RetrofitRequest<T> {

    private static ApiService apiService;

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    public abstract Observable getObservable(ApiService apiService);

    public abstract Subscriber getSubscriber();

    @SuppressWarnings("unchecked")
    public void perform() {
        getObservable(getApiService())
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(getSubscriber());
    }

    /** Built on first use, on the base URL set for the app. */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            String token = (String) SPUtils.get(DramaApplication.getInstance(), "key_current_token", "");
                            Request request = chain.request().newBuilder()
                                    .header("token", token != null ? token : "")
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConfig.getBaseUrl() + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
