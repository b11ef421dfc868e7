/*
 * Keeps the logged-in user as one static User record that mirrors a row in the LitePal database,
 * and gives the app one place to read its fields, save changes, prompt for missing profile data
 * and log out. getInstance loads the row whose loginstatus is 1 the first time it finds the static
 * field null, and falls back to an empty User when no such row exists. It then returns the single
 * holder-created instance. login, update and the setters all pass through inster, which writes by
 * uid and replaces the cached record. signOut clears the cache, so the next getInstance call
 * reloads from the database.
 */
package com.selvonia.drama.data.local;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UpdateInfoActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.StringUtils2;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

public class UserManager {
    /**
     * Private so that the only instance is the one SingleHolder builds.
     */
    private UserManager() {

    }

    /**
     * Returns the first stored row with the given uid, or null when none matches; if several rows
     * share the uid, only the first row of the query result is returned.
     */
    private User findOldUser(String oldId) {
        List<User> oldUser = DataSupport.where("uid=?", oldId).find(User.class);
        if (oldUser.size() > 0) {
            return oldUser.get(0);
        }
        return null;
    }

    /**
     * The cached user is loaded only while the static field is null, so later database changes
     * made elsewhere are not seen until signOut or setmUser(null) clears it. The returned instance
     * does not depend on that load: SingleHolder is initialised on first access, and Java class
     * initialisation builds INSTANCE exactly once.
     */
    public static UserManager getInstance() {

        if (null == mUser) {
            // A row counts as logged in only when its loginstatus is 1; if several rows match, the
            // first one returned wins.
            List<User> user = DataSupport.where("loginstatus=?", "1").find(User.class);
            if (user.size() > 0) {
                mUser = user.get(0);
            } else {
                // An empty User keeps mUser non-null, so the getters below return this new
                // object's field values instead of their own fallbacks.
                mUser = new User();
            }
        }


        return SingleHolder.INSTANCE;
    }

    /**
     * Saves a user keyed by uid. If a row with that uid exists, all such rows are overwritten
     * through updateAll; otherwise a new row is inserted. The argument then becomes the cached
     * user. It returns false without writing when the user is null or its uid is empty. When no
     * user is cached yet, the argument is cached before that check.
     */
    private boolean inster(User user) {
        boolean isSuc = true;
        if (mUser == null) {
            mUser = user;
        }
        if (user != null && StringUtils2.isNotEmpty(user.getUid())) {
            if (DataSupport.isExist(User.class, "uid=? ", user.getUid())) {
                user.updateAll("uid=? ", user.getUid());
            } else {
                user.save();
            }
            mUser = user;
        } else {
            isSuc = false;
        }

        return isSuc;
    }

