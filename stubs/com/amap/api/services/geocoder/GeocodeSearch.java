package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's geocoder. The lookups go to the app's server stand-in, which matches them
 * against its place list ("amap/geocode", "amap/regeocode"); the listener hears the answer on the
 * main thread with AMap's codes (1000 = success).
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Address to positions. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        Map<String, String> params = new HashMap<>();
        params.put("address", query.getLocationName());
        params.put("city", query.getCity());
        SearchClient.search("amap/geocode", params, new SearchClient.Callback() {
            @Override
            public void onAnswer(JSONObject answer, int code) {
                List<GeocodeAddress> list = new ArrayList<>();
                JSONArray found = answer == null ? null : answer.optJSONArray("geocodes");
                for (int i = 0; found != null && i < found.length(); i++) {
                    JSONObject item = found.optJSONObject(i);
                    list.add(new GeocodeAddress(new LatLonPoint(item.optDouble("lat"), item.optDouble("lng")),
                            item.optString("address"), item.optString("province"), item.optString("city"),
                            item.optString("district")));
                }
                if (listener != null) {
                    listener.onGeocodeSearched(answer == null ? null : new GeocodeResult(query, list), code);
                }
            }
        });
    }

    /** Position to address. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's coordinate type (AMAP or GPS) is not sent, so a GPS point is looked up as it
        // stands; the real geocoder takes it as GPS and converts it first.
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(query.getPoint().getLatitude()));
        params.put("lng", String.valueOf(query.getPoint().getLongitude()));
        params.put("radius", String.valueOf(query.getRadius()));
        SearchClient.search("amap/regeocode", params, new SearchClient.Callback() {
            @Override
            public void onAnswer(JSONObject answer, int code) {
                RegeocodeResult result = null;
                if (answer != null) {
                    result = new RegeocodeResult(query, new RegeocodeAddress(answer.optString("address"),
                            answer.optString("province"), answer.optString("city"), answer.optString("district"),
                            answer.optString("township")));
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
