/*
 * initData hands the presenter's fragments to a pager with setScroll(false) and calls
 * ChatManager's loginIm. Page changes come only from the radio cases of onViewClicked. The publish
 * sheet is a container plus a dimming image, and showPublish shows and hides both together.
 * Choosing any publish target hides the sheet before starting the next activity; tapping the
 * cover, the container or the dim layer only hides it. onReceive listens on the event bus for the
 * message tab's updates and for comment requests from the feed rows.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.component.DaggerMainComponent;
import com.selvonia.drama.di.module.MainModule;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.presenter.MainPresenter;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.selvonia.drama.mvp.ui.fragment.MsgFragment;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynCom;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主页: the four tabs of MainPresenter (0 DynFragment, 1 FindFragment, 2 MsgFragment, 3 MyFragment)
 * in a pager that changes page only through the tab bar, a centre button that opens the publish
 * sheet (dynamic, notice, skill) and the comment bar of the feed.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements FindContract.FindView {
    @BindView(R.id.my_view_pager) MyViewPager myViewPager;
    @BindView(R.id.rg_tab) RadioGroup rgTab;
    @BindView(R.id.rb_one) RadioButton rbOne;
    @BindView(R.id.rb_two) RadioButton rbTwo;
    @BindView(R.id.rb_four) RadioButton rbFour;
    @BindView(R.id.rb_five) RadioButton rbFive;
    @BindView(R.id.pop_com) PopupDynCom popupDynCom;
    @BindView(R.id.ivPublish) ImageView ivPublish;
    @BindView(R.id.ib_send_dyn) ImageButton ib_send_dyn;
    @BindView(R.id.ib_send_notice) ImageButton ib_send_notice;
    @BindView(R.id.tv_send_skill) TextView tv_send_skill;
    @BindView(R.id.ib_send_skill) ImageButton ib_send_skill;
    @BindView(R.id.ivPublishCover) ImageView ivPublishCover;
    @BindView(R.id.ll_container) RelativeLayout llContainer;
    @BindView(R.id.iv_mengban) ImageView iv_mengban;

    /**
     * Starts this screen from another activity through ArmsUtils; the intent carries no extras.
     */
    public static void launch(Activity activity) {
        ArmsUtils.startActivity(activity, MainActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * Builds the Dagger graph with this activity as the view given to MainModule and injects
     * mPresenter, which initData then uses.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .initialize(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        myViewPager.setScroll(false);
        // With four pages, a limit of 3 keeps every page attached at once, so switching tabs never
        // tears down a fragment's views.
        myViewPager.setOffscreenPageLimit(3);
        // The presenter adds its fragments through this activity's support fragment manager.
        mPresenter.setupViewPager(getSupportFragmentManager(), myViewPager);
        ChatManager.getInstance().loginIm();
    }

    /**
     * Container and dim layer always change together, so the sheet is never shown without its
     * backdrop or the reverse.
     */
    private void showPublish(boolean show) {
        llContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_mengban.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rb_one, R.id.rb_two, R.id.rb_four, R.id.rb_five, R.id.ivPublish, R.id.ib_send_dyn,
            R.id.ib_send_notice, R.id.tv_send_skill, R.id.ib_send_skill, R.id.ivPublishCover, R.id.ll_container,
            R.id.iv_mengban, R.id.tv_send_notice, R.id.tv_send_dyn})
    public void onViewClicked(View view) {
        // rb_four maps to position 2 and rb_five to 3: the positions follow the order of the four
        // bound tabs, not the digits in their ids.
        switch (view.getId()) {
            case R.id.rb_one:
                myViewPager.setCurrentItem(0);
                break;
            case R.id.rb_two:
                myViewPager.setCurrentItem(1);
                break;
            case R.id.rb_four:
                myViewPager.setCurrentItem(2);
                break;
            case R.id.rb_five:
                myViewPager.setCurrentItem(3);
                break;
            // Opening the sheet only changes visibility; it stays open until one of the cases
            // below hides it.
            case R.id.ivPublish:
                showPublish(true);
                break;
            // The icon and label of each publish choice share a case, and the sheet is hidden
            // before the next screen starts, so it is already closed on return.
            case R.id.ib_send_dyn:
            case R.id.tv_send_dyn:
                showPublish(false);
                SendDynActivity.start(this);
                break;
            case R.id.ib_send_notice:
            case R.id.tv_send_notice:
                showPublish(false);
                NoticeSendActivity.start4(this);
                break;
            case R.id.ib_send_skill:
            case R.id.tv_send_skill:
                showPublish(false);
                SkillAddActivity.start(this);
                break;
            // Taps on the cover, the container or the dim layer close the sheet without starting
            // anything.
            case R.id.ivPublishCover:
            case R.id.ll_container:
            case R.id.iv_mengban:
                showPublish(false);
                break;
        }
    }

    /**
     * what 1 (a chat message arrived) reloads the conversations of the message tab, what 11 (a
     * push) its unread counts; what 2 (the comment button of a feed row, position in arg1, the
     * DynamicItem in obj) opens the comment bar, whose send goes back to the feed on "dyn_filter".
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "msg_fragment")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 1:
                ((MsgFragment) mPresenter.getFragment(2)).reloadConversations();
                break;
            case 11:
                ((MsgFragment) mPresenter.getFragment(2)).handleMessageType(msg.what);
                break;
            case 2:
                // The cast relies on the sender putting a DynamicItem in obj for what 2; the bar
                // is made visible before showCommentInput gets the item's name and the row
                // position.
                DynamicItem item = (DynamicItem) msg.obj;
                popupDynCom.setVisibility(View.VISIBLE);
                popupDynCom.showCommentInput(item.getContent().getName(), msg.arg1);
                break;
        }
    }

    @Override
    public void showBanners(BannerList data) {

    }

    @Override
    public void setFindHotAdapter(FindHotAdapter adapter) {

    }

    @Override
    public void showComment(Comment comment) {

    }

    @Override
    public void showDynamics(List<DynamicItem> data) {

    }

    @Override
    public void setYaoAdapter(YaoAdapter adapter) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here with a NullPointerException before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        // Lets the presenter close this screen through the view contract.
        finish();
    }
}
