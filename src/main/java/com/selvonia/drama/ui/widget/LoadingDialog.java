package com.selvonia.drama.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.RedCheck;

/**
 * The waiting spinner while a red packet is checked, and the notes shown when it cannot be opened:
 * all taken, not meant for the user, or already opened (the server's message).
 */
public class LoadingDialog {

    private final Context context;
    private ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showFinishedDialog(RedCheck redCheck) {
        showNote(redCheck, context.getString(R.string.app_slow_red_envelope_finished));
    }

    public void showNoPermissionDialog(RedCheck redCheck) {
        showNote(redCheck, redCheck.getMsg());
    }

    public void showRepeatDialog(RedCheck redCheck) {
        showNote(redCheck, redCheck.getMsg());
    }

    private void showNote(RedCheck redCheck, String message) {
        new AlertDialog.Builder(context)
                .setTitle(redCheck.getInfo() == null ? null : redCheck.getInfo().getName())
                .setMessage(message)
                .setPositiveButton(R.string.app_determine, null)
                .show();
    }
}
