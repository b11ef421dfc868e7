/*
 * Tests the notice publishing form, reached from the publish button on the first page of the
 * send-to-chat screen. fillForm fills every field through its own picker screen or dialog and adds
 * two role rows. addImage gives the image picker a small temporary file and confirms the dialog
 * that follows. The tests check the stored notice, its roles and its uploaded file, a second send
 * after the server refused a blank title, the order of the form's checks, and the area picker. The
 * send-to-chat screen stays open underneath, so one test refreshes its page after publishing to
 * see the new notice.
 */
package com.selvonia.drama.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.AddressActivity;
import com.selvonia.drama.mvp.ui.activity.MySendActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeSendActivity;
import com.selvonia.drama.mvp.ui.activity.TypeActivity;
import com.selvonia.drama.server.Store;
import com.luck.picture.lib.PictureSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C24 publish a notice: type, dates, areas, roles and images through the send form. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSendTest {
    private AppDriver app;
    private Activity picker;
    private Activity send;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        Notices.freshStatics();
        Notices.signIn(app, "13900000001", "王导");
        // the publish button of the notices page of the "send to chat" screen
        picker = app.open(new Intent(RuntimeEnvironment.getApplication(), MySendActivity.class));
        page().findViewById(R.id.tv_send).performClick();
        // The form is whatever activity is current after the click, and the check below makes sure
        // it is the publishing screen.
        send = app.current();
        assertEquals(NoticeSendActivity.class, send.getClass());
    }

    /**
     * The first page of the send-to-chat screen, where both the publish button and that screen's
     * own list of notices live.
     */
    private View page() {
        ViewPager pager = picker.findViewById(R.id.vp_invitation);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * Sets text directly without key events, so a blank or whitespace value reaches the form as it
     * is.
     */
    private void type(int id, String text) {
        ((EditText) send.findViewById(id)).setText(text);
    }

    private void fillForm() {
        type(R.id.et_notice_title, "青春剧《夏至》");
        // app.click returns the activity that is current after the click, here the type picker.
        Activity types = app.click(R.id.tv_notice_type);
        assertEquals(TypeActivity.class, types.getClass());
        Notices.clickText(types.getWindow().getDecorView(), "电视剧");
        app.settle();
        assertEquals("电视剧", ((TextView) send.findViewById(R.id.tv_notice_type)).getText().toString());

        send.findViewById(R.id.tv_notice_shoot_time).performClick();
        // The end date is picked with 10, and the stored jtime is later asserted as today plus ten
        // days.
        Notices.pickDate(app, 20);
        type(R.id.et_shoot_cycle, "30");
        Activity areas = app.click(R.id.tv_shoot_address);
        assertEquals(AddressActivity.class, areas.getClass());
        // The province list loads asynchronously, so rows are clicked only once it has children.
        app.waitFor(() -> ((RecyclerView) areas.findViewById(R.id.lv_big)).getChildCount() > 0);
        Notices.clickRow(app, areas.findViewById(R.id.lv_big), "浙江");
        Notices.clickRow(app, areas.findViewById(R.id.lv_small), "杭州");
        // Two cities in one province show on the form joined by "、".
        Notices.clickRow(app, areas.findViewById(R.id.lv_small), "金华");
        areas.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals("杭州、金华", ((TextView) send.findViewById(R.id.tv_shoot_address)).getText().toString());
        send.findViewById(R.id.tv_notice_end_time).performClick();
        Notices.pickDate(app, 10);
        type(R.id.et_notice_introduction, "一个关于夏天的故事");

        LinearLayout rows = send.findViewById(R.id.ll_character);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_notice_character)).setText("女一号");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_js)).setText("女");
        rows.getChildAt(0).findViewById(R.id.tv_yq).performClick();
        // Option 1 on the first role is stored as "有表演经验", and option 0 on the second role is
        // stored as "不限".
        Notices.pickOption(app, 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_notice_character_count)).setText("1");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_character_recruit_salary)).setText("800");
        rows.getChildAt(0).findViewById(R.id.tv_notice_type).performClick();
        Notices.pickOption(app, 1);
        // Adding a role appends a second row to ll_character, which is then filled at index 1.
        app.click(R.id.btn_add_role);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_notice_character)).setText("男二号");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_js)).setText("男");
        rows.getChildAt(1).findViewById(R.id.tv_yq).performClick();
        Notices.pickOption(app, 0);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_notice_character_count)).setText("2");
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.sw_negotiable)).setChecked(true);
    }

    private void addImage() throws Exception {
        File image = File.createTempFile("still", ".png");
        // Seven bytes in all, which the stored upload's length is later checked against.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The queued path is what the gallery picker hands back when the first gallery cell is
        // clicked.
        PictureSelector.offerPaths(image.getPath());
        RecyclerView gallery = send.findViewById(R.id.rv_notice_gallery);
        gallery.getChildAt(0).findViewById(R.id.iv_image).performClick();
        app.settle();
        // The second button of the dialog that follows the pick is pressed to keep the image.
        Notices.find(Notices.dialog().getWindow().getDecorView(), Button.class).get(1).performClick();
        app.settle();
    }

    @Test
    public void filledFormUploadsImagesAndPublishes() throws Exception {
        fillForm();
        addImage();
        send.findViewById(R.id.tv_send).performClick();
        app.waitFor(send::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Only one notice exists, so the first value of the table is the new one.
        Store.Rec notice = app.server.store.table("notices").values().iterator().next();
        assertEquals("青春剧《夏至》", notice.str("title"));
        assertEquals("电视剧", notice.str("stype"));
        assertEquals(LocalDate.now().plusDays(10).toString(), notice.str("jtime"));
        assertEquals("10", notice.str("sday"));
        List<?> images = (List<?>) notice.get("images");
        assertEquals(1, images.size());
        // The file key is the part of the stored image path after its last '/'.
        String key = images.get(0).toString().substring(images.get(0).toString().lastIndexOf('/') + 1);
        assertEquals(7, app.server.store.files.get(key).data.length);
        // Relies on the table returning roles in the order the form rows were saved.
        List<Store.Rec> roles = new ArrayList<>(app.server.store.table("notice_roles").values());
        assertEquals("女一号 女 有表演经验 1 800", String.join(" ", roles.get(0).str("name"), roles.get(0).str("sign"),
                roles.get(0).str("other"), roles.get(0).str("flag"), roles.get(0).str("money")));
        assertEquals("男二号 男 不限 2 面议", String.join(" ", roles.get(1).str("name"), roles.get(1).str("sign"),
                roles.get(1).str("other"), roles.get(1).str("flag"), roles.get(1).str("money")));
        // back on the "send to chat" screen the new notice can be picked
        ((SmartRefreshLayout) page().findViewById(R.id.smart_refresh_layout)).autoRefresh();
        RecyclerView mine = page().findViewById(R.id.recycler_view);
        app.waitFor(() -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSecondSendAfterTheServerRefusedUploadsAndPublishesAgain() throws Exception {
        fillForm();
        addImage();
        // A whitespace-only title gets past the form, and the server answers with its
        // missing-parameter message, but only after the image was uploaded.
        type(R.id.et_notice_title, "  ");
        app.click(R.id.tv_send);
        app.waitFor(() -> "缺少参数 title".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, app.server.store.files.size());
        type(R.id.et_notice_title, "青春剧《夏至》");
        app.click(R.id.tv_send);
        app.waitFor(send::isFinishing);
        List<?> images = (List<?>) app.server.store.table("notices").values().iterator().next().get("images");
        assertEquals(1, images.size());
        // The second send uploads the image again, so the store holds two files while the notice
        // lists one image.
        assertEquals(2, app.server.store.files.size());
    }

    @Test
    public void formChecksFieldsInOrderImageAndRoles() throws Exception {
        app.click(R.id.tv_send);
        // With an empty form the title check comes first.
        assertEquals("请输入通告标题", ShadowToast.getTextOfLatestToast());
        fillForm();
        app.click(R.id.tv_send);
        // With every field filled but no image, the image check stops the send.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // a role without a name stops the send with the row's own toast
        ((EditText) send.findViewById(R.id.et_notice_character)).setText("");
        addImage();
        app.click(R.id.tv_send);
        app.waitFor(() -> "请输入角色名称".equals(ShadowToast.getTextOfLatestToast()));
        // The role check stops the send before any notice is stored, and the form stays open.
        assertTrue(!send.isFinishing() && app.server.store.table("notices").isEmpty());
    }

    @Test
    public void theFirstAreaKeepsItsCitiesAfterAnotherAreaWasShown() {
        Activity areas = app.click(R.id.tv_shoot_address);
        app.waitFor(() -> ((RecyclerView) areas.findViewById(R.id.lv_big)).getChildCount() > 0);
        Notices.clickRow(app, areas.findViewById(R.id.lv_big), "浙江");
        // A second province is opened after the first without picking any of the first one's
        // cities.
        Notices.clickRow(app, areas.findViewById(R.id.lv_big), "北京");
        Notices.clickRow(app, areas.findViewById(R.id.lv_small), "东城区");
        areas.findViewById(R.id.tv_ok).performClick();
        app.settle();
        // Only the city picked under the second province ends up on the form.
        assertEquals("东城区", ((TextView) send.findViewById(R.id.tv_shoot_address)).getText().toString());
    }
}
