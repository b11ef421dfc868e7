/*
 * Starts the app from the launcher three ways, against a server reset before each test. A first
 * run with no ad opens the four-page intro, whose last page leads to sign-in. A second launch,
 * once the intro is closed, goes straight to sign-in. With an ad posted to the server's admin
 * path, the splash screen shows a skip control with a countdown, and skipping still lands on the
 * intro.
 */
package com.selvonia.drama.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.ui.activity.BootPageActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A1 start the app (the open-screen ad) and A2 the intro pages, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
    }

    @Test
    public void withoutAdFirstRunShowsIntroAndItsLastPageLeadsToLogin() {
        app.launch();
        Activity intro = app.current();
        assertEquals(BootPageActivity.class, intro.getClass());

        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        app.settle();
        // Clicks every page the pager holds, the current one included, instead of finding which
        // child is on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        app.settle();
        assertEquals(LoginActivity.class, app.current().getClass());
        // The intro must finish rather than stay under the sign-in screen.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterRunWithNoUserOpensLoginDirectly() {
        app.launch();
        assertEquals(BootPageActivity.class, app.current().getClass());
        // Finishing the intro and launching again stands for a later run; no one is signed in, so
        // sign-in opens.
        app.current().finish();
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void adShowsWithCountdownAndSkipRoutesOn() throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "/admin/addad")
                .post(new FormBody.Builder().add("image", AppConfig.getBaseUrl() + "/ad.png").build()).build()).execute().close();
        Activity splash = app.launch();
        assertEquals(SplashActivity.class, app.current().getClass());
        View skip = splash.findViewById(R.id.ll_next);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // After 1.5 seconds either 2 or 3 is accepted, so the check does not depend on exactly
        // where a tick falls.
        app.idleFor(1500);
        String left = ((TextView) splash.findViewById(R.id.next)).getText().toString();
        assertTrue("countdown shows the seconds left: " + left, left.equals("2") || left.equals("3"));

        skip.performClick();
        app.settle();
        assertEquals(BootPageActivity.class, app.current().getClass());
    }
}
