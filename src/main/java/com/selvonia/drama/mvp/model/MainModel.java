/*
 * Feeds the discovery screen from three services: ArtistListApi for recommended notices,
 * recommended users and the inviteStar list, TokenApi for banners, and CommentService for likes,
 * the topic list and comment posting. Each method obtains its service from the repository manager
 * on every call and returns the Retrofit Observable unchanged, so requests start on subscription
 * and errors reach the subscriber. The methods are independent and share no state beyond the
 * repository manager.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.StarPushList;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class MainModel extends BaseModel implements FindContract.FindModel {
    private Gson gson;
    private Application application;

    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<NoticeList> fetchNotices() {
        return mRepositoryManager
                .obtainRetrofitService(ArtistListApi.class)
                .fetchRecommendNotices();
    }

    @Override
    public Observable<StarPushList> fetchStarPushes(int page) {
        // page is passed to fetchRecommendUsers without a bounds check.
        return mRepositoryManager
                .obtainRetrofitService(ArtistListApi.class)
                .fetchRecommendUsers(page);
    }

    @Override
    public Observable<BannerList> fetchBanners(String position) {
        // position is passed to TokenApi.fetchBanners as given.
        return mRepositoryManager
                .obtainRetrofitService(TokenApi.class)
                .fetchBanners(position);
    }

    @Override
    public Observable<NoResult> submitLike(String id, String likeParams) {
        // CommentService.approve receives id first and likeParams second.
        // DynDetailsModel.postComment calls the same endpoint with content in the first position.
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .approve(id, likeParams);
    }

    /**
     * paramMap is forwarded to fetchNewTopicList untouched.
     */
    @Override
    public Observable<DynamicList> fetchDynamics(Map<String, String> paramMap) {
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .fetchNewTopicList(paramMap);
    }

    @Override
    public Observable<ReplyEntity> fetchReplies(Map<String, String> paramMap) {
        // Although the method is named fetchReplies, it sends the map to
        // CommentService.postComment, the same endpoint DynDetailsModel.postReply uses, and emits
        // the resulting ReplyEntity.
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .postComment(paramMap);
    }

    /**
     * Object-valued map, so numbers and strings can be mixed. It reaches inviteStar unchanged.
     */
    @Override
    public Observable<YaoList> fetchYaoList(Map<String, Object> params) {
        return mRepositoryManager
                .obtainRetrofitService(ArtistListApi.class)
                .inviteStar(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
