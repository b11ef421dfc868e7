/*
 * Checks the settings screen and two ways the session ends. The first test covers the cache-size
 * line, its clear dialog and the about-us web page. The second logs out from settings, and the
 * third meets a second login made outside the app. setUp creates Ann on a reset server and logs
 * her in. The session tests then check the stored token and user id keys, UserManager's current
 * user and the chat client's user.
 */
package com.selvonia.drama.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.SetActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K92 settings, its cache and "about us"; A13 logging out, or being sent back to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppDriver app;
    private Store.Rec ann;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
    }

    /**
     * Writes size zero bytes and first creates the parent folders, so nested paths like
     * "img/b.bin" work.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void settingsMeasureAndClearTheCacheAndOpenAboutUs() throws Exception {
        File cache = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).cacheFile();
        // 1024 KB plus 512 KB, one file of them in a subfolder, must show as "1.5M". So the
        // measure counts subfolders and divides by 1024 × 1024.
        write(new File(cache, "a.bin"), 1024 * 1024);
        write(new File(cache, "img/b.bin"), 512 * 1024);
        SetActivity set = Settings.open(app);
        app.waitFor(() -> Settings.text(set, R.id.tv_create_mo).equals("当前缓存1.5M"));

        app.click(R.id.tv_create_mo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertTrue(new File(cache, "a.bin").exists());
        app.click(R.id.tv_create_mo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("当前缓存0M", Settings.text(set, R.id.tv_create_mo));
        app.waitFor(() -> !new File(cache, "a.bin").exists() && !new File(cache, "img/b.bin").exists());

        Activity web = app.click(R.id.tv_about_us);
        assertTrue(web instanceof WebViewActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The about page loads the base URL plus "/share/about", and fetching that URL directly
        // returns the page's heading.
        assertEquals(AppConfig.getBaseUrl() + "/share/about", url);
        assertTrue(Settings.get(url).contains("<h1>关于我们</h1>"));
    }

    @Test
    public void loggingOutEndsTheSessionAndTheChatLogin() {
        SetActivity set = Settings.open(app);
        // Logging out only starts once the chat client holds Ann, so its logout is actually
        // exercised.
        app.waitFor(() -> ann.str("uid").equals(EMClient.getInstance().getCurrentUser()));
        Activity login = app.click(R.id.tv_exit);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(set.isFinishing());
        assertFalse(SPUtils.contains(login, "key_current_token"));
        assertFalse(SPUtils.contains(login, "key_current_user_id"));
        assertNull(UserManager.getInstance().getCurrentUser(login));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The stored face key survives logout and still holds Ann's face.
        assertEquals(ann.str("face"), SPUtils.get(login, "key_create_face", ""));
    }

    @Test
    public void aLoginFromAnotherDeviceSendsTheUserBackToLogin() throws Exception {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Ann logs in a second time from outside the app, with no token, before the me tab is
        // tapped.
        Settings.post(null, "login", "mobile", "13800000001", "pwd", Accounts.PASSWORD);
        app.click(R.id.rb_five);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EaseAlertDialog && dialog.isShowing());
        assertTrue(Settings.shows(dialog.getWindow().getDecorView(), main.getString(R.string.app_56)));
        // The session keys are already gone while the dialog is still open, before OK is tapped.
        assertFalse(SPUtils.contains(main, "key_current_token"));
        assertFalse(SPUtils.contains(main, "key_current_user_id"));
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by the platform's own "OK" text.
        dialog.getWindow().getDecorView().findViewsWithText(ok, main.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        app.settle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
