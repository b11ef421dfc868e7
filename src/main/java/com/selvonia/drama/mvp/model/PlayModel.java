package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.RewardContract;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.RewardMoney;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Reward model. Both calls go to CommentService.
 */
public class PlayModel extends BaseModel implements RewardContract.Model {

    private Application application;
    private Gson gson;

    public PlayModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * 这里完成释放资源的操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * There are no arguments, and each call is a fresh fetchRewardMoney request.
     */
    @Override
    public Observable<RewardMoney> getRewardMoney() {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).fetchRewardMoney();
    }

    /**
     * The map goes unchanged to CommentService.sendReward. The result is PayData rather than NoResult,
     * so callers read payment data from it.
     */
    @Override
    public Observable<PayData> submitReward(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).sendReward(map);
    }
}
