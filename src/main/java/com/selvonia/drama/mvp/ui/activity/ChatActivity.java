/*
 * Hosts the chat with one peer by placing a ChatFragment into the container view. start puts the
 * userId extra on the intent; initData reads it, turns on ImmersionBar keyboard handling and hands
 * the whole extras bundle to the fragment as its arguments. The presenter is injected, messages
 * show in a snackbar, and onDestroy releases the ImmersionBar state.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerChatComponent;
import com.selvonia.drama.di.module.ChatModule;
import com.selvonia.drama.mvp.contract.PlainContract;
import com.selvonia.drama.mvp.presenter.ChatPresenter;
import com.selvonia.drama.mvp.ui.fragment.ChatFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

public class ChatActivity extends BaseActivity<ChatPresenter> implements PlainContract.PlainView {

    String userId;

    private EaseChatFragment chatFragment;
    public static void start(Activity activity, String userId){
        Intent intent=new Intent(activity, ChatActivity.class);
        intent.putExtra("userId",userId);
        ArmsUtils.startActivity(activity,intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter from the app component and a module holding this view.
        DaggerChatComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .chatModule(new ChatModule(this))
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
        // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens, so the
        // input area is not covered.
        ImmersionBar.with(this).keyboardEnable(true).init();
        userId=getIntent().getExtras().getString("userId");

        chatFragment = new ChatFragment();
        // The fragment gets the same bundle as the activity, so it can read userId under the same
        // key.
        chatFragment.setArguments(getIntent().getExtras());
        // commit is asynchronous, so the fragment is not yet attached when initData returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initData. It runs after super.onDestroy.
        ImmersionBar.with(this).destroy();
    }
}
