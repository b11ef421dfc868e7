package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for EaseUI's EaseSmileUtils: turns emoji text into pictures, for the emojicons that have a drawable and
 * for the app's text-to-emoji mapping (EaseUI's emojicon info provider). Unicode emoji show as they are.
 */
public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        Map<String, Object> emojis = new HashMap<>();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            if (emojicon.getIcon() != 0 && emojicon.getEmojiText() != null) emojis.put(emojicon.getEmojiText(), emojicon.getIcon());
        }
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        Map<String, Object> mapping = provider == null ? null : provider.getTextEmojiconMapping();
        if (mapping != null) emojis.putAll(mapping);
        String plain = spannable.toString();
        for (Map.Entry<String, Object> emoji : emojis.entrySet()) {
            if (emoji.getKey().isEmpty()) continue;
            for (int start = plain.indexOf(emoji.getKey()); start >= 0; start = plain.indexOf(emoji.getKey(), start + 1)) {
                int end = start + emoji.getKey().length();
                if (spannable.getSpans(start, end, ImageSpan.class).length > 0) continue;
                ImageSpan span = emoji.getValue() instanceof Integer
                        ? new ImageSpan(context, (Integer) emoji.getValue())
                        : new ImageSpan(context, Uri.fromFile(new File(String.valueOf(emoji.getValue()))));
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
