/*
 * Shows the detail page for one sold skill, identified by the id passed through start. Once the
 * presenter delivers a SkillDetailData, showSkillDetail fills the header, price, description, a
 * horizontal photo gallery, up to three comments and a strip of recommended skills, then chooses
 * the action layouts by comparing the skill owner's uid with the current user. The loaded
 * SkillDetail is kept in a field and reused by the share, profile, edit and reservation handlers.
 * A popup action menu opens from the title bar's right image and offers report, share, add friend
 * and edit. The activity also listens on EventBus and closes itself when a matching event arrives.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.SkillComment;
import com.selvonia.drama.data.local.SkillDetail;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.SkillDetailData;
import com.selvonia.drama.mvp.main.dynamic.report.ReportActivity;
import com.selvonia.drama.mvp.main.home.skill.reservation.SkillReservationActivity;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skillcomment.SkillCommentDetailActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailContract.SkillDetailPresenterContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailContract.SkillDetailView;
import com.selvonia.drama.mvp.personalcenter.skillsell.updateskill.UpdateSkillActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.ListViewForScrollView;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LabelFormatter;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.SignUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields stay null until initView runs, and the adapters and presenter stay null until
 * onViewReady runs, so nothing below may touch them earlier.
 */
public class SkillDetailActivity extends BaseActivity implements SkillDetailView {

    /**
     * The skill id read from the launch extras. It is reused as the request parameter, for the
     * comments page, for reports and for reservations.
     */
    private String targetId;
    private SkillDetailPresenter presenter;
    /**
     * The adapters are built in onViewReady over the three lists below. showSkillDetail clears and
     * refills those lists in place and then refreshes the matching adapter, so the lists are never
     * reassigned.
     */
    private BaseRecycleAdapter<String> galleryAdapter;
    private BaseRecycleAdapter<SkillItem> recommendAdapter;
    private BaseListAdapter<SkillComment> commentAdapter;
    private TextView typeText;
    private TextView scoreText;
    private TextView sellCountText;
    private TextView titleText5;
    private TextView priceText;
    private TextView addressText;
    private TextView commentAllText;
    private TextView detailText;
    private ImageView headImage;
    private RecyclerView galleryRecycler;
    private RecyclerView recommendRecycler;
    /**
     * Backing list for the gallery. It is declared as an ArrayList and never reassigned, which
     * keeps the ArrayList cast in the gallery click handler valid.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<SkillComment> comments = new ArrayList<>();
    private List<SkillItem> recommendItems = new ArrayList<>();
    private ListViewForScrollView commentListView;
    private View commentSection;
    private LinearLayout moreLayout;
    private RatingBar ratingBar;
    private NameView nameView;
    private ImageView blurHeadImage;
    private TextView reportBadgeText;
    private RelativeLayout otherUserActionsLayout;
    private RelativeLayout ownerActionsLayout;
    private RelativeLayout ownerSecondaryLayout;
    private RelativeLayout contactLayout;
    /**
     * Stays null until the first showSkillDetail call. The share, profile and edit handlers check
     * for null, but the reservation click passes the field on as it is.
     */
    private SkillDetail skillDetail;
    private LinearLayout submitLayout;
    private TextView submitText;

    /**
     * Popup action menu. It starts hidden, the right title image toggles it, and tapping its own
     * background closes it.
     */
    private LinearLayout actionMenuLayout;
    private TextView reportText, shareText, addFriendsText, newGroupText;

    /**
     * The body is empty. setPresenter routes here, and the activity uses its own presenter field
     * created in onViewReady.
     */
    public void bindPresenter(SkillDetailPresenterContract presenter) {

    }

    /**
     * 打开
     **/
    public static void start(Activity activity, String targetId) {
        // The id goes in under the key "id", which must match the key onViewReady reads back.
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        IntentUtils.startActivity(activity, SkillDetailActivity.class, bundle);
    }

