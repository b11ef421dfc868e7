package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.selvonia.drama.app.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Part of the AMap search stand-in (not an SDK class): the AMap web service can't be had, so the
 * searches ask the app's server stand-in (AppConfig.getBaseUrl()), which keeps a small place list,
 * on a background thread, and hand the answer back on the main thread.
 */
public final class SearchClient {
    /** AMap's success code. */
    public static final int CODE_SUCCESS = 1000;
    /** AMap's "network error" code, for a server that can't be reached or answers badly. */
    public static final int CODE_NETWORK_ERROR = 1804;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchClient() {
    }

    /** The answer of one search: the server's JSON, or null with an error code. */
    public interface Callback {
        void onAnswer(JSONObject answer, int code);
    }

    public static void search(final String path, final Map<String, String> params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                int code;
                try {
                    answer = post(path, params);
                    code = answer.optInt("code", 1) == 0 ? CODE_SUCCESS : CODE_NETWORK_ERROR;
                } catch (Exception e) {
                    code = CODE_NETWORK_ERROR;
                }
                final JSONObject result = code == CODE_SUCCESS ? answer : null;
                final int resultCode = code;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnswer(result, resultCode);
                    }
                });
            }
        }, "amap-search").start();
    }

    private static JSONObject post(String path, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + "/" + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** A place of the server's answer as a PoiItem. */
    public static PoiItem toPoiItem(JSONObject place) {
        PoiItem item = new PoiItem(place.optString("id"),
                new LatLonPoint(place.optDouble("lat"), place.optDouble("lng")),
                place.optString("name"), place.optString("address"));
        item.setProvinceName(place.optString("province"));
        item.setCityName(place.optString("city"));
        item.setAdName(place.optString("district"));
        item.setDistance(place.optInt("distance", -1));
        return item;
    }
}
