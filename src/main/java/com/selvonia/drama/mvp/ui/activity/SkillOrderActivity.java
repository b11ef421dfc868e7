/*
 * Shows two order lists as swipeable pages under a tab bar; each page is a MyApplyOrderFragment,
 * told apart by its "type" argument. start passes an optional JSON string under the "flag" extra.
 * initData parses that string to choose the page to open and the "flag" value handed to that page,
 * while the other page gets 1. Dagger injection through MyOrderComponent supplies the presenter,
 * and the back icon simply finishes the activity.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.MyOrderComponent;
import com.selvonia.drama.di.module.MyOrderModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.MyOrderContract;
import com.selvonia.drama.mvp.presenter.MyOrderPresenter;
import com.selvonia.drama.mvp.ui.adapter.MyFragmentPagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.MyApplyOrderFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillOrderActivity extends BaseActivity<MyOrderPresenter> implements MyOrderContract.View {

    // 顶部导航栏
    @BindView(R.id.rl_title) RelativeLayout rl_title;
    // 左侧按钮
    @BindView(R.id.iv_left) ImageView ivLeft;
    // 标题栏
    @BindView(R.id.tl_title_type) TabLayout tlTitleType;
    @BindView(R.id.view_title) View viewTitle;
    // 内容页面
    @BindView(R.id.vp_order) ViewPager vpOrder;

    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    String orderFlag = "1";
    private List<String> titles;

    /**
     * Launches this screen. The flag extra is added only when TextDisplayUtils.hasText accepts
     * orderFlag; when it is left out, initData falls back to its defaults.
     */
    public static void start(Activity context, String orderFlag) {
        Intent intent = new Intent(context, SkillOrderActivity.class);
        if (TextDisplayUtils.hasText(orderFlag)) {
            intent.putExtra("flag", orderFlag);
        }
        ArmsUtils.startActivity(context, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_order;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        MyOrderComponent
                .newBuilder()
                .initialize(appComponent)
                .myOrderModule(new MyOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // A null message fails the precondition check before any snackbar is shown.
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(this, rl_title);
        // The tab titles come from a string array resource, and the same list is later handed to
        // the pager adapter.
        titles = Arrays.asList(getResources().getStringArray(R.array.app_order_title_type));
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            TabLayout.Tab tab = tlTitleType.newTab();
            tab.setTag(i);
            tab.setText(title);
            tlTitleType.addTab(tab);
        }
        // 判断是否需要跳转到指定页面
        String tag = "";
        // These are the defaults for a missing extra, an unusable string or malformed JSON. Since
        // tag then equals neither "1" nor "2", both pages get flag 1 and neither page is singled
        // out.
        int flag = 1;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("flag")) {
            String jsonStr = extras.getString("flag");
            try {
                if (TextDisplayUtils.hasText(jsonStr)) {
                    // The expected shape is an object with "mflag" naming the page and an integer
                    // "flag". optString and optInt return fallbacks for missing keys instead of
                    // throwing. For example, {"mflag":"2","flag":3} gives the first page flag 1
                    // and the second page flag 3, and the pager opens on index 1.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    tag = jsonObj.optString("mflag");
                    flag = jsonObj.optInt("flag", 1);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged. tag and flag keep their defaults, so the screen
                // still opens normally.
                e.printStackTrace();
            }
        }
        // The first page uses type 1 and receives the parsed flag only when mflag is "1".
        Bundle applyBundle = new Bundle();
        if (tag.equals("1")) {
            applyBundle.putInt("flag", flag);
        } else {
            applyBundle.putInt("flag", 1);
        }
        applyBundle.putInt("type", 1);
        MyApplyOrderFragment orderApplyFragment = MyApplyOrderFragment.newInstance(applyBundle);
        fragments.add(orderApplyFragment);
        // The second page uses type 2 and receives the parsed flag only when mflag is "2". The
        // order in which the fragments are added fixes the page indices used below.
        Bundle cuttingBundle = new Bundle();
        if (tag.equals("2")) {
            cuttingBundle.putInt("flag", flag);
        } else {
            cuttingBundle.putInt("flag", 1);
        }
        cuttingBundle.putInt("type", 2);
        MyApplyOrderFragment cuttingFragment = MyApplyOrderFragment.newInstance(cuttingBundle);
        fragments.add(cuttingFragment);
        // viewpager页面适配器
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpOrder.setAdapter(pagerAdapter);
        // Linking the tab bar to the pager keeps tab selection and swiping in step.
        tlTitleType.setupWithViewPager(vpOrder);
        // mflag "1" selects index 0 and "2" selects index 1. Any other value leaves the pager on
        // its initial page.
        if (TextDisplayUtils.hasText(tag) && tag.equals("1")) {
            vpOrder.setCurrentItem(0);
        } else if (TextDisplayUtils.hasText(tag) && tag.equals("2")) {
            vpOrder.setCurrentItem(1);
        }
        ivLeft.setOnClickListener(v->finish());
    }

    /**
     * The loading hooks are empty, so presenter calls to them have no visible effect on this
     * screen.
     */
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
}
