/*
 * Shows one feed post with its comments: a header view holds the post body, images, liker avatars
 * and reward totals, and the paged list below it holds the comments. Each refresh goes through
 * createCall, which reloads the post detail through the presenter and also returns the request for
 * one page of comments; onDataLoaded then fills the comment adapter. Sending, replying, deleting
 * and sharing go through the presenter or direct Retrofit requests. Results reach the feed screen
 * as EventBus events with class name "dynamicfragment", and events addressed to
 * "DetailDynamicActivity" trigger refreshes here.
 */
package com.selvonia.drama.mvp.main.dynamic.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.CommentList;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynamicDetail;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ParcelableMap;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.autolinktextview.AutoLinkTextView;
import com.selvonia.drama.mvp.main.dynamic.DynamicContract;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.mvp.ui.activity.LikeListActivity;
import com.selvonia.drama.mvp.ui.activity.PlayActivity;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.DynamicContent;
import com.selvonia.drama.ui.widget.DynamicImageGroup;
import com.selvonia.drama.ui.widget.EmojiconInputHelper;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 动态详情
 */

public class DetailDynamicActivity extends
        BaseListActivity<CommentList> implements View.OnClickListener, DynamicContract.DynamicView {
    /**
     * Header container for the liker avatar grid; bindDetail hides it when nobody has liked the
     * post and resizes it by avatar count.
     */
    private RelativeLayout likeLayout;
    /**
     * Rebuilt on every bindDetail call, so each detail reload replaces the avatar grid adapter.
     */
    private BaseListAdapter praiseAdapter;
    /**
     * Created once by setFooterTheEnd and shared by createAdapter, onDataLoaded, showReply and the
     * click listeners.
     */
    private DetailAdapter commentAdapter;
    private TextView commentView, moveView, praiseCountView, sendView, peopleCountView, moneyView;
    private GridView likeGridView;
    private List<CommentsEntity> commentEntities;
    private TextView shareView;
    private View headView;
    private CheckBox cbExpression;
    private EaseEmojiconMenu emojiconMenu;
    private EditText etInput;
    private DynamicContent dynamicContent;
    private ResultSubscriber subscriber;
    private String dynamicId;
    private DynamicPresenter presenter;
    private LinearLayout rewardItemLayout, rightLayout;
    private ImageView rewardView;
    private PopupMenu popupMenu;
    /**
     * Latest detail response of any code, while dynamicDetail below is assigned only when the code
     * is 0.
     */
    private DynamicDetail loadedDetail;
    /**
     * Stays null until a detail load succeeds, and onClick ignores every click while it is null.
     */
    private DynamicDetail dynamicDetail;
    /**
     * Comment last tapped in the list; the send button reads it when replying, and the delete and
     * copy dialog reads it.
     */
    private CommentsEntity selectedComment;
    /**
     * When true the send button calls replyComment on selectedComment, otherwise sendComment on
     * the post itself.
     */
    private boolean replyToComment;
    /**
     * Set by showReply and cleared by postCommentsEvent, so each successful reply produces at most
     * one comment event for the feed.
     */
    private boolean pendingReplyEvent = false;
    private DynamicImageGroup imageGroup;
    private AutoLinkTextView autoLinkTextView;
    /**
     * Filled only when the screen is opened with a parcelable item rather than with a bare id.
     */
    private DynamicItem dynamicItem;

    /**
     * Gets a ShareEntity in message.obj from ShareHelper and reports the share to the server with
     * type "3" and the entity id; both outcomes are only logged. A null obj sends nothing, and
     * returning false leaves the message unhandled by this callback.
     */
    Handler shareHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            final ShareEntity shareEntity = (ShareEntity) message.obj;
            if (null != shareEntity) {
                new RetrofitRequest<NoResult>() {
                    @Override
                    public Observable getObservable(ApiService service) {
                        String type = "3";
                        return service.reportShare(type, shareEntity.getId());
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultSubscriber<>(new ResponseCallback() {
                            @Override
                            public void onSuccess(String tag, Object result) {
                                LogUtils.log("onSuccess" + result);
                            }

                            @Override
                            public void onError(String tag, String msg) {
                                LogUtils.log("onError" + msg);
                            }
                        }, null);
                    }
                }.perform();
            }
            return false;
        }
    });

    /**
     * Fetches the post detail through the presenter. On response code 0 it stores the result and
     * binds the header text, avatars and images; any other code, or a request error, shows the
     * message and closes the screen.
     */
    private void loadDetail() {
        presenter.getDynamicDetail(dynamicId, new ResultSubscriber<DynamicDetail>(new ResponseCallback<DynamicDetail>() {

            @Override
            public void onSuccess(String tag, DynamicDetail result) {
                loadedDetail = result;
                if (loadedDetail.getCode() == 0) {
                    dynamicDetail = loadedDetail;
                    dynamicContent.bind(loadedDetail.getInfo(), presenter, true);
                    bindDetail(loadedDetail);
                    imageGroup.setData(dynamicDetail.getInfo().getImage());
                    String money = dynamicDetail.getInfo().getMoney();

                    // The viewer owns the post: the reward area is shown but the reward button is
                    // disabled.
                    if (loadedDetail.getInfo().getUid().equals(UserManager.getInstance().getUid())) {
                        rightLayout.setVisibility(View.VISIBLE);
                        rewardView.setEnabled(false);
                    } else {
                        // Plain string comparison, so only the exact text "0.00" hides the reward
                        // area for other viewers.
                        if (money.equals("0.00")) {
                            rightLayout.setVisibility(View.GONE);
                        } else {
                            rightLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    String peopleNum = loadedDetail.getInfo().getNum();
                    // An empty or missing count is shown as "0" instead of an empty placeholder.
                    if (StringUtils2.isNotEmpty(peopleNum)) {
                        peopleCountView.setText(String.format(getString(R.string.app_people_dyn), peopleNum));
                    } else {
                        peopleCountView.setText(String.format(getString(R.string.app_people_dyn), "0"));
                    }

                    if (money.equals("0.00")) {
                        moneyView.setText(String.format(getString(R.string.app_dyn_money), "0.00"));
                    } else {
                        moneyView.setText(String.format(getString(R.string.app_dyn_money), loadedDetail.getInfo().getMoney()));
                    }
                } else {
                    ToastUtils.show(currentActivity, loadedDetail.getMsg());
                    finish();
                }
            }

            @Override
            public void onError(String tag, String msg) {
                ToastUtils.show(currentActivity, msg);
                finish();
            }
        }, null));
    }

    /**
     * Passes the item under "value_key" with request code 504 and opens the screen through
     * IntentUtils.startForResult, so initView binds the header from the item before the network
     * detail arrives.
     */
    public static void openWithItem(Activity activity, DynamicItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 504);
        bundle.putParcelable("value_key", item);
        IntentUtils.startForResult(activity, DetailDynamicActivity.class, bundle);
    }

    /**
     * Passes only the post id under "id"; the header stays empty until loadDetail returns.
     */
    public static void openWithId(Activity activity, String dynamicId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", dynamicId);
        IntentUtils.start(activity, DetailDynamicActivity.class, bundle);
    }

    /**
     * Same bundle as openWithItem, but started from a plain Context without a result request.
     */
    public static void openWithItemFromContext(Context context, DynamicItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 504);
        bundle.putParcelable("value_key", item);
        IntentUtils.start(context, DetailDynamicActivity.class, bundle);
    }

    /**
     * Context variant of openWithId with the same "id" extra.
     */
    public static void openWithIdFromContext(Context context, String dynamicId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", dynamicId);
        IntentUtils.start(context, DetailDynamicActivity.class, bundle);
    }


    /**
     * Fills the liker grid from the approval list but shows at most 14 avatars. For 5 likers the
     * count is 5 and 15 dp vertical padding is added. For 9 likers the count is 9 and the layout
     * height becomes 100 dp. For 20 likers the count is capped at 14, the height becomes 100 dp
     * and the total like text appears from getZnum.
     */
    private void bindDetail(DynamicDetail result) {
        List<ApprovalEntity> approvalList = result.getInfo().getApproval();
        int gridViewCount = 14;

        if (approvalList.size() == 0) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
        }

        if (approvalList.size() <= 14) {
            gridViewCount = approvalList.size();
            likeLayout.setPadding(0, DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(15.0F));
        } else {
            praiseCountView.setVisibility(View.VISIBLE);
            praiseCountView.setText(String.format(getString(R.string.app_num_praise), result.getInfo().getZnum()));
        }

        // two rows of avatars need a taller header area
        if (gridViewCount >= 8) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) likeLayout.getLayoutParams();
            linearParams.height = DensityUtils.dp2px(100.0F);
            likeLayout.setLayoutParams(linearParams);
        }

        // A final copy is needed so the anonymous adapter can return it from getCount; this keeps
        // the grid from asking for positions past the cap even though the adapter holds the full
        // list.
        final int count = gridViewCount;

        praiseAdapter = new BaseListAdapter<ApprovalEntity>(this, approvalList, R.layout.ad_item_praise) {
            @Override
            public void convert(ListViewHolder holder, final ApprovalEntity approvalEntity, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_face);
                ImageLoader2.getInstance().load(context, iv, approvalEntity.getFace());
                // The uid rides on the view tag, and the click handler reads it back to open that
                // liker's profile.
                iv.setTag(R.id.adapter_item_tag_key, approvalEntity.getUid());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = (String) v.getTag(R.id.adapter_item_tag_key);
                        PersonalActivity.start(currentActivity, uid, "0");
                    }
                });
            }

            @Override
            public int getCount() {
                return count;
            }
        };
        likeGridView.setAdapter(praiseAdapter);
    }

    /**
     * Forwards the newly loaded comments to the feed screen as a code 14 event, but only once
     * after a reply. The flag is cleared first so later page loads post nothing. With 7 comments,
     * subList(4, 7) sends the items at indices 4, 5 and 6; an empty list is sent as is.
     */
    private void postCommentsEvent(CommentList r) {
        if (pendingReplyEvent) {
            pendingReplyEvent = false;
            EventBase eventBase = new EventBase();
            eventBase.setClassName("dynamicfragment");
            eventBase.setCode(14);
            List<CommentsEntity> list = r.getList();
            // only the latest three comments are passed on
            if (list.size() <= 3) {
                eventBase.setObject(list);
            } else {
                list = list.subList(list.size() - 3, list.size());
                eventBase.setObject(list);
            }
            EventBus.getDefault().post(eventBase);
        }
    }

    /**
     * Focuses the input and requests the keyboard, then scrolls the list to the given position
     * after 150 ms so the scroll runs after the keyboard request.
     */
    private void showReplyInput(final int position) {
        etInput.requestFocus();
        KeyboardUtils.showSoftInput(etInput, this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position);
            }
        }, 150L);
    }

    /**
     * Builds the adapter only on first use, so every caller gets the same instance.
     */
    protected DetailAdapter setFooterTheEnd() {
        if (commentAdapter == null) {
            commentAdapter = new DetailAdapter(currentActivity, null);
        }
        return commentAdapter;
    }

    /**
     * Keeps the subscriber so onDestroy can cancel it. Every call also reloads the post detail, so
     * comment refreshes keep likes and reward totals current. The comment page number comes from
     * the subscriber, and the fixed second argument is 1.
     */
    @Override
    protected RetrofitRequest<CommentList> createCall(final ResultSubscriber resultSubscriber) {
        subscriber = resultSubscriber;
        loadDetail();
        return new RetrofitRequest<CommentList>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.getCommentList(dynamicId, 1, resultSubscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return resultSubscriber;
            }
        };
    }

    /**
     * Responses with a nonzero code are ignored. A refresh replaces all items. A later page
     * appends its items, and an empty or null page marks the list as finished without posting any
     * event.
     */
    @Override
    protected void onDataLoaded(CommentList r) {
        if (r.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                commentAdapter.setItems(r.getList());
                postCommentsEvent(r);
            } else {
                if (r.getList() == null || r.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    commentAdapter.addItems(r.getList());
                    postCommentsEvent(r);
                }
            }
        }
    }

    @Override
    public void showNotice(NoResult result) {

    }

    @Override
    public void showFlirtPeople(FlirtPeopleList result, int position) {

    }

    /**
     * Runs after a comment or reply is sent: clears and hides the input and emoji panel, reloads
     * the list and scrolls to its end. It sets pendingReplyEvent so that onDataLoaded forwards the
     * loaded comments to the feed.
     */
    @Override
    public void showReply(ReplyEntity result, boolean isReplyToAuthor) {
        etInput.setText("");
        KeyboardUtils.hideKeyboard(etInput, this);
        emojiconMenu.setVisibility(View.GONE);
        onRefresh();
        recyclerView.smoothScrollToPosition(commentAdapter.getItemCount());
        pendingReplyEvent = true;
    }

    public void bindPresenter(DynamicContract.DynamicPresenterContract presenterContract) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Called after a successful delete: tells the feed screen with code 21 and then closes this
     * screen.
     */
    @Override
    public void removeDynamicItem(DynamicItem item) {
        EventBase eventBase = new EventBase();
        eventBase.setClassName("dynamicfragment");
        eventBase.setCode(21);
        EventBus.getDefault().post(eventBase);
        finish();
    }

    @Override
    public void showDynamicList(List<DynamicItem> list) {

    }

    /**
     * Reacts only to events whose class name is "DetailDynamicActivity". Code 10 relays the
     * attached DynContent to the feed screen as code 13 and then reloads; code 11 only reloads;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentReply(EventBase eventBase) {
        if (StringUtils2.isNotEmpty(eventBase.getClassName())
                && "DetailDynamicActivity".equals(eventBase.getClassName())) {
            if (eventBase.getCode() == 10) {
                // The cast assumes that senders of code 10 attach a DynContent.
                DynContent dynContent = (DynContent) eventBase.getObject();

                EventBase replyRefreshEvent = new EventBase();
                replyRefreshEvent.setClassName("dynamicfragment");
                replyRefreshEvent.setObject(dynContent);
                replyRefreshEvent.setCode(13);
                EventBus.getDefault().post(replyRefreshEvent);
                onRefresh();
            } else if (eventBase.getCode() == 11) {
                onRefresh();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dyn_detail;
    }

    /**
     * Reads the post id from the "id" extra when present; otherwise it takes the id from the
     * parcelable item, whose content and images are bound at once. It then looks up the input
     * views and creates the presenter before the first refresh.
     */
    @Override
    public void initView() {
        super.initView();

        if (getIntent().hasExtra("id")) {
            dynamicId = getIntent().getStringExtra("id");
        } else {
            dynamicItem = getIntent().getParcelableExtra("value_key");
            dynamicContent.bind(dynamicItem, presenter, false);
            if (null != dynamicItem) {
                if (null != dynamicItem.getContent() && null != dynamicItem.getContent().getImage()) {
                    imageGroup.setData(dynamicItem.getContent().getImage());
                }
            }
            dynamicId = dynamicItem.getContent().getId();
        }

        findViews();
        setTitle2(R.string.app_dyn_detail);
        setRightImageResource(R.mipmap.ic_dyn_detail);
        commentEntities = new ArrayList<>();
        cbExpression = (CheckBox) findViewById(R.id.cb_expression);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon);
        sendView = (TextView) findViewById(R.id.tv_send);
        etInput = (EditText) findViewById(R.id.et);
        presenter = new DynamicPresenter(this, this);

        EmojiconInputHelper.bind(etInput, emojiconMenu, cbExpression);
        // Checking the emoji box hides the soft keyboard and shows the emoji panel; unchecking
        // forces the keyboard back and hides the panel, so only one of the two is visible at a
        // time.
        cbExpression.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    InputMethodManager m = (InputMethodManager)
                            currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(cbExpression.getWindowToken(), 0);
                    emojiconMenu.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager m = (InputMethodManager)
                            currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    emojiconMenu.setVisibility(View.GONE);
                }
            }
        });

        // This must come after the presenter is created, because onRefresh leads to createCall
        // and then loadDetail, which uses the presenter.
        onRefresh();
    }

    /**
     * Calls super first so base-class handling always happens, then handles this screen's buttons
     * only after a detail load has succeeded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (null != dynamicDetail) {
            switch (v.getId()) {
                case R.id.tv_send:
                    // A comment is sent only when isCompleteInfo returns false; otherwise the
                    // complete-info dialog is shown. Empty input sends nothing.
                    if (!UserManager.getInstance().isCompleteInfo()) {
                        String inputText = etInput.getText().toString();
                        if (StringUtils2.isNotEmpty(inputText)) {
                            if (replyToComment) {
                                // A reply passes the selected comment's id and author uid along
                                // with the fixed type "6".
                                presenter.replyComment(currentActivity, selectedComment.getId(), inputText, "6", selectedComment.getUid(), dynamicDetail.getInfo(), selectedComment);
                            } else {
                                presenter.sendComment(currentActivity, dynamicDetail.getInfo(), inputText);
                            }
                        }
                    } else {
                        UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                    }
                    break;
                case R.id.tv_dyn_share:
                    ShareHelper.getInstance().share(this, dynamicDetail.getInfo(), shareHandler);
                    break;
                case R.id.tv_praise:
                    LikeListActivity.start(currentActivity, dynamicId);
                    break;
                case R.id.iv_head:
                    if (null != dynamicDetail) {
                        PersonalActivity.start(this, dynamicDetail.getInfo().getUid(), "0");
                    }
                    break;
                case R.id.iv_right:
                    // The menu is built once and cached, so owner or non-owner entries are chosen
                    // at the first tap and reused after that.
                    if (null == popupMenu) {
                        popupMenu = new PopupMenu(this, v);
                        if (dynamicDetail.getInfo().getUid().equals(UserManager.getInstance().getUid())) {
                            popupMenu.getMenuInflater().inflate(R.menu.pop_dyn_me, popupMenu.getMenu());
                        } else {
                            popupMenu.getMenuInflater().inflate(R.menu.pop_dyn_ta, popupMenu.getMenu());
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Actions are matched by menu title against string resources, so
                                // the menu XML titles must equal app_delete and app_dyn_report
                                // exactly.
                                String menuTitle = menuItem.getTitle().toString();
                                if (menuTitle.equals(getString(R.string.app_delete))) {
                                    String type = "1";
                                    presenter.delete(type, dynamicDetail.getInfo().getId(), DetailDynamicActivity.this, null);
                                } else if (menuTitle.equals(getString(R.string.app_dyn_report))) {
                                    ReportActivity.start(DetailDynamicActivity.this, dynamicId, "1");
                                }
                                return false;
                            }
                        });
                    }
                    popupMenu.show();

                    break;
                case R.id.tv_comment:
                    // Returns the input to commenting on the post itself and scrolls to the end of
                    // the list, where a new comment appears.
                    replyToComment = false;
                    etInput.setHint(R.string.app_me_one);
                    showReplyInput(commentAdapter.getItemCount());
                    break;
                case R.id.iv_reward:
                    // Opens the reward screen with the post id rather than the author uid.
                    PlayActivity.start(currentActivity, dynamicDetail.getInfo().getId());
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister call in onDestroy; commentReply receives events
        // only while this screen exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, drops the share handler and cancels any comment request still
        // in flight so its callbacks do not reach a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        shareHandler = null;
        if (null != subscriber) {
            subscriber.cancel();
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Attaches click listeners to the toolbar image and the header views found in
        // getHeaderView; onClick dispatches them by view id.
        getRightImage().setOnClickListener(this);
        commentView.setOnClickListener(this);
        praiseCountView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        rewardView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // A tap on your own comment opens a delete or copy dialog and leaves reply mode. A tap on
        // anyone else's comment switches to reply mode, with the author's name in the hint, and
        // scrolls to that comment.
        commentAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                selectedComment = (CommentsEntity) commentAdapter.getItem(position);
                // own comment: offer delete / copy, otherwise reply to it
                if (selectedComment.getUid().equals(UserManager.getInstance().getUid())) {
                    replyToComment = false;
                    etInput.setHint(R.string.app_me_one);
                    new AlertDialog.Builder(currentActivity)
                            .setCancelable(true)
                            .setItems(R.array.dyn_pop, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item 0 of the dyn_pop array deletes the comment on the
                                    // server; any other item copies its text to the clipboard.
                                    if (which == 0) {
                                        new RetrofitRequest<NoResult>() {
                                            @Override
                                            public Observable getObservable(ApiService service) {
                                                return service.deleteComment(selectedComment.getId());
                                            }

                                            @Override
                                            public Subscriber getSubscriber() {
                                                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                                                    @Override
                                                    public void onSuccess(String tag, NoResult result) {
                                                        ToastUtils.show(DetailDynamicActivity.this, result.getMsg());
                                                        if (result.getCode() == 0) {
                                                            // Removes the item at the position captured when the
                                                            // comment was tapped, and only when the server
                                                            // returns code 0.
                                                            commentAdapter.removeItem(position);
                                                            commentAdapter.notifyDataSetChanged();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String tag, String msg) {
                                                        ToastUtils.show(DetailDynamicActivity.this, msg);
                                                    }
                                                }, null);
                                            }
                                        }.perform();
                                    } else {
                                        ClipboardManager clipboard = (ClipboardManager)
                                                currentActivity.getSystemService(CLIPBOARD_SERVICE);
                                        clipboard.setText(selectedComment.getText());
                                        ToastUtils.show(currentActivity, R.string.app_copied_successfully);
                                    }
                                }
                            })
                            .show();
                } else {
                    etInput.setHint(getString(R.string.app_reply) + selectedComment.getName());
                    replyToComment = true;
                    showReplyInput(position);
                }
            }
        });

        // Handles taps on views inside a comment row; only the avatar is acted on, and it opens
        // that commenter's profile.
        commentAdapter.setItemClickListener(new BaseRecycleAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseRecycleAdapter adapter, View view, int position) {
                CommentsEntity commentsEntity = (CommentsEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        PersonalActivity.start(currentActivity, commentsEntity.getUid(), "0");
                        break;
                }
            }
        });
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Returns the shared adapter, so the list and this screen's fields refer to the same
        // object.
        return setFooterTheEnd();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if the argument is not a DynamicPresenterContract.
        bindPresenter((DynamicContract.DynamicPresenterContract) presenter);
    }

    @Override
    public View getHeaderView() {
        // Inflates the header and stores its views in fields that loadDetail, bindDetail, onClick
        // and onContentReady later use. The move button is hidden, the reward row is always shown,
        // and the linked text view has no line limit so the full post text is displayed.
        headView = LayoutInflater.from(this).inflate(R.layout.detail_head, null);
        rewardItemLayout = (LinearLayout) headView.findViewById(R.id.ll_reward_item);
        likeLayout = (RelativeLayout) headView.findViewById(R.id.ll_like);
        peopleCountView = (TextView) headView.findViewById(R.id.tv_people);
        moneyView = (TextView) headView.findViewById(R.id.tv_money);
        rewardItemLayout.setVisibility(View.VISIBLE);
        rightLayout = (LinearLayout) headView.findViewById(R.id.ll_right);
        dynamicContent = (DynamicContent) headView.findViewById(R.id.dynamic_content);
        commentView = (TextView) headView.findViewById(R.id.tv_comment);
        moveView = (TextView) headView.findViewById(R.id.tv_move);
        likeGridView = (GridView) headView.findViewById(R.id.rv_like);
        praiseCountView = (TextView) headView.findViewById(R.id.tv_praise);
        rewardView = (ImageView) headView.findViewById(R.id.iv_reward);
        moveView.setVisibility(View.GONE);
        shareView = (TextView) headView.findViewById(R.id.tv_dyn_share);
        headView.findViewById(R.id.iv_head).setOnClickListener(this);
        autoLinkTextView = (AutoLinkTextView) headView.findViewById(R.id.autoLinkTextView);
        autoLinkTextView.setMaxLines(Integer.MAX_VALUE);
        imageGroup = (DynamicImageGroup) headView.findViewById(R.id.dyn_image_group);
        return headView;
    }
}
