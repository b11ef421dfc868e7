/*
 * VIP banner setup screen: the user picks one image from the gallery, it is checked for existence,
 * file size and pixel dimensions, then uploaded and registered with the server. A MemberUse passed
 * in the launch bundle can put the page into a display-only state that shows a banner already set.
 * Submission chains three steps: fetch an upload token, upload the file with the application's
 * upload manager, then send the returned key to submitImage. Success opens a dialog whose button
 * closes the activity. imagePath links the picker result to the submit click and is emptied
 * whenever a pick is rejected.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.MemberUse;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.mvp.gallery.GalleryActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.ResultDialog;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * desc:VIP广告设置
 */
public class MemberBannerActivity extends BaseActivity
{
    private LinearLayout selectBannerLayout;
    private ImageView bannerImage;
    private FrameLayout bannerContainer;
    private TextView successText;
    private TextView nextButton;
    private ResultDialog resultDialog;
    /**
     * Taken lazily from the application on the first submit click.
     */
    private UploadManager uploadManager;
    /**
     * Token from the latest getUploadToken reply, used for the upload that follows it.
     */
    private String uploadToken;
    /**
     * Path of the accepted picked image. Empty or null means the next-step click sends nothing.
     */
    private String imagePath;
    private MemberUse memberUse;

