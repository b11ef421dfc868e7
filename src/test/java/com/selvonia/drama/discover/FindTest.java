/*
 * Checks the discover tab's list: its banners, tiles, notice rows and the paged list of
 * recommended people, which screen each tap starts, and the analytics events the taps log. setUp
 * builds the data through the server's paths: banners, two stars, two notices with one application
 * to the second, a banner linked to the first notice and further accounts. It then signs in. Tests
 * open the tab through Discover.discoverTab and read started intents without opening their
 * screens.
 */
package com.selvonia.drama.discover;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.ui.activity.ArtistActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.mvp.ui.activity.YaoDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.HomeTuiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B14 the discover tab and B15 what its banners, tiles and rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FindTest {
    private AppDriver app;
    private String first;
    private String second;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        Discover.post(null, "admin/addbanner", "type", "3", "image", "b1.png", "flag", "5", "url", "http://example.com/a");
        Discover.post(null, "admin/addbanner", "type", "2", "image", "b2.png", "flag", "5", "url", "http://example.com/b");
        Discover.star("星一", "演员");
        Discover.star("星二", "歌手");
        String publisher = Discover.token(app, Accounts.create(app, "13900000000", "发布人"));
        first = Discover.notice(publisher, "夏日短片", "拍一部短片");
        second = Discover.notice(publisher, "古装剧", "古装");
        // The second notice gets an application; the tests find it listed first among notices and
        // in the hot row.
        Discover.apply(app, Discover.token(app, Accounts.create(app, "13900000001", "应征人")), second);
        // This banner carries the first notice's id as tid, which the second banner slot opens as
        // that notice's detail.
        Discover.post(null, "admin/addbanner", "type", "3", "image", "b3.png", "flag", "10", "tid", first);
        // Nine accounts 人2 to 人10, with phones 139000000 followed by 12 to 20.
        for (int i = 2; i < 11; i++) Accounts.create(app, "139000000" + (10 + i), "人" + i);
        app.server.store.addUser("13900000099", Accounts.PASSWORD);
        Accounts.signIn(app, "13800000001", "甲");
    }

    private RecyclerView openTab() {
        RecyclerView list = Discover.discoverTab(app);
        app.settle();
        return list;
    }

    private static List<String> names(List<StarPush> people) {
        List<String> names = new ArrayList<>();
        for (StarPush person : people) names.add(person.getName());
        return names;
    }

    @Test
    public void discoverTabShowsItsSectionsAndPagesRecommendedPeople() {
        RecyclerView list = openTab();
        ViewPager banners = (ViewPager) ((Banner) list.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(Arrays.asList("星一", "星二", "古装剧", "夏日短片"), Discover.texts(list, R.id.tv_find_notice_name));

        // Adapter index 4 is the recommended people section. The test holds its list, which
        // load-more and refresh change in place; it starts newest account first and without the
        // signed-in 甲.
        List<StarPush> people = ((HomeTuiAdapter) ((DelegateAdapter) list.getAdapter()).findAdapterByIndex(4)).getStarPushes();
        assertEquals(10, people.size());
        assertEquals("人10", people.get(0).getName());
        assertFalse(names(people).contains("甲"));
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        app.settle();
        assertEquals(11, people.size());
        assertEquals("发布人", people.get(10).getName());
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        app.settle();
        assertEquals(10, people.size());
    }

    @Test
    public void bannersTilesAndRowsOpenTheirScreensAndAreCounted() {
        RecyclerView list = openTab();
        // Drains the started-activity queue so each later started() returns one tap's intent;
        // CALLS is cleared so only this test's events are compared.
        Discover.started();
        MobclickAgent.CALLS.clear();
        ViewPager banners = (ViewPager) ((Banner) list.findViewById(R.id.banner)).getChildAt(0);
        banners.getChildAt(0).performClick();
        Intent web = Discover.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Without smooth scrolling the page switches at once; the child whose left edge equals the
        // scroll position is the one in view.
        banners.setCurrentItem(1, false);
        app.settle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) banners.getChildAt(i).performClick();
        }
        Intent notice = Discover.started();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(first, notice.getStringExtra("id"));

        list.findViewById(R.id.tv_find_one).performClick();
        assertEquals(ArtistActivity.class.getName(), Discover.started().getComponent().getClassName());

        // Child 1 holds the star rows, whose row 1 opens a star's detail; child 2 holds hot
        // notices, whose first row opens the second notice.
        RecyclerView rows = (RecyclerView) list.getChildAt(1).findViewById(R.id.recycler_view_notice);
        rows.getChildAt(1).performClick();
        Intent star = Discover.started();
        assertEquals(YaoDetailsActivity.class.getName(), star.getComponent().getClassName());
        RecyclerView hot = (RecyclerView) list.getChildAt(2).findViewById(R.id.recycler_view_notice);
        hot.getChildAt(0).performClick();
        assertEquals(second, Discover.started().getStringExtra("id"));
        list.getChildAt(4).performClick();
        Intent person = Discover.started();
        assertEquals(PersonalActivity.class.getName(), person.getComponent().getClassName());
        // Six taps produce these five events, compared in order.
        assertEquals(Arrays.asList("onEvent 2100", "onEvent 2100", "onEvent 2201", "onEvent 2301", "onEvent 2401"),
                new ArrayList<>(MobclickAgent.CALLS));
    }
}
