/*
 * Robolectric tests of group chats: creating one from the messages menu, the owner's and a
 * member's details screens, a highlighted member search, forwarding a share into a group, and the
 * server refusing calls from non-owners and non-members. setUp makes Ann friends with Bob, Cat and
 * Dan. group() creates groups directly through the app's ChatService as whoever is signed in, so
 * tests that don't cover creation skip its screens. Results are read from the store tables
 * im_groups, groups, group_tops and group_invites, from the chat SDK's conversations and from
 * toasts.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.message.add.group.members.GroupMemberAdapter;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.selvonia.drama.mvp.ui.activity.GroupActivity;
import com.selvonia.drama.mvp.ui.activity.GroupCreateActivity;
import com.selvonia.drama.mvp.ui.activity.GroupDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.GroupTypeActivity;
import com.selvonia.drama.server.ImRoutes;
import com.selvonia.drama.server.Store;
import com.selvonia.drama.ui.widget.NameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G67 create a group, G68 view and manage it as its owner or a member, G70 forward a share into one of my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;
    private Store.Rec cat;
    private Store.Rec dan;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
        cat = Accounts.create(app, "13800000003", "Cat");
        dan = Accounts.create(app, "13800000004", "Dan");
        // All three friendships share one timestamp; no test here depends on friendship order.
        long now = System.currentTimeMillis();
        Social.friends(app, ann, bob, now);
        Social.friends(app, ann, cat, now);
        Social.friends(app, ann, dan, now);
    }

    /** The signed-in account makes a group of itself and the accounts through the app's own call; answers its id. */
    private String group(String name, Store.Rec... members) {
        // The fixed type 演员 is what the owner test later reads back as the group's type.
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("sign", "明早八点开机");
        form.put("type", "[\"演员\"]");
        StringBuilder uids = new StringBuilder();
        // Builds a JSON array of quoted uids: for Bob and Cat the loop writes [ then "bob's uid",
        // then ,"cat's uid", and the closing ] is added below; every call here passes at least one
        // member.
        for (Store.Rec member : members) uids.append(uids.length() == 0 ? "[" : ",").append('"').append(member.str("uid")).append('"');
        form.put("uids", uids + "]");
        ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(ChatService.class).createGroup(form).blockingFirst();
        // The group's id is looked up by name in im_groups; the first group with that name wins,
        // and if none is found the test fails.
        for (Store.Rec group : app.server.store.table("im_groups").values()) {
            if (name.equals(group.str("groupname"))) return group.str("groupid");
        }
        throw new AssertionError("no group " + name);
    }

    /** Opens the group's chat and, from its title bar, the group's details. */
    private Activity details(String gid) {
        // Passes 2 where ChatPartnerTest passes 1 for a one-to-one chat; the right side of the
        // title bar then opens the details.
        Activity chat = Social.chat(app, gid, 2);
        Social.findBar(chat.getWindow().getDecorView()).getRightLayout().performClick();
        app.settle();
        assertEquals(GroupDetailsActivity.class, app.current().getClass());
        return app.current();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Taps the "+" of the member grid, picks the friends in the contact list and confirms. */
    private void pick(Activity screen, String... names) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The "+" cell is the grid row with empty text.
        Social.row(grid, "").performClick();
        app.settle();
        Activity contacts = app.current();
        assertEquals(FriendsActivity.class, contacts.getClass());
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        for (String name : names) Social.row(list, name).performClick();
        contacts.findViewById(R.id.tv_ok).performClick();
        // After confirming, the picker closes and the screen that started it must be back on top.
        assertEquals(screen, Social.resume(app));
    }

    @Test
    public void aGroupIsCreatedWithItsTypeAndFriends() {
        Social.messages(app, "13800000001");
        // The right side of the title bar opens a popup menu, and its 发起群聊 entry opens the create
        // screen.
        Social.findBar(app.current().getWindow().getDecorView()).getRightLayout().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Social.find(menu.getContentView(), "发起群聊").performClick();
        app.settle();
        Activity create = app.current();
        assertEquals(GroupCreateActivity.class, create.getClass());

        // Submitting without a name shows a toast and creates nothing.
        create.findViewById(R.id.tv_group_ok).performClick();
        app.settle();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_group_title)).setText("剧组群");
        create.findViewById(R.id.tv_group_type).performClick();
        app.settle();
        Activity types = app.current();
        assertEquals(GroupTypeActivity.class, types.getClass());
        // Tapping 模特 in the type list returns to the create screen, whose type field then shows
        // it.
        Social.row(types.findViewById(R.id.recycler_view), "模特").findViewById(R.id.tv_title).performClick();
        app.settle();
        assertEquals(create, app.current());
        Social.resume(app);
        assertEquals("模特", Social.text(create, R.id.tv_group_type));
        ((EditText) create.findViewById(R.id.et_group_text)).setText("明早八点开机");
        pick(create, "Bob", "Cat");
        // The member grid must end with the picked friends; the rows are passed as the message, so
        // a failure shows them.
        assertTrue(Social.rows(create.findViewById(R.id.recycler_view)), Social.rows(create.findViewById(R.id.recycler_view)).endsWith("|Bob |Cat |"));

        create.findViewById(R.id.tv_group_ok).performClick();
        app.settle();
        assertEquals("群聊创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        Store.Rec group = app.server.store.table("im_groups").values().iterator().next();
        // Members are stored with the creator first and the picks after, in order; the type is
        // stored as a list.
        assertEquals(Arrays.asList(ann.str("uid"), bob.str("uid"), cat.str("uid")), group.get("members"));
        assertEquals(Arrays.asList("模特"), app.server.store.table("groups").get(group.str("groupid")).get("type"));

        // Signed in as Bob, the group's conversation ends with an invitation naming Ann and the
        // group.
        Social.messages(app, "13800000002");
        EMConversation joined = EMClient.getInstance().chatManager().getConversation(group.str("groupid"));
        assertEquals("Ann邀请你加入了群聊「剧组群」", ((EMTextMessageBody) joined.getLastMessage().getBody()).getMessage());
    }

    /** Robolectric's own toast, like a newer platform's text toast, has no view. */
    @Test
    @Config(shadows = ShadowToast.class)
    public void aMissingGroupNameIsToldWhereTextToastsHaveNoView() {
        Social.messages(app, "13800000001");
        Social.findBar(app.current().getWindow().getDecorView()).getRightLayout().performClick();
        Social.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊").performClick();
        app.settle();
        app.current().findViewById(R.id.tv_group_ok).performClick();
        app.settle();
        assertNull(ShadowToast.getLatestToast().getView());
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerPinsInvitesRenamesAndDismissesTheGroup() {
        Accounts.logIn("13800000001");
        String gid = group("剧组群", bob, cat);
        Activity details = details(gid);
        assertEquals("剧组群", ((EditText) details.findViewById(R.id.et_group_title)).getText().toString());
        assertEquals("演员", Social.text(details, R.id.tv_group_type));
        RecyclerView grid = details.findViewById(R.id.recycler_view);
        // The grid lists Ann, Bob and Cat, in that order, at its end.
        assertTrue(Social.rows(grid), Social.rows(grid).endsWith("|Ann |Bob |Cat |"));

        // Pinning adds "<Ann's uid>:<gid>" to group_tops and sets the conversation's ext field to
        // "toTop".
        details.findViewById(R.id.cb_detal_zhiding).performClick();
        app.settle();
        assertEquals("已置顶", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("group_tops").containsKey(ann.str("uid") + ":" + gid));
        assertEquals("toTop", EMClient.getInstance().chatManager().getConversation(gid).getExtField());

        // Bob is already a member, so only Dan is invited: group_invites holds one row, for Dan,
        // and Dan joins the grid.
        pick(details, "Bob", "Dan");
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(Social.rows(grid), Social.rows(grid).endsWith("|Ann |Bob |Cat |Dan |"));
        Store.Rec invite = app.server.store.table("group_invites").values().iterator().next();
        assertEquals(dan.str("uid"), invite.str("tid"));
        assertEquals(1, app.server.store.table("group_invites").size());

        ((EditText) details.findViewById(R.id.et_group_title)).setText("剧组二群");
        // Backing out after a rename asks first; confirming saves the new name to im_groups.
        details.onBackPressed();
        confirm();
        assertEquals("群资料已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertEquals("剧组二群", app.server.store.table("im_groups").get(gid).str("groupname"));

        details = details(gid);
        // For the owner this bottom button dismisses the group, and its row leaves im_groups.
        details.findViewById(R.id.tv_group_ok).performClick();
        confirm();
        assertTrue(details.isFinishing());
        assertNull(app.server.store.table("im_groups").get(gid));
    }

    @Test
    public void aMemberSeesTheDetailsReadOnlyAndLeaves() {
        Accounts.logIn("13800000001");
        String gid = group("剧组群", bob, cat);
        Accounts.logIn("13800000002");
        Activity details = details(gid);
        // For a member the editable title is hidden, and the read-only title answers a tap with a
        // toast.
        assertEquals(View.GONE, details.findViewById(R.id.et_group_title).getVisibility());
        TextView title = details.findViewById(R.id.tv_group_title);
        assertEquals("剧组群", title.getText().toString());
        title.performClick();
        assertEquals("群名称不能修改", ShadowToast.getTextOfLatestToast());

        // For a member the same bottom button leaves the group, so members becomes Ann, Cat.
        details.findViewById(R.id.tv_group_ok).performClick();
        confirm();
        assertTrue(details.isFinishing());
        assertEquals(Arrays.asList(ann.str("uid"), cat.str("uid")), app.server.store.table("im_groups").get(gid).get("members"));
    }

    @Test
    public void aMemberSearchColoursTheKeywordInTheName() {
        // The keyword 明 is at index 1 of 张明, so exactly one colour span, starting at 1, is
        // expected; the adapter is built with a bare parent and no activity.
        ApprovalEntity member = new Gson().fromJson("{\"name\":\"张明\",\"role\":3}", ApprovalEntity.class);
        GroupMemberAdapter members = new GroupMemberAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(member)));
        members.setKeyword("明");
        RecyclerView.ViewHolder row = members.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        members.onBindViewHolder(row, 0);
        CharSequence name = ((NameView) row.itemView.findViewById(R.id.tv_add_name)).getTvName().getText();
        ForegroundColorSpan[] marks = new SpannableString(name).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(1, new SpannableString(name).getSpanStart(marks[0]));
    }

    @Test
    public void aShareIsForwardedIntoOneOfMyGroups() {
        Social.messages(app, "13800000001");
        String gid = group("剧组群", bob, cat);
        group("摄影群", dan);
        // g9 is Bob's group with Cat, without Ann, so it must not be listed among hers.
        ImRoutes.saveGroup(app.server.store, "g9", "别人的群", bob.str("uid"), Arrays.asList(bob.str("uid"), cat.str("uid")));
        Social.page(app, bob.str("uid")).findViewById(R.id.iv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_share_drama).performClick();
        app.settle();
        Activity groups = app.click(R.id.tv_group);
        assertEquals(GroupActivity.class, groups.getClass());
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        // Only Ann's groups are listed, with their sizes: 剧组群 holds Ann, Bob and Cat, so 3; 摄影群
        // holds Ann and Dan, so 2.
        assertEquals("剧组群 (3人) |摄影群 (2人) |", Social.rows(list));

        Activity chat = Social.tapRow(app, list, "剧组群");
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(gid, chat.getIntent().getStringExtra("userId"));
        assertTrue(groups.isFinishing());
        Social.messages(app, "13800000002");
        EMMessage card = null;
        // The loop keeps the last message of type "13"; if none is found, card stays null and the
        // next line throws NullPointerException.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(gid).getAllMessages()) {
            if ("13".equals(message.getStringAttribute("type", ""))) card = message;
        }
        assertEquals(bob.str("uid"), card.getStringAttribute("targetid", ""));
    }

    @Test
    public void onlyMembersManageAGroupAndOnlyItsOwnerEditsIt() {
        Accounts.logIn("13800000001");
        String gid = group("剧组群", bob);
        Map<String, String> edit = new HashMap<>();
        edit.put("gid", gid);
        edit.put("name", "改名");
        Accounts.logIn("13800000002");
        // The service is fetched while Bob is signed in and reused after switching to Cat; each
        // call is expected to act as whoever is signed in at that moment.
        ChatService chat = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(ChatService.class);
        // Bob is a member but not the owner, so his edit is refused; inviting Ann, who is already
        // in, leaves nobody to invite; his role reads "0".
        assertEquals("只有群主可以修改群资料", chat.updateGroupInfo(edit).blockingFirst().getMsg());
        assertEquals("请选择要邀请的好友", chat.inviteToGroup(gid, "[\"" + ann.str("uid") + "\"]").blockingFirst().getMsg());
        assertEquals("0", chat.fetchGroupInfo(gid).blockingFirst().getInfo().getRole());
        Accounts.logIn("13800000003");
        // Cat is not in this group, so pin and quit both answer code 2; an unknown id answers code
        // 1, and the group's name is unchanged.
        assertEquals(2, chat.setGroupTop(gid, 1).blockingFirst().getCode());
        assertEquals(2, chat.quitGroup(gid).blockingFirst().getCode());
        assertEquals(1, chat.fetchGroupInfo("404").blockingFirst().getCode());
        assertEquals("剧组群", app.server.store.table("im_groups").get(gid).str("groupname"));
    }
}
