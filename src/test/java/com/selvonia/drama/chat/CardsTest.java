/*
 * Drives Ann and Bob through requests and cards inside a one-to-one chat. Each test acts as one
 * account through chatAs, sends something from the chat's "+" panel, switches to the other account
 * to answer it, then switches back to read the outcome. Messages move between the accounts only
 * when Chats.poll, or the poll inside Chats.switchTo, fetches them from the chat server. Some
 * scenes are set up by writing straight into the server's store or by calling the app's API
 * services, not through the screens.
 */
package com.selvonia.drama.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.MySendActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.ImRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G55 phone, WeChat and résumé requests, G56 shared cards, G62 friend and group invitations, inside a chat. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The server is reset before the accounts are made, because later steps read its store
        // directly.
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
    }

    /**
     * Signs in as phone, restarts the app up to the main screen, and opens the chat with the given
     * account's uid as "userId", returning the screen in front after settling.
     */
    private Activity chatAs(String phone, Store.Rec with) {
        MainActivity main = Chats.switchTo(app, phone);
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("userId", with.str("uid")));
        app.settle();
        return app.current();
    }

    /**
     * The text of the chat's newest row; with no rows this fails with an index error.
     */
    private static String last(Activity chat) {
        List<String> rows = Chats.texts(chat);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void phoneAndWechatAreExchangedOnceTheOtherAgrees() {
        Activity chat = chatAs("13800000001", bob);
        Chats.more(app, chat, "交换电话");
        assertTrue(last(chat).contains("交换号码的请求已发送给对方"));
        // The sender's row shows that the request was sent but has no agree button; only the
        // receiver gets that.
        assertFalse(last(chat).contains("同意"));
        Chats.more(app, chat, "交换微信");
        // Without a WeChat id in the profile, the exchange stops at this dialog; it is dismissed
        // so that later taps reach the chat.
        assertTrue(Chats.allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先在个人资料中填写你的微信号"));
        ShadowDialog.getLatestDialog().dismiss();
        ann.put("wei", "ann_wx");
        bob.put("wei", "bob_wx");
        Chats.more(app, chat, "交换微信");
        // The phone request is still unanswered, so a second request in the same chat is refused
        // with a toast.
        assertEquals("对方还没有回复你的上一个请求", ShadowToast.getTextOfLatestToast());
        // Delivers the pending request so that Bob's side can see it.
        Chats.poll(app);

        chat = chatAs("13800000002", ann);
        // "=同意" matches only a view reading exactly that text, not a row whose text merely
        // contains it.
        Chats.tapInRow(app, chat, "Ann请求与你交换电话", "=同意");
        Chats.poll(app);
        String rows = Chats.texts(chat).toString();
        assertTrue(rows, rows.contains("已同意") && last(chat).contains("Ann的手机号：13800000001"));

        chat = chatAs("13800000001", bob);
        // No explicit poll is needed here, because switching accounts polls.
        assertTrue(last(chat).contains("Bob的手机号：13800000002"));
        // The phone request has now been answered, so this request is accepted.
        Chats.more(app, chat, "交换微信");
        assertTrue(last(chat).contains("交换微信的请求已发送给对方"));
        Chats.poll(app);

        chat = chatAs("13800000002", ann);
        Chats.tapInRow(app, chat, "Ann请求与你交换微信", "=忽略");
        Chats.poll(app);
        assertTrue(last(chat).contains("已忽略"));
        chat = chatAs("13800000001", bob);
        // Ignoring sends nothing back: Bob's WeChat id never reaches Ann's chat.
        assertFalse(Chats.texts(chat).toString().contains("bob_wx"));
    }

    @Test
    public void resumeRequestAnsweredWithACardOfTheProfile() {
        Activity chat = chatAs("13800000001", bob);
        Chats.more(app, chat, "求简历");
        assertTrue(last(chat).contains("已向对方发送查看简历的请求"));
        Chats.poll(app);

        chat = chatAs("13800000002", ann);
        Chats.tapInRow(app, chat, "Ann请求查看你的简历", "=同意");
        // Agreeing updates Bob's own chat at once, so no poll is needed before this check.
        assertTrue(last(chat).contains("已同意"));

        chat = chatAs("13800000001", bob);
        assertTrue(last(chat).contains("Bob的简历"));
        // The card's own text is both the row match and the tap target; the tap climbs to its
        // nearest clickable ancestor.
        Activity page = Chats.tapInRow(app, chat, "Bob的简历", "Bob的简历");
        assertEquals(PersonalActivity.class, page.getClass());
        // The card opens Bob's profile, identified by his uid in the "id" extra.
        assertEquals(bob.str("uid"), page.getIntent().getStringExtra("id"));
    }

    /** Taps the item showing text in the list of MySend's page, confirms, and hands the share back to the chat. */
    private void share(Activity chat, int page, String text) {
        Activity mine = Chats.more(app, chat, "我发布的");
        assertEquals(MySendActivity.class, mine.getClass());
        ((ViewPager) mine.findViewById(R.id.vp_invitation)).setCurrentItem(page);
        app.settle();
        // Takes the fragment at index page of the support manager as that page's fragment, which
        // relies on fragments being listed in page order.
        RecyclerView list = ((FragmentActivity) mine).getSupportFragmentManager().getFragments().get(page)
                .getView().findViewById(R.id.recycler_view);
        // The list fills asynchronously; the test posts exactly two items of each kind, so the
        // wait is for both.
        app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Chats.tapRow(app, list, text);
        // The confirm dialog's right button sends the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.red_prompt_right).performClick();
        // Brings the chat back to the front so that it shows the new card.
        Chats.result(app);
    }

    @Test
    public void myNoticesAndSkillsAreSharedAsCardsThatOpenThem() {
        // Signs in as Ann before the direct API calls, so that the posts appear in her MySend
        // lists.
        Accounts.logIn("13800000001");
        for (String title : new String[]{"古装剧招演员", "话剧招主演"}) {
            Map<String, String> form = new HashMap<>();
            form.put("stype", "电视剧");
            form.put("title", title);
            form.put("actors", "[{\"name\":\"主角\",\"num\":\"1\",\"money\":\"500\",\"flag\":\"2\"}]");
            form.put("city", "北京市");
            form.put("ptime", "2030-01-01");
            form.put("pcycle", "10");
            form.put("jtime", "2029-12-01");
            form.put("text", "剧情简介");
            form.put("connect", "Ann");
            form.put("mobile", "13800000001");
            form.put("images", "[\"notice.png\"]");
            // blockingFirst waits for the reply, so each post exists before the chat is opened.
            app(NoticeApi.class).addNoticeActor(form).blockingFirst();
            form = new HashMap<>();
            form.put("type", "6");
            // For example, "古装剧招演员" gives "古装跟妆" and "话剧招主演" gives "话剧跟妆", which makes two skills
            // with different titles.
            form.put("title", title.substring(0, 2) + "跟妆");
            form.put("text", "全天跟妆");
            form.put("money", "300");
            form.put("city", "北京市");
            form.put("image", "[\"skill.png\"]");
            app(SkillApi.class).createSkill(form).blockingFirst();
        }
        Activity chat = chatAs("13800000001", bob);
        // Page 0 holds the notices and page 1 the skills.
        share(chat, 0, "话剧招主演");
        assertTrue(last(chat).contains("【通告】话剧招主演"));
        share(chat, 1, "古装跟妆");
        assertTrue(last(chat).contains("古装跟妆"));
        Chats.poll(app);

        chat = chatAs("13800000002", ann);
        assertEquals(NoticeDetailActivity.class, Chats.tapInRow(app, chat, "【通告】话剧招主演", "【通告】话剧招主演").getClass());
        // Back returns to the chat and resumes it, so that the second card can be tapped.
        Chats.back(app);
        assertEquals(SkillDetailsActivity.class, Chats.tapInRow(app, chat, "古装跟妆", "古装跟妆").getClass());
    }

    /**
     * The app's own Retrofit service for api, taken from the app component's repository manager,
     * so test calls go out with the same setup as calls made from the screens.
     */
    private static <T> T app(Class<T> api) {
        return ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager().obtainRetrofitService(api);
    }

    @Test
    public void friendRequestAndGroupInvitationAreAnsweredInTheChat() {
        Store.Rec cat = Accounts.create(app, "13800000003", "Cat");
        // Group g1 is owned by Cat and has Cat and Ann as members; Bob is not in it yet.
        ImRoutes.saveGroup(app.server.store, "g1", "剧组群", cat.str("uid"), Arrays.asList(cat.str("uid"), ann.str("uid")));
        ChatRoutes.friendRequest(app.server.store, cat.str("uid"), bob.str("uid"), "一起拍戏吧");
        Activity chat = chatAs("13800000002", cat);
        Chats.tapInRow(app, chat, "Cat请求添加你为好友", "=同意");
        assertTrue(last(chat).contains("已同意"));
        // The friends key is Bob's uid, a colon, then Cat's uid.
        assertTrue(app.server.store.table("friends").containsKey(bob.str("uid") + ":" + cat.str("uid")));

        ChatRoutes.groupInvitation(app.server.store, cat.str("uid"), bob.str("uid"), "g1");
        // Two invitations to the same group, from two different members.
        ChatRoutes.groupInvitation(app.server.store, ann.str("uid"), bob.str("uid"), "g1");
        Chats.poll(app);
        Chats.tapInRow(app, chat, "Cat邀请你加入群聊「剧组群」", "=同意");
        MainActivity main = Chats.switchTo(app, "13800000002");
        main.findViewById(R.id.rb_four).performClick();
        Chats.poll(app);
        ListView conversations = Chats.find(main.getWindow().getDecorView(), EaseConversationList.class, null);
        // Joining leaves a notice in Bob's conversation list, reached through the rb_four tab.
        assertTrue(Chats.listText(conversations), Chats.listText(conversations).contains("你已加入群聊「剧组群」"));

        chat = chatAs("13800000002", ann);
        Chats.tapInRow(app, chat, "Ann邀请你加入群聊「剧组群」", "=忽略");
        assertTrue(last(chat).contains("已忽略"));
        // Bob is appended once, after Cat and Ann; ignoring Ann's later invitation neither removes
        // him nor adds him again.
        assertEquals(Arrays.asList(cat.str("uid"), ann.str("uid"), bob.str("uid")), app.server.store.table("im_groups").get("g1").get("members"));
    }
}
