/*
 * Exercises the routes by which the launcher and notifications reach the main screen, and what
 * that screen offers. launched waits out the splash routing. Because the first run shows intro
 * pages, relaunch is used whenever a test needs the login or registration route. With no stored
 * user the route leads to login, whose success finishes the login screen and opens main; a stored
 * user with an unfinished profile goes to registration instead. On main, each of four tab buttons
 * selects its pager page and fragment, and a publish sheet either opens one of three publish
 * screens or closes from its cover.
 */
package com.selvonia.drama.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeSendActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.selvonia.drama.mvp.ui.activity.SendDynActivity;
import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;
import com.selvonia.drama.mvp.ui.activity.SplashActivity;
import com.selvonia.drama.mvp.ui.fragment.DynFragment;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.mvp.ui.fragment.MsgFragment;
import com.selvonia.drama.mvp.ui.fragment.MyFragment;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A/B/F/G/H: the main screen, its four tabs and its publish sheet, and the ways the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppDriver app;

    @Before
    public void setUp() {
        // Each test starts with a fresh driver and an empty server.
        app = new AppDriver();
        app.server.reset();
    }

    /** Starts the app from the launcher and returns the screen that the splash screen routes to. */
    private Activity launched() {
        app.launch();
        app.waitFor(() -> !(app.current() instanceof SplashActivity));
        // Returns whatever screen the splash routed to, since the test waits only for the splash
        // to leave the top.
        return app.current();
    }

    /** The launcher's second run, past the intro pages of the first. */
    private Activity relaunch() {
        // The first launch's screen is finished so that the second launch's target is the one
        // returned.
        launched().finish();
        return launched();
    }

    @Test
    public void loginOpensMainWhoseTabsShowTheirFragmentsAndWhoseSheetOpensEachPublishScreen() {
        // The account exists only on the server and nobody is signed in, so the second run routes
        // to login.
        Accounts.create(app, "13800000001", "Ann");
        Activity login = relaunch();
        assertEquals(LoginActivity.class, login.getClass());
        ((TextView) login.findViewById(R.id.et_loginname)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_loginpsw)).setText(Accounts.PASSWORD);
        app.click(R.id.tv_login);
        app.waitFor(() -> app.current() instanceof MainActivity);
        Activity main = app.current();
        // Logging in replaces the login screen rather than stacking main on top of it.
        assertTrue(login.isFinishing());

        MyViewPager pager = main.findViewById(R.id.my_view_pager);
        int[] tabs = {R.id.rb_one, R.id.rb_two, R.id.rb_four, R.id.rb_five};
        Class<?>[] fragments = {DynFragment.class, FindFragment.class, MsgFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            app.click(tabs[i]);
            // The four tab buttons map in order to pager pages 0 to 3.
            assertEquals(i, pager.getCurrentItem());
            // getItem must return the fragment the pager is showing; a fresh instance would not be
            // resumed, and the check below would fail.
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(fragments[i], shown.getClass());
            // A fragment must be both resumed and marked visible, so only the selected tab's
            // fragment passes.
            assertTrue(shown.isResumed() && shown.getUserVisibleHint());
        }
        // The me tab shows the account that logged in.
        assertEquals("Ann", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        int[] buttons = {R.id.ib_send_dyn, R.id.tv_send_notice, R.id.ib_send_skill};
        Class<?>[] screens = {SendDynActivity.class, NoticeSendActivity.class, SkillAddActivity.class};
        View sheet = main.findViewById(R.id.ll_container);
        for (int i = 0; i < buttons.length; i++) {
            // The sheet has to be reopened on each round, because opening a publish screen hides
            // it.
            app.click(R.id.ivPublish);
            assertEquals(View.VISIBLE, sheet.getVisibility());
            Activity opened = app.click(buttons[i]);
            assertEquals(screens[i], opened.getClass());
            assertEquals(View.GONE, sheet.getVisibility());
            opened.finish();
            app.settle();
            // Finishing the publish screen returns to the same main instance, not a new one.
            assertSame(main, app.current());
        }
        // The cover closes the sheet without opening anything.
        app.click(R.id.ivPublish);
        // app.click returns the screen on top, which is still main, so the cover opened nothing.
        assertSame(main, app.click(R.id.ivPublishCover));
        assertEquals(View.GONE, sheet.getVisibility());
    }

    @Test
    public void storedUserStartsOnMainAndNotificationTapsReachIt() {
        Accounts.create(app, "13800000002", "Bo");
        // Added with only a phone number and password, so this user's profile lacks a name and a
        // face.
        app.server.store.addUser("13800000003", Accounts.PASSWORD);
        // A stored user whose profile lacks name and face is sent to finish registering.
        Accounts.logIn("13800000003");
        // relaunch is used because this is the test's first run and it would otherwise still show
        // the intro pages.
        assertEquals(RegisteredActivity.class, relaunch().getClass());

        Accounts.logIn("13800000002");
        // Finishes the registration screen so that it does not stay on top of the next launch.
        app.current().finish();
        // Only launched is needed here, because the intro pages were already passed in the first
        // run above.
        Activity main = launched();
        assertEquals(MainActivity.class, main.getClass());

        // A notification without content opens nothing; one with content opens the main screen.
        MiPushMessage message = new MiPushMessage();
        // Delivered to the application context, as a real notification would be, with no content
        // set.
        MiPushClient.deliverNotificationClicked(RuntimeEnvironment.getApplication(), message);
        app.settle();
        assertSame(main, app.current());
        message.setContent("{\"type\":3}");
        MiPushClient.deliverNotificationClicked(RuntimeEnvironment.getApplication(), message);
        app.settle();
        Activity opened = app.current();
        assertEquals(MainActivity.class, opened.getClass());
        assertEquals("{\"type\":3}", opened.getIntent().getStringExtra("pushvalue"));
        // A set adapter shows that the new main screen built its tabs, not merely that it opened.
        assertNotNull(((MyViewPager) opened.findViewById(R.id.my_view_pager)).getAdapter());
    }
}
