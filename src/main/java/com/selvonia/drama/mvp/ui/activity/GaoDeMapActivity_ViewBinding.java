/*
 * Wires GaoDeMapActivity's views. The constructor looks up each required view in source and casts
 * it into the activity's field, and for the five clickable ones it sets a debouncing listener that
 * forwards to onViewClicked. unbind undoes this by nulling the fields and detaching those
 * listeners, and can run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.GaoSearchLayout;

public class GaoDeMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value marks the binding as released.
   */
  private GaoDeMapActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View ivLeftView;
  private View tvLocationTitleView;
  private View tvSendView;
  private View tvSearchView;
  private View ivPositioningButtonView;

  @UiThread
  public GaoDeMapActivity_ViewBinding(final GaoDeMapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_title, "field 'tvLocationTitle' and method 'onViewClicked'");
    target.tvLocationTitle = Utils.castView(view, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    tvLocationTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map and the search layout get no listener, so they are cast straight to their types and
    // not kept for unbind.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_positioning_button, "field 'ivPositioningButton' and method 'onViewClicked'");
    target.ivPositioningButton = Utils.castView(view, R.id.iv_positioning_button, "field 'ivPositioningButton'", ImageView.class);
    ivPositioningButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.geoSearchLayout = Utils.findRequiredViewAsType(source, R.id.geo_search_layout, "field 'geoSearchLayout'", GaoSearchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first, so a second call hits the null check
    // and throws.
    GaoDeMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLocationTitle = null;
    target.tvSend = null;
    target.mapView = null;
    target.tvSearch = null;
    target.ivPositioningButton = null;
    target.geoSearchLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvLocationTitleView.setOnClickListener(null);
    tvLocationTitleView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivPositioningButtonView.setOnClickListener(null);
    ivPositioningButtonView = null;
  }
}
