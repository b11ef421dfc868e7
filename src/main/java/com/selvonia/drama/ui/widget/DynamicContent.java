/*
 * Shows one dynamic post as a card: author, text with clickable links and emoji,
 * like/comment/share counts, location, red envelope block and an optional video. onFinishInflate
 * finds the child views and wires the clicks. bind or setTextValue then fill the views from a
 * DynContent, while setSendDynTempValue fills them from the current user for a post still being
 * sent. Taps lead to presenter calls, other activities or popup menus, and toggleLike flips the
 * like state locally and posts an EventBus event. onClick ignores every tap while the content
 * field is null.
 */
package com.selvonia.drama.ui.widget;

import com.selvonia.drama.mvp.ui.activity.TopicListActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Red;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.autolinktextview.AutoLinkListener;
import com.selvonia.drama.mvp.autolinktextview.AutoLinkMode;
import com.selvonia.drama.mvp.autolinktextview.AutoLinkTextView;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.main.dynamic.locate.LocateDetailActivity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.main.home.highlight.LinkHighlighter;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.menu.OnMenuItemClickListener;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.date.DateUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements OnClickListener itself, so one onClick handles the six controls wired in
 * bindClickListeners by switching on the view id.
 */
public class DynamicContent extends LinearLayout implements View.OnClickListener {
    private TextView locationView;
    private RoundedImageView avatarView;
    private TextView typeView;
    private TextView receiverView;
    private TextView messageView;
    private AutoLinkTextView contentView;
    private TextView shareTypeView;
    private TextView receiveView;
    private RelativeLayout redView;
    private TextView likeView;
    private TextView commentView;
    private TextView shareView;
    private TextView sendTimeView;
    private TextView showMoreView;



    private DynamicPresenter presenter;
    private NameView nameView;

    private CommentPopup commentPopup;

    private ListPopupMenu actionSheet;
    private TextView moveView;

    /**
     * The post currently shown. It is null until bind or setTextValue receives a non-null post.
     */
    private DynContent content;
    // 当前item
    private DynamicItem dynamicItem;
    private CardView videoCard;
    private ImageView videoThumb;

    public DynamicContent(Context context) {
        super(context);
    }

