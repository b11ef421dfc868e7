/*
 * Drives the app under Robolectric through red packet flows. A sender opens a chat, fills a send
 * form and pays on the pay screen; then other accounts open the same chat to claim the packet, and
 * the tests check the screens' texts and the wallet balances kept in the shared store. setUp
 * resets the server, makes three accounts, gives Ann 100 and puts all three in group g1, so every
 * test starts from the same balances. Tests that send call setPayPassword before pay, because pay
 * types that password. Expiry is produced by rewriting a packet's time field in the store.
 */
package com.selvonia.drama.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.EnterpriseRedActivity;
import com.selvonia.drama.mvp.ui.activity.GroupSendActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.mvp.ui.activity.PracticalDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.RedDetailActivity;
import com.selvonia.drama.mvp.ui.activity.SingleSendRedActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.mvp.web.CompanyHomeWebActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.ImRoutes;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G57 a red packet in a one-to-one chat, G58 group red packets (split, fixed), G59 opening them and who got what,
 * G60 enterprise red packets, G61 the detail of a payment notice.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private AppDriver app;
    /**
     * The server's record store, read for wallet balances and edited directly to age packets.
     */
    private Store store;
    /**
     * Only Ann is funded and she owns group g1; Bob and Cat start at zero, so their balances equal
     * exactly what they claimed.
     */
    private Store.Rec ann;
    private Store.Rec bob;
    private Store.Rec cat;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        store = app.server.store;
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
        cat = Accounts.create(app, "13800000003", "Cat");
        // Credits Ann's wallet with 100 from no source account (null), so her later balance is 100
        // minus what she sent, e.g. 100 − 8.88 = 91.12.
        WalletRoutes.move(store, null, ann.str("uid"), 100, "充值");
        // Group g1 is owned by Ann and holds all three accounts, so a packet sent there can be
        // claimed by Bob and Cat.
        ImRoutes.saveGroup(store, "g1", "剧组群", ann.str("uid"), Arrays.asList(ann.str("uid"), bob.str("uid"), cat.str("uid")));
    }

    /**
     * Signs in as the phone's account through the main screen, then starts ChatActivity with a
     * peer or group id; every call here passes chatType 1 with a user id and 2 with a group id.
     * Returns whichever activity is on top once the queue settles.
     */
    private Activity chatAs(String phone, String with, int chatType) {
        MainActivity main = Chats.switchTo(app, phone);
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("userId", with).putExtra("chatType", chatType));
        app.settle();
        return app.current();
    }

    /**
     * Setting the text fires the field's text watchers, so the send forms recheck their input as
     * they would on typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Pays on the pay screen from the wallet with the pay password; the screen that asked hears the result. */
    private void pay() {
        // Must be called while the pay screen is on top; the assertion fails early otherwise.
        Activity pay = app.current();
        assertEquals(PayActivity.class, pay.getClass());
        app.click(R.id.tv_post);
        // Each digit is set on its own, replacing the field's text, so the dialog sees six
        // one-character inputs; the digits are the password set in setPayPassword.
        EditText digits = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        for (char c : "135790".toCharArray()) digits.setText(String.valueOf(c));
        // Blocks until the pay screen finishes, then Chats.result hands its result to the screen
        // that started it.
        app.waitFor(pay::isFinishing);
        Chats.result(app);
    }

    /**
     * Sets the pay password through the app's own Retrofit PayApi, authorised by the login
     * password, and blocks on the first emission. Each test calls it after chatAs, once the sender
     * is signed in.
     */
    private void setPayPassword() {
        Map<String, String> form = new HashMap<>();
        form.put("pwd", "135790");
        form.put("lpwd", Accounts.PASSWORD);
        ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(PayApi.class).updatePayPassword(form).blockingFirst();
    }

    /** Taps the note of the newest red packet showing it, then "開" in its dialog when it offers one; returns where that leads. */
    private Activity open(Activity chat, String note) {
        // Finds and taps the row by its note; if that opens the open dialog, the current activity
        // is still the chat.
        Activity next = Chats.tapInRow(app, chat, note, note);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing more is pressed when the tap already led to another screen or the dialog offers
        // no open button (taken or expired), so the caller can inspect that dialog.
        if (next == chat && dialog.isShowing() && dialog.findViewById(R.id.btn_split_red).isShown()) {
            dialog.findViewById(R.id.btn_split_red).performClick();
            app.settle();
        }
        return app.current();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void oneToOneRedPacketIsPaidOpenedAndTheSenderHearsOfIt() {
        Activity chat = chatAs("13800000001", bob.str("uid"), 1);
        setPayPassword();
        Activity send = Chats.more(app, chat, "红包");
        assertEquals(SingleSendRedActivity.class, send.getClass());
        // Sending with no amount is refused with a toast before any payment starts.
        app.click(R.id.btn_send_money);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_single_redmoney, "8.88");
        type(send, R.id.et_message, "生日快乐");
        app.click(R.id.btn_send_money);
        pay();
        assertTrue(send.isFinishing());
        assertTrue(Chats.texts(chat).toString().contains("生日快乐"));
        // 100 − 8.88 = 91.12: the amount leaves the wallet on payment, before anyone opens it.
        assertEquals(91.12, WalletRoutes.balance(store, ann.str("uid")), 0.001);
        // The sender tapping her own packet goes straight to its detail, which shows it still
        // waiting.
        Activity detail = open(chat, "生日快乐");
        assertEquals(RedDetailActivity.class, detail.getClass());
        app.settle();
        assertEquals("红包详情", text(detail, R.id.tv_title));
        assertEquals("8.88元，等待对方领取", text(detail, R.id.tv_hint));
        Chats.back(app);

        // Bob opens Ann's chat; opening credits him the full 8.88.
        chat = chatAs("13800000002", ann.str("uid"), 1);
        detail = open(chat, "生日快乐");
        assertEquals(RedDetailActivity.class, detail.getClass());
        app.settle();
        assertEquals("Ann的红包", text(detail, R.id.tv_name));
        assertEquals("8.88", text(detail, R.id.tv_qmoney));
        assertEquals(8.88, WalletRoutes.balance(store, bob.str("uid")), 0.001);

        // Back as Ann, the chat now carries the notice that Bob claimed her packet.
        chat = chatAs("13800000001", bob.str("uid"), 1);
        assertTrue(Chats.texts(chat).toString(), Chats.texts(chat).toString().contains("Bob领取了你的红包"));
    }

    @Test
    public void groupRedPacketsAreSplitAtRandomOrPaidInEqualShares() {
        Activity chat = chatAs("13800000001", "g1", 2);
        setPayPassword();
        Activity send = Chats.more(app, chat, "红包");
        assertEquals(GroupSendActivity.class, send.getClass());
        assertEquals("总金额", text(send, R.id.tv_money));
        assertEquals("普通红包", text(send, R.id.tv_group_redtype));
        // 201 packets is over the limit, so the error names 200 and the send button is disabled.
        type(send, R.id.et_group_redcount, "201");
        type(send, R.id.et_group_redmoney, "3");
        assertTrue(text(send, R.id.tv_money_error), text(send, R.id.tv_money_error).contains("200"));
        assertFalse(send.findViewById(R.id.btn_send_money).isEnabled());
        // With 2 packets and 3 in total the form is valid; this random split packet costs 3.
        type(send, R.id.et_group_redcount, "2");
        type(send, R.id.et_message, "拼手气");
        app.click(R.id.btn_send_money);
        pay();
        assertTrue(send.isFinishing());

        send = Chats.more(app, chat, "红包");
        // Tapping the type label switches to the fixed kind, where the amount is per packet: 2 ×
        // 1.5 = 3.
        app.click(R.id.tv_group_redtype);
        type(send, R.id.et_group_redcount, "2");
        type(send, R.id.et_group_redmoney, "1.5");
        type(send, R.id.et_message, "人人有份");
        app.click(R.id.btn_send_money);
        pay();
        Chats.poll(app);
        assertTrue(Chats.texts(chat).toString().contains("人人有份"));
        // 100 − 3 (random) − 3 (2 × 1.50) = 94.
        assertEquals(94.0, WalletRoutes.balance(store, ann.str("uid")), 0.001);

        // Sums what Bob and Cat took of the random packet; the shares must add back to its 3.00.
        double got = 0;
        for (String phone : new String[]{"13800000002", "13800000003"}) {
            chat = chatAs(phone, "g1", 2);
            Activity detail = open(chat, "拼手气");
            app.settle();
            got += Double.parseDouble(text(detail, R.id.tv_qmoney));
            Chats.back(app);
            detail = open(chat, "人人有份");
            app.settle();
            // The fixed packet's detail hides the single-amount field and lists each share as
            // 1.50.
            assertFalse(detail.findViewById(R.id.tv_qmoney).isShown());
            String rows = Chats.listText((RecyclerView) detail.findViewById(R.id.recycler_view));
            assertTrue(rows, rows.contains("1.50"));
        }
        assertEquals(3.0, got, 0.001);
        // Each claimant holds a random share plus 1.50, so the two balances together hold 3 + 3.
        assertEquals(3.0 + 3.0, WalletRoutes.balance(store, bob.str("uid")) + WalletRoutes.balance(store, cat.str("uid")), 0.001);

        chat = chatAs("13800000001", "g1", 2);
        // Ann taps the 领取红包 part of the emptied random packet's row; the dialog reports it is all
        // taken.
        Chats.tapInRow(app, chat, "拼手气", "领取红包");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Chats.allText(dialog.getWindow().getDecorView()).contains("手慢了，红包派完了"));
        dialog.findViewById(R.id.tv_red_feeling).performClick();
        app.settle();
        Activity detail = app.current();
        assertEquals(RedDetailActivity.class, detail.getClass());
        // The hint states count, total and how many seconds it took to empty; any number of
        // seconds matches.
        assertTrue(text(detail, R.id.tv_hint), text(detail, R.id.tv_hint).matches("2个红包共3.00元，\\d+秒被抢光"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        String rows = Chats.listText(list);
        assertTrue(rows, rows.contains("Bob") && rows.contains("Cat") && rows.contains("最佳手气"));
        // The detail comes whole: a load-more shows the same two rows again, not four.
        ((SmartRefreshLayout) detail.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        app.settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aCountChangedToZeroStopsTheGroupRedPacket() {
        Activity send = Chats.more(app, chatAs("13800000001", "g1", 2), "红包");
        type(send, R.id.et_group_redcount, "2");
        type(send, R.id.et_group_redmoney, "3");
        assertTrue(send.findViewById(R.id.btn_send_money).isEnabled());
        // Changing the count from 2 to 0 after a valid amount disables the button again instead of
        // keeping the earlier state.
        type(send, R.id.et_group_redcount, "0");
        assertFalse(send.findViewById(R.id.btn_send_money).isEnabled());
    }

    @Test
    public void openedTakenAndExpiredPacketsSayWhyTheyCannotBeOpened() {
        Activity chat = chatAs("13800000001", "g1", 2);
        setPayPassword();
        Activity send = Chats.more(app, chat, "红包");
        // One packet of 2, so only the first claimant gets anything.
        type(send, R.id.et_group_redcount, "1");
        type(send, R.id.et_group_redmoney, "2");
        type(send, R.id.et_message, "先到先得");
        app.click(R.id.btn_send_money);
        pay();
        send = Chats.more(app, chat, "红包");
        // Two packets totalling 2; this one is aged past a day below.
        type(send, R.id.et_group_redcount, "2");
        type(send, R.id.et_group_redmoney, "2");
        type(send, R.id.et_message, "昨天的红包");
        app.click(R.id.btn_send_money);
        pay();
        // Moves this packet's time 25 hours back in the store, which the screens then treat as
        // expired.
        for (Store.Rec packet : store.table("redpackets").values()) {
            if ("昨天的红包".equals(packet.str("note"))) packet.put("time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        }

        chat = chatAs("13800000002", "g1", 2);
        // Bob claims the single packet and lands on its detail; tapping 领取红包 again goes straight
        // to the detail, since he has taken it.
        assertEquals(RedDetailActivity.class, open(chat, "先到先得").getClass());
        Chats.back(app);
        assertEquals(RedDetailActivity.class, Chats.tapInRow(app, chat, "先到先得", "领取红包").getClass());
        // The aged packet opens a dialog reporting expiry, and Bob's balance stays at the 2 from
        // the first packet.
        open(chat, "昨天的红包");
        assertTrue(Chats.allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已过期"));
        assertEquals(2.0, WalletRoutes.balance(store, bob.str("uid")), 0.001);

        // Cat finds the single packet already taken by Bob and gets nothing.
        chat = chatAs("13800000003", "g1", 2);
        open(chat, "先到先得");
        assertTrue(Chats.allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手慢了"));
        assertEquals(0.0, WalletRoutes.balance(store, cat.str("uid")), 0.001);
    }

    @Test
    public void anExpiredOneToOnePacketSaysSoOnItsDetail() {
        Activity chat = chatAs("13800000001", bob.str("uid"), 1);
        setPayPassword();
        Activity send = Chats.more(app, chat, "红包");
        type(send, R.id.et_single_redmoney, "5");
        type(send, R.id.et_message, "过期的红包");
        app.click(R.id.btn_send_money);
        pay();
        // Ages every packet in the store, which here is only the one just sent.
        for (Store.Rec packet : store.table("redpackets").values()) packet.put("time", System.currentTimeMillis() - 25 * 3600 * 1000L);

        chat = chatAs("13800000002", ann.str("uid"), 1);
        open(chat, "过期的红包");
        // From the expired dialog, the tv_red_feeling link leads to the detail, whose hint reports
        // expiry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_feeling).performClick();
        app.settle();
        Activity detail = app.current();
        assertEquals(RedDetailActivity.class, detail.getClass());
        assertTrue(detail.findViewById(R.id.tv_hint).isShown());
        assertEquals("红包已过期", text(detail, R.id.tv_hint));
    }

    @Test
    public void enterpriseRedPacketIsClaimedOnceAndOpensItsLink() throws Exception {
        String url = AppConfig.getBaseUrl() + "/about.html";
        // Creates an enterprise packet through the admin path: one packet of 5 addressed to both
        // Bob and Cat, so only the first to claim gets it. In this test stype 1 opens the content
        // link in a web view after claiming.
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "/admin/qypacket")
                .post(new FormBody.Builder().add("title", "新剧开机红包").add("note", "看看新剧介绍").add("money", "5")
                        .add("num", "1").add("stype", "1").add("content", url)
                        .add("to", bob.str("uid") + "," + cat.str("uid")).build()).build()).execute().close();

        // Enterprise packets arrive in the system chat.
        Activity chat = chatAs("13800000002", ChatRoutes.SYSTEM, 1);
        Activity red = Chats.tapInRow(app, chat, "新剧开机红包", "新剧开机红包");
        assertEquals(EnterpriseRedActivity.class, red.getClass());
        assertEquals("领取红包", text(red, R.id.tv_opt_s));
        assertEquals("", text(red, R.id.tv_opt));  // no stale 红包已过期 beside a packet still to claim
        assertEquals("5.00", text(red, R.id.tv_yun));
        // Claiming credits 5, shows a toast and opens a web view whose intent carries the url.
        Activity web = app.click(R.id.tv_opt_s);
        assertEquals("领取成功，已存入钱包", ShadowToast.getTextOfLatestToast());
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals(url, ((WebViewEntity) web.getIntent().getSerializableExtra("url")).getUrl());
        assertEquals(5.0, WalletRoutes.balance(store, bob.str("uid")), 0.001);
        // Two backs leave the web page and the packet screen; reopening then shows the claimed
        // state.
        Chats.back(app);
        Chats.back(app);
        red = Chats.tapInRow(app, chat, "新剧开机红包", "新剧开机红包");
        assertEquals("查看详情", text(red, R.id.tv_opt_s));

        // Cat comes second and finds it taken; tapping the button stays on the same screen and
        // pays nothing.
        chat = chatAs("13800000003", ChatRoutes.SYSTEM, 1);
        red = Chats.tapInRow(app, chat, "新剧开机红包", "新剧开机红包");
        assertEquals("手慢了，红包已抢完", text(red, R.id.tv_opt_s));
        assertEquals(red, app.click(R.id.tv_opt_s));
        assertEquals(0.0, WalletRoutes.balance(store, cat.str("uid")), 0.001);
    }

    @Test
    public void enterprisePacketsCompanyPageOpensOtherSitesOutsideItsView() throws Exception {
        String page = AppConfig.getBaseUrl() + "/about.html";
        // With stype 4, claiming opens the company home page screen instead of the plain web view.
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "/admin/qypacket")
                .post(new FormBody.Builder().add("title", "公司主页红包").add("note", "看看公司").add("money", "5")
                        .add("num", "1").add("stype", "4").add("content", page)
                        .add("to", bob.str("uid")).build()).build()).execute().close();
        Activity chat = chatAs("13800000002", ChatRoutes.SYSTEM, 1);
        Chats.tapInRow(app, chat, "公司主页红包", "公司主页红包");
        Activity web = app.click(R.id.tv_opt_s);
        assertEquals(CompanyHomeWebActivity.class, web.getClass());
        WebView view = web.findViewById(R.id.web_view);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));

        // A link to another site is handled by the client (returns true) and handed to a browser
        // with ACTION_VIEW, while the web view keeps its page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
        assertEquals(loaded, shadowOf(view).getLastLoadedUrl());
        // A link on the app's own base url loads inside the view.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.getBaseUrl() + "/share/about");
        assertEquals(AppConfig.getBaseUrl() + "/share/about", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void incomeNoticeOpensItsDetailButARefundNoticeHasNone() {
        // LinkedHashMap keeps the detail lines in insertion order.
        Map<String, String> lines = new LinkedHashMap<>();
        lines.put("服务", "新娘跟妆");
        // Sends Bob two notices, an income and a refund, each with a service record that backs its
        // detail screen.
        ChatRoutes.payNotice(store, bob.str("uid"), "7", "技能收入到账", "你有一笔收入", "200", lines, "钱包", "s1",
                Store.Rec.of("name", "化妆服务", "title", "新娘跟妆", "type", "化妆", "subtype", "跟妆", "city", "北京市",
                        "money", "200", "image", "", "allmoney", "0"));
        ChatRoutes.payNotice(store, bob.str("uid"), "8", "订单退款", "你的订单已退款", "80", lines, "支付宝", "s2",
                Store.Rec.of("name", "摄影服务", "title", "写真拍摄", "type", "摄影", "subtype", "写真", "city", "上海市",
                        "money", "80", "image", "", "allmoney", "0"));
        MainActivity main = Chats.switchTo(app, "13800000002");
        // rb_four holds the conversation list; poll fetches new messages before the list is read.
        main.findViewById(R.id.rb_four).performClick();
        Chats.poll(app);
        ListView list = Chats.find(main.getWindow().getDecorView(), EaseConversationList.class, null);
        Activity chat = Chats.tapRow(app, list, "系统消息");
        // The refund notice is the second text in the chat and offers no 详情 link.
        assertTrue(Chats.texts(chat).toString(), Chats.texts(chat).get(1).contains("订单退款")
                && !Chats.texts(chat).get(1).contains("详情"));
        // Tapping the income row's 详情 part opens the service detail, filled from the record passed
        // to payNotice.
        Activity detail = Chats.tapInRow(app, chat, "技能收入到账", "=详情");
        assertEquals(PracticalDetailsActivity.class, detail.getClass());
        app.settle();
        assertEquals("新娘跟妆", text(detail, R.id.tv_name));
        // type and subtype are joined as 化妆 | 跟妆.
        assertEquals("化妆 | 跟妆", text(detail, R.id.tv_type));
        assertEquals("钱包", text(detail, R.id.tv_payment_method));
        assertEquals("收入金额", text(detail, R.id.tv_title_one));
    }
}
