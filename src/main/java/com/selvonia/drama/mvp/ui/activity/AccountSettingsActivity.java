/*
 * Drives an account settings screen with a password row, a phone row and three linked-account rows
 * for Weibo, WeChat and QQ, each backed by a nullable ListBean. On start it asks the presenter for
 * the stored list, and showAuthorizedList fills the beans and row texts. Tapping a row with no
 * bean runs ShareHelper authorization, sends the returned id and name to saveSettings, and
 * onSettingsSaved then builds the bean from the saved PlatformDb. Tapping a row that has a bean
 * asks for confirmation, sends that bean to submitBinding, and onBindingSubmitted clears it. Both
 * presenter callbacks depend on currentPlatform, and onSettingsSaved also on platformDb, set by
 * the tap that started the request.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvonia.drama.R;
import com.selvonia.drama.component.AccountSettingsComponentImpl;
import com.selvonia.drama.di.module.AccountSettingsModule;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.AuthorizedList;
import com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone.CheckPsdActivity;
import com.selvonia.drama.mvp.presenter.AccountSettingsPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AccountSettingsActivity extends BaseActivity<AccountSettingsPresenter> implements AuthorizedContract.View2 {

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        ArmsUtils.startActivity(context, AccountSettingsActivity.class);
    }

    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.tv_phone_binding)
    TextView tvPhoneBinding;
    @BindView(R.id.tv_shouji_bing)
    TextView tvShoujiBing;
    @BindView(R.id.tv_wx_title)
    TextView tvWxTitle;
    @BindView(R.id.tv_wx_value)
    TextView tvWxValue;
    @BindView(R.id.tv_qq_title)
    TextView tvQqTitle;
    @BindView(R.id.tv_qq_value)
    TextView tvQqValue;
    @BindView(R.id.tv_wb_title)
    TextView tvWbTitle;
    @BindView(R.id.tv_wb_value)
    TextView tvWbValue;

    private ShareHelper share;
    /**
     * Written in each successful authorization's onComplete and read by onSettingsSaved, so it
     * always reflects the most recent authorization.
     */
    PlatformDb platformDb;
    /**
     * Which platform the last tap or authorization was for. onSettingsSaved and
     * onBindingSubmitted call equals on it, so a row must have been tapped before either runs.
     */
    private String currentPlatform;
    private String userName;

    /**
     * Linked-account entries by type code: 1 Weibo, 2 WeChat, 3 QQ. A null bean makes the row's
     * tap start authorization; a non-null bean makes it show the confirmation dialog instead.
     */
    private AuthorizedList.ListBean weiboBean;
    private AuthorizedList.ListBean wechatBean;
    private AuthorizedList.ListBean qqBean;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_settings;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that holds this view and injects mPresenter, which
        // initData, bindAccount and the authorization callback all call.
        AccountSettingsComponentImpl
                .builder()
                .initialize(appComponent)
                .accountSettingsModule(new AccountSettingsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the tvShoujiBing row is filled here. onReceive later updates the same row.
        tvShoujiBing.setText(UserManager.getInstance().getCurrentUser(this).getMobile());
        // The ShareHelper is created here, and authorize needs it for every tap on an empty
        // account row.
        share = new ShareHelper(this);
        // The reply comes back through showAuthorizedList, which sets the three beans.
        mPresenter.loadAuthorizedList();
    }

    @Override
    public void onSettingsSaved() {
        // Branches on the platform of the last tap; a value that matches none of the three leaves
        // every row and bean unchanged. The type numbers set here match those sent in onComplete
        // and read in showAuthorizedList.
        if (currentPlatform.equals(QQ.NAME)) {
            tvQqValue.setText(platformDb.getUserName());
            qqBean = new AuthorizedList.ListBean();
            qqBean.setType(3);
            qqBean.setOpenid(platformDb.getUserId());
            qqBean.setOpenname(platformDb.getUserName());
        } else if (currentPlatform.equals(SinaWeibo.NAME)) {
            tvWbValue.setText(platformDb.getUserName());
            weiboBean = new AuthorizedList.ListBean();
            weiboBean.setType(1);
            weiboBean.setOpenid(platformDb.getUserId());
            weiboBean.setOpenname(platformDb.getUserName());
        } else if (currentPlatform.equals(Wechat.NAME)) {
            tvWxValue.setText(platformDb.getUserName());
            wechatBean = new AuthorizedList.ListBean();
            wechatBean.setType(2);
            wechatBean.setOpenid(platformDb.getUserId());
            wechatBean.setOpenname(platformDb.getUserName());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showAuthorizedList(List<AuthorizedList.ListBean> data) {
        // A null or empty list leaves the existing beans and texts in place. A non-empty list
        // first clears all three beans, so a type missing from it ends up null while its row text
        // is not reset; for example, a list with one type 2 entry sets wechatBean and the WeChat
        // text, and leaves weiboBean and qqBean null.
        if (data != null) {
            if (data.size() != 0) {
                weiboBean = null;
                wechatBean = null;
                qqBean = null;
                for (AuthorizedList.ListBean bean : data) {
                    // If a type appears twice the later entry wins; entries with any other type
                    // are skipped.
                    switch (bean.getType()) {
                        case 1:
                            weiboBean = bean;
                            tvWbValue.setText(bean.getOpenname());
                            break;
                        case 2:
                            wechatBean = bean;
                            tvWxValue.setText(bean.getOpenname());
                            break;
                        case 3:
                            qqBean = bean;
                            tvQqValue.setText(bean.getOpenname());
                            break;
                    }

                }
            }
        }
    }

    @Override
    public void onBindingSubmitted() {
        // Clearing the bean sends the next tap on this row down the authorize path, and the row
        // text is reset to the same resource for all three platforms.
        if (currentPlatform.equals(QQ.NAME)) {
            qqBean = null;
            tvQqValue.setText(R.string.app_501);
        } else if (currentPlatform.equals(SinaWeibo.NAME)) {
            weiboBean = null;
            tvWbValue.setText(R.string.app_501);
        } else if (currentPlatform.equals(Wechat.NAME)) {
            wechatBean = null;
            tvWxValue.setText(R.string.app_501);
        }
    }

    /**
     * Sends the bean's type, openid and openname; the success reply arrives in onBindingSubmitted,
     * which uses currentPlatform set by the tap to pick the row.
     */
    private void bindAccount(AuthorizedList.ListBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", bean.getType());
        params.put("openid", bean.getOpenid());
        params.put("openname", bean.getOpenname());
        mPresenter.submitBinding(params);
    }

    /**
     * Stores the platform name first so that onSettingsSaved can branch on it once the presenter
     * replies; the listener also captures the name itself for building params.
     */
    private void authorize(String platfomrName) {
        currentPlatform = platfomrName;
        share.showPlatformUser(currentPlatform, false, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Kept in a field because onSettingsSaved reads it after the presenter
                // responds.
                platformDb = platform.getDb();
                String openId = platformDb.getUserId();
                userName = platformDb.getUserName();
                HashMap<String, Object> params = new HashMap<>();
                // Maps the platform to the same type codes used elsewhere: QQ 3, Weibo 1, WeChat
                // 2. A name matching none sends params without a type key.
                if (platfomrName.equals(QQ.NAME)) {
                    params.put("type", 3);
                } else if (platfomrName.equals(SinaWeibo.NAME)) {
                    params.put("type", 1);
                } else if (platfomrName.equals(Wechat.NAME)) {
                    params.put("type", 2);
                }
                params.put("openid", openId);
                params.put("openname", userName);
                // The presenter's success reply arrives in onSettingsSaved, which reads platformDb
                // set just above.
                mPresenter.saveSettings(params);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // On failure or cancel only a toast is shown; currentPlatform keeps the name set
                // in authorize and no bean changes.
                Log.e("AccountSettingsActivity", throwable.toString());
                ToastUtils.show(getApplicationContext(), "授权失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(getApplicationContext(), "授权取消");
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "editusercontactactivity")
    public void onReceive(Message message) {
        if (message.what == 1) {
            String data = (String) message.obj;
            if (data != null) {
                tvShoujiBing.setText(data);
            }
        }
    }

    @OnClick({R.id.tv_pwd, R.id.tv_phone_binding, R.id.tv_wx_title, R.id.tv_qq_title, R.id.tv_wb_title})
    public void onViewClicked(View view) {
        // The password row opens ChangePasswordActivity directly, while the phone row first needs
        // a confirmation.
        switch (view.getId()) {
            case R.id.tv_pwd:
                ChangePasswordActivity.start(this);
                break;
            // The confirm button opens CheckPsdActivity; the cancel button and a back press just
            // close the dialog.
            case R.id.tv_phone_binding:
                //绑定手机号
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage(R.string.app_update_phone_dialog)
                        .setPositiveButton(R.string.app_confirm_update, (dialog, which) -> {
                            ArmsUtils.startActivity(AccountSettingsActivity.this, CheckPsdActivity.class);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case R.id.tv_wx_title:
                if (wechatBean != null) {
                    // Set here because this path skips authorize, and onBindingSubmitted needs the
                    // name to know which bean to clear.
                    currentPlatform = Wechat.NAME;
                    new AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setTitle(String.format(getString(R.string.app_502), "微信"))
                            .setMessage(String.format(getString(R.string.app_503), wechatBean.getOpenname() + "微信"))
                            .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                                bindAccount(wechatBean);
                            })
                            .setNegativeButton(R.string.app_cancel, null)
                            .show();
                } else {
                    authorize(Wechat.NAME);
                }
                break;
            case R.id.tv_wb_title:
                if (weiboBean != null) {
                    // Same pattern as the WeChat row, using weiboBean and type 1 entries.
                    currentPlatform = SinaWeibo.NAME;
                    new AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setTitle(String.format(getString(R.string.app_502), "微博"))
                            .setMessage(String.format(getString(R.string.app_503), weiboBean.getOpenname() + "微博"))
                            .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                                bindAccount(weiboBean);
                            })
                            .setNegativeButton(R.string.app_cancel, null)
                            .show();
                } else {
                    authorize(SinaWeibo.NAME);
                }
                break;
            case R.id.tv_qq_title:
                if (qqBean != null) {
                    // Same pattern as the WeChat row, using qqBean and type 3 entries.
                    currentPlatform = QQ.NAME;
                    new AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setTitle(String.format(getString(R.string.app_502), "QQ"))
                            .setMessage(String.format(getString(R.string.app_503), qqBean.getOpenname() + "QQ"))
                            .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                                bindAccount(qqBean);
                            })
                            .setNegativeButton(R.string.app_cancel, null)
                            .show();
                } else {
                    authorize(QQ.NAME);
                }
                break;
        }
    }
}
