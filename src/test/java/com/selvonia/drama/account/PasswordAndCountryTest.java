/*
 * Robolectric tests for resetting a forgotten password and for picking the country calling code,
 * both started from the login screen. Each test gets a new driver and an emptied server store, and
 * logIn always signs in as the fixed PHONE. The reset test walks the retrieve screen through a
 * password mismatch, a wrong code and a success, then proves on the same login screen that only
 * the new password works. The picker test runs under a Chinese locale so the list order and group
 * letters are predictable.
 */
package com.selvonia.drama.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.ui.activity.CountryNumberActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.RetrievePasswordActivity;
import com.selvonia.drama.mvp.ui.adapter.CountryAdapter;
import com.selvonia.drama.server.AccountRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A9 reset a forgotten password, A8 pick the country calling code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndCountryTest {
    /**
     * Shared by logIn and every test, so the account, the code lookup and the typed fields all
     * refer to one number.
     */
    private static final String PHONE = "13800000007";
    private AppDriver app;
    private Application application;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        application = RuntimeEnvironment.getApplication();
    }

    private Activity logIn(Activity login, String password) {
        Screens.type(login, R.id.et_loginname, PHONE);
        Screens.type(login, R.id.et_loginpsw, password);
        return Screens.tap(app, login, R.id.tv_login);
    }

    @Test
    public void aNewPasswordSetWithTheSmsCodeReplacesTheOldOne() {
        Accounts.create(app, PHONE, "Lily");
        Activity login = Accounts.loginScreen(app);
        Screens.type(login, R.id.et_loginname, PHONE);
        Activity retrieve = Screens.tap(app, login, R.id.tv_forgetpassword);
        assertEquals(RetrievePasswordActivity.class, retrieve.getClass());
        // The phone typed on the login screen is carried into the retrieve screen's number field.
        assertEquals(PHONE, ((TextView) retrieve.findViewById(R.id.et_input_number)).getText().toString());

        Screens.tap(app, retrieve, R.id.tv_get_code);
        // issuedCode reads the code the server stored for the phone; it gives null when none was
        // issued, as the next test relies on.
        String code = AccountRoutes.issuedCode(app.server.store, PHONE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Screens.type(retrieve, R.id.et_input_code, code);
        Screens.type(retrieve, R.id.et_pwd_one, "newpass1");
        Screens.type(retrieve, R.id.et_pwd_two, "newpass2");
        // The code is right at this point, so the refusal comes from the two passwords differing.
        Screens.tap(app, retrieve, R.id.tv_post);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Any six digits other than the real code are wrong: a real code of "482913" gives
        // "000000", and only a real "000000" gives "111111".
        Screens.type(retrieve, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        // Matching the passwords first leaves the code as the only error.
        Screens.type(retrieve, R.id.et_pwd_two, "newpass1");
        Screens.tap(app, retrieve, R.id.tv_post);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Screens.type(retrieve, R.id.et_input_code, code);
        Screens.tap(app, retrieve, R.id.tv_post);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // Success finishes the retrieve screen, and the login reference held since the start is
        // used again below.
        assertTrue(retrieve.isFinishing());

        // The old password is now refused and the new one opens the main screen.
        assertEquals(LoginActivity.class, logIn(login, Accounts.PASSWORD).getClass());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, logIn(login, "newpass1").getClass());
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        Activity retrieve = app.open(new Intent(application, RetrievePasswordActivity.class));
        Screens.type(retrieve, R.id.et_input_number, PHONE);
        Screens.tap(app, retrieve, R.id.tv_get_code);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertNull(AccountRoutes.issuedCode(app.server.store, PHONE));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void thePickedCountryCodeGoesBackToLogin() {
        Activity login = Accounts.loginScreen(app);
        Activity picker = Screens.tap(app, login, R.id.tv_country_code);
        assertEquals(CountryNumberActivity.class, picker.getClass());
        ListView list = picker.findViewById(R.id.country_list);
        CountryAdapter adapter = (CountryAdapter) list.getAdapter();
        // Five common ones under "#", then the others by the pinyin of their names, one letter a group.
        List<String> firsts = new ArrayList<>();
        // getFirst gives each entry's group letter.
        for (int i = 0; i < adapter.getCount(); i++) firsts.add(adapter.getCountry(i).getFirst());
        assertEquals("[#, #, #, #, #, A, D, E, F, H, J, M, R, T, X, Y, Y, Y]", firsts.toString());
        // Counting the string above, "#" fills positions 0 to 4 and A, D, E, F, H, J, M take 5 to
        // 11, so the R group starts at 12.
        assertEquals(12, adapter.getPositionForSection('R'));

        Country japan = adapter.getCountry(12);
        assertEquals("日本", japan.getName());
        // The click passes the adapter's own view for row 12 with position and id 12, as a real
        // tap on that row would.
        list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
        // settle lets the queued click handling run before the picker and the login field are
        // checked.
        app.settle();
        assertTrue(picker.isFinishing());
        // Picking the row for Japan must leave "+81" in the login screen's code field.
        assertEquals("+81", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
    }
}
