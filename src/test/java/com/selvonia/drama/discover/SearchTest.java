/*
 * Drives the search screen, reached from the second main tab, against a store seeded with three
 * accounts, a notice, a skill, an activity, a topic and three earlier keyword searches. Every test
 * enters through open(); typed text is submitted with enter(), which sends a full Enter key press.
 * The first test taps a hot keyword, checks each result section and the screen each kind of row
 * starts, then closes and reopens search to read the history. The other two check narrowing by
 * kind, blank and unmatched input, and how a repeated keyword reorders the history.
 */
package com.selvonia.drama.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SearchActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.server.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B17 search: hot keywords, results by kind opening their screens, history, kinds, nothing found. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SearchTest {
    private AppDriver app;
    /**
     * Account whose uid the first user row must pass on as the "id" extra of the personal screen.
     */
    private Store.Rec zhang;
    /**
     * Id returned for the seeded notice, compared with the "id" extra of the notice screen started
     * from its row.
     */
    private String notice;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Reset so that every test starts from the same seeded store.
        app.server.reset();
        // Only this first account's token is used to author the notice, skill, topic and seeded
        // searches, so the signed-in user owns none of them.
        String li = Discover.token(app, Accounts.create(app, "13900000001", "李四"));
        zhang = Accounts.create(app, "13900000002", "张三");
        // The second and third account names both contain the keyword, which is why the user
        // section counts two.
        Accounts.create(app, "13900000003", "张小花");
        notice = Discover.notice(li, "张家口拍摄", "外景");
        Discover.post(li, "createskill", "type", "2", "title", "张口就来", "text", "婚礼主持", "money", "500", "subtype", "场",
                "city", "北京", "image", "[\"s.png\"]");
        // Posted with no token through the admin route, and tied to the second account by its uid.
        Discover.post(null, "admin/adddoing", "uid", zhang.str("uid"), "title", "张家班专场", "stype", "演出", "city", "天津");
        // A topic id is fetched from "topicid" first, then used to create the topic itself.
        Discover.post(li, "createtopic", "id", Discover.post(li, "topicid").get("id").getAsString(), "text", "去看张家班专场");
        // One search for one keyword and two for the other, so the hot list is expected to show
        // the twice-searched keyword first.
        Discover.post(li, "indexsearch", "type", "0", "where", "古装");
        Discover.post(li, "indexsearch", "type", "0", "where", "张");
        Discover.post(li, "indexsearch", "type", "0", "where", "张");
        // Signed in as a different account after seeding, so the seeded searches never appear in
        // this user's history.
        Accounts.signIn(app, "13800000001", "我");
    }

    /**
     * Opens the main screen, switches to the second tab and taps the search icon; app.click gives
     * back the activity that is current afterwards.
     */
    private Activity open() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_two);
        Activity search = app.click(R.id.iv_search);
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    /**
     * Setting the text alone does not submit; the Enter down and up pair does.
     */
    private static void enter(Activity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void hotKeywordSearchesEverythingAndResultsOpenTheirScreens() {
        Activity search = open();
        ViewGroup hot = search.findViewById(R.id.flow_layout);
        assertEquals(Arrays.asList("张", "古装"), Discover.texts(hot, 0));
        // Taps the first hot keyword, the twice-searched one.
        hot.getChildAt(0).performClick();
        app.settle();
        View results = search.findViewById(R.id.recycler_view);
        // Titles are compared exactly, including the two spaces before the count in the first
        // title.
        assertEquals(Arrays.asList("相关通告  1", "相关动态 1", "相关用户 2", "相关活动 1", "相关技能 1"), Discover.texts(results, R.id.tv_title));
        assertEquals(Arrays.asList("李四", "张三", "张小花"), Discover.texts(results, R.id.tv_dyn_name));

        // findViewById returns the first match in the tree, so this is the only notice row.
        results.findViewById(R.id.ll_sty).performClick();
        Intent opened = Discover.started();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(notice, opened.getStringExtra("id"));
        // The first user row belongs to the second account, as the uid check below confirms.
        results.findViewById(R.id.ll_search_default).performClick();
        opened = Discover.started();
        assertEquals(PersonalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(zhang.str("uid"), opened.getStringExtra("id"));

        // Walks up from the price text to the direct child of the RecyclerView, so that the whole
        // skill row is clicked rather than the text inside it.
        View skill = results.findViewById(R.id.tv_skill_money);
        while (!(skill.getParent() instanceof RecyclerView)) skill = (View) skill.getParent();
        skill.performClick();
        assertEquals(SkillDetailsActivity.class.getName(), Discover.started().getComponent().getClassName());

        search.findViewById(R.id.tv_cancel).performClick();
        // As Android would once the finished screen goes: its presenter keeps the history then.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(search);
        app.settle();
        // Cancelling leaves the main screen current, so the search icon can be tapped again.
        search = app.click(R.id.iv_search);
        // Only the tapped keyword is in the history; none of the seeded searches are.
        assertEquals(Collections.singletonList("张"), Discover.texts(search.findViewById(R.id.rec_history), R.id.tv_text));
    }

    @Test
    public void kindPopupNarrowsTheSearchAndNothingFoundSaysSo() {
        Activity search = open();
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        search.findViewById(R.id.tv_all).performClick();
        app.settle();
        // The kind popup is reached through the latest popup window recorded on the application
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_one).performClick();
        app.settle();
        View results = search.findViewById(R.id.recycler_view);
        // With the first choice only the user section is left, still counting two matches.
        assertEquals(Collections.singletonList("相关用户 2"), Discover.texts(results, R.id.tv_title));
        search.findViewById(R.id.tv_all).performClick();
        app.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_three).performClick();
        app.settle();
        assertEquals(Collections.singletonList("相关活动 1"), Discover.texts(results, R.id.tv_title));

        // Search count stored for the keyword before a whitespace-only submit, to show the blank
        // entry never reaches the server.
        int searches = app.server.store.table("searchkeys").get("张").num("count");
        enter(search, "  ");
        app.settle();
        assertEquals(searches, app.server.store.table("searchkeys").get("张").num("count"));
        // A name that matches nothing; the kind chosen last is still in effect, so the empty
        // message names activities.
        enter(search, "王五");
        app.settle();
        assertTrue(search.findViewById(R.id.ll_search_no).isShown());
        assertEquals("没有找到相关的活动", ((TextView) search.findViewById(R.id.tv_search_no)).getText().toString());
    }

    @Test
    public void searchingAKeywordAgainMovesItToTheTopOfTheHistory() {
        Activity search = open();
        // Same keyword searched, another one, then the first again.
        enter(search, "张");
        app.settle();
        enter(search, "古装");
        app.settle();
        enter(search, "张");
        app.settle();
        search.findViewById(R.id.tv_cancel).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(search);
        app.settle();
        search = app.click(R.id.iv_search);
        // The repeated keyword moves to the top and appears only once, so three searches leave two
        // entries.
        assertEquals(Arrays.asList("张", "古装"), Discover.texts(search.findViewById(R.id.rec_history), R.id.tv_text));
    }
}
