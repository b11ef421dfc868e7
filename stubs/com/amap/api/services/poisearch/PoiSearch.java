package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SearchClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AMap's place search. The search goes to the app's server stand-in ("amap/poi"),
 * which matches the keyword against its place list, within the query's city or around the bound's
 * centre; the listener hears one page on the main thread with AMap's codes (1000 = success).
 * Pages count from 0.
 */
public class PoiSearch {
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query sent = query.copy();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", sent.queryString);
        params.put("types", sent.category);
        params.put("city", sent.city);
        params.put("citylimit", String.valueOf(sent.cityLimit));
        params.put("page", String.valueOf(sent.pageNum));
        params.put("size", String.valueOf(sent.pageSize));
        if (bound != null) {
            params.put("lat", String.valueOf(bound.center.getLatitude()));
            params.put("lng", String.valueOf(bound.center.getLongitude()));
            params.put("radius", String.valueOf(bound.range));
            params.put("sortbydistance", String.valueOf(bound.distanceSort));
        }
        SearchClient.search("amap/poi", params, new SearchClient.Callback() {
            @Override
            public void onAnswer(JSONObject answer, int code) {
                PoiResult result = null;
                if (answer != null) {
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    JSONArray found = answer.optJSONArray("pois");
                    for (int i = 0; found != null && i < found.length(); i++) {
                        pois.add(SearchClient.toPoiItem(found.optJSONObject(i)));
                    }
                    int count = answer.optInt("count");
                    result = new PoiResult(sent, (count + sent.pageSize - 1) / sent.pageSize, pois);
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    /** What to look for: keyword, category, city, and which page of how many places. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString == null ? "" : queryString;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        Query copy() {
            Query copy = new Query(queryString, category, city);
            copy.pageNum = pageNum;
            copy.pageSize = pageSize;
            copy.cityLimit = cityLimit;
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query other = (Query) o;
            return queryString.equals(other.queryString) && category.equals(other.category)
                    && city.equals(other.city) && pageNum == other.pageNum && pageSize == other.pageSize
                    && cityLimit == other.cityLimit;
        }

        @Override
        public int hashCode() {
            return (queryString + "|" + category + "|" + city + "|" + pageNum + "|" + pageSize + "|" + cityLimit).hashCode();
        }
    }

    /** A circle to search in: centre, radius in metres, and whether to sort by distance. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
