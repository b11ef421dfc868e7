package com.selvonia.drama;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.server.AccountRoutes;
import com.selvonia.drama.server.DramaServer;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;


/**
 * The app's start (README): runs the app from its manifest on Robolectric against the server
 * stand-in, prints each screen it reaches and writes a PNG of it under target/start/. Arguments
 * are what a person would do on the screens, in order: {@code last} (page an intro pager to its
 * last page and tap it), {@code type:ID=TEXT}, {@code tap:ID}, {@code back}, {@code restart}
 * (start the app again, keeping its data; the push service answers its registration again, as
 * when its process starts anew), {@code account:PHONE=NAME} (someone registers that phone
 * elsewhere, through the server's own paths: code, account with password
 * {@link Accounts#PASSWORD}, face upload and profile, so that the app can log in as it),
 * {@code sms:ID=PHONE} (type the SMS code the server stand-in issued to the phone, as it prints it),
 * {@code pick:PATH} (the file the next picture pick picks), {@code hold:ID} (a long press),
 * {@code enter:ID} (the Enter key on that field), {@code scroll:ID} (swipe that list or scroll view
 * to its end), {@code scroll:ID=ID} (swipe it down, then up, until a view of that id, tag or text
 * in it is in sight, and stop there), {@code pull:ID} (pull that refresh layout down),
 * {@code push:JSON} and {@code pushtap:JSON} (a push notification with that content arrives, or
 * is tapped), {@code admin:NAME?FIELD=VALUE&...} (the operator posts those fields to the server's
 * admin/NAME). ID names a shown view's id, its tag or content description, its exact text or the
 * exact text of a link in it, in the popup, dialog or screen on top; ID#N is the Nth such view. A
 * tap on a view that takes no taps goes to the nearest one around it that does, or to the item
 * click of a list row, as a touch does, and does nothing on a disabled one; {@code type:} on a
 * rating bar touches that star. The permissions the app declares are granted as asked. With none,
 * it does {@code last}.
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
    @Config(qualifiers = "w360dp-h740dp")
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
            AppDriver.grantDeclaredPermissions();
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
                } else if (step.startsWith("tap:") || step.startsWith("hold:")) {
                    Pair<View, ClickableSpan> target = view(activity, step.substring(step.indexOf(':') + 1));
                    if (target.second != null) target.second.onClick(target.first);
                    else press(target.first, step.startsWith("hold:"));
                } else if (step.startsWith("type:")) {
                    String[] parts = step.substring(5).split("=", 2);
                    View view = view(activity, parts[0]).first;
                    if (view instanceof RatingBar) AppDriver.tapStar((RatingBar) view, Float.parseFloat(parts[1]));
                    else ((TextView) view).setText(parts[1]);
                } else if (step.startsWith("enter:")) {
                    View field = view(activity, step.substring(6)).first;
                    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                } else if (step.startsWith("scroll:")) {
                    String[] parts = step.substring(7).split("=", 2);
                    View list = view(activity, parts[0]).first;
                    for (int direction : parts.length > 1 ? new int[]{1, -1} : new int[]{1}) {
                        for (int i = 0; i < 50 && (parts.length == 1 || inSight(list, parts[1]) == null) && list.canScrollVertically(direction); i++) {
                            if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(direction * list.getHeight());
                            else list.scrollBy(0, direction * list.getHeight());
                            app.idleFor(40);
                        }
                    }
                    if (parts.length > 1) {
                        View target = inSight(list, parts[1]);
                        if (target == null) throw new IllegalArgumentException("no " + parts[1] + " in " + parts[0] + " on " + activity.getClass().getSimpleName());
                        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
                    }
                } else if (step.startsWith("pull:")) {
                    ((SmartRefreshLayout) view(activity, step.substring(5)).first).autoRefresh();
                } else if (step.startsWith("admin:")) {
                    String[] parts = step.substring(6).split("\\?", 2);
                    List<String> fields = new ArrayList<>();
                    for (String field : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                        fields.addAll(Arrays.asList(field.split("=", 2)));
                    }
                    System.out.println("admin: " + post("admin/" + parts[0], null, fields.toArray(new String[0])));
                } else if (step.startsWith("sms:")) {
                    String[] parts = step.substring(4).split("=", 2);
                    ((TextView) view(activity, parts[0]).first).setText(AccountRoutes.issuedCode(app.server.store, parts[1]));
                } else if (step.startsWith("pick:")) {
                    PictureSelector.offerPaths(step.substring(5));
                } else if (step.startsWith("push:") || step.startsWith("pushtap:")) {
                    MiPushMessage message = new MiPushMessage();
                    message.setContent(step.substring(step.indexOf(':') + 1));
                    if (step.startsWith("push:")) MiPushClient.deliverNotificationArrived(RuntimeEnvironment.getApplication(), message);
                    else MiPushClient.deliverNotificationClicked(RuntimeEnvironment.getApplication(), message);
                } else if (step.equals("back")) {
                    activity.onBackPressed();
                } else if (step.equals("restart")) {
                    MiPushClient.deliverRegistration(RuntimeEnvironment.getApplication());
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
                    View top = windows(shown).get(0);
                    if (top != shown.getWindow().getDecorView()) {
                        System.out.println("picture: " + AppDriver.shot(top, shots + "-" + shown.getClass().getSimpleName() + "-top"));
                    }
                    for (String fault : AppDriver.faults(top)) System.out.println("fault: " + fault);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** The roots of the shown windows, the popup on top first, then the dialogs on top, then the screen's. */
        private static List<View> windows(Activity activity) {
            List<View> roots = new ArrayList<>();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
            }
            roots.add(activity.getWindow().getDecorView());
            return roots;
        }

        /** Registers the phone through the server's paths as the registration screens do, with a face. */
        private static void register(String phone, String name) throws Exception {
            post("newsendcode", null, "mobile", phone, "ext", "+86", "type", "1");
            String code = AccountRoutes.issuedCode(DramaServer.get().store, phone);
            JsonObject user = post("newbasicregist", null, "mobile", phone, "ext", "+86", "code", code,
                    "pwd", Accounts.PASSWORD).getAsJsonObject("info");
            String token = user.get("token").getAsString();
            System.out.println("account: " + phone + " uid " + user.get("uid").getAsString());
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

        /**
         * The shown view of that id, tag, content description or exact text, or the link of that
         * exact text inside a shown text; NAME#N is the Nth shown match, in the order drawn. The
         * popup on top is searched first, then the dialogs on top, then the screen.
         */
        private static Pair<View, ClickableSpan> view(Activity activity, String idName) {
            Matcher numbered = Pattern.compile("(.+)#(\\d+)").matcher(idName);
            boolean isNumbered = numbered.matches();
            String name = isNumbered ? numbered.group(1) : idName;
            int index = isNumbered ? Integer.parseInt(numbered.group(2)) : 1;
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            for (View root : windows(activity)) {
                List<Pair<View, ClickableSpan>> found = new ArrayList<>();
                shown(root, id, name, found);
                if (found.size() >= index) return found.get(index - 1);
            }
            throw new IllegalArgumentException("no shown view " + idName + " on " + activity.getClass().getSimpleName());
        }

        /** The view of that id, tag or text in the list, or a text with a link of that text, if a part of it is in sight. */
        private static View inSight(View list, String name) {
            List<Pair<View, ClickableSpan>> found = new ArrayList<>();
            shown(list, list.getResources().getIdentifier(name, "id", list.getContext().getPackageName()), name, found);
            for (Pair<View, ClickableSpan> match : found) {
                if (match.first.getGlobalVisibleRect(new Rect())) return match.first;
            }
            return null;
        }

        private static void shown(View view, int id, String name, List<Pair<View, ClickableSpan>> found) {
            if (!view.isShown()) return;
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if ((id != 0 && view.getId() == id) || name.equals(view.getTag()) || name.equals(String.valueOf(view.getContentDescription()))
                    || (text != null && name.contentEquals(text))) {
                found.add(Pair.create(view, null));
            } else if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (name.contentEquals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                        found.add(Pair.create(view, link));
                    }
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    // A pager's other pages lie beside the screen.
                    if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) shown(child, id, name, found);
                }
            }
        }

        /**
         * A touch (or a long press) on the view: it goes to the nearest view around it that takes it,
         * or to the item click of the list whose row holds it, and does nothing on a disabled view.
         */
        private static void press(View view, boolean hold) {
            while (!(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    if (!hold) list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    else if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
                    }
                    return;
                }
                view = (View) view.getParent();
            }
            if (view.isEnabled()) {
                if (hold) view.performLongClick();
                else view.performClick();
            }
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
