/*
 * Screen for picking work posts. It asks the presenter to load posts, and the presenter hands back
 * two adapters: one goes into a vertical list and one into a horizontal list. The two tab labels
 * switch the presenter between its two groups and move the underline. The right-hand title button
 * ends the screen with the picked titles as a result, so callers open it through start to receive
 * that result in onActivityResult.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DaggerPostSelectComponent;
import com.selvonia.drama.di.module.PostSelectModule;
import com.selvonia.drama.mvp.contract.PostContract;
import com.selvonia.drama.mvp.presenter.PostSelectPresenter;
import com.selvonia.drama.mvp.ui.adapter.PostAdapter;
import com.selvonia.drama.mvp.ui.adapter.PostSelectAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * Description: 从业选择页面
 */
public class PostSelectActivity extends BaseActivity<PostSelectPresenter> implements PostContract.View2 {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout toolbar;
    @BindView(R.id.recycler_view_one)
    RecyclerView recyclerViewOne;
    @BindView(R.id.tv_entertainment)
    TextView tvEntertainment;
    @BindView(R.id.view_line_one)
    View viewLineOne;
    @BindView(R.id.tv_boss)
    TextView tvBoss;
    @BindView(R.id.view_line_two)
    View viewLineTwo;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Request code 10 identifies this screen's result in the caller. RESULT_OK with a
     * "pickWorkPost" extra comes back only from the right-hand button; the back icon finishes
     * without setting a result, so the caller gets RESULT_CANCELED.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PostSelectActivity.class);
        context.startActivityForResult(intent, 10);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_post_select;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPostSelectComponent
                .builder()
                .appComponent(appComponent)
                .postSelectModule(new PostSelectModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading starts here, and the lists appear once the presenter calls the two adapter
        // setters. The right button is made visible because it is this screen's confirm action.
        mPresenter.loadPosts();
        tvRight.setVisibility(View.VISIBLE);
        // ImmersionBar offsets the title bar by the status bar height, so it is not drawn
        // underneath the status bar.
        ImmersionBar.setTitleBar(this, toolbar);

    }

    @Override
    public void setPostAdapter(PostAdapter adapter) {
        //竖排
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each call replaces both the layout manager and the adapter, so calling it again rebinds
        // the list from scratch.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPostSelectAdapter(PostSelectAdapter adapter) {
        //横排
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewOne.setAdapter(adapter);
    }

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


    @Override
    public void showTip() {
        tvTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        tvTip.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws NullPointerException on a null message even though the parameter is annotated
        // @NonNull.
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @OnClick({R.id.iv_back, R.id.tv_entertainment, R.id.tv_boss, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                killMyself();
                break;
            case R.id.tv_entertainment:
                // Only one underline is visible at a time: the tapped tab's line is shown and the
                // other hidden before the presenter switches its data.
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.GONE);
                mPresenter.selectFirstTab();
                break;
            case R.id.tv_boss:
                viewLineOne.setVisibility(View.GONE);
                viewLineTwo.setVisibility(View.VISIBLE);
                mPresenter.selectSecondTab();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Gson turns the selected titles into one JSON string, so the receiver must parse
                // "pickWorkPost" back with the same element type. setResult must come before
                // finish for the caller to receive it.
                intent.putExtra("pickWorkPost", new Gson().toJson(mPresenter.getSelectedTitles()));
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
