/*
 * Covers the list of stars to invite, a star's detail page and the cooperation invitation form,
 * against a store seeded with eleven stars and one banner. withText finds a text view by its text
 * anywhere in a view tree. scrollTo scrolls a RecyclerView until a section title is on screen,
 * since the detail page is one list of sections. The first test checks paging and search, the
 * second follows, unfollows, opens each section's list and the comparison, and the third checks
 * the form's validation steps and the invitation stored at the end.
 */
package com.selvonia.drama.discover;

import android.app.Activity;
import android.app.Dialog;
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
import com.selvonia.drama.mvp.ui.activity.ArtistAlbumActivity;
import com.selvonia.drama.mvp.ui.activity.TvListActivity;
import com.selvonia.drama.mvp.ui.activity.YaoComparedActivity;
import com.selvonia.drama.mvp.ui.activity.YaoCooperationActivity;
import com.selvonia.drama.mvp.ui.activity.YaoDaiListActivity;
import com.selvonia.drama.mvp.ui.activity.YaoDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.YaoSuccessfulInvitationActivity;
import com.selvonia.drama.mvp.ui.activity.YaoYueActivity;
import com.selvonia.drama.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B18 the stars to invite, B19 a star's page, favourite and comparison, B20 the cooperation invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class YaoTest {
    private AppDriver app;
    /**
     * Id of the fully described first star; it is the detail page's "id" extra and the stored
     * invitation's "star" value.
     */
    private String star;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        // All profile fields are set here, with one video and two brands as JSON; the detail page
        // shows "1部" for the single video and the brand list shows both titles.
        star = Discover.star("星一", "演员", "sex", "1", "height", "168", "fensi", "1200000", "business", "8.5", "zuopin", "《长歌》",
                "image", "a.png,b.png", "topimage", "t.png",
                "video", "[{\"title\":\"长歌\",\"type\":\"电视剧\",\"role\":\"女一\",\"docto\":\"李导\",\"image\":\"v.png\",\"bo\":\"9亿\"}]",
                "pinpai", "[{\"title\":\"某品牌\",\"image\":\"p.png\"},{\"title\":\"另一品牌\",\"image\":\"q.png\"}]");
        // The only other star of the first star's kind, so it is the single comparison candidate
        // and the single star shown after inviting.
        Discover.star("星二", "演员", "fensi", "800000", "business", "7.0");
        // Eight more stars bring the count to ten, exactly one page of the list.
        for (int i = 3; i <= 10; i++) Discover.star("星" + i, "模特");
        // The eleventh star, only reached by loading more; its second argument is the text later
        // searched for.
        Discover.star("歌者", "歌手");
        Discover.post(null, "admin/addbanner", "type", "3", "image", "b1.png", "flag", "5", "url", "http://example.com/a");
        Accounts.signIn(app, "13800000001", "我");
    }

    /**
     * Finds the section header by its text on the discover tab and taps the "more" view that sits
     * beside it under the same parent.
     */
    private Activity yaoYue() {
        View people = withText(Discover.discoverTab(app), 0, "热门邀约");
        ((View) people.getParent()).findViewById(R.id.tv_find_notice_move).performClick();
        app.settle();
        Activity yao = app.current();
        assertEquals(YaoYueActivity.class, yao.getClass());
        return yao;
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The view with that id (0: any) showing this text inside the view, or null. */
    private static View withText(View view, int id, String text) {
        if ((id == 0 || view.getId() == id) && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list down until a view showing the text is on screen; gives that view. */
    private View scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < 30; i++) {
            View found = withText(list, R.id.tv_title, text);
            if (found != null && found.isShown()) return found;
            list.scrollBy(0, 200);
            app.settle();
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void starsPageAndSearchByName() {
        Activity yao = yaoYue();
        View list = yao.findViewById(R.id.recycler_view);
        // The first page holds ten of the eleven seeded stars.
        assertEquals(10, ((RecyclerView) list).getAdapter().getItemCount());
        ((SmartRefreshLayout) yao.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        app.settle();
        // Loading more adds the remaining one.
        assertEquals(11, ((RecyclerView) list).getAdapter().getItemCount());
        enter(yao.findViewById(R.id.et_search), "歌手");
        app.settle();
        // The text searched for is not part of the matched star's name; it matches that star's
        // second seeded argument.
        assertEquals(Collections.singletonList("歌者"), Discover.texts(list, R.id.tv_one));
        ((EditText) yao.findViewById(R.id.et_search)).setText("");
        app.settle();
        assertEquals(10, ((RecyclerView) list).getAdapter().getItemCount());
    }

    @Test
    public void starPageFavouritesComparesAndOpensItsLists() {
        Activity yao = yaoYue();
        ((RecyclerView) yao.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        app.settle();
        Activity page = app.current();
        assertEquals(YaoDetailsActivity.class, page.getClass());
        RecyclerView rows = page.findViewById(R.id.rcv_list);
        assertEquals("星一", ((TextView) rows.findViewById(R.id.tv_h_name)).getText().toString());
        assertEquals("1部", ((TextView) rows.findViewById(R.id.tv_ysb)).getText().toString());

        // Collection key in the form "uid:starId", taking the uid of the first user in the store's
        // users map.
        String key = app.server.store.users.values().iterator().next().str("uid") + ":" + star;
        TextView follow = page.findViewById(R.id.tv_gz);
        // Each tap toggles the follow state: the label, a toast and the stored collection all
        // change, then revert on the second tap.
        follow.performClick();
        app.settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("starcollections").containsKey(key));
        follow.performClick();
        app.settle();
        assertEquals("关注", follow.getText().toString());
        assertTrue(!app.server.store.table("starcollections").containsKey(key));

        ((View) scrollTo(rows, "影视作品").getParent()).findViewById(R.id.tv_move).performClick();
        // These two lists are only checked by the intent they start; the brand list below is
        // checked as the current screen.
        assertEquals(TvListActivity.class.getName(), Discover.started().getComponent().getClassName());
        ((View) scrollTo(rows, "艺人相册").getParent()).findViewById(R.id.tv_move).performClick();
        assertEquals(ArtistAlbumActivity.class.getName(), Discover.started().getComponent().getClassName());
        ((View) scrollTo(rows, "代言品牌").getParent()).findViewById(R.id.tv_move).performClick();
        Activity brands = app.current();
        assertEquals(YaoDaiListActivity.class, brands.getClass());
        assertEquals(Arrays.asList("某品牌", "另一品牌"), Discover.texts(brands.findViewById(R.id.recycler_view), R.id.tv_name));
        // Finishing the brand list returns to the detail page for the comparison part.
        brands.finish();

        scrollTo(rows, "代言品牌");
        // The comparison row lies below the brand section, so the list is scrolled a further 400
        // pixels.
        rows.scrollBy(0, 400);
        app.settle();
        assertEquals(Collections.singletonList("星二"), Discover.texts(rows, R.id.tv_d_name));
        // Comparing puts the second star in the second column, and the invite button names that
        // star.
        rows.findViewById(R.id.tv_dui_bi).performClick();
        app.settle();
        Activity compared = app.current();
        assertEquals(YaoComparedActivity.class, compared.getClass());
        assertEquals("星二", ((TextView) compared.findViewById(R.id.tv_two_title)).getText().toString());
        assertEquals("邀约星二", ((TextView) compared.findViewById(R.id.tv_yao_two)).getText().toString());
    }

    @Test
    public void invitationChecksItsFormThenSendsAndShowsStarsOfTheSameKind() {
        // Opens the first star's page directly, skipping the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaoDetailsActivity.class).putExtra("id", star);
        Activity form = app.open(intent);
        form.findViewById(R.id.tv_add_friend).performClick();
        form = app.current();
        assertEquals(YaoCooperationActivity.class, form.getClass());
        // The contact phone is prefilled with the signed-in account's phone number.
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());

        TextView send = form.findViewById(R.id.tv_ok);
        // Sending the empty form is refused first on the cooperation type, before any other field
        // is checked.
        send.performClick();
        app.settle();
        assertEquals("请选择合作类型", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) form.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        ((ViewGroup) form.findViewById(R.id.tfl_money)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_text)).setText("拍一支广告");
        // Each of the two time fields and the city field opens a picker dialog, confirmed through
        // the view tagged "submit" in the latest dialog's window.
        for (int id : new int[]{R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_city}) {
            form.findViewById(id).performClick();
            app.settle();
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
            app.settle();
        }
        // Everything but the contact name is filled in, so the refusal names that field and
        // nothing is stored.
        send.performClick();
        app.settle();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.server.store.table("starinvitations").size());

        ((EditText) form.findViewById(R.id.et_lian_xi)).setText("王经纪");
        send.performClick();
        app.settle();
        Activity done = app.current();
        assertEquals(YaoSuccessfulInvitationActivity.class, done.getClass());
        // The only stored invitation, read once sending has succeeded.
        Store.Rec sent = app.server.store.table("starinvitations").values().iterator().next();
        assertEquals(star, sent.str("star"));
        assertEquals("影视拍摄", sent.str("type"));
        assertEquals("1000元以下", sent.str("money"));
        assertEquals("王经纪", sent.str("connect"));
        // One suggested star: among the seeded stars only the second shares the first star's kind.
        assertEquals(1, ((RecyclerView) done.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
