package com.selvonia.drama.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.mvp.model.entity.DynamicTopic;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the topics (#...#) and phone numbers of a text clickable. A tapped topic reports
 * "subject" + the topic name, a tapped number "phone" + the number.
 */
public class SpanTextUtils {
  private static final Pattern PHONE = Pattern.compile("\\d{7,}");

  public interface OnTopicClickListener {
    void onTopicClick(String text, View widget);
  }

  /**
   * color is a color resource id (-100 selects colorPrimary), as TopicClickSpan takes it.
   */
  public static void setClickableText(CharSequence text, TextView textView, int color,
                                      OnTopicClickListener listener) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    String content = text.toString();
    ArrayList<DynamicTopic> topics = TextDisplayUtils.parseTopics(content);
    if (topics != null) {
      for (DynamicTopic topic : topics) {
        String name = content.substring(topic.getStartIndex() + 1, topic.getEndIndex());
        builder.setSpan(new TopicClickSpan(textView.getContext(), "subject" + name, color, listener),
            topic.getStartIndex(), topic.getEndIndex() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    Matcher matcher = PHONE.matcher(content);
    while (matcher.find()) {
      builder.setSpan(new TopicClickSpan(textView.getContext(), "phone" + matcher.group(), color, listener),
          matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(builder);
    textView.setMovementMethod(new LinkTouchMovementMethod());
  }
}
