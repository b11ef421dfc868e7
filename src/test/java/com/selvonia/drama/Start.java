package com.selvonia.drama;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * The app's start (README): runs the app from its manifest on Robolectric against the server
 * stand-in, prints each screen it reaches and writes a PNG of it under target/start/. Arguments
 * are what a person would do on the screens, in order: {@code last} (page an intro pager to its
 * last page and tap it), {@code type:ID=TEXT}, {@code tap:ID}, {@code back}, {@code restart}
 * (start the app again, keeping its data). With none, it does {@code last}.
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
                    view(activity, step.substring(4)).performClick();
                } else if (step.startsWith("type:")) {
                    String[] parts = step.substring(5).split("=", 2);
                    ((TextView) view(activity, parts[0])).setText(parts[1]);
                } else if (step.equals("back")) {
                    activity.onBackPressed();
                } else if (step.equals("restart")) {
                    app.launch();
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

        private static View view(Activity activity, String idName) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            return activity.findViewById(id);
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
