/*
 * Chat row that shows a message's text and title attributes and has no click action; a missing
 * attribute displays as empty text.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ShakeRow extends EaseChatRow {

    private TextView valueView;
    private TextView titleView;
    private Activity activity;

    public ShakeRow(Activity context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        // The Activity is also kept in its own field, beside the context the base class receives.
        this.activity = context;
    }

    @Override
    protected void onInflateView() {
        // Both branches inflate chat_row_yao, so direction does not change the layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_row_yao : R.layout.chat_row_yao, this);
    }

    @Override
    protected void onFindViewById() {
        valueView = (TextView) findViewById(R.id.tv_value);
        titleView = (TextView) findViewById(R.id.tv_tittle);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        String text = message.getStringAttribute("text", "");
        String flag = message.getStringAttribute("flag", "");
        String title = message.getStringAttribute("title", "");
        valueView.setText(text);
        titleView.setText(title);
    }

    @Override
    protected void onBubbleClick() {
    }
}
