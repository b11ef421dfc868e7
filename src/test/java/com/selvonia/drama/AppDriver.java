package com.selvonia.drama;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;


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
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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
