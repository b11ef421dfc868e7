/*
 * Builds CountryNumberPresenter instances for Dagger by holding six providers and resolving them
 * only inside get(), so creating the factory instantiates nothing. get() draws one value from each
 * provider and passes them by position, so the order of the get() arguments must follow the
 * presenter constructor's parameter order.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link CountryNumberPresenter} instances
 * ================================================
 */
public final class CountryNumberPresenterFactory implements Factory<CountryNumberPresenter> {
  /**
   * Despite its name, holds the CountryCodeContract.CountryCodeModel provider; its value fills the
   * presenter's first constructor argument.
   */
  private final Provider<CountryCodeContract.CountryCodeModel> view;

  /**
   * Holds the CountryCodeView provider, whose value fills the second constructor argument.
   */
  private final Provider<CountryCodeContract.CountryCodeView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only stores the providers; a null provider is not rejected here and surfaces as a
   * NullPointerException on the first get().
   */
  public CountryNumberPresenterFactory(
	  Provider<CountryCodeContract.CountryCodeModel> viewProvider,
	  Provider<CountryCodeContract.CountryCodeView> modelProvider,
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
   * Each call constructs a new presenter. Java evaluates arguments left to right, so view is
   * resolved first and appManagerProvider last, and an exception from any provider ends the call
   * before a presenter exists.
   */
  @Override
  public CountryNumberPresenter get() {
    return new CountryNumberPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the factory, not a presenter, and resolves
   * none of the providers.
   */
  public static CountryNumberPresenterFactory newInstance(
	  Provider<CountryCodeContract.CountryCodeModel> viewProvider,
	  Provider<CountryCodeContract.CountryCodeView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new CountryNumberPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
