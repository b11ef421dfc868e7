package com.selvonia.drama.app.utils;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own emoji group of the chat input: big expressions, each sent as a message of its own
 * and found again by its identity code (ChatManager's emojicon info provider looks them up here).
 */
public class EmojiconManager {
    private static EmojiconManager instance;
    private final EaseEmojiconGroupEntity emojiconGroup;

    private EmojiconManager() {
        List<EaseEmojicon> emojiconList = new ArrayList<>();
        EaseEmojicon[] data = EaseDefaultEmojiconDatas.getData();
        for (int i = 0; i < data.length; i++) {
            EaseEmojicon emojicon = new EaseEmojicon(data[i].getIcon(), data[i].getEmojiText(), EaseEmojicon.Type.BIG_EXPRESSION);
            emojicon.setBigIcon(data[i].getIcon());
            emojicon.setIdentityCode("em_" + (1001 + i));
            emojiconList.add(emojicon);
        }
        emojiconGroup = new EaseEmojiconGroupEntity(0, emojiconList, EaseEmojicon.Type.BIG_EXPRESSION);
    }

    public static synchronized EmojiconManager getInstance() {
        if (instance == null) {
            instance = new EmojiconManager();
        }
        return instance;
    }

    public static EaseEmojiconGroupEntity getEmojiconGroup() {
        return getInstance().emojiconGroup;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconGroup.getEmojiconList();
    }
}
