/*
 * Shows an explanation screen for one of two auth types, chosen by the "key_auth_type" extra that
 * both start overloads put in the intent. The layout's default content stays unless the type is
 * "post_auth", which swaps the title, icon and detail text. Tapping submit opens the ID card
 * upload screen for "name_auth" and the post upload screen for any other value. The screen listens
 * on EventBus from initView until onDestroy. It closes itself when the upload screens post an
 * EventBase named "AuthExplainActivty" with code 0 after a successful submit.
 */
package com.selvonia.drama.mvp.personalcenter.authexplain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.personalcenter.authexplain.uploadcard.UploadIDCardActivity;
import com.selvonia.drama.mvp.personalcenter.authexplain.uploadpost.UploadPostActivity;
import com.selvonia.drama.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    @Description: 认证说明页面
 */

public class AuthExplainActivty extends BaseActivity {

  private ImageView iconImage;
  private LinearLayout submitLayout;
  private TextView submitText,detailText;
  private String authType;
  //跳转至此页面
  public static void start(Activity activity,String value){
    Bundle data = new Bundle();
    data.putString("key_auth_type",value);
    IntentUtils.startActivity(activity, AuthExplainActivty.class,data);
  }

  /**
   * Same as the Activity overload but for any Context; both store the type under the key that
   * onViewReady reads back.
   */
  public static void start(Context context,String value){
    Bundle data = new Bundle();
    data.putString("key_auth_type",value);
    IntentUtils.startActivity(context, AuthExplainActivty.class,data);
  }
  @Override
  public int getLayoutId() {
    return R.layout.activity_realnameauth;
  }

  @Override
  public void initView() {
    // Registered here and unregistered in onDestroy, so events stop reaching the screen once it is
    // destroyed.
    EventBus.getDefault().register(this);
    findViews();
    setTitle2(R.string.app_name_auth);
    iconImage = (ImageView) findViewById(R.id.iv_default);
    submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
    submitText = (TextView) findViewById(R.id.tv_submit_text);
    detailText = (TextView) findViewById(R.id.tv_detail);
    submitLayout.setAlpha(1.0f);
    submitText.setAlpha(1.0f);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventBase eventBase) {
    // Matching is by class-name string rather than by type; events with any other name or any
    // nonzero code are ignored.
    if ("AuthExplainActivty".equals(eventBase.getClassName())) {
      if(eventBase.getCode() == 0){
        finish();
      }
    }
  }
  @Override
  public void onContentReady() {
    // Uses submitLayout, so initView must already have looked it up.
    submitLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the exact value "name_auth" leads to the ID card screen; every other value,
        // "post_auth" included, leads to the post screen.
        if(authType.equals("name_auth")){
          IntentUtils.startActivity(currentActivity, UploadIDCardActivity.class);
        }else{
          IntentUtils.startActivity(currentActivity, UploadPostActivity.class);
        }
      }
    });
  }

  @Override
  public void onViewReady() {
    Bundle bundle = getIntent().getExtras();
    authType = bundle.getString("key_auth_type");
    // For any other type the name-auth title set in initView and the layout's icon and text
    // remain.
    if(authType.equals("post_auth")){
      setTitle2(R.string.app_post_auth);
      iconImage.setImageResource(R.mipmap.ic_auto_post);
      detailText.setText(R.string.app_auth_explain_post);
    }
  }
}
