/*
 * Runs a six-character PIN dialog through a hidden EditText: each non-empty change is stored as
 * one entry in inputs and echoed into the matching box of psdViews, then the field is cleared so
 * the next keystroke arrives alone. The type argument picks the mode. Mode 1 collects six entries,
 * closes, and reopens itself in mode 2 carrying the first entry. Mode 2 compares both entries and
 * closes, showing PlayErrorMessageFragment on a mismatch, while mode 3 closes and shows a toast.
 * The delete key is handled in an OnKeyListener because the field itself is always empty.
 */
package com.selvonia.drama.mvp.play;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPlayPsdFragment extends DialogFragment {

    private ImageView closeButton;
    private TextView titleView;
    private EditText passwordInput;

    /**
     * Holds the six boxes in on-screen order, so entry n (counting from 1) is shown at index n-1.
     */
    private List<TextView> psdViews = new ArrayList<>();
    private TextView psdText1;
    private TextView psdText2;
    private TextView psdText3;
    private TextView psdText4;
    private TextView psdText5;
    private TextView psdText6;

    private String firstPassword;
    /**
     * Collected entries in typing order; because the field is cleared after each change, an entry
     * is normally one character, but a multi-character paste becomes a single entry.
     */
    private List<String> inputs = new ArrayList<>();

    private String title;
    private String currentInput;

    // 1表示第一次 2表示第二次 3表示输入密码
    private int type = 1;

    /**
     * The fragment tag includes the type, so dialogs of different modes get different tags.
     */
    public static void showDialog(FragmentManager manager, int type) {
        SetPlayPsdFragment dialogFragment = new SetPlayPsdFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type_key", type);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(manager, "SetPlayPsdFragment" + type);
    }

    /**
     * Opens mode 2 with the first entry stored in the arguments, where onCreate reads it back into
     * firstPassword.
     */
    private static void showConfirmDialog(FragmentManager manager, String firstPassword) {
        SetPlayPsdFragment dialogFragment = new SetPlayPsdFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type_key", 2);
        bundle.putString("first_password_key", firstPassword);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(manager, "SetPlayPsdFragment" + 2);
    }

    private void bindViews(View view) {
        passwordInput = view.findViewById(R.id.edittext);
        closeButton = view.findViewById(R.id.red_close);
        titleView = view.findViewById(R.id.dialog_play_title);
        psdText1 = view.findViewById(R.id.tv_psd1);
        psdText2 = view.findViewById(R.id.tv_psd2);
        psdText3 = view.findViewById(R.id.tv_psd3);
        psdText4 = view.findViewById(R.id.tv_psd4);
        psdText5 = view.findViewById(R.id.tv_psd5);
        psdText6 = view.findViewById(R.id.tv_psd6);
        psdText1 = view.findViewById(R.id.tv_psd1);
        psdText2 = view.findViewById(R.id.tv_psd2);
        psdText3 = view.findViewById(R.id.tv_psd3);
        psdText4 = view.findViewById(R.id.tv_psd4);
        psdText5 = view.findViewById(R.id.tv_psd5);
        psdText6 = view.findViewById(R.id.tv_psd6);

        psdViews.add(psdText1);
        psdViews.add(psdText2);
        psdViews.add(psdText3);
        psdViews.add(psdText4);
        psdViews.add(psdText5);
        psdViews.add(psdText6);
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Concatenates the entries in order, for example entries "1","2","3","4","5","6" give
     * "123456".
     */
    public String getPassword() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < inputs.size(); i++) {
            sb.append(inputs.get(i));
        }
        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so title is ready when onViewCreated
        // sets it; a missing type key keeps the default of 1.
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("type_key")) {
            type = bundle.getInt("type_key");
        }
        if (bundle != null && bundle.containsKey("first_password_key")) {
            firstPassword = bundle.getString("first_password_key");
        }
        // A type outside 1 to 3 leaves title unset.
        switch (type) {
            case 1:
                title = getResources().getString(R.string.app_set_password);
                break;
            case 2:
                title = getResources().getString(R.string.app_confirm_payment);
                break;
            case 3:
                title = getResources().getString(R.string.app_please_enter_password);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        titleView.setText(title);
        KeyboardUtils.showSoftInput(passwordInput, getActivity());
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved for afterTextChanged, which runs next and decides whether this change was
                // a real keystroke.
                currentInput = s.toString();
                // The cap of six keeps the index into psdViews in range, for example the third
                // entry lands at index 2, in psdText3.
                if (StringUtils2.isNotEmpty(currentInput) && inputs.size() < 6) {
                    inputs.add(currentInput);
                    if (inputs.size() > 0) {
                        psdViews.get(inputs.size() - 1).setText(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field re-enters this watcher with empty text, and this check makes
                // that pass do nothing, which stops the clear from recursing.
                if (StringUtils2.isNotEmpty(currentInput)) {
                    if (inputs.size() == 6) {
                        switch (type) {
                            case 1:
                                // The entries are cleared before the dialog closes, and the first
                                // entry travels to the new mode-2 dialog only through its
                                // arguments.
                                firstPassword = getPassword();
                                inputs.clear();
                                dismissDialog();
                                showConfirmDialog(getFragmentManager(), firstPassword);
                                break;
                            case 2:
                                String secondPassword = getPassword();
                                inputs.clear();
                                // firstPassword here comes from the first_password_key argument
                                // set by showConfirmDialog.
                                if (firstPassword.equals(secondPassword)) {
                                    dismissDialog();
                                } else {
                                    dismissDialog();
                                    PlayErrorMessageFragment.show(getFragmentManager(), getString(R.string.app_two_pass_try), null, getString(R.string.red_error_btn_retry));
                                }
                                break;
                            case 3:
                                getPassword();
                                inputs.clear();
                                dismissDialog();
                                ToastUtils.show(getActivity(), getResources().getString(R.string.app_palying));

                                break;
                        }
                    }
                    // Emptying the field after every real keystroke is what makes the next change
                    // arrive as a single new character.
                    passwordInput.setText("");
                }
            }
        });
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only ACTION_DOWN removes an entry, so one press removes one character rather
                // than two for down and up. Both actions still return true, consuming the delete
                // key.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputs.size() != 0) {
                        // With four entries, end is 3, so the fourth entry is removed and psdText4
                        // is blanked.
                        int end = inputs.size() - 1;
                        inputs.remove(end);
                        psdViews.get(end).setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

}
