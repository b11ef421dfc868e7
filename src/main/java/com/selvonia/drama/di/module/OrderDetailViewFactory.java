/*
 * Supplies OrderContract.View2 from OrderDetailModule's stored view. The view is fixed when the
 * module is built, so the factory holds no state beyond the module reference.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns OrderDetailModule's stored view, so every get() gives the same instance.
 */
public final class OrderDetailViewFactory implements Factory<OrderContract.View2> {
  private final OrderDetailModule module;

  public OrderDetailViewFactory(OrderDetailModule module) {
    this.module = module;
  }

  public static OrderDetailViewFactory create(OrderDetailModule module) {
    return new OrderDetailViewFactory(module);
  }

  @Override
  public OrderContract.View2 get() {
    return provideView();
  }

  public OrderContract.View2 provideView() {
    // Throws NullPointerException with this message when the module was given a null view.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
