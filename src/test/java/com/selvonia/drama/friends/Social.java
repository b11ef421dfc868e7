package com.selvonia.drama.friends;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.server.Store;

import org.robolectric.RuntimeEnvironment;

/** What the friends and groups tests do on the screens: sign in as an account, read and tap lists, make friends. */
final class Social {
    private Social() {
    }

    /** Closes what is open, signs the app in as the account and opens the main screen on its messages tab. */
    static MainActivity messages(AppDriver app, String phone) {
        for (Activity open = app.current(); open != null; open = app.current()) {
            open.finish();
            app.settle();
        }
        Accounts.logIn(phone);
        MainActivity main = (MainActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_four).performClick();
        poll(app);
        return main;
    }

    /** Fetches what the chat server holds for the signed-in account and lets the screens show it. */
    static void poll(AppDriver app) {
        app.settle();
        EMClient.pollNow();
        app.settle();
    }

    static Activity chat(AppDriver app, String id, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", id);
        if (chatType != 1) intent.putExtra("chatType", chatType);
        return app.open(intent);
    }

    /** The page of the account, opened as a list opens it, once the server's answer shows. */
    static Activity page(AppDriver app, String uid) {
        Activity page = app.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra("id", uid).putExtra("type", "0"));
        app.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /** The title bar of the message list. */
    static EaseTitleBar findBar(View root) {
        if (root instanceof EaseTitleBar) return (EaseTitleBar) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EaseTitleBar found = findBar(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Friends since the time (millis), as accepting a request makes them. */
    static void friends(AppDriver app, Store.Rec a, Store.Rec b, long time) {
        String x = a.str("uid"), y = b.str("uid");
        app.server.store.table("friends").put(x + ":" + y, Store.Rec.of("uid", x, "fid", y, "time", time));
        app.server.store.table("friends").put(y + ":" + x, Store.Rec.of("uid", y, "fid", x, "time", time));
    }

    /** The screen under the top one comes to the front again after the top one finished. */
    static Activity resume(AppDriver app) {
        app.settle();
        Activity activity = app.current();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        app.settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view under root whose text contains the text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of a recycler list's items, each item built as the list would, "|" after each. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            text.append(allText(holder.itemView)).append("|");
        }
        return text.toString();
    }

    /** Lays the list out as a screen does and returns its item that shows the text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no item shows " + text + " in " + rows(list));
    }

    /** Taps the list's item that shows the text and follows where it leads. */
    static Activity tapRow(AppDriver app, RecyclerView list, String text) {
        row(list, text).performClick();
        app.settle();
        return app.current();
    }

    static String allText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).length() == 0 ? "" : ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
