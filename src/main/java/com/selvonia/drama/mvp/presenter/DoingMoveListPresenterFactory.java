/*
 * Supplies DoingMoveListPresenter objects to Dagger by holding six providers and resolving them
 * only inside get(), so building the factory creates no dependency. Each get() takes one value per
 * provider and passes them by position to the presenter constructor, which makes the argument
 * order in get() depend on that constructor's parameter order.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link DoingMoveListPresenter} instances
 * ================================================
 */
public final class DoingMoveListPresenterFactory implements Factory<DoingMoveListPresenter> {
  /**
   * Holds the DoingSearchContract.DoingSearchModel provider despite its name; its value fills the
   * first constructor argument.
   */
  private final Provider<DoingSearchContract.DoingSearchModel> view;

  /**
   * Holds the DoingSearchView provider, whose value fills the second constructor argument.
   */
  private final Provider<DoingSearchContract.DoingSearchView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only records the providers; none is resolved or null-checked here, so a null provider fails
   * later, at the first get().
   */
  public DoingMoveListPresenterFactory(
	  Provider<DoingSearchContract.DoingSearchModel> viewProvider,
	  Provider<DoingSearchContract.DoingSearchView> modelProvider,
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
   * Builds a fresh presenter on every call. Arguments are evaluated left to right, so view is
   * resolved first and appManagerProvider last, and a throwing provider aborts the call before
   * construction.
   */
  @Override
  public DoingMoveListPresenter get() {
    return new DoingMoveListPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the factory rather than a presenter, leaving
   * every provider unresolved.
   */
  public static DoingMoveListPresenterFactory newInstance(
	  Provider<DoingSearchContract.DoingSearchModel> viewProvider,
	  Provider<DoingSearchContract.DoingSearchView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new DoingMoveListPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
