package com.selvonia.drama.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.play.PlayContract;

/**
 * The pay-password dialogs of a payment. Setting a pay password first asks for the login password
 * (the view checks it with checkPassword), then for six digits twice (playWithPassword with the new
 * and the login password); paying with an existing one asks for six digits once (verifyPassword).
 */
public class DialogHelper {

    private final Context context;
    private final PlayContract.PayView payView;
    private String loginPassword;
    private String firstPassword;
    private AlertDialog dialog;

    public DialogHelper(Context context, PlayContract.PayView payView) {
        this.context = context;
        this.payView = payView;
    }

    /** Asks for the login password, which the view checks before a pay password is set. */
    public void showSetPasswordDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_check, null);
        final EditText input = (EditText) view.findViewById(R.id.et_red_psd);
        view.findViewById(R.id.red_close).setOnClickListener(dismissListener);
        view.findViewById(R.id.dialog_check_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = input.getText().toString().trim();
                if (!StringUtils2.isNotEmpty(password)) {
                    ToastUtils.show(context, R.string.app_please_enter_log_password);
                    return;
                }
                loginPassword = password;
                dismiss();
                payView.checkPassword(password);
            }
        });
        show(view);
    }

    /**
     * Six-digit pay password: type 1 a new one, 2 the new one again, 3 the one to pay with. Two new
     * entries that differ start over at type 1.
     */
    public void showPasswordDialog(final int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play, null);
        final TextView[] cells = {(TextView) view.findViewById(R.id.tv_psd1), (TextView) view.findViewById(R.id.tv_psd2),
                (TextView) view.findViewById(R.id.tv_psd3), (TextView) view.findViewById(R.id.tv_psd4),
                (TextView) view.findViewById(R.id.tv_psd5), (TextView) view.findViewById(R.id.tv_psd6)};
        TextView title = (TextView) view.findViewById(R.id.dialog_play_title);
        title.setText(type == 1 ? R.string.app_set_password : type == 2 ? R.string.app_confirm_payment
                : R.string.app_please_enter_password);
        view.findViewById(R.id.red_close).setOnClickListener(dismissListener);
        final EditText input = (EditText) view.findViewById(R.id.edittext);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cells.length; i++) {
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                if (s.length() < 6) {
                    return;
                }
                String password = s.toString().substring(0, 6);
                dismiss();
                if (type == 1) {
                    firstPassword = password;
                    showPasswordDialog(2);
                } else if (type == 2) {
                    if (password.equals(firstPassword)) {
                        payView.playWithPassword(password, loginPassword);
                    } else {
                        ToastUtils.show(context, R.string.app_two_pass_try);
                        showPasswordDialog(1);
                    }
                } else {
                    payView.verifyPassword(password);
                }
            }
        });
        show(view);
    }

    /**
     * A message with two buttons (an empty text hides one). The "forgot" or "change password"
     * button starts setting a new pay password, the "retry" button asks for the password again, any
     * other one only closes. errorType is the caller's reason (2 wrong password, -1 locked).
     */
    public void showErrorDialog(String message, final String leftText, final String rightText, int errorType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_prompt, null);
        ((TextView) view.findViewById(R.id.red_prompt_message)).setText(message);
        bindButton((TextView) view.findViewById(R.id.red_prompt_left), leftText);
        bindButton((TextView) view.findViewById(R.id.red_prompt_right), rightText);
        show(view);
    }

    private void bindButton(TextView button, final String text) {
        if (!StringUtils2.isNotEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (text.equals(context.getString(R.string.app_play_froget_psd))
                        || text.equals(context.getString(R.string.app_play_update_psd))) {
                    showSetPasswordDialog();
                } else if (text.equals(context.getString(R.string.red_error_btn_retry))) {
                    showPasswordDialog(3);
                }
            }
        });
    }

    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void show(View view) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
