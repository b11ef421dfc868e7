package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseChatInputMenu, built in code: the primary menu (text field and buttons) above a
 * panel that shows either the emoji menu or the "+" extend menu.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenu primaryMenu;
    private final FrameLayout chatExtendMenuContainer;
    private final EaseEmojiconMenu emojiconMenu;
    private final EaseChatExtendMenu chatExtendMenu;
    private ChatInputMenuListener listener;
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatExtendMenuContainer = new FrameLayout(context);
        chatExtendMenuContainer.setVisibility(GONE);
        emojiconMenu = new EaseEmojiconMenu(context);
        emojiconMenu.setVisibility(GONE);
        chatExtendMenuContainer.addView(emojiconMenu);
        chatExtendMenu = new EaseChatExtendMenu(context);
        chatExtendMenu.setVisibility(GONE);
        chatExtendMenuContainer.addView(chatExtendMenu);
        addView(chatExtendMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets up the menus; with no groups given the emoji menu shows the default emoji set. */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        if (inited) return;
        inited = true;
        if (emojiconGroupList == null) {
            emojiconGroupList = new ArrayList<>();
            emojiconGroupList.add(new EaseEmojiconGroupEntity(0, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
        emojiconMenu.init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) listener.onBigExpressionClicked(emojicon);
                } else if (emojicon.getEmojiText() != null) {
                    primaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                primaryMenu.onEmojiconDeleteEvent();
            }
        });
        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null && !TextUtils.isEmpty(content)) listener.onSendMessage(content);
            }

            @Override
            public void onToggleExtendClicked() {
                toggle(chatExtendMenu, emojiconMenu);
            }

            @Override
            public void onToggleEmojiconClicked() {
                toggle(emojiconMenu, chatExtendMenu);
            }

            @Override
            public void onEditTextClicked() {
                hideExtendMenuContainer();
            }
        });
    }

    private void toggle(View show, View hide) {
        hide.setVisibility(GONE);
        boolean visible = chatExtendMenuContainer.getVisibility() == VISIBLE && show.getVisibility() == VISIBLE;
        show.setVisibility(visible ? GONE : VISIBLE);
        chatExtendMenuContainer.setVisibility(visible ? GONE : VISIBLE);
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseEmojiconMenuBase getEmojiconMenu() {
        return emojiconMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void insertText(String text) {
        primaryMenu.onTextInsert(text);
    }

    public void hideExtendMenuContainer() {
        emojiconMenu.setVisibility(GONE);
        chatExtendMenu.setVisibility(GONE);
        chatExtendMenuContainer.setVisibility(GONE);
    }

    /** Closes an open panel and answers false; true when nothing was open (the screen may close). */
    public boolean onBackPressed() {
        if (chatExtendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }
}
