/*
 * Supplies Dagger with FriendsPresenter instances. Six Provider holders are stored when the
 * factory is built. Each get() goes through newInstance(), which pulls one object from every
 * provider and passes them to a new presenter. The model and view come from the
 * ShareContactsContract bindings, so each get() call yields a separate presenter wired to whatever
 * those bindings return.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendsPresenterFactory implements Factory<FriendsPresenter> {
  /**
   * All six providers are final and assigned once. None is called until newInstance() runs, so
   * bindings are resolved when a presenter is made, not when the factory is made.
   */
  private final Provider<ShareContactsContract.ShareContactsModel> modelProvider;
  private final Provider<ShareContactsContract.ShareContactsView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public FriendsPresenterFactory(
      Provider<ShareContactsContract.ShareContactsModel> modelProvider,
      Provider<ShareContactsContract.ShareContactsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // The providers are stored exactly as given, with no null check. A null one fails with
    // NullPointerException only when newInstance() calls get() on it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static FriendsPresenterFactory create(
      Provider<ShareContactsContract.ShareContactsModel> modelProvider,
      Provider<ShareContactsContract.ShareContactsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Static creation path that forwards the same six providers, in the same order, to the public
    // constructor.
    return new FriendsPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a new presenter on every call, with nothing cached. Each holder's get() is read at call
   * time, once, in constructor parameter order: model, view, errorHandler, application,
   * imageLoader, appManager.
   */
  public FriendsPresenter newInstance() {
    return new FriendsPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * Meets the Provider contract by delegating to newInstance(), so two get() calls yield two
   * distinct presenter objects.
   */
  @Override
  public FriendsPresenter get() {
    return newInstance();
  }
}
