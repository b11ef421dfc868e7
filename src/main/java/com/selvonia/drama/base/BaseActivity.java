/*
 * Base activity with a fixed startup order. It inflates getLayoutId, then calls onBundleReceived
 * with the intent parameters, then initView, onContentReady and onViewReady. A subclass that
 * returns 0 skips all of these. Parameters travel between screens as a Bundle under "extraBundle"
 * plus its key list under "bundleKey", and getIntentBundle rebuilds them into a map. Title-bar
 * views are looked up only when a subclass calls findViews, so until then every title setter is a
 * no-op. It also reports resume and pause to MobclickAgent, keeps one reusable loading dialog and
 * hides the keyboard on pause.
 */
package com.selvonia.drama.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ParcelableMap;
import com.github.anzewei.parallaxbacklayout.ParallaxActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends ParallaxActivityBase implements View.OnClickListener {


    /**
     * Set only when getLayoutId is non-zero. showLoading uses it as the dialog context.
     */
    public Activity currentActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getLayoutId() != 0) {
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(contentView);
            currentActivity = this;
            // The parameters are delivered before initView, so views can be set up from them.
            onBundleReceived(getIntentBundle());
            initView();
            onContentReady();
            onViewReady();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because getIntentBundle reads getIntent(). Without it the old
        // extras would be delivered again. Only onBundleReceived reruns; the view hooks don't.
        setIntent(intent);
        onBundleReceived(getIntentBundle());
    }

    /**
     * Does nothing until findViews has found tv_title.
     */
    public void setTitle2(int titleId) {
        if (titleText != null) {
            titleText.setText(titleId);
        }
    }

    public void startIntentForResult(@NonNull Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void jump(Class<?> className) {
        startActivity(new Intent(this, className));
    }

    public void jumpForResult(Class<?> className, int requestCode) {
        startActivityForResult(new Intent(this, className), requestCode);
    }

    /**
     * Example: a map with keys "id" and "name" sends its Bundle plus the list ["id","name"]. The
     * target's getIntentBundle then rebuilds the map {id=…, name=…}.
     */
    public <M extends ParcelableMap> void jumpWithParcel(Class<?> className, @NonNull M params) {
        Intent intent = new Intent(this, className);
        intent.putExtra("extraBundle", params.getBundle());
        intent.putStringArrayListExtra("bundleKey", params.getKeyList());
        startActivity(intent);
    }

    public <M extends ParcelableMap> void jumpWithParcelForResult(Class<?> className, @NonNull M params, int requestCode) {
        Intent intent = new Intent(this, className);
        intent.putExtra("extraBundle", params.getBundle());
        intent.putStringArrayListExtra("bundleKey", params.getKeyList());
        startActivityForResult(intent, requestCode);
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void onContentReady() {

    }


    public void onBundleReceived(Map<String, Object> bundle) {

    }

    public void onViewReady() {

    }

    /**
     * Returns an empty map when no key list was sent. A listed key that is absent from the Bundle
     * maps to null.
     */
    public Map<String, Object> getIntentBundle() {
        Bundle bundle = getIntent().getParcelableExtra("extraBundle");
        List<String> keyList = getIntent().getStringArrayListExtra("bundleKey");
        Map<String, Object> param = new HashMap<>();
        for (int i = 0; ((keyList != null) && (i < keyList.size())); ++i) {
            String key = keyList.get(i);
            param.put(key, bundle.get(key));
        }
        return param;
    }

    public void setTitleText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public void setLeftImageResource(int res) {
        if (res != 0 && leftImage != null) {
            leftImage.setImageResource(res);
            leftImage.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageResource(int res) {
        if (res != 0 && rightImage != null) {
            rightImage.setImageResource(res);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other image setters, this one also registers this activity as the click listener.
     * The right image needs setRightClickListener for that.
     */
    public void setRightOneImageResource(int res) {
        if (res != 0 && rightOneImage != null) {
            rightOneImage.setImageResource(res);
            rightOneImage.setVisibility(View.VISIBLE);
            rightOneImage.setOnClickListener(this);
        }
    }

    public void startIntent(@NonNull Intent intent) {
        startActivity(intent);
    }

    private RelativeLayout titleBar;
    public TextView rightText;
    private TextView titleText;
    private ImageView rightImage;
    public View leftView;
    private ImageView leftImage;
    private ImageView rightOneImage;


    public View contentView = null;

    /**
     * 查找view
     */
    protected void findViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        leftView = findViewById(R.id.tv_left);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightOneImage = ((ImageView) findViewById(R.id.iv_right_one));
        if (leftImage != null) {
            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    public void setRightClickListener() {
        if (rightImage != null) {
            rightImage.setOnClickListener(this);
        }
    }

    public TextView getRightText() {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public View getLeftView() {
        // Returns the left image view, not the leftView field.
        return leftImage;
    }

    @Override
    public void onClick(View v) {
        // Reached only for views that a subclass has given this activity as their listener.
        // tv_left closes the screen; other ids do nothing unless a subclass overrides this method.
        switch (v.getId()) {
            case R.id.tv_left:
                hideKeyboard();
                finish();
                break;

            default:
        }
    }

    private ProgressDialog progressDialog;

    public void showLoading() {
        // The dialog is created once and reused. It can't be cancelled by the user, so only
        // hideLoading closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("正在加载中....");
        }
        progressDialog.show();
    }

    public void hideLoading() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down, so it isn't left attached to a
        // finishing activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        hideKeyboard();
    }

    /**
     * Uses the content view's window token. Nothing happens when there is no content view (layout
     * id 0) or the view isn't attached to a window.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (contentView != null) {
            IBinder token = contentView.getWindowToken();
            if (token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }

    }
}
