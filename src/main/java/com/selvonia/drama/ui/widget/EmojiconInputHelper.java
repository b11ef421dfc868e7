package com.selvonia.drama.ui.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

/**
 * Joins a text input, an emoji panel and the checkbox that shows the panel: a picked emoji goes in
 * at the cursor, the delete key of the panel removes a character.
 */
public class EmojiconInputHelper {

    public static void bind(final EditText editText, final EaseEmojiconMenu emojiconMenu, CheckBox toggle) {
        emojiconMenu.setVisibility(toggle.isChecked() ? View.VISIBLE : View.GONE);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emojiconMenu.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getEmojiText() != null) {
                    editText.getText().insert(editText.getSelectionStart(),
                            EaseSmileUtils.getSmiledText(editText.getContext(), emojicon.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }
}
