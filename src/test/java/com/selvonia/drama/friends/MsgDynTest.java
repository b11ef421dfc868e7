/*
 * Seeds dynamics, likes and comments straight into the test server's store, signs in as Bob, and
 * checks his dynamics-notice counter. It then checks the order and content of the notice list,
 * where a tapped row leads, and that the counter is hidden once the list has been read.
 */
package com.selvonia.drama.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.MsgDynActivity;
import com.selvonia.drama.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G64 the likes and comments others left on my dynamics, newest first; reading them clears the counter. */
@RunWith(RobolectricTestRunner.class)
public class MsgDynTest {
    private AppDriver app;

    /**
     * A null image stores an empty list, so the dynamic has no picture; any other value becomes a
     * one-item list.
     */
    private void dynamic(String id, Store.Rec owner, String image) {
        app.server.store.table("dynamics").put(id, Store.Rec.of("id", id, "uid", owner.str("uid"), "text", "今天开机",
                "time", "1700000000", "image", image == null ? new ArrayList<String>() : Collections.singletonList(image),
                "video", "", "address", "", "aname", "", "amobile", "", "lat", "", "lng", "", "watch", 0, "snum", 0));
    }

    /**
     * The key joins the dynamic id and the liker's uid, so an account holds at most one like per
     * dynamic and a repeat overwrites it.
     */
    private void like(String did, Store.Rec who, long time) {
        app.server.store.table("likes").put(did + "/" + who.str("uid"), Store.Rec.of("did", did, "uid", who.str("uid"), "time", String.valueOf(time)));
    }

    private void comment(String did, Store.Rec who, String text, long time) {
        String id = app.server.store.nextId();
        app.server.store.table("comments").put(id, Store.Rec.of("id", id, "did", did, "pid", "", "uid", who.str("uid"),
                "tuid", "", "text", text, "money", "0.00", "time", String.valueOf(time)));
    }

    @Test
    public void othersLikesAndCommentsOnMyDynamicsAreListedNewestFirst() {
        app = new AppDriver();
        app.server.reset();
        Store.Rec ann = Accounts.create(app, "13800000001", "Ann");
        Store.Rec bob = Accounts.create(app, "13800000002", "Bob");
        Store.Rec cat = Accounts.create(app, "13800000003", "Cat");
        // In seconds, like the string timestamps the store holds; the offsets of 60, 30, 20 and 10
        // seconds fix the order from oldest to newest.
        long now = System.currentTimeMillis() / 1000;
        dynamic("d1", bob, "http://127.0.0.1/pic.png");
        dynamic("d2", ann, null);
        like("d1", ann, now - 60);
        comment("d1", cat, "演技真好", now - 30);
        comment("d1", bob, "谢谢", now - 20);
        like("d2", cat, now - 10);

        MainActivity main = Social.messages(app, "13800000002");
        // Only Ann's like and Cat's comment on Bob's d1 make 2; Bob's own comment on d1 and Cat's
        // like on Ann's d2 are not counted.
        assertEquals("2", Social.text(main, R.id.tv_dyn_count));
        // The header's fl_dyn, not a feed row's: the feed's tab keeps its rows beside this one.
        ((View) main.findViewById(R.id.tv_dyn_count).getParent()).performClick();
        app.settle();
        Activity notes = app.current();
        assertEquals(MsgDynActivity.class, notes.getClass());
        RecyclerView list = notes.findViewById(R.id.recycler_view);
        String rows = Social.rows(list);
        // Cat's comment at now-30 comes before Ann's like at now-60, and each [^|]+ stands for the
        // row's time text, which the test does not pin.
        assertTrue(rows, rows.matches("Cat 演技真好 [^|]+\\|Ann 赞了你的动态 [^|]+\\|"));
        // Cat's row is about d1, which was seeded with an image, so the row shows its thumbnail.
        assertEquals(View.VISIBLE, Social.row(list, "Cat").findViewById(R.id.iv_dyn_image).getVisibility());

        // Ann liked d1, so the detail screen must be opened with that dynamic's id.
        Activity detail = Social.tapRow(app, list, "Ann");
        assertEquals(DynDetailsActivity.class, detail.getClass());
        assertEquals("d1", detail.getIntent().getStringExtra("id"));
        detail.finish();
        notes.finish();
        // Finishing the two screens does not by itself take main through pause and resume here;
        // the helper does, and after the list has been read the counter stays hidden.
        Social.resume(app);
        assertEquals(View.GONE, main.findViewById(R.id.tv_dyn_count).getVisibility());
    }
}
