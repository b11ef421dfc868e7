/*
 * Connects the views of a PersonalHomeFragment to its fields and later releases them, as a
 * butterknife Unbinder. The constructor looks up each required view by id in the inflated source
 * layout and assigns it to the matching target field. unbind clears every one of those fields and
 * the stored target. Bind first and unbind only once, because a second call finds no target and
 * throws.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.HomeImageView;
import com.selvonia.drama.mvp.ui.widget.PersonalInfo;
import com.selvonia.drama.mvp.ui.widget.PersonalTitleView;

public class PersonalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. The constructor sets it and unbind nulls it, and unbind uses
   * that null to detect a repeated call.
   */
  private PersonalHomeFragment target;

  @UiThread
  public PersonalHomeFragment_ViewBinding(PersonalHomeFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. The quoted field
    // name only goes into the error raised when the view is missing or of another type, so a
    // layout that lacks one of these ids fails here.
    target.homeImageView = Utils.findRequiredViewAsType(source, R.id.home_image_view, "field 'homeImageView'", HomeImageView.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.title_info, "field 'titleInfo'", PersonalTitleView.class);
    target.perInfo = Utils.findRequiredViewAsType(source, R.id.per_info, "field 'perInfo'", PersonalInfo.class);
    target.titleDangQi = Utils.findRequiredViewAsType(source, R.id.title_dang_qi, "field 'titleDangQi'", PersonalTitleView.class);
    target.llRl = Utils.findRequiredViewAsType(source, R.id.ll_rl, "field 'llRl'", LinearLayout.class);
    target.titleLianXi = Utils.findRequiredViewAsType(source, R.id.title_lian_xi, "field 'titleLianXi'", PersonalTitleView.class);
    target.perContent = Utils.findRequiredViewAsType(source, R.id.per_content, "field 'perContent'", PersonalInfo.class);
    target.titleJiaoYu = Utils.findRequiredViewAsType(source, R.id.title_jiao_yu, "field 'titleJiaoYu'", PersonalTitleView.class);
    target.perEdu = Utils.findRequiredViewAsType(source, R.id.per_edu, "field 'perEdu'", PersonalInfo.class);
    target.titleFriend = Utils.findRequiredViewAsType(source, R.id.title_friend, "field 'titleFriend'", PersonalTitleView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.llGongTongHao = Utils.findRequiredViewAsType(source, R.id.ll_gong_tong_hao, "field 'llGongTongHao'", LinearLayout.class);
    target.llLook = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'llLook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and then nulling the field makes unbind one-shot: a second
    // call sees null and throws IllegalStateException.
    PersonalHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields stay null after unbind until a new binding assigns them again.
    target.homeImageView = null;
    target.titleInfo = null;
    target.perInfo = null;
    target.titleDangQi = null;
    target.llRl = null;
    target.titleLianXi = null;
    target.perContent = null;
    target.titleJiaoYu = null;
    target.perEdu = null;
    target.titleFriend = null;
    target.horizontalScrollView = null;
    target.llGongTongHao = null;
    target.llLook = null;
  }
}
