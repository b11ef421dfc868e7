/*
 * Robolectric tests of the contact list that Ann opens from the title bar of the messages tab.
 * setUp makes four friends with different friendship ages and one non-friend, so the order of
 * rows, read by Social.rows as "name |" entries, proves each sort and search. A third test reaches
 * the same list from a profile's share sheet and checks that picking a friend sends a card message
 * into that chat.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G65 the contact list: grouped by letter or sorted by the time we became friends, searched, to a profile or to share. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
        // Friendship ages in days are 007 4, Bob 3, Amy 2 and 陈晨 1, so by time, oldest first, the
        // order is 007, Bob, Amy, 陈晨.
        long day = 24L * 60 * 60 * 1000, now = System.currentTimeMillis();
        Social.friends(app, ann, bob, now - 3 * day);
        Social.friends(app, ann, Accounts.create(app, "13800000003", "陈晨"), now - day);
        Social.friends(app, ann, Accounts.create(app, "13800000004", "Amy"), now - 2 * day);
        Social.friends(app, ann, Accounts.create(app, "13800000005", "007"), now - 4 * day);
        // Ada is never made a friend, so she must not appear in any list.
        Accounts.create(app, "13800000006", "Ada");
    }

    /**
     * Opens messages as Ann, taps the left of the title bar and returns the screen that comes up.
     */
    private Activity contacts() {
        MainActivity main = Social.messages(app, "13800000001");
        EaseTitleBar bar = Social.findBar(main.getWindow().getDecorView());
        bar.getLeftLayout().performClick();
        app.settle();
        return app.current();
    }

    /**
     * Opens the sort popup and taps the given entry; item is a view id inside that popup.
     */
    private void sort(Activity contacts, int item) {
        contacts.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        app.settle();
    }

    @Test
    public void contactsAreGroupedByLetterOrSortedByTimeAndSearched() {
        Activity contacts = contacts();
        assertEquals(FriendsActivity.class, contacts.getClass());
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        // In letter order Amy and Bob come first, 陈晨 follows, and the digit name 007 comes last;
        // the OK button stays hidden when the list is not picking friends.
        assertEquals("Amy |Bob |陈晨 |007 |", Social.rows(list));
        assertEquals(android.view.View.GONE, contacts.findViewById(R.id.tv_ok).getVisibility());

        sort(contacts, R.id.tv_add_time);
        assertEquals("007 |Bob |Amy |陈晨 |", Social.rows(list));
        // Choosing time order a second time keeps the same order rather than reversing it.
        sort(contacts, R.id.tv_add_time);
        assertEquals("007 |Bob |Amy |陈晨 |", Social.rows(list));
        sort(contacts, R.id.tv_first);
        assertEquals("Amy |Bob |陈晨 |007 |", Social.rows(list));

        EditText search = contacts.findViewById(R.id.et_search);
        // Search matches Chinese characters and ignores case for Latin names ("b" finds Bob); "ch"
        // also finds 陈晨, and an empty search brings back all four friends.
        search.setText("陈");
        assertEquals("陈晨 |", Social.rows(list));
        search.setText("b");
        assertEquals("Bob |", Social.rows(list));
        search.setText("bo");
        assertEquals("Bob |", Social.rows(list));
        search.setText("ch");
        assertEquals("陈晨 |", Social.rows(list));
        search.setText("");
        assertEquals(4, list.getAdapter().getItemCount());

        // Tapping a row opens that friend's profile with their uid in the "id" extra.
        Activity page = Social.tapRow(app, list, "Bob");
        assertEquals(PersonalActivity.class, page.getClass());
        assertEquals(bob.str("uid"), page.getIntent().getStringExtra("id"));
    }

    @Test
    public void aClearedSearchKeepsTheLetterOrder() {
        Activity contacts = contacts();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        EditText search = contacts.findViewById(R.id.et_search);
        search.setText("b");
        search.setText("");
        // Once the search is cleared, the rows come back in letter order, not in the order the
        // filtered list left them.
        assertEquals("Amy |Bob |陈晨 |007 |", Social.rows(list));
    }

    @Test
    public void aPageIsSharedWithAFriendInAChat() {
        Social.messages(app, "13800000001");
        Activity page = Social.page(app, bob.str("uid"));
        // Sharing to a friend in the app opens the contact list as a picker.
        page.findViewById(R.id.iv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_share_drama).performClick();
        app.settle();
        Activity contacts = app.current();
        assertEquals(FriendsActivity.class, contacts.getClass());

        // Picking 陈晨 opens the chat and closes the picker; signed in as 陈晨, Ann's last message is
        // a card of type "13" whose targetid is Bob's uid.
        Activity chat = Social.tapRow(app, (RecyclerView) contacts.findViewById(R.id.recycler_view), "陈晨");
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(contacts.isFinishing());
        Social.messages(app, "13800000003");
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(ann.str("uid")).getLastMessage();
        assertEquals("13", sent.getStringAttribute("type", ""));
        assertEquals(bob.str("uid"), sent.getStringAttribute("targetid", ""));
    }
}
