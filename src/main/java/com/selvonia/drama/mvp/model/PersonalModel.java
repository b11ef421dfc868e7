/*
 * Fetches a user's profile and sends two collection updates for UserInfoContract. getUserInfo
 * copies each successful response into a local User record. When the profile is the signed-in
 * user's own, it saves that record to the local database and calls UserManager.clearCurrentUser.
 * The response reaches the caller unchanged, and the other two methods forward their arguments to
 * NoticeApi and UserApi.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.model.entity.UserInfo;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import timber.log.Timber;

public class PersonalModel extends BaseModel implements UserInfoContract.Model {

    /**
     * getUserInfo reads this when each response arrives, not when the call is made, to look up the
     * current user. onDestroy sets it to null.
     */
    private Application application;
    private Gson gson;
    public PersonalModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<UserInfo> getUserInfo(String uid, String token) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getOtherUserInfo(uid, token).map(new Function<UserInfo, UserInfo>() {
            @Override
            public UserInfo apply(UserInfo userInfo) throws Exception {
                // Only code 0 is treated as success. Any other code skips the local copy, and the
                // response is still returned.
                if (userInfo.getCode() == 0) {
                    PersonalCenter personalCenter = userInfo.getInfo();
                    // Eleven profile fields are copied from PersonalCenter into this User. The
                    // database row it lands in is chosen by the uid=? condition passed to
                    // saveOrUpdate below.
                    User user = new User();
                    user.setName(personalCenter.getName());
                    user.setFace(personalCenter.getFace());
                    user.setLevel(personalCenter.getLevel());
                    user.setType(personalCenter.getType());
                    user.setPflag(personalCenter.getPflag());
                    user.setVip(personalCenter.getVip());
                    user.setFlag(personalCenter.getFlag());
                    user.setMobile(personalCenter.getMobile());
                    user.setEmail(personalCenter.getEmail());
                    user.setWei(personalCenter.getWei());
                    user.setVipflag(personalCenter.getVipflag());
                    // only the signed-in user's own profile is written to the local database
                    if (personalCenter.getUid().equals(UserManager.getInstance().getCurrentUser(application).getUid())){
                        // saveOrUpdate updates the rows that match uid=?, or inserts a new row
                        // when none match. UserManager's current user is cleared only when this
                        // succeeds.
                        if (user.saveOrUpdate("uid=?", personalCenter.getUid())){
                            UserManager.getInstance().clearCurrentUser();
                            Timber.i("保存数据库成功");
                        }
                        else{
                            Timber.i("保存数据库失败");
                        }
                    }


                }
                return userInfo;
            }
        });
    }

    @Override
    public Observable<NoResult> updateUserInfo(String action, String pid) {

        // Forwards action and pid, in that order, to NoticeApi.addCollection.
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).addCollection(action, pid);
    }

    @Override
    public Observable<NoResult> submitUserInfo(String uid, String title) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).removeCollectionItem(uid, title);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
