/*
 * Shows a message dialog with up to two text buttons. The message and button labels arrive as
 * fragment arguments set by show. onCreate copies the arguments into fields, and onViewCreated
 * binds them to dialog_red_prompt and wires the buttons. Each button dismisses the dialog and then
 * acts on its own label text, so the label a caller passes selects the action.
 */
package com.selvonia.drama.mvp.play;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.utils.StringUtils2;

public class PlayErrorMessageFragment extends DialogFragment {
    private static final String MESSAGE_KEY = "message_key";
    private static final String LEFT_CONTENT_KEY = "left_content_key";
    private static final String RIGHT_CONTENT_KEY = "right_content_key";

    private String message;
    private String leftContent;
    private String rightContent;
    private TextView messageText;
    private TextView leftText;
    private TextView rightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework keeps arguments when it recreates a fragment, so reading them here
        // restores the texts after recreation too. Each key is checked, so a missing key leaves
        // its field null.
        if (getArguments() != null) {
            if (getArguments().containsKey(MESSAGE_KEY)) {
                message = getArguments().getString(MESSAGE_KEY);
            }
            if (getArguments().containsKey(LEFT_CONTENT_KEY)) {
                leftContent = getArguments().getString(LEFT_CONTENT_KEY);
            }
            if (getArguments().containsKey(RIGHT_CONTENT_KEY)) {
                rightContent = getArguments().getString(RIGHT_CONTENT_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The branch is chosen by comparing the label with string resources, so callers
                // must pass those exact resource strings for a branch to match.
                if (getString(R.string.app_play_froget_psd).equals(leftContent)) {
                } else if (getString(R.string.app_play_update_psd).equals(leftContent)) {
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The retry label opens SetPlayPsdFragment in mode 3 after this dialog is
                // dismissed.
                if (getString(R.string.red_error_btn_retry).equals(rightContent)) {
                    SetPlayPsdFragment.showDialog(getFragmentManager(), 3);
                } else if (getString(R.string.app_cancle).equals(rightContent)) {
                }
            }
        });

    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Creates the dialog, stores all three texts as arguments and shows it under the tag
     * PlayErrorMessageFragment.
     */
    public static void show(FragmentManager fragmentManager, String message, String leftContent, String rightContent) {
        PlayErrorMessageFragment dialog = new PlayErrorMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, message);
        bundle.putString(LEFT_CONTENT_KEY, leftContent);
        bundle.putString(RIGHT_CONTENT_KEY, rightContent);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "PlayErrorMessageFragment");
    }

    private void bindViews(View view) {
        messageText = (TextView) view.findViewById(R.id.red_prompt_message);
        leftText = (TextView) view.findViewById(R.id.red_prompt_left);
        rightText = (TextView) view.findViewById(R.id.red_prompt_right);

        messageText.setText(message);
        // A button whose label StringUtils2.isNotEmpty rejects is set to GONE and takes no space,
        // so passing a single label gives a one-button dialog.
        if (StringUtils2.isNotEmpty(leftContent)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(leftContent);
        } else {
            leftText.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(rightContent)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(rightContent);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }
}
