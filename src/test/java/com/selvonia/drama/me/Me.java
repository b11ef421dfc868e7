package com.selvonia.drama.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.server.ChatRoutes;
import com.selvonia.drama.server.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** The "me" tests' ways into the screens, and server calls of other people and operators. */
final class Me {
    private Me() {
    }

    /**
     * A driver on a fresh server, as a newly started app sees it: the app's one toast, kept in a
     * static field, belongs to this run's application (Robolectric keeps statics between tests).
     */
    static AppDriver driver() {
        AppDriver app = new AppDriver();
        app.server.reset();
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        return app;
    }

    /** The main screen on its tab 3 (MyFragment). */
    static Activity tab(AppDriver app) {
        Activity main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.click(R.id.rb_five);
        app.settle();
        return main;
    }

    /** The page of the account, opened as the app opens it from a list ("0") or the feed ("1"). */
    static PersonalActivity page(AppDriver app, String uid, String from) {
        PersonalActivity page = (PersonalActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra("id", uid).putExtra("type", from));
        app.waitFor(() -> page.findViewById(R.id.tv_name) != null && text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /** Closes the screen on top and lets the one under it come back to the front. */
    static void back(AppDriver app, Activity top, Activity under) {
        top.finish();
        app.current();
        app.settle();
    }

    /** The fragment of that class inside the activity's pager. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether some text view under the view shows exactly that text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the view with the tag in the dialog shown last (a picker's "submit", an action sheet's "other0"...). */
    static void tapInDialog(AppDriver app, String tag) {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        app.settle();
    }

    /** Turns the wheels of the picker shown last to the positions, in order, and submits. */
    static void pick(AppDriver app, int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) scroll(wheels.get(i), positions[i]);
        tapInDialog(app, "submit");
    }

    /** Scrolls the wheel to the position, as a finger does: its listener hears of it. */
    static void scroll(NumberPicker wheel, int position) {
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, position),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A small picture file on the device, as the picker hands it over. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        return file.getPath();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Posts a form to the server stand-in as the account with the token (null: an operator). */
    static JsonObject post(String token, String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request.Builder request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).post(form.build());
        if (token != null) request.header("token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The account's login token, signing it in on the server when it has none yet. */
    static String token(AppDriver app, Store.Rec user) {
        String token = user.str("token");
        return token == null || token.isEmpty() ? app.server.store.signIn(user) : token;
    }

    /** Makes a and b friends: a asks, b agrees. */
    static void friends(AppDriver app, Store.Rec a, Store.Rec b) throws Exception {
        ChatRoutes.friendRequest(app.server.store, a.str("uid"), b.str("uid"), "你好");
        post(token(app, b), "agree2", "tid", a.str("uid"), "type", "1");
    }

    /** The text of a page the server serves. */
    static String get(String url) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
