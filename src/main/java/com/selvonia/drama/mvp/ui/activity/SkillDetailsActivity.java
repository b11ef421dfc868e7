/*
 * Shows one skill's details. initData reads the skill id from the launching intent, asks the
 * presenter to load it, and sets up two horizontal lists (skill images and recommendations) plus
 * scroll and pull listeners. The presenter then calls showSkillDetail, which fills the text fields
 * and both lists and keeps the loaded SkillItem in skillInfo. Scroll position and header pull
 * combine into a parallax shift for the header image and a fade for the toolbar and title. Clicks
 * on the avatar, back, share and reservation views go through onViewClicked, and several of those
 * actions run only once skillInfo is set.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerSkillDetailsComponent;
import com.selvonia.drama.di.module.SkillDetailsModule;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.SkillDetail;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.presenter.SkillDetailsPresenter;
import com.selvonia.drama.mvp.ui.adapter.SkillDetailsAdapter;
import com.selvonia.drama.mvp.ui.adapter.SkillTuJianAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.baoyz.actionsheet.ActionSheet;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能详情页
 */
public class SkillDetailsActivity extends BaseActivity<SkillDetailsPresenter> implements SkillDetailContract.View2 {
    /**
     * Read from the "id" intent extra in initData. It is sent to the presenter for loading and,
     * from the owner's menu, for submitSkill.
     */
    private String skillId;
    private SkillDetailsAdapter imageAdapter;
    /**
     * Backing list handed to imageAdapter. showSkillDetail appends the loaded image urls to it and
     * then notifies the adapter.
     */
    private ArrayList<String> imageUrls;
    /**
     * Null until showSkillDetail runs, so the avatar and share handlers check for null before
     * using it.
     */
    private SkillItem skillInfo;
    private ImageLoader imageLoader;
    /**
     * Recommended skills. Tapping one opens a details page for that item's id.
     */
    private SkillTuJianAdapter recommendAdapter;

