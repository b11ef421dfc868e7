/*
 * Chat row for red packet messages. It shows the redNote attribute and passes taps on the picture
 * area to the listener set through setmChatRowListener. A layout is inflated only when the
 * message's type attribute is 6: the left layout for received messages and the right layout for
 * sent ones.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class RedPacketRow extends EaseChatRow {

    private TextView contentView;
    private ImageView userHeadView;
    private OnPictureClickListener listener;
    private RelativeLayout pictureLayout;

    public RedPacketRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        String type = message.getStringAttribute("type", "");
        // Example: a received message with type 6 gets ease_row_red_left, and a sent one gets
        // ease_row_red_right.
        if (type.equals("6")) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.ease_row_red_left : R.layout.ease_row_red_right, this);
        }
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        userHeadView = (ImageView) findViewById(R.id.iv_userhead);
        pictureLayout = (RelativeLayout) findViewById(R.id.rl_picture);
        // The click handler is wired once, when the views are found. It reads the listener field
        // at click time, so a listener set later still takes effect, and with none set a tap does
        // nothing.
        pictureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureClick(message, v);
                }
            }
        });
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // A missing redNote shows as empty text.
        String note = message.getStringAttribute("redNote", "");
        contentView.setText(note);
    }

    @Override
    protected void onBubbleClick() {
    }

    public interface OnPictureClickListener {
        void onPictureClick(EMMessage msg, View v);
    }

    public void setmChatRowListener(OnPictureClickListener listener) {
        this.listener = listener;
    }
}
