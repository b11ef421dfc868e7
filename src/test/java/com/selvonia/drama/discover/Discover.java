package com.selvonia.drama.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Data for the discover tests, made through the server's own paths, and looks at the screens. */
final class Discover {
    private Discover() {
    }

    /** Posts a form to the server stand-in as the account with the token (none: an operator). */
    static JsonObject post(String token, String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request.Builder request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).post(form.build());
        if (token != null) request.header("token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** An operator's star record; returns its id. */
    static String star(String name, String type, String... more) throws Exception {
        String[] pairs = new String[4 + more.length];
        pairs[0] = "name"; pairs[1] = name; pairs[2] = "type"; pairs[3] = type;
        System.arraycopy(more, 0, pairs, 4, more.length);
        return post(null, "admin/addstar", pairs).get("id").getAsString();
    }

    static String token(AppDriver app, Store.Rec user) {
        return app.server.store.signIn(user);
    }

    /** Publishes a notice with one role as the account; returns its id. */
    static String notice(String token, String title, String text) throws Exception {
        return post(token, "addannoactor", "title", title, "stype", "电影", "city", "北京", "ptime", "2030-01-01",
                "pcycle", "7天", "jtime", "2030-01-01", "text", text, "connect", "王", "mobile", "13700000000",
                "actors", "[{\"name\":\"主角\",\"sign\":\"男\",\"num\":\"1\",\"money\":\"100\",\"flag\":\"1\",\"other\":\"无\",\"negoti\":\"0\"}]")
                .get("id").getAsString();
    }

    /** Applies to the notice's first role as the account. */
    static void apply(AppDriver app, String token, String noticeId) throws Exception {
        for (Store.Rec role : app.server.store.table("notice_roles").values()) {
            if (noticeId.equals(role.str("aid"))) {
                post(token, "applyactors", "id", noticeId, "aid", role.str("id"));
                return;
            }
        }
    }

    /** The shown texts of the view's TextViews with that id (0: any), in tree order. */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if ((id == 0 || view.getId() == id) && view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** Opens the main screen as the app does after login and its discover tab; gives the tab's list. */
    static RecyclerView discoverTab(AppDriver app) {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_two);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) return fragment.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no discover tab");
    }

    /** The activity the app started last, without opening it. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
