/*
 * Shows one casting notice loaded through a presenter, with its roles, photos, contact details,
 * publisher card and suggested notices. start puts the notice id in the launch Bundle under "id";
 * onViewReady reads it back, starts the load and builds three adapters over lists this class owns.
 * The loaded notice arrives in showDetail, which stores it, and fillDetail then copies it into the
 * views and refills those same lists. The notice field stays null until that callback, so the
 * head, count, share and report handlers check it before use. A top-right image toggles a small
 * menu holding share and report, and a successful role application marks that row as applied in
 * place.
 */
package com.selvonia.drama.mvp.main.home.notice.noticedetail;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.Actors;
import com.selvonia.drama.data.local.NoticeDetail;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.main.home.notice.TextViewShowAllActivity;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailContract.NoticeDetailPresenter;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailContract.NoticeDetailView;
import com.selvonia.drama.mvp.main.home.notice.noticereleased.NoticeReleasedActivity;
import com.selvonia.drama.mvp.main.home.notice.roleapplylist.RoleApplyListActivty;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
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
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.SignUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of the notice-detail contract: getNoticeId supplies the id, and
 * showDetail and showErrorAndFinish receive the outcome of the load.
 */
public class NoticeDetailActivity extends BaseActivity implements NoticeDetailView {

    /**
     * View references are looked up once in initView and then reused by fillDetail, onClick and
     * onContentReady.
     */
    private TextView titleText3, typeText, lastDayText, shootTimeText, shootCycleText, shootAddressText, copyrightText, endTimeText, contentText, showAllText, contactText, phoneText, emailText, noticeReportText;
    private ListViewForScrollView roleList;
    private BaseListAdapter<Actors> roleAdapter;
    private RecyclerView galleryList, suggestList;
    private BaseRecycleAdapter<String> galleryAdapter;
    private BaseRecycleAdapter<NoticeDetail> suggestAdapter;
    private ImageView headImage, vipImage;
    private NameView senderName;
    private TextView senderType, senderCount, successCount, reportText, shareText, addFriendsText, newGroupText;
    /**
     * These three lists are the ones handed to the adapters in onViewReady. fillDetail clears and
     * refills these same instances rather than replacing them, so the adapters keep seeing the
     * current data.
     */
    private List<Actors> actors = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<NoticeDetail> suggestions = new ArrayList<>();
    /**
     * Cached from resources in initView so each role row can compare its money string against it.
     */
    private String negotiableText;
    private LinearLayout menuLayout;
    /**
     * Set in onViewReady from the launching intent. It is used as the id for the share link,
     * reports, role applications and the applicant list.
     */
    private String noticeId;
    private NoticeDetailPresenterImpl presenter;
    private RelativeLayout rowLayout1, rowLayout2, rowLayout3, contactLayout;
    /**
     * Null until showDetail runs. Row binders and most click handlers read the publisher and
     * description from it.
     */
    private NoticeDetail notice;

    /**
     * Both overloads store the id under "id", which is the key onViewReady reads. They differ only
     * in whether an Activity or a Context starts the screen.
     */
    public static void start(Activity activity, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", itemId);
        IntentUtils.startActivity(activity, NoticeDetailActivity.class, bundle);
    }

