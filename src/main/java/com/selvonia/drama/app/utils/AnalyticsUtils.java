/*
 * Static wrappers over the Umeng analytics SDK: initAnalytics sets it up from the Application,
 * trackEvent sends custom events, and signInProfile ties statistics to a user id.
 */
package com.selvonia.drama.app.utils;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 统计分析工具类
 */

public class AnalyticsUtils {

  /**
   * 在Application中进行初始化
   */
  public static void initAnalytics(Application application) {
    UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
  }

  /**
   * 自定义事件
   */
  public static void trackEvent(Context context, int EventCode) {
    // The event id is the code's decimal text, so 12 becomes "12".
    MobclickAgent.onEvent(context, EventCode + "");
  }

  /**
   * 用户与账号关联
   */
  public static void signInProfile(String uid) {
    MobclickAgent.onProfileSignIn(uid);
  }


}
