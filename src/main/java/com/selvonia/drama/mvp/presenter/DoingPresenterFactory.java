/*
 * Produces DoingPresenter instances for Dagger by keeping six providers and resolving them only
 * inside get(). Creating the factory instantiates no dependency. get() draws one value from each
 * provider and hands them by position to the presenter constructor, so the order in get() has to
 * follow that constructor's parameters.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingListContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * Factory class used to create {@link DoingPresenter} instances
 * ================================================
 */
public final class DoingPresenterFactory implements Factory<DoingPresenter> {
  /**
   * Despite its name, supplies DoingListContract.DoingListModel; its value is the first
   * constructor argument.
   */
  private final Provider<DoingListContract.DoingListModel> view;

  /**
   * Supplies the DoingListView, passed as the second constructor argument.
   */
  private final Provider<DoingListContract.DoingListView> model;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only keeps the providers; a null one is not caught here and surfaces as a NullPointerException
   * during get().
   */
  public DoingPresenterFactory(
	  Provider<DoingListContract.DoingListModel> viewProvider,
	  Provider<DoingListContract.DoingListView> modelProvider,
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
   * Constructs a fresh presenter every call, resolving providers left to right from view to
   * appManagerProvider; if one throws, the rest are skipped and nothing is built.
   */
  @Override
  public DoingPresenter get() {
    return new DoingPresenter(
        view.get(),
        model.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor that yields the factory, not a presenter, and resolves no
   * provider.
   */
  public static DoingPresenterFactory newInstance(
	  Provider<DoingListContract.DoingListModel> viewProvider,
	  Provider<DoingListContract.DoingListView> modelProvider,
	  Provider<RxErrorHandler> errorHandlerProvider,
	  Provider<Application> applicationProvider,
	  Provider<ImageLoader> imageLoaderProvider,
	  Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new DoingPresenterFactory(
        viewProvider,
        modelProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
