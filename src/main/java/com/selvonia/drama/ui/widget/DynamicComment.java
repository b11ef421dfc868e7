/*
 * Renders one comment of a feed item as a single styled line of text. bind stores the comment, its
 * mode, the owning item and the presenter, and buildCommentText composes the plain text. bindText
 * displays that text, places the reward label and layers emoji, click and colour spans over it.
 * nameView and moneyView are assigned only in onFinishInflate, so bind relies on that having run
 * first. Every click span reads the comment back from the name view's tag, which bind sets before
 * any text is shown.
 */
package com.selvonia.drama.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.hyphenate.easeui.utils.EaseSmileUtils;

public class DynamicComment extends RelativeLayout {
    /**
     * Screen width in pixels, the limit used when deciding whether the reward label fits beside a
     * one-line comment.
     */
    private int maxWidth;
    private int linkColor;
    private int defaultColor;
    /**
     * Set by bind; in reply mode the commenter's own name is neither shown nor linked.
     */
    private boolean isReply;
    private CommentsEntity comment;
    private TextView nameView;
    private TextView moneyView;
    private DynamicPresenter presenter;
    private String replyLabel;
    /**
     * Popup from the latest tap on a comment body; replaced on every tap.
     */
    private CommentPopup replyDialog;
    private DynamicItem dynamicItem;

    public DynamicComment(Context context) {
        super(context);
    }

