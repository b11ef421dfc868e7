package com.selvonia.drama.net;

import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Login with phone number, country code and password; the subscriber gets the {@link UserData}.
 */
public class LoginRequest extends RetrofitRequest<UserData> {

    private final String phone;
    private final String countryCode;
    private final String password;
    private final ResultSubscriber<UserData> subscriber;

    public LoginRequest(String phone, String countryCode, String password, ResultSubscriber<UserData> subscriber) {
        this.phone = phone;
        this.countryCode = countryCode;
        this.password = password;
        this.subscriber = subscriber;
    }

    @Override
    public Observable getObservable(ApiService apiService) {
        return apiService.login(phone, countryCode, password);
    }

    @Override
    public Subscriber getSubscriber() {
        return subscriber;
    }
}
