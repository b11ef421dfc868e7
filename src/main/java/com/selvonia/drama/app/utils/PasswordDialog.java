/*
 * Drives a payment-password flow through one shared AlertDialog.Builder. showCheckDialog takes a
 * free-text password and hands it to savePassword, which stores it and asks the presenter to
 * queryOrder. showPasswordDialog collects six digits through a hidden EditText: type 1 records a
 * first entry and reopens itself as type 2, type 2 compares against that entry and either sends
 * both passwords to the presenter or shows a retry prompt, and type 3 passes the entry to the
 * presenter. The digit lists, firstPassword and password are shared across these dialogs, so each
 * show method resets what it uses.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.ui.activity.ChangePasswordActivity;
import com.selvonia.drama.mvp.ui.activity.RetrievePasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class PasswordDialog {

    private Context context;
    /**
     * Reused for every dialog: setCancelable(false) here applies to all of them, so they close
     * only through their own buttons, and each show method sets a new view before create.
     */
    private AlertDialog.Builder builder;
    private PaymentContract.View2 presenter;
    /**
     * The six digit boxes in on-screen order; index n shows entry n of digits.
     */
    private List<TextView> digitViews = new ArrayList<>();
    /**
     * One entry per accepted text change, normally one character; cleared at the start of each
     * showPasswordDialog and after each complete entry.
     */
    private List<String> digits = new ArrayList<>();
    private TextView digit1;
    private TextView digit2;
    private TextView digit3;
    private TextView digit4;
    private TextView digit5;
    private TextView digit6;
    /**
     * Text of the most recent change to the hidden field, read by afterTextChanged.
     */
    private String lastInput;
    public static String type = "1";

    /**
     * Set by savePassword and sent along with the confirmed password when type 2 succeeds.
     */
    private String password;
    /**
     * First entry from a type 1 dialog; type 2 compares against it, so a type 2 dialog must follow
     * a type 1 pass.
     */
    private String firstPassword;

    public static int flag = 0;

    private boolean passwordVisible = false;

    public PasswordDialog(Context context, PaymentContract.View2 presenter) {
        this.context = context;
        this.presenter = presenter;
        builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
    }

    /**
     * 重置密码
     */
    private void resetPassword(String firstPassword, String password) {
        // Sends the confirmed new password and the one from savePassword to the presenter's
        // showPayResult.
        presenter.showPayResult(firstPassword, password);
    }

    /**
     * 验证密码
     */
    private void verifyPassword(String password) {
        // Hands the entered transaction password to the presenter's showError.
        presenter.showError(password);
    }

    public void showCheckDialog() {
        // Reset so the first tap on the eye icon switches the fresh field to visible text.
        passwordVisible = false;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_check, null);
        EditText et_red_psd = (EditText) view.findViewById(R.id.et_red_psd);
        ImageView red_close = (ImageView) view.findViewById(R.id.red_close);
        TextView dialog_check_next = (TextView) view.findViewById(R.id.dialog_check_next);
        ImageView iv_lookpsd = (ImageView) view.findViewById(R.id.iv_lookpsd);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.color_translate));
        dialog.show();
        KeyboardUtils.showSoftInput(et_red_psd, context);
        red_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog_check_next.setOnClickListener(v -> {
            // The password is trimmed before it is checked, and the dialog closes only when
            // hasText accepts it.
            String password = et_red_psd.getText().toString().trim();
            if (!TextDisplayUtils.hasText(password)) {
                ToastUtils.show(context, R.string.app_132);
            } else {
                dialog.dismiss();
                savePassword(password);
            }
        });

        iv_lookpsd.setOnClickListener(v -> {
            if (!passwordVisible) { //显示密码
                iv_lookpsd.setImageResource(R.mipmap.ic_eye);
                et_red_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//明文显示密码的输入
            } else {
                iv_lookpsd.setImageResource(R.mipmap.ic_eye_an);
                et_red_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            }
            //切换之后始终让光标在最后面
            passwordVisible = !passwordVisible;

            et_red_psd.setSelection(et_red_psd.getText().length());
        });
    }

    /**
     * type = 1 设置密码
     * type = 2 再次输入确认密码
     * type = 3 输入密码确认交易
     */
    public void showPasswordDialog(int type) {
        //清空密码输入框集合
        digitViews.clear();
        // Both lists are fields reused across dialogs, so leftovers from a previous or dismissed
        // dialog are dropped here.
        digits.clear();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play, null);
        EditText edittext = (EditText) view.findViewById(R.id.edittext);
        ImageView red_close = (ImageView) view.findViewById(R.id.red_close);
        TextView dialog_play_title = (TextView) view.findViewById(R.id.dialog_play_title);

        String play_title = "";
        // Any type other than 1, 2 or 3 leaves the title empty.
        switch (type) {
            case 1:
                play_title = context.getResources().getString(R.string.app_133);
                break;

            case 2:
                play_title = context.getResources().getString(R.string.app_confirm_payment);
                break;

            case 3:
                play_title = context.getResources().getString(R.string.app_please_enter_password);
                break;


        }
        dialog_play_title.setText(play_title);

        digit1 = (TextView) view.findViewById(R.id.tv_psd1);
        digit2 = (TextView) view.findViewById(R.id.tv_psd2);
        digit3 = (TextView) view.findViewById(R.id.tv_psd3);
        digit4 = (TextView) view.findViewById(R.id.tv_psd4);
        digit5 = (TextView) view.findViewById(R.id.tv_psd5);
        digit6 = (TextView) view.findViewById(R.id.tv_psd6);
        // Boxes are rebound on every call because each call inflates a new layout.
        digitViews.add(digit1);
        digitViews.add(digit2);
        digitViews.add(digit3);
        digitViews.add(digit4);
        digitViews.add(digit5);
        digitViews.add(digit6);

        builder.setView(view);

        AlertDialog dialog = builder.create();

        dialog.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.color_translate));

        // 允许对话框获取焦点并弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is stored and added as one entry, so a pasted "12" fills
                // only the next box, with both characters, and still counts as one of the six.
                lastInput = s.toString();
                if (TextDisplayUtils.hasText(lastInput) && digits.size() < 6) {
                    digits.add(lastInput);
                    if (digits.size() > 0) {
                        digitViews.get(digits.size() - 1).setText(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextDisplayUtils.hasText(lastInput)) {
                    return;
                }
                if (digits.size() == 6) {
                    // Reads the method parameter type, which shadows the static field of the same
                    // name.
                    switch (type) {
                        case 1:
                            //输入一次密码后显示再次输入密码
                            firstPassword = getInputPassword();
                            digits.clear();
                            dialog.dismiss();
                            showPasswordDialog(2);
                            break;

                        case 2:
                            //再次输入密码后判断与第一次输入密码是否一致，不一致重新输入
                            String secondPassword = getInputPassword();
                            digits.clear();
                            if (firstPassword.equals(secondPassword)) {
                                dialog.dismiss();
                                resetPassword(secondPassword, password);
                            } else {
                                dialog.dismiss();
                                // The retry prompt uses type 1, so its retry button restarts the
                                // setup from the first entry.
                                showPromptDialog(context.getString(R.string.app_two_pass_try), null, context.getString(R.string.red_error_btn_retry), 1);
                            }
                            break;

                        case 3:
                            //输入密码确认交易
                            String enteredPassword = getInputPassword();
                            digits.clear();
                            dialog.dismiss();
                            verifyPassword(enteredPassword);
                            break;
                    }
                }

                // Emptying the field after every change makes each keystroke arrive as its own
                // change; the clear itself re-enters these callbacks with empty text.
                edittext.setText("");
            }
        });

        edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Consumes every delete key press, even with no digits, and pops the last entry;
                // with three digits it removes entry 2 and blanks the third box.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (digits.size() != 0) {
                        // 删除最后一位密码并清空对应的输入框
                        digits.remove(digits.size() - 1);
                        digitViews.get(digits.size()).setText("");
                    }
                    result = true;
                }
                return result;
            }
        });

        red_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    public void savePassword(String password) {
        // Kept for the later type 2 success path, which sends it to showPayResult.
        this.password = password;
        presenter.queryOrder(password);
    }

    public void showPromptDialog(String msg, String left_msg, String right_msg, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_prompt, null);
        TextView red_prompt_message = (TextView) view.findViewById(R.id.red_prompt_message);
        TextView red_prompt_left = (TextView) view.findViewById(R.id.red_prompt_left);
        TextView red_prompt_right = (TextView) view.findViewById(R.id.red_prompt_right);

        red_prompt_message.setText(msg);
        // Each button is shown only when its label has text, otherwise removed from the layout.
        if (TextDisplayUtils.hasText(left_msg)) {
            red_prompt_left.setVisibility(View.VISIBLE);
            red_prompt_left.setText(left_msg);
        } else {
            red_prompt_left.setVisibility(View.GONE);
        }

        if (TextDisplayUtils.hasText(right_msg)) {
            red_prompt_right.setVisibility(View.VISIBLE);
            red_prompt_right.setText(right_msg);
        } else {
            red_prompt_right.setVisibility(View.GONE);
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        red_prompt_left.setOnClickListener(v -> {
            dialog.dismiss();
            // Actions are chosen by comparing the label with string resources, so a label must
            // match app_134 or app_135 exactly to open an activity; context is cast to Activity
            // here.
            if (context.getResources().getString(R.string.app_134).equals(left_msg)) {
                RetrievePasswordActivity.start(((Activity) context), "+86", "");
            } else if (context.getResources().getString(R.string.app_135).equals(left_msg)) {
                ChangePasswordActivity.start(((Activity) context));
            }
        });

        red_prompt_right.setOnClickListener(v -> {
            dialog.dismiss();
            if (context.getResources().getString(R.string.red_error_btn_retry).equals(right_msg)) {
                // type 1 reopens password setup, type 2 reopens transaction entry (dialog type 3).
                if (type == 1) {
                    showPasswordDialog(1);
                } else if (type == 2) {
                    showPasswordDialog(3);
                }
            } else if (context.getResources().getString(R.string.app_52).equals(right_msg)) {


            }
        });
    }

    public String getInputPassword() {
        // Joins the entries in order, e.g. ["1","2","3","4","5","6"] gives "123456"; no entries
        // give an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.size(); i++) {
            sb.append(digits.get(i));
        }
        return sb.toString();
    }

}