    public DynamicComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the plain text whose character positions the span methods later search. Example with
     * name A, target B and text hi: normal mode gives A, the reply label, B, a full-width colon
     * and hi, and reply mode drops the leading "A ". Without a target name, reply mode shows only
     * the text and normal mode shows name, colon and text.
     */
    private String buildCommentText(CommentsEntity comment) {
        String txt;
        if (isReply) {
            if (StringUtils2.isNotEmpty(comment.getTname())) {
                txt = replyLabel + " " + comment.getTname() + "：" + comment.getText();
            } else {
                txt = comment.getText();
            }
        } else {
            if (StringUtils2.isNotEmpty(comment.getTname())) {
                txt = comment.getName() + " " + replyLabel + " " + comment.getTname() + "：" +
                        comment.getText();
            } else {
                txt = comment.getName() + "：" + comment.getText();
            }
        }
        return txt;
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_com_name);
        moneyView = (TextView) findViewById(R.id.tv_com_money);
        this.linkColor = ContextCompat.getColor(getContext(), R.color.c_4a90e2);
        this.defaultColor = ContextCompat.getColor(getContext(), R.color.common_title_status_bar);
        this.maxWidth = ScreenUtils.getScreenWidth(getContext());
        // Colours, width and label are read once after inflation rather than on each bind.
        this.replyLabel = getContext().getString(R.string.app_reply);
    }

    /**
     * Reads the comment from the tapped view's tag; the cast needs an Activity context.
     */
    private void openCommenterProfile(View view) {
        CommentsEntity comment = (CommentsEntity) view.getTag();
        PersonalActivity.start((Activity) getContext(), comment.getUid(), "0");
    }

    private void applyClickSpans(CommentsEntity comment, String text, Spannable spanned) {
        // In normal mode the text starts with the commenter's name, so its link covers exactly 0
        // to the name's length.
        if (!isReply) {
            spanned.setSpan(new UserLinkSpan() {
                @Override
                public void onClick(View v) {
                    openCommenterProfile(v);
                }
            }, 0, comment.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (StringUtils2.isNotEmpty(comment.getTname())) {
            // indexOf takes the first occurrence of the target name in the text.
            int start = text.indexOf(comment.getTname());
            if (start != -1) {
                spanned.setSpan(new UserLinkSpan() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the target name opens the target user's profile through getTuid,
                        // not the commenter's.
                        CommentsEntity comment = (CommentsEntity) v.getTag();
                        PersonalActivity.start((Activity) getContext(), comment.getTuid(), "0");
                    }
                }, start, start + comment.getTname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Only in normal mode is the comment body clickable.
        if (!isReply) {
            String txt = comment.getText();
            if (StringUtils2.isNotEmpty(txt)) {
                int start = text.indexOf(txt);
                if (start != -1) {
                    spanned.setSpan(new CommentClickSpan() {
                        @Override
                        public void onClick(View v) {
                            CommentsEntity comment = (CommentsEntity) v.getTag();
                            // The popup is built from the presenter and the item content stored by
                            // bind, so bind must have supplied a non-null item.
                            replyDialog = new CommentPopup(getContext(), presenter, dynamicItem.getContent());
                            replyDialog.setComment(comment);
                            replyDialog.show(v);
                        }
                    }, start, start + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The body gets the default colour, which sets it apart from the link-coloured
                    // names.
                    spanned.setSpan(new ForegroundColorSpan(defaultColor), start, start + txt.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private void bindText(final String text) {
        nameView.setText(text);
        nameView.setPadding(0, 0, DensityUtils.dp2px(13.0F), 0);
        String money = comment.getMoney();
        // An empty amount, "0.00" or "0.0" hides the reward label; any other value is shown
        // through the formatted string.
        if (!StringUtils2.isNotEmpty(money) || money.equals("0.00") || money.equals("0.0")) {
            moneyView.setVisibility(GONE);
        } else {
            moneyView.setText(String.format(getContext().getString(R.string.app_reward_money), money));
            // Posting defers the measurement until after layout, when the line count and widths of
            // the views are known.
            moneyView.post(new Runnable() {
                @Override
                public void run() {
                    // One line: the label drops by one line height only when name and label
                    // together exceed the screen width. Several lines: the top padding is line
                    // height times lines minus one, so the label sits level with the last line,
                    // e.g. 3 lines of 40px give 80px.
                    if (nameView.getLineCount() == 1) {
                        int width = nameView.getWidth();
                        if (width + moneyView.getWidth() > maxWidth) {
                            int height = nameView.getLineHeight();
                            moneyView.setPadding(0, height, DensityUtils.dp2px(10.0F), 0);
                        }
                    } else {
                        int height = nameView.getLineHeight() * (nameView.getLineCount() - 1);
                        moneyView.setPadding(0, height, DensityUtils.dp2px(10.0F), 0);
                    }
                }
            });
        }

        // Emoji conversion runs first, so the click and colour spans are laid over the returned
        // spannable using positions found in the plain text.
        Spannable span = EaseSmileUtils.getSmiledText(getContext(), text);
        applyClickSpans(comment, text, span);
        span = applyColorSpans(comment, text, span);
        // LinkMovementMethod is what lets the click spans receive taps.
        nameView.setMovementMethod(LinkMovementMethod.getInstance());
        nameView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Colours user names: in reply mode only the target name; in normal mode the commenter's name
     * from 0, plus the first match of the target name.
     */
    private Spannable applyColorSpans(CommentsEntity comment, String text, Spannable spanned) {
        if (isReply) {
            String tname = comment.getTname();
            if (StringUtils2.isNotEmpty(tname)) {
                int start = text.indexOf(tname);
                if (start != -1) {
                    spanned.setSpan(new ForegroundColorSpan(linkColor), start, start + tname.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            spanned.setSpan(new ForegroundColorSpan(linkColor), 0, comment.getName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (StringUtils2.isNotEmpty(comment.getTname())) {
                int start = text.indexOf(comment.getTname());
                spanned.setSpan(new ForegroundColorSpan(linkColor), start, start + comment
                        .getTname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanned;
    }

    public void bind(CommentsEntity comment, boolean isReply, DynamicItem dynamicItem, DynamicPresenter
            presenter) {
        // State and the tag are set before bindText, because the spans and the posted runnable
        // read these fields and taps read the tag.
        this.isReply = isReply;
        this.comment = comment;
        this.dynamicItem = dynamicItem;
        this.presenter = presenter;
        nameView.setTag(comment);
        String txt = buildCommentText(comment);
        bindText(txt);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views and resources are resolved here, once the XML children exist.
        initViews();
    }
}
