/*
 * Robolectric tests that drive the login screen against an in-process server, with a fresh driver
 * and an emptied server store before each test. The logIn helper types a phone and password and
 * taps login, and each test then checks which screen comes next. Successful sign-ins are checked
 * through the SPUtils preferences (user id, token, profile-complete flag) and the local LitePal
 * User row; failures are checked through the latest toast. Platform sign-in uses ShareSDK, which a
 * test primes with a prepared answer before tapping a fast-login icon.
 */
package com.selvonia.drama.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hyphenate.easeui.utils.SPUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A3 log in with phone and password, A4 log in with a platform account, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver app;
    private Application application;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Resetting the shared server store keeps accounts made by one test from being found by
        // the next.
        app.server.reset();
        // ShareSDK is reset alongside the server, so each test starts from its own platform
        // sign-in setup.
        ShareSDK.reset();
        application = RuntimeEnvironment.getApplication();
    }

    private Activity logIn(Activity login, String phone, String password) {
        Screens.type(login, R.id.et_loginname, phone);
        Screens.type(login, R.id.et_loginpsw, password);
        // The activity returned by the tap is the one the callers compare against the expected
        // next screen.
        return Screens.tap(app, login, R.id.tv_login);
    }

    @Test
    public void loginOpensMainStoresTheAccountAndTheNextStartSkipsLogin() {
        Store.Rec account = Accounts.create(app, "13800000001", "Lily");
        Activity main = logIn(Accounts.loginScreen(app), "13800000001", Accounts.PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        // The defaults "" and false differ from the expected values, so a key that was never
        // written fails these checks instead of passing.
        assertEquals(account.str("uid"), SPUtils.get(application, "key_current_user_id", ""));
        assertEquals(account.str("token"), SPUtils.get(application, "key_current_token", ""));
        assertEquals(true, SPUtils.get(application, "key_is_complete_data", false));
        assertEquals("Lily", DataSupport.where("uid=?", account.str("uid")).findFirst(User.class).getName());

        // Finishing main and launching again checks that the stored login carries over: the new
        // start lands on MainActivity without the login screen.
        main.finish();
        app.launch();
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndEmptyFieldShowTheServersMessage() {
        Accounts.create(app, "13800000001", "Lily");
        Activity login = Accounts.loginScreen(app);
        // One login screen takes all three attempts; each failure leaves it open, so the later
        // calls type into the same fields again.
        assertEquals(LoginActivity.class, logIn(login, "13800000001", "654321").getClass());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, "13900000009", Accounts.PASSWORD);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        // The expected text is the server's refusal naming the pwd parameter, so an empty password
        // field still reaches the server.
        logIn(login, "13800000001", "");
        assertEquals("缺少参数 pwd", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.current().getClass());
        // With "" as the default, this holds only when no user id was stored by any of the failed
        // attempts.
        assertEquals("", SPUtils.get(application, "key_current_user_id", ""));
    }

    @Test
    public void anIncompleteProfileContinuesAtRegistrationStepThree() {
        // The user goes straight into the store with just a phone and a password, unlike
        // Accounts.create, which also takes a name.
        app.server.store.addUser("13800000002", Accounts.PASSWORD);
        Activity next = logIn(Accounts.loginScreen(app), "13800000002", Accounts.PASSWORD);
        assertEquals(RegisteredActivity.class, next.getClass());
        // The sex radio group being shown marks registration step three, the profile step.
        assertTrue(Screens.view(next, R.id.rg_sex).isShown());
        assertEquals(false, SPUtils.get(application, "key_is_complete_data", true));
    }

    @Test
    public void aNewPlatformAccountRegistersAndIsThenBoundToIt() {
        // Primes the WeChat sign-in with an open id and a nickname.
        ShareSDK.setSignInAnswer(Wechat.NAME, "wx-openid-1", "微信用户");
        Activity login = Accounts.loginScreen(app);
        Activity registered = Screens.tap(app, login, R.id.iv_fast_login_1);
        assertEquals(RegisteredActivity.class, registered.getClass());
        // The open id and the platform type code "2" are held in static fields of
        // RegisteredActivity for the registration that follows.
        assertEquals("wx-openid-1", RegisteredActivity.pageTypeCode);
        assertEquals("2", RegisteredActivity.pwdTypeCode);
        assertTrue(Screens.view(registered, R.id.et_tel).isShown());

        // Steps one and two: the account made there is bound to the WeChat account.
        Screens.type(registered, R.id.et_tel, "13800000003");
        // The first tap requests the SMS code for the phone; the second, after the code and
        // password are typed, submits them.
        Screens.tap(app, registered, R.id.tv_complete);
        // The code is read from the store's sms_codes table, keyed by phone, so no real SMS is
        // needed.
        Screens.type(registered, R.id.et_code, app.server.store.table("sms_codes").get("13800000003").str("code"));
        Screens.type(registered, R.id.et_psd, "abcdef");
        Screens.tap(app, registered, R.id.tv_complete);
        assertTrue(Screens.view(registered, R.id.rg_sex).isShown());
        Store.Rec account = app.server.store.userByPhone("13800000003");
        // The binding key joins type code and open id, here "2" and "wx-openid-1" giving
        // "2:wx-openid-1", and must name the new account's uid.
        assertEquals(account.str("uid"), app.server.store.table("openplat").get("2:wx-openid-1").str("uid"));

        // Signing in with WeChat again finds the account; its profile is still incomplete.
        registered.finish();
        Activity again = Screens.tap(app, app.open(new Intent(application, LoginActivity.class)), R.id.iv_fast_login_1);
        assertEquals(RegisteredActivity.class, again.getClass());
        assertTrue(Screens.view(again, R.id.rg_sex).isShown());
        assertEquals(account.str("uid"), SPUtils.get(application, "key_current_user_id", ""));

        // Once the profile is complete, the platform sign-in opens the main screen.
        account.with("name", "Wei", "face", "http://127.0.0.1/f.png");
        again.finish();
        Activity main = Screens.tap(app, app.open(new Intent(application, LoginActivity.class)), R.id.iv_fast_login_1);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void aCancelledPlatformSignInStaysOnLogin() {
        Activity login = Accounts.loginScreen(app);
        // No sign-in answer is set here for the second fast-login icon, and the expected toast is
        // the cancel message.
        assertEquals(LoginActivity.class, Screens.tap(app, login, R.id.iv_fast_login_2).getClass());
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(application, "key_current_user_id", ""));
    }
}