    public DynamicContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds only post data without a DynamicItem and always hides showMoreView, so the five-line
     * overflow check of the other overload never runs. dynamicItem keeps whatever it held before.
     */
    public void bind(DynContent content, DynamicPresenter presenter, boolean isListMode) {
        this.presenter = presenter;
        this.isListMode = isListMode;
        showMoreView.setVisibility(GONE);
        setTextValue(content);
    }
    /**
     * Binds a list item and also stores it, because the delete action in onClick passes
     * dynamicItem to the presenter.
     */
    public void bind(DynamicItem item, DynamicPresenter presenter, boolean isListMode) {
        this.content = item.getContent();
        this.dynamicItem = item;
        this.presenter = presenter;
        this.isListMode = isListMode;
        setTextValue(item.getContent());
        // getLineCount is only known after layout, so the check is posted to run later: 6 lines
        // shows the more label, 5 hides it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLineCount() > 5) {
                    showMoreView.setVisibility(VISIBLE);
                } else {
                    showMoreView.setVisibility(GONE);
                }
            }
        });

    }

    /** Draws the bound content again. */
    public void refresh() {
        if (content != null) {
            setTextValue(content);
        }
    }

    /**
     * Subtypes 1, 2 and 3 each pick a label. Any other value leaves shareTypeView with its
     * previous text.
     */
    private void setShareType(int shareType) {
        if (shareType == 1) {
            shareTypeView.setText(R.string.app_seek_share);
        } else if (shareType == 2) {
            shareTypeView.setText(R.string.app_seek_understanding);
        } else if (shareType == 3) {
            shareTypeView.setText(R.string.app_universal_brother);
        }
    }

    private void loadVideo(String url) {
        if (StringUtils2.isNotEmpty(url)) {
            videoCard.setVisibility(VISIBLE);
            // The thumbnail is requested from the same URL with a frame-extraction query string
            // appended.
            String thumbUrl = url + "?vframe/jpg/offset/1";
            ImageLoader2.getInstance().loadImage(getContext(),videoThumb, thumbUrl);
            // The URL is kept in the tag, and the listener reads it back from the clicked view.
            videoCard.setTag(url);
            videoCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // Hands the video to whatever app handles video MIME types. startActivity
                    // throws ActivityNotFoundException if there is none.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri path = Uri.parse(url);
                    intent.setDataAndType(path, "video/*");
                    getContext().startActivity(intent);
                }
            });
        } else {
            // A null or empty URL hides the whole video card.
            videoCard.setVisibility(GONE);
        }
    }

    /**
     * The location row and the video card get their own listeners in setAddress and loadVideo.
     * These six go through onClick.
     */
    private void bindClickListeners() {
        moveView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        redView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Runs from onFinishInflate, once the children exist for findViewById. Every other method
     * assumes these fields are non-null.
     */
    private void bindViews() {
        actionSheet = new ListPopupMenu(getContext());
        avatarView = (RoundedImageView) findViewById(R.id.iv_head);
        avatarView.setCornerRadius(10.0F);                 //设置圆角

        typeView = (TextView) findViewById(R.id.tv_type);
        receiverView = (TextView) findViewById(R.id.tv_who_receive);
        messageView = (TextView) findViewById(R.id.tv_message);

        nameView = (NameView) findViewById(R.id.include);

        moveView = (TextView) findViewById(R.id.tv_move);
        contentView = (AutoLinkTextView) findViewById(R.id.autoLinkTextView);
        shareTypeView = (TextView) findViewById(R.id.tv_share_type);
        receiveView = (TextView) findViewById(R.id.tv_to_receive);
        locationView = (TextView) findViewById(R.id.tv_location_content);
        likeView = (TextView) findViewById(R.id.tv_dyn_like);
        commentView = (TextView) findViewById(R.id.tv_comment);
        showMoreView = (TextView) findViewById(R.id.tv_show_more);

        shareView = (TextView) findViewById(R.id.tv_dyn_share);
        sendTimeView = (TextView) findViewById(R.id.tv_time_dyn_send);

        redView = (RelativeLayout) findViewById(R.id.rl_red_view);
        videoThumb = (ImageView) findViewById(R.id.iv_video);
        videoCard = (CardView) findViewById(R.id.card_view_video);
        // Enables detection of five link kinds. setTextContent decides what a tap on each kind
        // does.
        contentView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,AutoLinkMode.MODE_PHONE,AutoLinkMode.MODE_URL,AutoLinkMode.MODE_EMAIL,AutoLinkMode.MODE_MENTION);

    }

    /**
     * The row is shown only when both address and aname are non-empty. aname is the visible text,
     * and the whole DynContent goes in the tag for LocateDetailActivity.
     */
    private void setAddress(final DynContent content) {
        if (!StringUtils2.isNotEmpty(content.getAddress())) {
            locationView.setVisibility(GONE);
            return;
        }
        if (!StringUtils2.isNotEmpty(content.getAname())) {
            locationView.setVisibility(GONE);
            return;
        }
        locationView.setVisibility(VISIBLE);
        locationView.setText(content.getAname());
        locationView.setTag(content);
        locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DynContent content = (DynContent) view.getTag();

                LocateDetailActivity.launch(getContext(), content);
            }
        });
    }

    /**
     * Hides the block when red is null or its note is empty. Otherwise it fills the subtype label,
     * where, note and the received count.
     */
    private void setRed(Red red) {
        if (red == null || !StringUtils2.isNotEmpty(red.getNote())) {
            redView.setVisibility(GONE);
            return;
        }
        redView.setVisibility(VISIBLE);
        setShareType(red.getSubtype());
        receiverView.setText(red.getWhere());
        messageView.setText(red.getNote());
        // The format string takes ynum first and num second, so ynum 3 and num 10 fill its two
        // placeholders in that order.
        String text = String.format(getContext().getString(R.string.app_order_receive), red.getYnum(), red.getNum());
        receiveView.setText(text);
    }

    /**
     * Order matters here. setAutoLinkText builds the link spans first, then EaseSmileUtils adds
     * emoji to that spanned text, and only then is the highlighter built on the final text. Each
     * call creates a new LinkHighlighter and drops the old one.
     */
    private void setTextContent(String atText) {
        contentView.setAutoLinkText(atText);
        Spannable span = EaseSmileUtils.getSmiledText(getContext(), contentView.getText());
        contentView.setText(span);
        linkHighlighter = new LinkHighlighter
            .LinkHighlighterBuilder(contentView)
            .setSelectedColor(getContext().getResources().getColor(R.color.selected_blue))
            .setCursorHandleSize(20.0F)
            .setCursorHandleColor(getContext().getResources().getColor(R.color.cursor_handle_color))
            .build();
        contentView.setAutoLinkOnClickListener(new AutoLinkListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String s) {
                // Clearing the flag tells the plain click listener on contentView to swallow the
                // click that comes with this link tap, so a link tap does not also open the detail
                // page.
                skipDetailClick = false;
                switch (autoLinkMode) {
                    case MODE_HASHTAG:
                     // Casts the context to Activity, so this view must be inflated with an
                     // Activity context.
                     TopicListActivity.start((Activity) getContext(), s);
                     break;
                    case MODE_URL:
                        WebViewEntity webViewEntity = new WebViewEntity();
                        webViewEntity.setUrl(s);
                        webViewEntity.setFlag("5");
                        WebViewActivity.start((Activity) getContext(), webViewEntity);
                        break;
                    // Mentions are styled, but a tap only clears skipDetailClick.
                    case MODE_MENTION:
                        break;
                    case MODE_EMAIL:
                        actionSheet.showEmailMenu(s);
                        break;
                    case MODE_PHONE:
                        actionSheet.showPhoneMenu(s);
                        break;
                }
            }
        });
    }

    private boolean isListMode = true;
    /**
     * Call this only after a bind. The listener uses linkHighlighter, which setTextContent
     * creates, and reads a DynamicItem from contentView's tag.
     */
    public void setContentClickListener() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While text is selected, a tap only clears the selection and returns, so
                // dismissing a selection never opens the detail page.
                if (!linkHighlighter.isSelectionCleared()){
                    linkHighlighter.hideSelection();
                    linkHighlighter.resetSelection();
                    return;
                }
                // After a link tap the flag is false. This tap is consumed and the flag reset to
                // true, so the next plain tap opens DynDetailsActivity.
                if (skipDetailClick){
                    DynamicItem item = (DynamicItem) v.getTag();
                    DynDetailsActivity.start(item.getContent().getId(), getContext());
                }
                else skipDetailClick =true;
            }
        });
    }

    /**
     * Builds a fresh popup on every call from the current presenter and content.
     */
    public void showCommentPopup(final View anchorView) {
        commentPopup = new CommentPopup(getContext(), presenter, content);
        commentPopup.show(anchorView);

    }

    /**
     * Given to ShareHelper.share. A message with what 0 and a non-null ShareEntity reports the
     * share to the server, and any other code is ignored. Returning false falls through to
     * Handler.handleMessage, which does nothing by default.
     */
    Handler shareHandler = new Handler ( new Handler.Callback () {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    final ShareEntity entity = (ShareEntity) msg.obj;
                    if (entity!=null) new RetrofitRequest<NoResult>() {
                        @Override
                        public Observable getObservable(ApiService service) {
                            // Sends the same type code "3" that toggleLike passes to
                            // presenter.like, with the shared entity's id.
                            return service.reportShare ( "3",entity.getId () );
                        }

                        @Override
                        public Subscriber getSubscriber() {
                            // Both outcomes are only logged, and the views do not change.
                            return new ResultSubscriber<NoResult> ( new ResponseCallback () {
                                @Override
                                public void onError(String err, String msg) {
                                    LogUtils.log ( "onError"+msg);
                                }

                                @Override
                                public void onSuccess(String msg, Object content) {
                                    LogUtils.log ( "onSuccess"+content);
                                }
                            }, null );
                        }
                    }.perform ();

                    break;
            }
            return false;
        }
    } );

    /**
     * Updates optimistically: the like request goes out and the flag and count flip at once,
     * without waiting for the reply, whose callbacks are empty. synchronized locks on this view.
     */
    public synchronized void toggleLike() {
        likeView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.head_in));
        presenter.like("3", content.getId(), new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onError(String errCode, String msg) {

            }

            @Override
            public void onSuccess(String msg, Object content) {
            }
        }, null));

        //点赞，取消赞
        if (content.getFlag() == 1) {
            content.setFlag(0);
        } else {
            content.setFlag(1);
        }

        //改变数量和icon效果
        int countNum = Integer.parseInt(content.getZnum());
        if (content.getFlag() == 1) {
            countNum += 1;
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_liked, 0, 0, 0);
            likeView.setText(countNum + "");
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_like, 0, 0, 0);
            countNum -= 1;
            likeView.setText(countNum + "");
        }
        // The new count is written back so that refresh and later binds of this same object show
        // it.
        content.setZnum(countNum + "");

        // Event code 10 with the class name carries the updated post to EventBus subscribers.
        EventBase e= new EventBase ( 10 );
        e.setClassName("DetailDynamicActivity");
        e.setObject (  content );
        EventBus.getDefault ().post ( e );
    }



    boolean skipDetailClick = true;

    @Override
    public void onClick(View v) {
        if (content==null) return;
        switch (v.getId()) {
            case R.id.iv_head:
                // The uid comes from the avatar tag set by setTextValue or setSendDynTempValue.
                String uid = (String) avatarView.getTag();
                PersonalActivity.start((Activity) getContext(), uid, "0");
                break;
            case R.id.tv_move:
                // The post's owner gets the delete menu and everyone else the report menu. The
                // clicked position is ignored, so any item in the menu runs the action.
                if (content.getUid().equals(UserManager.getInstance().getUid())) {
                    actionSheet.showOwnerMenu (new OnMenuItemClickListener () {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // dynamicItem is set only by the DynamicItem bind overload. After the
                          // DynContent overload it holds an older item or null.
                          presenter.delete ( "1",content.getId (),getContext (),dynamicItem );
                        }
                    } );
                } else {
                    actionSheet.showReportMenu (new OnMenuItemClickListener () {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ReportActivity.start((Activity) getContext(), content.getId(), "1");
                        }
                    } );
                }
                break;

            case R.id.tv_comment:
                if (!UserManager.getInstance().isCompleteInfo()) {
                    showCommentPopup(v);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(getContext());
                }
                break;

            case R.id.tv_dyn_like:
                if (!UserManager.getInstance().isCompleteInfo()) {
                    toggleLike();
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(getContext());
                }
                break;

            case R.id.rl_red_view:
                // The presenter receives the whole post and decides how to open the red envelope.
                presenter.openRed(content);
                break;
            case R.id.tv_dyn_share:
                // Passes shareHandler, whose what-0 branch reports the share.
                ShareHelper.getInstance()
                    .share(getContext (), content, shareHandler );
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children must be looked up before listeners can be attached to them, so bindViews runs
        // first.
        super.onFinishInflate();
        bindViews();
        bindClickListeners();
    }

    /**
     * 显示当前用户临时数据
     */
    public void setSendDynTempValue(LocationEntity.ListBean content) {
        // Uses the current user's data instead of a DynContent and never sets content, so onClick
        // ignores taps until a real bind.
        nameView.setName(UserManager.getInstance().getName() + " 发送中...");
        typeView.setText(UserManager.getInstance().getPost());
        // Appends the same "-m" suffix to the face URL as setTextValue does.
        ImageLoader2.getInstance().loadImage(getContext(),avatarView, UserManager.getInstance().getFace() + "-m");
        avatarView.setTag(UserManager.getInstance().getUid());
        // The user's level is stored as a string and must parse as an integer.
        int level = Integer.parseInt(UserManager.getInstance().getmUser().getLevel());
        nameView.setAddV(level);
        // Counts, location and send time are not touched here, so they keep whatever they showed
        // before.
        setTextContent(content.getText());
        setRed(content.getRed());
        // 视频
        loadVideo(content.getVideoPath());
    }

    public void setTextValue(DynContent content) {
        //设置值
        this.content = content;
        // content is assigned before this check, so passing null clears the bound post while the
        // views keep their old values.
        if (content == null) {
            return;
        }
        ImageLoader2.getInstance().loadImage(getContext(),avatarView, content.getFace() + "-m");
        avatarView.setTag(content.getUid());
        nameView.setAddV(content.getLevel());
        nameView.setName(content.getName ());
        nameView.setVip ( content.getVip () );
        typeView.setText(content.getPost() );

        setTextContent(content.getText());

        // 点赞评论分享地址的状态
        likeView.setText(content.getZnum());
        shareView.setText(content.getSnum());
        commentView.setText(content.getCnum());
        setAddress(content);
        // 地址和红包
        setRed(content.getRinfo());
        // Flag 0 shows the unliked icon and any other value the liked one, while toggleLike counts
        // only 1 as liked.
        if (content.getFlag() == 0) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_like, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dyn_liked, 0, 0, 0);
        }
        // DateUtils.formatTime turns the post time into the text shown on the card.
        sendTimeView.setText(DateUtils.formatTime(content.getTime()));

        // 视频
        loadVideo(content.getVideo());
    }

    /**
     * Rebuilt on each setTextContent call and null before the first one, so the content click
     * listener depends on a prior bind.
     */
    private LinkHighlighter linkHighlighter;
}
