/*
 * Lets the user name a new album made from media picked earlier, shows those items in a two-column
 * grid, and on save uploads them and creates the album. Saving runs a fixed chain: it fetches an
 * upload token, uploads each item in list order through uploadMedia, then sends the name and the
 * collected keys to addPhoto. index, uploadedUrls and uploadToken carry the chain's state between
 * asynchronous callbacks, and they are reset each time a token arrives. A what=1 message opens a
 * loading indicator, and closeLoading closes it on the token, upload and create responses.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.MediaUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

public class AlbumCreateActivity extends BaseActivity {
    @BindView(R.id.tv_ok) TextView tvOk;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.tv_size) TextView tvSize;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Read from the name field when save is tapped, then reused by uploadMedia for the create
     * request and for opening the new album.
     */
    String albumName;
    /**
     * The picked items from the launch intent; their order sets both the grid order and the upload
     * order.
     */
    List<LocalMedia> mediaList;
    /**
     * Keys returned by the uploader, in upload order; they are sent to addPhoto as JSON array
     * text.
     */
    JsonArray uploadedUrls;
    private String uploadToken;
    private ImageLoader imageLoader;
    private AppComponent appComponent;
    /**
     * Position of the next item to upload. It only has meaning between a successful token response
     * and the end of the upload chain.
     */
    int index = 0;
    /**
     * Packs the selection with PictureSelector's result helper, so initData reads it back from the
     * extra just as it would read a picker result.
     */
    public static void start(Activity activity, List<LocalMedia> selected) {
        Intent intent = PictureSelector.putIntentResult(selected);
        intent.setClass(activity, AlbumCreateActivity.class);
        ArmsUtils.startActivity(activity, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_album_create;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Kept for the grid's image loading and for building the Retrofit services and error
        // handlers used by the save chain.
        this.imageLoader = appComponent.imageLoader();
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvOk.setText(R.string.save);
        tvOk.setVisibility(View.VISIBLE);
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        // The extra must be present; with none, mediaList is null and size() below throws.
        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("extra_result_media");
        int num = mediaList.size();
        String msg = getString(R.string.app_400);
        // The count is passed as text into the app_400 format, so 5 picked items fill the
        // placeholder with "5".
        tvSize.setText(String.format(msg, "" + num));
        recyclerView.setAdapter(new CommonAdapter<LocalMedia>(this, R.layout.ad_create_album, mediaList) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia localMedia, int position) {
                // Grid cells always load the original path, even for compressed items; only the
                // upload uses the compressed file.
                imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                        .url(localMedia.getPath())
                        .imageView(holder.getView(R.id.iv_pic))
                        .errorPic(R.mipmap.ic_default)
                        .build());
            }
        });
        ((CommonAdapter) recyclerView.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped position and the whole list, so MediaUtils can work from that
                // item within the full selection.
                MediaUtils.getInstance().launchSave(AlbumCreateActivity.this,position, mediaList);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        albumName =etName.getText().toString();
        // An empty name only shows a toast; no loading indicator opens and no request is made.
        if(TextDisplayUtils.isEmptyString(albumName)){
            ToastUtils.show(this,R.string.app_399);
        }else{
            // Opens the loading indicator before the token request, so every later branch must end
            // in closeLoading.
            Message message = new Message();
            message.what = 1;
            AppManager.post(message);

            // The request runs on the io scheduler, is retried once after a delay, and delivers on
            // the main thread. It is disposed with the activity's lifecycle, so callbacks stop
            // once the screen is gone.
            appComponent.repositoryManager().obtainRetrofitService(TokenApi.class).fetchUploadToken()
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                        @Override
                        public void onNext(NoResult resp) {
                            // Code 0 means a token was issued. Resetting the keys and index here
                            // makes a repeated save start again from item 0 with an empty key
                            // list.
                            if (resp.getCode() == 0) {
                                uploadedUrls = new JsonArray();
                                index = 0;
                                uploadToken = resp.getToken();
                                uploadMedia();
                            } else {
                                // Any non-zero code shows the server message and ends the chain.
                                ToastUtils.show(getApplicationContext(), resp.getMsg());
                                closeLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // super hands the error to the shared rxErrorHandler first; closing
                            // the loading indicator is then left to this override.
                            super.onError(t);
                            closeLoading();
                        }
                    });
        }
    }

    // Uploads the selected media one at a time, then creates the album from the collected keys.
    private void uploadMedia() {
        // Uploads run strictly one after another: each successful callback appends its key,
        // increments index and calls this method again. With 3 items, index goes 0, 1, 2, 3, and
        // at 3 the else branch sends all three keys.
        if (index < mediaList.size()) {
            final LocalMedia item = mediaList.get(index);
            // Uses the compressed file when the picker produced one; otherwise it uses the
            // original path.
            String imgPath = item.isCompressed() ? item.getCompressPath() : item.getPath();
            ImageUploader.getInstance().uploadImage(imgPath, uploadToken, (key, info, response) -> {
                Timber.d("上传骑牛成功= " + info.toString(),  new Object[0]);
                // A failed upload stops the chain at that item. Keys already gathered stay in
                // uploadedUrls until the next token response resets them.
                if (info.isOK()) {
                    uploadedUrls.add(key);
                    index++;
                    uploadMedia();
                } else {
                    closeLoading();
                    ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                }
            });
        } else {
            // With no keys collected, no create request is made.
            if (uploadedUrls.size() != 0) {
                // The keys go as JSON array text, so two uploads yielding keys a and b send
                // ["a","b"] with the album name.
                appComponent.repositoryManager().obtainRetrofitService(UserApi.class).addPhoto(albumName,uploadedUrls.toString())
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                            @Override
                            public void onNext(NoResult resp) {
                                // Closes the loading indicator before checking the code, so it
                                // closes on both outcomes.
                                closeLoading();
                                if (resp.getCode() == 0) {
                                    // On success it opens the new album by its returned id with
                                    // the current user's uid, refreshes the personal page's
                                    // fragment and closes this screen.
                                    AlbumListActivity.start(AlbumCreateActivity.this,resp.getId(),albumName,UserManager.getInstance().getCurrentUser(AlbumCreateActivity.this).getUid());
                                    PersonalActivity.refreshTelevisionFragment();
                                    finish();
                                } else {
                                    ToastUtils.show(getApplicationContext(), resp.getMsg());
                                }
                            }
                        });
            }
        }
    }

    /** Posts message what=2, which closes the loading that what=1 opened. */
    private void closeLoading() {
        Message message = new Message();
        message.what = 2;
        AppManager.post(message);
    }
}