    @BindView(R.id.tv_skill_type)
    TextView tvSkillType;
    @BindView(R.id.iv_skill_head)
    RoundedImageView ivSkillHead;
    @BindView(R.id.tv_skill_name)
    TextView tvSkillName;
    @BindView(R.id.tv_skill_m_money)
    TextView tvSkillMMoney;
    @BindView(R.id.tv_skill_loc)
    TextView tvSkillLoc;
    @BindView(R.id.rb_start)
    RatingBar rbStart;
    @BindView(R.id.tv_skill_fraction)
    TextView tvSkillFraction;
    @BindView(R.id.tv_skill_sold)
    TextView tvSkillSold;
    @BindView(R.id.tv_skill_text)
    TextView tvSkillText;
    @BindView(R.id.recycler_view_skill_img)
    RecyclerView recyclerViewSkillImg;
    @BindView(R.id.recycler_view_skill_recommend)
    RecyclerView recyclerViewSkillRecommend;
    @BindView(R.id.toolbar_back)
    ImageView ivSkillBack;
    @BindView(R.id.iv_share)
    ImageView ivSkillMove;
    @BindView(R.id.tv_skill_reservation)
    TextView tvSkillReservation;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money_dan)
    TextView tv_money_dan;

    @BindView(R.id.iv_parallax)
    ImageView parallax;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.buttonBarLayout)
    View buttonBar;

    @BindView(R.id.ll_skill_temp)
    LinearLayout ll_skill_temp;

    /**
     * Half of the refresh header's pull offset. It is stored so the scroll listener can combine it
     * with scrollOffset when it moves the header image.
     */
    private int parallaxOffset = 0;//视差偏移
    /**
     * Scroll distance clamped to maxScroll. The header listeners subtract it, so pull and scroll
     * shifts apply together.
     */
    private int scrollOffset = 0;//滚动偏移

    /**
     * 实例化页面
     *
     * @param activity activity
     * @param skillId  技能id
     */
    public static void start(Activity activity, String skillId) {
        Intent intent = new Intent(activity, SkillDetailsActivity.class);
        intent.putExtra("id", skillId);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only supplies the layout resource for the page.
        return R.layout.activity_skill_details;
    }


    @Override
    public void showSkillDetail(SkillDetail skillDetail) {
        // Kept so later clicks (reservation, avatar preview, share menu) can use the loaded item.
        skillInfo = skillDetail.getInfo();
        tvSkillType.setText(skillInfo.getTypestr());
        imageLoader.loadImage(this,
                DramaImageConfigImpl.builder().url(skillInfo.getFace()).imageView(ivSkillHead).build());
        tvSkillName.setText(skillInfo.getName());
        // Only a money string of exactly "0.00" shows 面议 and hides the unit label. Any other
        // string, e.g. "150.00", is shown as is, with getSubtype() as the unit. The test is
        // textual, so "0" or "0.0" take the priced branch.
        if (skillInfo.getMoney().equals("0.00")) {
            tvSkillMMoney.setText("面议");
            tv_money_dan.setVisibility(View.GONE);
        } else {
            tvSkillMMoney.setText(skillInfo.getMoney());
            tv_money_dan.setVisibility(View.VISIBLE);
            tv_money_dan.setText(skillInfo.getSubtype());
        }
        tv_title.setText(String.format("《%s》", skillInfo.getTitle()));
        tvSkillLoc.setText(skillInfo.getCity());
        // getStar() must be a numeric string, or Float.parseFloat throws NumberFormatException.
        // For example, "4.5" sets 4.5 stars and shows 4.5分.
        rbStart.setRating(Float.parseFloat(skillInfo.getStar()));
        tvSkillFraction.setText(skillInfo.getStar()+"分");
        tvSkillSold.setText(skillInfo.getSnum());
        tvSkillText.setText(skillInfo.getText());
        ArrayList<String> images = skillInfo.getImages();
        // A null or empty image list leaves the gallery unchanged.
        if (images != null && images.size() != 0) {
            imageUrls.addAll(images);
            imageAdapter.notifyDataSetChanged();
        }

        // When the current user's uid equals the skill's uid, ll_skill_temp is hidden.
        if (skillDetail.getInfo().getUid().equals(UserManager.getInstance().getCurrentUser(this).getUid())) {
            ll_skill_temp.setVisibility(View.GONE);
        }

        // Recommendations are appended to the adapter's own data list, then the list is redrawn.
        recommendAdapter.getData().addAll(skillDetail.getTui());
        recommendAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the Dagger component from the app component and a module that receives this view,
     * then injects this activity's fields, including the presenter used in initData.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSkillDetailsComponent //如找不到该类,请编译一下项目
                .builder()
                .initialize(appComponent)
                .skillDetailsModule(new SkillDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the extra written by start under the same "id" key.
        skillId = getIntent().getStringExtra("id");
        mPresenter.loadSkillDetails(skillId);
        // Image loader from the app component, used for the avatar in showSkillDetail.
        imageLoader = ArmsUtils.obtainAppComponentFromContext(this).imageLoader();
        // Both lists scroll horizontally.
        ArmsUtils.configRecyclerView(recyclerViewSkillImg, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArmsUtils.configRecyclerView(recyclerViewSkillRecommend, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageUrls = new ArrayList<>();
        imageAdapter = new SkillDetailsAdapter(getApplicationContext(), imageUrls);
        recyclerViewSkillImg.setAdapter(imageAdapter);
        recommendAdapter = new SkillTuJianAdapter(getApplicationContext(), null);
        recyclerViewSkillRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the tapped recommendation through start, using that item's id.
                start(SkillDetailsActivity.this, recommendAdapter.getData().get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int positions) {
                // Turns every image url into a LocalMedia with that path. SaveActivity receives
                // the whole gallery plus the tapped index: tapping the third image passes 2 and
                // all the urls.
                List<String> list = imageAdapter.getData();
                List<LocalMedia> media = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia m = new LocalMedia();
                    m.setPath(list.get(i));
                    media.add(m);
                }
                SaveActivity.start(positions, media, SkillDetailsActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        /**
         * 动态处理渐变和视差.
         * 处理滚动事件.
         */
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int headerHeight, int extendHeight) {
                // The image moves half as far as the header is pulled. A 200 px pull gives
                // parallaxOffset 100, and with scrollOffset 0 the image shifts down 100 px. The
                // toolbar fades with the pull ratio: percent 0.4 gives alpha 0.6, and it is fully
                // transparent from percent 1 upward.
                parallaxOffset = offset / 2;
                parallax.setTranslationY(parallaxOffset - scrollOffset);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float percent, int offset, int footerHeight, int extendHeight) {
                // Same formula while the header retracts, so the image and toolbar follow it back.
                parallaxOffset = offset / 2;
                parallax.setTranslationY(parallaxOffset - scrollOffset);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

        });

        /**
         * 动态处理渐变和视差.
         * 处理滚动事件.
         */
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // 120dp in pixels, e.g. 360 px at density 3. It is the scroll distance over which the
            // toolbar and title fade in.
            private int maxScroll = DensityUtil.dp2px(120);
            // Only white's RGB bits are kept, so an alpha byte can be ORed in above them.
            private int whiteColor = (ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff);
            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling further than maxScroll changes nothing visually.
                int clampedScrollY = Math.min(maxScroll, scrollY);
                scrollOffset = clampedScrollY > maxScroll ? maxScroll : clampedScrollY;
                // Alpha grows linearly from 0 to 255 across maxScroll. With maxScroll 360 and
                // scrollOffset 180, 180*255/360 = 127, so the toolbar is about half opaque. The
                // title fades by the same ratio, 0.5.
                toolbar.setBackgroundColor(((scrollOffset * 255 / maxScroll) << 24) | whiteColor);
                title.setAlpha((float) scrollOffset / maxScroll);
                // The header image rises with the scroll, shifted by any current pull.
                parallax.setTranslationY(parallaxOffset - scrollOffset);
                lastScrollY = clampedScrollY;
                Log.e("nie", "mScrollY= " + scrollOffset);
                // The darker icons appear once the scroll passes 350 px, or where 120dp is less
                // than that, once the toolbar is fully white.
                if (scrollOffset >= Math.min(351, maxScroll)) {
                    // With maxScroll 360 this branch starts at 351 px. With maxScroll 240 it
                    // starts at 240 px, exactly when the toolbar turns opaque.
                    ivSkillBack.setImageResource(R.mipmap.fanhui);
                    ivSkillMove.setImageResource(R.mipmap.more_hui);
                } else {
                    // Below the threshold the light icon variants are restored, so scrolling back
                    // up reverts the icons.
                    ivSkillBack.setImageResource(R.mipmap.fabhui_bai);
                    ivSkillMove.setImageResource(R.mipmap.more_bai);
                }
            }
        });
        // Start state before any scroll event: the title is invisible and the toolbar fully
        // transparent, since color 0 has alpha 0.
        title.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    /**
     * No loading indicator is shown for this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        // Lets the presenter close the page.
        finish();
    }

    /**
     * Handles the four ids that the view binding routes here, switching on the clicked view's id.
     */
    @OnClick({R.id.tv_skill_reservation, R.id.toolbar_back, R.id.iv_skill_head, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_skill_reservation:
                // Passes the loaded skill to the reservation page.
                ReservationActivity.start(this, skillInfo);
                break;
            case R.id.iv_skill_head:
                // Avatar preview works only after the details have loaded. It previews the single
                // face image at index 0.
                if (skillInfo != null) {
                    List<LocalMedia> lm = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(skillInfo.getFace());
                    lm.add(media);
                    PictureSelector.create(this).externalPicturePreview(0, lm);
                }
                break;
            case R.id.iv_share:
                if (skillInfo != null) {
                    // The owner's menu offers share plus the app_403 action, which submits the
                    // skill through the presenter. Anyone else gets share plus app_181, which
                    // opens a report page.
                    if (skillInfo.getUid().equals(UserManager.getInstance().getCurrentUser(this).getUid())) {
                        ActionSheet.createBuilder(this, getSupportFragmentManager())
                                .setCancelButtonTitle(R.string.app_52)
                                .setOtherButtonTitles(getString(R.string.app_180), getString(R.string.app_403))
                                .setCancelableOnTouchOutside(false)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                        switch (index) {
                                            case 0:
                                                if (skillInfo != null) {
                                                    // Created on the first share and reused afterwards
                                                    // by both menus through the shareHelper field.
                                                    if (shareHelper == null) {
                                                        shareHelper = new ShareHelper(SkillDetailsActivity.this);
                                                    }
                                                    shareHelper.shareSkill(skillInfo);
                                                }
                                                break;
                                            case 1:
                                                // Submits using the id from the launching intent.
                                                mPresenter.submitSkill(skillId);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    }
                                })
                                .show();
                    } else {
                        ActionSheet.createBuilder(this, getSupportFragmentManager())
                                .setCancelButtonTitle(R.string.app_52)
                                .setOtherButtonTitles(getString(R.string.app_180), getString(R.string.app_181))
                                .setCancelableOnTouchOutside(false)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                        switch (index) {
                                            case 0:
                                                if (skillInfo != null) {
                                                    if (shareHelper == null) {
                                                        shareHelper = new ShareHelper(SkillDetailsActivity.this);
                                                    }
                                                    shareHelper.shareSkill(skillInfo);
                                                }
                                                break;
                                            case 1:
                                                if (skillInfo != null) {
                                                    // Reports this skill's id with the fixed type
                                                    // argument "5".
                                                    ReportActivity.start(SkillDetailsActivity.this, skillInfo.getId(), "5");
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    }
                                })
                                .show();
                    }
                }
                break;
        }
    }

    /**
     * Created lazily on the first share, and null until then.
     */
    private ShareHelper shareHelper;

}
