/*
 * Declares Retrofit endpoints for reference data and start-up content: country dialing codes,
 * cities, home banners, the splash-screen ad, an upload token and choice lists, plus a
 * comment-reply call.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.CountryCodeList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OpenScreenAdvertising;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.Type;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * fetchCountryCodes and fetchUploadToken are plain POSTs with no form body. The other methods send
 * their Field or FieldMap arguments form-encoded. fetchOpenScreenAd passes the screen size as two
 * string fields, and replyComment leaves its keys to the caller's map.
 */
public interface TokenApi {
    /**
     * 接口名称：获取国际区号
     */
    @POST("international")
    Observable<CountryCodeList> fetchCountryCodes();

    /**
     * 接口名称：获取城市
     *
     * @param cityId
     */
    @POST("citylist2")
    @FormUrlEncoded
    Observable<CityList> fetchCityList(@Field("subtype") int cityId);

    /*
     * 获取首页Banner
     * @param rule
     * @return
     */
    @POST("artlist")
    @FormUrlEncoded
    Observable<BannerList> fetchBanners(@Field("type") String rule);

    /**
     * 获取启动页广告
     *
     * @return
     */
    @POST("starart")
    @FormUrlEncoded
    Observable<OpenScreenAdvertising> fetchOpenScreenAd(@Field("width") String screenWidth, @Field("heigh") String screenHeight);

    /**
     * 评论回复
     *
     * @param params
     * @return
     */
    @POST("replaycommen")
    @FormUrlEncoded
    Observable<ReplyEntity> replyComment(@FieldMap Map<String, String> params);

    /**
     * 上传token
     *
     * @return
     */
    @POST("uploadtoken")
    Observable<NoResult> fetchUploadToken();

    /**
     * 获取选择类型列表
     *
     * @param type
     * @return
     */
    @POST("choiselist")
    @FormUrlEncoded
    Observable<Type> fetchChoiceList(@Field("type") int type);
}
