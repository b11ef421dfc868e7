package com.selvonia.drama.wallet;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.DetailsActivity;
import com.selvonia.drama.mvp.ui.activity.MineRedActivity;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
import com.selvonia.drama.mvp.ui.activity.RechargeActivity;
import com.selvonia.drama.mvp.ui.activity.WithDrawRedActivity;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J87 balance, J88 transactions and red-packet records, J89 top up, J90 withdraw: from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private AppDriver app;
    private Store store;
    private String uid;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        store = app.server.store;
        // The uid of the signed-in user, whose balance each test moves and checks.
        uid = Steps.signIn(app, "13800000001", "Ann").str("uid");
    }

    @After
    public void tearDown() {
        // The paid flags are static and outlive a test; turning them off keeps the next test's
        // payments failing by default.
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    private TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void walletShowsTheBalance() {
        // A null first party credits 12.5 from nowhere under "充值"; the wallet shows it with two
        // decimals as ¥12.50.
        WalletRoutes.move(store, null, uid, 12.5, "充值");
        Activity wallet = Steps.fromMe(app, R.id.rl_two);
        assertEquals(MyWalletActivity.class, wallet.getClass());
        // The balance loads asynchronously, hence waitFor instead of a direct assert.
        app.waitFor(() -> "¥12.50".equals(view(wallet, R.id.tv_money).getText().toString()));
    }

    @Test
    public void detailsListTransactionsAndRedPacketRecords() {
        String bob = Steps.signIn(app, "13800000002", "Bob").str("uid");
        // Bob signs in only to get a uid; signing Ann in again leaves the app on her session.
        Steps.signIn(app, "13800000001", "Ann");
        WalletRoutes.move(store, null, uid, 50, "充值");
        // Ann holds 50 here, so the 20 transfer to Bob goes through.
        assertTrue(WalletRoutes.move(store, uid, bob, 20, "打赏"));
        WalletRoutes.redRecord(store, uid, true, "Bob的红包", 8.8);
        WalletRoutes.redRecord(store, uid, true, "群红包", 1.2);
        WalletRoutes.redRecord(store, uid, false, "发给Bob", 5);

        Steps.fromMe(app, R.id.rl_two);
        Activity details = app.click(R.id.tv_ok);
        assertEquals(DetailsActivity.class, details.getClass());
        String rows = Steps.texts(details.findViewById(R.id.recycler_view));
        // The later tip, −20.00, comes before the earlier top-up, +50.00.
        assertTrue(rows, rows.matches(".*打赏\\|.*-20\\.00\\|.*充值\\|.*\\+50\\.00\\|.*"));

        app.click(R.id.tv_ok);
        // Sheet item 0 opens received red packets.
        Steps.sheet(app, 0);
        Activity received = app.current();
        assertEquals(MineRedActivity.class, received.getClass());
        // Only received records count: 8.8 + 1.2 = 10.00, and the sent 5 is left out.
        assertEquals("10.00", view(received, R.id.mine_redhead_money).getText().toString());
        String list = Steps.texts(received.findViewById(R.id.recycler_view));
        assertTrue(list, list.contains("+8.80") && list.contains("+1.20") && !list.contains("发给Bob"));
        received.finish();
        // Finishing and calling current() returns to the details screen for the next sheet.
        app.current();

        details.findViewById(R.id.tv_ok).performClick();
        app.settle();
        Steps.sheet(app, 1);
        // Sheet item 1 shows the sent total, the single 5 record.
        assertEquals("5.00", view(app.current(), R.id.mine_redhead_money).getText().toString());
    }

    @Test
    public void topUpLandsOnlyWhenAlipayOrWeChatSaysPaid() {
        Steps.fromMe(app, R.id.rl_two);
        Activity recharge = app.click(R.id.tv_chongzhi);
        assertEquals(RechargeActivity.class, recharge.getClass());
        EditText money = recharge.findViewById(R.id.et_money);
        // Recharge stays disabled while no amount is entered.
        assertFalse(recharge.findViewById(R.id.tv_recharge).isEnabled());

        money.setText("25");
        app.click(R.id.tv_recharge);
        app.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.0, WalletRoutes.balance(store, uid), 0);

        PayTask.setPaid(true);
        app.click(R.id.tv_recharge);
        app.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // With paid on, the 25 lands.
        assertEquals(25.0, WalletRoutes.balance(store, uid), 0);

        app.click(R.id.tv_switch);
        app.click(R.id.tv_wx);
        // Choosing WeChat changes the payment label.
        assertEquals("微信支付", view(recharge, R.id.tv_alipay).getText().toString());
        money.setText("10.5");
        app.click(R.id.tv_recharge);
        // errCode −2 with paid off leaves the balance at 25.
        assertEquals(-2, WXAPIFactory.lastResponse().errCode);
        assertEquals(25.0, WalletRoutes.balance(store, uid), 0);
        WXAPIFactory.setPaid(true);
        app.click(R.id.tv_recharge);
        assertEquals(0, WXAPIFactory.lastResponse().errCode);
        // 25 + 10.5 = 35.5.
        assertEquals(35.5, WalletRoutes.balance(store, uid), 0);

        money.setText("0");
        app.click(R.id.tv_recharge);
        // An amount of 0 adds nothing.
        assertEquals(35.5, WalletRoutes.balance(store, uid), 0);
    }

    @Test
    public void withdrawTakesTheMoneyAfterThePayPassword() {
        WalletRoutes.move(store, null, uid, 100, "充值");
        // The pay password is set before the wallet opens, since withdrawal asks for it.
        Steps.setPayPassword("135790");
        Steps.fromMe(app, R.id.rl_two);
        app.settle();
        Activity withdraw = app.click(R.id.tv_tixian);
        assertEquals(WithDrawRedActivity.class, withdraw.getClass());
        ((EditText) withdraw.findViewById(R.id.et_withdraw_account)).setText("ann@example.com");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_name)).setText("Ann");
        EditText money = withdraw.findViewById(R.id.et_withdraw_money);

        money.setText(".");
        app.click(R.id.btn_withdraw);
        // A lone "." is no amount, so the screen stays open.
        assertFalse(withdraw.isFinishing());
        money.setText("5");
        app.click(R.id.btn_withdraw);
        // 5 is below the 10 minimum.
        assertEquals("提现金额不能少于10元", ShadowToast.getTextOfLatestToast());
        money.setText("100.01");
        app.click(R.id.btn_withdraw);
        // 100.01 is more than the balance of 100.
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());

        money.setText("30");
        app.click(R.id.btn_withdraw);
        Steps.typePassword(app, "135790");
        app.waitFor(withdraw::isFinishing);
        // 100 − 30 = 70 once the password is typed and the screen closes.
        assertEquals(70.0, WalletRoutes.balance(store, uid), 0);
    }
}
