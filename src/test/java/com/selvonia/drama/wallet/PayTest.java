/*
 * Drives VIP purchase and bill payment through PayActivity against the server store, with Ann
 * signed in after each reset. Tests seed Ann's wallet with WalletRoutes.move and may set the pay
 * password through the app's own call. They open the member centre from the Me tab and tap the
 * monthly or yearly card's button to reach the pay screen. Once that screen finishes,
 * Steps.returnResult hands its result to the member centre. The tests then check the expiry line,
 * the card label and the store balances against the prices shown: 30.00 for a month and 298.00 for
 * a year.
 */
package com.selvonia.drama.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I85 VIP status, buy and renew, and J91 paying (wallet with pay password, Alipay) and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private AppDriver app;
    private Store store;
    /**
     * Ann's id; her wallet balance and vip field in the store are what the tests check.
     */
    private String uid;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        store = app.server.store;
        uid = Steps.signIn(app, "13800000001", "Ann").str("uid");
    }

    @After
    public void tearDown() {
        // PayTask and WXAPIFactory keep a static paid flag that some tests turn on; clearing it
        // here makes every test start with it false.
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String card(Activity center, int card) {
        return ((TextView) center.findViewById(card).findViewById(R.id.tv_member_open)).getText().toString();
    }

    /** Taps "open"/"renew" on the monthly (meb_yue) or yearly (meb_nian) card and returns the pay screen. */
    private Activity open(Activity center, int card) {
        center.findViewById(card).findViewById(R.id.tv_member_open).performClick();
        app.settle();
        return app.current();
    }

    /**
     * Adds each count in turn to today and formats the member centre's expiry line. Calendar.add
     * clamps the day to the target month's length at every step, so monthsOn(1, 1) can land
     * earlier than adding 2 at once.
     */
    private static String monthsOn(int... months) {
        Calendar end = Calendar.getInstance();
        for (int m : months) end.add(Calendar.MONTH, m);
        return "会员有效期至" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime());
    }

    @Test
    public void buyAndRenewVipFromTheWalletWithThePayPassword() {
        // 100 is seeded; the month costs 30, so 70 is left after buying and 40 after renewing.
        WalletRoutes.move(store, null, uid, 100, "充值");
        Steps.setPayPassword("135790");
        Activity center = Steps.fromMe(app, R.id.rl_one);
        assertEquals(MemberCenterActivity.class, center.getClass());
        assertEquals("未开通会员", text(center, R.id.tv_type));
        assertEquals("开通", card(center, R.id.meb_yue));
        assertFalse(center.findViewById(R.id.tv_use_member).isShown());

        Activity pay = open(center, R.id.meb_yue);
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("开通会员", text(pay, R.id.tv_play_type));
        assertEquals("30.00元", text(pay, R.id.tv_play_money));
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wallet)).isChecked());
        app.click(R.id.tv_post);
        Steps.typePassword(app, "135790");
        // The result is handed back by hand once the pay screen finishes, before the centre's
        // labels are read.
        app.waitFor(pay::isFinishing);
        Steps.returnResult(app, pay, center);
        assertEquals(monthsOn(1), text(center, R.id.tv_type));
        assertEquals("续费", card(center, R.id.meb_yue));
        assertTrue(center.findViewById(R.id.tv_use_member).isShown());
        assertEquals(70.0, WalletRoutes.balance(store, uid), 0);

        pay = open(center, R.id.meb_yue);
        app.click(R.id.tv_post);
        Steps.typePassword(app, "135790");
        app.waitFor(pay::isFinishing);
        Steps.returnResult(app, pay, center);
        assertEquals(monthsOn(1, 1), text(center, R.id.tv_type));
        assertEquals(40.0, WalletRoutes.balance(store, uid), 0);
    }

    /**
     * Writes into a field of the latest dialog, where the password prompts live.
     */
    private static void view(Activity activity, int id, String value) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(value);
    }

    @Test
    public void firstWalletPaymentSetsThePayPasswordAfterTheLoginPassword() {
        // No pay password is set, so posting first asks for the login password. The wrong one gets
        // a toast; the second is expected to pass and lead on to setting a pay password.
        WalletRoutes.move(store, null, uid, 50, "充值");
        Activity center = Steps.fromMe(app, R.id.rl_one);
        Activity pay = open(center, R.id.meb_yue);
        app.click(R.id.tv_post);

        view(pay, R.id.et_red_psd, "654321");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_next).performClick();
        app.settle();
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        view(pay, R.id.et_red_psd, "123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_next).performClick();
        app.settle();
        assertTrue(Steps.dialogTexts().contains("设置支付密码"));

        // Two different entries must be refused; red_prompt_right closes that prompt so both
        // entries can be typed again.
        Steps.typePassword(app, "246810");
        Steps.typePassword(app, "111111");
        assertTrue(Steps.dialogTexts().contains("两次输入的密码不一致"));
        ShadowDialog.getLatestDialog().findViewById(R.id.red_prompt_right).performClick();
        Steps.typePassword(app, "246810");
        Steps.typePassword(app, "246810");
        app.waitFor(pay::isFinishing);
        assertTrue(WalletRoutes.checkPayPassword(store, uid, "246810"));
        // With a matching pair the month is paid from the wallet: 50 - 30 leaves 20.
        assertEquals(20.0, WalletRoutes.balance(store, uid), 0);
        Steps.returnResult(app, pay, center);
        assertEquals(monthsOn(1), text(center, R.id.tv_type));
    }

    @Test
    public void wrongPayPasswordMovesNothingAndFiveWrongLockThePassword() {
        WalletRoutes.move(store, null, uid, 300, "充值");
        Steps.setPayPassword("135790");
        Activity center = Steps.fromMe(app, R.id.rl_one);
        Activity pay = open(center, R.id.meb_nian);
        assertEquals("298.00元", text(pay, R.id.tv_play_money));
        // Each wrong entry counts the chances down from 4 to 1. The fifth locks the pay password;
        // after that even the right one is refused, and neither the balance nor vip changes.
        for (int left = 4; left >= 1; left--) {
            app.click(R.id.tv_post);
            Steps.typePassword(app, "000000");
            assertTrue(Steps.dialogTexts().contains("你还有" + left + "次机会"));
        }
        app.click(R.id.tv_post);
        Steps.typePassword(app, "000000");
        assertTrue(Steps.dialogTexts().contains("支付密码错误次数过多"));
        app.click(R.id.tv_post);
        Steps.typePassword(app, "135790");
        assertTrue(Steps.dialogTexts().contains("支付密码错误次数过多"));
        assertFalse(pay.isFinishing());
        assertEquals(300.0, WalletRoutes.balance(store, uid), 0);
        assertEquals(0, store.users.get(uid).num("vip"));
    }

    @Test
    public void shortBalancePaysByAlipayWhichLandsOnlyWhenPaid() {
        WalletRoutes.move(store, null, uid, 10, "充值");
        Activity center = Steps.fromMe(app, R.id.rl_one);
        Activity pay = open(center, R.id.meb_yue);
        // 10 is under the 30 price, so the wallet is disabled and Alipay is chosen; with the paid
        // flag off the payment fails and the screen stays.
        assertFalse(pay.findViewById(R.id.cb_wallet).isEnabled());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_zhifubao)).isChecked());
        app.click(R.id.tv_post);
        app.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        PayTask.setPaid(true);
        app.click(R.id.tv_post);
        app.waitFor(pay::isFinishing);
        Steps.returnResult(app, pay, center);
        assertEquals(monthsOn(1), text(center, R.id.tv_type));
        // Alipay pays the whole price, so the wallet keeps its 10.
        assertEquals(10.0, WalletRoutes.balance(store, uid), 0);
    }

    @Test
    public void weChatPayClosesThePayScreenOnlyWhenPaid() {
        Activity center = Steps.fromMe(app, R.id.rl_one);
        Activity pay = open(center, R.id.meb_yue);
        app.click(R.id.cb_wx);
        app.click(R.id.tv_post);
        // With the paid flag off, the WeChat response carries error code -2 and the screen stays
        // open.
        assertEquals(-2, WXAPIFactory.lastResponse().errCode);
        assertFalse(pay.isFinishing());

        WXAPIFactory.setPaid(true);
        app.click(R.id.tv_post);
        app.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Steps.returnResult(app, pay, center);
        assertEquals(monthsOn(1), text(center, R.id.tv_type));
    }

    @Test
    public void payScreenPaysAnyAreasBillToItsPayee() {
        // Bob's account is made first, then Ann is signed in again so the app acts as her.
        String bob = Steps.signIn(app, "13800000002", "Bob").str("uid");
        Steps.signIn(app, "13800000001", "Ann");
        WalletRoutes.move(store, null, uid, 20, "充值");
        Steps.setPayPassword("135790");
        boolean[] delivered = {false};
        // Bills 8.8 from Ann to Bob, and the callback marks delivery. A Gson round trip turns the
        // bill into the entity PayActivity reads from key_play_entity.
        Store.Rec info = WalletRoutes.bill(store, uid, bob, 8.8, "打赏", (s, bill) -> delivered[0] = true);
        PayEnity entity = new Gson().fromJson(new Gson().toJson(info), PayEnity.class);
        entity.setModuleId(1);
        entity.setCheckPlayType(1);
        Activity pay = app.open(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("key_play_entity", entity));
        assertEquals("打赏", text(pay, R.id.tv_play_type));
        app.click(R.id.tv_post);
        Steps.typePassword(app, "135790");
        app.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(delivered[0]);
        // 20 - 8.8 = 11.2, compared within 0.001 since the doubles are not exact.
        assertEquals(11.2, WalletRoutes.balance(store, uid), 0.001);
        assertEquals(8.8, WalletRoutes.balance(store, bob), 0.001);
    }
}
