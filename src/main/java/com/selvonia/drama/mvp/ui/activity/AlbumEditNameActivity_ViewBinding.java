/*
 * Butter Knife binding for AlbumEditNameActivity. The constructor finds tv_ok and et_title in the
 * source view, assigns them to the activity's fields and routes debounced clicks on tv_ok to
 * onViewClicked. unbind clears those fields and the listener, and it can run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AlbumEditNameActivity_ViewBinding implements Unbinder {
  private AlbumEditNameActivity target;

  /**
   * Kept apart from target.tvOk so unbind can still remove the click listener after the activity's
   * field has been nulled.
   */
  private View okView;

  @UiThread
  public AlbumEditNameActivity_ViewBinding(final AlbumEditNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Throws if et_title is absent or is not an EditText.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumEditNameActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.etTitle = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
