/*
 * Checks chat between accounts through the app's screens. One account sends from ChatActivity,
 * Chats.poll or the poll in Chats.switchTo fetches the chat server's messages, and another
 * account, signed in by switchTo, reads them in its conversation list or chat. Friend requests,
 * dynamics, likes and groups are written straight into the server's store to set the scene, and
 * setUp resets the server and creates Ann and Bob for each test.
 */
package com.selvonia.drama.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.GaoSearchLayout;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.GaoDeMapActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.ImRoutes;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G53 conversations and unread counters, G54 one-to-one and group chat: two accounts talk through the app. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private AppDriver app;
    private Store.Rec ann;
    private Store.Rec bob;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
        ann = Accounts.create(app, "13800000001", "Ann");
        bob = Accounts.create(app, "13800000002", "Bob");
    }

    private Activity chatWith(MainActivity main, String id, int chatType) {
        Intent intent = new Intent(main, ChatActivity.class).putExtra("userId", id);
        // The extra is set only when chatType is not 1, so one-to-one chats open with the screen's
        // own default; group tests pass 2 with the group id as "userId".
        if (chatType != 1) intent.putExtra("chatType", chatType);
        main.startActivity(intent);
        app.settle();
        return app.current();
    }

    /**
     * Types into the first shown EditText, then taps the first shown text containing 发送, climbing
     * to a clickable ancestor.
     */
    private void say(Activity chat, String text) {
        Chats.find(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        Chats.tap(app, chat, "发送");
    }

    @Test
    public void conversationListShowsWhoWroteAndHowManyUnread() {
        Store.Rec cat = Accounts.create(app, "13800000003", "Cat");
        Activity chat = chatWith(Chats.switchTo(app, "13800000001"), bob.str("uid"), 1);
        say(chat, "你好，Bob");
        say(chat, "明天有空吗");
        // The friend request has an empty message; Cat's conversation must still appear.
        ChatRoutes.friendRequest(app.server.store, cat.str("uid"), bob.str("uid"), "");
        // Time in seconds, not milliseconds, is used for both the dynamic and the like.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        app.server.store.table("dynamics").put("d1", Store.Rec.of("id", "d1", "uid", bob.str("uid"), "text", "今天开机",
                "time", now, "image", new ArrayList<String>(), "video", "", "address", "", "aname", "", "amobile", "",
                "lat", "", "lng", "", "watch", 0, "snum", 0));
        // A like is keyed as dynamic id, slash, liker uid, for example "d1/" followed by Cat's
        // uid.
        app.server.store.table("likes").put("d1/" + cat.str("uid"), Store.Rec.of("did", "d1", "uid", cat.str("uid"), "time", now));

        MainActivity main = Chats.switchTo(app, "13800000002");
        main.findViewById(R.id.rb_four).performClick();
        Chats.poll(app);
        ListView list = Chats.find(main.getWindow().getDecorView(), EaseConversationList.class, null);
        String shown = Chats.listText(list);
        // Ann's row must show her latest message and the count 2 for her two unread messages.
        assertTrue(shown, shown.contains("Ann") && shown.contains("明天有空吗") && shown.contains("2"));
        assertTrue(shown, shown.contains("Cat"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_dyn_count)).getText().toString());

        Activity opened = Chats.tapRow(app, list, "明天有空吗");
        assertEquals(ChatActivity.class, opened.getClass());
        List<String> rows = Chats.texts(opened);
        assertTrue(rows.toString(), rows.get(0).contains("你好，Bob") && rows.get(1).contains("明天有空吗"));
        opened.finish();
        app.settle();
        shown = Chats.listText(list);
        // listText ends each text with a space and each row with "| ", so " 2 |" matches a row
        // whose last text is 2; after the chat is read, Ann's count must be gone.
        assertTrue(shown, shown.contains("明天有空吗") && !shown.contains(" 2 |"));
    }

    @Test
    public void textEmojiPicturesAndPlaceReachTheOtherAccount() throws Exception {
        // Grants the permissions on the shadow application before any screen runs, so that checks
        // for them pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE");
        File picture = new File("target", "chat-picture.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes only the first four bytes of the PNG signature, which is enough for a file to
            // exist at the offered path.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Activity chat = chatWith(Chats.switchTo(app, "13800000001"), bob.str("uid"), 1);
        say(chat, "看看这张照片");
        Chats.tap(app, chat, "=\u263A");
        GridView emoji = Chats.find(chat.getWindow().getDecorView(), GridView.class, null);
        // Keeps the second emoji's text so that Bob's row can be checked for it after the item
        // click inserts it.
        String smiley = ((EaseEmojicon) emoji.getAdapter().getItem(1)).getEmojiText();
        emoji.performItemClick(emoji.getAdapter().getView(1, null, emoji), 1, 1);
        Chats.tap(app, chat, "=发送");
        // A path is offered before each of the two picture entries, one for each image row
        // expected.
        PictureSelector.offerPaths(picture.getAbsolutePath());
        Chats.more(app, chat, "照片");
        PictureSelector.offerPaths(picture.getAbsolutePath());
        Chats.more(app, chat, "拍摄");
        Activity map = Chats.more(app, chat, "位置");
        assertEquals(GaoDeMapActivity.class, map.getClass());
        GaoSearchLayout places = map.findViewById(R.id.geo_search_layout);
        // The place list fills asynchronously; the selected place's title is what the location row
        // must show.
        app.waitFor(() -> places.getSelectItem() != null);
        String place = places.getSelectItem().getTitle();
        map.findViewById(R.id.tv_send).performClick();
        // Resumes the chat after the map screen finishes, then polls so the location message goes
        // out.
        Chats.result(app);
        Chats.poll(app);

        chat = chatWith(Chats.switchTo(app, "13800000002"), ann.str("uid"), 1);
        List<View> rows = Chats.rows(chat);
        // Five rows in sending order: text, emoji, two pictures, place.
        assertEquals(5, rows.size());
        assertTrue(Chats.allText(rows.get(0)).contains("看看这张照片"));
        assertTrue(Chats.allText(rows.get(1)).contains(smiley));
        assertTrue(rows.get(2) instanceof EaseChatRowImage && rows.get(3) instanceof EaseChatRowImage);
        assertTrue(Chats.allText(rows.get(4)), Chats.allText(rows.get(4)).contains(place));
    }

    @Test
    public void groupMessageReachesEveryOtherMember() {
        Store.Rec cat = Accounts.create(app, "13800000003", "Cat");
        ImRoutes.saveGroup(app.server.store, "g1", "剧组群", ann.str("uid"),
                Arrays.asList(ann.str("uid"), bob.str("uid"), cat.str("uid")));
        Activity chat = chatWith(Chats.switchTo(app, "13800000001"), "g1", 2);
        say(chat, "明早八点开机");
        Chats.poll(app);

        for (String phone : new String[]{"13800000002", "13800000003"}) {
            MainActivity main = Chats.switchTo(app, phone);
            main.findViewById(R.id.rb_four).performClick();
            Chats.poll(app);
            ListView list = Chats.find(main.getWindow().getDecorView(), EaseConversationList.class, null);
            // Bob and Cat each open the group from their own conversation list, not with a direct
            // intent.
            chat = Chats.tapRow(app, list, "剧组群");
            assertTrue(Chats.texts(chat).toString(), Chats.texts(chat).get(0).contains("明早八点开机"));
            say(chat, phone + "收到");
        }
        chat = chatWith(Chats.switchTo(app, "13800000001"), "g1", 2);
        // Strips everything up to the last space: for example "Bob 13800000002收到" becomes
        // "13800000002收到"; Bob's reply comes first because the loop runs in that order.
        assertEquals(Arrays.asList("13800000002收到", "13800000003收到"),
                Arrays.asList(Chats.texts(chat).get(1).trim().replaceAll(".* ", ""), Chats.texts(chat).get(2).trim().replaceAll(".* ", "")));
    }
}
