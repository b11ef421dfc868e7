/*
 * Drives the feed flows end to end under Robolectric. Before each test the driver's in-process
 * server is reset and Bob is created. Posts, likes and comments by other people are seeded over
 * HTTP with Feed's helpers, then Ann is signed in and the main screen is opened. Each test then
 * clicks views and checks both the on-screen list adapters and the server store's tables. Data
 * seeded before Feed.main is in the first load; data added later shows only after a refresh, a
 * load-more or a screen that reloads.
 */
package com.selvonia.drama.feed;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.LikeListActivity;
import com.selvonia.drama.mvp.ui.activity.TopicListActivity;
import com.selvonia.drama.server.DynamicRoutes;
import com.selvonia.drama.server.Json;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.HashMap;

import static com.selvonia.drama.feed.Feed.row;
import static com.selvonia.drama.feed.Feed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F41–F45 and F50: the feed, likes, comments, a post's page, its likers, the posts of a topic. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A new driver per test, so no activity or looper state carries over from another test.
     */
    private AppDriver app;
    private String bob;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The table sizes and item counts asserted below depend on nothing being left in the store
        // from an earlier test.
        app.server.reset();
        // Bob's login token, used only by Feed.call and Feed.post; he never signs in on the app.
        bob = Feed.person(app, "13800000002", "Bob");
    }


    /**
     * The feed tab's list inside the main screen, since tab 0 is the feed.
     */
    private RecyclerView feed(Activity main) {
        return main.findViewById(R.id.recycler_view);
    }

    @Test
    public void feedPagesRefreshesAndFilters() throws Exception {
        // The posts where i % 4 == 0 carry the topic tag, which is posts 4, 8 and 12. That makes
        // three tagged posts, the count the filter below expects. The newest post, post 12, comes
        // first in the list.
        for (int i = 1; i <= 12; i++) Feed.post(bob, "post " + i + (i % 4 == 0 ? " #试镜#" : ""));
        Accounts.signIn(app, "13800000001", "Ann");
        Activity main = Feed.main(app);
        RecyclerView list = feed(main);
        // The first page holds 10 of the 12 posts.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.tv_dyn_text).startsWith("post 12"));

        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout);
        // Loading more appends the remaining 2, so the oldest, post 1, ends at index 11.
        refresh.autoLoadMore();
        app.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("post 1", text(row(list, 11), R.id.tv_dyn_text));

        // Added while the feed is already on screen, so it appears only after the refresh below.
        Feed.post(bob, "post 13");
        app.settle();
        // A pull from the top of the list, as a finger pulls.
        list.scrollToPosition(0);
        app.settle();
        // A refresh replaces the rows with a fresh first page rather than appending. The count
        // goes back to 10 with post 13 on top.
        refresh.autoRefresh();
        app.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("post 13", text(row(list, 0), R.id.tv_dyn_text));

        // A filter (the feed's "dyn_filter" message 0) keeps the posts of the topic; the title's button shows all again.
        HashMap<String, String> filter = new HashMap<>();
        filter.put("where", "试镜");
        Message message = new Message();
        message.what = 0;
        message.obj = filter;
        // The feed reads the topic from the map's "where" key. Only posts 4, 8 and 12 match, so 3
        // rows remain.
        EventBus.getDefault().post(message, "dyn_filter");
        app.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Clearing the filter reloads the unfiltered first page of 10.
        main.findViewById(R.id.iv_title_hu).performClick();
        app.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void likeAndUnlikeFromTheFeed() throws Exception {
        // Posted before "second", so this post sits at row 1, under the newer one.
        String id = Feed.post(bob, "like me");
        Feed.post(bob, "second");
        String carl = Feed.person(app, "13800000003", "Carl");
        // Carl's like is the one like on the post before Ann acts, so the row starts at "1".
        Feed.call(carl, "approval", "type", "3", "tid", id);
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = feed(Feed.main(app));
        assertEquals("1", text(row(list, 1), R.id.tv_like_number));

        // Ann's like raises both the row's count and the likes table to 2, which shows the tap
        // reached the server.
        row(list, 1).findViewById(R.id.ll_like_p).performClick();
        app.settle();
        assertEquals("2", text(row(list, 1), R.id.tv_like_number));
        assertEquals(2, app.server.store.table("likes").size());

        // A second tap on the same row removes Ann's like again; both counts drop back to 1.
        row(list, 1).findViewById(R.id.ll_like_p).performClick();
        app.settle();
        assertEquals("1", text(row(list, 1), R.id.tv_like_number));
        assertEquals(1, app.server.store.table("likes").size());
    }

    @Test
    public void commentFromTheFeed() throws Exception {
        Feed.post(bob, "comment on me");
        Accounts.signIn(app, "13800000001", "Ann");
        Activity main = Feed.main(app);
        RecyclerView list = feed(main);
        EditText input = main.findViewById(R.id.et_input);
        // Each pass opens the comment bar from row 0, types and sends, and expects the success
        // toast. The second text mixes in bracket characters.
        for (String words : new String[]{"first!", "second [):]"}) {
            row(list, 0).findViewById(R.id.ll_com_pop).performClick();
            app.settle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.pop_com).getVisibility());
            input.setText(words);
            main.findViewById(R.id.tv_send).performClick();
            app.settle();
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        }
        // Nothing typed: nothing is sent and the bar stays open.
        row(list, 0).findViewById(R.id.ll_com_pop).performClick();
        app.settle();
        main.findViewById(R.id.tv_send).performClick();
        app.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pop_com).getVisibility());

        assertEquals(2, app.server.store.table("comments").size());
        // The row's count and its preview block both show 2 comments, the newer one ("second")
        // first.
        assertEquals("2", text(row(list, 0), R.id.tv_com_number));
        ViewGroup previews = row(list, 0).findViewById(R.id.ll_com_value);
        assertEquals(2, previews.getChildCount());
        assertTrue(text(previews.getChildAt(0), R.id.tv_dyn_com_text).startsWith("second"));
    }

    @Test
    public void postPageRepliesAndDeletes() throws Exception {
        String id = Feed.post(bob, "Bob's post");
        String carl = Feed.person(app, "13800000003", "Carl");
        // Carl's comment exists before Ann opens the post, so the page loads it as its single row.
        Feed.call(carl, "commentopic", "id", id, "text", "Carl says hi");
        Accounts.signIn(app, "13800000001", "Ann");
        Activity main = Feed.main(app);
        RecyclerView list = feed(main);
        // The details page is read right after the click, without a settle.
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        Activity page = app.current();
        assertEquals(DynDetailsActivity.class, page.getClass());
        RecyclerView comments = page.findViewById(R.id.recycler_view);
        assertEquals(1, comments.getAdapter().getItemCount());

        // Reply to Carl's comment.
        row(comments, 0).performClick();
        app.settle();
        EditText input = page.findViewById(R.id.et_input);
        input.setText("hi Carl");
        page.findViewById(R.id.tv_send).performClick();
        app.settle();
        // The reply is nested under Carl's comment in its reply block, not added as a row. The
        // page's total of 2 counts both the comment and the reply.
        ViewGroup replies = Feed.rowShowing(comments, R.id.tv_dyn_com_text, "Carl says hi").findViewById(R.id.ll_com_r);
        assertEquals(1, replies.getChildCount());
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.tv_dyn_com_number));
        // Index 1 is taken as the reply, Carl's comment having been added first.
        Store.Rec reply = Store.list(app.server.store.table("comments").values()).get(1);
        assertEquals("hi Carl", reply.str("text"));
        assertEquals(app.server.store.userByPhone("13800000003").str("uid"), reply.str("tuid"));

        // Comment on the post, then delete that comment.
        page.findViewById(R.id.ll_pl).performClick();
        input.setText("my own comment");
        page.findViewById(R.id.tv_send).performClick();
        app.settle();
        assertEquals(2, comments.getAdapter().getItemCount());
        Feed.rowShowing(comments, R.id.tv_dyn_com_text, "my own comment").performClick();
        app.settle();
        // Deleting Ann's comment through its sheet leaves 1 row on screen. The table drops from 3
        // to 2: Carl's comment and the reply.
        Feed.tap(app, "删除");
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals(2, app.server.store.table("comments").size());

        // Like from the page; the feed row follows.
        page.findViewById(R.id.ll_dz).performClick();
        app.settle();
        assertEquals(1, app.server.store.table("likes").size());
        page.finish();
        app.settle();
        assertEquals("1", text(row(list, 0), R.id.tv_like_number));
    }

    @Test
    public void deleteMyPostAndAPostGoneMeanwhile() throws Exception {
        // Ann's account and post are made over HTTP. Then Accounts.logIn signs the app in with
        // that phone, so the app's user owns this post.
        String ann = Feed.post(Feed.person(app, "13800000001", "Ann"), "Ann's post");
        String gone = Feed.post(bob, "soon gone");
        Accounts.logIn("13800000001");
        RecyclerView list = feed(Feed.main(app));
        // Bob's later post is at row 0 and Ann's at row 1.
        assertEquals(2, list.getAdapter().getItemCount());

        // Bob deletes his post after the feed has loaded, so row 0 still offers it.
        Feed.call(bob, "cancleself", "id", gone);
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        app.settle();
        // The page gives the deleted-post toast, and DynDetailsActivity is not left current.
        app.waitFor(() -> app.current() != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current() instanceof DynDetailsActivity);

        // Ann's own post: the page's right icon opens a sheet with a delete button. Deleting
        // finishes the page, removes the post from the store and takes the list from 2 rows to 1.
        row(list, 1).findViewById(R.id.rl_dyn_det).performClick();
        Activity page = app.current();
        page.findViewById(R.id.iv_right).performClick();
        app.settle();
        Feed.tap(app, "删除");
        assertTrue(page.isFinishing());
        assertFalse(app.server.store.table("dynamics").containsKey(ann));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void likersOfAPost() throws Exception {
        String id = Feed.post(bob, "popular");
        for (int i = 0; i < 25; i++) {
            // The phones run 13900000000 to 13900000024, one new account per fan, and each fan
            // likes the post once.
            Feed.call(Feed.person(app, "1390000" + String.format("%04d", i), "Fan" + i), "approval", "type", "3", "tid", id);
        }
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = feed(Feed.main(app));
        row(list, 0).findViewById(R.id.rl_dyn_det).performClick();
        Activity page = app.current();
        RecyclerView faces = page.findViewById(R.id.recycler_view_dian);
        // The page's row of liker faces shows 18 of the 25 likers.
        assertEquals(18, faces.getAdapter().getItemCount());
        // Tapping the 18th face opens the full likers list.
        row(faces, 17).performClick();
        Activity likers = app.current();
        assertEquals(LikeListActivity.class, likers.getClass());
        RecyclerView people = likers.findViewById(R.id.recycler_view);
        // The first page holds 20 likers, the latest (Fan24) first. Loading more adds the last 5.
        assertEquals(20, people.getAdapter().getItemCount());
        assertEquals("Fan24", text(row(people, 0), R.id.tv_name));
        ((SmartRefreshLayout) likers.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        app.settle();
        assertEquals(25, people.getAdapter().getItemCount());
    }

    @Test
    public void postsOfATopic() throws Exception {
        // Newest first, so this first post is at row 2, and the list shows the two tagged posts.
        Feed.post(bob, "#试镜# in Beijing");
        Feed.post(bob, "nothing here");
        Feed.post(bob, "another #试镜# call");
        Accounts.signIn(app, "13800000001", "Ann");
        RecyclerView list = feed(Feed.main(app));
        View topicText = row(list, 2).findViewById(R.id.tv_dyn_text);
        android.text.Spanned spanned = (android.text.Spanned) ((android.widget.TextView) topicText).getText();
        android.text.style.ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        // The topic tag is a ClickableSpan in the post text, and its handler is called directly
        // with that text view. The topic list then holds the 2 tagged posts, newest first.
        spans[0].onClick(topicText);
        app.settle();
        Activity topic = app.current();
        assertEquals(TopicListActivity.class, topic.getClass());
        RecyclerView posts = topic.findViewById(R.id.recycler_view);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("another #试镜# call", text(row(posts, 0), R.id.tv_dyn_text));
    }

    @Test
    public void aFailedLoadMoreOfATopicIsAskedForAgain() throws Exception {
        // Twelve tagged posts: the topic list's first page holds 10, and 2 are left for a
        // load-more.
        for (int i = 1; i <= 12; i++) Feed.post(bob, "call " + i + " #试镜#");
        Accounts.signIn(app, "13800000001", "Ann");
        TopicListActivity.start(Feed.main(app), "试镜");
        app.settle();
        RecyclerView posts = app.current().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = app.current().findViewById(R.id.smart_refresh_layout);
        assertEquals(10, posts.getAdapter().getItemCount());
        // Every topic-list request fails until the finally block re-registers the normal dynamic
        // routes on the server. It does so even if the failing load throws, so the retry below
        // gets real data.
        app.server.route("newtopiclist", request -> Json.fail(1, "系统繁忙"));
        try {
            refresh.autoLoadMore();
            app.settle();
        } finally {
            new DynamicRoutes(app.server);
        }
        // The failed load adds nothing. The next load-more asks again and gets the remaining 2,
        // making 12.
        assertEquals(10, posts.getAdapter().getItemCount());
        refresh.autoLoadMore();
        app.settle();
        assertEquals(12, posts.getAdapter().getItemCount());
    }
}
