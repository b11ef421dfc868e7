/*
 * Two-level picker: the left list shows top-level City entries from the presenter, the right list
 * shows the children of the highlighted entry, and a horizontal strip shows the names picked so
 * far. Up to three child names can be picked. They are kept as strings in selectedItems, which
 * backs the strip and drives the check mark and highlight in the right list. initData asks the
 * presenter for data, showCityList builds both lists, and the OK button posts the picks through
 * EventBus under the tag "dyn_send" as message what=4, then closes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerAddressComponent;
import com.selvonia.drama.di.module.AddressModule;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.CityListContract;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.presenter.AddressPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressActivity extends BaseActivity<AddressPresenter> implements CityListContract.View2 {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.ll_pick_post)
    LinearLayout llPickPost;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.lv_big)
    RecyclerView lvBig;
    @BindView(R.id.lv_small)
    RecyclerView lvSmall;

    CommonAdapter<City> bigAdapter;
    CommonAdapter<String> tagAdapter;
    /**
     * A raw type, so its items are cast to City where they are read.
     */
    CommonAdapter smallAdapter;

    /**
     * The same list instance backs tagAdapter, so edits here show in the strip after
     * notifyDataSetChanged. It stores names, not City objects, so equal names under different
     * parents count as one pick.
     */
    private List<String> selectedItems = new ArrayList<>();
    /**
     * Position of the highlighted left-hand entry. It starts at 0 to match the right list, which
     * is first filled from entry 0.
     */
    private  int selectedIndex=0;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, AddressActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_address;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent AppComponent) {
        DaggerAddressComponent //如找不到该类,请编译一下项目
                .builder()
                .initialize(AppComponent)
                .addressModule(new AddressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(R.string.app_ok);
        ArmsUtils.configRecyclerView(rvTag, new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        ArmsUtils.configRecyclerView(lvBig, new LinearLayoutManager(this));
        ArmsUtils.configRecyclerView(lvSmall, new LinearLayoutManager(this));
        // The result is delivered to showCityList, which creates bigAdapter and smallAdapter.
        mPresenter.loadCities();
        tagAdapter = new CommonAdapter<String>(this, R.layout.ad_address_select, selectedItems) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.tv_pick_post, s);
                // The name is kept as the close button's tag so its listener knows which pick to
                // remove.
                holder.getView(R.id.iv_close_pick).setTag(s);
                holder.getView(R.id.iv_close_pick).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                        selectedItems.remove(tag);
                        tagAdapter.notifyDataSetChanged();
                        // The right list is refreshed too, so the removed name loses its check
                        // mark. smallAdapter already exists by then, since picks can only be added
                        // from it.
                        smallAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rvTag.setAdapter(tagAdapter);
    }

    /**
     * 加载中
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 显示数据
     *
     * @param cityList
     */
    @Override
    public void showCityList(CityList cityList) {
        //加载大品类
        bigAdapter = new CommonAdapter<City>(this, R.layout.ad_address, cityList.getList()) {
            @Override
            protected void convert(ViewHolder holder, City s, int position) {
                holder.setText(R.id.tv_workpost_title, s.getValue());
                TextView tv_post = holder.getView(R.id.tv_workpost_title);
                tv_post.setTag(s);
                // Tapping the title text does the same as the item click below. It locates the
                // entry by indexOf, then swaps the right list's contents for that entry's
                // children.
                tv_post.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        City city = (City) v.getTag();
                        selectedIndex = bigAdapter.getDatas().indexOf(city);
                        bigAdapter.notifyDataSetChanged();
                        smallAdapter.getDatas().clear();
                        smallAdapter.getDatas().addAll(city.getChild());
                        smallAdapter.notifyDataSetChanged();
                    }
                });
                RelativeLayout rl_workpost_root = holder.getView(R.id.rl_workpost_root);
                // Only the row at selectedIndex gets the grey background. The notifyDataSetChanged
                // calls re-run this method so the old row turns white.
                if(selectedIndex==position){
                    rl_workpost_root.setBackgroundColor(getResources().getColor(R.color.c_f0f0f0));
                }else{
                    rl_workpost_root.setBackgroundColor(getResources().getColor(R.color.white));

                }

            }
        };
        lvBig.setAdapter(bigAdapter);
        bigAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedIndex=position;
                bigAdapter.notifyDataSetChanged();
                smallAdapter.getDatas().clear();
                smallAdapter.getDatas().addAll(bigAdapter.getDatas().get(position).getChild());
                smallAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //加载小品类
        smallAdapter = new CommonAdapter<City>(this, R.layout.ad_address, new ArrayList<City>(cityList.getList().get(0).getChild())) {
            @Override
            protected void convert(ViewHolder holder, City s, int position) {
                holder.setText(R.id.tv_workpost_title, s.getValue());
                // Matching is by name, so a pick stays marked when the user comes back to its
                // parent.
                if (selectedItems.contains(s.getValue())) {
                    holder.getView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_workpost_root).setBackgroundColor(getResources().getColor(R.color.c_fff000));
                } else {
                    holder.getView(R.id.iv_hook).setVisibility(View.GONE);
                    holder.getView(R.id.rl_workpost_root).setBackgroundColor(getResources().getColor(R.color.c_f0f0f0));
                }
            }
        };
        lvSmall.setAdapter(smallAdapter);
        smallAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles the tapped name. A picked name is always removed. A new one is added
                // only while fewer than three are picked, so with three picked a fourth shows a
                // toast and nothing changes. The row view is updated directly, and only the strip
                // is notified.
                String city = ((City) smallAdapter.getDatas().get(position)).getValue();
                if (selectedItems.contains(city)) {
                    selectedItems.remove(city);
                    view.findViewById(R.id.iv_hook).setVisibility(View.GONE);
                    view.setBackgroundColor(getResources().getColor(R.color.c_f0f0f0));
                } else if (selectedItems.size() < 3) {
                    selectedItems.add(city);
                    view.findViewById(R.id.iv_hook).setVisibility(View.VISIBLE);
                    view.setBackgroundColor(getResources().getColor(R.color.c_fff000));
                } else {
                    ToastUtils.show(AddressActivity.this, "最多选3项");
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.tv_ok})
    public void onViewClicked() {

        // With no picks, the button does nothing and the screen stays open.
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        Message message = new Message();
        message.what = 4;
        // obj is the selectedItems list itself, holding up to three names.
        message.obj = selectedItems;
        EventBus.getDefault().post(message, "dyn_send");
        finish();
    }

    @Override
    public void killMyself() {
        finish();
    }
}
