/*
 * Declares Retrofit endpoints for notices, tags, collections and actor applications, each an
 * Observable that posts on subscribe. Paged calls pass the page as an int form field, which is
 * sent as its decimal text, so 2 becomes "2". The searchNotices and addNoticeActor calls send the
 * caller's map as the whole form.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeDetailInfo;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.NoticeTypeList;
import com.selvonia.drama.mvp.model.entity.OrderList;
import com.selvonia.drama.mvp.model.entity.TagList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeApi {
    /**
     * This POST has no form annotation and no parameters, so it goes out with an empty body.
     */
    @POST("anotag")
    Observable<TagList> getTagList();

    @FormUrlEncoded
    @POST("myannouncements")
    Observable<NoticeList> getNoticeList(@Field("page") int page);

    @FormUrlEncoded
    @POST("anninciateinfo")
    Observable<NoticeDetailInfo> getNoticeDetail(@Field("id") String id);

    //我的告示
    @FormUrlEncoded
    @POST("myannouncement")
    Observable<OrderList> getMyNotices(@Field("flag") String flag, @Field("page") int page);

    /**
     * Sends the same "targetid" and "type" pair as removeCollection, which posts them to
     * "delcollection". The two calls only make sense if both use the same values for a given item.
     */
    @FormUrlEncoded
    @POST("collection")
    Observable<NoResult> addCollection(@Field("targetid") String targetid,
                                     @Field("type") String type);
    //演员查询告示列表
    @FormUrlEncoded
    @POST("annunactorlist")
    public Observable<OrderList> getActorList(@Field("id") String id,
                                           @Field("flag") String flag,
                                           @Field("page") int page);

    /**
     * Arguments bind to fields by position. "tid" is a different form key from "id", so swapping
     * the first and third arguments posts each value under the other key.
     */
    @FormUrlEncoded
    @POST("annunactorupdateflag")
    public Observable<NoResult> updateActorFlag(@Field("id") String id,
                                             @Field("flag") String flag,
                                             @Field("tid") String tid);

    /**
     * Map entries become form fields one for one. An empty map posts an empty form.
     */
    @FormUrlEncoded
    @POST("annunciatesearch")
    Observable<NoticeList> searchNotices(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("grouptypelists")
    Observable<NoticeTypeList> getNoticeTypes(@Field("type") String type);

    @FormUrlEncoded
    @POST("applyactors")
    Observable<NoResult> applyActors(@Field("id") String id,
                                     @Field("aid") String aid);
    @FormUrlEncoded
    @POST("addannoactor")
    Observable<NoResult> addNoticeActor(@FieldMap Map<String, String> args);
    @FormUrlEncoded
    @POST("delcollection")
    Observable<NoResult> removeCollection(@Field("targetid") String targetid,
                                   @Field("type") String type);

}
