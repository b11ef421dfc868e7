/*
 * Settings screen with entries that open other screens, a row showing the cache size, and a logout
 * action. The cache size is computed on a background thread and posted back to the main thread.
 * Clearing the cache asks for confirmation, sets the label to zero and deletes the files on
 * another thread. Logout saves one user value to shared preferences before handing off to the
 * presenter.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.component.DaggerSetComponent;
import com.selvonia.drama.di.module.SetModule;
import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.presenter.SetPresenter;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.text.DecimalFormat;

public class SetActivity extends BaseActivity<SetPresenter> implements CacheContract.View2 {
    /**
     * Kept from the injection callback because both cache threads call cacheFile() on it, so setupActivityComponent(AppComponent) must
     * run before refreshCacheSize().
     */
    private AppComponent appComponent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_customer_feedback)
    TextView tvCustomerFeedback;
    @BindView(R.id.tv_privacy_setting)
    TextView tvPrivacySetting;
    @BindView(R.id.tv_create_mo)
    TextView tv_create_mo;
    @BindView(R.id.tv_edit_pwd)
    TextView tvEditPwd;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    /**
     * Static launcher, so callers need no intent details.
     */
    public static void start(Activity activity) {
        com.jess.arms.utils.ArmsUtils.startActivity(activity, SetActivity.class);
    }

    /**
     * Divides bytes by 1048576 as a float and formats with up to two decimals, dropping trailing
     * zeros: 1572864 gives "1.5M", 0 gives "0M", and 5000000 gives "4.77M".
     */
    public static String formatCacheSize(long size) {
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(new Float((float) size / (1024 * 1024)).doubleValue()) + "M";
    }

    private void refreshCacheSize() {
        // The row stays unclickable while the size is being measured, so the clear dialog cannot
        // open during the scan.
        tv_create_mo.setClickable(false);
        Thread thread = new Thread(() -> {
            // The directory walk runs off the main thread because its length grows with the number
            // of files.
            long size = DataHelper.getDirSize(appComponent.cacheFile());
            String s = formatCacheSize(size);
            // The UI update is skipped if the activity is finishing by the time the scan ends.
            if (!isFinishing()) {
                // View changes have to be posted to the main thread, since this code runs on the
                // worker thread.
                runOnUiThread(() -> {
                    tv_create_mo.setClickable(true);
                    tv_create_mo.setText("当前缓存" + s);
                });
            }
        });
        thread.start();
    }

    // layout of this screen
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set;
    }

    // dependency injection
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The SetModule gets this activity as the CacheContract.View2 callback target for the
        // injected presenter.
        DaggerSetComponent.builder().initialize(appComponent).setModule(new SetModule(this)).build().inject(this);
    }

    // shows a message to the user
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    // screen setup after injection
    @Override
    public void initData(Bundle savedInstanceState) {
        // The size scan starts as soon as the screen is set up.
        refreshCacheSize();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * tv_hei_dan is handled here even though no field binds it.
     */
    @OnClick({R.id.tv_about_us, R.id.tv_customer_feedback, R.id.tv_privacy_setting, R.id.tv_edit_pwd, R.id.tv_create_mo, R.id.tv_exit, R.id.tv_hei_dan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about_us: {
                WebViewEntity webViewEntity = new WebViewEntity();
                // The about page URL is the configured base URL plus "/share/about".
                webViewEntity.setUrl(AppConfig.getBaseUrl() + "/share/about");
                WebViewActivity.start(this, webViewEntity);
            }
            break;
            case R.id.tv_customer_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.tv_edit_pwd:
                AccountSettingsActivity.start(this);
                break;
            case R.id.tv_privacy_setting:
                PrivacySettingActivity.start(this);
                break;
            case R.id.tv_hei_dan:
                BlacklistActivity.start(this);
                break;
            case R.id.tv_create_mo: {
                // The negative button has no listener, so cancelling only closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定要清除所有缓存文件吗？").setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // The label reads 0M before the deletion starts, and nothing measures the size
                    // again afterwards.
                    tv_create_mo.setText("当前缓存0M");
                    Thread thread = new Thread(() -> {
                        // Both the picture cache and the app cache directory are deleted on a new
                        // thread, with no callback when it finishes.
                        PictureFileUtils.deleteCacheDirFile(this);
                        DataHelper.deleteDir(appComponent.cacheFile());
                    });
                    thread.start();
                }).setNegativeButton("取消", null).show();
            }
            break;
            case R.id.tv_exit: {
                // Stores the current user's face value under "key_create_face" before logout, so
                // getCurrentUser must return a user at this point.
                SPUtils.put(this, "key_create_face", UserManager.getInstance().getCurrentUser(this).getFace());
                mPresenter.logout();
            }
            break;
            default:
                break;
        }
    }
}
