package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for EaseUI's EaseChatPrimaryMenu, built in code: the emoji button, the text field, the "+" button and,
 * once there is text, the send button.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final TextView faceButton;
    private final TextView moreButton;
    private final Button sendButton;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    /**
     * Builds its controls in code and reads no menu attributes from attrs, unlike EaseUI's menu,
     * which inflates a layout that also holds voice and press-to-speak buttons; this menu has no
     * voice input at all.
     */
    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);

        faceButton = button("\u263A");
        faceButton.setTag("btn_emoji");
        faceButton.setOnClickListener(v -> {
            if (listener != null) listener.onToggleEmojiconClicked();
        });
        addView(faceButton);

        editText = new EditText(context);
        editText.setTag("et_sendmessage");
        editText.setMaxLines(4);
        editText.setOnClickListener(v -> {
            if (listener != null) listener.onEditTextClicked();
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        moreButton = button("+");
        moreButton.setTag("btn_more");
        moreButton.setOnClickListener(v -> {
            if (listener != null) listener.onToggleExtendClicked();
        });
        addView(moreButton);

        sendButton = new Button(context);
        sendButton.setTag("btn_send");
        sendButton.setText("发送");
        sendButton.setVisibility(GONE);
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            editText.setText("");
            if (listener != null) listener.onSendBtnClicked(content);
        });
        addView(sendButton);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(8), 0, dp(8), 0);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Puts an emoji (or other text) at the cursor. */
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        editText.getText().replace(Math.max(editText.getSelectionStart(), 0), Math.max(editText.getSelectionEnd(), 0), emojiContent);
    }

    /** Deletes the character or emoji before the cursor, as the keyboard's delete key does. */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
        }
    }

    public void onTextInsert(CharSequence text) {
        onEmojiconInputEvent(text);
        editText.requestFocus();
    }

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();
    }
}
