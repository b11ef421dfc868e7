/*
 * Backs a post detail screen: it loads the post, posts a comment through approve, posts replies,
 * removes a comment and posts nested replies. Most calls go to CommentService, while postSubReply
 * uses TokenApi.replyComment instead. Every method returns the Retrofit Observable unchanged, so
 * each request starts on subscription and its errors reach the subscriber.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DynamicDetailContract;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.DynDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class DynDetailsModel extends BaseModel implements DynamicDetailContract.DynamicDetailModel {
    private Gson gson;
    private Application application;

    public DynDetailsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<DynDetail> fetchDynDetail(String id) {
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .fetchTopicDetail(id);
    }

    /**
     * content comes first and id second, matching the parameter order of approve.
     */
    @Override
    public Observable<NoResult> postComment(String content, String id) {
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .approve(content, id);
    }

    @Override
    public Observable<ReplyEntity> postReply(Map<String, String> params) {
        // Sends the caller's map as given to CommentService.postComment and emits the ReplyEntity
        // from the response.
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .postComment(params);
    }


    @Override
    public Observable<NoResult> deleteComment(String id) {
        // Only the id is sent to cancelComment; the caller must make sure the id names the
        // intended comment.
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .cancelComment(id);
    }

    @Override
    public Observable<ReplyEntity> postSubReply(Map<String, String> params) {
        // Unlike postReply, this goes through TokenApi.replyComment, although both take a string
        // map and emit a ReplyEntity.
        return mRepositoryManager
                .obtainRetrofitService(TokenApi.class)
                .replyComment(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
