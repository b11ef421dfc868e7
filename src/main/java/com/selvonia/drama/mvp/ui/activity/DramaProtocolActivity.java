/*
 * Shows a text file read from the app's assets in a single TextView when the screen opens.
 * initData calls readAsset with a fixed asset name and sets the result as the view's text.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class DramaProtocolActivity extends BaseActivity {
    @BindView(R.id.text)
    TextView text;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, DramaProtocolActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_drama_protocol;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Because readAsset rethrows IOException as a RuntimeException, a missing asset makes this
        // call throw.
        text.setText(readAsset("agreement.txt"));
    }

    /** Reads a text file from the assets as UTF-8. */
    public String readAsset(String file) {
        try {
            InputStream is = getAssets().open(file);
            // Sizes the buffer from available(), then fills it with a single read and decodes the
            // bytes as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
