/*
 * Tests the notice detail screen as a reader and as the publisher, against the in-process server.
 * setUp has boss publish two notices. open launches the detail for an id and waits until its title
 * has loaded, and applyButton reads one role row. The tests cover the shown fields, follow and
 * unfollow across two screens of the same notice, share and report from the top-right menu, and
 * applying for roles. They also check that applying is blocked for an incomplete profile and that
 * a publisher's own notice shows no apply controls.
 */
package com.selvonia.drama.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C22 read a notice, follow or unfollow it, share or report it; C23 apply for a role. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest {
    private AppDriver app;
    private User boss;
    private String river;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        Notices.freshStatics();
        boss = Notices.signIn(app, "13900000001", "王导");
        river = Notices.publish(boss, "电影《长河》", "电影", "杭州", 10, "男一号:1", "女一号:2");
        // The second notice makes the publisher's count 2, and it is the one entry expected in the
        // rcv_tj list.
        Notices.publish(boss, "电影《雷雨》", "电影", "黄浦区", 40, "周萍:1");
    }

    /**
     * The detail fills its fields asynchronously, so a non-empty title marks it as loaded.
     */
    private Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("id", id);
        Activity detail = app.open(intent);
        app.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().length() > 0);
        return detail;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the apply button of the role row at that position. */
    private TextView applyButton(Activity detail, int row) {
        // getChildAt counts laid-out rows, so row must be on screen. The returned view is the
        // button itself, not its text.
        return ((RecyclerView) detail.findViewById(R.id.rcv_js)).getChildAt(row).findViewById(R.id.tv_sq);
    }

    @Test
    public void readFollowShareAndReport() {
        // The reader signs in after setUp, so boss is not the current account while reading.
        Notices.signIn(app, "13900000002", "小林");
        Activity detail = open(river);
        assertEquals("电影《长河》", text(detail, R.id.tv_notice_title));
        assertEquals("发布人:王导", text(detail, R.id.tv_notice_name));
        assertEquals("已发布2条通告", text(detail, R.id.tv_send_count));
        assertEquals("电影", text(detail, R.id.tv_notice_dsj));
        assertEquals("10天", text(detail, R.id.tv_notice_s_day));
        assertEquals("拍摄地址：杭州", text(detail, R.id.tv_notice_address));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rcv_js)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rcv_tj)).getAdapter().getItemCount());

        app.click(R.id.tv_notice_gz);
        app.waitFor(() -> text(detail, R.id.tv_notice_gz).equals("已关注"));
        // Following writes exactly one collections row, and a second screen opened afterwards
        // shows the followed state.
        assertEquals(1, app.server.store.table("collections").size());
        assertEquals("已关注", text(open(river), R.id.tv_notice_gz));
        app.click(R.id.tv_notice_gz);
        app.waitFor(() -> text(app.current(), R.id.tv_notice_gz).equals("关注"));
        assertTrue(app.server.store.table("collections").isEmpty());
        // The first screen still shows it followed: unfollowing there too is refused.
        app.current().onBackPressed();
        app.click(R.id.tv_notice_gz);
        app.waitFor(() -> Notices.texts(detail.getWindow().getDecorView()).contains("尚未关注|"));

        app.click(R.id.iv_right);
        // Share goes from the menu dialog to a bottom sheet in a popup window.
        Notices.clickText(Notices.dialog().getWindow().getDecorView(), "分享");
        app.settle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The count is taken before the click, so any toast shown afterwards passes, whatever its
        // text.
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.tv_share_weixin).performClick();
        app.waitFor(() -> ShadowToast.shownToastCount() > toasts);

        app.click(R.id.iv_right);
        Notices.clickText(Notices.dialog().getWindow().getDecorView(), "举报该通告");
        Activity report = app.current();
        assertEquals(ReportActivity.class, report.getClass());
        // The report screen receives the notice id as targetid and "4" as type.
        assertEquals(river, report.getIntent().getStringExtra("targetid"));
        assertEquals("4", report.getIntent().getStringExtra("type"));
    }

    /**
     * The same stale-screen case in reverse: a follow made on the second screen makes a follow on
     * the first one fail, and the first screen keeps its unfollowed label.
     */
    @Test
    public void followOnAScreenLeftBehindIsRefused() {
        Notices.signIn(app, "13900000002", "小林");
        Activity first = open(river);
        open(river);
        app.click(R.id.tv_notice_gz);
        app.waitFor(() -> text(app.current(), R.id.tv_notice_gz).equals("已关注"));
        // The first screen still shows it unfollowed: following there too is refused.
        app.current().onBackPressed();
        app.click(R.id.tv_notice_gz);
        app.waitFor(() -> Notices.texts(first.getWindow().getDecorView()).contains("已关注|"));
        assertEquals("关注", text(first, R.id.tv_notice_gz));
    }

    @Test
    public void applyForRolesOnceWithACompleteProfile() {
        Notices.signIn(app, "13900000002", "小林");
        Activity detail = open(river);
        assertEquals("申请", applyButton(detail, 0).getText().toString());
        applyButton(detail, 0).performClick();
        // Each apply is asynchronous, so the wait is on the button's label turning to applied
        // before the next click.
        app.waitFor(() -> "已申请".equals(applyButton(detail, 0).getText().toString()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        applyButton(detail, 1).performClick();
        app.waitFor(() -> "已申请".equals(applyButton(detail, 1).getText().toString()));
        // Two applications from one user for two roles make num "2".
        assertEquals("2", app.server.store.table("notices").get(river).str("num"));
        // opened again, both roles show as applied
        Activity again = open(river);
        assertEquals("已申请", applyButton(again, 0).getText().toString());
        // An applied role's button has no click listener, so it cannot send again.
        assertFalse(applyButton(again, 0).hasOnClickListeners());

        // an account without a birthday must complete its profile first
        Accounts.signIn(app, "13900000003", "小周");
        Activity third = open(river);
        applyButton(third, 0).performClick();
        app.settle();
        assertTrue(Notices.dialog().isShowing() && Notices.texts(Notices.dialog().getWindow().getDecorView())
                .contains(third.getString(R.string.app_you_must_completed_data)));
        assertEquals("2", app.server.store.table("notices").get(river).str("num"));

        // the publisher sees no apply buttons on his own notice
        Accounts.logIn("13900000001");
        Activity own = open(river);
        // On the publisher's own notice the apply buttons are invisible but still take up their
        // space, while the send bar is removed entirely.
        assertEquals(View.INVISIBLE, applyButton(own, 0).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_notice_send).getVisibility());
    }
}
