/*
 * Map screen for a post's place: launch packs a DynContent under "location", initView sets the
 * title and the right-hand label, and onViewReady stores the content in dynContent.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.content.Context;
import android.os.Bundle;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.utils.IntentUtils;

/**
 * 地图
 */
public class MapActivity extends BaseActivity {
    /**
     * Null until onViewReady reads it from the launch intent.
     */
    private DynContent dynContent;

    public static void launch(Context context, DynContent content){
        Bundle bundle = new Bundle();
        bundle.putParcelable("location",content);
        IntentUtils.start(context, MapActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        //窗口设置
        findViews();

        //内容控件
        setTitle2(R.string.app_address_info);
        getRightText().setText(getResources().getString(R.string.app_look_line));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        dynContent = getIntent().getParcelableExtra("location");
    }
}
