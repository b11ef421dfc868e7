/*
 * Produces LoginPresenter objects for Dagger. The factory stores providers for the LoginContract
 * model (LoginModel2) and view and for four shared dependencies. get() calls newInstance(), which
 * resolves each provider once and hands the six results to the presenter constructor, giving a new
 * presenter per request.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Final provider fields, set only in the constructor. Each is dereferenced once per
   * newInstance() call.
   */
  private final Provider<LoginContract.LoginModel2> modelProvider;
  private final Provider<LoginContract.LoginView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public LoginPresenterFactory(
      Provider<LoginContract.LoginModel2> modelProvider,
      Provider<LoginContract.LoginView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Stores the providers untouched. A null provider is not detected here and throws
    // NullPointerException when newInstance() reaches it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static LoginPresenterFactory create(
      Provider<LoginContract.LoginModel2> modelProvider,
      Provider<LoginContract.LoginView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Forwards its six arguments unchanged to the constructor. It exists as a static alternative
    // to new.
    return new LoginPresenterFactory(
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
  public LoginPresenter newInstance() {
    return new LoginPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * Injector-facing method that simply returns newInstance(), so each call yields a distinct
   * LoginPresenter.
   */
  @Override
  public LoginPresenter get() {
    return newInstance();
  }
}
