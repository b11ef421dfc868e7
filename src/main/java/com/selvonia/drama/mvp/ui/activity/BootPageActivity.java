/*
 * Shows a swipeable introduction of full-screen pictures before the login screen. initData turns
 * each resource id from the constructor-filled array into a center-cropped ImageView, gathers them
 * in imageViews and gives that list to an IntroduceAdapter set on the ViewPager. Tapping the final
 * picture opens LoginActivity and finishes this screen through killMyself. The view contract's
 * loading hooks are empty, and showMessage shows a snackbar.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerBootPageComponent;
import com.selvonia.drama.di.module.BootPageModule;
import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.selvonia.drama.mvp.presenter.BootPagePresenter;
import com.selvonia.drama.mvp.ui.adapter.IntroduceAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;

public class BootPageActivity extends BaseActivity<BootPagePresenter> implements BaseEmptyContract.BaseEmptyView {
    private int[] imageResIds;
    private ViewPager viewPager; //定义ViewPager对象
    private IntroduceAdapter adapter;//定义Viewpager适配器
    private ArrayList<View> imageViews; //Viewpager显示的图

    public BootPageActivity() {
        // The order of this array is the page order, and the last id becomes the page that leads
        // to login.
        imageResIds = new int[]{
                R.mipmap.yindaoye1,
                R.mipmap.yindaoye2,
                R.mipmap.yindaoye3,
                R.mipmap.yindaoye4,
        };
    }

    public static void start() {
        ArmsUtils.startActivity(BootPageActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_boot_page;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component from the app-wide component and a module holding this view, then
        // injects this activity's fields, including the presenter.
        DaggerBootPageComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .bootPageModule(new BootPageModule(this))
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
        imageViews = new ArrayList<>();
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);

        // The adapter receives imageViews while it is still empty; the loop below fills that same
        // list, and setAdapter is called only after the loop ends.
        adapter = new IntroduceAdapter(imageViews);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(imageResIds[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With the four ids above, only index 3 passes this test, so taps on earlier pages do
            // nothing.
            if (i == imageResIds.length - 1) {
                /***
                 * 如果用户点击了最后一张图片,说明用户已经观看完了应用程序介绍，所以应该跳转到登录界面
                 */
                imageView.setOnClickListener(v -> {
                    LoginActivity.start(this);
                    // Finishing after starting login takes the intro off the back stack, so
                    // pressing Back on the next screen does not return here.
                    killMyself();
                });
            }
            imageViews.add(imageView);
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        // Reached from the last page's tap listener once the login screen has been started.
        this.finish();
    }

}
