/*
 * Exercises the publish screen under Robolectric. Each test reaches SendDynActivity from the main
 * screen's Me tab, then fills in text, an emoji, pictures or a video, and a place.
 * PictureSelector.offerPaths queues files that the picker hands back once a sheet button is tapped
 * with Feed.tapAt. After submitting, the tests check the server store's dynamics, topics and
 * uploaded files. The tests also cover the leave dialog, the nine-picture limit and the refusal of
 * a post without text.
 */
package com.selvonia.drama.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.SendDynActivity;
import com.selvonia.drama.mvp.ui.fragment.DynFragment;
import com.selvonia.drama.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F47–F49: publish a post with text, emoji, images or a video, a topic and a place. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Set by sendScreen, so a test can later reach the main screen's fragments after the send
     * screen closes.
     */
    private AppDriver app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.reset();
        // A person allows what the app asks (the place list asks for location and phone state); the
        // system asks only for what the manifest declares.
        AppDriver.grantDeclaredPermissions();
    }


    /** A picture file the picker can hand over. */
    static String picture(String name, int color) throws Exception {
        // Writes an 8×8 PNG filled with one colour into the cache directory and answers its path.
        // Each call with a new name yields a separate file to offer.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The send screen, opened from the Me tab, far from the feed's tab. */
    private Activity sendScreen() {
        main = Feed.main(app);
        // Switches to the Me tab, then opens the publish menu and its post button.
        main.findViewById(R.id.rb_five).performClick();
        app.settle();
        main.findViewById(R.id.ivPublish).performClick();
        app.settle();
        main.findViewById(R.id.ib_send_dyn).performClick();
        app.settle();
        Activity send = app.current();
        assertEquals(SendDynActivity.class, send.getClass());
        return send;
    }

    @Test
    public void publishTextWithEmojiImagesTopicAndPlace() throws Exception {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity send = sendScreen();
        EditText text = send.findViewById(R.id.et_dyn_text);
        // The trailing space matters: typed is read after the emoji click. Its length being
        // greater shows the emoji was inserted, and the stored text equals typed trimmed.
        text.setText("First day on set #试镜# ");
        send.findViewById(R.id.iv_em).performClick();
        app.settle();
        // The emoji panel's first child is its grid; clicking item 0 inserts that emoji.
        GridView emoji = (GridView) ((ViewGroup) send.findViewById(R.id.emojicon)).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        String typed = text.getText().toString();

        send.findViewById(R.id.iv_xj).performClick();
        app.settle();
        // The three paths are queued before tapping the sheet's first button, which picks
        // pictures. The grid then shows 3 pictures plus 1 add cell, hence 4.
        PictureSelector.offerPaths(picture("a.png", 0xffff0000), picture("b.png", 0xff00ff00), picture("c.png", 0xff0000ff));
        Feed.tapAt(app, 0);
        RecyclerView grid = send.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());

        send.findViewById(R.id.ll).performClick();
        Activity places = app.current();
        RecyclerView list = places.findViewById(R.id.recycler_view);
        // The place list fills asynchronously, so the test waits for rows before reading them.
        app.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("天安门广场", Feed.text(Feed.row(list, 0), R.id.tv_title));
        // Picking the second place finishes the place screen and puts its title on the send
        // screen.
        Feed.row(list, 1).performClick();
        app.settle();
        assertTrue(places.isFinishing());
        assertEquals("故宫博物院", Feed.text(send.getWindow().getDecorView(), R.id.tv_loc_title));

        send.findViewById(R.id.toolbar_back).performClick();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃发布动态吗？", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the leave dialog and keeps the send screen, so the post
        // can still be sent.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        send.findViewById(R.id.tv_ok).performClick();
        // The send screen finishes only once the upload and the post complete, so the test waits
        // instead of settling.
        app.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Rec post = Store.list(app.server.store.table("dynamics").values()).get(0);
        assertEquals(typed.trim(), post.str("text"));
        assertTrue(typed.length() > "First day on set #试镜# ".length());
        assertEquals(3, ((List<?>) post.get("image")).size());
        assertEquals("故宫博物院", post.str("aname"));
        // Publishing a post with the tag raises that topic's count in the store to 1.
        assertEquals(1, app.server.store.table("topics").get("试镜").num("count"));
        // Each image URL's last path segment must be a key in the store's files. This proves every
        // picture was uploaded, not only referenced.
        for (Object url : (List<?>) post.get("image")) {
            assertTrue(app.server.store.files.containsKey(String.valueOf(url).substring(String.valueOf(url).lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void publishVideoAtANewPlace() throws Exception {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity send = sendScreen();
        ((EditText) send.findViewById(R.id.et_dyn_text)).setText("Trailer");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        send.findViewById(R.id.iv_xj).performClick();
        app.settle();
        // The clip is the only path offered. The sheet's second button picks it as a video, which
        // shows the video frame.
        PictureSelector.offerPaths(clip.getPath());
        Feed.tapAt(app, 1);
        assertEquals(View.VISIBLE, send.findViewById(R.id.fl_video).getVisibility());

        send.findViewById(R.id.ll).performClick();
        Activity places = app.current();
        ((EditText) places.findViewById(R.id.et_search)).setText("横店片场");
        RecyclerView list = places.findViewById(R.id.recycler_view);
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Feed.row(list, 0).findViewById(R.id.ll).performClick();
        Activity create = app.current();
        assertEquals("横店片场", Feed.text(create.getWindow().getDecorView(), R.id.et_loc_name));
        // Confirming before a location is chosen only shows the app_156 message. Choosing one
        // through the sheet and adding an address then finishes both place screens.
        create.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_156), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tv_loc).performClick();
        app.settle();
        Feed.tapAt(app, 1);
        ((EditText) create.findViewById(R.id.et_loc_address)).setText("万盛南街1号");
        create.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertTrue(create.isFinishing() && places.isFinishing());
        assertEquals("横店片场", Feed.text(send.getWindow().getDecorView(), R.id.tv_loc_title));

        send.findViewById(R.id.tv_ok).performClick();
        app.waitFor(send::isFinishing);
        Store.Rec post = Store.list(app.server.store.table("dynamics").values()).get(0);
        assertTrue(post.str("video").endsWith(".mp4"));
        assertEquals("横店片场", post.str("aname"));
        // The stored address ends with the typed street, after whatever the chosen location puts
        // before it.
        assertTrue(post.str("address").endsWith("万盛南街1号"));
        // The feed's tab kept its views and shows the new post.
        Fragment feed = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(DynFragment.class::isInstance).findFirst().get();
        // Waits until the feed fragment's list holds the one new post.
        app.waitFor(() -> ((RecyclerView) feed.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aClearedSearchStillPicksTheFirstPlace() throws Exception {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity send = sendScreen();
        send.findViewById(R.id.ll).performClick();
        Activity places = app.current();
        EditText search = places.findViewById(R.id.et_search);
        RecyclerView list = places.findViewById(R.id.recycler_view);
        search.setText("横店片场");
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Clearing the search must bring the full list back, not leave the single search result.
        search.setText("");
        app.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("天安门广场", Feed.text(Feed.row(list, 0), R.id.tv_title));
        // Picking the first row after clearing sets that place on the send screen.
        Feed.row(list, 0).performClick();
        app.settle();
        assertTrue(places.isFinishing());
        assertEquals("天安门广场", Feed.text(send.getWindow().getDecorView(), R.id.tv_loc_title));
    }

    @Test
    public void atMostNinePicturesAndNoPostWithoutText() throws Exception {
        Accounts.signIn(app, "13800000001", "Ann");
        Activity send = sendScreen();
        send.findViewById(R.id.iv_xj).performClick();
        app.settle();
        String[] ten = new String[10];
        for (int i = 0; i < ten.length; i++) ten[i] = picture("p" + i + ".png", 0xff000000 + i * 0x111111);
        // Ten pictures are offered at once, but the grid keeps nine, with no add cell after them.
        PictureSelector.offerPaths(ten);
        Feed.tapAt(app, 0);
        // Nine pictures and no "add" cell after them.
        assertEquals(9, ((RecyclerView) send.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With no text, the send only shows the app_send_dyn_no message. Neither a post nor any
        // file reaches the store, so nothing is uploaded before the text check passes.
        send.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(send.getString(R.string.app_send_dyn_no), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("dynamics").isEmpty() && app.server.store.files.isEmpty());
    }
}
