/*
 * Creates DoingOrderPresenter objects for Dagger, holding six providers and resolving them only
 * when get() runs. Constructing the factory resolves no provider. get() takes one value from each
 * provider and passes them by position to the presenter constructor, so the two argument lists
 * must stay in the same order.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link DoingOrderPresenter} instances
 * ================================================
 */
public final class DoingOrderPresenterFactory implements Factory<DoingOrderPresenter> {
  /**
   * Carries the PayContract.PayModel2 provider despite its name; its value becomes the first
   * constructor argument.
   */
  private final Provider<PayContract.PayModel2> view;

  /**
   * Carries the PayView provider for the second constructor argument.
   */
  private final Provider<PayContract.PayView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Saves the six providers without resolving them or rejecting null; a null provider fails at the
   * first get().
   */
  public DoingOrderPresenterFactory(
	  Provider<PayContract.PayModel2> viewProvider,
	  Provider<PayContract.PayView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.view = viewProvider;
    this.model = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new presenter per call. Arguments are resolved left to right, view first and
   * appManagerProvider last, and any provider exception ends the call without a presenter.
   */
  @Override
  public DoingOrderPresenter get() {
    return new DoingOrderPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning the factory itself and calling no provider.
   */
  public static DoingOrderPresenterFactory newInstance(
	  Provider<PayContract.PayModel2> viewProvider,
	  Provider<PayContract.PayView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new DoingOrderPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
