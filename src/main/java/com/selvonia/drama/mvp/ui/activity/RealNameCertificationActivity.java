/*
 * Real-name verification screen: the user reveals the form, enters an ID number, picks one photo
 * and submits. Submitting chains three calls: fetch an upload token from TokenApi, upload the
 * photo through ImageUploader with that token, then send the ID number and the returned key to
 * UserApi.createVerify. The screen closes only when that last call returns code 0. The photo path
 * is stored in imagePath by onActivityResult and read at submit time, so submit does nothing until
 * a photo has been picked.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Description: 实名认证
 */
public class RealNameCertificationActivity extends BaseActivity {

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, RealNameCertificationActivity.class);
    }

    @BindView(R.id.ll_add_view)
    LinearLayout llAddView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_ren_zheng)
    TextView tvRenZheng;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.ll_image_add)
    LinearLayout llImageAdd;
    /**
     * Holds the last picker result. It is passed back to the picker so the current choice is
     * shown, and it is replaced on each successful pick.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PictureSelectionConfig pictureConfig;
    private PictureChooser imagePicker;
    /**
     * Local path of the chosen photo; it stays null until a pick succeeds, which keeps submit
     * inactive.
     */
    private String imagePath;
    private ImageLoader imageLoader;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activit_real_name_certif;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Nothing is injected here; only the image loader is taken from the app component, for the
        // photo preview.
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvOk.setText("提交");
        pictureConfig = new PictureSelectionConfig();
        // The picker allows one photo, with no cropping and no camera entry.
        pictureConfig.maxSelectNum = 1;
        pictureConfig.enableCrop = false;
        pictureConfig.isCamera = false;
        imagePicker = new PictureChooser(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for PictureConfig.CHOOSE_REQUEST is handled. A cancelled pick or any
        // other request leaves the previous photo and path in place.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        // Only the first item is used, in line with maxSelectNum of 1; an empty
                        // result keeps the old path.
                        if (selectedMedia != null && selectedMedia.size() != 0) {
                            imagePath = selectedMedia.get(0).getPath();
                            // The preview is stretched to fill its parent before the image is
                            // loaded into it.
                            iv_face.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            imageLoader.loadImage(this, DramaImageConfigImpl.builder().url(imagePath).imageView(iv_face).build());
                        }
                        break;
                }
                break;
        }
    }


    @OnClick({R.id.tv_ren_zheng, R.id.tv_ok, R.id.ll_image_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ren_zheng:
                // Hides the empty state and reveals the form together with the submit button.
                llNull.setVisibility(View.GONE);
                llAddView.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ok:
                String idNumber = etIdNumber.getText().toString();
                // Both the ID number and a photo must be present; if either is empty the tap does
                // nothing and shows no message.
                if (TextDisplayUtils.hasText(idNumber) && TextDisplayUtils.hasText(imagePath)) {
                    ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(TokenApi.class).fetchUploadToken()
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(3, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult result) {
                                    // Here the code is compared as an int 0; any other value shows
                                    // the server message and stops the chain before the upload.
                                    if (result.getCode() == 0) {
                                        ImageUploader.getInstance().uploadImage(imagePath, result.getToken(), (key, info, res) -> {
                                            // Verification is submitted only when info is non-null
                                            // and info.isOK() returns true. Otherwise the flow ends
                                            // with an upload failure message.
                                            if (info != null && info.isOK()) {
                                                Map<String, String> map = new HashMap<>();
                                                // Sends the typed ID number as "icid", a fixed
                                                // "type" of "1", and the upload callback's key as
                                                // "image".
                                                map.put("icid", idNumber);
                                                map.put("type", "1");
                                                map.put("image", key);
                                                // RealNameCertificationActivity.this is required
                                                // because a plain this inside the subscriber refers
                                                // to the subscriber.
                                                ArmsUtils.obtainAppComponentFromContext(RealNameCertificationActivity.this).repositoryManager()
                                                        .obtainRetrofitService(UserApi.class)
                                                        .createVerify(map)
                                                        .subscribeOn(Schedulers.io())
                                                        .retryWhen(new RetryWithDelay(3, 2))
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(RealNameCertificationActivity.this).rxErrorHandler()) {
                                                            @Override
                                                            public void onNext(NoResult noResult) {
                                                                // The server message is shown for every reply, and
                                                                // only code 0 closes the screen. Otherwise the form
                                                                // stays open for another attempt.
                                                                ToastUtils.show(RealNameCertificationActivity.this, noResult.getMsg());
                                                                if (noResult.getCode() == 0) {
                                                                    finish();
                                                                }
                                                            }
                                                        });
                                            } else {
                                                ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                                            }
                                        });
                                    } else {
                                        ToastUtils.show(RealNameCertificationActivity.this, result.getMsg());
                                    }
                                }
                            });
                }
                break;
            case R.id.ll_image_add:
                // Opens the picker with the one-photo config and the current selection; a
                // successful pick is read back in onActivityResult under CHOOSE_REQUEST.
                imagePicker.show(getSupportFragmentManager(), pictureConfig, 0, selectedMedia);
                break;
            default:
                break;
        }


    }
}
