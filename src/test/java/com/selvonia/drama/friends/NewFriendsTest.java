/*
 * Drives the friend-request flow through the screens and through the user API against the
 * in-process server. Ann, marked as a member, sends a request from Bob's page through the add
 * screen, and a second request to Bob is refused while the first is open. Bob then accepts one of
 * two pending requests from his new-friends list, which stores the friendship in both directions
 * and lowers his counter. Further tests check that a non-member is redirected to the member centre
 * with no request stored, and the API's answers for existing friends, self-requests, unknown
 * requests and repeated unfriending.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.MsgNewFriendsActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G66 a member sends a friend request from a page (a non-member is sent to the member centre); G63 the receiver accepts it. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    @Before
    public void setUp() {
        // Each test starts from an empty server holding Ann and Bob; only Ann gets vip 1, and Cat
        // in the non-member test is created without it.
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
        ann.put("vip", 1);
    }

    /** Opens the add-friend screen from Bob's page and sends the greeting. */
    private Activity ask(String greeting) {
        // The page helper waits until Bob's name shows, so the add button is tapped on a loaded
        // page.
        Activity page = Social.page(app, bob.str("uid"));
        page.findViewById(R.id.tv_add_friend).performClick();
        app.settle();
        Activity add = app.current();
        assertEquals(AddActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et)).setText(greeting);
        add.findViewById(R.id.tv_ok_ok).performClick();
        app.settle();
        // Returns the add screen rather than what follows it, so callers can check whether it
        // finished (sent) or stayed open (refused).
        return add;
    }

    @Test
    public void aRequestIsSentOnceAndAcceptedFromTheNewFriendsList() {
        Accounts.logIn("13800000001");
        Activity add = ask("我是Ann，想认识你");
        // A successful send closes the add screen; the refusal below keeps it open and explains
        // why in a toast.
        assertTrue(add.isFinishing());
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
        add = ask("再问一次");
        assertFalse(add.isFinishing());
        assertEquals("已发送过好友请求，请等待对方回复", ShadowToast.getTextOfLatestToast());
        Store.Rec dan = Accounts.create(app, "13800000004", "Dan");
        // Dan's request goes straight into the store with an empty greeting, without passing
        // through the screens.
        ChatRoutes.friendRequest(app.server.store, dan.str("uid"), bob.str("uid"), "");

        MainActivity main = Social.messages(app, "13800000002");
        // 2 counts both open requests, Ann's and Dan's.
        assertEquals("2", Social.text(main, R.id.tv_msg_count));
        main.findViewById(R.id.fl_xin_pen_you).performClick();
        app.settle();
        Activity requests = app.current();
        assertEquals(MsgNewFriendsActivity.class, requests.getClass());
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        // Dan's request, made after Ann's, is listed first; because it has no greeting, his row
        // shows the default line instead.
        assertEquals("Dan 请求添加你为好友 同意 |Ann 我是Ann，想认识你 同意 |", Social.rows(list));

        Social.row(list, "Ann").findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        View accepted = Social.row(list, "Ann").findViewById(R.id.tv_ok);
        assertEquals("已添加", ((TextView) accepted).getText().toString());
        assertFalse(accepted.isEnabled());
        // Accepting stores two rows keyed uid:fid, one for each direction, and touches only the
        // accepted request, so Bob and Dan are not friends.
        assertTrue(app.server.store.table("friends").containsKey(ann.str("uid") + ":" + bob.str("uid")));
        assertTrue(app.server.store.table("friends").containsKey(bob.str("uid") + ":" + ann.str("uid")));
        assertFalse(app.server.store.table("friends").containsKey(bob.str("uid") + ":" + dan.str("uid")));

        requests.finish();
        Social.resume(app);
        // After Ann is accepted only Dan's request is still open, so the counter drops from 2 to
        // 1.
        assertEquals("1", Social.text(main, R.id.tv_msg_count));
    }

    @Test
    public void aNonMemberIsSentToTheMemberCentre() {
        Accounts.create(app, "13800000003", "Cat");
        Accounts.logIn("13800000003");
        // Opened directly with Bob's uid as the extra, skipping the page; the greeting is left
        // empty.
        Activity add = app.open(new Intent(RuntimeEnvironment.getApplication(), AddActivity.class).putExtra("id", bob.str("uid")));
        add.findViewById(R.id.tv_ok_ok).performClick();
        app.settle();
        assertEquals(MemberCenterActivity.class, app.current().getClass());
        // Cat is redirected before any request reaches the store.
        assertTrue(app.server.store.table("friend_requests").isEmpty());
    }

    @Test
    public void friendsCantBeAskedAgainAndOnlyOpenRequestsAreAccepted() {
        Social.friends(app, ann, bob, System.currentTimeMillis());
        Accounts.logIn("13800000001");
        // This is the same Retrofit service the screens use, so each call reaches the test server;
        // blockingFirst waits for its single answer.
        UserApi api = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(UserApi.class);
        assertEquals("你们已经是好友了", api.sendFriendRequest(bob.str("uid"), "你好").blockingFirst().getMsg());
        // Ann asking herself is refused, and the test checks the refusal by its code, 2, rather
        // than by its message.
        assertEquals(2, api.sendFriendRequest(ann.str("uid"), "你好").blockingFirst().getCode());
        // No request with id 1 exists, so the accept is refused even though it names Bob.
        assertEquals("该请求已处理或不存在", api.addFriend("1", "[\"" + bob.str("uid") + "\"]").blockingFirst().getMsg());
        assertEquals(0, api.cancelRelation(bob.str("uid")).blockingFirst().getCode());
        // The first cancel removes the pair; the second finds nothing to remove and answers code
        // 2, and both directional rows end up gone.
        assertEquals(2, api.cancelRelation(bob.str("uid")).blockingFirst().getCode());
        assertTrue(app.server.store.table("friends").isEmpty());
    }
}
