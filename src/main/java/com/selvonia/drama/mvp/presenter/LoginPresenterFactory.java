package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds LoginPresenter from LoginContract.LoginModel2 and LoginView plus four shared
 * dependencies, one stored holder per constructor argument.
 */
public final class LoginPresenterFactory implements b<LoginPresenter> {
  private final a_2<LoginContract.LoginModel2> modelProvider;
  private final a_2<LoginContract.LoginView> viewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c> imageLoaderProvider;
  private final a_2<com.jess.arms.integration.c> appManagerProvider;

  public LoginPresenterFactory(
      a_2<LoginContract.LoginModel2> modelProvider,
      a_2<LoginContract.LoginView> viewProvider,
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
  public static LoginPresenterFactory create(
      a_2<LoginContract.LoginModel2> modelProvider,
      a_2<LoginContract.LoginView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c> imageLoaderProvider,
      a_2<com.jess.arms.integration.c> appManagerProvider) {
    return new LoginPresenterFactory(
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
  public LoginPresenter get() {
    return new LoginPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
  }

  @Override
  public LoginPresenter b() {
    return get();
  }
}
