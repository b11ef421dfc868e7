package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds GroupSendPresenter from the PayMapContract model and view plus four shared dependencies,
 * one stored holder per constructor argument.
 */
public final class GroupSendPresenterFactory implements b<GroupSendPresenter> {
  private final a_2<PayMapContract.PayMapModel> modelProvider;
  private final a_2<PayMapContract.PayMapView> viewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c> imageLoaderProvider;
  private final a_2<com.jess.arms.integration.c> appManagerProvider;

  public GroupSendPresenterFactory(
      a_2<PayMapContract.PayMapModel> modelProvider,
      a_2<PayMapContract.PayMapView> viewProvider,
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
  public static GroupSendPresenterFactory create(
      a_2<PayMapContract.PayMapModel> modelProvider,
      a_2<PayMapContract.PayMapView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c> imageLoaderProvider,
      a_2<com.jess.arms.integration.c> appManagerProvider) {
    return new GroupSendPresenterFactory(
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
  public GroupSendPresenter get() {
    return new GroupSendPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
  }

  @Override
  public GroupSendPresenter b() {
    return get();
  }
}
