/*
 * Robolectric tests for skills: the service mall's list, sorting and city filter, a skill's page
 * with reporting and deleting, publishing a skill, the send-to-chat list, and booking. setUp
 * resets the server and publishes one skill for Bob and three for Cat, one of them in 上海 and one
 * priced 0. Each test signs in or logs in as a user and opens a screen by intent. It then drives
 * the views and checks the text shown and the records in the server's store.
 */
package com.selvonia.drama.skill;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.GaoDeMapActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.MySendActivity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.ui.activity.ReservationActivity;
import com.selvonia.drama.mvp.ui.activity.ServiceMallActivity;
import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.widget.GaoSearchLayout;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D28 the service mall, D29 a skill's page, D30 publishing a skill (from the publish sheet or the send-to-chat page), D31 booking one. */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {
    private AppDriver app;
    private String dance;
    private String photo;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        Skills.grantPermissions();
        // The four skills differ in price (300, 800, 150.5, 0) and area, which the ordering and
        // filter checks below depend on.
        String bob = Skills.person(app, "13800000002", "Bob");
        dance = Skills.publish(bob, "古典舞教学", "7", "300", "北京朝阳区");
        String cat = Skills.person(app, "13800000003", "Cat");
        Skills.publish(cat, "婚礼主持", "2", "800", "上海黄浦区");
        photo = Skills.publish(cat, "商业摄影", "5", "150.5", "北京海淀区");
        Skills.publish(cat, "舞台表演", "7", "0", "北京西城区");
    }


    private Activity mall() {
        Accounts.signIn(app, "13800000001", "Ann");
        // Ann's city is set straight in the store; the mall's filter later keeps only the skills
        // in that city.
        app.server.store.userByPhone("13800000001").put("city", "北京");
        return app.open(new Intent(RuntimeEnvironment.getApplication(), ServiceMallActivity.class));
    }

    private Activity detail(String id) {
        return app.open(new Intent(RuntimeEnvironment.getApplication(), SkillDetailsActivity.class).putExtra("id", id));
    }

    @Test
    public void mallListsEverySkillBySortOrderAndMyCity() {
        Activity mall = mall();
        RecyclerView list = mall.findViewById(R.id.recycler_view);
        // The default order is the reverse of the order of publication. Prices are shown with two
        // decimals, e.g. 150.5 becomes 150.50 and 0 becomes 0.00.
        assertEquals(Arrays.asList("舞台表演", "商业摄影", "婚礼主持", "古典舞教学"), Skills.column(list, R.id.tv_title));
        assertEquals(Arrays.asList("0.00", "150.50", "800.00", "300.00"), Skills.column(list, R.id.tv_money));

        mall.findViewById(R.id.rl_smart_sorting).performClick();
        app.settle();
        // The sort menu is a popup, reached through the application shadow's latest popup window.
        Skills.clickText(app, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格最低");
        assertEquals("价格最低", Skills.text(mall.getWindow().getDecorView(), R.id.tv_smart_sorting));
        // Lowest price first sorts the prices as 0, 150.5, 300, 800.
        app.waitFor(() -> Skills.column(list, R.id.tv_title).equals(Arrays.asList("舞台表演", "商业摄影", "古典舞教学", "婚礼主持")));

        app.click(R.id.tv_filter);
        // The filter leaves the three skills in 北京, Ann's city, and the 上海 one drops out.
        app.waitFor(() -> Skills.column(list, R.id.tv_title).equals(Arrays.asList("舞台表演", "商业摄影", "古典舞教学")));
        // Row 1 in the filtered list is Cat's photo skill, so its page names Cat.
        Skills.row(list, 1).performClick();
        app.settle();
        Activity detail = app.current();
        assertEquals(SkillDetailsActivity.class, detail.getClass());
        app.waitFor(() -> Skills.text(detail.getWindow().getDecorView(), R.id.tv_skill_name).equals("Cat"));
    }

    @Test
    public void skillPageShowsGalleryRatingAndSuggestionsAndReportsIt() {
        mall();
        Activity detail = detail(dance);
        View root = detail.getWindow().getDecorView();
        app.waitFor(() -> Skills.text(root, R.id.tv_skill_name).equals("Bob"));
        assertEquals("《古典舞教学》", Skills.text(root, R.id.tv_title));
        assertEquals("舞蹈", Skills.text(root, R.id.tv_skill_type));
        assertEquals("300.00", Skills.text(root, R.id.tv_skill_m_money));
        // The skill has no ratings yet, so it shows 0.0分.
        assertEquals("0.0分", Skills.text(root, R.id.tv_skill_fraction));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view_skill_img)).getAdapter().getItemCount());
        RecyclerView suggested = detail.findViewById(R.id.recycler_view_skill_recommend);
        assertEquals(3, suggested.getAdapter().getItemCount());
        // A viewer who is not the owner sees the reservation button.
        assertTrue(detail.findViewById(R.id.tv_skill_reservation).isShown());

        Activity other = detail(photo);
        app.waitFor(() -> Skills.text(other.getWindow().getDecorView(), R.id.tv_skill_m_money).equals("150.50"));
        // The share menu's report entry opens ReportActivity with the skill's id as targetid.
        app.click(R.id.iv_share);
        Skills.tap(app, "举报");
        Activity report = app.current();
        assertEquals(ReportActivity.class, report.getClass());
        assertEquals(photo, report.getIntent().getStringExtra("targetid"));
    }

    @Test
    public void ownerDeletesOwnSkillAndAGoneSkillSaysSo() throws Exception {
        Accounts.signIn(app, "13800000003", "Cat");
        Activity detail = detail(photo);
        app.waitFor(() -> Skills.text(detail.getWindow().getDecorView(), R.id.tv_skill_name).equals("Cat"));
        // The owner gets no reservation button on her own skill.
        assertFalse(detail.findViewById(R.id.tv_skill_reservation).isShown());
        app.click(R.id.iv_share);
        Skills.tap(app, "删除");
        app.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the skill's record from the store.
        assertFalse(app.server.store.table("skills").containsKey(photo));

        detail(photo);
        // Opening the deleted id again only toasts that the skill is gone.
        app.waitFor(() -> "该技能已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String picture(String name) throws Exception {
        // Writes a real 8×8 PNG into the cache directory and returns its path for the picker.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void publishSkillWithTypePriceAreaAndImages() throws Exception {
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The publish button opens a sheet, and ib_send_skill on it opens the add form.
        main.findViewById(R.id.ivPublish).performClick();
        app.settle();
        Activity add = app.click(R.id.ib_send_skill);
        assertEquals(SkillAddActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_skill_title)).setText("街舞编排");
        ((EditText) add.findViewById(R.id.et_skill_text)).setText("十年街舞经验，可编排");
        ((EditText) add.findViewById(R.id.et_skill_money)).setText("260");
        // The address picker is set up asynchronously, so the test waits, through reflection, for
        // the field before tapping the address.
        app.waitFor(() -> ReflectionHelpers.getField(add, "addressPicker") != null);
        app.click(R.id.tv_skill_address);
        // Submitting the picker untouched gives the choice shown as 北京东城区.
        Skills.tapTag(app, "submit");
        assertEquals("北京东城区", Skills.text(add.getWindow().getDecorView(), R.id.tv_skill_address));
        app.click(R.id.tv_skill_post);
        // Posting checks the type first and the images after, as the two toasts show in turn.
        assertEquals("请选择技能类型", ShadowToast.getTextOfLatestToast());

        app.click(R.id.tv_skill_type);
        ListView types = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position and id 6 in the type list give 舞蹈.
        types.performItemClick(null, 6, 6);
        app.settle();
        assertEquals("舞蹈", Skills.text(add.getWindow().getDecorView(), R.id.tv_skill_type));
        app.click(R.id.tv_skill_m_type);
        // Submitting the unit picker untouched sets the subtype checked below as 小时.
        Skills.tapTag(app, "submit");
        app.click(R.id.tv_skill_post);
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView gallery = add.findViewById(R.id.rv_skill_gallery);
        PictureSelector.offerPaths(picture("s1.png"), picture("s2.png"));
        Skills.row(gallery, 0).findViewById(R.id.iv_image).performClick();
        app.settle();
        Skills.tapTag(app, "other1");
        // Two pictures make three grid items, one more than the pictures added.
        assertEquals(3, gallery.getAdapter().getItemCount());
        app.click(R.id.tv_skill_post);
        app.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Index 4 is the fifth record, after the four skills that setUp published.
        Store.Rec skill = Store.list(app.server.store.table("skills").values()).get(4);
        assertEquals(ann.str("uid"), skill.str("uid"));
        assertEquals("街舞编排", skill.str("title"));
        assertEquals("舞蹈", skill.str("typestr"));
        // The typed 260 is stored with two decimals.
        assertEquals("260.00", skill.str("money"));
        assertEquals("小时", skill.str("subtype"));
        assertEquals("北京东城区", skill.str("city"));
        assertEquals(2, ((List<?>) skill.get("images")).size());
    }

    @Test
    public void sendToChatListsMySkillsOrOffersToPublishOne() throws Exception {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity picker = app.open(new Intent(RuntimeEnvironment.getApplication(), MySendActivity.class));
        // The skills page is item 1 of the pager's adapter, and its view is read directly.
        View page = ((FragmentPagerAdapter) ((ViewPager) picker.findViewById(R.id.vp_invitation)).getAdapter()).getItem(1).getView();
        // Ann has no skills, so the empty state shows, and its send button leads to the add form.
        app.waitFor(() -> page.findViewById(R.id.ll_no_data).isShown());
        page.findViewById(R.id.tv_send).performClick();
        app.settle();
        assertEquals(SkillAddActivity.class, app.current().getClass());

        Accounts.logIn("13800000003");
        picker = app.open(new Intent(RuntimeEnvironment.getApplication(), MySendActivity.class));
        View mine = ((FragmentPagerAdapter) ((ViewPager) picker.findViewById(R.id.vp_invitation)).getAdapter()).getItem(1).getView();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // Cat's three skills are listed in the reverse of the order they were published.
        app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("舞台表演", "商业摄影", "婚礼主持"), Skills.column(list, R.id.tv_title));
    }

    private static ListView findList(View root) {
        // Searches depth first and returns the first ListView under root, or null if there is
        // none.
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bookSkillWithQuantityTimeAndPlace() {
        Accounts.signIn(app, "13800000001", "Ann");
        Store.Rec ann = app.server.store.userByPhone("13800000001");
        Activity detail = detail(photo);
        app.waitFor(() -> Skills.text(detail.getWindow().getDecorView(), R.id.tv_skill_name).equals("Cat"));
        Activity booking = app.click(R.id.tv_skill_reservation);
        assertEquals(ReservationActivity.class, booking.getClass());
        View root = booking.getWindow().getDecorView();
        assertEquals("150.50", Skills.text(root, R.id.tv_skill_sum_money));
        // Two taps from 1 make 3, so 3 × 150.50 = 451.50.
        app.click(R.id.tv_add_count);
        app.click(R.id.tv_add_count);
        assertEquals("451.50", Skills.text(root, R.id.tv_skill_sum_money));
        // a count typed into the field counts as the buttons' count does
        ((EditText) booking.findViewById(R.id.et_skill_count)).setText("4");
        // 4 × 150.50 = 602.00, and one minus from 4 gives back 451.50 for 3.
        assertEquals("602.00", Skills.text(root, R.id.tv_skill_sum_money));
        app.click(R.id.tv_sub_count);
        assertEquals("451.50", Skills.text(root, R.id.tv_skill_sum_money));
        app.click(R.id.tv_post);
        // Without a chosen time, posting is refused with a toast.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        app.click(R.id.tv_skill_time);
        Skills.tapTag(app, "submit");
        Activity map = app.click(R.id.tv_skill_city);
        assertEquals(GaoDeMapActivity.class, map.getClass());
        GaoSearchLayout places = map.findViewById(R.id.geo_search_layout);
        // Waits until the map's search has a selected place before sending it.
        app.waitFor(() -> places.getSelectItem() != null);
        map.findViewById(R.id.tv_send).performClick();
        // The map's result is passed back to the booking screen by hand, through its shadow, with
        // the map's intent, result code and result data.
        shadowOf(booking).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        app.settle();
        String city = Skills.text(root, R.id.tv_skill_city);
        assertTrue(city, city.startsWith("北京市北京市"));
        ((EditText) booking.findViewById(R.id.et_skill_address_det)).setText("3号楼");
        ((EditText) booking.findViewById(R.id.et_skill_detail)).setText("拍一组产品照片");
        app.click(R.id.tv_post);
        app.waitFor(booking::isFinishing);
        assertEquals("预约成功，请等待对方确认", ShadowToast.getTextOfLatestToast());

        Store.Rec order = Store.list(app.server.store.table("appointments").values()).get(0);
        assertEquals(ann.str("uid"), order.str("uid"));
        assertEquals(photo, order.str("sid"));
        assertEquals("3", order.str("num"));
        assertEquals("451.50", order.str("amoney"));
        assertEquals("0", order.str("flag"));
        // The stored place joins the chosen city text and the typed detail with no separator.
        assertEquals(city + "3号楼", order.str("city"));
        assertEquals(Skills.text(root, R.id.tv_skill_time), order.str("stime"));
    }
}
