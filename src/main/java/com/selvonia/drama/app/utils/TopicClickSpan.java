/*
 * Clickable span for a topic word. A click tags the view with true and passes the text and view to
 * the listener. While highlighted it draws black text on light grey; otherwise it draws linkColor
 * on transparent, never underlined or shadowed.
 */
package com.selvonia.drama.app.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvonia.drama.R;

/**
 * 文本点击事件
 */

class TopicClickSpan extends ClickableSpan implements View.OnClickListener {
  public int linkColor = 0xFFEEEEEE;
  SpanTextUtils.OnTopicClickListener listener;
  String text;
  Context context;
  private boolean highlighted;

  public TopicClickSpan(Context ctx, String txt, int color, SpanTextUtils.OnTopicClickListener l) {
    context = ctx;
    text = txt;
    listener = l;
    // -100 表示使用默认颜色
    if (color != -100) {
      linkColor = ctx.getResources().getColor(color);
    } else {
      linkColor = ctx.getResources().getColor(R.color.colorPrimary);
    }
  }

  /**
   * Takes effect the next time the span is drawn.
   */
  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  @Override
  public void onClick(View widget) {
    widget.setTag(true);
    listener.onTopicClick(text, widget);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(highlighted ? context.getResources().getColor(android.R.color.black) : linkColor);
    ds.bgColor = highlighted ? 0xFFEEEEEE : context.getResources().getColor(
        android.R.color.transparent);
    ds.setUnderlineText(false);
    ds.clearShadowLayer();
  }
}
