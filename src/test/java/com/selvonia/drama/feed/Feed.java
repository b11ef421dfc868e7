package com.selvonia.drama.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the feed tests: other people's doings on the server, and rows and sheets on screen. */
final class Feed {
    private Feed() {
    }

    /** Makes an account and answers its login token, for what other people do over the app's paths. */
    static String person(AppDriver app, String phone, String name) {
        return app.server.store.signIn(Accounts.create(app, phone, name));
    }

    /** Calls a server path as the app does, with a token. */
    static String call(String token, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path)
                .header("token", token).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /** Publishes a text post the way the app does (topicid, then createtopic) and answers its id. */
    static String post(String token, String text) throws Exception {
        String id = call(token, "topicid").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        call(token, "createtopic", "id", id, "text", text);
        return id;
    }

    /** Opens the main screen (tab 0 is the feed). */
    static Activity main(AppDriver app) {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle();
        return main;
    }

    /** The row at the position, scrolled into view first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose view of that id shows the text. */
    static View rowShowing(RecyclerView list, int id, String shown) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shown.equals(text(row(list, i), id))) return row(list, i);
        }
        throw new AssertionError("no row shows " + shown);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the button of the open sheet or dialog that shows the text. */
    static void tap(AppDriver app, String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find(dialog.getWindow().getDecorView(), title);
        if (button == null) throw new AssertionError("no button " + title);
        button.performClick();
        app.settle();
    }

    /** Taps the index-th button of the open sheet (the titles of some sheets are hidden). */
    static void tapAt(AppDriver app, int index) {
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        buttons.get(index).performClick();
        app.settle();
    }

    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) buttons.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    private static Button find(View view, String title) {
        if (view instanceof Button && title.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
