/*
 * Loads one skill's details for display and sends the model's deleteSkill request for a skill id.
 * Both calls retry on error, run on the io scheduler, answer on the main thread and stop with the
 * view's lifecycle. A successful delete calls PersonalActivity.refreshSkillFragment and then
 * closes the view.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Skill;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SkillDetailsPresenter extends BasePresenter<SkillDetailContract.Model, SkillDetailContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public SkillDetailsPresenter(SkillDetailContract.Model model, SkillDetailContract.View2 rootView,
                                 RxErrorHandler handler, Application application,
                                 ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
    
    /**
     * 获取技能详情
     */
    public void loadSkillDetails(String skillId) {
        mModel.getSkillDetail(skillId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Skill>(errorHandler) {
                    @Override
                    public void onNext(Skill skill) {
                        // Only the info part of a code-0 answer reaches the view; any other code
                        // shows the server message.
                        if (skill.getCode() == 0){
                            mRootView.showSkillDetail(skill.getInfo());
                        }else mRootView.showMessage(skill.getMsg());
                    }
                });
    }

    /**
     * Passes the id straight to the model's deleteSkill request.
     */
    public void submitSkill(String id) {
        mModel.deleteSkill(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult noResult) {
                        // The message is shown for any code; for code 0 the skill list refresh is
                        // requested before the view closes itself.
                        mRootView.showMessage(noResult.getMsg());
                        if (noResult.getCode() == 0){
                            PersonalActivity.refreshSkillFragment();
                            mRootView.killMyself();
                        }
                    }
                });
    }
}
