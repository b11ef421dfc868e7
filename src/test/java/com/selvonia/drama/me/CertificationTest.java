/*
 * Drives the certification screens reached from the me tab, as Ann, an account made and logged in
 * fresh for each test. The real-name test fills the form and checks the ID-number rule. It then
 * submits, has an operator approve through the server, and reopens the certification screen to see
 * the new state. The profession test submits a work-photo request, then binds a Weibo account
 * whose verified field is switched between tries. Each step is checked against both the screen and
 * the server's store, including Ann's pflag.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MyCertificationActivity;
import com.selvonia.drama.mvp.ui.activity.PostCertificationActivity;
import com.selvonia.drama.mvp.ui.activity.RealNameCertificationActivity;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H83 get certified: real name with an ID photo (an operator decides), profession by a work photo or a verified Weibo account. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private AppDriver app;
    private Store.Rec ann;

    @Before
    public void setUp() {
        app = Me.driver();
        ShareSDK.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
    }

    /**
     * Opens the me tab and its certification entry, and fails unless MyCertificationActivity comes
     * up.
     */
    private Activity certification() {
        Me.tab(app);
        Activity certification = app.click(R.id.rl_five);
        assertTrue(certification instanceof MyCertificationActivity);
        return certification;
    }

    @Test
    public void realNameNeedsAnIdNumberAPhotoAndAnOperator() throws Exception {
        Activity certification = certification();
        assertEquals("去认证", Me.text(certification, R.id.tv_shi_ming_ren_z));
        Activity form = app.click(R.id.tv_shi_ming_ren_z);
        assertTrue(form instanceof RealNameCertificationActivity);
        app.click(R.id.tv_ren_zheng);
        // Tapping tv_ren_zheng must reveal the photo area before a photo can be added through
        // ll_image_add.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_add_view).getVisibility());
        PictureSelector.offerPaths(Me.picture("id.png"));
        app.click(R.id.ll_image_add);
        Me.tapInDialog(app, "other0");
        ((EditText) form.findViewById(R.id.et_id_number)).setText("11010519900307");
        // The fourteen-character number just typed is refused with the toast below; the
        // eighteen-character one after it is accepted.
        app.click(R.id.tv_ok);
        app.waitFor(() -> "身份证号码不正确".equals(Me.toast()));
        ((EditText) form.findViewById(R.id.et_id_number)).setText("11010519900307123X");
        app.click(R.id.tv_ok);
        app.waitFor(form::isFinishing);
        assertEquals("已提交，请等待审核", Me.toast());
        // A fresh server per test leaves this as the only request; its state stays "0" until an
        // operator acts on it.
        Store.Rec asked = app.server.store.table("verifies").values().iterator().next();
        assertEquals("0", asked.str("state"));
        // The part of the stored image URL after the last slash is the key of the uploaded file.
        assertTrue(app.server.store.files.containsKey(asked.str("image").replaceAll(".*/", "")));

        // With a null token the call goes out as an operator; type "2" returns code 1 here, while
        // type "1" returns 0, after which the entry reads as certified.
        assertEquals(1, Me.post(null, "admin/verify", "uid", ann.str("uid"), "type", "2", "pass", "1").get("code").getAsInt());
        assertEquals(0, Me.post(null, "admin/verify", "uid", ann.str("uid"), "type", "1", "pass", "1").get("code").getAsInt());
        // My page brings the app's copy of my account up to date.
        Me.page(app, ann.str("uid"), "0").finish();
        // Closing and reopening the certification screen makes it read the refreshed account.
        certification.finish();
        certification = certification();
        assertEquals("已认证", Me.text(certification, R.id.tv_shi_ming_ren_z));
    }

    @Test
    public void professionByWorkPhotoOrAVerifiedWeiboAccount() throws Exception {
        Activity certification = certification();
        Activity form = app.click(R.id.tv_zhi_ye_ren_z);
        assertTrue(form instanceof PostCertificationActivity);
        app.click(R.id.tv_ren_zheng);
        PictureSelector.offerPaths(Me.picture("work.png"));
        app.click(R.id.ll_image_add);
        Me.tapInDialog(app, "other0");
        // No description has been typed yet, so the toast asks for one.
        app.click(R.id.tv_ok);
        assertEquals("填写认证说明", Me.toast());
        ((EditText) form.findViewById(R.id.et_ren_shu)).setText("话剧演员，三部作品");
        app.click(R.id.tv_ok);
        app.waitFor(() -> form.findViewById(R.id.ll_back_view).getVisibility() == View.VISIBLE);
        assertEquals("2", app.server.store.table("verifies").values().iterator().next().str("type"));
        assertEquals("话剧演员，三部作品", app.server.store.table("verifies").values().iterator().next().str("text"));
        form.finish();

        // The same entry, tapped again after the request above, opens the screen with the Weibo
        // binding.
        Activity weibo = app.click(R.id.tv_zhi_ye_ren_z);
        ShareSDK.setSignInAnswer(SinaWeibo.NAME, "wb1001", "Ann微博");
        // An unverified Weibo account is refused and pflag stays "0"; only after verified is set
        // to true does the binding succeed and set it to "1".
        ShareSDK.setUserField(SinaWeibo.NAME, "verified", false);
        app.click(R.id.tv_bangding);
        assertEquals("你的新浪微博没有认证", Me.toast());
        assertEquals("0", ann.str("pflag"));
        ShareSDK.setUserField(SinaWeibo.NAME, "verified", true);
        app.click(R.id.tv_bangding);
        app.waitFor(weibo::isFinishing);
        assertEquals("认证成功", Me.toast());
        assertEquals("1", ann.str("pflag"));
        Me.back(app, weibo, certification);
        assertEquals("已认证", Me.text(certification, R.id.tv_zhi_ye_ren_z));
    }
}
