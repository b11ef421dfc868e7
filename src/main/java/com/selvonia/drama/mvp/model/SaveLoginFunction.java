/*
 * Caches a logged-in user's session as an RxJava mapping step. On a successful Login response it
 * stores the uid, token and a profile-complete flag in shared preferences, records the sign-in
 * with Umeng analytics and saves the User row. It then returns the response unchanged.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.hyphenate.easeui.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import timber.log.Timber;

public class SaveLoginFunction implements Function {
    private Application application;

    public SaveLoginFunction(Application application) {
        this.application = application;
    }

    @Override
    public Object apply(@NonNull Object o) throws Exception {
        // This is a raw Function, so the input is cast. Any object other than a Login throws
        // ClassCastException, which errors the stream.
        return saveLoginInfo((Login) o);
    }

    /**
     * 缓存登录用户信息
     */
    public Login saveLoginInfo(@NonNull Login origin) throws Exception {
        // Only code 0 leads to caching. Any other code, or a user with no uid, leaves storage
        // untouched, and the response is still returned.
        if (origin.getCode() == 0) {
            User user = origin.getInfo();
            if (user != null && TextDisplayUtils.hasText(user.getUid())) {
                SPUtils.put(application, "key_current_user_id", user.getUid());
                SPUtils.put(application, "key_current_token", user.getToken());
                // The profile counts as complete only when both name and face are non-empty.
                if (TextDisplayUtils.isEmptyString(user.getName()) || TextDisplayUtils.isEmptyString(user.getFace())) {
                    SPUtils.put(application, "key_is_complete_data", false);
                } else {
                    SPUtils.put(application, "key_is_complete_data", true);
                }

                //友盟统计登录
                if (TextDisplayUtils.hasText(RegisteredActivity.pwdTypeCode)) {
                    if (RegisteredActivity.pwdTypeCode.equals("1")) {
                        MobclickAgent.onProfileSignIn("WB", user.getUid());
                    } else if (RegisteredActivity.pwdTypeCode.equals("2")) {
                        MobclickAgent.onProfileSignIn("WX", user.getUid());
                    } else if (RegisteredActivity.pwdTypeCode.equals("3")) {
                        MobclickAgent.onProfileSignIn("QQ", user.getUid());
                    }
                } else {
                    MobclickAgent.onProfileSignIn(user.getUid());
                }
                // The boolean result of this update-or-insert keyed by uid only picks which log
                // line is written.
                boolean isSuccess = user.saveOrUpdate("uid=?", user.getUid());
                if (isSuccess) {
                    Timber.i("保存数据库成功");
                } else {
                    Timber.i("保存数据库失败");
                }
            }
        }
        return origin;
    }
}