    /**
     * 取消推送
     */
    public void cancellationPush() {
        // Sends the cancel-push request through RetrofitRequest; both callbacks have empty bodies,
        // so the caller gets no result and no error either way.
        new RetrofitRequest<NoResult>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.cancelPush();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {

                    }

                    @Override
                    public void onError(String msg, String status) {


                    }
                }, null);
            }
        }.perform();
    }

    /**
     * Each getter returns the cached user's field, or a fallback when nothing is cached: null for
     * most fields, "" for mobile, name, sex and token, and 0 for vip.
     */
    public String getAddress() {
        return mUser != null ? mUser.getAddress() : null;
    }

    public String getBirthday() {

        return mUser != null ? mUser.getBirthday() : null;
    }

    public String getCity() {
        return mUser != null ? mUser.getCity() : null;
    }

    public String getCompany() {
        return mUser != null ? mUser.getCompany() : null;
    }

    public String getConstellation() {
        return mUser != null ? mUser.getConstellation() : null;
    }

    public String getDevicetoken() {
        return mUser != null ? mUser.getDevicetoken() : null;
    }

    public String getEmail() {

        return mUser != null ? mUser.getEmail() : null;
    }

    public String getFace() {
        return mUser != null ? mUser.getFace() : null;
    }

    public String getFlag() {
        return mUser != null ? mUser.getFlag() : null;
    }

    public String getHeight() {
        return mUser != null ? mUser.getHeight() : null;
    }

    public String getHome() {
        return mUser != null ? mUser.getHome() : null;
    }

    public String getHonny() {
        return mUser != null ? mUser.getHonny() : null;
    }

    public String getLevel() {
        return mUser != null ? mUser.getLevel() : null;
    }

    public String getMobile() {
        return mUser != null ? mUser.getMobile() : "";
    }

    public String getName() {
        return mUser != null ? mUser.getName() : "";
    }

    public String getOpenId() {
        return mUser != null ? mUser.getOpenId() : null;
    }

    public String getOpenType() {

        return mUser != null ? mUser.getOpenType() : null;
    }

    public String getPflag() {
        return mUser != null ? mUser.getPflag() : null;
    }

    public String getPin() {
        return mUser != null ? mUser.getPin() : null;
    }

    public String getPost() {
        return mUser != null ? mUser.getPost() : null;
    }

    public String getQq() {
        return mUser != null ? mUser.getQq() : null;
    }

    public String getSchool() {
        return mUser != null ? mUser.getSchool() : null;
    }

    public String getSex() {
        return mUser != null ? mUser.getSex() : "";
    }

    public String getSign() {
        return mUser != null ? mUser.getSign() : null;
    }

    public String getSnum() {
        return mUser != null ? mUser.getSnum() : null;
    }

    public String getSource() {
        return mUser != null ? mUser.getSource() : null;
    }

    public String getText() {
        return mUser != null ? mUser.getText() : null;
    }

    public String getToken() {

        return mUser != null ? mUser.getToken() : "";
    }

    public String getType() {

        return mUser != null ? mUser.getType() : null;
    }

    public String getUid() {

        return mUser != null ? mUser.getUid() : null;
    }

    public String getUpload() {
        return mUser != null ? mUser.getUpload() : null;
    }

    public int getVip() {
        return mUser != null ? mUser.getVip() : 0;
    }

    public String getWei() {
        return mUser != null ? mUser.getWei() : null;
    }

    public String getWeight() {
        return mUser != null ? mUser.getWeight() : null;
    }

    public String getXueli() {
        return mUser != null ? mUser.getXueli() : null;
    }

    public String getXuex() {
        return mUser != null ? mUser.getXuex() : null;
    }

    /**
     * Returns the cached object itself, so edits made through it change what every getter returns,
     * but they are stored only when update or a setter calls inster.
     */
    public User getmUser() {
        return mUser;
    }

    /**
     * 资料是否不完整：无用户或任一必填项为空时返回 true
     */
    public boolean isCompleteInfo() {
        return null == mUser || StringUtils2.isEmpty(mUser.getFace())
                || StringUtils2.isEmpty(mUser.getName())
                || StringUtils2.isEmpty(mUser.getBirthday())
                || StringUtils2.isEmpty(mUser.getCity())
                || StringUtils2.isEmpty(mUser.getType())
                || StringUtils2.isEmpty(mUser.getPost());
    }

    /**
     * False when no user is cached, when its uid is null, or when id differs; a null id never
     * matches.
     */
    public boolean isEqualLocalId(String id) {

        return mUser != null && getUid() != null && getUid().equals(id);
    }

    /**
     * Sets loginstatus to 1 before saving, which is the value getInstance searches for after a
     * restart. Returns inster's result, so it is false when the uid is empty.
     */
    public boolean login(User user) {
        user.setLoginStatus(1);
        return inster(user);
    }

    /**
     * The int is stored as its decimal string, e.g. 3 becomes "3"; nothing happens when no user is
     * cached.
     */
    public void setFlag(int flag) {
        if (null != mUser) {
            mUser.setFlag(String.valueOf(flag));
            inster(mUser);
        }
    }

    /**
     * Saved through inster under the cached user's uid.
     */
    public void setPhone(String phone) {
        mUser.setMobile(phone);
        inster(mUser);
    }

    /**
     * Copies the profile fields of the given PersonalCenter onto the cached user, then saves them
     * all with one inster call.
     */
    public void setUser(PersonalCenter personalCenter) {
        mUser.setMobile(personalCenter.getMobile());

        mUser.setName(personalCenter.getName());
        mUser.setFace(personalCenter.getFace());
        mUser.setType(personalCenter.getType());
        mUser.setLevel(personalCenter.getLevel());
        mUser.setEmail(personalCenter.getEmail());
        mUser.setCompany(personalCenter.getCompany());
        mUser.setPost(personalCenter.getPost());
        mUser.setFlag(personalCenter.getFlag());
        mUser.setAddress(personalCenter.getAddress());
        mUser.setQq(personalCenter.getQq());
        mUser.setWei(personalCenter.getWei());
        mUser.setText(personalCenter.getText());
        mUser.setSource(personalCenter.getSource());
        mUser.setSnum(personalCenter.getSnum());
        mUser.setBirthday(personalCenter.getBirthday());
        mUser.setCity(personalCenter.getCity());
        mUser.setHome(personalCenter.getHome());
        mUser.setSign(personalCenter.getSign());
        mUser.setPin(personalCenter.getPin());
        mUser.setXuex(personalCenter.getXuex());
        mUser.setSchool(personalCenter.getSchool());
        mUser.setConstellation(personalCenter.getConstellation());
        mUser.setXueli(personalCenter.getXueli());
        mUser.setHeight(personalCenter.getHeight());
        mUser.setWeight(personalCenter.getWeight());
        mUser.setPflag(personalCenter.getPflag());
        mUser.setBflag(personalCenter.getBflag());
        mUser.setVip(personalCenter.getVip());

        inster(mUser);

    }

    /**
     * Builds a new PersonalCenter from the given user's fields, including uid, token and login
     * status; the user itself is not changed.
     */
    public PersonalCenter setUserToPersonalCenter(User user) {
        PersonalCenter personalCenter = new PersonalCenter();

        personalCenter.setMobile(user.getMobile());
        personalCenter.setName(user.getName());
        personalCenter.setSex(user.getSex());
        personalCenter.setFace(user.getFace());
        personalCenter.setType(user.getType());
        personalCenter.setLevel(user.getLevel());
        personalCenter.setEmail(user.getEmail());
        personalCenter.setCompany(user.getCompany());
        personalCenter.setPost(user.getPost());
        personalCenter.setFlag(user.getFlag());
        personalCenter.setAddress(user.getAddress());
        personalCenter.setQq(user.getQq());
        personalCenter.setWei(user.getWei());

        personalCenter.setText(user.getText());
        personalCenter.setSource(user.getSource());
        personalCenter.setSnum(user.getSnum());
        personalCenter.setBirthday(user.getBirthday());
        personalCenter.setCity(user.getCity());
        personalCenter.setHome(user.getHome());
        personalCenter.setSign(user.getSign());

        personalCenter.setPin(user.getPin());
        personalCenter.setXuex(user.getXuex());

        personalCenter.setHonny(user.getHonny());
        personalCenter.setSchool(user.getSchool());
        personalCenter.setConstellation(user.getConstellation());
        personalCenter.setXueli(user.getXueli());
        personalCenter.setHeight(user.getHeight());
        personalCenter.setWeight(user.getWeight());
        personalCenter.setDevicetoken(user.getDevicetoken());
        personalCenter.setUpload(user.getUpload());

        personalCenter.setUid(user.getUid());
        personalCenter.setToken(user.getToken());
        personalCenter.setOpenId(user.getOpenId());
        personalCenter.setOpenType(user.getOpenType());
        personalCenter.setLoginStatus(user.getLoginStatus());
        personalCenter.setPflag(user.getPflag());
        personalCenter.setBflag(user.getBflag());

        return personalCenter;

    }

    /**
     * 弹出完善用户资料提示框
     */
    public void showCompleteInfoDialog(final Context context) {
        // Not cancelable, so the user must pick a button; the negative button only dismisses the
        // dialog.
        new AlertDialog.Builder(context).setCancelable(false).setMessage(context.getResources().getString(R.string.app_you_must_completed_data))
                .setPositiveButton(context.getResources().getString(R.string.app_immediately_perfect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The snapshot is taken at click time, so it reflects the cached user as
                        // it is then. PersonalActivity is started before UpdateInfoActivity, which
                        // puts the update screen on top of it. Both casts require the context
                        // passed in to be an Activity.
                        PersonalCenter personalCenter = UserManager.this.setUserToPersonalCenter(UserManager.this.getmUser());
                        PersonalActivity.start((Activity) context, UserManager.this.getUid(), "0");
                        UpdateInfoActivity.start((Activity) context, personalCenter);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.app_cancle), null).show();

    }



    /**
     * Logs out of the chat client and the analytics profile, then sets loginstatus 0 on every
     * stored user row so that getInstance finds no logged-in row. Afterwards it clears the cache
     * and the activity tracker and opens the login screen.
     */
    public void signOut(Context context) {
        EMClient.getInstance().logout(true, null);
        MobclickAgent.onProfileSignOff();
        ContentValues values = new ContentValues();
        values.put("loginstatus", 0);
        DataSupport.updateAll(User.class, values);

        // Requires a cached user. This write happens after the bulk reset and uses the row's
        // database id, so this row ends with 2 while every other row keeps 0.
        mUser.setLoginStatus(2);
        mUser.update(mUser.getId());
        // Clearing the field makes the next getInstance call reload from the database.
        mUser = null;
        DramaApplication.getInstance().getActivityTracker().clear();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches SingleHolder.
     */
    private static class SingleHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    /**
     * Static cache of the current user, shared by every method here and replaced by inster,
     * setmUser and signOut.
     */
    private static User mUser;

    /**
     * Replaces the cache without touching the database; passing null makes getInstance reload on
     * its next call.
     */
    public static void setmUser(User mUser) {
        UserManager.mUser = mUser;
    }

    /**
     * Same as inster: saves the user by uid and makes it the cached user.
     */
    public boolean update(User user) {
        return inster(user);
    }
}
