/*
 * Shows one notice, fetched by id. initData reads the id from the launch intent and asks the
 * presenter to load it. The presenter hands back a NoticeDetail to showNoticeDetail, which fills
 * the publisher header, the notice fields, the role list, the recommended notices and the image
 * strip. That object is kept in a field that the follow toggle, share and avatar clicks read, so
 * those actions do nothing until a detail has arrived. Follow state lives in the detail's cflag
 * and is restyled through setNoticeStatus. The overflow icon opens an ActionSheet whose button
 * positions map to share and report.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.component.NoticeDetailComponentImpl;
import com.selvonia.drama.di.module.NoticeDetailModule;
import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Actors;
import com.selvonia.drama.mvp.model.entity.NoticeDetail;
import com.selvonia.drama.mvp.model.entity.OtherUserInfo;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.NoticeDetailPresenter;
import com.selvonia.drama.mvp.ui.adapter.NoticeRoleAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.widget.ExpandableTextView;
import com.baoyz.actionsheet.ActionSheet;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements NoticeDetailContract.View2, ActionSheet.ActionSheetListener {
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.iv_send_v)
    ImageView ivSendV;
    @BindView(R.id.tv_notice_name)
    TextView tv_notice_name;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.tv_success_count)
    TextView tvSuccessCount;
    @BindView(R.id.tv_notice_dsj)
    TextView tvNoticeDsj;
    @BindView(R.id.tv_notice_address)
    TextView tvNoticeAddress;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @BindView(R.id.tv_notice_cpf)
    TextView tvNoticeCpf;
    @BindView(R.id.tv_notice_jztime)
    TextView tvNoticeJztime;
    @BindView(R.id.tv_notice_email)
    TextView tvNoticeEmail;
    @BindView(R.id.tv_notice_lxr)
    TextView tvNoticeLxr;
    @BindView(R.id.tv_notice_phone)
    TextView tvNoticePhone;
    @BindView(R.id.tv_notice_gz)
    TextView tvNoticeGz;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;

    @BindView(R.id.rcv_js)
    RecyclerView rcvJs;
    @BindView(R.id.rcv_tj)
    RecyclerView rcvTj;
    @BindView(R.id.rcv_tp)
    RecyclerView rcvTp;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @BindView(R.id.tv_notice_s_day)
    TextView tvNoticeSDay;
    @BindView(R.id.tv_notice_s_time)
    TextView tvNoticeSTime;
    @BindView(R.id.ll_notice_send)
    LinearLayout ll_notice_send;
    /**
     * Read from the "id" extra that launch writes; it is used for loading, following and
     * reporting.
     */
    private String noticeId;
    private ImageLoader imageLoader;
    /**
     * Null until showNoticeDetail runs; each click path and setNoticeStatus rely on it.
     */
    NoticeDetail noticeDetail;
    /**
     * Created the first time a non-empty actor list arrives, then reused so later loads refresh
     * its rows in place.
     */
    private NoticeRoleAdapter roleAdapter;

    /**
     * The extra key "id" must match the key initData reads back.
     */
    public static void launch(String noticeId, Context context) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("id", noticeId);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail;
    }

    /**
     * Only state 1 counts as followed; any other value is shown as not followed. The state is also
     * written back into noticeDetail, so the next tap on the follow button picks the opposite
     * presenter call. It needs noticeDetail to be loaded first.
     */
    @Override
    public void setNoticeStatus(int state) {
        if (state == 1) {
            noticeDetail.setCflag(state);
            tvNoticeGz.setText("已关注");
            tvNoticeGz.setBackgroundResource(R.drawable.sh_gradient_login);
        } else {
            noticeDetail.setCflag(state);
            tvNoticeGz.setText("关注");
            tvNoticeGz.setBackgroundResource(R.drawable.sh_gradient_login_select);
        }
    }

    @Override
    public void showNoticeDetail(NoticeDetail noticeDetail) {
        this.noticeDetail = noticeDetail;
        // The publisher info is used without a null check, so the detail must carry it.
        OtherUserInfo uinfo = noticeDetail.getUinfo();
        // The avatar is loaded only when a face URL has text; otherwise ivHead keeps whatever the
        // layout gives it.
        if (TextDisplayUtils.hasText(uinfo.getFace())) {
            imageLoader.loadImage(NoticeDetailActivity.this, DramaImageConfigImpl.builder()
                    .errorPic(R.mipmap.ic_default)
                    .imageView(ivHead)
                    .url(uinfo.getFace())
                    .build());
        }
        tv_notice_name.setText("发布人:"+uinfo.getName());
        tvSendType.setText(uinfo.getType());
        // %s takes the count as it is, e.g. a count of 12 is inserted as "12".
        tvSendCount.setText( String.format("已发布%s条通告", uinfo.getCount()));
        tvSuccessCount.setText(String.format("成功招募%s人", uinfo.getSuccnum()));
        // Level "1" shows the badge and any other level hides it; equals is called on getLevel, so
        // the level must not be null.
        if (uinfo.getLevel().equals("1")) {
            ivSendV.setVisibility(View.VISIBLE);
        }else {
            ivSendV.setVisibility(View.GONE);
        }
        tvNoticeTitle.setText(noticeDetail.getTitle());
        // The tag's colour comes from bigstype, while its text comes from stype.
        applyNoticeTypeStyle(noticeDetail.getStype(), noticeDetail.getBigstype());
        tvNoticeSDay.setText(noticeDetail.getSday()+"天");
        tvNoticeTime.setText(String.format("拍摄时间：%s\n拍摄周期：%s", noticeDetail.getPtime(), noticeDetail.getPcycle()));
        tvNoticeAddress.setText("拍摄地址："+noticeDetail.getAllCity(""));
        tvNoticeCpf.setText(Html.fromHtml("出品方：<font color='#0076FF'>" + noticeDetail.getCopyright() + "</font>"));
        tvNoticeJztime.setText("通告截止时间："+noticeDetail.getJtime());
        expandTextView.setText(noticeDetail.getText());
        tvNoticeLxr.setText(noticeDetail.getConnect());
        tvNoticePhone.setText(noticeDetail.getMobile());
        // When the viewer is the publisher, their own phone and email are shown and the apply
        // section is hidden. Other viewers see the notice's email only when ifapplys is "1"; the
        // phone was already set above from the same getter.
        User user = UserManager.getInstance().getCurrentUser(this);
        if (user.getUid().equals(noticeDetail.getUinfo().getId())) {
            tvNoticePhone.setText(user.getMobile());
            tvNoticeEmail.setText(user.getEmail());
            ll_notice_send.setVisibility(View.GONE);
        }else {
            if ("1".equals(noticeDetail.getIfapplys())) {
                tvNoticePhone.setText(noticeDetail.getMobile());
                tvNoticeEmail.setText(noticeDetail.getEmail());
            }
            ll_notice_send.setVisibility(View.VISIBLE);
        }
        List<Actors> actors = noticeDetail.getActors();
        // A null or empty list skips this block, so rows from an earlier load stay on screen.
        if (actors != null && actors.size() != 0) {
            if (roleAdapter == null) {
                // The adapter is also given the publisher id and sday along with the actors.
                roleAdapter = new NoticeRoleAdapter(this, actors, noticeDetail.getUinfo().getId(), noticeDetail.getSday());
                ArmsUtils.configRecyclerView(rcvJs, new LinearLayoutManager(this));
                rcvJs.setAdapter(roleAdapter);
            } else {
                // On a reload the existing adapter's list is replaced in place, so the
                // RecyclerView keeps its adapter and layout manager.
                roleAdapter.getDatas().clear();
                roleAdapter.getDatas().addAll(noticeDetail.getActors());
                roleAdapter.notifyDataSetChanged();
            }
        }
        List<NoticeDetail> tui = noticeDetail.getTui();
        if (tui != null && tui.size() != 0) {
            // A new horizontal adapter is built on every call, unlike the role list.
            ArmsUtils.configRecyclerView(rcvTj, new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            rcvTj.setAdapter(new CommonAdapter<NoticeDetail>(this, R.layout.ad_notice_tj, tui) {
                @Override
                protected void convert(ViewHolder holder, NoticeDetail s, int position) {
                    imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                            .url(s.getImage())
                            .imageView(holder.getView(R.id.iv_image))
                            .build());
                    holder.setText(R.id.tv_title,s.getTitle());
                    LinearLayout ll_notice= holder.getView(R.id.ll_notice);
                    // The notice id travels in the view tag. A tap opens another
                    // NoticeDetailActivity for that notice, launched with the application context.
                    ll_notice.setTag(s.getId());
                    ll_notice.setOnClickListener(v->NoticeDetailActivity.launch(String.valueOf(v.getTag()),NoticeDetailActivity.this.getApplicationContext()));
                }
            });
        }
        List<String> images = noticeDetail.getImages();
        if (images != null && images.size() != 0) {
            ArmsUtils.configRecyclerView(rcvTp, new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            // The image strip reuses the recommended-notice item layout and hides its title.
            rcvTp.setAdapter(new CommonAdapter<String>(this, R.layout.ad_notice_tj, images) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                            .url(s)
                            .imageView(holder.getView(R.id.iv_image))
                            .build());
                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                    LinearLayout ll_notice= holder.getView(R.id.ll_notice);
                    // On a tap, every image URL is wrapped in a LocalMedia in list order and
                    // SaveActivity opens at the tapped position. For example, tapping the third of
                    // five images passes position 2 with a five-entry list. The activity handed
                    // over is the app manager's current activity.
                    ll_notice.setOnClickListener(v->{
                        List<LocalMedia> selectList=new ArrayList<>();
                        for (int i = 0; i < getDatas().size(); i++) {
                            LocalMedia localMedia=new LocalMedia();
                            localMedia.setPath(getDatas().get(i));
                            selectList.add(localMedia);
                        }
                        SaveActivity.start(position,selectList,ArmsUtils.obtainAppComponentFromContext(NoticeDetailActivity.this).appManager().getCurrentActivity());
                    });
                }
            });
        }
        // Only cflag 1 triggers a restyle; for other values the button keeps its current look.
        // setNoticeStatus(1) also writes 1 back, which leaves cflag unchanged.
        if (noticeDetail.getCflag()==1)
        {
            setNoticeStatus(1);
        }
    }

    /**
     * Compares bigstype with the category string resources in a fixed order, and the first match
     * picks a border drawable with the matching text colour. An unmatched value gets the same
     * style as the movie case. equals is called on bigstype first, so it must not be null. The
     * text s is set whatever branch is taken.
     */
    private void applyNoticeTypeStyle(String s, String bigstype) {
        String movie = getResources().getString(R.string.app_notice_movie);
        if (bigstype.equals(movie)) {
            tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_f3a638);
            tvNoticeDsj.setTextColor(Color.parseColor("#F3A638"));
        } else {
            if (getResources().getString(R.string.app_notice_series).equals(bigstype)) {
                tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_5093df);
                tvNoticeDsj.setTextColor(Color.parseColor("#5093df"));
            } else {
                if (getResources().getString(R.string.app_notice_drama).equals(bigstype)) {
                    tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_ee5a5b);
                    tvNoticeDsj.setTextColor(Color.parseColor("#ee5a5b"));
                } else {
                    if (getResources().getString(R.string.app_notice_arts).equals(bigstype)) {
                        tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_77cde9);

                        tvNoticeDsj.setTextColor(Color.parseColor("#77cde9"));
                    } else {
                        if (getResources().getString(R.string.app_notice_music).equals(bigstype)) {
                            tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_5ad0b6);
                            tvNoticeDsj.setTextColor(Color.parseColor("#5ad0b6"));
                        } else {
                            if (getResources().getString(R.string.app_notice_exhibition).equals(bigstype)) {
                                tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_8b90fa);
                                tvNoticeDsj.setTextColor(Color.parseColor("#8b90fa"));
                            } else {
                                if (getResources().getString(R.string.app_notice_advertising).equals(bigstype)) {
                                    tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_7fd32a);
                                    tvNoticeDsj.setTextColor(Color.parseColor("#7fd32a"));
                                } else {
                                    if (getResources().getString(R.string.app_notice_living).equals(bigstype)) {
                                        tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_f7d131);
                                        tvNoticeDsj.setTextColor(Color.parseColor("#f7d131"));
                                    } else {
                                        if (getResources().getString(R.string.app_notice_train).equals(bigstype)) {
                                            tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_8b5931);
                                            tvNoticeDsj.setTextColor(Color.parseColor("#8b5931"));
                                        } else {
                                            tvNoticeDsj.setBackgroundResource(R.drawable.sh_notice_type_border_f3a638);
                                            tvNoticeDsj.setTextColor(Color.parseColor("#F3A638"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        tvNoticeDsj.setText(s);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Positions follow the order of the titles passed to setOtherButtonTitles in onViewClicked: 0
     * is share, 1 is report. Share waits for a loaded detail and creates the helper once.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int position) {
        switch (position) {
            case 0://分享
                if (noticeDetail != null) {
                    if (shareHelper==null){
                        shareHelper = new ShareHelper(this);
                    }
                    shareHelper.shareNotice(noticeDetail);
                }
                break;
            case 1://举报
                // The report is filed against this notice's id with type "4".
                ReportActivity.start(this, noticeId + "", "4");
                break;
        }
    }

    /**
     * The image loader is taken from the app component before the Dagger build, which binds this
     * activity as the contract view and injects mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader=appComponent.imageLoader();
        NoticeDetailComponentImpl
                .builder()
                .initialize(appComponent)
                .noticeDetailModule(new NoticeDetailModule(this))
                .build()
                .inject(this);
    }



    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // The overflow icon is set and shown here because the layout's iv_right is shared. Loading
        // is asynchronous; results come back through showNoticeDetail.
        noticeId = getIntent().getStringExtra("id");
        ivRight.setImageResource(R.mipmap.more_hui);
        ivRight.setVisibility(View.VISIBLE);
        mPresenter.loadNoticeDetail(noticeId + "");
        // Records analytics event 6000 for this screen.
        AnalyticsUtils.trackEvent(this, 6000);
    }






    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * 杀死自己时调用
     */
    @Override
    public void killMyself() {
        // Called through the contract view to close this screen.
        finish();
    }

    /**
     * Created lazily on the first share and reused after that.
     */
    private ShareHelper shareHelper;
    /**
     * Overflow opens the share/report sheet, which cannot be dismissed by touching outside it. The
     * follow button calls unfollow when cflag is 1 and follow otherwise, and is ignored before the
     * detail loads. The avatar opens the publisher's profile with "2".
     */
    @OnClick({R.id.iv_right, R.id.tv_notice_gz, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles("分享", "举报该通告")
                        .setCancelableOnTouchOutside(false)
                        .setListener(this)
                        .show();
                break;
            case R.id.tv_notice_gz:
                if (noticeDetail == null) {
                    break;
                }
                if (noticeDetail.getCflag() == 1) {
                    mPresenter.unfollowNotice(noticeId);
                } else {
                    mPresenter.followNotice(noticeId);
                }

                break;
            case R.id.iv_head:
                if (noticeDetail != null) {
                    PersonalActivity.start(this, noticeDetail.getUinfo().getId(),"2");
                }
                break;
        }
    }
}
