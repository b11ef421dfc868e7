/*
 * Shows a post's place name, address and phone, read from a DynContent that launch stores under
 * "location". A phone number shows in blue, and tapping it asks for confirmation before calling.
 * An empty one shows a gray placeholder and gets no click listener. Tapping the address opens
 * MapActivity with the same content.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;

public class LocateDetailActivity extends BaseActivity {
    private TextView locationView;
    private TextView addressView;
    private TextView phoneView;

    /**
     * The bundle key must match the one onViewReady reads.
     */
    public static void launch(Context context, DynContent dynContent){
        Bundle bundle = new Bundle();
        bundle.putParcelable("location",dynContent);
        IntentUtils.start(context, LocateDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_locate_detail;
    }

    @Override
    public void initView() {
        //窗口设置
        findViews();

        //内容控件
        setTitle2(R.string.app_address_no);
        locationView = (TextView) findViewById(R.id.tv_location);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // Reads the content after initView has found the views; launch is the shown way to supply
        // it.
        final DynContent content = getIntent().getParcelableExtra("location");
        addressView.setText(content.getAddress());
        locationView.setText(content.getAname());
        if(StringUtils2.isEmpty(content.getAmobile())){
            phoneView.setText(getResources().getString(R.string.app_no));
            phoneView.setTextColor(getResources().getColor(R.color.c_9b9b9b));
        }else{
            phoneView.setText(content.getAmobile());
            phoneView.setTextColor(getResources().getColor(R.color.c_4a90e2));
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation title puts the number on its own line under the prompt.
                    new AlertDialog.Builder(currentActivity)
                            .setTitle(getResources().getString(R.string.app_confirm_call) + "\n" + content.getAmobile())
                            .setPositiveButton (getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials without the dialer screen and needs the
                                    // CALL_PHONE permission, which IntentUtils.call asks for first.
                                    IntentUtils.call(currentActivity, content.getAmobile());
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null)
                            .show();
                }
            });
        }
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the same DynContent object, under the same "location" key that
                // MapActivity reads.
                MapActivity.launch(currentActivity,content);
            }
        });
    }
}
