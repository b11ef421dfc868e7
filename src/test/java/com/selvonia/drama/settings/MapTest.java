/*
 * Checks the map screen that hands a place back to its caller. First it waits for the nearby-place
 * list to fill, taps a row and sends it; the place comes back as the "value" extra of an OK
 * result. A second run goes through SearchLocationActivity instead, where typing a keyword filters
 * the places. The picked result is passed back to the map by hand with receiveResult. The map then
 * lists that place first, retitles itself, and sends it with its coordinates.
 */
package com.selvonia.drama.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.GaoDeMapActivity;
import com.selvonia.drama.mvp.ui.activity.SearchLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L96 pick a place on the map (around the device's position) or search for one. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.server.reset();
    }

    /**
     * index is the position among the list's attached child views. It matches the adapter position
     * only while the list is scrolled to the top.
     */
    private static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    /** The place the map screen hands back when "send" is tapped. */
    private PoiItem sent(Activity map) {
        // Tapping send must finish the map with RESULT_OK, and the picked place travels as the
        // "value" parcelable.
        map.findViewById(R.id.tv_send).performClick();
        app.settle();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent().getParcelableExtra("value");
    }

    @Test
    public void aPlaceNearbyIsPickedOrFoundBySearch() {
        // The same intent is opened twice, so each run starts from a new map screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaoDeMapActivity.class).putExtra("from", 1);
        Activity map = app.open(intent);
        RecyclerView nearby = map.findViewById(R.id.geo_search_layout).findViewById(R.id.recycler_view);
        // More than two attached rows shows the nearby search has answered; waitFor keeps the app
        // running until then.
        app.waitFor(() -> nearby.getChildCount() > 2);
        assertEquals("北京市 东华门街道", Settings.text(map, R.id.tv_location_title));
        assertEquals("天安门广场", row(nearby, 0, R.id.tv_location_name));
        assertEquals("故宫博物院", row(nearby, 1, R.id.tv_location_name));
        // The second row is picked, not the first, so the result can't simply be the default first
        // place.
        nearby.getChildAt(1).performClick();
        app.settle();
        assertEquals("故宫博物院", sent(map).getTitle());

        map = app.open(intent);
        RecyclerView around = map.findViewById(R.id.geo_search_layout).findViewById(R.id.recycler_view);
        app.waitFor(() -> around.getChildCount() > 2);
        Activity search = app.click(R.id.tv_search);
        assertTrue(search instanceof SearchLocationActivity);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        Settings.type(search, R.id.et_search, "剧院");
        // This keyword must match exactly one place.
        app.waitFor(() -> found.getChildCount() == 1);
        assertEquals("国家大剧院", row(found, 0, R.id.tv_address_name));
        // a keyword with no places here empties the list
        Settings.type(search, R.id.et_search, "外滩");
        app.waitFor(() -> found.getChildCount() == 0);
        // Typing the first keyword again must refill the list, so an empty answer doesn't leave
        // the search stuck.
        Settings.type(search, R.id.et_search, "剧院");
        app.waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        app.settle();
        ShadowActivity done = shadowOf(search);
        // Robolectric doesn't deliver a finished screen's result to the screen under it, so the
        // search result is handed to the map here.
        shadowOf(map).receiveResult(search.getIntent(), done.getResultCode(), done.getResultIntent());
        // After the result, the map lists the chosen place in its first row and the title changes
        // to that place's area.
        app.waitFor(() -> "国家大剧院".equals(row(around, 0, R.id.tv_location_name)));
        assertEquals("北京市 西长安街街道", Settings.text(map, R.id.tv_location_title));
        PoiItem picked = sent(map);
        assertEquals("国家大剧院", picked.getTitle());
        // The sent place keeps the searched coordinates, compared here to within 1e-4 degrees.
        assertEquals(39.9033, picked.getLatLonPoint().getLatitude(), 1e-4);
    }
}
