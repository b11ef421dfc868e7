/*
 * Creates DynLocationPresenter instances for Dagger by storing six providers and resolving them
 * only when get() runs. Neither the constructor nor newInstance resolves any provider. get() takes
 * one value from each provider and passes them by position to the presenter constructor, so the
 * argument order in get() must match that constructor's parameters.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link DynLocationPresenter} instances
 * ================================================
 */
public final class DynLocationPresenterFactory implements Factory<DynLocationPresenter> {
  /**
   * Despite the field name, provides DynLocationContract.DynLocationModel2; its value is the first
   * constructor argument.
   */
  private final Provider<DynLocationContract.DynLocationModel2> view;

  /**
   * Provides the DynLocationView, used as the second constructor argument.
   */
  private final Provider<DynLocationContract.DynLocationView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the providers as received; a null provider is not rejected here and throws a
   * NullPointerException on the first get().
   */
  public DynLocationPresenterFactory(
	  Provider<DynLocationContract.DynLocationModel2> viewProvider,
	  Provider<DynLocationContract.DynLocationView> modelProvider,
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
   * Returns a freshly constructed presenter per call. Providers are resolved left to right, from
   * view to appManagerProvider, and a throwing provider stops the call before the presenter is
   * built.
   */
  @Override
  public DynLocationPresenter get() {
    return new DynLocationPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns the factory, not a presenter, and leaves
   * every provider unresolved.
   */
  public static DynLocationPresenterFactory newInstance(
	  Provider<DynLocationContract.DynLocationModel2> viewProvider,
	  Provider<DynLocationContract.DynLocationView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new DynLocationPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
