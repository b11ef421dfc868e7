/*
 * Declares the Retrofit endpoints behind the topic feed: listing, creating, sharing and deleting
 * topics, comments and likes, reward amounts and rewards, topic ids and details, and place lookups
 * for a post. Each call returns an RxJava Observable. No request is made until something
 * subscribes, and each subscription sends its own request.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.CommentList;
import com.selvonia.drama.mvp.model.entity.DynDetail;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.RewardMoney;
import com.selvonia.drama.mvp.model.entity.Topic;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Calls are POSTs to paths relative to the base URL. Methods taking a FieldMap let callers choose
 * the form keys, so the parameter names for createTopic, postComment, sendReward and the place
 * lookups are set in the calling code. Fixed-field methods send exactly their named fields; for
 * example, shareTopic sends type and tid. fetchRewardMoney and fetchTopicId have no FormUrlEncoded
 * marker and post no form body. The personal and general topic lists both decode into DynamicList,
 * and sendReward decodes into PayData.
 */
public interface CommentService {
    /**
     * 打赏金额列表
     */
    @POST("rewardmoney")
    Observable<RewardMoney> fetchRewardMoney();
    /**
     * 转发动态
     *
     * @param type
     * @param tid
     * @return
     */
    @POST("share")
    @FormUrlEncoded
    Observable<NoResult> shareTopic(@Field("type") int type, @Field("tid") String tid);

    /**
     * 话题列表
     *
     * @param tag
     * @return
     */
    @POST("themlist")
    @FormUrlEncoded
    Observable<Topic> fetchTopics(@Field("text") String tag);

    /**
     * 点赞列表
     *
     * @param type
     * @param page
     * @return
     */
    @POST("approvallist")
    @FormUrlEncoded
    Observable<CommentList> fetchApprovalList(@Field("id") String type, @Field("page") int page);

    /**
     * 点赞
     *
     * @param type
     * @param id
     * @return
     */
    @POST("approval")
    @FormUrlEncoded
    Observable<NoResult> approve(@Field("type") String type, @Field("tid") String id);

    /**
     * 我的帖子列表
     *
     * @param opera
     * @param type
     * @param page
     * @return
     */
    @POST("mytopiclist")
    @FormUrlEncoded
    Observable<DynamicList> fetchMyTopicList(@Field("targetid") String opera, @Field("flag") String type, @Field("page") int page);

    /**
     * 帖子列表
     *
     * @param params
     * @return
     */
    @POST("newtopiclist")
    @FormUrlEncoded
    Observable<DynamicList> fetchNewTopicList(@FieldMap Map<String, String> params);

    /**
     * 发布的动态id
     *
     * @return
     */
    @POST("topicid")
    Observable<NoResult> fetchTopicId();

    /**
     * 发布的动态详情
     *
     * @param topicId
     * @return
     */
    @POST("topicinfo")
    @FormUrlEncoded
    Observable<DynDetail> fetchTopicDetail(@Field("id") String topicId);

    /**
     * 提交评论
     *
     * @param params
     * @return
     */
    @POST("commentopic")
    @FormUrlEncoded
    Observable<ReplyEntity> postComment(@FieldMap Map<String, String> params);

    /**
     * 删除自己发帖
     *
     * @param id
     * @return
     */
    @POST("cancleself")
    @FormUrlEncoded
    Observable<NoResult> cancelSelf(@Field("id") String id);
    /**
     * 打赏
     */
    @POST("areward")
    @FormUrlEncoded
    Observable<PayData> sendReward(@FieldMap Map<String, String> param);
    /**
     * 删除评论或回复
     *
     * @param id
     * @return
     */
    @POST("canclecomment")
    @FormUrlEncoded
    Observable<NoResult> cancelComment(@Field("id") String id);

    /**
     * 获取显示的地点集合
     */
    @POST("poilist")
    @FormUrlEncoded
    Observable<DynLocation> fetchPoiList(@FieldMap Map<String, String> params);

    /**
     * 搜索地点
     */
    @POST("searchpoi")
    @FormUrlEncoded
    Observable<DynLocation> searchPoi(@FieldMap Map<String, String> params);

    /**
     * 发布动态
     */
    @POST("createtopic")
    @FormUrlEncoded
    Observable<NoResult> createTopic(@FieldMap Map<String, String> params);
}
