/*
 * Splash-screen model that decides whether the open-screen ad is shown and restores the signed-in
 * user from preferences and the LitePal User table; isFirstLaunch and isShowAd both write the
 * stored version code, so their call order changes the results.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.OpenScreenAdvertising;
import com.selvonia.drama.mvp.model.entity.User;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import org.litepal.crud.DataSupport;

public class SplashModel extends BaseModel implements OpenScreenAdContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SplashModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<OpenScreenAdvertising> getAd(String position,String type) {
        // Runs on every subscription before the ad request; it skips the lookup when
        // TextDisplayUtils.hasText rejects the stored id.
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchOpenScreenAd(position,type).doOnSubscribe(disposable -> {
            String uid = (String) SPUtils.get(mApplication, "key_current_user_id", "");
            if (TextDisplayUtils.hasText(uid)) {
                User user = DataSupport.where("uid = ?", uid).findFirst(User.class);
                UserManager.getInstance().setCurrentUser(user);
            }
        });
    }

    /**
     * A true result stores the current version: stored 12 and current 13 returns true and saves
     * 13, so the next call returns false.
     */
    @Override
    public boolean isShowAd() {
        boolean isShow;
        int oldVersionCode = (int) SPUtils.get(mApplication, "key_olad_version_code", 0);
        int versionCode = DeviceUtils.getVersionCode(mApplication);
        //没有记录过版本号或版本号变大时, 记录当前版本号
        if (oldVersionCode == 0 || versionCode > oldVersionCode) {
            SPUtils.put(mApplication, "key_olad_version_code", versionCode);
            isShow = true;
        } else {
            isShow = false;
        }
        return isShow;
    }

    /**
     * On a fresh install this records the version code too, so a later isShowAd sees equal
     * versions and returns false.
     */
    @Override
    public boolean isFirstLaunch() {
        boolean isFirst;
        if ((boolean) SPUtils.get(mApplication, SPUtils.ISFIRST, true)) {
            SPUtils.put(mApplication, SPUtils.ISFIRST, false);
            SPUtils.put(mApplication, "key_olad_version_code", DeviceUtils.getVersionCode(mApplication));
            isFirst = true;
        }else {
            isFirst = false;
        }
        return isFirst;
    }

    @Override
    public boolean isAdClosed() {
        boolean isAdClosed;
        // The default here is "0", not the empty string used in getAd, so only a missing key or a
        // stored "0" yields false; any other value, even an empty string, loads that user in the
        // background and returns true.
        String uid = (String) SPUtils.get(mApplication, "key_current_user_id", "0");
        if (uid.equals("0")) {
            isAdClosed = false;
        } else {
            UserManager.getInstance().loadUserInBackground(uid);
            isAdClosed = true;
        }

        return isAdClosed;
    }

    @Override
    public boolean isAdLoaded() {
        return (boolean) SPUtils.get(mApplication, "key_is_complete_data", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
