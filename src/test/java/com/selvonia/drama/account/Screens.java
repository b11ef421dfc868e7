package com.selvonia.drama.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.drama.AppDriver;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the account screens: finds the shown view, types, taps, reads. */
final class Screens {
    private Screens() {
    }

    /** The shown view with the id (the registration steps hold views of the same ids). */
    static View view(Activity activity, int id) {
        for (View view : all(activity.getWindow().getDecorView(), View.class)) {
            if (view.getId() == id && view.isShown()) return view;
        }
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static Activity tap(AppDriver app, Activity activity, int id) {
        view(activity, id).performClick();
        app.settle();
        return app.current();
    }

    /** Whether a shown text (a field, a label, a snackbar) of the window reads so. */
    static boolean shows(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Hands the result of the finished screen to the one that started it for a result, as Android does. */
    static void deliverResult(AppDriver app, Activity caller, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        app.settle();
    }
}
