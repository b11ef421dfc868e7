/*
 * Declares Retrofit endpoints for merchant types and details, invitation and announcement lists,
 * invitation order details, invitation red packets, and adding or removing favourites. Results
 * arrive as RxJava Observables of parsed entities.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.selvonia.drama.mvp.model.entity.DoingOrderDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.TagList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * collect and removeCollection send the same targetid and type fields, one to collection and the
 * other to delcollection. fetchShopList takes a map of Object values, which Retrofit sends as
 * strings. fetchShopTypes posts without a form body. Three list calls (invitations, shops and
 * announcements) decode into the same DoingList type, so callers can share one list model.
 */
public interface OrderService {

    /**
     * 获取商家类型
     *
     * @return
     */
    @POST("shoptype")
    Observable<TagList> fetchShopTypes();

    /**
     * 获取邀约列表详情
     *
     * @param page
     * @return
     */
    @POST("myinvitlist")
    @FormUrlEncoded
    Observable<DoingList> fetchInvitList(@Field("page") int page);

    /**
     * 获取商家详情
     *
     * @param id
     * @return
     */
    @POST("shopinfo")
    @FormUrlEncoded
    Observable<DoingDetail> fetchShopInfo(@Field("id") String id);

    /**
     * 收藏接口
     *
     * @param type
     * @return
     */
    @POST("collection")
    @FormUrlEncoded
    Observable<NoResult> collect(@Field("targetid") String targetid, @Field("type") String type);

    /**
     * 邀约商家列表
     *
     * @param params
     * @return
     */
    @POST("shoplist")
    @FormUrlEncoded
    Observable<DoingList> fetchShopList(@FieldMap Map<String, Object> params);

    /**
     * 获取通告列表详情
     *
     * @param type
     * @return
     */
    @POST("myannunciatelist")
    @FormUrlEncoded
    Observable<DoingList> fetchAnnouncementList(@Field("tid") String type);

    /**
     * 取消收藏接口
     *
     * @param type
     * @return
     */
    @POST("delcollection")
    @FormUrlEncoded
    Observable<NoResult> removeCollection(@Field("targetid") String targetid, @Field("type") String type);

    /**
     * 获取邀约订单详情
     *
     * @param id
     * @return
     */
    @POST("invitorderinfo")
    @FormUrlEncoded
    Observable<DoingOrderDetail> fetchInvitOrderInfo(@Field("id") String id);

    /**
     * 邀约红包接口
     *
     * @return
     */
    @POST("invitpacket")
    @FormUrlEncoded
    Observable<PayData> sendInvitPacket(@Field("id") String id, @Field("num") String num);


}