    public static void start(Context context, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", itemId);
        IntentUtils.startActivity(context, NoticeDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticedetail;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_notice_detail);
        setRightImageResource(R.mipmap.ic_dyn_detail);
        titleText3 = (TextView) findViewById(R.id.tv_notice_detail_title);
        typeText = (TextView) findViewById(R.id.tv_notice_detail_type);
        lastDayText = (TextView) findViewById(R.id.tv_notice_detail_last);
        shootTimeText = (TextView) findViewById(R.id.tv_notice_detail_shoot_time);
        shootCycleText = (TextView) findViewById(R.id.tv_notice_detail_shoot_cycle);
        shootAddressText = (TextView) findViewById(R.id.tv_notice_detail_shoot_address);
        copyrightText = (TextView) findViewById(R.id.tv_notice_detail_shoot_chupin);
        endTimeText = (TextView) findViewById(R.id.tv_notice_detail_end_time);
        contentText = (TextView) findViewById(R.id.tv_notice_detail_text);
        showAllText = (TextView) findViewById(R.id.tv_show_all);
        contactText = (TextView) findViewById(R.id.tv_notice_detail_contact);
        phoneText = (TextView) findViewById(R.id.tv_notice_detail_phone);
        emailText = (TextView) findViewById(R.id.tv_notice_detail_email);
        noticeReportText = (TextView) findViewById(R.id.tv_notice_report);
        roleList = (ListViewForScrollView) findViewById(R.id.lv_notice_role);
        galleryList = (RecyclerView) findViewById(R.id.rv_notice_gallery);
        suggestList = (RecyclerView) findViewById(R.id.rv_notice_suggest);
        headImage = (ImageView) findViewById(R.id.iv_head);
        vipImage = (ImageView) findViewById(R.id.iv_send_v);
        senderName = (NameView) findViewById(R.id.tv_send_name);
        senderType = (TextView) findViewById(R.id.tv_send_type);
        senderCount = (TextView) findViewById(R.id.tv_send_count);
        successCount = (TextView) findViewById(R.id.tv_success_count);
        reportText = (TextView) findViewById(R.id.tv_report);
        shareText = (TextView) findViewById(R.id.tv_share);
        addFriendsText = (TextView) findViewById(R.id.tv_add_friends);
        newGroupText = (TextView) findViewById(R.id.tv_new_group);
        menuLayout = (LinearLayout) findViewById(R.id.ll);
        // The menu starts closed. Only the iv_right, tv_share, tv_report and ll clicks change its
        // visibility afterwards.
        menuLayout.setVisibility(View.GONE);
        rowLayout1 = (RelativeLayout) findViewById(R.id.rl_1);
        rowLayout2 = (RelativeLayout) findViewById(R.id.rl_2);
        rowLayout3 = (RelativeLayout) findViewById(R.id.rl_3);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_4);
        negotiableText = getString(R.string.app_send_notice_negotiable);
        rowLayout1.setVisibility(View.GONE);
        rowLayout3.setVisibility(View.GONE);
        initActionIcons();
        initSectionTitles();
    }

    /**
     * setCompoundDrawables draws each drawable at its own bounds. Without the setBounds calls
     * below, the icons would have zero size and not appear. Each label gets its icon on the left
     * side.
     */
    private void initActionIcons() {
        Drawable refreshDrawable = getResources().getDrawable(R.mipmap.ic_home_refre);
        Drawable shareDrawable = getResources().getDrawable(R.mipmap.ic_home_share);
        Drawable editDrawable = getResources().getDrawable(R.mipmap.ic_home_edit);
        Drawable reportDrawable = getResources().getDrawable(R.mipmap.ic_home_report);
        refreshDrawable.setBounds(0, 0, refreshDrawable.getMinimumWidth(), refreshDrawable.getMinimumHeight());
        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
        editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
        reportDrawable.setBounds(0, 0, reportDrawable.getMinimumWidth(), reportDrawable.getMinimumHeight());
        addFriendsText.setCompoundDrawables(refreshDrawable, null, null, null);
        shareText.setCompoundDrawables(shareDrawable, null, null, null);
        newGroupText.setCompoundDrawables(editDrawable, null, null, null);
        reportText.setCompoundDrawables(reportDrawable, null, null, null);
    }

    /**
     * Each section header is an included layout that reuses the child ids iv_title_left and
     * tv_title. Every lookup is therefore scoped to that include's root; a search from the
     * activity would return only the first match.
     */
    private void initSectionTitles() {
        View introTitleView = findViewById(R.id.in_notice_introduction);
        ImageView titleLeftImage = (ImageView) introTitleView.findViewById(R.id.iv_title_left);
        TextView titleText = (TextView) introTitleView.findViewById(R.id.tv_title);
        titleText.setText(R.string.app_send_notice_introduction);
        titleLeftImage.setImageResource(R.mipmap.ic_notice_title_detail);

        View contactTitleView = findViewById(R.id.in_notice_contact);
        ImageView titleContactImage = (ImageView) contactTitleView.findViewById(R.id.iv_title_left);
        TextView titleContactText = (TextView) contactTitleView.findViewById(R.id.tv_title);
        titleContactText.setText(R.string.mv_contact_title);
        titleContactImage.setImageResource(R.mipmap.ic_notice_title_cotact);

        View roleTitleView = findViewById(R.id.in_notice_character);
        ImageView titleRoleImage = (ImageView) roleTitleView.findViewById(R.id.iv_title_left);
        TextView titleRoleText = (TextView) roleTitleView.findViewById(R.id.tv_title);
        titleRoleText.setText(R.string.app_send_notice_character);
        titleRoleImage.setImageResource(R.mipmap.ic_notice_title_role);

        View galleryTitleView = findViewById(R.id.in_notice_gallery);
        ImageView titleGalleryImage = (ImageView) galleryTitleView.findViewById(R.id.iv_title_left);
        TextView titleGalleryText = (TextView) galleryTitleView.findViewById(R.id.tv_title);
        titleGalleryText.setText(R.string.app_skill_detail_photo);
        titleGalleryImage.setImageResource(R.mipmap.ic_notice_title_photo);

        View suggestTitleView = findViewById(R.id.in_notice_suggest);
        ImageView titleSuggestImage = (ImageView) suggestTitleView.findViewById(R.id.iv_title_left);
        TextView titleSuggestText = (TextView) suggestTitleView.findViewById(R.id.tv_title);
        titleSuggestText.setText(R.string.app_suggest);
        titleSuggestImage.setImageResource(R.mipmap.ic_notice_title_wl);
    }

    /**
     * All listeners registered in onContentReady land here, and the switch on view id picks the
     * action. The base class sees the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head:
                if (notice != null) {
                    // The publisher id comes from the loaded notice, so the guard above skips this
                    // before data arrives.
                    PersonalActivity.start(currentActivity, notice.getUinfo().getId(), "0");
                }
                break;
            case R.id.tv_send_count:
                if (notice != null) {
                    NoticeReleasedActivity.start(currentActivity, notice.getUinfo().getId(), noticeId, notice.getUinfo().getName());
                }
                break;
            case R.id.iv_right:
                // Toggles the menu: a first tap shows it, and the next tap hides it again.
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_share:
                if (notice != null) {
                    ShareEntity share = new ShareEntity();
                    // The share title is a fixed prefix string followed by the notice title. The
                    // body is the full description, and the share type is "2".
                    share.setTitle(getString(R.string.app_zm_notice)+notice.getTitle());
                    share.setContent(notice.getText());
                    share.setSharetype("2");
                    share.setId(noticeId);
                    // The first notice photo becomes the share thumbnail. A notice with no photos
                    // falls back to the publisher's avatar.
                    if (notice.getImages().size() != 0) {
                        share.setImageUrl(notice.getImages().get(0));
                    } else {
                        share.setImageUrl(notice.getUinfo().getFace());
                    }
                    // The signature is computed over the same id text that is placed in the link
                    // below. Both must be built from the same noticeId, or the link carries a
                    // signature for a different id.
                    String sign = SignUtils.sign("id=" + noticeId + "&YOUR_SIGN_SECRET");
                    LogUtils.log("http://share.example/share/newanoshare?"+"id=" + noticeId +"&sign="+sign);
                    share.setUrl("http://share.example/share/newanoshare?"+"id=" + noticeId+"&sign="+sign);
                    share.setWxShareType(4);
                    // The Handler is created on the main thread inside onClick, so the share
                    // result callbacks show their toasts on that thread. what 0, 1 and 2 map to
                    // success, cancel and error toasts; any other value shows nothing.
                    ShareHelper.getInstance().share(currentActivity, new Handler(){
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
                            }
                        }
                    },share);
                    // The menu closes only after a share was started. With no notice loaded, it
                    // stays open.
                    menuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_report:
                if (notice != null) {
                    ReportActivity.start(currentActivity, noticeId, "4");
                }
                // The report item closes the menu even when no notice has loaded yet. The report
                // screen itself opens only with a notice loaded.
                menuLayout.setVisibility(View.GONE);
                break;
            // A tap on the menu container outside its items closes it. The container has this
            // activity as its listener.
            case R.id.ll:
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_show_all:
                // fillDetail makes this link visible only when the description needs more than
                // three lines. The full text opens on its own screen.
                TextViewShowAllActivity.start(currentActivity, notice.getText());
                break;
        }
    }

    @Override
    public void onContentReady() {
        headImage.setOnClickListener(this);
        senderCount.setOnClickListener(this);
        senderName.setOnClickListener(this);
        reportText.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        shareText.setOnClickListener(this);
        getRightImage().setOnClickListener(this);
        showAllText.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        presenter = new NoticeDetailPresenterImpl(this);
        // The id is read before loadDetail is called, so getNoticeId already returns it if the
        // presenter asks during the load.
        noticeId = getIntent().getExtras().getString("id");
        // Starts the detail request with a ResultSubscriber built from the presenter and this
        // activity.
        presenter.loadDetail(new ResultSubscriber<NoticeDetail>(presenter, currentActivity));
        // Binds one role row for every entry in actors. Each branch sets both states of a field,
        // so a row view shows only the current role's data.
        roleAdapter = new BaseListAdapter<Actors>(currentActivity, actors, R.layout.item_detail_role) {
            @Override
            public void convert(ListViewHolder viewHolder, final Actors item, final int position) {
                viewHolder.setText(R.id.tv_detail_role_name, item.getName().trim());
                viewHolder.setText(R.id.tv_detail_role_introduction, item.getSign());
                viewHolder.setText(R.id.tv_detail_role_claim, item.getType());

                // Sex codes "1", "2" and "0" each map to their own string. Any other value leaves
                // the field's text unchanged.
                if ("1".equals(item.getSex())) {
                    viewHolder.setText(R.id.tv_detail_role_sex, getString(R.string.app_nan));
                } else if ("2".equals(item.getSex())) {
                    viewHolder.setText(R.id.tv_detail_role_sex, getString(R.string.app_nv));
                } else if ("0".equals(item.getSex())) {
                    viewHolder.setText(R.id.tv_detail_role_sex, getString(R.string.app_any));
                }
                // The remark line appears only for a non-empty value, and is hidden otherwise.
                if (StringUtils2.isNotEmpty(item.getOther())) {
                    viewHolder.setText(R.id.tv_detail_role_rmark, item.getOther());
                    viewHolder.getView(R.id.tv_detail_role_rmark).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.tv_detail_role_rmark).setVisibility(View.GONE);
                }
                // For example, a num of 3 becomes "3" followed by the people-count suffix.
                viewHolder.setText(R.id.tv_detail_role_count, item.getNum() + getString(R.string.app_people_notice));

                // A numeric amount gets the currency suffix: "500" becomes "500" plus that string.
                // The negotiable text is shown as it is.
                String payroll = item.getMoney();
                if (!payroll.equals(negotiableText)) {
                    payroll = payroll + getString(R.string.app_play_yuan);
                }
                viewHolder.setText(R.id.tv_detail_role_payroll, payroll);
                // Flag "1" shows the offline-interview text. Every other value shows the
                // no-interview text.
                if ("1".equals(item.getFlag())) {
                    viewHolder.setText(R.id.tv_detail_role_interview, getString(R.string.app_interview_offline));
                } else {
                    viewHolder.setText(R.id.tv_detail_role_interview, getString(R.string.app_not_interview));
                }

                final TextView roleText = (TextView) viewHolder.getView(R.id.btn_apply);
                // The publisher sees the applicant list instead of the apply button
                if (StringUtils2.isNotEmpty(notice.getUinfo().getId()) && notice.getUinfo().getId().equals(UserManager.getInstance().getUid())) {
                    roleText.setText(R.string.app_notice_apply_list);
                    roleText.setTextColor(Color.WHITE);
                    roleText.setBackgroundResource(R.drawable.sh_78c9cc_radiu_2dp);
                    roleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RoleApplyListActivty.start(currentActivity, noticeId, item.getId(), true, "0");
                        }
                    });
                } else {
                    // Only an ifapply of exactly "0" offers the apply button. Any other value,
                    // null included, renders the greyed applied state.
                    String ifApply = item.getIfapply();
                    if ("0".equals(ifApply)) {
                        roleText.setText(R.string.app_apply);
                        roleText.setTextColor(getResources().getColor(R.color.black));
                        roleText.setBackgroundResource(R.drawable.sh_fff000_radiu_2dp);
                        roleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click checks UserManager.isCompleteInfo. A false result
                                // calls applyForRole with this row's position; a true result shows
                                // the complete-info dialog.
                                if (!UserManager.getInstance().isCompleteInfo()) {
                                    applyForRole(position, item.getId());
                                } else {
                                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                                }
                            }
                        });
                    } else {
                        roleText.setText(R.string.app_applyed);
                        roleText.setTextColor(getResources().getColor(R.color.c_999999));
                        roleText.setBackgroundResource(R.drawable.sh_f0f0f0_radiu_2dp);
                        // Clearing the listener keeps an earlier binding's apply handler from
                        // firing on an already-applied row.
                        roleText.setOnClickListener(null);
                    }
                }
            }
        };
        roleList.setAdapter(roleAdapter);
        // Binds each photo URL into a square thumbnail. Tapping a thumbnail opens the whole list
        // in the image viewer at that index.
        galleryAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, images) {
            @Override
            public void convert(BaseRecycleViewHolder viewHolder, final String item, final int position) {
                viewHolder.findView(R.id.cb_check).setVisibility(View.GONE);
                RoundedImageView itemImage = (RoundedImageView) viewHolder.findView(R.id.iv_gallery_image);
                itemImage.setCornerRadius(DensityUtils.dp2px(2.0f));
                RelativeLayout rootLayout = (RelativeLayout) viewHolder.findView(R.id.rl_gallery_root);
                // The cast holds only while rl_gallery_root is the item's root view. Its layout
                // params then come from the GridLayoutManager.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) rootLayout.getLayoutParams();
                // Each thumbnail is 108dp square with a 5dp gap on its right.
                lp.width = DensityUtils.dp2px(108.0f);
                lp.height = lp.width;
                lp.rightMargin = DensityUtils.dp2px(5.0f);
                rootLayout.setLayoutParams(lp);
                ImageLoader2.getInstance().display(currentActivity, itemImage, item);
                itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The raw ArrayList cast works because images was created as an ArrayList.
                        // The viewer receives the full list plus the tapped position.
                        ImgActivity.start2(currentActivity, (ArrayList) images, position, false);
                    }
                });
            }
        };
        // One span in HORIZONTAL orientation lays the photos out as a single sideways-scrolling
        // row.
        galleryList.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        galleryList.setAdapter(galleryAdapter);
        // Each suggestion shows a 108dp square image and its title. Tapping the image opens
        // another NoticeDetailActivity for that suggestion's id, on top of this one.
        suggestAdapter = new BaseRecycleAdapter<NoticeDetail>(currentActivity, R.layout.item_suggest_message, suggestions) {
            @Override
            public void convert(BaseRecycleViewHolder viewHolder, final NoticeDetail item, int position) {
                RoundedImageView photoImage = (RoundedImageView) viewHolder.findView(R.id.iv_suggest_photo);
                // The cast requires iv_suggest_photo's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
                params.width = DensityUtils.dp2px(108.0f);
                params.height = params.width;
                params.rightMargin = DensityUtils.dp2px(5.0f);
                photoImage.setLayoutParams(params);
                ImageLoader2.getInstance().display(currentActivity, photoImage, item.getImage());
                viewHolder.setText(R.id.tv_suggest_tx, item.getTitle());
                photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NoticeDetailActivity.start(currentActivity, item.getId());
                    }
                });
            }
        };
        suggestList.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        suggestList.setAdapter(suggestAdapter);
    }

    /**
     * Sends an apply request for roleId under noticeId. position must index actors as it stood
     * when the row was bound, because a success marks that entry.
     */
    void applyForRole(final int position,  String roleId) {
        presenter.applyRole(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String request_code, NoResult result) {
                handleResult(request_code, result);
            }

            @Override
            public void onError(String request_code, String msg) {
                ToastUtils.show(currentActivity, msg);
            }

            public void handleResult(String requestCode, NoResult result) {
                // Only code 0 counts as success. Any other code is sent to onError, which shows
                // the server's message as a toast.
                if (result.getCode() == 0) {
                    ToastUtils.show(currentActivity, R.string.app_apply_success);
                    // Setting ifapply to "1" and notifying the adapter redraws that row in the
                    // applied state without reloading the notice.
                    actors.get(position).setIfapply("1");
                    roleAdapter.notifyDataSetChanged();
                } else {
                    onError(requestCode, result.getMsg());
                }
            }
        }, currentActivity), noticeId, roleId);
    }

    /**
     * Does nothing while notice is null. Each call overwrites the views and refills all three
     * lists, so it can run again for a new result.
     */
    void fillDetail() {
        if (notice != null) {
            titleText3.setText(notice.getTitle());
            // The remaining-days count is followed by a day suffix, so 5 shows as "5" plus that
            // string.
            lastDayText.setText(notice.getSday() + getString(R.string.app_day));
            // Type text is written into typeText by AppConfig, from the notice's big and small
            // type.
            AppConfig.setNoticeType(currentActivity, notice.getBigstype(), notice.getSmalltype(), typeText);
            // The city text comes from getAllCity, called with a single space as its argument.
            shootAddressText.setText(notice.getAllCity(" "));
            shootCycleText.setText(notice.getPcycle());
            shootTimeText.setText(notice.getPtime());
            endTimeText.setText(notice.getJtime());
            contentText.setText(notice.getText());
            // Collapse long descriptions to three lines and offer "show all"
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    // This runs through post because getLineCount reports 0 until the TextView has
                    // been laid out. For example, a 5-line text is capped at 3 lines and shows the
                    // link, while a 2-line text hides it.
                    if (contentText.getLineCount() > 3) {
                        contentText.setMaxLines(3);
                        showAllText.setVisibility(View.VISIBLE);
                    } else {
                        showAllText.setVisibility(View.GONE);
                    }
                }
            });
            if (StringUtils2.isNotEmpty(notice.getCopyright())) {
                copyrightText.setText(notice.getCopyright());
            } else {
                findViewById(R.id.rl_notice_chupin).setVisibility(View.GONE);
            }
            contactText.setText(notice.getConnect());
            // When the publisher views their own notice, phone and email come from the signed-in
            // account and rl_4 is hidden. Other users get the notice's phone and email only when
            // ifapplys is "1"; otherwise those fields keep their layout text.
            if (UserManager.getInstance().getUid().equals(notice.getUinfo().getId())) {
                phoneText.setText(UserManager.getInstance().getMobile());
                emailText.setText(UserManager.getInstance().getEmail());
                contactLayout.setVisibility(View.GONE);
            } else {
                if ("1".equals(notice.getIfapplys())) {
                    phoneText.setText(notice.getMobile());
                    emailText.setText(notice.getEmail());
                }
            }
            // The same list instances are refilled, then each adapter is told to redraw.
            actors.clear();
            actors.addAll(notice.getActors());
            roleAdapter.notifyDataSetChanged();
            images.clear();
            images.addAll(notice.getImages());
            galleryAdapter.refresh();
            OtherUserInfo uinfo = notice.getUinfo();
            ImageLoader2.getInstance().display(currentActivity, headImage, uinfo.getFace());
            // Level "1" shows the badge icon. Any other level makes it INVISIBLE, which keeps its
            // space in the layout.
            if ("1".equals(uinfo.getLevel())) {
                vipImage.setImageResource(R.mipmap.ic_add_v);
            } else {
                vipImage.setVisibility(View.INVISIBLE);
            }
            // The notice report label is shown only when rflag is "1".
            if ("1".equals(notice.getRflag())) {
                noticeReportText.setVisibility(View.VISIBLE);
            } else {
                noticeReportText.setVisibility(View.GONE);
            }
            senderName.setName(uinfo.getName());
            senderName.setVip(uinfo.getVip());
            senderType.setText(uinfo.getType());
            // Both counters wrap a number between a prefix and a suffix string, for example the
            // sent prefix, then 12, then the count suffix.
            senderCount.setText(getString(R.string.app_notice_sended) + uinfo.getCount() + getString(R.string.app_notice_count));
            successCount.setText(getString(R.string.app_notice_success) + uinfo.getSuccnum() + getString(R.string.app_people_notice));
            // The suggestions come from the notice's tui list and replace any earlier ones.
            suggestions.clear();
            suggestions.addAll(notice.getTui());
            suggestAdapter.refresh();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((NoticeDetailPresenter) presenter);
    }

    public void bindPresenter(NoticeDetailPresenter presenter) {
    }

    @Override
    public void showDetail(NoticeDetail detail) {
        // The field is set before fillDetail because fillDetail, the row binders and the click
        // handlers all read notice.
        notice = detail;
        fillDetail();
    }

    @Override
    public void showErrorAndFinish(String msg) {
        // The message is shown first, then the screen closes, so a failed load leaves no empty
        // detail page.
        ToastUtils.show(currentActivity, msg);
        finish();
    }

    @Override
    public String getNoticeId() {
        return noticeId;
    }
}
