package com.selvonia.drama;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.model.SaveLoginFunction;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.BootPageActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.server.Store;

import org.litepal.LitePalApplication;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Test accounts: made on the server stand-in with a complete profile, and signed in through the
 * app's own login call, which stores the login as the login screen's does.
 */
public final class Accounts {
    public static final String PASSWORD = "123456";

    private Accounts() {
    }

    /** Makes an account with a name and a face on the server, without signing in. */
    public static Store.Rec create(AppDriver app, String phone, String name) {
        Store.Rec user = app.server.store.addUser(phone, PASSWORD);
        user.put("name", name);
        user.put("face", AppConfig.getBaseUrl() + "/face-" + phone + ".png");
        return user;
    }

    /** Makes the account and signs the app in as it. */
    public static User signIn(AppDriver app, String phone, String name) {
        create(app, phone, name);
        return logIn(phone);
    }

    /** Signs the app in as an existing account. */
    public static User logIn(String phone) {
        Application application = RuntimeEnvironment.getApplication();
        awaitLitePal(application);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("ext", "+86");
        params.put("pwd", PASSWORD);
        Login login = (Login) ArmsUtils.obtainAppComponentFromContext(application).repositoryManager()
                .obtainRetrofitService(UserApi.class).login(params)
                .map(new SaveLoginFunction(application)).blockingFirst();
        return login.getInfo();
    }

    /** The login screen as a first start reaches it (after the intro), with the app's storage up. */
    public static Activity loginScreen(AppDriver app) {
        Application application = RuntimeEnvironment.getApplication();
        app.launch();
        app.waitFor(() -> app.current() instanceof BootPageActivity);
        Activity login = app.open(new Intent(application, LoginActivity.class));
        awaitLitePal(application);
        return login;
    }

    /**
     * Waits until DramaApplication's background start has given LitePal this application, which
     * SaveLoginFunction saves the signed-in user with.
     */
    public static void awaitLitePal(Application application) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                if (LitePalApplication.getContext() == application) return;
            } catch (IllegalStateException notYet) {
                // not initialised yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("LitePal was not initialised");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