    public static void launch(Activity fromActivity, MemberUse memberUse)
    {
        Bundle bundle = new Bundle();
        // Stored under "value", the same key initView reads back.
        bundle.putParcelable("value", memberUse);
        IntentUtils.startActivity(fromActivity, MemberBannerActivity.class, bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_member_banner;
    }

    @Override
    public void initView()
    {
        super.initView();
        findViews();
        setTitle2(R.string.app_member_use);

        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        bannerContainer = (FrameLayout) findViewById(R.id.fl_banner);
        nextButton = (TextView) findViewById(R.id.tv_use_next);
        successText = (TextView) findViewById(R.id.tv_success);
        selectBannerLayout = (LinearLayout) findViewById(R.id.ll_select_banner);

        resultDialog = new ResultDialog(currentActivity);
        resultDialog.setIcon(R.mipmap.ic_member_ok);
        resultDialog.setMessage(R.string.app_submitted_successfully);
        // Dismissing also finishes the activity, because the dialog is only shown after a
        // successful submit.
        resultDialog.setOnButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resultDialog.dismiss();
                currentActivity.finish();
            }
        });

        // The banner height keeps a 750:350 ratio of the width left after the two 13dp margins. On
        // a 1080px-wide screen where dp2px(26f) gives 78, (1080 - 78) * 350 / 750 = 467 after
        // integer division.
        int height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(26f)) * 350 / 750;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(DensityUtils.dp2px(13f), 0, DensityUtils.dp2px(13f), 0);
        bannerContainer.setLayoutParams(params);
        // The image gets the same height inside the frame, so it fills the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        bannerImage.setLayoutParams(layoutParams);

        memberUse = getIntent().getParcelableExtra("value");
        // With a type set and a banner value other than "1", the existing banner image is shown
        // and both the picker and the next button are disabled. A missing parcel or an empty type
        // leaves the page editable.
        if (memberUse != null && StringUtils2.isNotEmpty(memberUse.getType()))
        {
            if (!memberUse.getBanner().equals("1"))
            {
                ImageLoader2.getInstance().load(currentActivity, bannerImage, memberUse.getBimg());
                successText.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.sh_btn_login_un);
                nextButton.setTextColor(Color.parseColor("#999999"));
                nextButton.setText(R.string.app_member_interest);
                selectBannerLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Gallery result: only the first path in the returned list is used.
                case 503:
                    List<String> imageList = data.getStringArrayListExtra("key_pick_image_array");
                    imagePath = imageList.get(0);
                    // Every rejection below clears imagePath and the preview, so the next-step
                    // click finds no path and sends nothing.
                    if (!StringUtils2.isNotEmpty(imagePath))
                    {
                        ToastUtils.show(currentActivity, R.string.app_member_image_no);
                        imagePath = "";
                        bannerImage.setImageResource(0);
                        return;
                    }
                    File file = new File(imagePath);
                    if (!file.exists())
                    {
                        ToastUtils.show(currentActivity, R.string.app_member_image_no);
                        imagePath = "";
                        bannerImage.setImageResource(0);
                        return;
                    }
                    // Integer division gives whole mebibytes, so a file is rejected only from 2
                    // MiB up. For example, 1,900,000 bytes gives 1 and passes, while 2,097,152
                    // bytes gives 2 and fails.
                    long count = file.length() / 1024 / 1024;
                    LogUtils.log("dev", "====count= " + count);
                    if (count > 1)
                    {
                        ToastUtils.show(currentActivity, R.string.app_member_image_size);
                        bannerImage.setImageResource(0);
                        imagePath = "";
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    //只解码图片边沿，获取宽高。
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int width = options.outWidth;
                    int height = options.outHeight;

                    // An image over 750 wide or over 350 high is rejected. For example, 700x300
                    // passes and 800x300 does not.
                    if (width > 750 || height > 350)
                    {
                        ToastUtils.show(currentActivity, R.string.app_member_image);
                        bannerImage.setImageResource(0);
                        imagePath = "";
                        return;
                    }
                    // Only an image that passed every check is previewed and kept in imagePath.
                    ImageLoader2.getInstance().load(currentActivity, bannerImage, imagePath);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.ll_select_banner: //选取广告贴图
                GalleryActivity.start(currentActivity, 1);
                break;
            case R.id.tv_use_next: //下一步
                // Without an accepted image, the click does nothing.
                if (StringUtils2.isNotEmpty(imagePath))
                {
                    if (uploadManager == null)
                    {
                        uploadManager = DramaApplication.getInstance().getUploadManager();
                    }
                    new RetrofitRequest<NoResult>()
                    {
                        @Override
                        public Observable getObservable(ApiService apiService)
                        {
                            return apiService.getUploadToken();
                        }

                        @Override
                        public Subscriber getSubscriber()
                        {
                            return new ResultSubscriber<>(new ResponseCallback<NoResult>()
                            {
                                @Override
                                public void onSuccess(String url, NoResult noResult)
                                {
                                    if (noResult.getCode() == 0)
                                    {
                                        // The loading indicator covers the upload and is hidden on
                                        // both upload outcomes. A non-zero token code shows
                                        // nothing at all.
                                        showLoading();
                                        uploadToken = noResult.getToken();
                                        // The storage key comes from the path through
                                        // createFileKey. The key handed back to complete is the
                                        // one sent to the server.
                                        String imageKey = StringUtils2.createFileKey(imagePath);
                                        uploadManager.put(imagePath, imageKey, uploadToken, new UpCompletionHandler()
                                        {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response)
                                            {
                                                // A null info or a response that is not OK counts as
                                                // a failed upload.
                                                if (info != null && info.isOK())
                                                {
                                                    hideLoading();

                                                    HashMap<String, String> params = new HashMap<>();
                                                    // The server receives type "3" with the uploaded key
                                                    // as img.
                                                    params.put("type", "3");
                                                    params.put("img", key);

                                                    new RetrofitRequest<NoResult>()
                                                    {
                                                        @Override
                                                        public Observable getObservable(ApiService apiService)
                                                        {
                                                            return apiService.submitImage(params);
                                                        }

                                                        @Override
                                                        public Subscriber getSubscriber()
                                                        {
                                                            return new ResultSubscriber<>(new ResponseCallback<NoResult3>()
                                                            {
                                                                @Override
                                                                public void onSuccess(String url, NoResult3 result)
                                                                {
                                                                    // A non-zero code keeps the screen open with the
                                                                    // server's message, and imagePath stays set, so the
                                                                    // same image can be submitted again.
                                                                    if (result.getCode() == 0)
                                                                    {
                                                                        resultDialog.show();
                                                                    }
                                                                    else
                                                                    {
                                                                        ToastUtils.show(currentActivity, result.getMsg());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(String requestUrl, String msg)
                                                                {
                                                                    ToastUtils.show(currentActivity, msg);
                                                                }
                                                            }, MemberBannerActivity.this.currentActivity);
                                                        }
                                                    }.perform();
                                                }
                                                else
                                                {
                                                    // Upload failure is only logged and the indicator
                                                    // hidden. No message is shown, and imagePath stays
                                                    // set for another try.
                                                    LogUtils.log("DynIntentService", "上传图片失败= " + info.toString());
                                                    hideLoading();
                                                }
                                            }
                                        }, null);
                                    }
                                }

                                @Override
                                public void onError(String requestUrl, String msg)
                                {
                                    // A token request failure is logged and toasted, and no upload
                                    // starts.
                                    LogUtils.log("onError" + msg);
                                    ToastUtils.show(currentActivity, msg);
                                }
                            }, MemberBannerActivity.this.currentActivity);
                        }
                    }.perform();
                }
                break;
        }
    }

    @Override
    public void onContentReady()
    {
        super.onContentReady();
        // Listeners go on the views found in initView, and the activity dispatches both clicks in
        // onClick.
        selectBannerLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
}
