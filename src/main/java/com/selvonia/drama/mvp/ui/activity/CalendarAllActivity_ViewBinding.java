/*
 * Connects CalendarAllActivity's calendarView field to the view with id calendar_view in the given
 * root on construction, and clears that field again in unbind.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.rangedatepicker.CalendarPickerView;

public class CalendarAllActivity_ViewBinding implements Unbinder {
  private CalendarAllActivity target;

  @UiThread
  public CalendarAllActivity_ViewBinding(CalendarAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is not a CalendarPickerView.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAllActivity target = this.target;
    // Because target is cleared before the field is nulled, a second unbind call throws here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
  }
}
