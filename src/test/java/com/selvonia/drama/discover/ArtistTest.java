/*
 * Opens the artist screen from the discover tab and checks which profiles each category tab lists,
 * how the sort popup reorders them and how the filter popup narrows them. setUp fills four
 * profiles through the server's update path, signs in the viewing account and adds a banner; open
 * then walks MainActivity to the screen. Results are read as the visible name texts on the
 * fragment of the current pager page.
 */
package com.selvonia.drama.discover;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.ArtistActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B16 the artist screen: category tabs, the sort popup and the filter popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ArtistTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        // Three actors and one singer; sex, height, birthday, city and tags are the values the
        // filters choose among.
        person("13900000001", "甲", "type", "演员", "sex", "0", "height", "178", "weight", "70", "birthday", "1995-05-01", "city", "北京", "biao", "阳光/帅气");
        person("13900000002", "乙", "type", "演员", "sex", "1", "height", "165", "weight", "50", "birthday", "2000-05-01", "city", "上海", "biao", "甜美");
        person("13900000003", "丙", "type", "歌手", "sex", "1", "height", "168", "weight", "52", "birthday", "1990-05-01", "city", "北京");
        person("13900000004", "丁", "type", "演员", "sex", "0", "height", "185", "weight", "80", "birthday", "1985-05-01", "city", "北京", "biao", "霸气");
        // The viewer signs in after the profiles were posted, each with its own token.
        Accounts.signIn(app, "13800000001", "我");
        // The discover tab's tiles sit under its banners, which show when there is one.
        Discover.post(null, "admin/addbanner", "type", "3", "image", "b1.png", "flag", "5", "url", "http://example.com/a");
    }

    /** An account whose profile is filled in through the profile form's path. */
    private void person(String phone, String name, String... profile) throws Exception {
        // Posts with the new account's own token, so updateuserinfo writes that account's profile.
        String token = Discover.token(app, Accounts.create(app, phone, name));
        // Puts name first, then the given pairs: copyOf pads with nulls to length + 2 and
        // arraycopy fills from index 2, e.g. [name, 甲, type, 演员, …].
        String[] pairs = Arrays.copyOf(new String[]{"name", name}, profile.length + 2);
        System.arraycopy(profile, 0, pairs, 2, profile.length);
        Discover.post(token, "updateuserinfo", pairs);
    }

    private Activity open() {
        app.open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_two);
        // tv_find_one on the discover tab opens the artist screen.
        Activity artist = app.click(R.id.tv_find_one);
        assertEquals(ArtistActivity.class, artist.getClass());
        return artist;
    }

    private static List<String> shown(Activity artist) {
        ViewPager pager = artist.findViewById(R.id.vp);
        // Reads the fragment the adapter gives for the current page; only its visible name texts
        // count.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return Discover.texts(page, R.id.tv_tj_name);
    }

    private static void tap(View popup, int flow, int position) {
        ((ViewGroup) popup.findViewById(flow)).getChildAt(position).performClick();
    }

    @Test
    public void tabsListTheirCategoryAndPopupsSortAndFilter() {
        Activity artist = open();
        // Tab 0 lists all four in creation order; tab 1 is 演员 and drops the singer 丙.
        assertEquals(Arrays.asList("甲", "乙", "丙", "丁"), shown(artist));
        ViewPager pager = artist.findViewById(R.id.vp);
        assertEquals("演员", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        app.settle();
        assertEquals(Arrays.asList("甲", "乙", "丁"), shown(artist));

        artist.findViewById(R.id.rl_smart_sorting).performClick();
        app.settle();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) sort.getContentView().findViewById(R.id.rv_actor_type)).getChildAt(1).performClick();
        app.settle();
        assertEquals(Arrays.asList("丁", "乙", "甲"), shown(artist));
        assertEquals("最新加入", ((TextView) artist.findViewById(R.id.tv_smart_sorting)).getText().toString());

        artist.findViewById(R.id.rl_filter).performClick();
        app.settle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks choice 1 of the sex row and choice 4 of the height row; among the actors only 甲
        // still fits.
        tap(filter, R.id.tfl_xb, 1);
        tap(filter, R.id.tfl_sg, 4);
        filter.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(Arrays.asList("甲"), shown(artist));
    }

    @Test
    public void anyClearsTheOtherChoicesOfARow() {
        Activity artist = open();
        artist.findViewById(R.id.rl_filter).performClick();
        app.settle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // City and tag choice 1 together leave only 甲.
        tap(filter, R.id.tfl_city, 1);
        tap(filter, R.id.tfl_bq, 1);
        filter.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(Arrays.asList("甲"), shown(artist));

        // Waits for the filter popup to close before reopening it; the test keeps using the same
        // content view afterwards.
        app.waitFor(() -> !filter.isShown());
        artist.findViewById(R.id.rl_filter).performClick();
        app.settle();
        // Tag choice 0 clears the earlier tag, and age choice 5 with the kept city choice admits 丙
        // and 甲; the names are sorted because their order is not asserted.
        tap(filter, R.id.tfl_bq, 0);
        tap(filter, R.id.tfl_nl, 5);
        filter.findViewById(R.id.tv_ok).performClick();
        app.settle();
        List<String> found = shown(artist);
        Collections.sort(found);
        assertEquals(Arrays.asList("丙", "甲"), found);
    }
}
