/*
 * Binds the television fragment's two title views, its video and album lists, its add texts and
 * placeholders and its two caption texts to its fields by id. unbind nulls every one of them. A
 * missing or wrongly typed view fails the constructor with an error naming the field. Only one
 * unbind is allowed, since the stored target is cleared first.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.PersonalTitleView;

public class PersonalHomeTelevisionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled, kept only so unbind can clear its fields. A null value marks bindings
   * as already cleared.
   */
  private PersonalHomeTelevisionFragment target;

  @UiThread
  public PersonalHomeTelevisionFragment_ViewBinding(PersonalHomeTelevisionFragment target,
      View source) {
    this.target = target;

    // The fragment reads these fields in initData and in its network callbacks, so they must be
    // bound before those run.
    target.ptVideo = Utils.findRequiredViewAsType(source, R.id.pt_video, "field 'ptVideo'", PersonalTitleView.class);
    target.rcvSp = Utils.findRequiredViewAsType(source, R.id.rcv_sp, "field 'rcvSp'", RecyclerView.class);
    target.tvAddVideo = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tvAddVideo'", TextView.class);
    target.llAddVideo = Utils.findRequiredViewAsType(source, R.id.ll_add_video, "field 'llAddVideo'", LinearLayout.class);
    target.ptPic = Utils.findRequiredViewAsType(source, R.id.pt_pic, "field 'ptPic'", PersonalTitleView.class);
    target.rcvXc = Utils.findRequiredViewAsType(source, R.id.rcv_xc, "field 'rcvXc'", RecyclerView.class);
    target.tvAddPic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic, "field 'tvAddPic'", TextView.class);
    target.llAddPic = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
    target.tv_caiyizan = Utils.findRequiredViewAsType(source, R.id.tv_caiyizan, "field 'tv_caiyizan'", TextView.class);
    target.tv_yinshizhao = Utils.findRequiredViewAsType(source, R.id.tv_yinshizhao, "field 'tv_yinshizhao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeTelevisionFragment target = this.target;
    // A second unbind reaches this with null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptVideo = null;
    target.rcvSp = null;
    target.tvAddVideo = null;
    target.llAddVideo = null;
    target.ptPic = null;
    target.rcvXc = null;
    target.tvAddPic = null;
    target.llAddPic = null;
    target.tv_caiyizan = null;
    target.tv_yinshizhao = null;
  }
}
