/*
 * Produces CreateLocationPresenter objects for Dagger from six stored providers, deferring all
 * dependency creation until get() is called. The constructor and newInstance only capture the
 * providers. get() resolves each one once and hands the results to the presenter constructor by
 * position, so the two argument lists must stay in the same order.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link CreateLocationPresenter} instances
 * ================================================
 */
public final class CreateLocationPresenterFactory implements Factory<CreateLocationPresenter> {
  /**
   * Carries the CityContract.CityModel provider despite the field name; its value becomes the
   * first constructor argument.
   */
  private final Provider<CityContract.CityModel> view;

  /**
   * Carries the CityView provider, used as the second constructor argument.
   */
  private final Provider<CityContract.CityView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the six providers as given, with no null check; a missing provider fails only when
   * get() calls it.
   */
  public CreateLocationPresenterFactory(
	  Provider<CityContract.CityModel> viewProvider,
	  Provider<CityContract.CityView> modelProvider,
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
   * Returns a newly built presenter on every call. The providers are resolved left to right, from
   * view to appManagerProvider, and if one throws, the providers after it are never reached.
   */
  @Override
  public CreateLocationPresenter get() {
    return new CreateLocationPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static factory method matching the constructor; it yields the factory itself and triggers no
   * provider.
   */
  public static CreateLocationPresenterFactory newInstance(
	  Provider<CityContract.CityModel> viewProvider,
	  Provider<CityContract.CityView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new CreateLocationPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
