/*
 * Hosts one chat screen. initView reads the chat id and title from the launching intent's extras
 * and passes the whole extras bundle to a new ChatFragment placed in the container. When the
 * screen was opened from the group creation screen, it shows a dialog that leads to the group's
 * details. The static instance points at the live screen, and onDestroy clears it only if it still
 * refers to this one. A new intent for a different chat id finishes this screen and starts a fresh
 * one.
 */
package com.selvonia.drama.mvp.message.huanxin;

import android.content.Intent;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsActivity;
import com.selvonia.drama.ui.widget.ConfirmDialog;
import com.selvonia.drama.utils.StringUtils2;
import com.hyphenate.util.EasyUtils;

public class ChatActivity extends BaseActivity {
    String toChatUsername;
    /**
     * Set in initView and reset in onDestroy. If an older screen is destroyed after a newer one
     * has set this field, the newer screen's reference is left in place.
     */
    public static ChatActivity instance;
    private ChatFragment chatFragment;
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.em_activity_chat;
    }

    @Override
    public void initView() {
        instance = this;
        // 聊天人或群id
        toChatUsername = getIntent().getExtras().getString("userId");
        title=getIntent().getExtras().getString("title");
        chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        showCreateGroupTip();

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onContentReady() {

    }
    /**
     * 判断是否显示创建群的引导提示
     */
    private void showCreateGroupTip(){
       String from= getIntent().getExtras().getString("from");
       // The dialog appears only when the "from" extra is exactly "CreateGroupActivity". Its
       // confirm button closes the dialog and opens the group details for the chat id, passing 1.
       if (StringUtils2.isNotEmpty(from) &&from.equals("CreateGroupActivity")){
          final ConfirmDialog dialog= new ConfirmDialog(ChatActivity.this);
               dialog.show();
               dialog.setOnConfirmClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       dialog.dismiss();
                       GroupDetailsActivity.launch(ChatActivity.this,toChatUsername,1);
                   }
               });
       }

    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
        // The fragment handles back first. Then, if EasyUtils reports this as the only activity in
        // its task, MainActivity is started.
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // id不同时关闭当前页面并重新打开，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // Opening chat "a" and then receiving an intent with userId "b" finishes "a" and starts
        // the new intent. A missing userId gives null, and equals(null) is false, so that case
        // also takes the restart branch.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }


}
