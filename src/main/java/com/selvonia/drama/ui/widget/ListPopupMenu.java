/*
 * Builds small list dialogs for actions on a dynamic, all through showItems, which shows an
 * AlertDialog of labels and passes on the tapped index. The advert, owner and report menus hand
 * that index to the caller's listener. The email and phone menus handle it themselves: index 0
 * starts an intent and index 1 copies the text to the clipboard.
 */
package com.selvonia.drama.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.selvonia.drama.R;
import com.selvonia.drama.ui.widget.menu.OnMenuItemClickListener;
import com.selvonia.drama.utils.ToastUtils;

/**
 * The menus of a dynamic: delete (own dynamic or an advert), report (someone else's), and for a
 * tapped email address or phone number the matching action or copying it.
 */
public class ListPopupMenu {

    private final Context context;

    public ListPopupMenu(Context context) {
        this.context = context;
    }

    /** The advert menu: deleting it. */
    public void show(OnMenuItemClickListener listener) {
        showItems(new String[]{context.getString(R.string.app_delete)}, listener);
    }

    /**
     * The same single delete item as show, so both report index 0.
     */
    public void showOwnerMenu(OnMenuItemClickListener listener) {
        showItems(new String[]{context.getString(R.string.app_delete)}, listener);
    }

    public void showReportMenu(OnMenuItemClickListener listener) {
        showItems(new String[]{context.getString(R.string.app_report)}, listener);
    }

    /** Writing to the address, or copying it. */
    public void showEmailMenu(final String email) {
        showItems(new String[]{email, context.getString(R.string.app_copy)}, new OnMenuItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if (position == 0) {
                    // SENDTO with a mailto URI leaves only mail apps to handle it, with the
                    // address filled in.
                    context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                } else {
                    copy(email);
                }
            }
        });
    }

    /** Calling the number, or copying it. */
    public void showPhoneMenu(final String phone) {
        showItems(new String[]{context.getString(R.string.app_dial), context.getString(R.string.app_copy)}, new OnMenuItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if (position == 0) {
                    // ACTION_DIAL only puts the number in the dialler; the user still places the
                    // call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } else {
                    copy(phone);
                }
            }
        });
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label; the toast then confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show(context, R.string.app_copy_success);
    }

    private void showItems(String[] items, final OnMenuItemClickListener listener) {
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                // There is no AdapterView or row view to pass, so parent and view are null and the
                // item index serves as both position and id; listeners can rely only on position.
                listener.onItemClick(null, null, which, which);
            }
        }).show();
    }
}
