package com.selvonia.drama.mvp.login;

/**
 * What LoginPresenter needs from the screen that logs in through an open platform: the platform's
 * user id and name, the login type (1 Weibo, 2 WeChat, 3 QQ, -1 phone and password), and where the
 * result goes: 0 logged in, 1 logged in but the profile must be completed (register step 2), 2 not
 * registered yet (register from step 0, binding a phone).
 */
public interface LoginCallback {

    String getPlatformUserId();

    String getUserName();

    String getLoginType();

    void navigateAfterLogin(int code);
}
