/*
 * Shows one dynamic post in full and lets the current user like, share, report or delete it and
 * comment on it. The presenter loads the post through getDynDetail, and showDynContent2 then fills
 * the header, the comment list, the like icon and a grid of liker avatars. Comment clicks, the
 * action sheets and "DynDetailsActivity" bus events set selectedComment, replyIndex and the
 * reply-target fields of userComment. The popup's send button then reads that state to choose a
 * presenter call. After the presenter answers, addComment or refreshDetail patches the local list
 * and posts Message objects on the "dyn_filter" tag so that other screens can follow.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.ActivityComponent;
import com.selvonia.drama.di.module.DynDetailsModule;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.DynamicDetailContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.Approval;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.DynDetailsPresenter;
import com.selvonia.drama.mvp.ui.adapter.DynConAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.widget.DynHeadTextView;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynCom;
import com.baoyz.actionsheet.ActionSheet;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DynDetailsActivity extends BaseActivity<DynDetailsPresenter> implements DynamicDetailContract.DynamicDetailView {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.iv_shang)
    ImageView ivShang;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.recycler_view_dian)
    RecyclerView recyclerViewDian;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_zf)
    LinearLayout llZf;
    @BindView(R.id.ll_dz)
    LinearLayout llDz;
    @BindView(R.id.ll_pl)
    LinearLayout llPl;
    @BindView(R.id.iv_dz)
    ImageView ivDz;
    @BindView(R.id.tv_dyn_com_number)
    TextView tvDynComNumber;
    @BindView(R.id.pop_com)
    PopupDynCom popCom;
    @BindView(R.id.tv_dyn_menu)
    RelativeLayout tvDynMenu;
    @BindView(R.id.dyn_head_text)
    DynHeadTextView dynHeadText;
    /**
     * Index in comments of the entry waiting to be removed once the server confirms the delete; -1
     * marks that nothing is pending.
     */
    private int deletePosition;
    /**
     * Post id from the launch intent. It is used for reloads, new top-level comments, the likers
     * list, reporting, deletion and PlayActivity.
     */
    private String dynId;
    private DynConAdapter commentAdapter;
    /**
     * The same list instance is handed to DynConAdapter in initData, so every later change goes
     * through clear, add or remove and is followed by a notify call.
     */
    private List<Comment> comments;
    /**
     * Cleared when either fade animation starts and set again when it ends.
     */
    private boolean animationIdle = true;
    private ImageLoader imageLoader;
    private CommonAdapter approvalAdapter;
    private ShareHelper shareHelper;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;

    /**
     * Launches the screen via ArmsUtils.startActivity, so the Context is used only to build the
     * Intent.
     */
    public static void start(String id, Context context) {
        Intent intent = new Intent(context, DynDetailsActivity.class);
        // The key "id" must match the one read in initData().
        intent.putExtra("id", id);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    /**
     * Called after a comment delete succeeds. It removes the entry picked in the comment action
     * sheet, clears the reply target and shows the new list size.
     */
    @Override
    public void refreshDetail() {
        if (deletePosition != -1) {
            comments.remove(deletePosition);
            commentAdapter.notifyDataSetChanged();
            deletePosition = -1;
            selectedComment = null;
            tvDynComNumber.setText(comments.size() + "");
            // Message 14 carries the whole comment list and its new size on "dyn_filter" so that
            // other screens can mirror the change.
            Message message = new Message();
            message.what = 14;
            message.obj = comments;
            message.arg1 = comments.size();
            EventBus.getDefault().post(message, "dyn_filter");
        }
    }

    /**
     * Receives the newly posted comment and stamps it with the current user's uid, name, level,
     * vip and face from userComment, then places it by the current reply state.
     */
    @Override
    public void addComment(Comment comment) {
        comment.setUid(userComment.getUid());
        comment.setName(userComment.getName());
        comment.setLevel(userComment.getLevel());
        comment.setVip(userComment.getVip());
        comment.setFace(userComment.getFace());
        // With no selected comment, this is a top-level comment and goes at the end of the list.
        if (selectedComment == null) {
            comments.add(comment);
        } else {
            // A non-zero replyIndex comes from a "DynDetailsActivity" event and points at the
            // parent in comments. A zero means the reply goes under selectedComment itself. Either
            // way the reply list is created on first use.
            if (replyIndex != 0) {
                Comment parentComment = comments.get(replyIndex);
                comment.setTuid(userComment.getTuid());
                comment.setTname(userComment.getTname());
                List<Comment> replys = parentComment.getReplylist();
                if (replys == null) {
                    replys = new ArrayList<>();
                    parentComment.setReplylist(replys);
                }
                replys.add(comment);
            } else {
                List<Comment> replys = selectedComment.getReplylist();
                if (replys == null) {
                    replys = new ArrayList<>();
                    selectedComment.setReplylist(replys);
                }
                comment.setTuid(userComment.getTuid());
                comment.setTname(userComment.getTname());
                replys.add(comment);
            }
        }

        commentAdapter.notifyDataSetChanged();
        // The new count is the shown count plus one, e.g. "4" shows 5. If the label has no text, it
        // is left as is and arg1 is posted as 0.
        String count = tvDynComNumber.getText().toString();

        int number = 0;
        if (TextDisplayUtils.hasText(count)) {
            number = Integer.parseInt(count) + 1;
            tvDynComNumber.setText(number + "");
        }
        Message message = new Message();
        message.what = 14;
        message.obj = comments;
        message.arg1 = number;
        EventBus.getDefault().post(message, "dyn_filter");
    }

    /**
     * Null until the first detail arrives. onClick and the popup send button do nothing while it
     * is null.
     */
    private DynContent dynContent;

    @Override
    public void showDynContent(DynContent content) {
        showDynContent2(content);
    }

    /**
     * Stores the post and tags the header view with it so the header click can route by type. The
     * count label takes the server's cnum as is.
     */
    private void showDynContent2(DynContent content) {
        dynContent = content;
        dynHeadText.bindData(content, -1, getSupportFragmentManager(), -1 );
        dynHeadText.setTag(content);

        tvDynComNumber.setText(content.getCnum());
        List<Comment> comments = content.getComments();
        // The local list is replaced only when the server sends at least one comment. An empty or
        // missing list leaves the current entries in place.
        if (comments != null && comments.size() != 0) {
            this.comments.clear();
            this.comments.addAll(comments);
            commentAdapter.notifyDataSetChanged();
        }


        // Flag 1 means the current user has liked the post, and it picks the filled icon.
        if (content.getFlag() == 1) {
            ivDz.setImageResource(R.mipmap.dianzan2);
        } else {
            ivDz.setImageResource(R.mipmap.dianzan1);
        }

        List<Approval> approval = content.getApproval();
        if (approval != null && approval.size() != 0) {
            // The grid keeps at most 18 cells, two rows of 9. For example, 25 likers show the
            // first 17 faces plus one marker of type "-1", and that marker opens the full likers
            // list. With exactly 18 likers, all 18 faces are shown.
            if (approval.size() > 18) {
                approval = approval.subList(0, 17);
                Approval moreMarker = new Approval();
                moreMarker.setFace("R.mipmap.zantouxiang");
                moreMarker.setType("-1");
                approval.add(moreMarker);
            }
            approvalAdapter.getDatas().clear();
            approvalAdapter.getDatas().addAll(approval);
            approvalAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        ActivityComponent.builder().appComponent(appComponent).dynDetailsModule(new DynDetailsModule(this)).build().inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_dyn_details;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    /**
     * Builds userComment from the logged-in user, wires the adapters and click handlers, and then
     * requests the post.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // The menu stays invisible but keeps its layout space.
        tvDynMenu.setVisibility(View.INVISIBLE);

        userComment = new Comment();
        User user = UserManager.getInstance().getCurrentUser(this);
        userComment.setUid(user.getUid());
        userComment.setName(user.getName());
        // The user's level string must parse as an int, otherwise NumberFormatException stops the
        // setup.
        userComment.setLevel(Integer.parseInt(user.getLevel()));
        userComment.setVip(user.getVip());
        userComment.setFace(user.getFace());

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.more_hui);


        ImmersionBar.with(this).keyboardEnable(true).init();

        shareHelper = new ShareHelper(this);
        comments = new ArrayList<>();
        commentAdapter = new DynConAdapter(comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);

        // Pull-to-refresh asks for the whole post again. hideLoading ends the refresh animation.
        smartRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            mPresenter.getDynDetail(dynId);
        });
        // These two calls only build the alpha animations for ivShang and do not start them.
        fadeOut();
        fadeIn();
        // Send button of the comment popup. Blank text is ignored. The input is hidden before the
        // request goes out.
        popCom.setDetailClick(view -> {
            if (dynContent == null) {
                return;
            }
            String content = popCom.getText();
            if (TextDisplayUtils.hasText(content)) {
                popCom.hideInput();
                Map<String, String> args = new HashMap();
                // A top-level comment sends the post id with the author's uid as tid. A reply
                // sends the selected comment's id, type "6" and that commenter's uid as tuid.
                if (selectedComment == null) {
                    args.put("id", dynId);
                    args.put("text", content);
                    args.put("tid", dynContent.getUid());
                    mPresenter.addReply(args);
                } else {
                    args.put("id", selectedComment.getId());
                    args.put("text", content);
                    args.put("type", "6");
                    args.put("tuid", selectedComment.getUid());
                    mPresenter.addComment(args);
                }

            }
        });


        // Tapping a comment sets it as the reply target and resets replyIndex to 0, so addComment
        // attaches replies directly to it.
        commentAdapter.setOnCommentClickListener((view, holder, view1, position) -> {
            replyIndex = 0;
            selectedComment = comments.get(position);
            // A tap on one's own comment opens a delete sheet. Choosing button 0 records the
            // position for refreshDetail and asks the presenter to delete the comment.
            if (selectedComment.getUid().equals(userComment.getUid())) {
                // own comment: offer deletion
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles(new String[]{"删除"})
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet sheet, int actionId) {
                                if (actionId == 0) {
                                    deletePosition = position;
                                    mPresenter.deleteComment(selectedComment.getId());
                                }
                            }

                            @Override
                            public void onDismiss(ActionSheet sheet, boolean flag) {

                            }
                        })
                        .show();

            } else {
                // For someone else's comment, the reply target becomes that commenter, and the
                // popup opens with their name.
                userComment.setTuid(selectedComment.getUid());
                userComment.setTname(selectedComment.getName());

                popCom.setVisibility(View.VISIBLE);
                popCom.showCommentInput(selectedComment.getName(), 0);
            }
        });
        dynId = getIntent().getStringExtra("id");
        // The comment list and adapter already exist at this point. showDynContent2 also uses
        // approvalAdapter, which is assigned below, so the detail must be delivered after initData()
        // returns.
        mPresenter.getDynDetail(dynId);


        // Nine columns per row, which matches the 18-cell cap in showDynContent2.
        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerViewDian, new GridLayoutManager(this, 9));
        List<Approval> approvalList = new ArrayList<>();
        approvalAdapter = new CommonAdapter<Approval>(this, R.layout.ad_approval_item, approvalList) {


            @Override
            protected void convert(ViewHolder holder, Approval o, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.rounded_image_view);
                // The marker cell shows a fixed drawable. Every other cell loads the liker's face
                // URL through the app image loader.
                if (o.getType().equals("-1")) {
                    imageView.setImageResource(R.mipmap.zantouxiang);
                } else {
                    imageLoader.loadImage(mContext, DramaImageConfigImpl
                            .builder()
                            .url(o.getFace())
                            .imageView(imageView)
                            .build());
                }
            }
        };

        recyclerViewDian.setAdapter(approvalAdapter);
        approvalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from approvalList, the list handed to this adapter, so the position lines
                // up with the shown cells.
                Approval approval = approvalList.get(position);
                if (approval.getType().equals("-1")) {
                    LikeListActivity.start(DynDetailsActivity.this, dynId);
                } else {
                    PersonalActivity.start(DynDetailsActivity.this, approval.getUid(), "0");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Opens the page linked by the post type, read from the tag set in showDynContent2. Types
        // 5, 4, 3 and 2 go to a person, a notice, an activity and a skill. Any other type does
        // nothing.
        dynHeadText.setOnClickListener(view ->{
            DynContent content= (DynContent) view.getTag();
            if (content==null){
                return;
            }
            switch (content.getCtype()) {
                case 5:
                    PersonalActivity.start(DynDetailsActivity.this,content.getUinfo().getId(),"1");
                    break;
                case 4:
                    NoticeDetailActivity.launch(content.getTinfo().getId(), getApplicationContext());
                    break;
                case 3:
                    DoingDetailActivity.start(this, content.getHinfo().getId());
                    break;
                case 2:
                    SkillDetailsActivity.start(this, content.getSkillinfo().getId());
                    break;
            }
        });
    }

    /**
     * Message 11 on "dyn_filter" closes this screen. Other codes are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_filter")
    public void dynList(Message message) {
        switch (message.what) {
            case 11:
                finish();
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Non-zero only when the reply target came from a "DynDetailsActivity" event, where it is the
     * parent comment's index in comments.
     */
    private int replyIndex;
    /**
     * The comment being replied to. Null means a new top-level comment.
     */
    private Comment selectedComment;
    /**
     * Template holding the current user's profile plus the uid and name of whoever is being
     * replied to. addComment copies these fields onto each new comment.
     */
    private Comment userComment;

    /**
     * Message 1 sets the reply target from an event: obj is the comment, and arg1 is the parent's
     * index for addComment.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DynDetailsActivity")
    public void onReceive(Message message) {
        switch (message.what) {
            case 1:
                replyIndex = message.arg1;
                selectedComment = (Comment) message.obj;
                popCom.setVisibility(View.VISIBLE);
                popCom.showCommentInput(selectedComment.getName(), 0);
                userComment.setTuid(selectedComment.getUid());
                userComment.setTname(selectedComment.getName());
                break;
        }
    }

    /**
     * Each call cancels any earlier instance and builds a new 600 ms fade from 1 to 0.5. When it
     * ends, ivShang's own alpha is set to 0.5 as well.
     */
    public void fadeOut() {
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }
        // 透明渐变动画，从不透明到半透明
        fadeOutAnimation = new AlphaAnimation(1, 0.5f);
        fadeOutAnimation.setDuration(600);
        fadeOutAnimation.setFillAfter(true); // 渐变后保持动画结束状态
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationIdle = true;
                ivShang.setAlpha(0.5f);
            }
        });
    }

    /**
     * Mirror of fadeOut: a 600 ms fade from 0.5 back to 1 that leaves ivShang's alpha at 1 when it
     * ends.
     */
    public void fadeIn() {
        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }
        // 透明渐变动画，从半透明到完全不透明
        fadeInAnimation = new AlphaAnimation(0.5f, 1);
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setFillAfter(true); // 渐变后保持动画结束状态
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationIdle = true;
                ivShang.setAlpha(1.0f);
            }
        });
    }

    /**
     * Handles the toolbar menu and the bottom bar. Every action is ignored until the post has
     * loaded.
     */
    @OnClick({R.id.iv_right, R.id.ll_zf, R.id.ll_pl, R.id.ll_dz, R.id.iv_shang})
    public void onClick(View view) {
        if (dynContent == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_shang:
                PlayActivity.start(this, dynId);
                break;

            // Clears any reply target, so the next send creates a top-level comment addressed to
            // the post author.
            case R.id.ll_pl:
                selectedComment = null;
                userComment.setTuid(dynContent.getUid());
                userComment.setTname(dynContent.getName());
                popCom.setVisibility(View.VISIBLE);
                popCom.setComHint(dynContent.getName());
                break;
            case R.id.ll_dz:
                // znum must parse as an int. Each tap flips the flag and moves the count by one:
                // for example, "7" with flag 1 becomes flag 0 and 6, and with flag 0 it becomes
                // flag 1 and 8.
                int zannumber = Integer.parseInt(dynContent.getZnum());
                if (dynContent.getFlag() == 1) {
                    dynContent.setFlag(0);
                    ivDz.setImageResource(R.mipmap.dianzan1);
                    zannumber--;

                    // Message 12 on "dyn_filter" carries 1 when a like is removed and 2 when one
                    // is added.
                    Message message = new Message();
                    message.what = 12;
                    message.obj = 1;
                    EventBus.getDefault().post(message, "dyn_filter");
                } else {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = 2;
                    EventBus.getDefault().post(message, "dyn_filter");
                    dynContent.setFlag(1);
                    ivDz.setImageResource(R.mipmap.dianzan2);
                    zannumber++;
                }
                dynContent.setZnum(zannumber);
                // The local flag and count change before the presenter call is made.
                mPresenter.deleteDynamic(dynContent.getId());
                break;
            case R.id.ll_zf:
                // Post types 4, 2 and 3 each log their own analytics event before sharing. Other
                // types share without one.
                switch (dynContent.getCtype()) {
                    case 4:
                        AnalyticsUtils.trackEvent(this, 1701);
                        break;
                    case 2://分享技能
                        AnalyticsUtils.trackEvent(this, 1601);
                        break;
                    case 3://分享活动
                        AnalyticsUtils.trackEvent(this, 1801);
                        break;
                }
                shareHelper.shareDynamic(this, dynContent);
                break;
            case R.id.iv_right:
                // The author gets a delete sheet. Anyone else gets a report sheet.
                if (dynContent.getUid().equals(UserManager.getInstance().getCurrentUser(view.getContext()).getUid())) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.app_52)
                            .setOtherButtonTitles(new String[]{"删除"})
                            .setCancelableOnTouchOutside(false)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(ActionSheet sheet, int actionId) {

                                    // Calls cancelSelf for this post on the io scheduler and
                                    // handles the result on the main thread, with errors routed to
                                    // the app's rxErrorHandler.
                                    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(view.getContext()).repositoryManager().obtainRetrofitService(CommentService.class)
                                            .cancelSelf(dynId)
                                            .subscribeOn(Schedulers.io())
                                            .compose(RxUtils.loadingTransformer())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ErrorHandleSubscriber(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(view.getContext()).rxErrorHandler()) {
                                                @Override
                                                public void onNext(Object o) {
                                                    handleResult((NoResult) o);
                                                }

                                                public void handleResult(NoResult result) {
                                                    // Code 0 posts message 9 with -1 on "dyn_filter" and
                                                    // closes the screen. Any other code leaves the
                                                    // screen open.
                                                    if (result.getCode() == 0) {
                                                        Message message = new Message();
                                                        message.what = 9;
                                                        message.obj = -1;
                                                        EventBus.getDefault().post(message, "dyn_filter");
                                                        finish();
                                                    }
                                                }

                                            });

                                }

                                @Override
                                public void onDismiss(ActionSheet sheet, boolean flag) {
                                }
                            })
                            .show();

                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.app_52)
                            .setOtherButtonTitles(new String[]{"举报该动态"})
                            .setCancelableOnTouchOutside(false)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(ActionSheet sheet, int actionId) {
                                    // Opens ReportActivity for this post with type "1".
                                    ReportActivity.start(DynDetailsActivity.this, dynId, "1");
                                }

                                @Override
                                public void onDismiss(ActionSheet sheet, boolean flag) {
                                }
                            })
                            .show();

                }

                break;
        }
    }

}
