/*
 * Robolectric tests of a member using the paid benefits, driven through AppDriver against an
 * in-process server whose Store the test reads directly. setUp signs a user in, makes that uid a
 * member and opens the member centre from the Me tab. Each test reaches a benefit screen through
 * use(row), fills it in and submits. It then checks the toasts, the success dialog and the rows
 * written to the "vipservice" table. row(n) reopens the list only to read a row's text, such as
 * remaining uses or booking state.
 */
package com.selvonia.drama.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MemberBannerActivity;
import com.selvonia.drama.mvp.ui.activity.MemberContactCelebrityActivity;
import com.selvonia.drama.mvp.ui.activity.MemberFinancingActivity;
import com.selvonia.drama.mvp.ui.activity.MemberNoticeActivity;
import com.selvonia.drama.mvp.ui.activity.MemberPhotoActivity;
import com.selvonia.drama.mvp.ui.activity.MemberUseActivity;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** I86: a member uses the benefits (banner ad, photo shoot, notes, contact a celebrity, schedules, financing). */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private AppDriver app;
    private Store store;
    /**
     * The member centre opened in setUp; use and row both start from it, so it has to stay alive
     * for the whole test.
     */
    private Activity center;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        // The store is read after reset, so it refers to the state this test works on.
        store = app.server.store;
        Steps.becomeVip(app, Steps.signIn(app, "13800000001", "Ann").str("uid"));
        // Reached from the Me tab's rl_one row, after the signed-in uid has been made a member.
        center = Steps.fromMe(app, R.id.rl_one);
    }

    /** Opens the benefit list afresh and taps row index, then "next"; returns where that leads. */
    private Activity use(int row) {
        // Clicking on center each time opens a fresh list, so an earlier selection or count does
        // not carry over.
        center.findViewById(R.id.tv_use_member).performClick();
        app.settle();
        Activity list = app.current();
        assertEquals(MemberUseActivity.class, list.getClass());
        rowView(list, row).performClick();
        app.settle();
        // Next opens the chosen benefit's screen, or stays on the list when that row cannot be
        // used, as use(3) shows once it is used up.
        return app.click(R.id.tv_use_next);
    }

    private View rowView(Activity list, int row) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Scrolling and settling first lets the RecyclerView bind the row; an unbound position
        // gives a null holder, and itemView would then throw.
        recycler.scrollToPosition(row);
        app.settle();
        return recycler.findViewHolderForAdapterPosition(row).itemView;
    }

    private String row(int row) {
        center.findViewById(R.id.tv_use_member).performClick();
        app.settle();
        Activity list = app.current();
        String text = Steps.texts(rowView(list, row));
        // The list is finished once its text is read, so it does not stay on top for the next use
        // or app.current().
        list.finish();
        return text;
    }

    private List<Map<String, Object>> requests() {
        // Tests index this list with get(0), get(1), so they rely on the table giving its values
        // in submission order.
        return new ArrayList<>(store.table("vipservice").values());
    }

    private void submitted(Activity screen) {
        assertTrue(Steps.dialogTexts().contains("提交成功"));
        Steps.tapInDialog(app, "确定");
        // Confirming "确定" on the success dialog has to close the benefit screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void photoShootDateAndNotes() {
        Activity photo = use(1);
        assertEquals(MemberPhotoActivity.class, photo.getClass());
        app.click(R.id.tv_use_next);
        assertEquals("请选择今天以后的日期", ShadowToast.getTextOfLatestToast());
        // Next with no date chosen only toasts and stores nothing.
        assertTrue(requests().isEmpty());

        // The picker opens on the current moment, which is not a date after today.
        app.click(R.id.tv_day);
        Steps.tapInDialog(app, "submit");
        app.click(R.id.tv_use_next);
        assertEquals("请选择今天以后的日期", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().isEmpty());

        app.click(R.id.tv_day);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the dialog's views depth-first, so the test takes the wheels in layout
        // order: year, month, day.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(tomorrow.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January is 0 and becomes wheel value 1.
        wheels.get(1).setValue(tomorrow.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(tomorrow.get(Calendar.DAY_OF_MONTH));
        Steps.tapInDialog(app, "submit");
        app.click(R.id.tv_use_next);
        submitted(photo);
        String date = (String) requests().get(0).get("date");
        // The stored date must appear after "已预约" in row 1; passing row(1) as the message shows
        // the row text on failure.
        assertTrue(row(1), row(1).contains("已预约" + date));

        Activity notes = use(2);
        assertEquals(MemberNoticeActivity.class, notes.getClass());
        assertTrue(Steps.texts(notes.getWindow().getDecorView()).contains("每个会员期可申请首页横幅广告"));
    }

    @Test
    public void contactACelebrityAskForASchedulesAndApplyForFinancing() {
        Activity contact = use(3);
        assertEquals(MemberContactCelebrityActivity.class, contact.getClass());
        ((EditText) contact.findViewById(R.id.et_text)).setText("周星驰");
        app.click(R.id.tv_use_next);
        submitted(contact);

        Activity schedule = use(4);
        assertEquals("想了解档期的明星", ((TextView) schedule.findViewById(R.id.tv_sub)).getText().toString());
        ((EditText) schedule.findViewById(R.id.et_text)).setText("刘德华");
        app.click(R.id.tv_use_next);
        submitted(schedule);

        Activity financing = use(5);
        assertEquals(MemberFinancingActivity.class, financing.getClass());
        ((EditText) financing.findViewById(R.id.et_title)).setText("短片《归途》");
        ((EditText) financing.findViewById(R.id.et_text)).setText("50000");
        app.click(R.id.tv_use_next);
        // Without et_project_sing nothing is submitted, so only the two earlier requests exist.
        assertEquals(2, requests().size());
        ((EditText) financing.findViewById(R.id.et_project_sing)).setText("青年导演的第一部短片");
        app.click(R.id.tv_use_next);
        submitted(financing);

        // Leading with + "" makes the Object values join as strings: contact is type 4 with a
        // name, schedule type 5 with a title, financing type 6 with title and money.
        assertEquals("4周星驰|5刘德华|6短片《归途》50000", requests().get(0).get("type") + "" + requests().get(0).get("name")
                + "|" + requests().get(1).get("type") + requests().get(1).get("title")
                + "|" + requests().get(2).get("type") + requests().get(2).get("title") + requests().get(2).get("money"));
        // After one use, the contact row shows 0 left.
        assertTrue(row(3), row(3).contains("剩余次数0"));
        // With no uses left, next on row 3 stays on the list.
        assertEquals(MemberUseActivity.class, use(3).getClass());
        // The schedule row shows 2 left after its one use.
        assertTrue(row(4), row(4).contains("剩余次数2"));
    }

    @Test
    public void aBenefitUsedUpFromTheListIsNoLongerSelectedWhenTheListComesBack() {
        Activity contact = use(3);
        ((EditText) contact.findViewById(R.id.et_text)).setText("周星驰");
        app.click(R.id.tv_use_next);
        submitted(contact);
        // current() and settle let the list come back after the contact screen finishes; the
        // used-up row is no longer selected, so next stays on the list.
        app.current();
        app.settle();
        assertEquals(MemberUseActivity.class, app.click(R.id.tv_use_next).getClass());
    }

    private static File png(int width, int height) throws Exception {
        File file = File.createTempFile("banner", ".png");
        // A blank RGB image of exactly width by height pixels, written as PNG, for the picture
        // selector to hand back.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void bannerAdImageWithinTheSizeIsUploadedAndThenShownReadOnly() throws Exception {
        Activity banner = use(0);
        assertEquals(MemberBannerActivity.class, banner.getClass());
        // offerPaths queues the path the picture selector returns; sheet item 1 picks it.
        PictureSelector.offerPaths(png(900, 500).getPath());
        app.click(R.id.fl_banner);
        Steps.sheet(app, 1);
        // 900×500 is larger than 750×478 on both sides, so it is refused and next stores nothing.
        assertEquals("图片尺寸不能超过750×478", ShadowToast.getTextOfLatestToast());
        app.click(R.id.tv_use_next);
        assertTrue(requests().isEmpty());

        // 600×280 fits within 750×478.
        PictureSelector.offerPaths(png(600, 280).getPath());
        app.click(R.id.fl_banner);
        Steps.sheet(app, 1);
        app.click(R.id.tv_use_next);
        // The upload finishes asynchronously, so the test waits for the dialog before submitted
        // checks it.
        app.waitFor(() -> Steps.dialogTexts().contains("提交成功"));
        submitted(banner);
        String key = (String) requests().get(0).get("img");
        // The request's img value is the key of the uploaded file in the store.
        assertTrue(store.files.containsKey(key));

        assertTrue(row(0), row(0).contains("已提交"));
        center.findViewById(R.id.tv_use_member).performClick();
        app.settle();
        // Once submitted, tapping the row itself opens the banner screen without next.
        rowView(app.current(), 0).performClick();
        app.settle();
        Activity shown = app.current();
        assertEquals(MemberBannerActivity.class, shown.getClass());
        assertTrue(shown.findViewById(R.id.tv_success).isShown());
        // The submitted banner is shown read-only: tv_success visible and next disabled.
        assertFalse(shown.findViewById(R.id.tv_use_next).isEnabled());
    }

    private static void collect(View view, List<NumberPicker> out) {
        // A picker is added before its children are searched, which keeps the order depth-first.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
