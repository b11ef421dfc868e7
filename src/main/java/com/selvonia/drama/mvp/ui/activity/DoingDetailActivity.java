/*
 * Shows one doing in detail, loaded by the id passed in the launching intent. initData asks the
 * presenter for it, and the presenter answers through showDoingInfo. That method fills the header,
 * price, counters and address, sets the favourite checkbox, and builds an image list scaled to the
 * screen width. It also stores detailInfo, which the click handlers need: until it is set, most
 * taps do nothing beyond analytics. The apply button is disabled either by the loaded data or by a
 * "doing_filter" event with what 1.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DoingDetailComponent;
import com.selvonia.drama.di.module.DoingDetailModule;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.DoingDetailContract;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.DoingUser;
import com.selvonia.drama.mvp.model.entity.ImageInfo;
import com.selvonia.drama.mvp.presenter.DoingDetailPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DoingDetailActivity extends BaseActivity<DoingDetailPresenter> implements DoingDetailContract.DoingDetailView {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.tv_doing_bm)
    TextView tvDoingBm;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.iv_send_v)
    ImageView ivSendV;
    @BindView(R.id.tv_notice_name)
    TextView tvNoticeName;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_doing_title)
    TextView tvDoingTitle;
    @BindView(R.id.tv_doing_money)
    TextView tvDoingMoney;
    @BindView(R.id.tv_doing_sc)
    TextView tvDoingSc;
    @BindView(R.id.tv_doing_ll)
    TextView tvDoingLl;
    @BindView(R.id.tv_doing_hd_address)
    TextView tvDoingHdAddress;
    @BindView(R.id.cb_doing_sc)
    CheckBox cbDoingSc;
    @BindView(R.id.recycler_view_image)
    RecyclerView recycler_view_image;
    @BindView(R.id.tv_doing_type)
    TextView tvDoingType;

    @BindView(R.id.tv_doing_zx)
    TextView tvDoingZx;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Built in showDoingInfo in the same order as the image list, so an adapter position indexes
     * the same picture here. It stays null when the detail has no images.
     */
    List<LocalMedia> mediaList;

    /**
     * The id travels as the extra "id", which initData(Bundle) reads back under the same key.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, DoingDetailActivity.class);
        intent.putExtra("id", id);
        com.jess.arms.utils.ArmsUtils.startActivity(activity, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_doing_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DoingDetailComponent
                .builder()
                .appComponent(appComponent)
                .doingDetailModule(new DoingDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    /**
     * Read from the "id" extra in initData. Intent.getStringExtra yields null when the extra is
     * absent. The same id is reused for the favourite toggles.
     */
    private String doingId;
    private ImageLoader imageLoader;
    private ShareHelper shareHelper;

    /**
     * Requests the detail first, then prepares the image loader, the share icon in the toolbar and
     * imageWidth, which the image rows later scale against.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        doingId = getIntent().getStringExtra("id");
        mPresenter.loadDetail(doingId);
        imageLoader = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader();
        recycler_view_image.setNestedScrollingEnabled(false);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_fenxiang);
        AnalyticsUtils.trackEvent(this, 8000);
        // The full screen width is the display width of every image row; see the height
        // calculation in showDoingInfo.
        imageWidth = (int) DeviceUtils.getScreenWidth(this);

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Null until showDoingInfo accepts a detail. Each branch of onViewClicked checks it before
     * using the publisher or the detail.
     */
    private DoingDetail.InfoBean detailInfo;

    /**
     * Everything is skipped when the publisher's face URL is empty, so detailInfo then stays null
     * and the buttons stay inert. The checkbox state is set from cflag before the listener is
     * attached, so restoring the saved state does not trigger a presenter call.
     */
    @Override
    public void showDoingInfo(DoingDetail.InfoBean infoBean) {
        DoingUser uinfo = infoBean.getUinfo();
        if (!TextDisplayUtils.isEmptyString(uinfo.getFace())) {
            detailInfo = infoBean;
            if (infoBean.getCflag() == 1) {
                cbDoingSc.setChecked(true);
            } else {
                cbDoingSc.setChecked(false);
            }
            // A checked box calls removeDoing and logs an analytics event; an unchecked box calls
            // applyDoing. Both calls use doingId.
            cbDoingSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {//收藏
                    mPresenter.removeDoing(doingId);
                    AnalyticsUtils.trackEvent(getApplicationContext(), 8303);
                } else {
                    mPresenter.applyDoing(doingId);
                }
            });
            imageLoader.loadImage(this, DramaImageConfigImpl.builder().imageView(ivHead).url(uinfo.getFace()).build());
            // A publisher level of "1" shows the badge; any other level hides it.
            if (uinfo != null && uinfo.getLevel().equals("1")) {
                ivSendV.setVisibility(View.VISIBLE);
            } else {
                ivSendV.setVisibility(View.GONE);
            }

            // An ifapply value of "1" disables the apply button straight away, the same way a
            // "doing_filter" event does.
            if (infoBean.getIfapply().equals("1")) {
                disableApplyButton();
            }

            tvNoticeName.setText(uinfo.getName());
            tvSendType.setText(uinfo.getType());
            tvDoingTitle.setText(infoBean.getTitle());
            String money = infoBean.getMoney();
            if (TextDisplayUtils.hasText(money) && money.equals("免费")) {
                tvDoingMoney.setText("免费");
            } else {
                tvDoingMoney.setText(money);
            }
            tvDoingType.setText(infoBean.getStype());
            // Both counters are shown with a text prefix, for example "浏览：12" when vnum is 12.
            tvDoingSc.setText("收藏：" + infoBean.getCnum());
            tvDoingLl.setText("浏览：" + infoBean.getVnum());
            tvDoingHdAddress.setText(infoBean.getAddress());
            List<ImageInfo> imageInfoList = infoBean.getImages();
            // Only a non-empty image list builds the list. Each ImageInfo becomes a LocalMedia
            // with the same image path, for use in SaveActivity.
            if (imageInfoList != null && imageInfoList.size() != 0) {
                mediaList = new ArrayList<>();
                for (int i = 0; i < imageInfoList.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(imageInfoList.get(i).getImage());
                    mediaList.add(media);
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                com.jess.arms.utils.ArmsUtils.configRecyclerView(recycler_view_image, layoutManager);
                CommonAdapter<ImageInfo> adapter = new CommonAdapter<ImageInfo>(this, R.layout.image_view, imageInfoList) {
                    @Override
                    protected void convert(ViewHolder holder, ImageInfo imageInfo, int position) {
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        // Keeps the aspect ratio at the full screen width. An image 800 wide and
                        // 600 high on a 1080-wide screen gets 600*1080/800 = 810. Multiplying
                        // first avoids losing precision in integer division.
                        int realHeight = height * imageWidth / width;
                        // The cast assumes the image view sits inside a LinearLayout in
                        // R.layout.image_view. Only the size is changed before the image is
                        // loaded.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = realHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageLoader.loadImage(getApplicationContext(), DramaImageConfigImpl.builder().imageView(imageView).url(imageInfo.getImage()).build());
                    }
                };
                recycler_view_image.setAdapter(adapter);
                // Tapping an image passes its position and the whole mediaList to SaveActivity, so
                // that screen opens at the tapped picture.
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mediaList != null) {
                            SaveActivity.start(position, mediaList, DoingDetailActivity.this);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }

        }
    }

    /**
     * Screen width in pixels, set in initData, used as the width of each image row.
     */
    private int imageWidth;

    /**
     * Handles the five click targets bound in the view binding. The head tap logs analytics even
     * before detailInfo exists. The share helper is created on first use and reused afterwards.
     * The consult tap asks for CALL_PHONE through RxPermissions and starts an ACTION_CALL only
     * when the permission is granted; both denial paths show the same toast. The apply tap and the
     * success-count tap open their screens only when detailInfo is set.
     */
    @OnClick({R.id.iv_head, R.id.tv_success_count, R.id.iv_right, R.id.tv_doing_zx, R.id.tv_doing_bm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (detailInfo != null) {
                    PersonalActivity.start(this, detailInfo.getUinfo().getId(), "3");
                }
                AnalyticsUtils.trackEvent(this, 8202);
                break;
            case R.id.iv_right:
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(this);
                }
                if (detailInfo != null) {
                    shareHelper.shareDoing(detailInfo);
                }
                AnalyticsUtils.trackEvent(this, 8102);
                break;
            case R.id.tv_doing_zx:
                if (detailInfo != null) {
                    PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10000000000"));
                            startActivity(intent);
                            AnalyticsUtils.trackEvent(getApplicationContext(), 8302);
                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> permissions) {
                            ToastUtils.show(getApplicationContext(), "抱歉，无法获取权限");
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                            ToastUtils.show(getApplicationContext(), "抱歉，无法获取权限");
                        }
                    }, new RxPermissions(this), com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(), Manifest.permission.CALL_PHONE);
                }
                break;
            case R.id.tv_doing_bm:
                if (detailInfo != null) {
                    DoingOrderActivity.start(this, detailInfo);
                    AnalyticsUtils.trackEvent(getApplicationContext(), 8304);
                }
                break;
            case R.id.tv_success_count:
                if (detailInfo != null) {
                    DoingMoveListActivity.start(this, detailInfo.getUinfo().getId());
                    AnalyticsUtils.trackEvent(this, 8201);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Listens on the same "doing_filter" tag as DoingActivity. Here, what 1 only disables the
     * apply button, and every other value is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "doing_filter")
    public void onReceive(Message message) {
        int what = message.what;
        switch (what) {
            case 1:
                disableApplyButton();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.trackEvent(this, 8101);
    }

    /**
     * Disables the apply button and restyles it with the gradient background, the app_289 text and
     * white text. Nothing in this class enables it again.
     */
    public void disableApplyButton() {
        tvDoingBm.setEnabled(false);
        tvDoingBm.setBackgroundResource(R.drawable.sh_gradient_login);
        tvDoingBm.setText(R.string.app_289);
        tvDoingBm.setTextColor(Color.parseColor("#ffffff"));
    }
}
