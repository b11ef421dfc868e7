/*
 * Tests the tag-tabbed notice browsing screen, opened as a second account after boss has published
 * three notices of two types. titles reads one tab's list from its fragment, and popup gets the
 * most recent popup window, which both the sort control and the filter control open. One test
 * walks through the tab names, per-tab filtering, a sort choice, a reset and applied filter, and
 * opening a detail screen.
 */
package com.selvonia.drama.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.activity.NoticeActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C21 browse notices by tag, with the sort and filter popups. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBrowseTest {
    private AppDriver app;
    private Activity browse;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        Notices.freshStatics();
        User boss = Notices.signIn(app, "13900000001", "王导");
        Notices.publish(boss, "电影《长河》", "电影", "杭州", 10, "男一号:1");
        Notices.publish(boss, "电视剧《晨光》", "电视剧", "朝阳区", 3, "女二号:2");
        Notices.publish(boss, "电影《雷雨》", "电影", "黄浦区", 40, "周萍:1", "四凤:2");
        Notices.signIn(app, "13900000002", "小林");
        browse = app.open(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        // Lists load asynchronously, so setUp waits until the recommended tab holds the first
        // notice.
        app.waitFor(() -> titles(0).contains("《长河》"));
    }

    /** The titles of the notices the tab's list holds, in order. */
    @SuppressWarnings("unchecked")
    private String titles(int tab) {
        ViewPager pager = browse.findViewById(R.id.vp);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
        StringBuilder sb = new StringBuilder();
        for (Notice notice : ((CommonAdapter<Notice>) list.getAdapter()).getDatas()) sb.append(notice.getTitle()).append(' ');
        return sb.toString().trim();
    }

    /**
     * Always the latest popup, so it must be called after the click that shows the one wanted.
     */
    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void tabsSortAndFilterNarrowTheList() {
        ViewPager pager = browse.findViewById(R.id.vp);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) tabs.append(pager.getAdapter().getPageTitle(i)).append(' ');
        assertEquals("推荐 电影 电视剧 话剧 综艺 音乐 展会 广告 直播 培训", tabs.toString().trim());
        // The default order is newest first, and storm was published last.
        assertEquals("电影《雷雨》 电视剧《晨光》 电影《长河》", titles(0));
        assertEquals("电影《雷雨》 电影《长河》", titles(1));
        // Tab 3 has no notice of its type, so its list is empty.
        assertEquals("", titles(3));

        browse.findViewById(R.id.rl_smart_sorting).performClick();
        app.settle();
        Notices.clickText(popup(), "即将截止");
        // The new order matches the ascending day values given to publish: 3, 10, 40.
        app.waitFor(() -> titles(0).equals("电视剧《晨光》 电影《长河》 电影《雷雨》"));

        app.click(R.id.rl_filter);
        Notices.clickText(popup(), "一周内");
        // Reset clears the earlier choice, so only the two options picked after it apply.
        popup().findViewById(R.id.tv_reset).performClick();
        app.settle();
        Notices.clickText(popup(), "线下面试");
        Notices.clickText(popup(), "一个月内");
        popup().findViewById(R.id.tv_ok).performClick();
        app.waitFor(() -> titles(0).equals("电影《长河》"));

        // The text is searched inside the pager, so the tap lands on the list row and opens its
        // detail.
        Notices.clickText(browse.findViewById(R.id.vp), "电影《长河》");
        app.settle();
        assertEquals(NoticeDetailActivity.class, app.current().getClass());
    }
}
