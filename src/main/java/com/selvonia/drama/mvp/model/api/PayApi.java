/*
 * Declares the pay-password checks and payment as Retrofit form POSTs returning Observables.
 * verifyPayPassword posts to the same "pwdiftrue" path as UserApi.verifyPassword. The map-based
 * calls send only the keys the caller puts in.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {

    @FormUrlEncoded
    @POST("pwdiftrue")
    Observable<NoResult> verifyPayPassword(@Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("pay")
    Observable<PayData> pay(@FieldMap Map<String, String> args);
    @FormUrlEncoded
    @POST("checkpaypwd")
    Observable<NoResult> checkPayPassword(@FieldMap Map<String, String> args);
    @FormUrlEncoded
    @POST("userpaypwd")
    Observable<NoResult> updatePayPassword(@FieldMap Map<String, String> args);
}
