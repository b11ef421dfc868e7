/*
 * Lists brand titles handed in by the caller in a vertical RecyclerView. start puts a Parcelable
 * ArrayList under "list", and initData reads it back and gives it to a CommonAdapter that binds
 * each item's getTitle into tv_name. Nothing is fetched or changed on this screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;

public class YaoDaiListActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<YaoDetails.InfoBean.PinpaiBean> brandList;

    /**
     * PinpaiBean must be Parcelable for this extra, and initData reads the list back under the
     * same "list" key.
     */
    public static void start(Activity activity, ArrayList<YaoDetails.InfoBean.PinpaiBean> brandList) {
        Intent intent = new Intent(activity, YaoDaiListActivity.class);
        intent.putParcelableArrayListExtra("list", brandList);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_tv_list;
    }

    private AppComponent presenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        presenter = appComponent;
    }

    @Override
    public void initData(Bundle bundle) {
        brandList = getIntent().getParcelableArrayListExtra("list");
        // The LinearLayoutManager is created with only a context, so rows stack vertically.
        com.jess.arms.utils.ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<YaoDetails.InfoBean.PinpaiBean>(this, R.layout.yao_de_list, brandList) {

            @Override
            protected void convert(ViewHolder holder, YaoDetails.InfoBean.PinpaiBean pinpai, int position) {
                // Each row shows only the title; position is not used.
                holder.setText(R.id.tv_name, pinpai.getTitle());
            }
        });
    }
}
