/*
 * Drives the account-settings screens of the app, run under Robolectric against a test server that
 * is reset before each test. It covers changing the login password, linking and unlinking WeChat,
 * QQ and Weibo through canned ShareSDK sign-in answers, and changing the bound phone after a
 * password check. Each test signs Ann in and reaches AccountSettingsActivity through
 * accountSettings. It then checks the screen text, the server's records, or a fresh call to
 * Settings.login. Dialogs are accepted through confirm, which clicks the positive button of the
 * latest AlertDialog and then lets the app settle.
 */
package com.selvonia.drama.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone.CheckPsdActivity;
import com.selvonia.drama.mvp.ui.activity.AccountSettingsActivity;
import com.selvonia.drama.mvp.ui.activity.ChangePasswordActivity;
import com.selvonia.drama.mvp.ui.activity.EditUserContactActivity;
import com.selvonia.drama.mvp.ui.activity.UpdatePhoneActivity;
import com.selvonia.drama.server.AccountRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A10 change the login password, A11 link or unlink WeChat/QQ/Weibo, A12 change the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The server and ShareSDK's sign-in answers are reset before Ann signs in, so accounts,
        // links and answers from an earlier test can't change this one.
        app.server.reset();
        ShareSDK.reset();
        Accounts.signIn(app, "13800000001", "Ann");
    }

    /**
     * The path runs from the settings screen through tv_edit_pwd. The assertion message is the
     * opened screen's string, so a failure names whatever opened instead.
     */
    private Activity accountSettings() {
        Settings.open(app);
        Activity screen = app.click(R.id.tv_edit_pwd);
        assertTrue(String.valueOf(screen), screen instanceof AccountSettingsActivity);
        return screen;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    @Test
    public void changingThePasswordChecksTheFormAndTheOldPassword() {
        accountSettings();
        Activity form = app.click(R.id.tv_pwd);
        assertTrue(form instanceof ChangePasswordActivity);
        // There are three tries, in order: a new password whose repeat differs, a wrong old
        // password, and a correct form. Each row is old, new and repeat.
        String[][] tries = {{"123456", "abcdef", "abcdeg"}, {"654321", "abcdef", "abcdef"}, {"123456", "abcdef", "abcdef"}};
        // Each expected toast matches the try at the same index. The first is a string resource of
        // the app, the other two are literal texts.
        String[] answers = {form.getString(R.string.app_77), "原密码错误", "密码修改成功"};
        for (int i = 0; i < tries.length; i++) {
            Settings.type(form, R.id.et_old_pwd, tries[i][0]);
            Settings.type(form, R.id.et_pwd, tries[i][1]);
            Settings.type(form, R.id.et_pwd_ok, tries[i][2]);
            form.findViewById(R.id.tv_post).performClick();
            app.settle();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
            // The form must stay open after the first two tries and finish only after the third (i
            // == 2).
            assertEquals(i == 2, form.isFinishing());
        }
        // After the change, the old password gets answer code 2 and the new one gets code 0.
        assertEquals(2, Settings.login("13800000001", "123456"));
        assertEquals(0, Settings.login("13800000001", "abcdef"));
    }

    @Test
    public void platformAccountsAreLinkedAndUnlinked() throws Exception {
        // Bob links QQ openid "qq-bob" straight through the server first. When Ann's QQ sign-in
        // later returns that same openid, the link is refused.
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Settings.post(app.server.store.signIn(bob), "openplatbyuid", "type", "3", "openid", "qq-bob", "openname", "BobQQ");
        // WeChat answers with an openid nobody holds, while QQ answers with Bob's. No answer is
        // set for Weibo.
        ShareSDK.setSignInAnswer(Wechat.NAME, "wx-ann", "AnnWx");
        ShareSDK.setSignInAnswer(QQ.NAME, "qq-bob", "BobQQ");
        Activity screen = accountSettings();
        // This resource text is what a platform row shows while it has no link.
        String unbound = screen.getString(R.string.app_501);
        assertEquals(unbound, Settings.text(screen, R.id.tv_wx_value));

        app.click(R.id.tv_wx_title);
        assertEquals("AnnWx", Settings.text(screen, R.id.tv_wx_value));
        app.click(R.id.tv_qq_title);
        // The refusal message is shown and the QQ row keeps the unlinked text.
        assertTrue(Settings.shows(screen, "该账号已绑定其他用户"));
        assertEquals(unbound, Settings.text(screen, R.id.tv_qq_value));
        // With no Weibo answer set, the sign-in ends in the toast checked here and nothing is
        // linked.
        app.click(R.id.tv_wb_title);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        screen.finish();

        // A fresh screen still shows AnnWx, so the WeChat link was stored and not only drawn on
        // the first screen.
        screen = app.click(R.id.tv_edit_pwd);
        assertEquals("AnnWx", Settings.text(screen, R.id.tv_wx_value));
        // Tapping a platform that is already linked asks first; confirm accepts the unlink.
        app.click(R.id.tv_wx_title);
        confirm();
        assertEquals(unbound, Settings.text(screen, R.id.tv_wx_value));
        // Bob asks the server who holds this WeChat openid, and the reply's uid is empty, so the
        // unlink reached the server.
        assertTrue(Settings.post(app.server.store.users.get(bob.str("uid")).str("token"), "openplat", "type", "2",
                "openid", "wx-ann").contains("\"uid\":\"\""));
    }

    /** From the screen on CheckPsd: a wrong then the right password, a taken then a free number, its code. */
    private void changePhone(Activity from, String number) {
        // The caller has just tapped its change-phone entry, which shows a dialog; accepting it
        // must lead to CheckPsdActivity.
        confirm();
        Activity check = app.current();
        assertTrue(String.valueOf(check), check instanceof CheckPsdActivity);
        // A wrong password first, to check that it is refused before the right one is tried.
        Settings.type(check, R.id.et_inclue_content, "000000");
        check.findViewById(R.id.ll_submit).performClick();
        app.settle();
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        Settings.type(check, R.id.et_inclue_content, Accounts.PASSWORD);
        check.findViewById(R.id.ll_submit).performClick();
        app.settle();
        Activity update = app.current();
        assertTrue(String.valueOf(update), update instanceof UpdatePhoneActivity);
        // The check screen finishes once it passes, so leaving the update screen returns straight
        // to from.
        assertTrue(check.isFinishing());
        // Bob's number is already registered, so asking for a code for it must fail with the toast
        // below.
        Settings.type(update, R.id.et_tel, "13800000002");
        app.click(R.id.tv_code_count);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        Settings.type(update, R.id.et_tel, number);
        app.click(R.id.tv_code_count);
        // The code is read from what the test server issued for this number.
        Settings.type(update, R.id.et_code, AccountRoutes.issuedCode(app.server.store, number));
        app.click(R.id.tv_post);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The server stores the country code "+86" along with the new number.
        assertEquals("+86", app.server.store.userByPhone(number).str("ext"));
        assertTrue(update.isFinishing());
        // This is an identity check: the very screen that started the change is current again.
        assertTrue(app.current() == from);
    }

    @Test
    public void theBoundPhoneIsChangedAfterThePasswordCheck() {
        // Bob's account exists only to make his number a taken one.
        Accounts.create(app, "13800000002", "Bob");
        Activity screen = accountSettings();
        assertEquals("13800000001", Settings.text(screen, R.id.tv_shouji_bing));
        app.click(R.id.tv_phone_binding);
        changePhone(screen, "13900000009");
        assertEquals("13900000009", Settings.text(screen, R.id.tv_shouji_bing));

        // The same change is repeated from the contact-editing screen, a second way into CheckPsd.
        Activity contact = app.open(new Intent(RuntimeEnvironment.getApplication(), EditUserContactActivity.class));
        app.click(R.id.rl_update_phone);
        changePhone(contact, "13900000010");
        assertEquals("13900000010", Settings.text(contact, R.id.tv_contact_phone));
        // Only the number set last gets code 0. Both numbers Ann gave up get code 1.
        assertEquals(1, Settings.login("13800000001", Accounts.PASSWORD));
        assertEquals(1, Settings.login("13900000009", Accounts.PASSWORD));
        assertEquals(0, Settings.login("13900000010", Accounts.PASSWORD));
    }
}
