package com.selvonia.drama.doing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.model.entity.Doing;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Activities published through the operator's path, and looks at the activity screens. */
final class Doings {
    private Doings() {
    }

    /** An operator publishes an activity for the organiser (price in yuan, "0" free); answers its id. */
    static String add(String organiserUid, String title, String type, String province, String city, String money) throws Exception {
        return operator("admin/adddoing", "uid", organiserUid, "title", title, "stype", type, "province", province, "city", city,
                "address", "中心路1号", "time", "2030-05-01 19:30", "money", money, "text", title + "，欢迎参加",
                "images", "[{\"image\":\"" + AppConfig.getBaseUrl() + "/p.png\",\"width\":800,\"height\":600}]")
                .get("id").getAsString();
    }

    /** Posts an operator's form to the server stand-in; answers the JSON reply. */
    static JsonObject operator(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Whether the screen in front shows the text (a label, a snackbar). */
    static boolean shown(AppDriver app, String text) {
        return texts(app.current().getWindow().getDecorView()).contains(text + "|");
    }

    /** Opens an activity's page as the app's starters do and waits until it shows. */
    static Activity detail(AppDriver app, String id) {
        Activity detail = app.open(new Intent(RuntimeEnvironment.getApplication(), DoingDetailActivity.class).putExtra("id", id));
        app.waitFor(() -> !text(detail, R.id.tv_doing_title).equals("活动标题"));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles of the activities the list holds, in order. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (Doing doing : ((CommonAdapter<Doing>) list.getAdapter()).getDatas()) titles.add(doing.getTitle());
        }
        return titles;
    }

    /** Clicks the shown view with exactly this text, or its nearest parent that takes clicks. */
    static void clickText(AppDriver app, View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Scrolls the list row by row until a row shows the text, and clicks it. */
    static void clickRow(AppDriver app, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idleFor(40);
            if (texts(list).contains(text + "|")) {
                clickText(app, list, text);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Types the six digits into the pay-password dialog. */
    static void typePassword(AppDriver app, String pwd) {
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        for (char c : pwd.toCharArray()) field.setText(String.valueOf(c));
        app.settle();
    }

    /** The texts of the shown text views under root, joined by "|". */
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
