package com.selvonia.drama;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;


import com.selvonia.drama.app.utils.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;
import com.selvonia.drama.server.DramaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, inside Robolectric: starts the server stand-in, launches the
 * manifest's launcher activity and follows each activity that the app starts, letting the main
 * looper run while the app's background work (network, images) finishes.
 */
public class AppDriver {
    public final DramaServer server = DramaServer.start();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The activities another one covers: paused and stopped, as on a device. */
    private final List<Activity> covered = new ArrayList<>();
    /** Each activity started for a result, with the activity that started it. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** Told of each activity as soon as it is up, before the app moves on. */
    public Consumer<Activity> onOpen = activity -> { };
    /** An error that no thread of the app catches, which on a phone ends the app. */
    private static volatile Throwable crash;
    /** The running test's driver, whose screens end with the test's application. */
    private static AppDriver running;

    /**
     * A new driver per test. The previous tests' screens and fragments stop hearing the app's event
     * buses (which live on in Robolectric's class loader), the app's one static toast is dropped, and
     * ButterKnife's click debouncer, which a click turns off until the looper runs again, is back on.
     * An error that no thread catches fails the test at its next step, as it ends the app on a phone.
     */
    public AppDriver() {
        running = this;
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crash = error);
        clear(org.simple.eventbus.EventBus.getDefault(), "subscriptions");
        clear(org.greenrobot.eventbus.EventBus.getDefault(), "subscriptionsByEventType");
        clear(org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        try {
            Field toast = ToastUtils.class.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric ends each test's application (Application.onTerminate) before the next test
     * starts. The screens the test left open are closed with it, top first (paused, stopped,
     * destroyed), so that the requests bound to them are cancelled: an answer still on its way
     * then lays out no screen of one test (which reads that test's stored user) while the next runs.
     */
    @Implements(Application.class)
    public static class Ending extends ShadowApplication {
        @Implementation
        protected void onTerminate() {
            for (int i = running == null ? 0 : running.opened.size(); i-- > 0; ) {
                ActivityController<? extends Activity> controller = running.opened.get(i);
                if (controller.get().isDestroyed()) continue;
                if (!running.covered.remove(controller.get())) controller.pause().stop();
                controller.destroy();
            }
        }
    }

    /** Empties one of an event bus's subscriber maps. */
    private static void clear(Object bus, String field) {
        try {
            Field subscribers = bus.getClass().getDeclaredField(field);
            subscribers.setAccessible(true);
            synchronized (bus) {
                ((Map<?, ?>) subscribers.get(bus)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = controller(top());
            if (below != null) below.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (below != null) {
                below.stop();
                covered.add(below.get());
            }
            opened.add(controller);
            onOpen.accept(controller.get());
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the app started last and that is still open, after following new starts. */
    public Activity current() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Activity caller = top();
            ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            Activity started = open(next);
            if (request != null && request.requestCode >= 0) callers.put(started, caller);
        }
        // As Android does when an activity started for a result finishes: the caller hears its result.
        for (Iterator<Map.Entry<Activity, Activity>> it = callers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Activity> entry = it.next();
            Activity done = entry.getKey();
            if (done.isFinishing() || done.isDestroyed()) {
                it.remove();
                shadowOf(entry.getValue()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
        }
        // A finished activity goes through onPause, onStop and onDestroy, and the one it uncovers
        // comes back to the front, as on a device.
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                if (!covered.remove(controller.get())) controller.pause().stop();
                controller.destroy();
            }
        }
        Activity top = top();
        if (covered.remove(top)) controller(top).restart().resume();
        return top;
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) return controller;
        }
        return null;
    }

    private Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /**
     * Lets the main looper and the app's background threads run for a while. The looper's clock
     * moves on with the real one, so the app's timers and delayed posts run too.
     */
    public void settle() {
        idleFor(400);
    }

    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (or fails after ten seconds). */
    public void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
                step();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Clicks the view of the current activity and follows where it leads. */
    public Activity click(int id) {
        current().findViewById(id).performClick();
        settle();
        return current();
    }

    /** A finger's tap on the middle of the view, through its window as a touch goes, and where it leads. */
    public Activity touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        settle();
        return current();
    }

    /** Grants what the manifest declares, as a person who taps "allow" on each request does. */
    public static void grantDeclaredPermissions() throws PackageManager.NameNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** A tap on the middle of the bar's star of that rating, as a finger does. */
    public static void tapStar(RatingBar bar, float rating) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (rating - 0.5f) / bar.getNumStars();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
    }

    /** Writes a PNG of the activity's window (needs @GraphicsMode(NATIVE) on the runner). */
    public static File shot(Activity activity, String name) throws Exception {
        return shot(activity.getWindow().getDecorView(), name);
    }

    /** Writes a PNG of the window of that root view (a dialog's or a popup's too). */
    public static File shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * What a person can't use in the view and those in it: each shown view with an id of the app's
     * that is 0 px, off the window or cut off with nothing scrolling around it, a control that a
     * touch on its middle doesn't reach or that has no word or picture, and a text in its
     * background's colour.
     */
    public static List<String> faults(View view) {
        List<String> faults = new ArrayList<>();
        faults(view.getRootView(), view, 0, faults);
        return faults;
    }

    /** scrolls: whether a list, pager or scroll view around the view moves it sideways (1), up and down (2), or both. */
    private static void faults(View root, View view, int scrolls, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        int w = view.getWidth(), h = view.getHeight();
        Rect seen = new Rect();
        boolean inSight = view.getGlobalVisibleRect(seen);
        String name = view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f ? null
                : view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")";
        if (name != null) {
            String place = " at " + seen.toShortString() + " of " + w + "x" + h;
            if (w == 0 || h == 0) {
                if (shows(view)) faults.add(name + " is 0 px" + place);
            } else if (inSight ? seen.width() < w && (scrolls & 1) == 0 || seen.height() < h && (scrolls & 2) == 0 : scrolls == 0) {
                faults.add(name + " is off the window or cut off" + place);
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int x = at[0] + w / 2, y = at[1] + h / 2;
            if (view.isClickable() && w > 0 && h > 0 && inSight && seen.contains(x, y)) {
                View touched = touched(root, x, y);
                for (View up = touched; up != view; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    if (up == null) {
                        faults.add(name + " is covered by " + (touched == null ? "nothing that takes a touch" : touched) + place);
                        break;
                    }
                }
                if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() == 0
                        && ((TextView) view).getHint() == null && view.getBackground() == null && ((TextView) view).getCompoundDrawables()[0] == null
                        && ((TextView) view).getCompoundDrawables()[1] == null) {
                    faults.add(name + " has no word" + place);
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    if (up.getBackground() instanceof ColorDrawable && ((ColorDrawable) up.getBackground()).getAlpha() == 255) {
                        if (((ColorDrawable) up.getBackground()).getColor() == ((TextView) view).getCurrentTextColor()) {
                            faults.add(name + " is in its background's colour" + place);
                        }
                        break;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            RecyclerView.LayoutManager rows = view instanceof RecyclerView ? ((RecyclerView) view).getLayoutManager() : null;
            if (view instanceof HorizontalScrollView || view instanceof ViewPager || rows != null && rows.canScrollHorizontally()) scrolls |= 1;
            if (view instanceof ScrollView || view instanceof NestedScrollView || view instanceof AbsListView || rows != null && rows.canScrollVertically()) scrolls |= 2;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) faults(root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
        }
    }

    /** Whether the view has a word, a hint, a picture, a shown view in it or a touch to take. */
    private static boolean shows(View view) {
        if (view.isClickable() || view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) return true;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** The view that a touch at that point of the window goes to: the topmost one there that takes it. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View touched = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (touched != null) return touched;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static void step() {
        if (crash != null) throw new AssertionError("the app crashed", crash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
