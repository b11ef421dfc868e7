/*
 * Covers the me tab as Ann, with Bob, and in one test Cid, as other accounts on a fresh server.
 * The summary test gives Ann a balance and has the others visit her page before she logs in. It
 * then checks the tab's counts and the visitor list. The follows test has Bob post a notice, and
 * Ann collect it and follow Bob, then checks both in her follow list. The remaining tests open
 * each rule page and each shortcut from the tab and check which URL or screen comes up.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.ui.activity.DramaAgreementActivity;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.MyFocusActivity;
import com.selvonia.drama.mvp.ui.activity.MyInvitationActivity;
import com.selvonia.drama.mvp.ui.activity.MyOrderActivity;
import com.selvonia.drama.mvp.ui.activity.MyReleaseActivity;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
import com.selvonia.drama.mvp.ui.activity.SetActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.VisitorRecordActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H72 my summary and shortcuts, H81 what I follow, H82 who visited my page, H84 the rule pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    @Before
    public void setUp() {
        app = Me.driver();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
    }

    @Test
    public void summaryCountsNewVisitorsUntilSeen() {
        // A 12.5 move with null as the source shows as "12.50元", with two decimals.
        WalletRoutes.move(app.server.store, null, ann.str("uid"), 12.5, "充值");
        Accounts.create(app, "13800000003", "Cid");
        Accounts.logIn("13800000002");
        // Bob comes from the feed ("1") and Cid twice from a list ("0"); Cid's two visits count
        // once, so the tab reads two new visitors.
        Me.page(app, ann.str("uid"), "1").finish();
        Accounts.logIn("13800000003");
        Me.page(app, ann.str("uid"), "0").finish();
        Me.page(app, ann.str("uid"), "0").finish();
        Accounts.logIn("13800000001");
        Activity main = Me.tab(app);
        app.waitFor(() -> Me.text(main, R.id.tv_wallet_balance).equals("12.50元"));
        assertEquals("2位新访客", Me.text(main, R.id.tv_visitor_record));

        Activity visitors = app.click(R.id.rl_four);
        assertTrue(visitors instanceof VisitorRecordActivity);
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        app.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The latest visitor comes first, and Bob's row says he found Ann through the feed.
        assertTrue(Me.shows(list.getChildAt(0), "Cid"));
        assertTrue(Me.shows(list.getChildAt(1), "Bob"));
        assertTrue(Me.shows(list.getChildAt(1), "通过动态找到你"));
        list.getChildAt(1).performClick();
        app.settle();
        assertTrue(app.current() instanceof PersonalActivity);
        app.current().finish();
        Me.back(app, visitors, main);
        // Once the list has been seen, the counter drops to "0".
        app.waitFor(() -> Me.text(main, R.id.tv_visitor_record).equals("0"));
    }

    @Test
    public void followsListPeopleAndNotices() throws Exception {
        String bobToken = app.server.store.signIn(bob);
        // The reply carries the new notice's id, which Ann collects below with type "2".
        String notice = Me.post(bobToken, "addannoactor", "title", "夏日短片", "stype", "电影", "city", "北京",
                "ptime", "2030-01-01", "pcycle", "7天", "jtime", "2030-01-01", "text", "拍一部短片", "connect", "王",
                "mobile", "13700000000", "actors", "[{\"name\":\"主角\",\"sign\":\"男\",\"num\":\"1\",\"money\":\"100\","
                        + "\"flag\":\"1\",\"other\":\"无\",\"negoti\":\"0\"}]").get("id").getAsString();
        Accounts.logIn("13800000001");
        Me.post(ann.str("token"), "collection", "targetid", notice, "type", "2");
        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        page.findViewById(R.id.tv_gz).performClick();
        // The wait is on the button text, since the follow goes through the server first.
        app.waitFor(() -> Me.text(page, R.id.tv_gz).equals("已关注"));
        page.finish();

        Me.tab(app);
        Activity focus = app.click(R.id.tv_four);
        assertTrue(focus instanceof MyFocusActivity);
        RecyclerView list = focus.findViewById(R.id.recycler_view);
        // Two rows: the followed person first, then the collected notice.
        app.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(Me.shows(list.getChildAt(0), "Bob"));
        assertTrue(Me.shows(list.getChildAt(1), "夏日短片"));
        // The notice row's ll_gr opens a personal page.
        list.getChildAt(1).findViewById(R.id.ll_gr).performClick();
        app.settle();
        assertTrue(app.current() instanceof PersonalActivity);
    }

    @Test
    public void rulePagesComeFromTheServer() throws Exception {
        Accounts.logIn("13800000001");
        Me.tab(app);
        Activity rules = app.click(R.id.rl_six);
        assertTrue(rules instanceof DramaAgreementActivity);
        // Each rule entry pairs a server path with the heading its page must contain.
        String[][] pages = {{"share/standard", "抓马社区规范"}, {"share/redCardRule", "红牌规则"}, {"share/efectStategy", "影响力攻略"}};
        int[] entries = {R.id.tv_one, R.id.tv_two, R.id.tv_three};
        for (int i = 0; i < entries.length; i++) {
            rules.findViewById(entries[i]).performClick();
            app.settle();
            Activity web = app.current();
            assertTrue(web instanceof WebViewActivity);
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The WebView loads the base URL plus the path, and fetching that URL directly must
            // return a page with the matching heading.
            assertEquals(AppConfig.getBaseUrl() + "/" + pages[i][0], url);
            assertTrue(Me.get(url).contains("<h1>" + pages[i][1] + "</h1>"));
            // Finishing and settling brings the rules screen back, so the next entry is tapped on
            // it.
            web.finish();
            app.settle();
        }
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        Accounts.logIn("13800000001");
        Activity main = Me.tab(app);
        int[] shortcuts = {R.id.rl_per, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.iv_right, R.id.rl_one, R.id.rl_two, R.id.rl_three};
        // Paired by index with the shortcuts; rl_per and tv_one both open a personal page.
        Class<?>[] screens = {PersonalActivity.class, PersonalActivity.class, MyInvitationActivity.class, MyReleaseActivity.class,
                SetActivity.class, MemberCenterActivity.class, MyWalletActivity.class, MyOrderActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            Activity opened = app.click(shortcuts[i]);
            assertEquals(screens[i], opened.getClass());
            if (opened instanceof PersonalActivity) {
                // On Ann's own page, the test waits until her name has loaded before closing it.
                app.waitFor(() -> Me.text(opened, R.id.tv_name).equals("Ann"));
            }
            // Returns to the main screen before the next shortcut is tapped on it.
            Me.back(app, opened, main);
        }
    }
}
