/*
 * Covers the activity list reached from the discover tab, its place and type filter popups, and
 * one activity's page with follow, unfollow and the organiser's other activities. Two organiser
 * accounts are seeded, one with a type and level 1 and one with a different type. Doings.add
 * returns the id that opens an activity's page. The popups are built directly over the list screen
 * and clicked by their text, and every choice is checked by waiting until the list titles match.
 */
package com.selvonia.drama.doing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.ui.activity.DoingActivity;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.DoingMoveListActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDoingOne;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDoingTwo;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E37 browsing activities with the filter popups, E38 an activity's page: follow, unfollow, the organiser's other activities. */
@RunWith(RobolectricTestRunner.class)
public class DoingTest {
    private AppDriver app;
    private Store.Rec stage;
    private Store.Rec hall;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        // This organiser gets a type and level 1; its activity's page shows that type and the
        // badge view.
        stage = Accounts.create(app, "13900000001", "星光演艺").with("type", "活动策划", "level", 1);
        hall = Accounts.create(app, "13900000002", "城市剧场").with("type", "影视公司");
        Accounts.signIn(app, "13800000001", "Ann");
    }

    @Test
    public void browseFromDiscoverPageAndFilterByPlaceAndType() throws Exception {
        // Nine activities for the second organiser and two for the first make eleven, one more
        // than the ten the first page shows.
        for (int i = 1; i <= 9; i++) Doings.add(hall.str("uid"), "画展" + i, "展览", "上海", "浦东新区", "20");
        Doings.add(stage.str("uid"), "话剧之夜", "演出", "广东", "深圳", "50");
        Doings.add(stage.str("uid"), "摄影讲座", "讲座", "广东", "广州", "0");
        // The discover tab's tiles sit under its banners, which show when there is one.
        Doings.operator("admin/addbanner", "type", "3", "image", "b.png", "flag", "5");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_two);
        Activity doing = app.click(R.id.tv_find_three);
        assertEquals(DoingActivity.class, doing.getClass());
        RecyclerView list = doing.findViewById(R.id.recycler_view);
        app.waitFor(() -> Doings.titles(list).size() == 10);
        // Newest first: the two added last, then the last of the nine.
        assertEquals(Arrays.asList("摄影讲座", "话剧之夜", "画展9"), Doings.titles(list).subList(0, 3));
        ((SmartRefreshLayout) doing.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        app.waitFor(() -> Doings.titles(list).size() == 11);
        // Loading more brings the eleventh, the first one added.
        assertEquals("画展1", Doings.titles(list).get(10));

        PopupDoingOne places = new PopupDoingOne(doing);
        places.showPopupWindow();
        app.settle();
        View popup = places.getPopupWindow().getContentView();
        // Province then city leaves only the activity held in that city.
        Doings.clickText(app, popup, "广东");
        Doings.clickText(app, popup, "深圳");
        app.waitFor(() -> Doings.titles(list).equals(Collections.singletonList("话剧之夜")));

        PopupDoingTwo types = new PopupDoingTwo(doing);
        types.showPopupWindow();
        app.settle();
        // The type filter adds to the place filter, and no lecture is held in that city, so the
        // list empties.
        Doings.clickText(app, types.getPopupWindow().getContentView(), "讲座");
        app.waitFor(() -> Doings.titles(list).isEmpty());
        places = new PopupDoingOne(doing);
        places.showPopupWindow();
        app.settle();
        // The nationwide choice drops the place filter but keeps the type, leaving the lecture.
        Doings.clickText(app, places.getPopupWindow().getContentView(), "全国范围");
        app.waitFor(() -> Doings.titles(list).equals(Collections.singletonList("摄影讲座")));
        types = new PopupDoingTwo(doing);
        types.showPopupWindow();
        app.settle();
        // The type popup's title entry drops the type filter, bringing back the full first page.
        Doings.clickText(app, types.getPopupWindow().getContentView(), "项目类型");
        app.waitFor(() -> Doings.titles(list).size() == 10);

        Doings.clickRow(app, list, "话剧之夜");
        Activity detail = app.current();
        assertEquals(DoingDetailActivity.class, detail.getClass());
        app.waitFor(() -> Doings.text(detail, R.id.tv_doing_title).equals("话剧之夜"));
    }

    @Test
    public void pageShowsTheActivityFollowsUnfollowsAndListsTheOrganisersOthers() throws Exception {
        String show = Doings.add(stage.str("uid"), "话剧之夜", "演出", "广东", "深圳", "50");
        String talk = Doings.add(stage.str("uid"), "摄影讲座", "讲座", "广东", "广州", "0");
        Doings.add(hall.str("uid"), "画展", "展览", "上海", "浦东新区", "20");
        Activity detail = Doings.detail(app, show);
        assertEquals("星光演艺", Doings.text(detail, R.id.tv_notice_name));
        assertEquals("活动策划", Doings.text(detail, R.id.tv_send_type));
        // Shown for the level-1 organiser.
        assertTrue(detail.findViewById(R.id.iv_send_v).isShown());
        assertEquals("50.00元", Doings.text(detail, R.id.tv_doing_money));
        assertEquals("演出", Doings.text(detail, R.id.tv_doing_type));
        // Only the street; the order screens prefix it with the label and the city.
        assertEquals("中心路1号", Doings.text(detail, R.id.tv_doing_hd_address));
        assertEquals("收藏：0", Doings.text(detail, R.id.tv_doing_sc));
        // One view counted for this first opening.
        assertEquals("浏览：1", Doings.text(detail, R.id.tv_doing_ll));
        assertEquals("报名", Doings.text(detail, R.id.tv_doing_bm));
        CheckBox follow = detail.findViewById(R.id.cb_doing_sc);
        assertFalse(follow.isChecked());

        // The toast comes from the server's answer, and the favourite then shows up in the app's
        // own collection list.
        follow.performClick();
        app.waitFor(() -> Doings.shown(app, "关注成功"));
        Notice followed = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(UserApi.class).getCollectionList(1).blockingFirst().getList().get(0).getInfo();
        // The activity's favourite is listed with type 5.
        assertEquals("话剧之夜 5", followed.getTitle() + " " + followed.getType());
        Activity again = Doings.detail(app, show);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_doing_sc)).isChecked());
        // A second opening shows one favourite and adds one more view.
        assertEquals("收藏：1", Doings.text(again, R.id.tv_doing_sc));
        assertEquals("浏览：2", Doings.text(again, R.id.tv_doing_ll));
        again.findViewById(R.id.cb_doing_sc).performClick();
        app.waitFor(() -> Doings.shown(app, "取消成功"));
        // The first page still shows it followed: unfollowing there too is refused.
        follow.performClick();
        app.waitFor(() -> Doings.shown(app, "尚未关注"));
        // The refused unfollow leaves the count at zero.
        assertEquals("收藏：0", Doings.text(Doings.detail(app, show), R.id.tv_doing_sc));

        Activity free = Doings.detail(app, talk);
        // Price "0" is shown as the free label instead of an amount.
        assertEquals("免费", Doings.text(free, R.id.tv_doing_money));
        Activity others = app.click(R.id.tv_success_count);
        assertEquals(DoingMoveListActivity.class, others.getClass());
        RecyclerView list = others.findViewById(R.id.recycler_view);
        // Only the first organiser's two activities are listed, newest first; the other
        // organiser's activity does not appear.
        app.waitFor(() -> Doings.titles(list).equals(Arrays.asList("摄影讲座", "话剧之夜")));
        Doings.clickRow(app, list, "话剧之夜");
        Activity opened = app.current();
        assertEquals(DoingDetailActivity.class, opened.getClass());
        app.waitFor(() -> Doings.text(opened, R.id.tv_doing_title).equals("话剧之夜"));
    }
}
