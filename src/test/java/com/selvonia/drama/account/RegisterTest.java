/*
 * Robolectric tests for registration: step one takes a phone and requests an SMS code, step two
 * takes the code and a password and creates the account, step three fills the profile, then the
 * main screen opens. Other tests cover a phone already in use, the agreement screen and the post
 * picker on its own. stepOne opens registration from the login screen's register link, and picture
 * writes a small PNG for the avatar picker to return. Results are checked both on screen and
 * directly in the server store, through its issued codes, users, passwords and uploaded files.
 */
package com.selvonia.drama.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.easeui.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.DramaProtocolActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PostSelectActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.selvonia.drama.server.AccountRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A5 register (phone, SMS code, password, then the profile), A6 the agreement, A7 the post picker. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13800000005";
    private AppDriver app;
    private Application application;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        application = RuntimeEnvironment.getApplication();
    }

    /** Login's "register" opens step one. */
    private Activity stepOne() {
        Activity login = Accounts.loginScreen(app);
        Activity registered = Screens.tap(app, login, R.id.tv_register);
        // Every test using this helper starts from this check that the register link opened
        // RegisteredActivity.
        assertEquals(RegisteredActivity.class, registered.getClass());
        return registered;
    }

    @Test
    public void registeringWithTheSmsCodeAndCompletingTheProfileOpensMain() throws Exception {
        Activity registered = stepOne();
        Screens.type(registered, R.id.et_tel, PHONE);
        Screens.tap(app, registered, R.id.tv_complete);
        String code = AccountRoutes.issuedCode(app.server.store, PHONE);
        assertEquals(6, code.length());
        // The prompt must show the code's destination as "+86" followed by the phone, on its own
        // line.
        assertTrue(Screens.shows(registered, "验证码已发送至\n+86" + PHONE));

        // A short password keeps "complete" off; a wrong code is refused by the server.
        Screens.type(registered, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Screens.type(registered, R.id.et_psd, "abc");
        // A three-character password keeps complete disabled, while the six-character "abc123"
        // lets the next tap go through.
        assertFalse(Screens.view(registered, R.id.tv_complete).isEnabled());
        Screens.type(registered, R.id.et_psd, "abc123");
        Screens.tap(app, registered, R.id.tv_complete);
        // The refusal is waited for rather than asserted at once, and the store must then still
        // have no user for the phone.
        app.waitFor(() -> Screens.shows(registered, "验证码错误"));
        assertNull(app.server.store.userByPhone(PHONE));

        Screens.type(registered, R.id.et_code, code);
        Screens.tap(app, registered, R.id.tv_complete);
        Store.Rec account = app.server.store.userByPhone(PHONE);
        // The store's passwords map, keyed by uid, must hold exactly the typed password.
        assertEquals("abc123", app.server.store.passwords.get(account.str("uid")));
        assertEquals(account.str("uid"), SPUtils.get(application, "key_current_user_id", ""));
        assertTrue(Screens.view(registered, R.id.rg_sex).isShown());

        // Step three: avatar, name, sex, city and post.
        PictureSelector.offerPaths(picture().getPath());
        Screens.tap(app, registered, R.id.iv_face);
        // The action sheet is a DialogFragment found by its "actionSheet" tag; its second button
        // is the one that takes the offered picture.
        Dialog sheet = ((DialogFragment) ((FragmentActivity) registered).getSupportFragmentManager()
                .findFragmentByTag("actionSheet")).getDialog();
        Screens.all(Screens.root(sheet), Button.class).get(1).performClick();
        app.settle();
        Screens.type(registered, R.id.et_name, "小雨");
        // Choosing rb_n is what later shows up as sex "1" on the account.
        Screens.view(registered, R.id.rb_n).performClick();
        Screens.tap(app, registered, R.id.tv_address);
        // The address dialog's view tagged "submit" confirms the default pick, giving "北京东城区".
        Screens.root(ShadowDialog.getLatestDialog()).findViewWithTag("submit").performClick();
        assertEquals("北京东城区", ((TextView) Screens.view(registered, R.id.tv_address)).getText().toString());
        Activity posts = Screens.tap(app, registered, R.id.tv_post);
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.tap(app, posts, R.id.tv_right);
        // The picker's result is handed back to the registration screen explicitly, so tv_post can
        // show the joined posts.
        Screens.deliverResult(app, registered, posts);
        assertEquals("演员/模特", ((TextView) Screens.view(registered, R.id.tv_post)).getText().toString());

        assertTrue(Screens.view(registered, R.id.tv_complete).isEnabled());
        // An empty name keeps "complete" off.
        Screens.type(registered, R.id.et_name, "");
        assertFalse(Screens.view(registered, R.id.tv_complete).isEnabled());
        Screens.type(registered, R.id.et_name, "小雨");
        assertTrue(Screens.view(registered, R.id.tv_complete).isEnabled());
        Screens.tap(app, registered, R.id.tv_complete);
        app.waitFor(() -> app.current() instanceof MainActivity);
        assertEquals("小雨", account.str("name"));
        assertEquals("1", account.str("sex"));
        assertEquals("北京东城区", account.str("city"));
        assertEquals("演员/模特", account.str("type"));
        String face = account.str("face");
        assertTrue(face, app.server.store.files.containsKey(face.substring(face.lastIndexOf('/') + 1)));
        assertEquals(true, SPUtils.get(application, "key_is_complete_data", false));
        // The fifth tab of the main screen shows the post type saved during registration.
        Activity main = Screens.tap(app, app.current(), R.id.rb_five);
        assertEquals("演员/模特", ((TextView) main.findViewById(R.id.tv_type)).getText().toString());
    }

    private File picture() throws Exception {
        File file = new File(application.getCacheDir(), "face.png");
        // try-with-resources closes the stream, so the PNG is complete on disk before its path is
        // handed to the picker.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap at quality 100 is enough to be a valid picture file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aTakenPhoneOffersToLogInWithIt() {
        Accounts.create(app, PHONE, "Lily");
        Activity registered = stepOne();
        Screens.type(registered, R.id.et_tel, PHONE);
        Screens.tap(app, registered, R.id.tv_complete);
        // A phone that is already registered gets no SMS code.
        assertNull(AccountRoutes.issuedCode(app.server.store, PHONE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(Screens.root(dialog), "该手机号已注册，是否直接登录？"));
        // The dialog's first button accepts the offer, and the login screen opens with the phone
        // already filled in.
        Screens.all(Screens.root(dialog), Button.class).get(0).performClick();
        app.settle();
        Activity login = app.current();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_loginname)).getText().toString());
    }

    @Test
    public void theAgreementShowsTheShippedText() throws Exception {
        Activity agreement = Screens.tap(app, stepOne(), R.id.tv_drama_protocol);
        assertEquals(DramaProtocolActivity.class, agreement.getClass());
        try (InputStream in = application.getAssets().open("agreement.txt")) {
            // The "\\A" delimiter makes the whole stream one token, so next() returns the full
            // agreement text.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertEquals(text, ((TextView) agreement.findViewById(R.id.text)).getText().toString());
        }
    }

    @Test
    public void thePostPickerTakesAtMostTwoPostsFromEitherTab() {
        Activity posts = app.open(new Intent(application, PostSelectActivity.class));
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        // Three taps on rows 0 to 2 of the first tab, with settle after each; the third is
        // refused.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            app.settle();
        }
        // The third tap is refused; taking one back frees a place for a post of the other tab.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // tv_boss switches to the other tab, whose row 0 becomes the second pick.
        Screens.tap(app, posts, R.id.tv_boss);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        Screens.tap(app, posts, R.id.tv_right);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(posts).getResultCode());
        // The result is a JSON array with the first tab's row 0 and the other tab's row 0, in the
        // order they were picked.
        assertEquals("[\"演员\",\"制片人\"]", org.robolectric.Shadows.shadowOf(posts).getResultIntent().getStringExtra("pickWorkPost"));
    }
}
