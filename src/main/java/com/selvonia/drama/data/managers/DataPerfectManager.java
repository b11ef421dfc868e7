package com.selvonia.drama.data.managers;

import com.selvonia.drama.data.entity.DataPerfect;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the server how complete the user's profile is and posts the answer
 * ({@link DataPerfect.InfoBean}) as an event named "DataPerfectManager".
 */
public class DataPerfectManager {

    private static final DataPerfectManager INSTANCE = new DataPerfectManager();

    public static DataPerfectManager getInstance() {
        return INSTANCE;
    }

    public void queryDataInfo() {
        new RetrofitRequest<DataPerfect>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getDataPerfect();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<DataPerfect>() {
                    @Override
                    public void onSuccess(String tag, DataPerfect data) {
                        if (data.getCode() == 0) {
                            EventBase eventBase = new EventBase("DataPerfectManager");
                            eventBase.setObject(data.getInfo());
                            EventBus.getDefault().post(eventBase);
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                    }
                }, null);
            }
        }.perform();
    }
}
