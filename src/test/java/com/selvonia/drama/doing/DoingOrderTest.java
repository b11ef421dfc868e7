/*
 * Covers signing up for a paid activity, paying from the wallet or through the Alipay stub, and
 * the signed-up user's order list, order page and chat. The store is seeded with an organiser
 * account that owns one show priced 50, and a second user is signed in. Tests either drive the
 * order and pay screens or place orders directly through the app's own Retrofit services via
 * repository(), with signUp and setPayPassword. Balances are moved and read with WalletRoutes.
 * PayTask's static paid flag, switched on in one test, is reset in tearDown.
 */
package com.selvonia.drama.doing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.DoingOrderActivity;
import com.selvonia.drama.mvp.ui.activity.DoingOrderListActivity;
import com.selvonia.drama.mvp.ui.activity.DoingOrderListDetailActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** E39 signing up for an activity and paying (wallet, Alipay), E40 my activity orders, one order and the chat. */
@RunWith(RobolectricTestRunner.class)
public class DoingOrderTest {
    private AppDriver app;
    /**
     * The server's store, kept here to read tables and balances.
     */
    private Store store;
    /**
     * Organiser account that owns every activity added in these tests.
     */
    private Store.Rec stage;
    /**
     * Uid of the signed-in user, whose wallet pays.
     */
    private String uid;
    /**
     * Id of the show priced 50.
     */
    private String show;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        store = app.server.store;
        stage = Accounts.create(app, "13900000001", "星光演艺");
        show = Doings.add(stage.str("uid"), "话剧之夜", "演出", "广东", "深圳", "50");
        uid = Accounts.signIn(app, "13800000001", "Ann").getUid();
    }

    @After
    public void tearDown() {
        // Without this reset the paid flag set in one test would still be on in the tests that run
        // after it.
        PayTask.setPaid(false);
    }

    /**
     * The same repository the screens use, so these calls go through the app's real service
     * interfaces.
     */
    private static IRepositoryManager repository() {
        return ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager();
    }

    /**
     * The login password in "lpwd" authorises the change; blockingFirst waits for the reply before
     * the test goes on.
     */
    private static void setPayPassword(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("lpwd", Accounts.PASSWORD);
        repository().obtainRetrofitService(PayApi.class).updatePayPassword(map).blockingFirst();
    }

    /** Signs up for num through the app's own calls, paying from the wallet when paid. */
    private static void signUp(String doing, int num, boolean paid) {
        String rid = repository().obtainRetrofitService(OrderService.class).sendInvitPacket(doing, String.valueOf(num)).blockingFirst().getInfo().getRid();
        if (!paid) return;
        Map<String, String> map = new HashMap<>();
        map.put("pwd", "135790");
        map.put("type", "1");
        map.put("id", rid);
        repository().obtainRetrofitService(PayApi.class).checkPayPassword(map).blockingFirst();
    }

    @Test
    public void signUpForSeveralAndPayFromTheWallet() {
        // Tops up the wallet with 200 from no source account.
        WalletRoutes.move(store, null, uid, 200, "充值");
        setPayPassword("135790");
        Activity detail = Doings.detail(app, show);
        Activity order = app.click(R.id.tv_doing_bm);
        assertEquals(DoingOrderActivity.class, order.getClass());
        assertEquals("话剧之夜", Doings.text(order, R.id.tv_title));
        assertEquals("类型：演出", Doings.text(order, R.id.tv_type));
        assertEquals("地址：深圳中心路1号", Doings.text(order, R.id.tv_address));
        assertEquals("联系电话：13800000001", Doings.text(order, R.id.tv_content_phone));
        assertEquals("50.00元", Doings.text(order, R.id.tv_money));
        // Minus at a quantity of one keeps it at one.
        app.click(R.id.tv_jian_count);
        assertEquals("1", Doings.text(order, R.id.et_count));
        // Two pluses give 3, and 3 × 50 is 150.00.
        app.click(R.id.tv_add_count);
        app.click(R.id.tv_add_count);
        assertEquals("150.00", Doings.text(order, R.id.tv_ok_money));
        // One minus back to 2 gives 100.00.
        app.click(R.id.tv_jian_count);
        assertEquals("x2", Doings.text(order, R.id.tv_money_number));
        assertEquals("100.00", Doings.text(order, R.id.tv_ok_money));

        Activity pay = app.click(R.id.tv_ok_go);
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("活动报名", Doings.text(pay, R.id.tv_play_type));
        assertEquals("100.00元", Doings.text(pay, R.id.tv_play_money));
        // Paying opens the password entry, and success returns to the detail page.
        app.click(R.id.tv_post);
        Doings.typePassword(app, "135790");
        app.waitFor(() -> app.current() == detail);
        assertEquals("已报名", Doings.text(detail, R.id.tv_doing_bm));
        assertFalse(detail.findViewById(R.id.tv_doing_bm).isEnabled());
        // 200 − 100 leaves 100 for the user, and the organiser receives the full 100.
        assertEquals(100.0, WalletRoutes.balance(store, uid), 0.001);
        assertEquals(100.0, WalletRoutes.balance(store, stage.str("uid")), 0.001);
        // The organiser's income notice is found by searching the text of the whole "im_inbox"
        // table.
        assertTrue(String.valueOf(store.table("im_inbox").values()).contains("活动报名收入"));
        // A newly opened detail page also keeps the sign-up button disabled.
        assertFalse(Doings.detail(app, show).findViewById(R.id.tv_doing_bm).isEnabled());
    }

    @Test
    public void noQuantityOrdersNothingAndAlipayCountsOnlyOncePaid() {
        Activity detail = Doings.detail(app, show);
        Activity order = app.click(R.id.tv_doing_bm);
        EditText count = order.findViewById(R.id.et_count);
        // Zero is refused: the field is emptied, and with no quantity the order screen stays
        // current.
        count.setText("0");
        assertEquals("", count.getText().toString());
        assertSame(order, app.click(R.id.tv_ok_go));
        count.setText("3");
        assertEquals("x3", Doings.text(order, R.id.tv_money_number));

        Activity pay = app.click(R.id.tv_ok_go);
        // Typing 3 gives 3 × 50 = 150.00.
        assertEquals("150.00元", Doings.text(pay, R.id.tv_play_money));
        // The wallet option is disabled here; this test puts nothing in the wallet and sets no
        // payment password.
        assertFalse(pay.findViewById(R.id.cb_wallet).isEnabled());
        // With the stub unpaid, Alipay fails: the organiser gets nothing and page 1 of the user's
        // orders stays empty.
        app.click(R.id.tv_post);
        app.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, WalletRoutes.balance(store, stage.str("uid")), 0.001);
        assertEquals(0, repository().obtainRetrofitService(OrderService.class).fetchInvitList(1).blockingFirst().getList().size());

        // The same pay screen succeeds once the stub reports paid, crediting the organiser 150.
        PayTask.setPaid(true);
        app.click(R.id.tv_post);
        app.waitFor(() -> app.current() == detail);
        assertEquals("已报名", Doings.text(detail, R.id.tv_doing_bm));
        assertEquals(150.0, WalletRoutes.balance(store, stage.str("uid")), 0.001);
    }

    @Test
    public void aFreeActivityTakesATypedQuantity() throws Exception {
        // Price "0" makes the activity free.
        String free = Doings.add(stage.str("uid"), "公益朗诵", "演出", "广东", "深圳", "0");
        Doings.detail(app, free);
        Activity order = app.click(R.id.tv_doing_bm);
        ((EditText) order.findViewById(R.id.et_count)).setText("2");
        assertEquals("2", Doings.text(order, R.id.et_count));
        assertEquals("0", Doings.text(order, R.id.tv_ok_money));
    }

    @Test
    public void myOrdersListPaidSignUpsAndOneOpensWithTheChat() throws Exception {
        String talk = Doings.add(stage.str("uid"), "摄影讲座", "讲座", "广东", "广州", "30");
        WalletRoutes.move(store, null, uid, 200, "充值");
        setPayPassword("135790");
        // The first user pays for 2 shows, leaves one lecture order unpaid, then pays for another.
        signUp(show, 2, true);
        signUp(talk, 1, false);
        signUp(talk, 1, true);
        // A second user places one unpaid order for the show.
        Accounts.signIn(app, "13800000002", "Bob");
        signUp(show, 1, false);
        // The fourth key of "doing_orders", the order the second user created last.
        String bobsOrder = store.table("doing_orders").keySet().toArray(new String[0])[3];
        // Back to the first user, to read that user's orders.
        Accounts.logIn("13800000001");

        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_five);
        app.click(R.id.rl_three);
        Activity orders = app.click(R.id.tv_doing);
        assertEquals(DoingOrderListActivity.class, orders.getClass());
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Only paid orders of this user are listed, newest first: the unpaid lecture order and the
        // other user's order do not appear.
        app.waitFor(() -> Doings.titles(list).equals(Arrays.asList("摄影讲座", "话剧之夜")));
        Doings.clickRow(app, list, "话剧之夜");
        Activity one = app.current();
        assertEquals(DoingOrderListDetailActivity.class, one.getClass());
        app.waitFor(() -> Doings.text(one, R.id.tv_title).equals("话剧之夜"));
        assertEquals("类型：演出", Doings.text(one, R.id.tv_type));
        assertEquals("地址：深圳中心路1号", Doings.text(one, R.id.tv_address));
        assertEquals("时间：2030-05-01 19:30", Doings.text(one, R.id.tv_time));
        // 2 × 50 for the paid show order.
        assertEquals("100.00", Doings.text(one, R.id.tv_order_money));
        assertEquals("x2", Doings.text(one, R.id.tv_money_number));
        assertEquals("姓名：Ann", Doings.text(one, R.id.tv_name));
        assertTrue(Doings.text(one, R.id.tv_bianhao).startsWith("订单编号："));

        EMClient.pollNow();
        // The order page's button opens the chat, where the sign-up success message appears.
        Activity chat = app.click(R.id.tv_ok);
        assertEquals(ChatActivity.class, chat.getClass());
        app.waitFor(() -> Doings.texts(chat.getWindow().getDecorView()).contains("活动报名成功"));
        // The message's details link opens a page titled with the amount paid; finishing it
        // returns to the chat.
        Doings.clickText(app, chat.getWindow().getDecorView(), "详情");
        assertEquals("支付金额", Doings.text(app.current(), R.id.tv_title_one));
        app.current().finish();
        assertSame(chat, app.current());
        ((EditText) chat.getWindow().getDecorView().findViewWithTag("et_sendmessage")).setText("几点入场？");
        app.settle();
        chat.getWindow().getDecorView().findViewWithTag("btn_send").performClick();
        app.settle();
        ListView messages = Doings.find(chat.getWindow().getDecorView(), ListView.class).get(0);
        // After sending, the message list is scrolled to its last item.
        assertEquals(messages.getCount() - 1, messages.getLastVisiblePosition());

        // Opening the other user's order by id as this user gets the "order does not exist" toast.
        app.open(new Intent(RuntimeEnvironment.getApplication(), DoingOrderListDetailActivity.class).putExtra("id", bobsOrder));
        app.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