    /**
     * Same as the Activity overload, but accepts any Context, such as the activity itself when a
     * recommended item is tapped.
     */
    public static void start(Context context, String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        IntentUtils.startActivity(context, SkillDetailActivity.class, bundle);
    }


    /**
     * setCompoundDrawables draws nothing unless each drawable has bounds, so every icon is sized
     * to its minimum width and height first. The four text views must already be found, which is
     * why initView calls this after its lookups.
     */
    private void initLeftActionsMenu() {
        Drawable drawableFriends = getResources().getDrawable(R.mipmap.ic_home_refre);
        Drawable drawableShare = getResources().getDrawable(R.mipmap.ic_home_share);
        Drawable drawableNewGroup = getResources().getDrawable(R.mipmap.ic_home_edit);
        Drawable drawableReport = getResources().getDrawable(R.mipmap.ic_home_report);

        drawableFriends.setBounds(0, 0, drawableFriends.getMinimumWidth(),
                drawableFriends.getMinimumHeight());
        drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(),
                drawableShare.getMinimumHeight());
        drawableNewGroup.setBounds(0, 0, drawableNewGroup.getMinimumWidth(),
                drawableNewGroup.getMinimumHeight());
        drawableReport.setBounds(0, 0, drawableReport.getMinimumWidth(),
                drawableReport.getMinimumHeight());
        addFriendsText.setCompoundDrawables(drawableFriends, null, null, null);
        shareText.setCompoundDrawables(drawableShare, null, null, null);
        newGroupText.setCompoundDrawables(drawableNewGroup, null, null, null);
        reportText.setCompoundDrawables(drawableReport, null, null, null);
    }


    @Override
    public Map<String, String> getRequestParams() {
        // The presenter's request sends the skill id under the key "targetid".
        Map<String, String> map = new HashMap<>();
        map.put("targetid", targetId);
        return map;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void showSkillDetail(SkillDetailData data) {
        skillDetail = data.getInfo();
        typeText.setText(data.getInfo().getInfo().getTypestr());
        // The star value is shown as text followed by a unit string. Later in this method the same
        // value is parsed again for the rating bar.
        scoreText.setText(data.getInfo().getInfo().getStar() + getString(R.string.pickerview_minutes));
        sellCountText.setText(getString(R.string.app_skill_detail_sell) + data.getInfo().getInfo().getSnum() + getString(R.string.app_skill_detail_sell_count));
        nameView.setName(data.getInfo().getInfo().getName());
        nameView.setVip(data.getInfo().getInfo().getVip());
        nameView.setAddV(data.getInfo().getInfo().getLevel());
        ImageLoader2.getInstance().display(currentActivity, headImage, data.getInfo().getInfo().getFace());
        ImageLoader2.getInstance().display(data.getInfo().getInfo().getFace(), blurHeadImage);
        titleText5.setText(data.getInfo().getInfo().getTitle());
        // The price label is the money text followed by the subtype text. The highlight call
        // colours the money part and resizes it by 7dp, leaving the subtype plain.
        String priceStr = data.getInfo().getInfo().getMoney() + data.getInfo().getInfo().getSubtype();
        priceText.setText(LabelFormatter.getInstance().highlight(priceStr, Color.parseColor("#78c9cc"), data.getInfo().getInfo().getMoney(), DensityUtils.dp2px(7), data.getInfo().getInfo().getMoney()));
        addressText.setText(getString(R.string.app_skill_service_address) + " :" + data.getInfo().getInfo().getCity());
        detailText.setText(data.getInfo().getInfo().getText());
        // The gallery list is emptied before the new images are added, so a second call does not
        // append duplicates.
        imageUrls.clear();
        imageUrls.addAll(data.getInfo().getInfo().getImages());
        galleryAdapter.refresh();
        // When the server sends no comments, both the section and the "all comments" link are
        // hidden. The comments list is not cleared in this branch, but it is not visible either.
        if (data.getInfo().getComment() == null || data.getInfo().getComment().size() == 0) {
            commentAllText.setVisibility(View.GONE);
            commentSection.setVisibility(View.GONE);
        } else {
            commentSection.setVisibility(View.VISIBLE);
            comments.clear();
            // At most three comments are shown. For example, 5 comments give a size of 3 and fill
            // 3 rows, while 2 comments give 2 rows.
            int size = data.getInfo().getComment().size();
            size = size > 3 ? 3 : size;
            for (int i = 0; i < size; i++) {
                comments.add(data.getInfo().getComment().get(i));
            }
            commentAdapter.notifyDataSetChanged();


            // The link to the full comment page appears only when the preview is full, meaning
            // three rows are shown. With fewer than three rows, the preview already holds
            // everything, so the link stays hidden.
            if (comments.size() < 3) {
                commentAllText.setVisibility(View.GONE);
            } else {
                commentAllText.setVisibility(View.VISIBLE);
                commentAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkillCommentDetailActivity.start(currentActivity, targetId);
                    }
                });
            }
        }
        // equals is called on the skill's uid, so a null uid from the server would throw here. A
        // match selects the owner's layouts and hides the submit bar.
        if (data.getInfo().getInfo().getUid().equals(UserManager.getInstance().getUid())) {//自己
            submitLayout.setVisibility(View.GONE);
            ownerSecondaryLayout.setVisibility(View.GONE);
            ownerActionsLayout.setVisibility(View.VISIBLE);
        } else {//不是自己
            otherUserActionsLayout.setVisibility(View.GONE);
            ownerActionsLayout.setVisibility(View.GONE);
        }
        // The report badge is shown only when rflag is exactly the string "1". Null or any other
        // value hides it.
        if ("1".equals(data.getInfo().getInfo().getRflag())) {
            reportBadgeText.setVisibility(View.VISIBLE);
        } else {
            reportBadgeText.setVisibility(View.GONE);
        }
        // The recommendations are cleared and refilled the same way as the gallery list.
        recommendItems.clear();
        recommendItems.addAll(data.getInfo().getTui());
        recommendAdapter.refresh();
        // Float.parseFloat throws NumberFormatException if star is not numeric, and
        // NullPointerException if it is null. The comment rows parse their stars the same way.
        ratingBar.setRating(Float.parseFloat(data.getInfo().getInfo().getStar()));
    }

    @Override
    public void showErrorAndFinish(String error) {
        ToastUtils.show(currentActivity, error);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skilldetial;
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroy. Without that pairing, the
        // bus would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        findViews();
        setTitle2(R.string.app_detail);
        setRightImageResource(R.mipmap.ic_dyn_detail);
        // Each section reuses one header layout that holds iv_title_left and tv_title. The lookups
        // are therefore scoped to the section root rather than the activity, so each section gets
        // its own title and icon.
        View skillTitle = findViewById(R.id.rl_skill_detail);
        ImageView ivLeft = (ImageView) skillTitle.findViewById(R.id.iv_title_left);
        TextView ivTitle = (TextView) skillTitle.findViewById(R.id.tv_title);
        ivTitle.setText(R.string.app_skill_detail);
        ivLeft.setImageResource(R.mipmap.ic_notice_title_detail);
        View skillGallery = findViewById(R.id.rl_skill_gallery);
        ivLeft = (ImageView) skillGallery.findViewById(R.id.iv_title_left);
        ivTitle = (TextView) skillGallery.findViewById(R.id.tv_title);
        ivTitle.setText(R.string.app_skill_detail_photo);
        ivLeft.setImageResource(R.mipmap.ic_notice_title_photo);

        commentSection = findViewById(R.id.rl_skill_comment);
        ivLeft = (ImageView) commentSection.findViewById(R.id.iv_title_left);
        ivTitle = (TextView) commentSection.findViewById(R.id.tv_title);
        ivTitle.setText(R.string.app_comment);
        ivLeft.setImageResource(R.mipmap.ic_notice_title_comment);
        // The comment section stays hidden until showSkillDetail finds at least one comment.
        commentSection.setVisibility(View.GONE);

        View skillRecommend = findViewById(R.id.rl_skill_recommend);
        ivLeft = (ImageView) skillRecommend.findViewById(R.id.iv_title_left);
        ivTitle = (TextView) skillRecommend.findViewById(R.id.tv_title);
        ivTitle.setText(R.string.app_skill_detail_recommend);
        ivLeft.setImageResource(R.mipmap.ic_notice_title_wl);
        typeText = (TextView) findViewById(R.id.tv_skill_type);
        scoreText = (TextView) findViewById(R.id.tv_skill_fraction);
        sellCountText = (TextView) findViewById(R.id.tv_skill_sell_count);
        titleText5 = (TextView) findViewById(R.id.tv_skill_title);
        priceText = (TextView) findViewById(R.id.tv_skill_price);
        addressText = (TextView) findViewById(R.id.tv_skill_address);
        commentAllText = (TextView) findViewById(R.id.tv_skill_comment_all);
        detailText = (TextView) findViewById(R.id.tv_skill_detail);
        nameView = (NameView) findViewById(R.id.tv_user_name);
        reportBadgeText = (TextView) findViewById(R.id.tv_skill_report);
        headImage = (ImageView) findViewById(R.id.iv_skill_head);
        blurHeadImage = (ImageView) findViewById(R.id.iv_head_blur);
        galleryRecycler = (RecyclerView) findViewById(R.id.rv_skill_gallery);
        recommendRecycler = (RecyclerView) findViewById(R.id.rv_recommend);
        commentListView = (ListViewForScrollView) findViewById(R.id.lv_skill_detail_comment);
        ratingBar = (RatingBar) findViewById(R.id.rb_start);

        actionMenuLayout = (LinearLayout) findViewById(R.id.ll);
        actionMenuLayout.setVisibility(View.GONE);
        reportText = (TextView) findViewById(R.id.tv_report);
        shareText = (TextView) findViewById(R.id.tv_share);
        addFriendsText = (TextView) findViewById(R.id.tv_add_friends);

        newGroupText = (TextView) findViewById(R.id.tv_new_group);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);

        // Sets the submit bar and its label to full opacity and labels the bar as a reservation
        // button.
        submitLayout.setAlpha(1f);

        submitText.setAlpha(1f);
        submitText.setText(R.string.app_reservation);
        // This call must come after reportText, shareText, addFriendsText and newGroupText are
        // found above, or it dereferences null.
        initLeftActionsMenu();
        // These four layouts are assigned after the rest of the views. showSkillDetail toggles
        // them, so they must exist before data arrives.
        otherUserActionsLayout = (RelativeLayout) findViewById(R.id.rl_1);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_2);
        ownerActionsLayout = (RelativeLayout) findViewById(R.id.rl_3);
        ownerSecondaryLayout = (RelativeLayout) findViewById(R.id.rl_4);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // Toggles the popup menu from the title bar's right image.
                if (actionMenuLayout.getVisibility() == View.GONE) {
                    actionMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    actionMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll:
                actionMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_share:
                // Sharing needs the loaded detail. If the detail has not arrived yet, the tap does
                // nothing and the menu stays open.
                if (skillDetail != null) {
                    SkillItem skillItem = skillDetail.getInfo();
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setTitle(getString(R.string.app_zm_skill) + skillItem.getName());
                    shareEntity.setContent(skillItem.getText());
                    shareEntity.setSharetype("7");
                    shareEntity.setId(skillItem.getId());
                    // The first gallery image becomes the share thumbnail. If there are no images,
                    // the owner's face image is used instead.
                    if (skillItem.getImages().size() != 0) {
                        shareEntity.setImageUrl((String) skillItem.getImages().get(0));
                    } else {
                        shareEntity.setImageUrl(skillItem.getFace());
                    }
                    // The share link carries the skill id together with a signature that SignUtils
                    // computes from an id-based parameter string.
                    String params = "id=" + skillItem.getId() + "&YOUR_SHARE_SIGN_SECRET";
                    String sign = SignUtils.sign(params);
                    shareEntity.setUrl("http://www.app.example/share/skillshare?id=" + skillItem.getId() + "&sign=" + sign);
                    shareEntity.setWxShareType(4);
                    // ShareHelper reports its outcome through this Handler. what 0 shows a success
                    // toast, 1 shows a cancel toast, 2 shows an error toast, and any other code is
                    // ignored.
                    ShareHelper.getInstance().share(currentActivity, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 0:
                                    ToastUtils.show(currentActivity, R.string.app_share_success);
                                    break;
                                case 1:
                                    ToastUtils.show(currentActivity, R.string.app_share_cancle);
                                    break;
                                case 2:
                                    ToastUtils.show(currentActivity, R.string.app_share_error);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, shareEntity);
                    actionMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_skill_head:
                if (skillDetail != null) {
                    PersonalCenterActivity.launch(currentActivity, skillDetail.getInfo().getUid());
                }
                break;
            case R.id.tv_add_friends:
                // Sends the friend request through the presenter. Code 0 shows the server's
                // message as a success toast. Any other code is routed to onError, which shows the
                // same message, so both paths end in a toast.
                presenter.addFriend(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String TAG, NoResult noResult) {
                        handleResult(TAG, noResult);
                    }

                    @Override
                    public void onError(String TAG, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }

                    public void handleResult(String TAG, NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            ToastUtils.show(currentActivity, noResult.getMsg());
                        } else {
                            onError(TAG, noResult.getMsg());
                        }
                    }
                }, currentActivity));
                // The menu closes as soon as the request is sent, without waiting for the result.
                actionMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_new_group:
                // Opens the edit screen with the loaded skill item, but only after the detail has
                // arrived.
                if (skillDetail != null) {
                    UpdateSkillActivity.start(currentActivity, skillDetail.getInfo());
                }
                break;
            case R.id.tv_report:
                // Reporting needs only the skill id, so it works even before the detail has
                // loaded.
                ReportActivity.start(currentActivity, targetId, "5", "");
                actionMenuLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus to balance the registration in initView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccess(EventBase eventBase) {
        if ("SkillSellFragment".equals(eventBase.getClassName())) {
            finish();
        }
    }

    @Override
    public void onContentReady() {
        // Routes the menu, header image and menu background clicks to onClick. The submit bar gets
        // its own listener.
        getRightImage().setOnClickListener(this);
        reportText.setOnClickListener(this);
        actionMenuLayout.setOnClickListener(this);
        shareText.setOnClickListener(this);
        addFriendsText.setOnClickListener(this);
        newGroupText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        findViewById(R.id.ll_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reservation screen with the current skillDetail. If the bar is tapped
                // before data arrives, that value is still null.
                SkillReservationActivity.start(currentActivity, targetId, skillDetail);
            }
        });
    }

    @Override
    public void onViewReady() {
        // getExtras() is null when the activity is started without a bundle, and the following
        // getString would then throw. The key must match the "id" used by both start methods.
        targetId = getIntent().getExtras().getString("id");
        // The presenter is created with this view and then subscribed with a ResultSubscriber
        // built over the presenter itself. This is what starts the detail request.
        presenter = new SkillDetailPresenter(this);
        presenter.subscribe(new ResultSubscriber(presenter, currentActivity));
        galleryAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, imageUrls) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String url, final int position) {
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                RelativeLayout layout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                // The cast to GridLayoutManager.LayoutParams holds because galleryRecycler uses a
                // GridLayoutManager. Each cell becomes a 108dp square with a 5dp right gap.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layout.getLayoutParams();
                params.width = DensityUtils.dp2px(108);
                params.height = params.width;
                params.rightMargin = DensityUtils.dp2px(5);
                layout.setLayoutParams(params);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen image viewer on the whole gallery list, starting
                        // at the tapped position.
                        ImgActivity.start3(currentActivity, (ArrayList<String>) imageUrls, position);
                    }
                });
                ImageLoader2.getInstance().display(currentActivity, imageView, url);
            }
        };
        // A GridLayoutManager with one span and horizontal orientation lays the items out as a
        // single horizontally scrolling row.
        galleryRecycler.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        galleryRecycler.setAdapter(galleryAdapter);

        commentAdapter = new BaseListAdapter<SkillComment>(currentActivity, comments, R.layout.item_skill_comment) {
            @Override
            public void convert(ListViewHolder holder, final SkillComment comment, int position) {
                ImageView userHead = (ImageView) holder.findView(R.id.iv_comm_user_head);
                ImageView addVIcon = (ImageView) holder.findView(R.id.iv_add_v);
                RatingBar ratingBar = (RatingBar) holder.findView(R.id.rb_start);
                // Only the first comment row shows the comment icon. Other rows use INVISIBLE
                // rather than GONE, so they keep the same space and stay aligned.
                if (position == 0) {
                    holder.findView(R.id.iv_comment).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.iv_comment).setVisibility(View.INVISIBLE);
                }
                // A level of "0" clears the badge image. Any other value, including null, shows
                // the add-V icon.
                if ("0".equals(comment.getLevel())) {
                    addVIcon.setImageResource(0);
                } else {
                    addVIcon.setImageResource(R.mipmap.ic_add_v);
                }
                holder.setText(R.id.tv_comm_user_name, comment.getName());
                holder.setText(R.id.tv_comm_user_type, comment.getType());
                holder.setText(R.id.tv_time, comment.getTime());
                holder.setText(R.id.tv_comm_fraction, comment.getStar() + getString(R.string.pickerview_minutes));
                ratingBar.setRating(Float.parseFloat(comment.getStar()));
                holder.setText(R.id.tv_comm_detail, comment.getText());
                ImageLoader2.getInstance().display(currentActivity, userHead, comment.getFace());
                // The reply block shows only when the comment names a target user: tname must be
                // non-empty and tuid must not be "0".
                if (StringUtils2.isEmpty(comment.getTname()) || "0".equals(comment.getTuid())) {
                    holder.findView(R.id.rl_skill_reply).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.rl_skill_reply).setVisibility(View.VISIBLE);
                }
            }
        };
        commentListView.setAdapter(commentAdapter);
        recommendAdapter = new BaseRecycleAdapter<SkillItem>(currentActivity, R.layout.item_suggest_message, recommendItems) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final SkillItem data, int position) {
                RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_suggest_photo);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The thumbnail size is worked out in raw pixels, unlike the gallery's dp sizes.
                // For example, a 1080px-wide screen gives (1080 − 60) / 4 = 255px squares with a
                // 15px right margin.
                params.width = (ScreenUtils.getScreenWidth((Context) currentActivity) - 60) / 4;
                params.height = params.width;
                params.rightMargin = 15;
                imageView.setLayoutParams(params);
                ImageLoader2.getInstance().display(currentActivity, imageView, data.getImage());
                holder.setText2(R.id.tv_suggest_tx, data.getTitle());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a recommendation opens a new instance of this activity for that
                        // skill, on top of the current one.
                        start(currentActivity, data.getId());
                    }
                });
            }
        };
        // Uses the same single-row horizontal layout as the gallery.
        recommendRecycler.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        recommendRecycler.setAdapter(recommendAdapter);

    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((SkillDetailPresenterContract) presenter);
    }
}
