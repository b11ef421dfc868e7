package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link SkillDetailsPresenter} instances from the injected providers.
 */
public final class SkillDetailsPresenterFactory implements b<SkillDetailsPresenter> {
    private final a_2<SkillDetailContract.Model> modelProvider;
    private final a_2<SkillDetailContract.View2> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<Application> applicationProvider;
    private final a_2<c> imageLoaderProvider;
    private final a_2<com.jess.arms.integration.c> appManagerProvider;

    public SkillDetailsPresenterFactory(a_2<SkillDetailContract.Model> modelProvider, a_2<SkillDetailContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static SkillDetailsPresenterFactory create(a_2<SkillDetailContract.Model> modelProvider, a_2<SkillDetailContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        return new SkillDetailsPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public SkillDetailsPresenter newInstance() {
        return new SkillDetailsPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
