/*
 * Settings screen: it shows the image cache size and lets the user clear it, opens the feedback,
 * privacy, password and about pages, and signs the user out. initView binds the rows and relabels
 * the bottom submit row as the exit-account action. onViewReady starts a cache size measurement on
 * a background thread, and its result is posted back to cacheText. onContentReady attaches the
 * click listeners, which dereference fields assigned in initView, so they rely on initView having
 * run first.
 */
package com.selvonia.drama.mvp.main.my.setting;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.main.my.feedback.FeedBackActivity;
import com.selvonia.drama.mvp.main.my.setting.privacy.PrivacySettingActivity;
import com.selvonia.drama.mvp.main.my.setting.updatepsd.UpdatePsdActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.utils.CacheUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;

public class SettingActivity extends BaseActivity {

    private RelativeLayout modifyPasswordLayout, feedbackLayout, aboutLayout, clearCacheLayout;
    private LinearLayout submitLayout;
    private TextView cacheText;
    private ImageView updateImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_setting);
        modifyPasswordLayout = findViewById(R.id.rl_modify_password);
        feedbackLayout = findViewById(R.id.rl_user_feedback);
        aboutLayout = findViewById(R.id.rl_about_us);
        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        submitLayout = findViewById(R.id.ll_submit);
        cacheText = findViewById(R.id.tv_cache);
        updateImage = findViewById(R.id.iv_update);
        submitLayout.setAlpha(1);
        findViewById(R.id.tv_submit_text).setAlpha(1);
        ((TextView) findViewById(R.id.tv_submit_text)).setText(R.string.app_exit_account);
    }

    @Override
    public void onViewReady() {
        loadCacheSize();
    }

    @Override
    public void onContentReady() {
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asks for confirmation first. Cancelling only dismisses the dialog and
                // leaves both the cache and the shown size untouched.
                new AlertDialog.Builder(currentActivity).setTitle(getString(R.string.app_clear_cache))
                        .setMessage(getString(R.string.app_clear_cache_file_ask))
                        .setPositiveButton(getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The label shows 0M at once. The deletion itself runs on a
                                // separate thread, and the label is not updated again when that
                                // thread finishes.
                                cacheText.setText(String.format(getString(R.string.app_current_cache), "0M"));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CacheUtils.clearCache();
                                    }
                                }).start();
                            }
                        }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(FeedBackActivity.class);
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about page opens by handing WebViewActivity a WebViewEntity that carries its
                // address.
                WebViewEntity webEntity = new WebViewEntity();
                webEntity.setUrl(" http://share.showcase.example/share/about");
                WebViewActivity.start(currentActivity, webEntity);
            }
        });

        findViewById(R.id.rl_privacy_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(PrivacySettingActivity.class);
            }
        });

        modifyPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This looks up the same view as modifyPasswordLayout, and a view holds one click
        // listener, so this registration replaces the one above and the row opens
        // UpdatePsdActivity.
        findViewById(R.id.rl_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(UpdatePsdActivity.class);
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push is cancelled for the current user first, and then UserManager signs out
                // using the current activity.
                UserManager.getInstance().cancellationPush();
                UserManager.getInstance().signOut(currentActivity);
            }
        });
    }


    private void loadCacheSize() {
        // cacheText stays non-clickable while the size is being measured and becomes clickable
        // again only when the result is shown.
        cacheText.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // CacheUtils.getSize is applied to the value reached through this activity's image
                // loader, and CacheUtils.formatSize turns the result into display text. Both calls
                // stay on the background thread.
                final String cacheSize = CacheUtils.formatSize(CacheUtils.getSize(EaseImageUtils.getImageLoader(currentActivity).d().a()));
                // If the activity is finishing when the measurement ends, nothing is posted, so
                // cacheText keeps its earlier text and stays non-clickable.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cacheText.setClickable(true);
                            cacheText.setText(String.format(getString(R.string.app_current_cache), cacheSize));
                        }
                    });
                }
            }
        }).start();
    }
}
