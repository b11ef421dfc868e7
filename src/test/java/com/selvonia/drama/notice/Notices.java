package com.selvonia.drama.notice;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.server.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helpers for the notices area: accounts, notices put on the server, pickers, views. */
final class Notices {
    private Notices() {
    }

    /**
     * Undoes what earlier tests in this process may have left in static fields: their screens,
     * never destroyed, stay registered on the event bus (and would get this test's events);
     * ButterKnife's click debouncer re-enables itself from a post that a finished test never runs;
     * the app's ToastUtils keeps the toast it made (maybe without a view) for good.
     */
    @SuppressWarnings("unchecked")
    static void freshStatics() throws Exception {
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        Map<Object, ?> subscribers = (Map<Object, ?>) subscriptions.get(EventBus.getDefault());
        synchronized (subscribers) {
            subscribers.keySet().removeIf(s -> {
                Activity screen = s instanceof Activity ? (Activity) s : s instanceof Fragment ? ((Fragment) s).getActivity() : null;
                return (s instanceof Activity || s instanceof Fragment)
                        && (screen == null || screen.getApplication() != RuntimeEnvironment.getApplication());
            });
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field toast = ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** Makes an account with a complete profile (birthday and city too) and signs the app in as it. */
    static User signIn(AppDriver app, String phone, String name) {
        Store.Rec user = Accounts.create(app, phone, name);
        user.put("birthday", "1995-05-05");
        user.put("city", "北京");
        user.put("type", "演员");
        return Accounts.logIn(phone);
    }

    /** Posts a form to the server as the account with that token; answers the JSON reply. */
    static JsonObject post(String token, String path, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) body.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).header("token", token).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /**
     * Publishes a notice as the send form does: one role per "name:flag" (flag 1 audition in
     * person), closing in {@code days} days; answers its id.
     */
    static String publish(User user, String title, String type, String city, int days, String... roles) throws Exception {
        List<String> actors = new ArrayList<>();
        for (String role : roles) {
            String[] p = role.split(":");
            actors.add("{\"name\":\"" + p[0] + "\",\"sign\":\"女\",\"other\":\"不限\",\"num\":\"2\",\"money\":\"500\",\"negoti\":\"0\",\"flag\":\"" + p[1] + "\"}");
        }
        JsonObject reply = post(user.getToken(), "addannoactor", "title", title, "stype", type, "ptime", LocalDate.now().plusDays(days + 5).toString(),
                "jtime", LocalDate.now().plusDays(days).toString(), "pcycle", "10", "city", city, "actors", actors.toString(),
                "text", title + "的剧情", "connect", user.getName(), "mobile", user.getMobile(), "images", "[]");
        return reply.get("id").getAsString();
    }

    /** In the picker dialog shown last: turns the date wheels to today plus the days, then submits. */
    static void pickDate(AppDriver app, int days) {
        LocalDate date = LocalDate.now().plusDays(days);
        List<NumberPicker> wheels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        submit(app);
    }

    /** In the option picker shown last: turns the first wheel to that row, then submits. */
    static void pickOption(AppDriver app, int row) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).get(0).setValue(row);
        submit(app);
    }

    private static void submit(AppDriver app) {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        app.settle();
    }

    /** Clicks the view in the tree that shows exactly this text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != root) target = (View) target.getParent();
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    /** Scrolls the list row by row until a row shows the text, and clicks it. */
    static void clickRow(AppDriver app, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idleFor(40);
            if (texts(list).contains(text + "|")) {
                clickText(list, text);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown text views in the tree, joined by "|". */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown()) sb.append(view.getText()).append('|');
        }
        return sb.toString();
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
