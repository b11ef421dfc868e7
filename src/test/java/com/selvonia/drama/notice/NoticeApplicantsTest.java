/*
 * Robolectric tests that drive the app's notice screens against the in-process server in
 * app.server, then read the results back from its store tables. setUp resets the server and
 * statics, signs in three accounts with boss last, and has boss publish one notice with two roles.
 * Applications are posted straight to the server through apply, which looks up role ids with
 * roleId. The tests then open a screen, wait for its asynchronous load, and read adapter rows
 * through rows and page. They cover the publisher's own list with paging and refresh, reviewing
 * applicants by role, and an applicant's notices split by state.
 */
package com.selvonia.drama.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.OrderList;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.ApplicationListActivity;
import com.selvonia.drama.mvp.ui.activity.MyInvitationActivity;
import com.selvonia.drama.mvp.ui.activity.MyReleaseActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C25 my published notices, C26 review the applicants, C27 the notices I applied to. */
@RunWith(RobolectricTestRunner.class)
public class NoticeApplicantsTest {
    private AppDriver app;
    private User boss;
    private User lin;
    private User zhou;
    private String river;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Resetting the server before anything is published means every count, id and table size
        // asserted below starts from an empty store.
        app.server.reset();
        Notices.freshStatics();
        lin = Notices.signIn(app, "13900000002", "小林");
        zhou = Notices.signIn(app, "13900000003", "小周");
        boss = Notices.signIn(app, "13900000001", "王导");
        // river keeps the notice id returned by publish, because roleId and the review screen both
        // need it.
        river = Notices.publish(boss, "电影《长河》", "电影", "杭州", 10, "男一号:1", "女一号:2");
    }

    /**
     * Scans every row of notice_roles for one whose aid is this notice and whose name matches, and
     * returns the first match's id. An unknown name throws AssertionError carrying that name, so a
     * typo fails the test here rather than sending a request without a role.
     */
    private String roleId(String notice, String name) {
        for (Store.Rec role : app.server.store.table("notice_roles").values()) {
            if (notice.equals(role.str("aid")) && name.equals(role.str("name"))) return role.str("id");
        }
        throw new AssertionError(name);
    }

    /**
     * Applies through the server API with the user's token instead of the UI, and fails at once
     * unless the response code is 0.
     */
    private void apply(User user, String notice, String role) throws Exception {
        assertEquals(0, Notices.post(user.getToken(), "applyactors", "id", notice, "aid", roleId(notice, role)).get("code").getAsInt());
    }

    /**
     * A null id still adds the extra, and the screens that need no notice are opened this way.
     */
    private Activity open(Class<? extends Activity> screen, String id) {
        return app.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View list) {
        // Returns the adapter's own data list, not a copy taken at this moment. Tests keep that
        // reference and wait on its size and contents as the screen reloads.
        return ((CommonAdapter<T>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter()).getDatas();
    }

    /** The rows of the page of a pager screen (null before its first answer). */
    private <T> List<T> page(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.vp_invitation);
        // The page's fragment view is reached through the pager adapter, and its recycler_view has
        // no adapter until that page's first answer arrives.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? null : rows(view);
    }

    @Test
    public void myNoticesPageRefreshAndFlagNewApplications() throws Exception {
        // With river, boss now owns eleven notices. lin's notice adds a twelfth that must not
        // appear on boss's list.
        for (int i = 1; i <= 10; i++) Notices.publish(boss, "广告" + i, "广告", "北京", i, "模特:2");
        Notices.publish(lin, "别人的话剧", "话剧", "北京", 5, "群演:2");
        apply(lin, river, "男一号");
        Activity mine = open(MyReleaseActivity.class, null);
        app.waitFor(() -> ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter() != null);
        List<Notice> notices = rows(mine.getWindow().getDecorView());
        // The first page holds ten of boss's eleven notices, newest first, so the ad published
        // last heads it.
        assertEquals(10, notices.size());
        assertEquals("广告10", notices.get(0).getTitle());

        SmartRefreshLayout refresh = mine.findViewById(R.id.smart_refresh_layout);
        refresh.autoLoadMore();
        // Loading more appends to the same list, 10 + 1 = 11, and the appended row is river, the
        // oldest notice.
        app.waitFor(() -> notices.size() == 11);
        Notice last = notices.get(10);
        // lin's one application is counted both in num and in newNum, so the expected text is
        // "电影《长河》 1 1".
        assertEquals("电影《长河》 1 1", last.getTitle() + " " + last.getNum() + " " + last.getNewNum());

        Notices.publish(boss, "新的综艺", "综艺", "北京", 9, "嘉宾:2");
        // A refresh replaces the rows with the first page again, so the new notice leads and the
        // size drops back to ten.
        refresh.autoRefresh();
        app.waitFor(() -> notices.get(0).getTitle().equals("新的综艺"));
        assertEquals(10, notices.size());
        // The layout accepts one more refresh, which shows the previous one has finished.
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void refuseOneAndFollowHimThenAcceptAWholeRole() throws Exception {
        // Two applicants for one role and one for the other give two groups on the pending page,
        // with sizes 2 and 1.
        apply(lin, river, "男一号");
        apply(zhou, river, "男一号");
        apply(zhou, river, "女一号");
        Activity review = open(ApplicationListActivity.class, river);
        app.waitFor(() -> page(review, 0) != null && page(review, 0).size() == 2);
        List<OrderList.OrderItem> pending = page(review, 0);
        assertEquals("男一号 2 女一号 1", pending.get(0).getActorname() + " " + pending.get(0).getUlist().size() + " "
                + pending.get(1).getActorname() + " " + pending.get(1).getUlist().size());
        // Opening the review screen clears the notice's newNum on the server.
        assertEquals(0, app.server.store.table("notices").get(river).num("newNum"));
        // nothing selected: nothing is sent
        app.click(R.id.tv_ty);
        assertEquals(2, page(review, 0).size());

        // 小周 is refused for 女一号; the publisher follows him on the way
        ViewPager pager = review.findViewById(R.id.vp_invitation);
        // Each group row holds its own nested list of applicants. Child 1 is the second role's
        // group, and its first child is zhou.
        RecyclerView groups = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        ((RecyclerView) groups.getChildAt(1).findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_sing_select).performClick();
        app.click(R.id.tv_ju);
        // Refusing asks for confirmation in a dialog, and nothing changes until its confirm button
        // is pressed.
        Notices.clickText(Notices.dialog().getWindow().getDecorView(), "确定");
        app.waitFor(() -> page(review, 0).size() == 1);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // The refusal also stores a follow record keyed as publisher uid, ":1:", applicant uid.
        assertTrue(app.server.store.table("collections").containsKey(boss.getUid() + ":1:" + zhou.getUid()));

        // both applicants for 男一号 are accepted at once
        app.click(R.id.tv_all);
        app.click(R.id.tv_ty);
        app.waitFor(() -> page(review, 0).isEmpty());
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        ((SmartRefreshLayout) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.smart_refresh_layout)).autoRefresh();
        app.waitFor(() -> page(review, 1) != null && page(review, 1).size() == 1);
        assertEquals(2, ((OrderList.OrderItem) page(review, 1).get(0)).getUlist().size());
        // successnum is stored as a string and counts both accepted applicants.
        assertEquals("2", app.server.store.table("notices").get(river).str("successnum"));
    }

    @Test
    public void myApplicationsByState() throws Exception {
        String storm = Notices.publish(boss, "电影《雷雨》", "电影", "黄浦区", 40, "周萍:1");
        String dawn = Notices.publish(boss, "电视剧《晨光》", "电视剧", "朝阳区", 3, "女二号:2");
        apply(lin, river, "男一号");
        apply(lin, storm, "周萍");
        apply(lin, dawn, "女二号");
        // tid is a JSON array of pairs, with first as the role id and second as the applicant's
        // uid. storm gets flag 1 and dawn gets flag 2, while river keeps no flag.
        Notices.post(boss.getToken(), "annunactorupdateflag", "id", storm, "flag", "1",
                "tid", "[{\"first\":\"" + roleId(storm, "周萍") + "\",\"second\":\"" + lin.getUid() + "\"}]");
        Notices.post(boss.getToken(), "annunactorupdateflag", "id", dawn, "flag", "2",
                "tid", "[{\"first\":\"" + roleId(dawn, "女二号") + "\",\"second\":\"" + lin.getUid() + "\"}]");
        // Switching to lin's account makes the next screen list lin's applications rather than
        // boss's.
        Accounts.logIn("13900000002");

        Activity invitations = open(MyInvitationActivity.class, null);
        // All three pages load separately, so the wait needs every one of them to hold rows.
        app.waitFor(() -> page(invitations, 2) != null && page(invitations, 0) != null && page(invitations, 1) != null);
        // Pages 0, 1 and 2 hold the unflagged notice, the flag 1 notice and the flag 2 notice, one
        // row each.
        assertEquals("男一号 电影《长河》", describe(page(invitations, 0)));
        assertEquals("周萍 电影《雷雨》", describe(page(invitations, 1)));
        assertEquals("女二号 电视剧《晨光》", describe(page(invitations, 2)));
        ViewPager pager = invitations.findViewById(R.id.vp_invitation);
        View refused = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(View.VISIBLE, refused.findViewById(R.id.iv_jujue).getVisibility());

        // The page is made current and allowed to settle before its title is clicked.
        pager.setCurrentItem(1);
        app.settle();
        Notices.clickText(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), "电影《雷雨》");
        app.settle();
        Activity detail = app.current();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        assertEquals(storm, detail.getIntent().getStringExtra("id"));
    }

    /**
     * Joins each item's role name and the title of the first notice in its alist. Items get no
     * separator between them, so these checks assume one row per page.
     */
    private static String describe(List<OrderList.OrderItem> items) {
        StringBuilder sb = new StringBuilder();
        for (OrderList.OrderItem item : items) sb.append(item.getActorname()).append(' ').append(item.getAlist().get(0).getTitle());
        return sb.toString();
    }
}
