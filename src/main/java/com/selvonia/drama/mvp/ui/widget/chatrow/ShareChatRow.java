/*
 * Shows a shared item in the chat with a title, text and picture, using different layouts for
 * received and sent messages. For sent messages it also shows or hides the send-status view
 * according to the message status. Tapping the bubble reads "sharetype" and opens the matching
 * page: a dynamic post, a notice, a personal page, a web page, an activity detail or a skill
 * detail. The id it passes comes from "targetid".
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 聊天分享消息，点击时按 sharetype 打开对应页面
 */
public class ShareChatRow extends EaseChatRow {

    private TextView contentText;
    private TextView titleText;
    private ImageView shareImage;
    /**
     * Fetched once in the constructor and reused on every setup of this row.
     */
    private final com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public ShareChatRow(Activity context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        imageLoader = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader();
    }

    @Override
    protected void onInflateView() {
        // The two layouts must both contain tv_chatcontent, tv_title and iv_share_image for
        // onFindViewById to find them.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_share_message : R.layout.ease_row_share_right_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentText = (TextView) findViewById(R.id.tv_chatcontent);
        titleText = findViewById(R.id.tv_title);
        shareImage = findViewById(R.id.iv_share_image);
    }

    @Override
    protected void onUpdateView() {
        // This refreshes the whole adapter, so every visible row is rebound, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        try {
            // These attribute getters take no default and can throw HyphenateException. If any of
            // them does, the catch skips the rest, including the image and the status handling.
            String sendTitle = message.getStringAttribute("sharetopic");
            String sendContent = message.getStringAttribute("shareinfo");
            String sharePic = message.getStringAttribute("topicimage");
            contentText.setText(sendContent);
            titleText.setText(sendTitle);
            // ic_default is shown as a placeholder while the picture loads.
            imageLoader.loadImage(getContext(), DramaImageConfigImpl
                    .builder()
                    .url(sharePic)
                    .imageView(shareImage)
                    .placeholder(R.mipmap.ic_default)
                    .build());
            // Only sent messages get a send callback and status handling. The status view shows
            // for CREATE and FAIL and hides for SUCCESS and INPROGRESS.
            if (message.direct() == EMMessage.Direct.SEND) {
                setMessageSendCallback();
                switch (message.status()) {
                    case CREATE:
                        statusView.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        statusView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        statusView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBubbleClick() {
        try {
            // If sharetype or targetid can't be read, the exception is caught and no page opens.
            int type = message.getIntAttribute("sharetype");
            String topicId = message.getStringAttribute("targetid");
            // The cast needs the row's context to be an Activity. Types 3 and 5 through 8 use it.
            Activity aContext = (Activity) context;
            if (type == 1) {
                DynDetailsActivity.start(topicId, getContext());
            } else if (type == 2) {
                NoticeDetailActivity.launch(topicId, getContext());
            } else if (type == 3) {
                // The target id is passed as the user id, with "0" as the extra argument.
                PersonalActivity.start(aContext, topicId,"0");
            } else if (type == 4) {
                // 不跳转
            } else if (type == 5) {
                // urlstr is read only for types 5 and 8, so other share types need not carry it.
                String urlstr = message.getStringAttribute("urlstr");
                WebViewEntity data = new WebViewEntity();
                data.setUrl(urlstr);
                // Only type 5 marks its web view entity with flag "5". Type 8 instead sets the
                // target id.
                data.setFlag("5");
                WebViewActivity.start(aContext, data);
            }else if (type==6){
                DoingDetailActivity.start(aContext,topicId);
            }else if (type==7){
                SkillDetailsActivity.start(aContext,topicId);
            }else if (type==8){
                String urlstr = message.getStringAttribute("urlstr");
                WebViewEntity data = new WebViewEntity();
                data.setId(topicId);
                data.setUrl(urlstr);
                WebViewActivity.start(aContext, data);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
