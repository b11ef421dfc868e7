/*
 * Robolectric tests for skill orders as seen by the buyer and the seller: the list pages, row
 * buttons, the order detail page, cancelling, refunds and ratings. setUp gives Bob and Ann one
 * skill each, a wallet of 1000 and a pay password. order() books a skill and drives the new order
 * through server routes, and the tests then act on it through the screens. The helpers find the
 * orders screen and its buyer or seller page, switch status tabs and wait for rows. They read and
 * press row buttons, type into the password dialog, and poll the store record until its flag
 * changes.
 */
package com.selvonia.drama.skill;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.CancelOrderActivity;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.GaoDeMapActivity;
import com.selvonia.drama.mvp.ui.activity.LookOrderCommentActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.OrderCommentActivity;
import com.selvonia.drama.mvp.ui.activity.OrderDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.mvp.ui.activity.RequesRefundActivity;
import com.selvonia.drama.mvp.ui.activity.SkillOrderActivity;
import com.selvonia.drama.mvp.ui.fragment.MyApplyOrderFragment;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D32 my skill orders, D33 acting on them from their rows, D34 an order's page, D35 cancel and refund, D36 ratings. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private AppDriver app;
    private Store store;
    /**
     * bob and ann hold the two accounts' tokens. dance and photo hold the ids Skills.publish
     * returns for Bob's and Ann's skills.
     */
    private String bob;
    private String ann;
    private String dance;
    private String photo;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        // The server's store is read directly by the tests to check flags, balances and inbox
        // messages.
        store = app.server.store;
        Skills.grantPermissions();
        bob = Skills.person(app, "13800000002", "Bob");
        dance = Skills.publish(bob, "古典舞教学", "7", "300", "北京朝阳区");
        // Ann is signed in with Accounts.signIn and her token is read back from the store
        // afterwards, so screens opened later act as her until a test logs in as Bob.
        Accounts.signIn(app, "13800000001", "Ann");
        ann = store.userByPhone("13800000001").str("token");
        photo = Skills.publish(ann, "商业摄影", "5", "150", "北京海淀区");
        // Each account gets 1000 from a null source, so balance checks start from 1000, e.g. Ann
        // paying 600 leaves 400.
        WalletRoutes.move(store, null, uid("13800000001"), 1000, "充值");
        WalletRoutes.move(store, null, uid("13800000002"), 1000, "充值");
        // Pay passwords are set with the login password. order() and the dialogs rely on them:
        // 135790 for Ann and 246810 for Bob.
        Skills.call(ann, "userpaypwd", "pwd", "135790", "lpwd", Accounts.PASSWORD);
        Skills.call(bob, "userpaypwd", "pwd", "246810", "lpwd", Accounts.PASSWORD);
    }


    private String uid(String phone) {
        // Wallets are keyed by this uid, not by the token kept in ann and bob.
        return store.userByPhone(phone).str("uid");
    }

    /** Books the skill as the token's account and answers the order's id; moves is the flags it then goes through. */
    private Store.Rec order(String buyer, String sid, int num, String... moves) throws Exception {
        Skills.book(buyer, sid, num);
        // The new order is taken as the last of the table's values, so this relies on those values
        // coming back in creation order.
        List<Store.Rec> all = Store.list(store.table("appointments").values());
        Store.Rec order = all.get(all.size() - 1);
        // The seller is simply the other of the two accounts, and the password follows the buyer.
        // This fits only because every skill here belongs to Bob or Ann.
        String seller = buyer.equals(ann) ? bob : ann;
        String pwd = buyer.equals(ann) ? "135790" : "246810";
        for (String move : moves) {
            if (move.equals("pay")) {
                // Paying takes two calls. appointmentspay answers JSON whose rid is cut out by the
                // regex, e.g. ..."rid":"42"... gives 42. checkpaypwd with type 1 then confirms
                // that payment.
                String rid = Skills.call(buyer, "appointmentspay", "targetid", order.str("id")).replaceAll(".*\"rid\":\"(\\d+)\".*", "$1");
                Skills.call(buyer, "checkpaypwd", "pwd", pwd, "type", "1", "id", rid);
            } else if (move.equals("refund")) {
                // A refund request is the buyer's cancel route with type 4, a reason and an empty
                // image list.
                Skills.call(buyer, "cancleappointment", "aid", order.str("id"), "type", "4", "text", "临时有事", "image", "[]");
            } else if (move.equals("complete")) {
                // Completing confirms with the buyer's pay password and type 4, and it passes the
                // order number rather than the record id.
                Skills.call(buyer, "checkpaypwd", "pwd", pwd, "type", "4", "id", order.str("orderid"));
            } else {
                // Any other move is a flag value that the seller sets, e.g. "1", as the tests pass
                // it before paying.
                Skills.call(seller, "appointmentstate", "targetid", order.str("id"), "flag", move);
            }
        }
        // The store's own record is returned, so flag() and later checks read the server's changes
        // to it.
        return order;
    }

    /** The skill orders screen, from the Me tab as the app opens it. */
    private Activity orders() {
        // The route goes through the Me tab, then rl_three, then tv_skill, and the class check
        // makes a wrong route fail here.
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_five);
        app.click(R.id.rl_three);
        Activity orders = app.click(R.id.tv_skill);
        assertEquals(SkillOrderActivity.class, orders.getClass());
        return orders;
    }

    /** The list of the orders page as buyer (type 1) or seller (type 2). */
    private View page(Activity orders, int type) {
        for (Fragment fragment : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            // Both pages are MyApplyOrderFragment and are told apart only by their type argument.
            // A missing page fails with its type.
            if (fragment instanceof MyApplyOrderFragment && fragment.getArguments().getInt("type") == type) return fragment.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private RecyclerView list(View page) {
        return page.findViewById(R.id.recycler_view);
    }

    /** Shows the status tab (1-5) of the page and waits for its orders' titles. */
    private void tab(View page, int tab, String... titles) {
        // Numbers 1 to 5 map onto the five status views, e.g. tab 5 picks index 4, R.id.rl_5. Any
        // other number throws ArrayIndexOutOfBoundsException.
        page.findViewById(new int[]{R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5}[tab - 1]).performClick();
        shows(page, titles);
    }

    private void shows(View page, String... titles) {
        // Waits until the adapter is set and the title column equals the given titles exactly and
        // in order. With no titles it waits for an empty list.
        app.waitFor(() -> list(page).getAdapter() != null && Skills.column(list(page), R.id.tv_order_title).equals(Arrays.asList(titles)));
    }

    /** The shown texts of the row's status and buttons. */
    private String buttons(View page, int row) {
        // As the checks show, each text is followed by a bar, e.g. two buttons read 付款|取消订单|.
        return Skills.texts(Skills.row(list(page), row).findViewById(R.id.rl_order_bottom_btn));
    }

    private void press(View page, int row, String button) {
        Skills.clickText(app, Skills.row(list(page), row).findViewById(R.id.rl_order_bottom_btn), button);
    }

    private void typePassword(String pwd) {
        EditText field = Skills.dialog().findViewById(R.id.edittext);
        // Each setText puts a single character in the field, so the password dialog is fed digit
        // by digit rather than given the whole string at once.
        for (char c : pwd.toCharArray()) field.setText(String.valueOf(c));
        app.settle();
    }

    /** The login password, then the new pay password twice, as a user without one is asked. */
    private void setPayPassword() {
        ((EditText) Skills.dialog().findViewById(R.id.et_red_psd)).setText(Accounts.PASSWORD);
        Skills.dialog().findViewById(R.id.dialog_check_next).performClick();
        app.settle();
        // After the login password is accepted, the same six digits are typed twice, the second
        // time as the confirmation.
        typePassword("135790");
        typePassword("135790");
    }

    private void flag(Store.Rec order, String flag) {
        // Polls the store record rather than the screen, so it passes as soon as the server has
        // changed the order, whatever the list shows.
        app.waitFor(() -> flag.equals(order.str("flag")));
    }

    @Test
    public void myOrdersAsBuyerAndSellerByStatus() throws Exception {
        // Ann books one lesson, then two more that Bob accepts with flag 1. Bob books three of
        // Ann's photo sessions, which makes Ann the seller of that order.
        order(ann, dance, 1);
        order(ann, dance, 2, "1");
        order(bob, photo, 3);
        Activity orders = orders();
        View buyer = page(orders, 1);
        shows(buyer, "古典舞教学");
        // The first tab holds only the order not yet accepted, shown with its count as X1.
        assertEquals("X1", Skills.text(Skills.row(list(buyer), 0), R.id.tv_multiple));
        assertEquals("Bob", Skills.text(Skills.row(list(buyer), 0), R.id.tv_name));
        assertEquals("取消订单|", buttons(buyer, 0));
        tab(buyer, 2, "古典舞教学");
        // The accepted order's total is 2 × 300, shown as 600.00.
        app.waitFor(() -> Skills.column(list(buyer), R.id.tv_total).equals(Arrays.asList("共计: 600.00")));
        assertEquals("付款|取消订单|", buttons(buyer, 0));
        // With no titles given, the fifth tab must come out empty.
        tab(buyer, 5);

        View seller = page(orders, 2);
        shows(seller, "商业摄影");
        assertEquals("Bob", Skills.text(Skills.row(list(seller), 0), R.id.tv_name));
        assertEquals("X3", Skills.text(Skills.row(list(seller), 0), R.id.tv_multiple));
        assertEquals("同意|拒绝|", buttons(seller, 0));
    }

    @Test
    public void ordersOpenOnTheNamedPageWithoutATab() throws Exception {
        order(bob, photo, 1);
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Starting with mflag 2 in the JSON opens the orders screen on its second page, index 1,
        // without any tab click.
        SkillOrderActivity.start(main, "{\"mflag\":\"2\"}");
        Activity orders = app.current();
        assertEquals(SkillOrderActivity.class, orders.getClass());
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
        shows(page(orders, 2), "商业摄影");
    }

    @Test
    public void pullingTheOrdersShowsANewOne() throws Exception {
        Activity orders = orders();
        View seller = page(orders, 2);
        // The seller page is first shown empty. The order made afterwards appears only once the
        // refresh layout reloads.
        shows(seller);
        order(bob, photo, 1);
        ((SmartRefreshLayout) seller.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        shows(seller, "商业摄影");
    }

    @Test
    public void acceptPayAndCompleteFromTheRows() throws Exception {
        Store.Rec booked = order(bob, photo, 1);
        Store.Rec mine = order(ann, dance, 2, "1");
        Activity orders = orders();
        View seller = page(orders, 2);
        shows(seller, "商业摄影");
        press(seller, 0, "同意");
        // Accepting asks for confirmation before the flag changes.
        Skills.tap(app, "同意并继续");
        flag(booked, "1");
        shows(seller, "商业摄影");
        assertEquals("取消订单|", buttons(seller, 0));

        View buyer = page(orders, 1);
        tab(buyer, 2, "古典舞教学");
        press(buyer, 0, "付款");
        Skills.tap(app, "去付款");
        Activity pay = app.current();
        assertEquals(PayActivity.class, pay.getClass());
        // The pay screen shows the 2 × 300 total as 600.00元.
        assertEquals("600.00元", Skills.text(pay.getWindow().getDecorView(), R.id.tv_play_money));
        app.click(R.id.tv_post);
        typePassword("135790");
        app.waitFor(pay::isFinishing);
        assertEquals("4", mine.str("flag"));
        // Paying leaves 1000 - 600 = 400 in Ann's wallet, and her order's flag reads 4.
        assertEquals(400.0, WalletRoutes.balance(store, uid("13800000001")), 0);

        tab(buyer, 3, "古典舞教学");
        app.waitFor(() -> buttons(buyer, 0).equals("交易完成|申请退款|"));
        press(buyer, 0, "交易完成");
        typePassword("135790");
        flag(mine, "3");
        // Completing pays Bob 1000 + 600 = 1600 and puts an income message in the inbox.
        assertEquals(1600.0, WalletRoutes.balance(store, uid("13800000002")), 0);
        assertTrue(String.valueOf(store.table("im_inbox").values()).contains("技能订单收入"));
        shows(buyer, "古典舞教学");
        assertEquals("交易成功|去评价|", buttons(buyer, 0));
    }

    @Test
    public void refuseCancelAndAgreeToARefundFromTheRows() throws Exception {
        Store.Rec refused = order(bob, photo, 1);
        // refunded (two sessions) and first (one session) are accepted, paid and put into refund.
        // refused and cancelled are only booked.
        Store.Rec refunded = order(bob, photo, 2, "1", "pay", "refund");
        Store.Rec first = order(bob, photo, 1, "1", "pay", "refund");
        Store.Rec cancelled = order(ann, dance, 1);
        store.table("wallets").get(uid("13800000001")).put("paypwd", "");  // the seller never set a pay password
        // Bob paid 2 × 150 + 1 × 150 = 450 of his 1000, leaving 550.
        assertEquals(550.0, WalletRoutes.balance(store, uid("13800000002")), 0);
        Activity orders = orders();
        View buyer = page(orders, 1);
        shows(buyer, "古典舞教学");
        // Ann's page lists only her own booking, which she cancels after confirming, and its flag
        // becomes 13.
        press(buyer, 0, "取消订单");
        Skills.tap(app, "确定");
        flag(cancelled, "13");

        View seller = page(orders, 2);
        shows(seller, "商业摄影");
        // Refusing Bob's untouched booking sets its flag to 2.
        press(seller, 0, "拒绝");
        Skills.tap(app, "确定");
        flag(refused, "2");
        // The fifth tab lists both refund requests, and row 0 is first, the order booked later.
        tab(seller, 5, "商业摄影", "商业摄影");
        app.waitFor(() -> buttons(seller, 0).equals("对方申请退款|同意退款|拒绝退款|"));
        press(seller, 0, "同意退款");
        // Agreeing first asks Ann to set a pay password, because hers was cleared above. The
        // refund then goes through with the new password.
        setPayPassword();
        flag(first, "6");
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(store.table("im_inbox").values()).contains("技能订单退款"));

        tab(seller, 5, "商业摄影");
        app.waitFor(() -> buttons(seller, 0).equals("对方申请退款|同意退款|拒绝退款|"));
        press(seller, 0, "同意退款");
        // A wrong password leaves the order at flag 5, and the dialog shows how many attempts are
        // left.
        typePassword("000000");
        assertTrue(Skills.texts(Skills.dialog().getWindow().getDecorView()).contains("你还有4次机会"));
        assertEquals("5", refunded.str("flag"));
        press(seller, 0, "同意退款");
        // 135790 is the password that setPayPassword has just set.
        typePassword("135790");
        flag(refunded, "6");
        // Both refunds give back Bob's 450: 550 + 300 + 150 = 1000.
        assertEquals(1000.0, WalletRoutes.balance(store, uid("13800000002")), 0);
    }

    @Test
    public void orderPageConfirmsExtendsChatsAndShowsThePlace() throws Exception {
        // booked is Bob's booking of two photo sessions, 2 × 150 = 300. paid is Ann's paid dance
        // lesson, and refunded is a paid order under refund.
        Store.Rec booked = order(bob, photo, 2);
        Store.Rec paid = order(ann, dance, 1, "1", "pay");
        Store.Rec refunded = order(bob, photo, 1, "1", "pay", "refund");
        store.table("wallets").get(uid("13800000001")).put("paypwd", "");  // the seller never set a pay password
        Activity orders = orders();
        View seller = page(orders, 2);
        shows(seller, "商业摄影");
        Skills.row(list(seller), 0).performClick();
        app.settle();
        Activity detail = app.current();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        app.waitFor(() -> Skills.text(root, R.id.tv_current_state).endsWith("等待卖家接单"));
        assertEquals("Bob", Skills.text(root, R.id.tv_user_name));
        assertEquals("合计：300.00", Skills.text(root, R.id.tv_total));
        assertEquals("订单号:  " + booked.str("orderid"), Skills.text(root, R.id.tv_order_id));
        // On the detail page tv_right_two accepts. After acceptance the same view offers
        // cancellation.
        app.click(R.id.tv_right_two);
        Skills.tap(app, "同意并继续");
        flag(booked, "1");
        app.waitFor(() -> Skills.text(root, R.id.tv_current_state).endsWith("等待买家付款"));
        assertEquals("取消订单", Skills.text(root, R.id.tv_right_two));

        // The address opens the map screen and the status view opens chat. Each is finished so the
        // detail page is current again.
        assertEquals(GaoDeMapActivity.class, app.click(R.id.tv_order_address).getClass());
        app.current().finish();
        Activity chat = app.click(R.id.tv_order_status);
        assertEquals(ChatActivity.class, chat.getClass());
        chat.finish();

        tab(seller, 5, "商业摄影");
        app.waitFor(() -> buttons(seller, 0).equals("对方申请退款|同意退款|拒绝退款|"));
        Skills.row(list(seller), 0).performClick();
        app.settle();
        View refund = app.current().getWindow().getDecorView();
        app.waitFor(() -> Skills.text(refund, R.id.tv_right_two).equals("同意退款"));
        app.click(R.id.tv_right_two);
        setPayPassword();
        flag(refunded, "6");
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        app.waitFor(() -> Skills.text(refund, R.id.tv_current_state).endsWith("退款成功"));

        View buyer = page(orders, 1);
        tab(buyer, 3, "古典舞教学");
        Skills.row(list(buyer), 0).performClick();
        app.settle();
        View mine = app.current().getWindow().getDecorView();
        app.waitFor(() -> mine.findViewById(R.id.tv_right_three).isShown());
        // The due time is read before the extension so that the expected value can be computed
        // from it.
        long due = ((Number) paid.get("etime")).longValue();
        Skills.clickText(app, mine, "延期处理");
        Skills.tap(app, "确定");
        app.waitFor(() -> !mine.findViewById(R.id.tv_right_three).isShown());
        // The extension adds 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days. The page shows
        // the new time formatted as yyyy-MM-dd HH:mm in the China locale.
        assertEquals(due + 7L * 24 * 60 * 60 * 1000, ((Number) paid.get("etime")).longValue());
        assertTrue(Skills.text(mine, R.id.tv_pay_promptmessage).contains(
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(due + 7L * 24 * 60 * 60 * 1000))));
    }

    private static String picture(String name) throws Exception {
        // Writes a real 8×8 PNG into the cache directory and returns its path, so the picker and
        // the upload get an existing image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Adds pictures to the form's grid through the picker. */
    private void addPictures(Activity form, String... paths) {
        RecyclerView grid = form.findViewById(R.id.recycler_view);
        // The paths are handed to the picker before it opens. Tapping the first cell's image opens
        // the picker, and the tag other1 takes the offered files.
        PictureSelector.offerPaths(paths);
        Skills.row(grid, 0).findViewById(R.id.iv_image).performClick();
        app.settle();
        Skills.tapTag(app, "other1");
    }

    @Test
    public void cancelWithAReasonAndImagesAndAskForARefund() throws Exception {
        // accepted is Ann's order that Bob has accepted, and paid has also been paid.
        Store.Rec accepted = order(ann, dance, 1, "1");
        Store.Rec paid = order(ann, dance, 1, "1", "pay");
        Activity orders = orders();
        View buyer = page(orders, 1);
        tab(buyer, 2, "古典舞教学");
        press(buyer, 0, "取消订单");
        Activity cancel = app.current();
        assertEquals(CancelOrderActivity.class, cancel.getClass());
        assertEquals("取消原因", Skills.text(cancel.getWindow().getDecorView(), R.id.toolbar_title));
        app.click(R.id.tv_ok);
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.et_cancle_order)).setText("时间冲突了");
        addPictures(cancel, picture("c1.png"), picture("c2.png"));
        app.click(R.id.tv_ok);
        app.waitFor(cancel::isFinishing);
        assertEquals("取消申请已提交", ShadowToast.getTextOfLatestToast());
        // The cancel sets flag 7 and stores the typed reason and both images.
        assertEquals("7", accepted.str("flag"));
        assertEquals("时间冲突了", accepted.str("why"));
        assertEquals(2, ((List<?>) accepted.get("wimage")).size());
        org.simple.eventbus.EventBus.getDefault().unregister(cancel);  // as its destruction would, so it hears no more picker taps

        tab(buyer, 3, "古典舞教学");
        app.waitFor(() -> buttons(buyer, 0).equals("交易完成|申请退款|"));
        press(buyer, 0, "申请退款");
        Activity refund = app.current();
        assertEquals(RequesRefundActivity.class, refund.getClass());
        ((EditText) refund.findViewById(R.id.et_cancle_order)).setText("对方未到场");
        addPictures(refund, picture("r1.png"), picture("r2.png"));
        app.click(R.id.tv_ok);
        app.waitFor(refund::isFinishing);
        // The refund request sets flag 5 and stores its own reason and images in the same fields.
        assertEquals("5", paid.str("flag"));
        assertEquals("对方未到场", paid.str("why"));
        assertEquals(2, ((List<?>) paid.get("wimage")).size());

        tab(buyer, 5, "古典舞教学", "古典舞教学");
        // Row 1 is the cancelled order, the one booked first. Its detail shows the reason and the
        // image count.
        Skills.row(list(buyer), 1).performClick();
        app.settle();
        View detail = app.current().getWindow().getDecorView();
        app.waitFor(() -> Skills.text(detail, R.id.tv_cancel_reason).equals("时间冲突了"));
        assertEquals("2张图片", Skills.text(detail, R.id.text_image_count));
    }

    @Test
    public void rateACompletedOrderAndReadTheRating() throws Exception {
        Store.Rec done = order(ann, dance, 1, "1", "pay", "complete");
        Activity orders = orders();
        View buyer = page(orders, 1);
        tab(buyer, 4, "古典舞教学");
        press(buyer, 0, "去评价");
        Activity rate = app.current();
        assertEquals(OrderCommentActivity.class, rate.getClass());
        // Checks run content first, then rating. An empty form asks for content, and a form with
        // text but no stars asks for a rating.
        app.click(R.id.tv_ok);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_content)).setText("老师很专业");
        app.click(R.id.tv_ok);
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        // A finger taps the fourth of the five stars.
        RatingBar stars = rate.findViewById(R.id.rb_start);
        AppDriver.tapStar(stars, 4);
        assertEquals(4, stars.getRating(), 0);
        app.click(R.id.tv_ok);
        app.waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A cid other than 0 shows that the order now has a comment.
        assertFalse("0".equals(done.str("cid")));
        // The skill's star average is 4.0, because this is its only rating.
        assertTrue(Skills.call(ann, "skillinfo", "targetid", dance).contains("\"star\":\"4.0\""));

        // Bob then reads the same comment and score from the seller page.
        Accounts.logIn("13800000002");
        View seller = page(orders(), 2);
        tab(seller, 4, "古典舞教学");
        assertEquals("交易成功|看评价|", buttons(seller, 0));
        press(seller, 0, "看评价");
        Activity look = app.current();
        assertEquals(LookOrderCommentActivity.class, look.getClass());
        app.waitFor(() -> Skills.text(look.getWindow().getDecorView(), R.id.tv_content).equals("老师很专业"));
        assertEquals("4.0分", Skills.text(look.getWindow().getDecorView(), R.id.tv_start));
    }
}
