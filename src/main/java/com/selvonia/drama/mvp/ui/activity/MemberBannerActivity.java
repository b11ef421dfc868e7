/*
 * Lets a member pick one banner image, checks its file size and pixel dimensions, previews it, and
 * submits it. Submitting fetches an upload token, uploads the file with ImageUploader, then sends
 * the returned key through vipService with type 3; on success resultDialog opens, and its confirm
 * button closes the screen. imagePath is the state shared across these steps: onActivityResult
 * sets it when the picked image passes the checks and clears it when one fails, and the
 * tv_use_next click reads it. When the passed MemberUse has a type and its banner is not "1",
 * initData shows the existing banner image and disables submission.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.MemberUse;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.widget.ResultDialog;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MemberBannerActivity extends BaseActivity {

	@BindView(R.id.toolbar_back)
	ImageView toolbarBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.view_title)
	View viewTitle;
	@BindView(R.id.et_text)
	TextView etText;
	@BindView(R.id.ll_select_banner)
	LinearLayout llSelectBanner;
	@BindView(R.id.iv_banner)
	ImageView ivBanner;
	@BindView(R.id.fl_banner)
	FrameLayout flBanner;
	@BindView(R.id.tv_success)
	TextView tvSuccess;
	@BindView(R.id.tv_use_next)
	TextView tvUseNext;
	private PictureChooser pictureHelper;
	/**
	 * Set up in initData for a single pick with the camera off, and passed to the chooser on each
	 * fl_banner click.
	 */
	PictureSelectionConfig pictureConfig;
	ImageLoader imageLoader;
	private com.jess.arms.di.component.AppComponent appComponent;

	/**
	 * Replaced by each picker result and handed back to pictureHelper.show on the next fl_banner
	 * click.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	/**
	 * Path of the picked image; null before any pick and reset to empty when an image is rejected.
	 */
	private String imagePath;
	private MemberUse memberUse;
	private ResultDialog resultDialog;

	public static void start(Activity context, MemberUse memberUse) {
		Intent intent = new Intent(context, MemberBannerActivity.class);
		// The key "member" must match the one initData reads back with getParcelableExtra.
		intent.putExtra("member", memberUse);
		com.jess.arms.utils.ArmsUtils.startActivity(context, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves imagePath and the preview as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					// 图片选择结果回调
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					if (selectedMedia == null || selectedMedia.size() == 0) {
						return;
					}
					// Only the first item is used, matching maxSelectNum = 1.
					imagePath = selectedMedia.get(0).getPath();
					if (TextDisplayUtils.hasText(imagePath)) {
						File file = new File(imagePath);
						if (file.exists()) {
							long length = file.length();
							// Integer division truncates to whole mebibytes: a file of 1,900,000
							// bytes gives 1 and passes, while one of 2,097,152 bytes gives 2 and
							// is rejected.
							long size = length / 1024 / 1024;
							if (size > 1) {
								ToastUtils.show(this, R.string.app_member_image_size);
								// Clearing imagePath as well as the preview is what keeps the
								// tv_use_next branch from submitting the rejected file.
								ivBanner.setImageResource(0);
								imagePath = "";
							} else {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								// With inJustDecodeBounds set, decodeFile fills only outWidth and
								// outHeight and allocates no bitmap, so the dimension check does
								// not load the image.
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(imagePath, opts);
								int width = opts.outWidth;
								int height = opts.outHeight;
								// Either side over its limit rejects the image: 750 x 400 passes,
								// while 751 x 400 or 700 x 479 fails.
								if (width > 750 || height > 478) {
									ToastUtils.show(this, R.string.app_member_image);
									ivBanner.setImageResource(0);
									imagePath = "";
								} else {
									imageLoader.loadImage(this, DramaImageConfigImpl
											.builder()
											.url(imagePath)
											.imageView(ivBanner)
											.build());
								}
							}
						} else {
							ToastUtils.show(this, R.string.app_member_image_no);
							imagePath = "";
							ivBanner.setImageResource(0);
						}

					} else {
						ToastUtils.show(this, R.string.app_member_image_no);
						imagePath = "";
						ivBanner.setImageResource(0);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public int initView(Bundle bundle) {
		return R.layout.activity_member_banner;
	}

	@Override
	public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
		// Both are kept for the preview loads and for obtaining the Retrofit services on submit.
		imageLoader = appComponent.imageLoader();
		this.appComponent = appComponent;
	}

	@Override
	public void initData(Bundle bundle) {
		pictureHelper = new PictureChooser(this);
		pictureConfig = new PictureSelectionConfig();
		pictureConfig.maxSelectNum = 1;
		pictureConfig.isCamera = false;
		memberUse = getIntent().getParcelableExtra("member");
		int screenWidth = com.jess.arms.utils.ArmsUtils.getScreenWidth(this);
		int width = screenWidth - com.jess.arms.utils.ArmsUtils.dip2px(this, 26.0F);
		// The banner keeps a 750:350 ratio over the screen width minus 26dp: if the screen is
		// 1080px wide and 26dp converts to 78px, width is 1002 and height is 1002 * 350 / 750 =
		// 467 after integer division.
		int height = width * 350 / 750;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		// The two 13dp side margins add up to the 26dp subtracted above, so the frame spans
		// exactly width.
		layoutParams.setMargins(com.jess.arms.utils.ArmsUtils.dip2px(this, 13.0F), 0, com.jess.arms.utils.ArmsUtils.dip2px(this, 13.0F), 0);
		flBanner.setLayoutParams(layoutParams);
		ivBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		resultDialog = new ResultDialog(this);
		resultDialog.setIcon(R.mipmap.ic_member_ok);
		resultDialog.setMessage(R.string.app_submitted_successfully);
		resultDialog.setOnConfirmListener(view -> {
			resultDialog.dismissDialog();
			finish();
		});
		// Both conditions must hold: a type with text and a banner other than "1"; otherwise the
		// screen stays open for a new pick.
		if (memberUse != null && TextDisplayUtils.hasText(memberUse.getType())) {
			if (!memberUse.getBanner().equals("1")) {
				imageLoader.loadImage(this, DramaImageConfigImpl
						.builder()
						.url(memberUse.getBimg())
						.imageView(ivBanner)
						.build());
				tvSuccess.setVisibility(View.VISIBLE);
				// A disabled view delivers no clicks, so the tv_use_next branch cannot run for a
				// member whose banner is already set.
				tvUseNext.setEnabled(false);
				tvUseNext.setBackgroundResource(R.drawable.sh_btn_login_un);
				tvUseNext.setTextColor(Color.parseColor("#999999"));
				tvUseNext.setText(R.string.app_member_interest);
				llSelectBanner.setEnabled(false);
			}
		}
	}

	@OnClick({R.id.fl_banner, R.id.tv_use_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_use_next:
				if (!TextDisplayUtils.isEmptyString(imagePath)) {
					// what = 1 is posted before the token request. what = 2 is posted after
					// vipService ends, when the upload reports failure, or when the token request
					// errors or returns a nonzero code.
					Message message = new Message();
					message.what = 1;
					com.jess.arms.integration.AppManager.post(message);
					// Each request goes through RetryWithDelay before an error reaches onError,
					// and bindToLifecycle disposes the request when the activity's lifecycle ends.
					appComponent.repositoryManager()
							.obtainRetrofitService(TokenApi.class)
							.fetchUploadToken()
							.subscribeOn(Schedulers.io())
							.retryWhen(new RetryWithDelay(1, 2))
							.observeOn(AndroidSchedulers.mainThread())
							.compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(this))
							.subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
								public void handleResult(NoResult noResult) {
									// Only code 0 goes on to the upload; any other code shows the
									// server's message.
									if (noResult.getCode() == 0) {
										ImageUploader.getInstance().uploadImage(imagePath, noResult.getToken(), (key, info, response) -> {
											timber.log.Timber.d("上传骑牛成功= " + info.toString());
											if (info.isOK()) {
												HashMap<String, String> params = new HashMap<>();
												params.put("type", "3");
												// key comes from the upload callback and reaches the
												// server as img, alongside type 3.
												params.put("img", key);
												appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
														.vipService(params)
														.subscribeOn(Schedulers.io())
														.retryWhen(new RetryWithDelay(1, 2))
														.observeOn(AndroidSchedulers.mainThread())
														.doFinally(new Action() {
															@Override
															public void run() throws Exception {
																Message message = new Message();
																message.what = 2;
																com.jess.arms.integration.AppManager.post(message);
															}
														})
														.compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(MemberBannerActivity.this))
														.subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
															public void handleResult(NoResult noResult) {
																// Only code 0 opens resultDialog; any other code
																// shows the server's message as a toast.
																if (noResult.getCode() == 0) {
																	if (noResult.getCode() == 0) {
																		resultDialog.showDialog();
																	} else {
																		ToastUtils.show(getApplicationContext(), noResult.getMsg());
																	}
																} else {
																	ToastUtils.show(getApplicationContext(), noResult.getMsg());
																}
															}

															@Override
															public void onNext(NoResult noResult) {
																handleResult(noResult);
															}
														});
											} else {
												ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
												Message message = new Message();
												message.what = 2;
												com.jess.arms.integration.AppManager.post(message);
											}
										});
									} else {
										ToastUtils.show(getApplicationContext(), noResult.getMsg());
										Message message = new Message();
										message.what = 2;
										com.jess.arms.integration.AppManager.post(message);
									}
								}

								@Override
								public void onError(Throwable t) {
									// super.onError hands the error to rxErrorHandler before what
									// = 2 is posted.
									super.onError(t);
									Message message = new Message();
									message.what = 2;
									com.jess.arms.integration.AppManager.post(message);
								}

								@Override
								public void onNext(NoResult noResult) {
									handleResult(noResult);
								}
							});
				}
				break;
			case R.id.fl_banner:
				// The chooser's result is the one onActivityResult handles under
				// PictureConfig.CHOOSE_REQUEST.
				pictureHelper.show(getSupportFragmentManager(), pictureConfig, 0, selectedMedia);
				break;
			default:
				break;
		}
	}
}
