/*
 * Creates GroupSendPresenter instances for Dagger. The model and view are taken from
 * PayMapContract providers, alongside the shared error handler, application, image loader and app
 * manager. The six providers are kept as final fields, and get() forwards to newInstance(), which
 * calls each provider once and constructs a new presenter with the results.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GroupSendPresenterFactory implements Factory<GroupSendPresenter> {
  /**
   * Each field holds a provider rather than a value, so every presenter built gets whatever its
   * provider returns at that moment.
   */
  private final Provider<PayMapContract.PayMapModel> modelProvider;
  private final Provider<PayMapContract.PayMapView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public GroupSendPresenterFactory(
      Provider<PayMapContract.PayMapModel> modelProvider,
      Provider<PayMapContract.PayMapView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Assigns the providers without calling them or checking for null. Problems with a binding
    // therefore appear only when a presenter is requested.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static GroupSendPresenterFactory create(
      Provider<PayMapContract.PayMapModel> modelProvider,
      Provider<PayMapContract.PayMapView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Static factory method mirroring the constructor's parameter list. It only wraps the same
    // providers in a new factory.
    return new GroupSendPresenterFactory(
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
  public GroupSendPresenter newInstance() {
    return new GroupSendPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * Delegates straight to newInstance(). Because of this, every injection request constructs its
   * own GroupSendPresenter.
   */
  @Override
  public GroupSendPresenter get() {
    return newInstance();
  }
}
