/*
 * Builds GroupCreatePresenter objects for Dagger from six stored providers. The model and view
 * providers are typed by GroupInfoContract, and the rest supply the error handler, application,
 * image loader and app manager. get() delegates to newInstance(), which constructs a fresh
 * presenter from the current provider values every time.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GroupCreatePresenterFactory implements Factory<GroupCreatePresenter> {
  /**
   * The final provider fields are set only by the constructor. They are read only inside
   * newInstance(), one get() each per presenter built.
   */
  private final Provider<GroupInfoContract.GroupInfoModel> modelProvider;
  private final Provider<GroupInfoContract.GroupInfoView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public GroupCreatePresenterFactory(
      Provider<GroupInfoContract.GroupInfoModel> modelProvider,
      Provider<GroupInfoContract.GroupInfoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Plain assignment with no validation. A null provider here surfaces as NullPointerException
    // later, on the first newInstance() call.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static GroupCreatePresenterFactory create(
      Provider<GroupInfoContract.GroupInfoModel> modelProvider,
      Provider<GroupInfoContract.GroupInfoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Equivalent to calling the constructor directly: the arguments are passed through unchanged
    // and in the same order.
    return new GroupCreatePresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a new presenter on every call, with nothing cached. Each holder's get() is read at call
   * time, once, in constructor order: model, view, errorHandler, application, imageLoader,
   * appManager.
   */
  public GroupCreatePresenter newInstance() {
    return new GroupCreatePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * The Factory/Provider entry point used by the injector. It adds nothing beyond newInstance(),
   * so repeated calls produce separate presenters.
   */
  @Override
  public GroupCreatePresenter get() {
    return newInstance();
  }
}
