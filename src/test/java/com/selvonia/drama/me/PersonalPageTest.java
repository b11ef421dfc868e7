/*
 * Robolectric tests that drive the app through an `AppDriver` backed by an in-memory server
 * `Store`. Each test creates accounts, logs one in and opens a user's `PersonalActivity` with
 * `Me.page`. It then clicks views and lets `app.settle` or `app.waitFor` finish the resulting
 * requests and activity starts before asserting on screens or on the store's tables. The helpers
 * `key`, `cell` and `color` find calendar day cells by their integer date tag and read their
 * background colours.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.personalcenter.commonfriends.CommonfriendsActivity;
import com.selvonia.drama.mvp.schedule.ScheduleManagerActivity;
import com.selvonia.drama.mvp.ui.activity.CalendarAllActivity;
import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.InfluenceActivity;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeFragment;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H73 a user's page: profile, follow and unfollow, add as friend, chat, share, influence, common
 * friends; H80 my schedule as a calendar range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PersonalPageTest {
    /**
     * A new driver is assigned before every test in `setUp`, so no store rows or screens carry
     * over from one test to the next.
     */
    private AppDriver app;
    /**
     * The viewer: the account that logs in and looks at pages.
     */
    private Store.Rec ann;
    /**
     * The page owner whose profile is viewed, followed and befriended.
     */
    private Store.Rec bob;

    @Before
    public void setUp() {
        app = Me.driver();
        ann = Accounts.create(app, "13800000001", "Ann");
        // Occupation, sex and city give Bob filled profile fields, which his page shows and which
        // count toward his influence score.
        bob = Accounts.create(app, "13800000002", "Bob").with("type", "演员", "sex", "1", "city", "北京");
    }

    @Test
    public void pageShowsTheProfileAndFollowingToggles() {
        // Credits Bob's wallet with 50 before his page loads, so the wallet part of his influence
        // is non-zero.
        WalletRoutes.move(app.server.store, null, bob.str("uid"), 50, "充值");
        Accounts.logIn("13800000001");
        // Ann's own page comes first to check that the follow and friend button row is hidden when
        // viewing oneself.
        PersonalActivity own = Me.page(app, ann.str("uid"), "0");
        assertEquals(View.GONE, own.findViewById(R.id.ll_btn_g).getVisibility());
        own.finish();

        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        assertEquals("Bob", Me.text(page, R.id.tv_name));
        assertEquals("职业：演员", Me.text(page, R.id.tv_type));
        // Influence: profile 5 of 13 fields (38), wallet 50, this visit (5), no works, no followers: mean 18.
        assertEquals("影响力：18", Me.text(page, R.id.tv_source));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_btn_g).getVisibility());
        // Follow is a server round trip, so the label change is awaited rather than asserted
        // straight away.
        page.findViewById(R.id.tv_gz).performClick();
        app.waitFor(() -> Me.text(page, R.id.tv_gz).equals("已关注"));
        // A follow is stored under the key viewer uid, then 1, then followed uid, joined by
        // colons.
        assertTrue(app.server.store.table("collections").containsKey(ann.str("uid") + ":1:" + bob.str("uid")));
        page.findViewById(R.id.tv_gz).performClick();
        app.waitFor(() -> Me.text(page, R.id.tv_gz).equals("关注"));
        // Empty rather than one row fewer: the follow was the only row in the table, so
        // unfollowing deletes it outright.
        assertTrue(app.server.store.table("collections").isEmpty());

        page.findViewById(R.id.tv_source).performClick();
        // Settling lets the started activity become current before `app.current()` reads it.
        app.settle();
        Activity influence = app.current();
        assertTrue(influence instanceof InfluenceActivity);
        assertEquals("18", Me.text(influence, R.id.tv_mali_title));
        influence.finish();
        page.findViewById(R.id.rounded_image_view).performClick();
        app.settle();
        Activity viewer = app.current();
        assertTrue(viewer instanceof SaveActivity);
        // Bob has no photos besides his avatar, so the viewer pages over exactly one image.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_save)).getAdapter().getCount());
    }

    @Test
    public void addFriendNeedsMembershipAndFriendsChat() throws Exception {
        // A third account, so the two others can have a friend in common.
        Store.Rec cid = Accounts.create(app, "13800000003", "Cid");
        Accounts.logIn("13800000001");
        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        assertEquals("加好友", Me.text(page, R.id.tv_add_friend));
        page.findViewById(R.id.tv_add_friend).performClick();
        // As a non-member, tapping add-friend only shows a prompt dialog, and its positive button
        // leads to the member centre.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_509),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.current() instanceof MemberCenterActivity);
        app.current().finish();
        page.finish();

        // A member now: her own page brings the app's copy of her account up to date.
        ann.put("vip", 1);
        Me.page(app, ann.str("uid"), "0").finish();
        // A fresh page of Bob's is opened after the membership change; the same tap now reaches
        // `AddActivity` instead of the prompt.
        page = Me.page(app, bob.str("uid"), "0");
        page.findViewById(R.id.tv_add_friend).performClick();
        app.settle();
        assertTrue(app.current() instanceof AddActivity);
        app.current().finish();
        page.finish();

        // Three friendships, Ann–Bob, Ann–Cid and Bob–Cid, leave Cid as the one friend Ann and Bob
        // share.
        Me.friends(app, ann, bob);
        Me.friends(app, ann, cid);
        Me.friends(app, bob, cid);
        PersonalActivity friend = Me.page(app, bob.str("uid"), "0");
        // Once the two are friends, the add-friend button turns into a send-message button.
        assertEquals("发消息", Me.text(friend, R.id.tv_add_friend));
        View common = friend.findViewById(R.id.title_friend);
        assertEquals(View.VISIBLE, common.getVisibility());
        common.findViewById(R.id.tv_move).performClick();
        app.settle();
        Activity commonFriends = app.current();
        assertTrue(commonFriends instanceof CommonfriendsActivity);
        ListView list = commonFriends.findViewById(R.id.lv_common_friend);
        // The common-friends list holds only Cid, not Ann or Bob themselves.
        assertEquals(1, list.getChildCount());
        assertEquals("Cid", ((TextView) list.getChildAt(0).findViewById(R.id.tv_add_name)).getText().toString());
        commonFriends.finish();

        // The schedule opened from a friend's page shows the add button (`iv_right`) in its title
        // bar.
        friend.findViewById(R.id.title_dang_qi).findViewById(R.id.tv_move).performClick();
        app.settle();
        assertTrue(app.current() instanceof ScheduleManagerActivity);
        assertTrue(app.current().findViewById(R.id.iv_right).isShown());
        app.current().finish();

        friend.findViewById(R.id.tv_add_friend).performClick();
        app.settle();
        assertTrue(app.current() instanceof ChatActivity);
        app.current().finish();

        // Sharing opens a popup window rather than an activity, so it is read from the shadow
        // application.
        friend.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The toast count is reset so that the assertion after the share counts only the toast the
        // share itself shows.
        ShadowToast.reset();
        share.getContentView().findViewById(R.id.tv_share_weixin).performClick();
        app.settle();
        // The share went through: the app's done toast (it has no text), no error.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void myScheduleIsPickedAsARangeOfWorkdays() {
        Accounts.logIn("13800000001");
        PersonalActivity own = Me.page(app, ann.str("uid"), "0");
        // On her own page, the edit icon of the schedule block opens the full calendar for
        // choosing days.
        Me.fragment(own, PersonalHomeFragment.class).getView().findViewById(R.id.title_dang_qi).findViewById(R.id.iv_edit).performClick();
        app.settle();
        Activity calendar = app.current();
        assertTrue(calendar instanceof CalendarAllActivity);
        ListView months = calendar.findViewById(R.id.calendar_view);
        // Today is picked to begin with. Next month's second week: a tap on Monday ends a range
        // from today; Wednesday then starts a new one, which Friday ends.
        Calendar day = Calendar.getInstance();
        // Steps to next month, so every tapped day lies in the future.
        day.add(Calendar.MONTH, 1);
        // Anchors on the 8th so the chosen week lies wholly inside the month. Its Sunday falls
        // between the 2nd and the 8th, and its Saturday between the 8th and the 14th.
        day.set(Calendar.DAY_OF_MONTH, 8);
        // Moves to the Sunday of that week; for example, if the 8th is a Thursday this gives the
        // 5th.
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Adding 0 to 6 to this key then names each day of the week, since none of them crosses
        // into another month.
        int sunday = key(day);
        // Neither weekend day can be picked.
        assertFalse(cell(months, sunday).isClickable());
        assertFalse(cell(months, sunday + 6).isClickable());
        // Taps Monday (+1), Wednesday (+3) and Friday (+5) in turn.
        for (int weekday : new int[]{1, 3, 5}) {
            cell(months, sunday + weekday).performClick();
            app.settle();
        }
        // Wednesday and Friday, the two ends of the second range, share one colour.
        int picked = color(cell(months, sunday + 3));
        assertEquals(picked, color(cell(months, sunday + 5)));
        // Thursday lies inside that range and is drawn in a second, visible colour.
        assertTrue(color(cell(months, sunday + 4)) != picked && color(cell(months, sunday + 4)) != Color.TRANSPARENT);
        // Monday's range with today was dropped when Wednesday started a new one, so Monday has no
        // fill.
        assertEquals(Color.TRANSPARENT, color(cell(months, sunday + 1)));
    }

    @Test
    public void scheduleNamesTheWeekdaysOnAWeekThatStartsOnMonday() {
        // The default locale is saved so that the `finally` block can restore it for later tests.
        Locale locale = Locale.getDefault();
        // The German locale starts its week on Monday. The first cell should still show today's
        // weekday, not the locale's first day of the week.
        Locale.setDefault(Locale.GERMANY);
        try {
            Accounts.logIn("13800000001");
            PersonalActivity own = Me.page(app, ann.str("uid"), "0");
            app.settle();
            ViewGroup days = Me.fragment(own, PersonalHomeFragment.class).getView().findViewById(R.id.ll_rl);
            // `DAY_OF_WEEK` runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // string. For example, a Wednesday (4) picks index 3, the character 三.
            String today = String.valueOf("日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1));
            assertEquals(today, ((TextView) days.getChildAt(0).findViewById(R.id.tv_z)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The day as the calendar keys its cells: yyyyMMdd. */
    private static int key(Calendar day) {
        // For example, the 5th of December gives year × 10000 + (11 + 1) × 100 + 5, which ends in
        // 1205.
        return day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Depth-first search for the `TextView` whose tag is the `Integer` key; it returns null when
     * no view in the tree carries that tag.
     */
    private static View cell(View view, int key) {
        // Comparing through `Integer.valueOf(key).equals` matches only a boxed `Integer` tag; a
        // `String` or `Long` tag of the same digits does not match.
        if (view instanceof TextView && Integer.valueOf(key).equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int color(View cell) {
        // The cell's background must be a `ColorDrawable`; any other drawable makes this cast
        // throw.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }
}
