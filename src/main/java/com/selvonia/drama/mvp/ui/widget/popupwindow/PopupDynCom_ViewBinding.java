/*
 * Wires a PopupDynCom instance to its inflated layout. The constructor looks up six views in
 * source by id and stores them in the target's fields. It also attaches click listeners to three
 * of them, and every listener forwards to target.onViewClicked(). Those three clicked views are
 * kept here as well, so unbind() can detach their listeners after clearing the target's fields.
 * unbind() works only once per binding, because it nulls target first and treats a null target as
 * already cleared.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

public class PopupDynCom_ViewBinding implements Unbinder {
  private PopupDynCom target;

  /**
   * Kept only so unbind() can remove the listener set in the constructor; the two View fields
   * below serve the same purpose for their views.
   */
  private View viewIvExpression;

  private View viewClickToDismiss;

  private View viewTvSend;

  @UiThread
  public PopupDynCom_ViewBinding(final PopupDynCom target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'iv_expression' and method 'onViewClicked'");
    target.iv_expression = Utils.castView(view, R.id.iv_expression, "field 'iv_expression'", ImageView.class);
    viewIvExpression = view;
    // All three listeners call the same target method, which has to tell iv_expression,
    // click_to_dismiss and tv_send apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.easeEmojiconMenu = Utils.findRequiredViewAsType(source, R.id.emojicon, "field 'easeEmojiconMenu'", EaseEmojiconMenu.class);
    view = Utils.findRequiredView(source, R.id.click_to_dismiss, "field 'click_to_dismiss' and method 'onViewClicked'");
    target.click_to_dismiss = Utils.castView(view, R.id.click_to_dismiss, "field 'click_to_dismiss'", RelativeLayout.class);
    viewClickToDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupDynCom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.iv_expression = null;
    target.easeEmojiconMenu = null;
    target.click_to_dismiss = null;
    target.tvSend = null;
    target.popupAnima = null;

    viewIvExpression.setOnClickListener(null);
    viewIvExpression = null;
    viewClickToDismiss.setOnClickListener(null);
    viewClickToDismiss = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
