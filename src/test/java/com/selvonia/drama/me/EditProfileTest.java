/*
 * Edits Ann's profile, contact details and an education entry from the sections of her own page's
 * home tab, each section's edit control opening its form. The helpers reach a form's items through
 * their value field, which takes typed text and also opens a picker when tapped; the pickers are
 * answered through Me. Each test saves through the form and waits for the screen to finish. It
 * then compares Ann's server record with what her page shows. The birthday tests turn the dialog's
 * three wheels by index, counting years from 1950 and months and days from zero.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.updatebirthday.UpdateBirthdayActivity;
import com.selvonia.drama.mvp.ui.activity.CreateEducationActivity;
import com.selvonia.drama.mvp.ui.activity.EditPersonalActivity;
import com.selvonia.drama.mvp.ui.activity.EditUserContactActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.PostSelectActivity;
import com.selvonia.drama.mvp.ui.activity.SelectTypeActivity;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeFragment;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.ui.widget.WheelView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H74 edit my profile, H75 my contact details, H76 an education entry. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private AppDriver app;
    private Store.Rec ann;
    private PersonalActivity page;

    @Before
    public void setUp() {
        app = Me.driver();
        ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
        // Every test starts on Ann's own page opened as from a list, whose home tab holds the
        // sections edited below.
        page = Me.page(app, ann.str("uid"), "0");
    }

    /** Taps the edit control of a section of my page's home tab. */
    private Activity edit(int section) {
        View home = Me.fragment(page, PersonalHomeFragment.class).getView();
        // Looking inside the given section first keeps iv_edit from matching another section's
        // edit control.
        home.findViewById(section).findViewById(R.id.iv_edit).performClick();
        // Settling lets the screen the tap started come up, so current() returns it.
        app.settle();
        return app.current();
    }

    private static void type(Activity activity, int item, String text) {
        // Each form item holds its own edit_persona_value, so the lookup goes through the item's
        // view first.
        EditText field = activity.findViewById(item).findViewById(R.id.edit_persona_value);
        // The test fails here if the field cannot take focus, as it must for a user to type in it.
        assertTrue(field.requestFocus());
        field.setText(text);
    }

    /** Taps an item of a form (its value field takes the taps). */
    private void tap(Activity activity, int item) {
        activity.findViewById(item).findViewById(R.id.edit_persona_value).performClick();
        app.settle();
    }

    private static String value(Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.edit_persona_value)).getText().toString();
    }

    @Test
    public void profileEditSavesEveryField() throws Exception {
        Activity edit = edit(R.id.title_info);
        assertTrue(edit instanceof EditPersonalActivity);
        assertEquals("Ann", value(edit, R.id.epi_name));
        // Saving before any change gives the app_354 toast, which is checked first.
        edit.findViewById(R.id.tv_ok).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_354), Me.toast());

        type(edit, R.id.epi_name, "Anna");
        type(edit, R.id.epi_ssgs, "星光传媒");
        tap(edit, R.id.epi_sex);
        // Sex wheel position 1 shows as "女" and is stored as "1".
        Me.pick(app, 1);
        tap(edit, R.id.epi_sg);
        // Height position 70 shows as "170cm" and is stored as "170"; weight position 40 below
        // likewise gives "60kg" and "60".
        Me.pick(app, 70);
        tap(edit, R.id.epi_tz);
        Me.pick(app, 40);
        tap(edit, R.id.epi_czd);
        // The city takes two wheels; its text is read back rather than written out, since it comes
        // from the picker's own list.
        Me.pick(app, 1, 0);
        assertEquals("女", value(edit, R.id.epi_sex));
        assertEquals("170cm", value(edit, R.id.epi_sg));
        assertEquals("60kg", value(edit, R.id.epi_tz));
        String city = value(edit, R.id.epi_czd);

        tap(edit, R.id.epi_bq);
        Activity tags = app.current();
        assertTrue(tags instanceof SelectTypeActivity);
        TagFlowLayout flow = tags.findViewById(R.id.tfl_tz);
        // Waits for at least three tag chips, since chip 2 is tapped.
        app.waitFor(() -> flow.getChildCount() > 2);
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        // Each chip's first child holds its text; the form joins the two chosen tags with a slash,
        // as in "A/B", and the server stores that same string as biao.
        String chosen = ((TextView) ((ViewGroup) flow.getChildAt(0)).getChildAt(0)).getText() + "/"
                + ((TextView) ((ViewGroup) flow.getChildAt(2)).getChildAt(0)).getText();
        tags.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(chosen, value(edit, R.id.epi_bq));

        tap(edit, R.id.epi_zy);
        Activity posts = app.current();
        assertTrue(posts instanceof PostSelectActivity);
        RecyclerView list = posts.findViewById(R.id.recycler_view);
        app.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        posts.findViewById(R.id.tv_right).performClick();
        // The post screen's result is handed to the form by hand; the first post in the list reads
        // "演员".
        Me.result(edit, posts);
        assertEquals("演员", value(edit, R.id.epi_zy));

        tap(edit, R.id.epi_date);
        Activity birthday = app.current();
        assertTrue(birthday instanceof UpdateBirthdayActivity);
        birthday.findViewById(R.id.rl_update_birthday).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] wheels = {R.id.np_dialog_left, R.id.np_dialog_middle, R.id.np_dialog_right};
        // Year index 45 is 1995 counted from 1950; month index 5 and day index 14 give June 15,
        // read back as "1995-06-15".
        int[] date = {1995 - 1950, 5, 14};
        for (int i = 0; i < 3; i++) {
            // Each WheelView's first child is its NumberPicker, turned through Me.scroll so its
            // listener hears of the change.
            Me.scroll((android.widget.NumberPicker) ((WheelView) dialog.findViewById(wheels[i])).getChildAt(0), date[i]);
        }
        dialog.findViewById(R.id.tv_dialog_determine).performClick();
        birthday.findViewById(R.id.tv_right).performClick();
        app.settle();
        assertEquals("1995-06-15", value(edit, R.id.epi_date));

        PictureSelector.offerPaths(Me.picture("face.png"));
        edit.findViewById(R.id.ll_head).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        edit.findViewById(R.id.tv_ok).performClick();
        app.settle();
        // Saving asks for confirmation in a dialog, and its right button sends the edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.red_prompt_right).performClick();
        app.waitFor(edit::isFinishing);
        app.waitFor(() -> Me.text(page, R.id.tv_name).equals("Anna"));

        assertEquals("Anna", ann.str("name"));
        assertEquals("星光传媒", ann.str("company"));
        assertEquals("1", ann.str("sex"));
        assertEquals("170", ann.str("height"));
        assertEquals("60", ann.str("weight"));
        assertEquals(city, ann.str("city"));
        assertEquals(chosen, ann.str("biao"));
        assertEquals("演员", ann.str("type"));
        // The birthday is stored as the seconds since the epoch of that date's midnight in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1995-06-15").getTime() / 1000, Long.parseLong(ann.str("birthday")));
        assertTrue(ann.str("face").startsWith(AppConfig.getBaseUrl() + "/"));
        // The face URL is the base URL, a slash, and then the key of the uploaded file in the
        // store.
        assertTrue(app.server.store.files.containsKey(ann.str("face").substring(AppConfig.getBaseUrl().length() + 1)));
        assertEquals("职业：演员", Me.text(page, R.id.tv_type));
    }

    @Test
    public void birthdayOnTheLeapDayMovesToTheLastDayOfFebruaryWhenTheYearChanges() {
        Activity edit = edit(R.id.title_info);
        tap(edit, R.id.epi_date);
        Activity birthday = app.current();
        birthday.findViewById(R.id.rl_update_birthday).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] wheels = {R.id.np_dialog_left, R.id.np_dialog_middle, R.id.np_dialog_right, R.id.np_dialog_left};
        // Year 1996 (index 46), February (index 1) and day 29 (index 28), then the year wheel goes
        // back to 1995. That year has no February 29, so the day moves to 28.
        int[] date = {1996 - 1950, 1, 28, 1995 - 1950};
        for (int i = 0; i < 4; i++) {
            Me.scroll((android.widget.NumberPicker) ((WheelView) dialog.findViewById(wheels[i])).getChildAt(0), date[i]);
        }
        dialog.findViewById(R.id.tv_dialog_determine).performClick();
        birthday.findViewById(R.id.tv_right).performClick();
        app.settle();
        assertEquals("1995-02-28", value(edit, R.id.epi_date));
    }

    @Test
    public void contactDetailsTakeAnEmailAndAWechatId() {
        Activity contact = edit(R.id.title_lian_xi);
        assertTrue(contact instanceof EditUserContactActivity);
        EditText email = contact.findViewById(R.id.et_contact_email);
        EditText wechat = contact.findViewById(R.id.et_contact_wx);
        // Without an at sign, saving fails with the email-format toast and nothing is stored, not
        // even the valid WeChat id.
        email.setText("ann.example.com");
        wechat.setText("ann_wx");
        contact.findViewById(R.id.tv_ok).performClick();
        app.waitFor(() -> "邮箱格式不正确".equals(Me.toast()));
        assertEquals(null, ann.get("wei"));

        email.setText("ann@example.com");
        contact.findViewById(R.id.tv_ok).performClick();
        app.waitFor(contact::isFinishing);
        assertEquals("ann@example.com", ann.str("email"));
        assertEquals("ann_wx", ann.str("wei"));
        View home = Me.fragment(page, PersonalHomeFragment.class).getView();
        app.waitFor(() -> Me.shows(home.findViewById(R.id.per_content), "ann_wx"));
        assertTrue(Me.shows(home.findViewById(R.id.per_content), "ann@example.com"));
    }

    @Test
    public void educationIsAddedChangedAndDeleted() {
        Activity create = edit(R.id.title_jiao_yu);
        assertTrue(create instanceof CreateEducationActivity);
        // A new entry shows no delete button; it appears when an existing entry is opened.
        assertEquals(View.GONE, create.findViewById(R.id.tv_del).getVisibility());
        type(create, R.id.epi_edu_name, "北京电影学院");
        type(create, R.id.epi_edu_zhuanye, "表演");
        tap(create, R.id.epi_edu_xueli);
        // Education position 4 shows on the page afterwards as "本科".
        Me.pick(app, 4);
        tap(create, R.id.epi_edu_start_time);
        Me.pick(app, 2014, 9, 1);
        tap(create, R.id.epi_edu_end_time);
        // An end date before the start is refused with the app_error_10 toast; the later end date
        // picked next is accepted.
        Me.pick(app, 2010, 7, 1);
        create.findViewById(R.id.tv_ok).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_error_10), Me.toast());
        tap(create, R.id.epi_edu_end_time);
        Me.pick(app, 2018, 7, 1);
        create.findViewById(R.id.tv_ok).performClick();
        app.waitFor(create::isFinishing);

        View home = Me.fragment(page, PersonalHomeFragment.class).getView();
        ViewGroup studies = home.findViewById(R.id.per_edu);
        app.waitFor(() -> Me.shows(studies, "北京电影学院"));
        assertTrue(Me.shows(studies, "本科"));
        Store.Rec study = app.server.store.table("studies").values().iterator().next();
        // Dates reach the server as yyyy-MM-dd, as picked on the wheels.
        assertEquals("2014-09-01", study.str("startime"));
        assertEquals("2018-07-01", study.str("endtime"));

        // Tapping the entry opens the same form, filled with the entry's values.
        studies.getChildAt(0).performClick();
        app.settle();
        Activity change = app.current();
        assertTrue(change instanceof CreateEducationActivity);
        assertEquals("表演", value(change, R.id.epi_edu_zhuanye));
        type(change, R.id.epi_edu_zhuanye, "导演");
        change.findViewById(R.id.tv_ok).performClick();
        app.waitFor(change::isFinishing);
        app.waitFor(() -> Me.shows(studies, "导演"));
        // Still one record, so the change updated the entry rather than adding a new one.
        assertEquals(1, app.server.store.table("studies").size());

        studies.getChildAt(0).performClick();
        app.settle();
        Activity delete = app.current();
        // Deleting asks for confirmation; its positive button removes both the record and the
        // entry on the page.
        delete.findViewById(R.id.tv_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor(delete::isFinishing);
        assertTrue(app.server.store.table("studies").isEmpty());
        app.waitFor(() -> !Me.shows(studies, "北京电影学院"));
    }
}
