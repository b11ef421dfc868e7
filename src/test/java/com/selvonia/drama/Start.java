package com.selvonia.drama;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.server.AccountRoutes;
import com.selvonia.drama.server.DramaServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


/**
 * The app's start (README): runs the app from its manifest on Robolectric against the server
 * stand-in, prints each screen it reaches and writes a PNG of it under target/start/. Arguments
 * are what a person would do on the screens, in order: {@code last} (page an intro pager to its
 * last page and tap it), {@code type:ID=TEXT}, {@code tap:ID}, {@code back}, {@code restart}
 * (start the app again, keeping its data), {@code account:PHONE=NAME} (someone registers that
 * phone elsewhere, through the server's own paths: code, account with password
 * {@link Accounts#PASSWORD}, face upload and profile, so that the app can log in as it),
 * {@code sms:ID=PHONE} (type the SMS code the server stand-in issued to the phone, as it prints it),
 * {@code pick:PATH} (the file the next picture pick picks). ID names a shown view's id, or its tag,
 * in the open dialog or else in the screen; a tap on a view that takes no taps goes to the nearest
 * one around it that does, as a touch does, and does nothing on a disabled one. With none, it does
 * {@code last}.
 */
public class Start {
    public static void main(String[] args) {
        // A system property reaches the tour, which runs in Robolectric's own class loader.
        System.setProperty("start.steps", String.join("\n", args.length == 0 ? new String[]{"last"} : args));
        Result result = JUnitCore.runClasses(Tour.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Tour {
        private int shots;

        @Test
        public void run() throws Exception {
            AppDriver app = new AppDriver();
            app.onOpen = activity -> {
                System.out.println("screen: " + activity.getClass().getName());
                try {
                    System.out.println("picture: " + AppDriver.shot(activity, (++shots) + "-" + activity.getClass().getSimpleName()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
            app.launch();
            follow(app);
            for (String step : System.getProperty("start.steps").split("\n")) {
                Activity activity = app.current();
                if (step.equals("last")) {
                    ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    app.settle();
                    View page = pager.getChildAt(pager.getChildCount() - 1);
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
                    }
                    page.performClick();
                } else if (step.startsWith("tap:")) {
                    View view = view(activity, step.substring(4));
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    if (view.isEnabled()) view.performClick();
                } else if (step.startsWith("type:")) {
                    String[] parts = step.substring(5).split("=", 2);
                    ((TextView) view(activity, parts[0])).setText(parts[1]);
                } else if (step.startsWith("sms:")) {
                    String[] parts = step.substring(4).split("=", 2);
                    ((TextView) view(activity, parts[0])).setText(AccountRoutes.issuedCode(app.server.store, parts[1]));
                } else if (step.startsWith("pick:")) {
                    PictureSelector.offerPaths(step.substring(5));
                } else if (step.equals("back")) {
                    activity.onBackPressed();
                } else if (step.equals("restart")) {
                    app.launch();
                } else if (step.startsWith("account:")) {
                    String[] parts = step.substring(8).split("=", 2);
                    register(parts[0], parts[1]);
                }
                follow(app);
            }
        }

        /** Lets the app run until it rests on one screen, following each screen it opens. */
        private void follow(AppDriver app) {
            Activity shown = null;
            for (int i = 0; i < 40; i++) {
                app.settle();
                Activity current = app.current();
                if (current != shown) {
                    shown = current;
                    i = 0;
                } else if (i > 12) {
                    break;
                }
            }
            if (shown != null) {
                try {
                    AppDriver.shot(shown, shots + "-" + shown.getClass().getSimpleName());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** Registers the phone through the server's paths as the registration screens do, with a face. */
        private static void register(String phone, String name) throws Exception {
            post("newsendcode", null, "mobile", phone, "ext", "+86", "type", "1");
            String code = AccountRoutes.issuedCode(DramaServer.get().store, phone);
            String token = post("newbasicregist", null, "mobile", phone, "ext", "+86", "code", code,
                    "pwd", Accounts.PASSWORD).getAsJsonObject("info").get("token").getAsString();
            Bitmap face = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            face.eraseColor(0xff4a90d9);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            face.compress(Bitmap.CompressFormat.PNG, 100, png);
            String uploadToken = post("uploadtoken", token).get("token").getAsString();
            String key = call("qiniu/upload", null, new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", uploadToken)
                    .addFormDataPart("file", "face.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                    .build()).get("key").getAsString();
            post("createuserinfo", token, "name", name, "sex", "1", "city", "北京", "face", key);
        }

        private static JsonObject post(String path, String token, String... fields) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
            return call(path, token, form.build());
        }

        private static JsonObject call(String path, String token, RequestBody body) throws Exception {
            Request.Builder request = new Request.Builder().url(AppConfig.getBaseUrl() + "/" + path).post(body);
            if (token != null) request.header("token", token);
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (answer.get("code").getAsInt() != 0) throw new IllegalStateException(path + ": " + answer);
                return answer;
            }
        }

        /** The shown view of that id (or tag): in the dialog on top, else in the screen. */
        private static View view(Activity activity, String idName) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            List<View> roots = new ArrayList<>();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
            }
            roots.add(activity.getWindow().getDecorView());
            for (View root : roots) {
                View found = shown(root, id, idName);
                if (found != null) return found;
            }
            throw new IllegalArgumentException("no shown view " + idName + " on " + activity.getClass().getSimpleName());
        }

        private static View shown(View view, int id, String tag) {
            if (!view.isShown()) return null;
            if ((id != 0 && view.getId() == id) || tag.equals(view.getTag())) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = shown(((ViewGroup) view).getChildAt(i), id, tag);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private static <T> T find(View view, Class<T> type) {
            if (type.isInstance(view)) return type.cast(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    T found = find(((ViewGroup) view).getChildAt(i), type);
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
