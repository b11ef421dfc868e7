/*
 * Chat row that shows a text message's body next to an icon chosen by the message's type
 * attribute. Both directions inflate the same layout, and bubble clicks do nothing. Type 16 shows
 * the phone icon and type 42 a second icon. Any other type, including a missing one, keeps the
 * image the layout sets.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class AgreeRefuseContactRow extends EaseChatRow {

    private TextView numberView;
    private ImageView iconView;

    public AgreeRefuseContactRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.agreerefusecontact : R.layout.agreerefusecontact, this);
    }

    @Override
    protected void onFindViewById() {
        numberView = (TextView) findViewById(R.id.tv_number);
        iconView = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to a text body, so this row expects messages sent as text.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        numberView.setText(txtBody.getMessage());
        String type = message.getStringAttribute("type", "");
        if (type.equals("16")) {
            iconView.setImageResource(R.mipmap.phone);
        }else if (type.equals("42")){
            iconView.setImageResource(R.mipmap.wechat);
        }
    }

    @Override
    protected void onBubbleClick() {
    }

}
