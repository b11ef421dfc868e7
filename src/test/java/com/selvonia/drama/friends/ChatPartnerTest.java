/*
 * Robolectric test that walks Ann through one friend's chat-details screen: remark, pin, blacklist
 * on and off, clear the history, open a report and unfriend. It sends one message first so there
 * is history to clear, and after each step it checks the server store's tables, the chat SDK's
 * conversation, the latest toast or which activity is showing. details() goes from the chat's
 * title bar to SingleChatDetailsActivity, and confirm() presses the positive button of the newest
 * dialog.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.ui.activity.SingleChatDetailsActivity;
import com.selvonia.drama.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** G69 a one-to-one chat's partner: remark, pin, blacklist and back, clear the history, report, unfriend. */
@RunWith(RobolectricTestRunner.class)
public class ChatPartnerTest {
    /**
     * Set up inside the single test, not in a setUp method.
     */
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    /**
     * Taps the right side of the chat's title bar and returns the screen that opens, after
     * checking that it is the details screen.
     */
    private Activity details(Activity chat) {
        Social.findBar(chat.getWindow().getDecorView()).getRightLayout().performClick();
        app.settle();
        assertEquals(SingleChatDetailsActivity.class, app.current().getClass());
        return app.current();
    }

    /**
     * Presses OK on the latest dialog and lets the resulting work settle; the cast fails with
     * ClassCastException if that dialog is not an AlertDialog.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    @Test
    public void thePartnerIsRemarkedPinnedBlacklistedClearedReportedAndUnfriended() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
        Social.friends(app, ann, bob, System.currentTimeMillis());
        Social.messages(app, "13800000001");
        String tid = bob.str("uid");
        Activity chat = Social.chat(app, tid, 1);
        // One text message to Bob; the history check further down expects exactly this one
        // message.
        EMClient.getInstance().chatManager().sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("你好", tid));
        Social.poll(app);

        Activity details = details(chat);
        // With no remark yet the field is empty, and backing out without a change closes the
        // screen without any dialog.
        assertEquals("", ((EditText) details.findViewById(R.id.et_bei_zhu)).getText().toString());
        details.onBackPressed();
        assertTrue(details.isFinishing());
        Social.resume(app);
        details = details(chat);
        ((EditText) details.findViewById(R.id.et_bei_zhu)).setText("剧组导演");
        // A changed remark makes back ask first; confirming saves it in remarks under the key
        // "<Ann's uid>:<Bob's uid>".
        details.onBackPressed();
        confirm();
        assertTrue(details.isFinishing());
        assertEquals("剧组导演", app.server.store.table("remarks").get(ann.str("uid") + ":" + tid).str("note"));
        Social.resume(app);

        details = details(chat);
        assertEquals("剧组导演", ((EditText) details.findViewById(R.id.et_bei_zhu)).getText().toString());
        details.findViewById(R.id.cb_detal_zhiding).performClick();
        // Pinning sets the conversation's ext field to "toTop" at once, with no dialog and no
        // settle.
        assertEquals("toTop", EMClient.getInstance().chatManager().getConversation(tid).getExtField());

        // Adding to the blacklist needs a confirm and writes to blacks; the im_black entry with
        // the same key is only checked after Social.poll.
        details.findViewById(R.id.cb_blacklist).performClick();
        confirm();
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("blacks").containsKey(ann.str("uid") + ":" + tid));
        Social.poll(app);
        assertTrue(app.server.store.table("im_black").containsKey(ann.str("uid") + ":" + tid));
        app.settle();
        // Taking the partner off the blacklist asks for no confirmation.
        details.findViewById(R.id.cb_blacklist).performClick();
        app.settle();
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        assertFalse(app.server.store.table("blacks").containsKey(ann.str("uid") + ":" + tid));

        assertEquals(1, EMClient.getInstance().chatManager().getConversation(tid).getAllMessages().size());
        details.findViewById(R.id.tv_clean_msg).performClick();
        app.settle();
        // Clearing opens a dialog whose option tagged "other0" leads to a confirm; the
        // conversation then goes from 1 message to 0.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("other0").performClick();
        app.settle();
        confirm();
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(tid).getAllMessages().size());

        details.findViewById(R.id.tv_tou_shu).performClick();
        app.settle();
        Activity report = app.current();
        assertEquals(ReportActivity.class, report.getClass());
        // The report screen opens with type "3" for a person; it is closed and the details screen
        // resumed before the last step.
        assertEquals("3", report.getIntent().getStringExtra("type"));
        report.finish();
        Social.resume(app);

        details.findViewById(R.id.tv_jie_chu).performClick();
        confirm();
        assertEquals("已解除好友关系", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing() && chat.isFinishing());
        // Unfriending closes both the details and the chat, and the friendship row keyed from
        // Bob's side, "<Bob's uid>:<Ann's uid>", is gone.
        assertNull(app.server.store.table("friends").get(tid + ":" + ann.str("uid")));
    }
}
