/*
 * A Robolectric test of the works list in one logged-in account. It opens the works tab of the
 * user's own page, adds a work from the empty state and sees it grouped by year. It then adds a
 * second work from the full list, renames one work and deletes another. Each check waits on the
 * page's year list, the full list or the store's `works` table, all of which update only after
 * server round trips.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WorksCreateActivity;
import com.selvonia.drama.mvp.ui.activity.WorksListActivity;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeZuoFragment;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H77 my works: add, show by year on my page and another's view of it, change, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WorksTest {
    /**
     * A new driver and account are assigned before every test in `setUp`.
     */
    private AppDriver app;
    private Store.Rec ann;

    @Before
    public void setUp() {
        app = Me.driver();
        ann = Accounts.create(app, "13800000001", "Ann");
    }

    /** Fills the work form: name, type (the picker's position), year, then one director and one role. */
    private void fill(Activity form, String name, int type, int year, String director, String role) {
        // `requestFocus` must succeed before typing; if the name field cannot take focus, the test
        // fails here.
        EditText nameField = form.findViewById(R.id.epi_zuopingname).findViewById(R.id.edit_persona_value);
        assertTrue(nameField.requestFocus());
        nameField.setText(name);
        form.findViewById(R.id.epi_zuopingtype).findViewById(R.id.edit_persona_value).performClick();
        // Type and year are picked by their position through `Me.pick`.
        Me.pick(app, type);
        form.findViewById(R.id.epi_nian_fen).findViewById(R.id.edit_persona_value).performClick();
        Me.pick(app, year);
        form.findViewById(R.id.tv_add_dao_yan).performClick();
        // Settling lets the new director row be added before its first child is read.
        app.settle();
        ((EditText) ((ViewGroup) form.findViewById(R.id.ll_daoyan)).getChildAt(0).findViewById(R.id.et_value)).setText(director);
        form.findViewById(R.id.tv_add_jiao_se).performClick();
        app.settle();
        ((EditText) ((ViewGroup) form.findViewById(R.id.ll_jiaose)).getChildAt(0).findViewById(R.id.et_value)).setText(role);
        form.findViewById(R.id.tv_ok).performClick();
        // The save is a server round trip, and the form finishes only once it succeeds.
        app.waitFor(form::isFinishing);
    }

    @Test
    public void worksAreAddedShownByYearChangedAndDeleted() {
        Accounts.logIn("13800000001");
        PersonalActivity page = Me.page(app, ann.str("uid"), "0");
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(3);
        View zuo = Me.fragment(page, PersonalHomeZuoFragment.class).getView();
        View empty = zuo.findViewById(R.id.ll_no_data);
        // The empty-state view shows only after the tab has loaded and found no works; tapping it
        // opens the create form.
        app.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        app.settle();
        Activity form = app.current();
        assertTrue(form instanceof WorksCreateActivity);
        // Submitting the blank form only shows a toast and leaves the form open, so the same form
        // is filled next.
        form.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_413), Me.toast());
        fill(form, "长安十二时辰", 1, 2019, "曹盾", "张小敬");

        RecyclerView years = zuo.findViewById(R.id.rcv_zuo_pin);
        // One work gives one year group.
        app.waitFor(() -> years.getChildCount() == 1);
        assertTrue(Me.shows(years.getChildAt(0), "《长安十二时辰》"));
        assertTrue(Me.shows(years.getChildAt(0), "2019"));

        // The edit icon of a year group opens the full list of the user's works.
        years.getChildAt(0).findViewById(R.id.iv_edit_work).performClick();
        app.settle();
        Activity mine = app.current();
        assertTrue(mine instanceof WorksListActivity);
        mine.findViewById(R.id.tv_ok).performClick();
        app.settle();
        // The list's `tv_ok` opens a new create form, which is now the current activity.
        fill(app.current(), "白夜追凶", 1, 2017, "王伟", "关宏峰");
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The list puts 2019 before 2017, so its first row is the first work.
        app.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Me.shows(list.getChildAt(0), "长安十二时辰"));
        assertTrue(Me.shows(list.getChildAt(0), "2019 电视剧"));
        // The page's year list gains a second group, and the 2017 work sits in it second.
        app.waitFor(() -> years.getChildCount() == 2);
        assertTrue(Me.shows(years.getChildAt(1), "《白夜追凶》"));

        list.getChildAt(1).findViewById(R.id.iv_bianji).performClick();
        app.settle();
        Activity change = app.current();
        assertEquals("白夜追凶", ((EditText) change.findViewById(R.id.epi_zuopingname).findViewById(R.id.edit_persona_value)).getText().toString());
        // The change form comes back with the saved name and its single director row.
        assertEquals(1, ((ViewGroup) change.findViewById(R.id.ll_daoyan)).getChildCount());
        ((EditText) change.findViewById(R.id.epi_zuopingname).findViewById(R.id.edit_persona_value)).setText("白夜追凶2");
        change.findViewById(R.id.tv_ok).performClick();
        app.waitFor(change::isFinishing);
        app.waitFor(() -> Me.shows(list, "白夜追凶2"));
        // Editing updates the existing row; the table still holds two works.
        assertEquals(2, app.server.store.table("works").size());

        // A long press on the first row, the 2019 work, asks to delete it, and the positive button
        // confirms.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.server.store.table("works").size() == 1);
        // Only the 2017 year group remains on the page, now showing the renamed title.
        app.waitFor(() -> years.getChildCount() == 1 && Me.shows(years.getChildAt(0), "《白夜追凶2》"));
    }
}
