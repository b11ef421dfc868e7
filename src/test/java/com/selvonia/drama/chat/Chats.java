package com.selvonia.drama.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.mvp.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
/** What the chat tests do on the screens: sign in as one of two accounts, find views by text, read a chat's rows. */
final class Chats {
    private Chats() {
    }

    /** Closes what is open, signs the app in as the account and starts it again, up to the main screen. */
    static MainActivity switchTo(AppDriver app, String phone) {
        for (Activity open = app.current(); open != null; open = app.current()) {
            open.finish();
            app.settle();
        }
        Accounts.logIn(phone);
        app.launch();
        if (!(app.current() instanceof MainActivity)) {
            app.current().finish();
            app.launch();
        }
        EMClient.pollNow();
        app.settle();
        return (MainActivity) app.current();
    }

    /** Fetches what the chat server holds for the signed-in account and lets the screens show it. */
    static void poll(AppDriver app) {
        app.settle();
        EMClient.pollNow();
        app.settle();
    }

    /** After a screen started for a result has finished: the screen that is in front now comes to the front again. */
    static Activity result(AppDriver app) {
        app.settle();
        return resume(app, app.current());
    }

    private static Activity resume(AppDriver app, Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        app.settle();
        return activity;
    }

    /** Leaves the screen in front (Back), and the screen under it comes to the front again. */
    static Activity back(AppDriver app) {
        Activity top = app.current();
        top.finish();
        app.settle();
        return resume(app, app.current());
    }

    /** The first view under root of that class (and text, when given; "=text" for exactly that text) that is shown. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root) && (text == null || root instanceof TextView && (text.startsWith("=")
                ? ((TextView) root).getText().toString().equals(text.substring(1))
                : ((TextView) root).getText().toString().contains(text)))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, text);
    }

    /** Taps the shown view with that text (or the row holding it) and follows where it leads. */
    static Activity tap(AppDriver app, Activity activity, String text) {
        View view = text(activity, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
        return app.current();
    }

    /** The texts of a list's rows, each row built as the list would. */
    static String listText(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(allText(list.getAdapter().getView(i, null, list))).append("| ");
        }
        return text.toString();
    }

    /** Taps the row of the list that shows the text, as a finger on the list does. */
    static Activity tapRow(AppDriver app, ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (allText(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                app.settle();
                return app.current();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of a recycler list's items, each item built as the list would. */
    @SuppressWarnings("unchecked")
    static String listText(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            text.append(allText(holder.itemView)).append("| ");
        }
        return text.toString();
    }

    /** Taps the item of a recycler list that shows the text. */
    static Activity tapRow(AppDriver app, RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                app.settle();
                return app.current();
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** Opens the "+" panel of the chat screen and taps its item. */
    static Activity more(AppDriver app, Activity chat, String item) {
        if (text(chat, "=" + item) == null) tap(app, chat, "=+");
        return tap(app, chat, "=" + item);
    }

    /** In the chat screen's newest row showing rowText, taps the view showing tapText (or the row's part that is tapped). */
    static Activity tapInRow(AppDriver app, Activity chat, String rowText, String tapText) {
        List<View> rows = rows(chat);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (allText(rows.get(i)).contains(rowText)) {
                View view = find(rows.get(i), TextView.class, tapText);
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                app.settle();
                return app.current();
            }
        }
        throw new AssertionError("no row shows " + rowText + " in " + texts(chat));
    }

    /** The rows of the chat screen's message list: the one on screen where the list shows it, else built as the list would. */
    static List<View> rows(Activity chat) {
        ListView list = find(chat.getWindow().getDecorView(), EaseChatMessageList.class, null).getListView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View shown = list.getChildAt(i - list.getFirstVisiblePosition());
            rows.add(shown != null ? shown : list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts shown on the chat screen's rows, one string per row. */
    static List<String> texts(Activity chat) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(chat)) texts.add(allText(row));
        return texts;
    }

    static String allText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
