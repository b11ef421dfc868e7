/*
 * Checks the push wiring from the app's side by calling the MiPush client entry points that the
 * SDK itself would call. Registration uploads a 32-character device token keyed by the signed-in
 * account. It uploads nothing when no account is signed in, and nothing when registration is
 * repeated. Arriving notifications reload the messages counter for some content types but not
 * others, and a tapped one opens a fresh main screen that carries the notification content.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.view.View;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.Store;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** G71 the device registers for push once an account is signed in; a notification refreshes the counters, a tap opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppDriver app;

    private static MiPushMessage message(String content) {
        MiPushMessage message = new MiPushMessage();
        // Only the content affects the app in these tests; the title is fixed.
        message.setTitle("Drama");
        message.setContent(content);
        return message;
    }

    @Test
    public void theDeviceTokenIsUploadedOnceForASignedInAccount() {
        app = new AppDriver();
        app.server.reset();
        // The start's push registration reads the stored user, once the app's storage is up.
        Accounts.awaitLitePal(RuntimeEnvironment.getApplication());
        app.settle();
        // No account is signed in at the start, so the start's registration uploads nothing.
        assertTrue(app.server.store.table("device_tokens").isEmpty());

        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
        MiPushClient.registerPush(RuntimeEnvironment.getApplication(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        app.settle();
        // Tokens are keyed by the account's uid, so looking up Ann's uid finds her upload.
        Store.Rec token = app.server.store.table("device_tokens").get(ann.str("uid"));
        assertEquals(32, token.str("token").length());

        // With the server's table cleared, a second upload would show up; since none appears, the
        // app does not resend, whatever the server holds.
        app.server.store.table("device_tokens").clear();
        MiPushClient.registerPush(RuntimeEnvironment.getApplication(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        app.settle();
        assertNull(app.server.store.table("device_tokens").get(ann.str("uid")));
    }

    @Test
    public void aNotificationRefreshesTheCountersAndATapOpensTheMainScreen() {
        app = new AppDriver();
        app.server.reset();
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Store.Rec cat = Accounts.create(app, "13800000003", "Cat");
        MainActivity main = Social.messages(app, "13800000001");
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_count).getVisibility());

        ChatRoutes.friendRequest(app.server.store, bob.str("uid"), ann.str("uid"), "");
        MiPushClient.deliverNotificationArrived(main, message("{\"type\":5}"));
        app.settle();
        // A type 5 arrival does not reload the counter, even though Bob's request is already
        // waiting on the server.
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_count).getVisibility());
        MiPushClient.deliverNotificationArrived(main, message("{\"type\":17}"));
        app.settle();
        // A type 17 arrival does reload it and shows Bob's request.
        assertEquals("1", Social.text(main, R.id.tv_msg_count));
        ChatRoutes.friendRequest(app.server.store, cat.str("uid"), ann.str("uid"), "");
        MiPushClient.deliverNotificationArrived(main, message("{\"type\":3}"));
        app.settle();
        // Type 3 reloads it too, and the count now includes Cat's request.
        assertEquals("2", Social.text(main, R.id.tv_msg_count));

        // This time the notification is tapped rather than merely arriving, and its content is
        // handed on to the screen it opens.
        MiPushClient.deliverNotificationClicked(main, message("{\"type\":17}"));
        app.settle();
        Activity opened = app.current();
        assertEquals(MainActivity.class, opened.getClass());
        // The tap opens a new main screen instance rather than reusing the open one, and that
        // instance holds the raw content in its pushvalue extra.
        assertNotSame(main, opened);
        assertEquals("{\"type\":17}", opened.getIntent().getStringExtra("pushvalue"));
    }
}
