/*
 * Declares Retrofit endpoints for recommended notices, recommended and filtered user lists, user
 * tags, tag lists and star invitations. Each returns an RxJava Observable of the parsed entity.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.ArtistTypeList;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.StarPushList;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.selvonia.drama.mvp.model.entity.YaoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every method is a POST to a path relative to the Retrofit base URL. Methods marked
 * FormUrlEncoded send their Field or FieldMap arguments as form fields, while
 * fetchRecommendNotices sends none. In inviteStar, map values are Objects, so each is sent in its
 * string form.
 */
public interface ArtistListApi {
    /**
     * 推荐通告相关接口
     *
     * @return
     */
    @POST("annunciaterecoment")
    Observable<NoticeList> fetchRecommendNotices();

    /**
     * 明星推荐 -- >用户推荐接口
     *
     * @param page
     * @return
     */
    @POST("userrecoment2")
    @FormUrlEncoded
    Observable<StarPushList> fetchRecommendUsers(@Field("page") int page);

    /**
     * 发现明星标签
     *
     * @param type
     * @return
     */
    @POST("usertag")
    @FormUrlEncoded
    Observable<ArtistTypeList> fetchUserTags(@Field("page") String type);

    /**
     * 发现明星用户列表页
     *
     * @param params
     * @return
     */
    @POST("userlist")
    @FormUrlEncoded
    Observable<StarPushList> fetchUserList(@FieldMap Map<String, String> params);

    /**
     * 选择明星标签
     *
     * @param type
     * @return
     */
    @POST("taglist")
    @FormUrlEncoded
    Observable<TagList> fetchTagList(@Field("type") String type);

    /**
     * 邀约演员
     *
     * @param params
     * @return
     */
    @POST("starinvit")
    @FormUrlEncoded
    Observable<YaoList> inviteStar(@FieldMap Map<String, Object> params);

}
