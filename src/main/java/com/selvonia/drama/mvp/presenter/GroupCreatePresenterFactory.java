package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds GroupCreatePresenter from the GroupInfoContract model and view plus four shared
 * dependencies, one stored holder per constructor argument.
 */
public final class GroupCreatePresenterFactory implements b<GroupCreatePresenter> {
  private final a_2<GroupInfoContract.GroupInfoModel> modelProvider;
  private final a_2<GroupInfoContract.GroupInfoView> viewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c> imageLoaderProvider;
  private final a_2<com.jess.arms.integration.c> appManagerProvider;

  public GroupCreatePresenterFactory(
      a_2<GroupInfoContract.GroupInfoModel> modelProvider,
      a_2<GroupInfoContract.GroupInfoView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c> imageLoaderProvider,
      a_2<com.jess.arms.integration.c> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Static form of the constructor, taking the same arguments in the same order.
   */
  public static GroupCreatePresenterFactory create(
      a_2<GroupInfoContract.GroupInfoModel> modelProvider,
      a_2<GroupInfoContract.GroupInfoView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c> imageLoaderProvider,
      a_2<com.jess.arms.integration.c> appManagerProvider) {
    return new GroupCreatePresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a new presenter on every call, with nothing cached. Each holder's b() is read at call
   * time, once, in constructor order: model, view, errorHandler, application, imageLoader,
   * appManager.
   */
  public GroupCreatePresenter get() {
    return new GroupCreatePresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
  }

  @Override
  public GroupCreatePresenter b() {
    return get();
  }
}
