/*
 * Checks three screens reached from the settings screen that setUp opens after creating and
 * logging in Ann: the privacy switch, the blacklist and the feedback form. The privacy test reads
 * Ann's server record flag after each toggle. The blacklist test blocks Bob and Cid on both the
 * server and the chat client, then opens one row's personal page and removes the other. The
 * feedback test checks that blank text stores nothing and that a real text lands in the server's
 * feedback table under Ann's uid.
 */
package com.selvonia.drama.settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.BlacklistActivity;
import com.selvonia.drama.mvp.ui.activity.FeedbackActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.PrivacySettingActivity;
import com.selvonia.drama.mvp.ui.activity.SetActivity;
import com.selvonia.drama.server.SettingsRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K93 a private or public profile, K94 the blacklist, K95 feedback. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private AppDriver app;
    /**
     * Ann's server record is read again after actions in the app, so its fields show what the app
     * wrote through the server during the test.
     */
    private Store.Rec ann;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
        Settings.open(app);
    }

    @Test
    public void theProfileIsMadePrivateAndPublicAgain() {
        Activity privacy = app.click(R.id.tv_privacy_setting);
        assertTrue(privacy instanceof PrivacySettingActivity);
        CheckBox open = privacy.findViewById(R.id.switch_compat);
        // The profile starts public, with the switch checked.
        assertTrue(open.isChecked());
        open.performClick();
        app.waitFor(() -> Settings.shows(privacy, "设置成功"));
        // Once the success text is shown, turning the switch off has stored flag "2".
        assertEquals("2", ann.str("flag"));
        privacy.finish();

        Activity again = app.click(R.id.tv_privacy_setting);
        CheckBox reopened = again.findViewById(R.id.switch_compat);
        // A newly opened screen shows the stored setting, so the switch now starts unchecked.
        assertFalse(reopened.isChecked());
        reopened.performClick();
        // Turning it back on stores flag "0".
        app.waitFor(() -> "0".equals(ann.str("flag")));
    }

    @Test
    public void blacklistedPeopleAreShownOpenedAndTakenOff() throws Exception {
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Store.Rec cid = Accounts.create(app, "13800000003", "Cid");
        // Blocking on the chat client happens only once the client is logged in as Ann.
        app.waitFor(() -> ann.str("uid").equals(EMClient.getInstance().getCurrentUser()));
        for (Store.Rec other : new Store.Rec[]{bob, cid}) {
            // As the chat partner's screen does: the server's blacklist, then the chat service's.
            Settings.post(ann.str("token"), "createblack", "targetid", other.str("uid"));
            EMClient.getInstance().contactManager().addUserToBlackList(other.str("uid"), true);
        }
        Activity blacklist = app.click(R.id.tv_hei_dan);
        assertTrue(blacklist instanceof BlacklistActivity);
        RecyclerView list = blacklist.findViewById(R.id.recycler_view);
        // The adapter is null until the list loads, so it is checked before counting rows.
        app.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(Settings.shows(list.getChildAt(0), "Bob"));
        assertTrue(Settings.shows(list.getChildAt(1), "Cid"));

        list.getChildAt(0).performClick();
        app.settle();
        // A tapped row shows a dialog of tagged options. On the first row, "other0" opens that
        // person's page.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("other0").performClick();
        app.settle();
        Activity page = app.current();
        assertTrue(page instanceof PersonalActivity);
        // The personal page gets Bob's uid as its "id" extra.
        assertEquals(bob.str("uid"), page.getIntent().getStringExtra("id"));
        page.finish();
        app.current();

        list.getChildAt(1).performClick();
        app.settle();
        // On the second row, "other1" takes Cid off the blacklist, and the list shrinks to one
        // row.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("other1").performClick();
        app.waitFor(() -> list.getChildCount() == 1);
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(Settings.shows(list.getChildAt(0), "Bob"));
        // Removal clears Cid from both the server's blacklist and the im_black table, whose keys
        // are "owner:target". Bob stays in both.
        assertTrue(SettingsRoutes.blocked(app.server.store, ann.str("uid"), bob.str("uid")));
        assertFalse(SettingsRoutes.blocked(app.server.store, ann.str("uid"), cid.str("uid")));
        assertFalse(app.server.store.table("im_black").containsKey(ann.str("uid") + ":" + cid.str("uid")));
        assertTrue(app.server.store.table("im_black").containsKey(ann.str("uid") + ":" + bob.str("uid")));
    }

    @Test
    public void feedbackIsSentUnlessBlank() {
        Activity feedback = app.click(R.id.tv_customer_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        assertEquals("意见反馈", Settings.text(feedback, R.id.toolbar_title));
        assertTrue(app.click(R.id.toolbar_back) instanceof SetActivity);
        feedback = app.click(R.id.tv_customer_feedback);
        // Text of spaces only counts as blank, so nothing may reach the feedback table.
        Settings.type(feedback, R.id.et_input, "   ");
        app.click(R.id.tv_ok);
        assertTrue(app.server.store.table("feedback").isEmpty());
        Settings.type(feedback, R.id.et_input, "希望能按城市筛选通告");
        app.click(R.id.tv_ok);
        app.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The first record of the feedback table is checked; the blank try above left the table
        // empty.
        Store.Rec sent = app.server.store.table("feedback").values().iterator().next();
        assertEquals(ann.str("uid"), sent.str("uid"));
        assertEquals("希望能按城市筛选通告", sent.str("text"));
    }
}
