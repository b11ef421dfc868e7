package com.selvonia.drama.skill;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.app.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the skill and order tests share: other people's doings over the server's paths, and views on screen. */
final class Skills {
    private Skills() {
    }

    /** Grants the map's permissions. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Makes an account and answers its login token. */
    static String person(AppDriver app, String phone, String name) {
        return app.server.store.signIn(Accounts.create(app, phone, name));
    }

    /** Calls a server path as the app does. */
    static String call(String token, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path)
                .header("token", token).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /** Publishes a skill with two pictures, as the publish screen does, and answers its id. */
    static String publish(String token, String title, String type, String money, String city) throws Exception {
        String answer = call(token, "createskill", "title", title, "type", type, "money", money, "subtype", "小时",
                "city", city, "text", title + "，经验丰富", "image", "[\"" + title + "-1.png\",\"" + title + "-2.png\"]");
        return answer.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
    }

    /** Books the skill as the token's account, as the booking screen does. */
    static void book(String token, String sid, int num) throws Exception {
        call(token, "appointment", "sid", sid, "num", String.valueOf(num), "stime", "2026-05-01 10:00",
                "city", "北京市东城区", "address", "景山前街4号", "text", "请准时");
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the view of that id shows in each row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            texts.add(holder == null ? null : text(holder.itemView, id));
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with that text (or the nearest parent that listens for clicks). */
    static void clickText(AppDriver app, View root, String text) {
        for (TextView view : find(root)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                View target = view;
                while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text + " in " + texts(root));
    }

    /** Clicks the button with that text in the latest dialog. */
    static void tap(AppDriver app, String text) {
        clickText(app, dialog().getWindow().getDecorView(), text);
    }

    /** Clicks the button tagged so (the pickers' "submit") in the latest dialog. */
    static void tapTag(AppDriver app, String tag) {
        dialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        app.settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown text views under root, joined by "|". */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : find(root)) {
            if (view.isShown()) out.append(view.getText()).append('|');
        }
        return out.toString();
    }

    private static List<TextView> find(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }
}
