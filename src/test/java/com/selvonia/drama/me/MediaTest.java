/*
 * Covers Ann's albums and videos from the television fragment of her own page, each test starting
 * on a fresh server with neither. Media come in through PictureSelector, which is given file paths
 * before the app's pick is triggered. Actions are chosen from action sheets by their "other" tags.
 * Each step is checked against the lists on screen and against the server's albums and videos
 * tables and stored files. Where the app goes through the server, the test waits for both.
 * Deleting selects rows first and then taps tv_all_value.
 */
package com.selvonia.drama.me;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.ui.activity.AddVideoLinkActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumCreateActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumEditActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumEditNameActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumListActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.selvonia.drama.mvp.ui.activity.VideoListActivity;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeTelevisionFragment;
import com.selvonia.drama.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H78 photo albums and H79 videos, from my page's second tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MediaTest {
    private AppDriver app;
    private Store.Rec ann;
    private PersonalActivity page;
    private View tab;

    @Before
    public void setUp() {
        app = Me.driver();
        ann = Accounts.create(app, "13800000001", "Ann");
        Accounts.logIn("13800000001");
        page = Me.page(app, ann.str("uid"), "0");
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        // With the pager moved to item 2, the television fragment is found among the page's
        // fragments, and its view is the tab every test taps in.
        tab = Me.fragment(page, PersonalHomeTelevisionFragment.class).getView();
    }

    /**
     * Reads the first album in the server's store; the test that uses it keeps a single album at a
     * time.
     */
    private Store.Rec album() {
        return app.server.store.table("albums").values().iterator().next();
    }

    @SuppressWarnings("unchecked")
    private List<String> pics() {
        // The list is read from the store on each call, so clearing it below empties the album on
        // the server itself.
        return (List<String>) album().get("pics");
    }

    @Test
    public void albumsAreMadeFilledRenamedAndDeleted() throws Exception {
        View add = tab.findViewById(R.id.ll_add_pic);
        // The add button shows only once the tab has loaded.
        app.waitFor(() -> add.getVisibility() == View.VISIBLE);
        // Two pictures are offered before the pick, so the new album starts with two.
        PictureSelector.offerPaths(Me.picture("a.png"), Me.picture("b.png"));
        add.performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        Activity create = app.current();
        assertTrue(create instanceof AlbumCreateActivity);
        // There is no name yet, so saving gives the app_399 toast.
        create.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_399), Me.toast());
        RecyclerView picked = create.findViewById(R.id.recycler_view);
        app.waitFor(() -> picked.getChildCount() == 2);
        picked.getChildAt(1).performClick();
        app.settle();
        Activity viewer = app.current();
        assertTrue(viewer instanceof SaveActivity);
        ViewPager pages = viewer.findViewById(R.id.vp_save);
        assertEquals(2, pages.getAdapter().getCount());
        // Tapping the second picture opens the viewer on it: page 1 of 2.
        assertEquals(1, pages.getCurrentItem());
        viewer.finish();

        ((EditText) create.findViewById(R.id.et_name)).setText("剧照");
        create.findViewById(R.id.tv_ok).performClick();
        app.waitFor(create::isFinishing);
        Activity list = app.current();
        assertTrue(list instanceof AlbumListActivity);
        RecyclerView photos = list.findViewById(R.id.recycler_view);
        app.waitFor(() -> photos.getChildCount() == 2);
        assertEquals("剧照", album().str("title"));
        assertTrue(pics().get(0).startsWith(AppConfig.getBaseUrl() + "/"));
        // The album's list shows both its add button and its menu.
        assertTrue(list.findViewById(R.id.tv_ok).isShown() && list.findViewById(R.id.iv_right).isShown());

        PictureSelector.offerPaths(Me.picture("c.png"));
        list.findViewById(R.id.tv_ok).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        // The third picture must reach the album on the server and show in the grid.
        app.waitFor(() -> pics().size() == 3 && photos.getChildCount() == 3);
        photos.getChildAt(0).performClick();
        app.settle();
        Activity photo = app.current();
        assertTrue(photo instanceof SaveActivity);
        photo.findViewById(R.id.tv_save).performClick();
        app.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.app_save_success).equals(Me.toast()));
        photo.finish();
        app.current();

        list.findViewById(R.id.iv_right).performClick();
        app.settle();
        // The first menu action switches the list to selecting; the first photo is then picked,
        // and tv_all_value deletes it.
        Me.tapInDialog(app, "other0");
        String first = pics().get(0);
        photos.getChildAt(0).performClick();
        app.settle();
        list.findViewById(R.id.tv_all_value).performClick();
        app.waitFor(() -> pics().size() == 2);
        assertFalse(pics().contains(first));

        list.findViewById(R.id.iv_right).performClick();
        app.settle();
        // The second menu action opens the rename screen.
        Me.tapInDialog(app, "other1");
        Activity rename = app.current();
        assertTrue(rename instanceof AlbumEditNameActivity);
        ((EditText) rename.findViewById(R.id.et_title)).setText("定妆照");
        rename.findViewById(R.id.tv_ok).performClick();
        app.waitFor(rename::isFinishing);
        assertEquals("定妆照", album().str("title"));
        list.finish();
        // Back on my page, a pull refreshes the tab.
        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();

        RecyclerView albums = tab.findViewById(R.id.rcv_xc);
        app.waitFor(() -> albums.getChildCount() == 1 && Me.shows(albums.getChildAt(0), "定妆照"));
        // The row also shows "2", the count of pictures left in the album.
        assertTrue(Me.shows(albums.getChildAt(0), "2"));
        tab.findViewById(R.id.pt_pic).findViewById(R.id.iv_edit).performClick();
        app.settle();
        Activity edit = app.current();
        assertTrue(edit instanceof AlbumEditActivity);
        RecyclerView all = edit.findViewById(R.id.recycler_view);
        app.waitFor(() -> all.getChildCount() == 1);
        // Emptied, the album opened from here takes a photo from the grid's add button and shows it.
        pics().clear();
        // Opened from the edit screen after being emptied above, the album offers the grid's add
        // button.
        all.getChildAt(0).performClick();
        app.settle();
        Activity emptied = app.current();
        PictureSelector.offerPaths(Me.picture("d.png"));
        emptied.findViewById(R.id.ll_add_pic).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        RecyclerView one = emptied.findViewById(R.id.recycler_view);
        // Waits for both the server and the grid, since the upload and the grid's refresh each go
        // through the server.
        app.waitFor(() -> pics().size() == 1 && one.getChildCount() == 1);
        emptied.findViewById(R.id.iv_right).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        one.getChildAt(0).performClick();
        emptied.findViewById(R.id.tv_all_value).performClick();
        app.waitFor(() -> one.getChildCount() == 0);
        // The photo just added is gone from the server too.
        assertTrue(pics().isEmpty());
        emptied.finish();
        app.current();
        edit.findViewById(R.id.iv_right).performClick();
        app.settle();
        // On the edit screen the second menu action selects albums, and deleting then asks for
        // confirmation.
        Me.tapInDialog(app, "other1");
        all.getChildAt(0).performClick();
        app.settle();
        edit.findViewById(R.id.tv_all_value).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> app.server.store.table("albums").isEmpty());
    }

    @Test
    public void twoAlbumsAreDeletedOneAfterTheOther() throws Exception {
        // Signs Ann in on the server if she has no token yet, so the two albums can be posted as
        // her without the screens.
        String token = Me.token(app, ann);
        // content is a JSON array of strings, one per picture, so each album starts with one.
        Me.post(token, "addimages", "title", "剧照", "content", "[\"a\"]");
        Me.post(token, "addimages", "title", "定妆照", "content", "[\"b\"]");
        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        RecyclerView albums = tab.findViewById(R.id.rcv_xc);
        // A pull loads the albums; the adapter's count is checked because it holds every item
        // whether laid out or not.
        app.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 2);
        tab.findViewById(R.id.pt_pic).findViewById(R.id.iv_edit).performClick();
        app.settle();
        Activity edit = app.current();
        assertTrue(edit instanceof AlbumEditActivity);
        RecyclerView all = edit.findViewById(R.id.recycler_view);
        app.waitFor(() -> all.getAdapter().getItemCount() == 2);
        edit.findViewById(R.id.iv_right).performClick();
        app.settle();
        Me.tapInDialog(app, "other1");
        // Deletes the first row in each round, so left counts the albums that should remain: 1,
        // then 0.
        for (int left = 1; left >= 0; left--) {
            all.getChildAt(0).performClick();
            app.settle();
            edit.findViewById(R.id.tv_all_value).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            app.settle();
            // The lambda needs an effectively final copy of the loop counter.
            int remaining = left;
            // The server and the list must both reach the count before the next round taps a row.
            app.waitFor(() -> app.server.store.table("albums").size() == remaining && all.getAdapter().getItemCount() == remaining);
        }
    }

    @Test
    public void videosComeByLinkOrFileAndAreDeleted() throws Exception {
        View add = tab.findViewById(R.id.ll_add_video);
        app.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        app.settle();
        // The third action in the add sheet opens the link form.
        Me.tapInDialog(app, "other2");
        Activity link = app.current();
        assertTrue(link instanceof AddVideoLinkActivity);
        ((EditText) link.findViewById(R.id.et_video_name)).setText("试镜片段");
        ((EditText) link.findViewById(R.id.et_video)).setText("http://v.example.com/clip1");
        // Without a cover picture, posting adds no video.
        link.findViewById(R.id.tv_post).performClick();
        app.settle();
        assertTrue(app.server.store.table("videos").isEmpty());
        PictureSelector.offerPaths(Me.picture("cover.png"));
        link.findViewById(R.id.iv_video_pic).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        link.findViewById(R.id.tv_post).performClick();
        app.waitFor(link::isFinishing);
        Store.Rec video = app.server.store.table("videos").values().iterator().next();
        assertEquals("试镜片段", video.str("title"));
        assertEquals("http://v.example.com/clip1", video.str("url"));
        // The cover URL past the base URL and its slash is the key of the stored file.
        assertTrue(app.server.store.files.containsKey(video.str("pic").substring(AppConfig.getBaseUrl().length() + 1)));

        RecyclerView videos = tab.findViewById(R.id.rcv_sp);
        app.waitFor(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).findViewById(R.id.fl).performClick();
        // Tapping the video previews its link through PictureSelector.
        assertEquals("http://v.example.com/clip1", PictureSelector.lastPreview);
        tab.findViewById(R.id.pt_video).findViewById(R.id.iv_edit).performClick();
        app.settle();
        Activity list = app.current();
        assertTrue(list instanceof VideoListActivity);

        String clip = Me.picture("clip.mp4");
        // The clip is a tiny file; its 15000 duration comes from Robolectric's metadata retriever,
        // and the record keeps it as time.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        PictureSelector.offerPaths(clip);
        list.findViewById(R.id.tv_ok).performClick();
        app.settle();
        Me.tapInDialog(app, "other0");
        Activity local = app.current();
        assertTrue(local instanceof AddVideoLinkActivity);
        // A local file needs no link, so the link field is hidden.
        assertEquals(View.GONE, local.findViewById(R.id.et_video).getVisibility());
        // There is no name yet, so posting adds nothing.
        local.findViewById(R.id.tv_post).performClick();
        app.settle();
        assertEquals(1, app.server.store.table("videos").size());
        ((EditText) local.findViewById(R.id.et_video_name)).setText("自我介绍");
        local.findViewById(R.id.tv_post).performClick();
        app.waitFor(local::isFinishing);
        app.waitFor(() -> app.server.store.table("videos").size() == 2);
        Store.Rec uploaded = null;
        // Two videos are stored now, so the uploaded one is found by its title.
        for (Store.Rec rec : app.server.store.table("videos").values()) if ("自我介绍".equals(rec.str("title"))) uploaded = rec;
        assertEquals("15000", uploaded.str("time"));
        assertTrue(app.server.store.files.containsKey(uploaded.str("url").substring(AppConfig.getBaseUrl().length() + 1)));

        RecyclerView all = list.findViewById(R.id.recycler_view);
        app.waitFor(() -> all.getChildCount() == 2);
        // The first tap on tv_all_value starts selecting; after row 0 is picked, the second tap
        // deletes it.
        list.findViewById(R.id.tv_all_value).performClick();
        app.settle();
        all.getChildAt(0).performClick();
        app.settle();
        list.findViewById(R.id.tv_all_value).performClick();
        app.waitFor(() -> app.server.store.table("videos").size() == 1);
        // The newest is first: the link video stays.
        assertEquals("试镜片段", app.server.store.table("videos").values().iterator().next().str("title"));
    }
}
