/*
 * Builds a password dialog from dialog_red_check with close, next and show-password controls. Next
 * trims the entered text, sends it through ApiClient2.checkPassword and handles the reply inside
 * its callback. Close dismisses the dialog. The eye icon switches the input type and shares the
 * showPassword flag across clicks. All views are bound once in onCreateDialog before the listeners
 * that use them are attached.
 */
package com.selvonia.drama.mvp.play;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

/**
 * Password prompt dialog. A login password that the server accepts closes it and opens
 * SetPlayPsdFragment with mode 1.
 */
public class CheckPsdFragment extends DialogFragment {

    /**
     * This is set in onCreate, which the DialogFragment lifecycle runs before onCreateDialog, so
     * it is ready when the dialog view is inflated.
     */
    private LayoutInflater inflater;

    private EditText password_input;
    private ImageView close;
    private TextView next;
    private ImageView eye;
    boolean showPassword = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated with a null parent because the AlertDialog, not a container, hosts
        // it.
        final View rootView = inflater.inflate(R.layout.dialog_red_check, null);
        password_input = (EditText) rootView.findViewById(R.id.et_red_psd);
        close = (ImageView) rootView.findViewById(R.id.red_close);
        next = (TextView) rootView.findViewById(R.id.dialog_check_next);
        eye = (ImageView) rootView.findViewById(R.id.iv_lookpsd);
        KeyboardUtils.showSoftInput(password_input, getActivity());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psd = password_input.getText().toString().trim();
                // Input made only of spaces trims to empty, so it gets the prompt toast and no
                // request is sent.
                if (!StringUtils2.isNotEmpty(psd)) {
                    ToastUtils.show(getActivity(), R.string.app_please_enter_log_password);
                } else {
                    new ApiClient2().checkPassword(new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                        @Override
                        public void onSuccess(String tag, NoResult result) {
                            // A code of 0 means the login password matched.
                            if (result.getCode() == 0) {
                                dismiss();
                                SetPlayPsdFragment.showDialog(getFragmentManager(),1);
                            } else {
                                // Non-zero codes go through onError, so the server message is
                                // toasted the same way as a failed request.
                                onError(tag, result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String tag, String msg) {
                            ToastUtils.show(getActivity(), msg);
                        }
                    }, getActivity()), psd);
                }
            }
        });
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A false showPassword means the text is masked, so this click reveals it. The
                // flag flips after the branch: on the first click the password becomes visible and
                // the flag becomes true, and the second click masks it again.
                if (!showPassword) {
                    eye.setImageResource(R.mipmap.ic_eye);
                    //显示密码
                    password_input.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    eye.setImageResource(R.mipmap.ic_eye_an);
                    //隐藏密码
                    password_input.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                showPassword = !showPassword;

                // Changing the input type moves the cursor, so put it back at the end. The full
                // length is the end of the text, so the index stays in range.
                password_input.setSelection(password_input.getText().length());
            }
        });
        // The custom view replaces the default AlertDialog content. create builds the dialog
        // without showing it, because DialogFragment shows it itself.
        builder.setView(rootView);
        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }
}
