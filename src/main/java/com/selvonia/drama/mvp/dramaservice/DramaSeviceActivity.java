/*
 * Shows the text of the bundled agreement.txt asset in a TextView and closes when the left
 * title-bar view is tapped.
 */
package com.selvonia.drama.mvp.dramaservice;

import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class DramaSeviceActivity extends BaseActivity {

    private TextView contentView2;

    /**
     * Reads the whole asset with a single read into a buffer sized by available() and decodes it
     * as UTF-8; any IOException, such as a missing file, is rethrown as an unchecked
     * RuntimeException.
     */
    public String readAssetFile(String assetFileName) {
        try {
            InputStream in = currentActivity.getAssets().open(assetFileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dramaservice;
    }

    @Override
    public void initView() {
        findViews();
        getLeftView().setVisibility(View.VISIBLE);
        setTitle2(R.string.app_drama_service_title);
        contentView2 = (TextView) findViewById(R.id.text);
        // The asset is read synchronously inside initView on the calling thread.
        contentView2.setText(readAssetFile("agreement.txt"));
    }

    @Override
    public void onContentReady() {
        getLeftView().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; then the left icon closes the screen, and other ids get no
        // action here.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }

}
