package com.selvonia.drama.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.jess.arms.integration.IRepositoryManager;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.server.WalletRoutes;
import com.selvonia.drama.server.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet, pay and VIP tests share. */
final class Steps {
    private Steps() {
    }

    /** Makes the account and signs the app in as it. */
    static Store.Rec signIn(AppDriver app, String phone, String name) {
        Store.Rec user = Accounts.create(app, phone, name);
        Accounts.logIn(phone);
        return user;
    }

    /** Starts the app, opens the Me tab and taps one of its entries. */
    static Activity fromMe(AppDriver app, int entry) {
        app.launch();
        app.current().finish();
        app.launch();
        app.click(R.id.rb_five);
        return app.click(entry);
    }

    /** Sets the pay password through the app's own call (the login password confirms it). */
    static void setPayPassword(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("lpwd", Accounts.PASSWORD);
        ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .obtainRetrofitService(PayApi.class).updatePayPassword(map).blockingFirst();
    }

    /** Makes the signed-in account a monthly VIP, paying from the wallet through the app's own calls. */
    static void becomeVip(AppDriver app, String uid) {
        WalletRoutes.move(app.server.store, null, uid, 30, "充值");
        setPayPassword("135790");
        IRepositoryManager repository = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager();
        Map<String, String> map = new HashMap<>();
        map.put("pwd", "135790");
        map.put("type", "1");
        map.put("id", repository.obtainRetrofitService(UserApi.class).payVip(1).blockingFirst().getInfo().getRid());
        repository.obtainRetrofitService(PayApi.class).checkPayPassword(map).blockingFirst();
    }

    /** Taps the view showing text (or tagged so) in the open dialog. */
    static void tapInDialog(AppDriver app, String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = root.findViewWithTag(text);
        if (view == null) {
            List<View> views = new ArrayList<>();
            collect(root, TextView.class, views);
            for (View candidate : views) {
                if (text.equals(((TextView) candidate).getText().toString())) view = candidate;
            }
        }
        view.performClick();
        app.settle();
    }

    /** Types the six digits into the open pay-password dialog. */
    static void typePassword(AppDriver app, String pwd) {
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        for (char c : pwd.toCharArray()) {
            field.setText(String.valueOf(c));
        }
        app.settle();
    }

    /** Taps button index of the open action sheet (or picker). */
    static void sheet(AppDriver app, int index) {
        List<View> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, buttons);
        buttons.get(index).performClick();
        app.settle();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnResult(AppDriver app, Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.settle();
    }

    /** The texts of every TextView under root, joined by "|". */
    static String texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('|');
        }
        return out.toString();
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
