package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

/**
 * Stand-in for EaseUI's EaseConversationAdapter, rows built in code: avatar, name, the last message, its time and
 * the unread count.
 */
public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {
    public EaseConversationAdapter(Context context, List<EMConversation> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = convertView == null ? new Holder(getContext()) : (Holder) convertView.getTag();
        EMConversation conversation = getItem(position);
        String id = conversation.conversationId();
        String name = EaseUserUtils.getNickname(id);
        if (conversation.isGroup()) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            if (group != null && id.equals(name)) name = group.getGroupName();
        }
        holder.name.setText(name);
        EaseUserUtils.setUserAvatar(getContext(), id, holder.avatar);
        EMMessage last = conversation.getLastMessage();
        CharSequence digest = last == null ? "" : EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(last, getContext()));
        if (conversation.isGroup() && EaseAtMessageHelper.get().hasAtMeMsg(id)) {
            digest = TextUtils.concat("[有人@我]", digest);
        }
        holder.message.setText(digest);
        holder.time.setText(last == null ? "" : DateUtils.getRelativeTimeSpanString(last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        return holder.root;
    }

    private static final class Holder {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (10 * density);
            root = new LinearLayout(context);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            root.addView(avatar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            name.setSingleLine(true);
            middle.addView(name);
            message = new TextView(context);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(message);
            root.addView(middle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(12);
            right.addView(time);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(12);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            right.addView(unread);
            root.addView(right);
            root.setTag(this);
        }
    }
}
