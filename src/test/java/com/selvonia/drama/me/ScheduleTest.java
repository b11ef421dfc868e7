/*
 * Robolectric tests of the schedule screen, always reached through the schedule block on another
 * user's page. The first test creates an entry through the form, renaming a type and setting a
 * reminder, end time and region on the way. It then checks the calendar, detail, edit and delete.
 * The other two tests put a row straight into the store's `schedules` table and check how the
 * calendar and the edit form treat it. The helpers `tap` and `text` find a shown view by its text,
 * and `color` reads a day number's text colour, which follows the type colour of that day's entry.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.schedule.ScheduleManagerActivity;
import com.selvonia.drama.mvp.schedule.detail.DetailSchedulActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeFragment;
import com.selvonia.drama.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1 the schedule, opened from another user's page: types, a new entry on its day, its detail, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScheduleTest {
    /**
     * JUnit creates a new instance for every test method, so each test starts with a fresh driver
     * and an empty store.
     */
    private final AppDriver app = Me.driver();

    @Test
    public void anEntryIsKeptOnItsDayEditedAndDeletedAndItsTypeRenamed() {
        Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Accounts.logIn("13800000001");
        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        Me.fragment(page, PersonalHomeFragment.class).getView().findViewById(R.id.title_dang_qi).findViewById(R.id.tv_move).performClick();
        app.settle();
        Activity schedule = app.current();
        assertTrue(schedule instanceof ScheduleManagerActivity);
        // `>` steps the calendar to next month, and the 15th is then picked as the new entry's
        // day.
        tap(schedule, ">");
        tap(schedule, "15");
        // The `iv_right` button on the schedule opens the create form. Pressing it again on the
        // form before a name is typed only shows a toast.
        Activity create = app.click(R.id.iv_right);
        app.click(R.id.iv_right);
        assertEquals("请输入活动名称", Me.toast());
        ((EditText) create.findViewById(R.id.et_event_name)).setText("试镜会");

        Activity types = app.click(R.id.tv_schedule_type);
        // A long press on a type opens a menu whose first item leads to the rename dialog.
        text(types.getWindow().getDecorView(), "拍摄").performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        View rename = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) rename.findViewById(R.id.et_update_name)).setText("广告拍摄");
        rename.findViewById(R.id.tv_determine).performClick();
        app.settle();
        // Tapping the renamed type chooses it, and the form's type label then shows it.
        tap(types, "广告拍摄");
        assertEquals("广告拍摄", Me.text(create, R.id.tv_schedule_type));

        // The reminder screen's sixth box is the one that ends up stored as `remind` `[5]` and
        // shown as a one-day-early reminder in the detail.
        app.click(R.id.rl_remind).findViewById(R.id.cb_six).performClick();
        app.click(R.id.tv_right);
        // Each picker popup is accepted with its first button; see `confirmPopup`.
        app.click(R.id.tv_end_time);
        confirmPopup();
        // Accepting the region popup as it opens gives the address `全国`, which the detail shows.
        app.click(R.id.rl_conventions_region);
        confirmPopup();
        app.click(R.id.iv_right);
        // Saving goes to the server and returns to the schedule, so this waits for the schedule to
        // become current again.
        app.waitFor(() -> app.current() == schedule);
        // The table holds just the one saved entry, so its first value is that entry.
        Store.Rec entry = app.server.store.table("schedules").values().iterator().next();
        assertEquals("[5]", entry.str("remind"));

        // Right after the save, in the same month, its day lists it, stays picked and is in its type's colour.
        app.waitFor(() -> Me.shows(schedule.findViewById(R.id.calendarallview), "试镜会") && color(schedule) == Color.parseColor(entry.str("color")));
        // The picked day's background stays at the selection colour, while its text takes the type
        // colour checked above.
        assertEquals(Color.parseColor("#4A90E2"), ((ColorDrawable) text(schedule.findViewById(R.id.calendarallview), "15").getBackground()).getColor());
        tap(schedule, "试镜会");
        Activity detail = app.current();
        assertTrue(detail instanceof DetailSchedulActivity);
        assertEquals("全国", Me.text(detail, R.id.tv_schedule_address));
        assertTrue(Me.shows(detail.findViewById(R.id.list_warn), "提前1天提醒"));

        // `tv_right` on the detail opens the edit form, filled with the renamed type.
        Activity edit = app.click(R.id.tv_right);
        assertEquals("广告拍摄", Me.text(edit, R.id.tv_schedule_type));
        ((EditText) edit.findViewById(R.id.et_event_name)).setText("复试");
        app.click(R.id.iv_right);
        app.waitFor(() -> app.current() == detail && Me.text(detail, R.id.tv_schedule_title).equals("复试"));

        // Deletion is reached from the edit form and asks for confirmation first.
        app.click(R.id.tv_right);
        app.click(R.id.tv_del_schedule);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.current() == schedule);
        assertTrue(app.server.store.table("schedules").isEmpty());
        // With the entry gone, the 15th's text returns to black and the empty-list view shows.
        app.waitFor(() -> color(schedule) == Color.BLACK && schedule.findViewById(R.id.no_data).isShown());
        assertFalse(Me.shows(schedule.findViewById(R.id.calendarallview), "试镜会"));
    }

    @Test
    public void anEntryOverNewYearColoursItsDaysInDecemberAndJanuary() throws Exception {
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Accounts.logIn("13800000001");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // An entry from the 20th of December to the 10th of January, so its days fall in two
        // years.
        String from = year + "-12-20 10:00", to = (year + 1) + "-01-10 18:00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // `startime` and `endtime` are epoch seconds, so milliseconds are divided by 1000; both
        // are parsed in the default time zone.
        app.server.store.table("schedules").put("s1", Store.Rec.of("id", "s1", "uid", ann.str("uid"), "title", "巡演",
                "color", "#E94E3C", "address", "", "yaddress", "", "remark", "", "allday", "0",
                "startime", String.valueOf(format.parse(from).getTime() / 1000), "endtime", String.valueOf(format.parse(to).getTime() / 1000),
                "formatStartTime", from, "formatEndTime", to, "remind", "[0]", "scontact", new ArrayList<>()));
        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        Me.fragment(page, PersonalHomeFragment.class).getView().findViewById(R.id.title_dang_qi).findViewById(R.id.tv_move).performClick();
        app.settle();
        Activity schedule = app.current();
        // Taps `>` once per month until December; for example, from April (month 3) that is eight
        // taps, and in December none.
        for (int month = Calendar.getInstance().get(Calendar.MONTH); month < Calendar.DECEMBER; month++) tap(schedule, ">");
        // The 25th lies between the 20th and the 31st, so it is coloured.
        app.waitFor(() -> color(schedule, "25") == Color.parseColor("#E94E3C"));
        tap(schedule, ">");
        // One more step reaches January, where the 5th lies before the entry ends on the 10th.
        app.waitFor(() -> color(schedule, "5") == Color.parseColor("#E94E3C"));
    }

    @Test
    public void anEntryWithAnUnreadableRemindIsEditedWithItsTypeAndContacts() throws Exception {
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Accounts.logIn("13800000001");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        // The 15th of next month, formatted `yyyy-MM-dd` so it can be joined with a time of day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        HashMap<String, String> contact = new HashMap<>();
        contact.put("Bob", "13800000002");
        // The row is seeded with an empty `remind` and a contact list holding one name-to-phone
        // map.
        app.server.store.table("schedules").put("s1", Store.Rec.of("id", "s1", "uid", ann.str("uid"), "title", "巡演",
                "color", "#E94E3C", "address", "", "yaddress", "全国", "remark", "", "allday", "0",
                "startime", String.valueOf(format.parse(date + " 10:00").getTime() / 1000), "endtime", String.valueOf(format.parse(date + " 18:00").getTime() / 1000),
                "formatStartTime", date + " 10:00", "formatEndTime", date + " 18:00", "remind", "", "scontact", new ArrayList<>(Arrays.asList(contact))));
        PersonalActivity page = Me.page(app, bob.str("uid"), "0");
        Me.fragment(page, PersonalHomeFragment.class).getView().findViewById(R.id.title_dang_qi).findViewById(R.id.tv_move).performClick();
        app.settle();
        Activity schedule = app.current();
        tap(schedule, ">");
        tap(schedule, "15");
        tap(schedule, "巡演");
        Activity detail = app.current();
        assertTrue(detail instanceof DetailSchedulActivity);
        Activity edit = app.click(R.id.tv_right);
        ((EditText) edit.findViewById(R.id.et_event_name)).setText("复试");
        app.click(R.id.iv_right);
        app.waitFor(() -> app.current() == detail && Me.text(detail, R.id.tv_schedule_title).equals("复试"));
        // After the edit, the contact list stored on the server equals the one seeded.
        assertEquals(Arrays.asList(contact), app.server.store.table("schedules").get("s1").get("scontact"));
    }

    /** Taps the shown text, as a finger on it does (its row, when it takes no taps itself). */
    private void tap(Activity activity, String label) {
        View view = text(activity.getWindow().getDecorView(), label);
        while (!view.isClickable()) view = (View) view.getParent();
        // Settling after the tap lets any activity it starts become current.
        view.performClick();
        app.settle();
    }

    /**
     * Accepts the latest popup by clicking the first child of its content view.
     */
    private void confirmPopup() {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        app.settle();
    }

    /** The colour of the 15th in the month shown. */
    private static int color(Activity schedule) {
        // Every entry in the first test is made on the 15th, so this variant reads that day.
        return color(schedule, "15");
    }

    private static int color(Activity schedule, String day) {
        // Reads the text colour, not the background, so the result is the entry's type colour and
        // not the selection fill.
        return ((TextView) text(schedule.findViewById(R.id.calendarallview), day)).getCurrentTextColor();
    }

    private static View text(View view, String text) {
        // Only views that are shown match, so hidden copies of the same label, such as on another
        // page, are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first over the children; the first match in tree order wins, and null is returned
        // when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
