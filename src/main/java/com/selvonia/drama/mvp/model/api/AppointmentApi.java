/*
 * Declares the appointment endpoints as Retrofit form POSTs. Each returns an RxJava Observable
 * that sends its request when subscribed. Single lookups send one "targetid" field. Every other
 * call forwards a map that the caller builds, and that map becomes the whole form.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderDetail;
import com.selvonia.drama.mvp.model.entity.OrderDetailData;
import com.selvonia.drama.mvp.model.entity.OrderEntityData;
import com.selvonia.drama.mvp.model.entity.PayData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppointmentApi {
    @FormUrlEncoded
    @POST("appointmentinfo")
    Observable<OrderDetailData> getAppointmentInfo(@Field("targetid") String targetid);

    /**
     * Each map entry becomes its own form field. A null key or value makes Retrofit reject the
     * call before any request goes out.
     */
    @FormUrlEncoded
    @POST("appointmentlist")
    Observable<OrderEntityData> getAppointmentList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("commentinfo")
    Observable<OrderDetail> getCommentInfo(@Field("targetid") String targetid);
    @FormUrlEncoded
    @POST("appointmentstate")
    Observable<NoResult> updateAppointmentState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appointmentspay")
    Observable<PayData> payAppointment(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("cancleappointment")
    Observable<NoResult> cancelAppointment(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("extendappointments")
    Observable<NoResult> extendAppointment(@FieldMap Map<String, String> params);



}
