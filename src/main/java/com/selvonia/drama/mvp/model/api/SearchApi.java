/*
 * Declares two search endpoints as form POSTs returning Observables. searchIndex sends its int
 * "type" as decimal text beside the free "where" string. getHotSearchKeys sends "type" as a plain
 * string.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.model.entity.SearchTag;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {

    @FormUrlEncoded
    @POST("indexsearch")
    Observable<SearchData> searchIndex(@Field("type") int type, @Field("where") String where);

    @FormUrlEncoded
    @POST("hotsearchkey")
    Observable<SearchTag> getHotSearchKeys(@Field("type") String type);
}
