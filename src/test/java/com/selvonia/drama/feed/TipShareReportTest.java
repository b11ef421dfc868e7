/*
 * Robolectric tests that drive the feed's tip, share and report screens by clicking views, then
 * read the results back from toasts, on-screen rows and the tables of the driver's server store.
 * Every test starts from a reset store that holds only Bob, posts as him through Feed, and signs
 * Ann in to act on his posts. After each click that starts work, app.settle() or app.waitFor(...)
 * runs before any assertion, so answers and screen changes have landed.
 */
package com.selvonia.drama.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.google.gson.Gson;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.NoticeDetail;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.mvp.ui.activity.PlayActivity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.server.WalletRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.selvonia.drama.feed.Feed.row;
import static com.selvonia.drama.feed.Feed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F46 tip the author, F51 share, F52 report. */
@RunWith(RobolectricTestRunner.class)
public class TipShareReportTest {
    /**
     * Made anew for each test in setUp; its server store and current activity are what the
     * assertions read.
     */
    private AppDriver app;
    /**
     * Bob's value from Feed.person, passed to Feed.post and Feed.call so they act as the post's
     * author.
     */
    private String bob;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Clearing the store keeps each test's reads exact: tests take get(0) of the comments and
        // reports tables and count their rows, which holds only if no earlier test left rows
        // behind.
        app.server.reset();
        bob = Feed.person(app, "13800000002", "Bob");
    }


    @Test
    public void tipTheAuthorFromTheWallet() throws Exception {
        Feed.post(bob, "tip me");
        String ann = Accounts.create(app, "13800000001", "Ann").str("uid");
        Accounts.logIn("13800000001");
        // With no source account this credits Ann 20 under the 充值 label; the later check 20 - 6.66
        // = 13.34 depends on this starting balance.
        WalletRoutes.move(app.server.store, null, ann, 20, "充值");
        // Sets the six-digit pay password through the app's own PayApi, with the login password as
        // lpwd; blockingFirst waits for the answer, so the password exists before the pay dialog
        // asks for it.
        Map<String, String> pwd = new HashMap<>();
        pwd.put("pwd", "135790");
        pwd.put("lpwd", Accounts.PASSWORD);
        ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(PayApi.class).updatePayPassword(pwd).blockingFirst();
        Activity main = Feed.main(app);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The tip button on the top row opens the tip screen, which is checked here to be
        // PlayActivity.
        row(list, 0).findViewById(R.id.ll_apprec).performClick();
        Activity tip = app.current();
        assertEquals(PlayActivity.class, tip.getClass());

        EditText money = tip.findViewById(R.id.et_money);
        // The random-amount button must fill the field with a number that has exactly two
        // decimals, such as 3.21.
        tip.findViewById(R.id.tv_rand_money).performClick();
        app.settle();
        assertTrue(money.getText().toString().matches("\\d+\\.\\d\\d"));
        // Each bad amount leaves the tip screen open and shows a toast: 120 gives app_113, and a
        // lone "." gives the prompt to enter an amount.
        money.setText("120");
        tip.findViewById(R.id.tv_post).performClick();
        app.settle();
        assertEquals(tip.getString(R.string.app_113), ShadowToast.getTextOfLatestToast());
        money.setText(".");
        tip.findViewById(R.id.tv_post).performClick();
        app.settle();
        assertEquals(tip.getString(R.string.app_input_awards_money), ShadowToast.getTextOfLatestToast());
        // A valid amount with a message moves on to PayActivity instead of showing a toast.
        money.setText("6.66");
        ((EditText) tip.findViewById(R.id.et_msg)).setText("Bravo");
        tip.findViewById(R.id.tv_post).performClick();
        app.settle();
        Activity pay = app.current();
        assertEquals(PayActivity.class, pay.getClass());
        pay.findViewById(R.id.tv_post).performClick();
        app.settle();
        // The password dialog's field is set one character at a time, six times; after the last
        // digit the payment goes through and the pay screen finishes, which waitFor blocks on.
        EditText digits = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        for (char c : "135790".toCharArray()) digits.setText(String.valueOf(c));
        app.waitFor(pay::isFinishing);
        // The pay screen's result is handed to the tip screen by hand with receiveResult, and only
        // after that does the tip screen finish.
        shadowOf(tip).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        app.settle();

        assertTrue(tip.isFinishing());
        // Ann paid 6.66 out of 20, which leaves 13.34, and Bob receives the whole 6.66; the 0.001
        // delta absorbs floating-point error.
        assertEquals(13.34, WalletRoutes.balance(app.server.store, ann), 0.001);
        assertEquals(6.66, WalletRoutes.balance(app.server.store, app.server.store.userByPhone("13800000002").str("uid")), 0.001);
        // Bob also gets an inbox notice about the tip income.
        assertTrue(String.valueOf(app.server.store.table("im_inbox").values()).contains("动态打赏收入"));
        // The tip is stored as a comment that holds both the message and the amount; the feed row
        // shows 6.66 in its count field and 6.66元 in the first line of its comment values.
        Store.Rec comment = Store.list(app.server.store.table("comments").values()).get(0);
        assertEquals("Bravo", comment.str("text"));
        assertEquals("6.66", comment.str("money"));
        assertEquals("6.66", text(row(list, 0), R.id.tv_zan_number));
        assertEquals("6.66元", text(((android.view.ViewGroup) row(list, 0).findViewById(R.id.ll_com_value)).getChildAt(0), R.id.tv_s_money));
    }

    @Test
    public void shareAPostToEachPlatform() throws Exception {
        // id is the key of Bob's post in the dynamics table, whose snum field counts shares.
        String id = Feed.post(bob, "share me");
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = Feed.main(app).findViewById(R.id.recycler_view);
        // Shares are made from the post's detail page, opened from the top row.
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        Activity page = app.current();
        int[] platforms = {R.id.tv_share_weixin, R.id.tv_share_qq, R.id.tv_share_weibo};
        for (int i = 0; i < platforms.length; i++) {
            // The sheet is opened again on every pass, and the newest popup is taken each time, so
            // the click lands on the sheet just shown.
            page.findViewById(R.id.ll_zf).performClick();
            app.settle();
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            sheet.getContentView().findViewById(platforms[i]).performClick();
            app.settle();
            // Each share adds one toast and raises snum by one, so after pass i both equal i + 1;
            // after the three platforms both are 3.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(i + 1, app.server.store.table("dynamics").get(id).num("snum"));
        }
    }

    /** Notices, skills, activities, profiles and web pages share through the same sheet; only posts are counted. */
    @Test
    public void shareOtherContent() {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity main = Feed.main(app);
        // The helper is built directly on the main screen rather than reached through a button, so
        // each share call itself opens the sheet that sharedTo then taps.
        ShareHelper helper = new ShareHelper(main);
        // Gson's fromJson(String) parses leniently, which lets these inline objects use single
        // quotes and unquoted names.
        Gson gson = new Gson();
        helper.shareNotice(gson.fromJson("{id:'7',title:'Casting',text:'Actors wanted',images:[],uinfo:{face:'f.png'}}", NoticeDetail.class));
        // The toast count is cumulative over the whole test, so it climbs by one for each
        // successful share, from 1 to 5.
        sharedTo(R.id.tv_share_weixin, 1);
        helper.shareSkill(gson.fromJson("{id:'8',name:'Dance',text:'Jazz',images:['a.png'],face:'f.png'}", SkillItem.class));
        sharedTo(R.id.tv_share_qq, 2);
        helper.shareDoing(gson.fromJson("{id:'9',title:'Party',text:'Come',images:[{image:'p.png'}]}", DoingDetail.InfoBean.class));
        sharedTo(R.id.tv_share_weixinhome, 3);
        helper.sharePersonalCenter(gson.fromJson("{uid:'10',name:'Ann',type:'演员',face:'f.png'}", PersonalCenter.class));
        sharedTo(R.id.tv_share_qq_zone, 4);
        helper.shareWebPage(main, null, "About us", "http://example.com/about");
        sharedTo(R.id.tv_share_weibo, 5);
        // A web page without its address can't be shared: the platform reports a failure.
        helper.shareWebPage(main, null, "About us", null);
        // The count staying at 5 shows that the failed share adds no toast.
        sharedTo(R.id.tv_share_weixin, 5);
        assertEquals(0, app.server.store.table("shares").size());
    }

    /**
     * Taps the given platform on the newest popup, then checks the running toast total; a share
     * sheet must have just been opened.
     */
    private void sharedTo(int platform, int shares) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(platform).performClick();
        app.settle();
        assertEquals(shares, ShadowToast.shownToastCount());
    }

    @Test
    public void reportAPostWithPictures() throws Exception {
        String id = Feed.post(bob, "report me");
        // A second, later post gives the feed two rows; the report below must target id, so row 1
        // is the "report me" post and row 0 is this one.
        String gone = Feed.post(bob, "gone soon");
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = Feed.main(app).findViewById(R.id.recycler_view);
        row(list, 1).findViewById(R.id.rl_dyn_det).performClick();
        Activity page = app.current();
        // The right-hand button opens a menu, and Feed.tap picks its report entry by text.
        page.findViewById(R.id.iv_right).performClick();
        app.settle();
        Feed.tap(app, "举报该动态");
        Activity report = app.current();
        assertEquals(ReportActivity.class, report.getClass());

        RecyclerView pictures = report.findViewById(R.id.rv_skill_gallery);
        // The first gallery cell starts picking; offerPaths queues two pictures for
        // PictureSelector to hand back, and Feed.tapAt(app, 1) taps the second item of what is
        // then shown.
        row(pictures, 0).findViewById(R.id.iv_image).performClick();
        app.settle();
        PictureSelector.offerPaths(PublishTest.picture("r1.png", 0xff112233), PublishTest.picture("r2.png", 0xff445566));
        Feed.tapAt(app, 1);
        // Two pictures give three cells, yet the report sends two images, so one cell is not a
        // picture.
        assertEquals(3, pictures.getAdapter().getItemCount());
        ((EditText) report.findViewById(R.id.et_text)).setText("spam");
        report.findViewById(R.id.tv_send_ok).performClick();
        app.waitFor(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        Store.Rec filed = Store.list(app.server.store.table("reports").values()).get(0);
        assertEquals(id, filed.str("targetid"));
        // A post report is filed with type "1", its text and one image entry for each picked
        // picture.
        assertEquals("1", filed.str("type"));
        assertEquals("spam", filed.str("text"));
        assertEquals(2, ((List<?>) filed.get("image")).size());

        // A post deleted meanwhile can't be reported; the form stays.
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        page = app.current();
        // The page was opened before Bob deletes the post through the server, so the page still
        // offers reporting. No text or pictures are set; the send is refused, the form stays open
        // and the table still holds only the first report.
        Feed.call(bob, "cancleself", "id", gone);
        page.findViewById(R.id.iv_right).performClick();
        app.settle();
        Feed.tap(app, "举报该动态");
        report = app.current();
        report.findViewById(R.id.tv_send_ok).performClick();
        app.settle();
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertEquals(1, app.server.store.table("reports").size());
    }

    @Test
    public void reportWithOnePictureSendsThatPicture() throws Exception {
        Feed.post(bob, "report me");
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = Feed.main(app).findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        app.current().findViewById(R.id.iv_right).performClick();
        app.settle();
        Feed.tap(app, "举报该动态");
        Activity report = app.current();
        RecyclerView pictures = report.findViewById(R.id.rv_skill_gallery);
        row(pictures, 0).findViewById(R.id.iv_image).performClick();
        app.settle();
        // With a single picture the image field is still a list, of size 1.
        PictureSelector.offerPaths(PublishTest.picture("r1.png", 0xff112233));
        Feed.tapAt(app, 1);
        report.findViewById(R.id.tv_send_ok).performClick();
        app.waitFor(report::isFinishing);
        Store.Rec filed = Store.list(app.server.store.table("reports").values()).get(0);
        assertEquals(1, ((List<?>) filed.get("image")).size());
    }
}
