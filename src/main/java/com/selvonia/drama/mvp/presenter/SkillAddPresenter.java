/*
 * Drives the add-skill form: it loads the city list and skill types for the pickers, then uploads
 * the chosen images and publishes the form with their keys. setMediaList stores the list and
 * fetches an upload token through submitType. On success it resets mediaIndex and uploadedImages
 * and starts uploadMedia, which walks the list one item at a time and skips entries whose mime
 * type is -100. When the index passes the end, publishSkill merges the view's form fields with the
 * JSON array of uploaded keys and submits them. A 401 upload answer repeats setMediaList, so a new
 * token is fetched and every image is sent again.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Type;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONArray;

public class SkillAddPresenter extends BasePresenter<TypeContract.Model, TypeContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Shared by setMediaList, uploadMedia and the upload callback; it must be set before
     * uploadMedia runs.
     */
    private List<LocalMedia> mediaList;
    private int mediaIndex = 0;//上传的图片index，上传一张图片后+1，直到全部上传完成
    /**
     * Keys of uploaded images in upload order; cleared only after a new token arrives, so a failed
     * token request leaves the previous run's keys in place.
     */
    JSONArray uploadedImages = new JSONArray();

    public SkillAddPresenter(TypeContract.Model model, TypeContract.View2 rootView,
                             RxErrorHandler handler, Application application,
                             ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 获取城市列表
     */
    public void loadCities(int parentId) {
        mModel.getCityList(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CityList>(errorHandler) {
                    @Override
                    public void onNext(@NonNull CityList cityList) {
                        if (cityList.getCode() == 0) {
                            mRootView.showCityList(cityList);
                        } else {
                            mRootView.showMessage(cityList.getMsg());
                        }
                    }
                });
    }

    /**
     * 开始上传图片
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
        // The token fetch comes first, and mediaIndex and uploadedImages are reset only once it
        // succeeds, so an error answer leaves them as they were.
        mModel.submitType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult result) {
                        if (result.getCode() == 0) {
                            mediaIndex = 0;
                            uploadedImages = new JSONArray();
                            uploadMedia(result.getToken());
                        } else {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });

    }

    /**
     * 上传图片
     */
    private void uploadMedia(String token) {
        // This bound check also covers an empty list: with no items, the first call publishes
        // straight away with an empty image array.
        if (mediaList.size() <= mediaIndex) {
            //开始发布
            publishSkill();
            return;
        }
        LocalMedia media = mediaList.get(mediaIndex);
        // Entries with mime type -100 are skipped with no upload and add no key. Example: for
        // items [image, -100 entry, image], the keys array ends with two keys, and publishing
        // follows the third index.
        if (media.getMimeType() == -100) {
            mediaIndex++;
            uploadMedia(token);
            return;
        }
        String path;
        // Here the compressed output takes precedence over the cropped file, and the cropped path
        // is used only when the item is not compressed; this is the reverse of the order in
        // SendDynPresenter.uploadMedia.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }

        ImageUploader.getInstance().uploadImage(path, token, (key, rinfo, response) -> {
            if (rinfo != null && rinfo.isOK()) {
                uploadedImages.put(key);
                mediaIndex++;
                // Success advances the index and recurses; the skip and bound checks at the top of
                // uploadMedia then handle any entries after it.
                if (mediaList.size() > mediaIndex) {
                    Logger.d("senddyn= 上传图片剩余张数= " + mediaList.size() + " = " + mediaIndex);
                    uploadMedia(token);
                } else {
                    Logger.d("senddyn= 上传图片完成--调用getDynId获取动态id");
                    publishSkill();
                }
            } else {
                // 401 reruns setMediaList with the same list, which fetches a new token and
                // restarts from the first item.
                if (rinfo.statusCode == 401) {
                    setMediaList(mediaList);
                    Logger.d("senddyn= 上传图片token过期= ");
                } else {
                    // Other failures end the chain without publishing, and mediaIndex stays on the
                    // failed item.
                    Logger.d("senddyn= 上传图片失败= " + rinfo);
                    mRootView.showMessage("");
                }
            }
        });
    }

    /**
     * 获取所有技能类型
     */
    public void loadTypes() {
        // The type request passes 5, and its code is compared as the string "0", unlike the
        // integer codes of the other answers.
        mModel.getTypeList(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Type>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Type type) {
                        if (type.getCode().equals("0")) {
                            mRootView.showTypeList(type.getList());
                        } else {
                            mRootView.showMessage(type.getMsg());
                        }
                    }
                });
    }

    /**
     * 发布技能
     */
    public void publishSkill() {
        // The view must return a mutable map of form fields; the image entry is added to it and
        // replaces any value already stored under that key.
        Map<String, String> params = mRootView.getFormParams();
        // Example: two uploaded keys become a JSON array string such as ["k1","k2"]; with no
        // images it is [].
        params.put("image", uploadedImages.toString());
        mModel.submitTypeParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        // The server message is shown for any code; only code 0 calls onPublished.
                        mRootView.showMessage(noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            mRootView.onPublished();
                        }
                    }
                });
    }
}
