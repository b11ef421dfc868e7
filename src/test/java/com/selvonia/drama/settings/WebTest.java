/*
 * Robolectric tests that open banner web pages in the app and check the URL each page loads and
 * the JavaScript bridge it exposes. Each test resets the in-process server, creates accounts and
 * banners through server routes, and logs a user in. It then goes through banner(), which opens
 * the main screen, switches to the discover tab and taps one banner. The WebView's shadow then
 * gives the last loaded URL, the bridge object registered under a name, and the WebViewClient.
 * With these the tests check how links are handled without a real browser.
 */
package com.selvonia.drama.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.mvp.ui.widget.WebBridge;
import com.selvonia.drama.server.Store;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L97 a web page from a banner, signed with the user, and the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The server is reset before anything is created, so each test sees only the banners and
        // accounts it adds itself.
        app.server.reset();
    }

    /** Taps the discover tab's banner at the index and gives the page it opens. */
    private WebViewActivity banner(int index) {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_two);
        RecyclerView list = null;
        // The discover tab's list lives in FindFragment's view, so the main screen's fragments are
        // searched for it. If none is found, list stays null and the next line fails with a
        // NullPointerException.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) list = fragment.getView().findViewById(R.id.recycler_view);
        }
        // The ViewPager is taken as the Banner's first child. Setting the page without smooth
        // scrolling makes the switch happen at once, before settle().
        ViewPager pages = (ViewPager) ((Banner) list.findViewById(R.id.banner)).getChildAt(0);
        pages.setCurrentItem(index, false);
        app.settle();
        // A ViewPager keeps neighbouring pages as children too. Only the child whose left edge
        // equals the current scroll offset, the page on screen, gets the click.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
        app.settle();
        Activity web = app.current();
        // The message names the activity that was found, so a wrong screen is readable in the
        // failure.
        assertTrue(String.valueOf(web), web instanceof WebViewActivity);
        return (WebViewActivity) web;
    }

    @Test
    public void bannerPagesCarryTheUserAndTheirBridgeOpensProfiles() throws Exception {
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        String about = AppConfig.getBaseUrl() + "/share/about";
        // Both banners point at the same server page. The second one's URL already has a query,
        // and that is what the two URL checks below tell apart.
        Settings.post(null, "admin/addbanner", "type", "3", "image", "b1.png", "flag", "5", "url", about);
        Settings.post(null, "admin/addbanner", "type", "3", "image", "b2.png", "flag", "5", "url", about + "?from=banner");
        Accounts.logIn("13800000001");

        WebViewActivity web = banner(1);
        WebView view = web.findViewById(R.id.web_view);
        // The user's uid is appended as tkey after an ampersand, e.g. about?from=banner becomes
        // about?from=banner&tkey=<Ann's uid>.
        assertEquals(about + "?from=banner&tkey=" + ann.str("uid"), shadowOf(view).getLastLoadedUrl());
        web.finish();
        web = banner(0);
        view = web.findViewById(R.id.web_view);
        String url = shadowOf(view).getLastLoadedUrl();
        // For the banner whose URL has no query, the ampersand still follows straight after the
        // added question mark.
        assertEquals(about + "?&tkey=" + ann.str("uid"), url);
        // The served page's source calls android.getAppVersionName(), the same bridge method
        // checked below.
        assertTrue(Settings.get(url).contains("android.getAppVersionName()"));

        // The bridge is looked up under android, the name the page's script uses.
        WebBridge bridge = (WebBridge) shadowOf(view).getJavascriptInterface("android");
        assertEquals(web.getPackageManager().getPackageInfo(web.getPackageName(), 0).versionName, bridge.getAppVersionName());
        bridge.onJumpCenter(bob.str("uid"));
        app.settle();
        Activity page = app.current();
        assertTrue(page instanceof PersonalActivity);
        assertEquals(bob.str("uid"), page.getIntent().getStringExtra("id"));
        page.finish();
        // onBack is called after the profile screen is finished, and it finishes the web page
        // itself.
        bridge.onBack();
        app.settle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aLinkOffTheServerOpensInTheBrowserNotUnderTheBridge() throws Exception {
        Accounts.create(app, "13800000001", "Ann");
        String about = AppConfig.getBaseUrl() + "/share/about";
        Settings.post(null, "admin/addbanner", "type", "3", "image", "b1.png", "flag", "5", "url", about);
        Accounts.logIn("13800000001");

        WebView view = banner(0).findViewById(R.id.web_view);
        // A URL on the app's server is left to the WebView (false). An outside URL is taken over
        // (true) and handed to the system as an ACTION_VIEW intent, which is read back from the
        // started activities.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, about + "?page=2"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
    }
}
