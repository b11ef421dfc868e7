/*
 * Shows one user's profile page: a collapsing header with avatar, name and badges, above five tab
 * fragments in a ViewPager. initData reads the "id" and "type" extras, asks the presenter for
 * profile data and builds the tabs. The presenter answers through the UserInfoContract.View2
 * callbacks, mainly showPersonalCenter, which stores the result in personalCenter and fills the
 * header and the home tab. Pull-to-refresh, EventBus messages tagged "editusercontactactivity" and
 * button clicks are sent back to the presenter or to a tab fragment, chosen by the current page or
 * the message code. Four of the five click targets do nothing until the first profile has arrived.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.component.PersonalComponentImpl;
import com.selvonia.drama.di.module.PersonalModule;
import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Mali;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.Py;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.presenter.PersonalPresenter;
import com.selvonia.drama.mvp.ui.adapter.NoticeTitlePagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeDynFragment;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeFragment;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeSkillFragment;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeTelevisionFragment;
import com.selvonia.drama.mvp.ui.fragment.PersonalHomeZuoFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalActivity extends BaseActivity<PersonalPresenter> implements UserInfoContract.View2 {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    @BindView(R.id.rounded_image_view)
    RoundedImageView roundedImageView;
    @BindView(R.id.iv_add_v)
    ImageView ivAddV;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_btn_g)
    LinearLayout ll_btn_g;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    /**
     * Profile owner's id from the "id" extra; it is also passed to every tab fragment except the
     * home tab.
     */
    private String userId;
    /**
     * Null until the first showPersonalCenter call, which is why the click handlers check it
     * before use.
     */
    PersonalCenter personalCenter;
    PersonalHomeFragment homeFragment;
    /**
     * Tab fragments in fixed order: 0 home, 1 dyn, 2 television, 3 zuo, 4 skill. onActivityResult
     * and onReceive cast by these positions, so reordering breaks those casts.
     */
    ArrayList<Fragment> fragments;

    private NoticeTitlePagerAdapter pagerAdapter;
    /**
     * Mirrors the selected ViewPager page and decides what the pull-to-refresh listener reloads.
     */
    private int currentPage=0;
    private PersonalHomeDynFragment dynFragment;
    private PersonalHomeTelevisionFragment televisionFragment;
    private PersonalHomeZuoFragment zuoFragment;
    private PersonalHomeSkillFragment skillFragment;
    /**
     * Value of the "type" extra, sent with userId on every loadUserInfo call.
     */
    private String userType;
    ShareHelper shareHelper;


    /**
     * Puts the user id and type under the "id" and "type" keys that initData reads back.
     */
    public static void start(Activity activity, String userId, String type) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("type", type);
        ArmsUtils.startActivity(activity, intent);
    }

    /**
     * Posts code 1 under the tag that onReceive subscribes to, which reloads the profile header;
     * the three helpers below post codes 2, 3 and 4 to reload one tab each.
     */
    public static void refreshPersonalData() {
        Message message = new Message();
        message.what = 1;
        EventBus.getDefault().post(message, "editusercontactactivity");

    }

    public static void refreshTelevisionFragment() {
        Message message = new Message();
        message.what = 2;
        EventBus.getDefault().post(message, "editusercontactactivity");
    }

    public static void refreshZuoFragment() {
        Message message = new Message();
        message.what = 3;
        EventBus.getDefault().post(message, "editusercontactactivity");
    }

    public static void refreshSkillFragment() {
        Message message = new Message();
        message.what = 4;
        EventBus.getDefault().post(message, "editusercontactactivity");
    }
    /**
     * Keeps the RGB channels and scales only the existing alpha; for example, opaque white
     * 0xFFFFFFFF with alpha 0.5 gives a = (int)(255 * 0.5) = 127, so 0x7FFFFFFF.
     */
    public int withAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = (int) (Color.alpha(color) * alpha);

        return Color.argb(a, r, g, b);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_personal;
    }

    /**
     * Sets cflag to "1" so the next tap on tvGz takes the submitCode branch, then greys the label
     * to show the followed state.
     */
    @Override
    public void showFollowed() {
        personalCenter.setCflag("1");
        tvGz.setText("已关注");
        tvGz.setTextColor(Color.parseColor("#999999"));
    }




    /**
     * Stores the profile for the click handlers, passes it to the home tab at index 0, then fills
     * the header views from its fields.
     */
    @Override
    public void showPersonalCenter(PersonalCenter personalCenter) {
        this.personalCenter = personalCenter;
        PersonalHomeFragment fragment = (PersonalHomeFragment) fragments.get(0);
        fragment.showPersonalCenter(personalCenter);
        // Any flags value other than "0" relabels the button as "send message"; onViewClicked uses
        // the same test to choose between chat and adding a friend.
        if(!personalCenter.getFlags().equals("0")){
            tvAddFriend.setText("发消息");
        }
        if (personalCenter.getCflag().equals("1")) {
            showFollowed();
        }
        // Avatar is requested at 78dp square, with ic_default shown if loading fails.
        ArmsUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(PersonalActivity.this, DramaImageConfigImpl.builder().imageView(roundedImageView)
                .overrideHeight(ArmsUtils.dip2px(PersonalActivity.this, 78.0F)).overrideWidth(ArmsUtils.dip2px(PersonalActivity.this, 78.0F))
                .errorPic(R.mipmap.ic_default)
                .url(personalCenter.getFace())
                .build());
        // The same face URL with a fixed query suffix appended is loaded into the header
        // background image.
        String blurUrl = personalCenter.getFace() + "?imageMogr2/blur/40x5";
        ArmsUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(PersonalActivity.this, DramaImageConfigImpl.builder().imageView(ivHead)
                .url(blurUrl)
                .build());
        tvName.setText(personalCenter.getName());
        // A vip of 0 clears the trailing drawable; any other value shows the member icon at the
        // right of the name.
        if (personalCenter.getVip() == 0) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_member_svip, 0);
        }
        // pflag "0" labels the type as an occupation, and any other value labels it as a
        // certification.
        if (personalCenter.getPflag().equals("0")) {
            tvType.setText("职业：" + personalCenter.getType());
        } else {
            tvType.setText("抓马认证：" + personalCenter.getType());
        }

        tvSource.setText("影响力：" + personalCenter.getSource());

        // Only level "1" gets the certified badge; every other level shows the uncertified one.
        if (personalCenter.getLevel().equals("1")) {
            ivAddV.setImageResource(R.mipmap.renzheng_p);
        } else {
            ivAddV.setImageResource(R.mipmap.weirenzheng_p);
        }

        title.setText(personalCenter.getName());
        User user = UserManager.getInstance().getCurrentUser(PersonalActivity.this);
        // On the signed-in user's own profile the action buttons are hidden.
        if (user.getUid().equals(personalCenter.getUid())) {
            ll_btn_g.setVisibility(View.GONE);
        } else {
            ll_btn_g.setVisibility(View.VISIBLE);
        }

    }




    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PersonalComponentImpl.builder()
                .initialize(appComponent)
                .personalModule(new PersonalModule(this))
                .build()
                .inject(this);
    }

    /**
     * A null message throws here before any snackbar is shown.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * Sets cflag back to "0" so the next tap on tvGz calls verifyCode again, and restores the
     * darker label colour.
     */
    @Override
    public void showUnfollowed() {
        personalCenter.setCflag("0");
        tvGz.setText("关注");
        tvGz.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AnalyticsUtils.trackEvent(this, 4000);
        // userId must be read before initFragments, because four of the tabs are created with it.
        userId = getIntent().getStringExtra("id");
        userType = getIntent().getStringExtra("type");
        mPresenter.loadUserInfo(userId,userType);
        shareHelper=new ShareHelper(this);

        initFragments();
        smart_refresh_layout.setEnableAutoLoadMore(false);

        // Refresh work depends on the page: page 0 reloads the whole profile through the
        // presenter, and pages 1 to 4 ask the matching fragment to refresh itself (zuo uses reload
        // instead).
        smart_refresh_layout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            switch (currentPage){
                case 0:
                    mPresenter.loadUserInfo(userId,userType);
                    break;
                case 1:
                    dynFragment.refresh();
                    break;
                case 2:
                    televisionFragment.refresh();
                    break;
                case 3:
                    zuoFragment.reload();
                    break;
                case 4:
                    skillFragment.refresh();
                    break;
            }

        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only when the header is fully open and
                // cannot compete with header scrolling.
                if(verticalOffset>=0){
                    smart_refresh_layout.setEnabled(true);
                }else {
                    smart_refresh_layout.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void showLoading() {

    }

    /**
     * The null check covers calls that arrive after the bindings have been cleared, since unbind
     * sets smart_refresh_layout to null.
     */
    @Override
    public void hideLoading() {
        if(smart_refresh_layout!=null){
            smart_refresh_layout.finishRefresh();
            smart_refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Builds the five tabs and their titles in matching order and attaches them to the ViewPager
     * and tab strip. It also adds a second app bar listener that fades the toolbar in as the
     * header collapses.
     */
    public void initFragments() {
        fragments = new ArrayList<>();
        homeFragment = PersonalHomeFragment.newInstance("1");
        dynFragment= PersonalHomeDynFragment.newInstance(userId);
        televisionFragment=PersonalHomeTelevisionFragment.newInstance(userId);
        zuoFragment=PersonalHomeZuoFragment.newInstance(userId);
        skillFragment=PersonalHomeSkillFragment.newInstance(userId);
        fragments.add(homeFragment);
        fragments.add(dynFragment);
        fragments.add(televisionFragment);
        fragments.add(zuoFragment);
        fragments.add(skillFragment);
        List<String> titles = new ArrayList<>();
        titles.add("主页");
        titles.add("动态");
        titles.add("影视资料");
        titles.add("作品经历");
        titles.add("技能");
        pagerAdapter = new NoticeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);
        // A limit of 5 with five pages keeps every tab fragment alive, so the index-based casts
        // elsewhere always reach a live instance.
        viewpager.setOffscreenPageLimit(5);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is recorded; it drives the refresh switch in
                // initData.
                currentPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Alpha is the collapsed fraction |offset| / range; for example, offset -150 over a
            // range of 300 gives a white toolbar at half opacity.
            toolbar.setBackgroundColor(withAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            // Fully collapsed when range + offset == 0 (for example 300 + -300). Then the dark
            // icons and the title are shown over the now-opaque toolbar; otherwise the light icons
            // are shown and the title is hidden.
            if (appBarLayout.getTotalScrollRange() + verticalOffset == 0) {
                //折叠状态
                toolbarBack.setImageResource(R.mipmap.fanhui);
                title.setVisibility(View.VISIBLE);
                ivShare.setImageResource(R.mipmap.nav_fenxiang);
            } else {
                //展开状态
                toolbarBack.setImageResource(R.mipmap.fabhui_bai);
                title.setVisibility(View.INVISIBLE);
                ivShare.setImageResource(R.mipmap.nav_fenxiang_white);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the television tab at index 2, and only once initFragments
        // has built the list.
        if(fragments==null||fragments.size()==0)return;
        PersonalHomeTelevisionFragment fragment = (PersonalHomeTelevisionFragment) fragments.get(2);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.trackEvent(this, 4101);
    }

    /**
     * Runs on the main thread for messages posted by the four static refresh helpers. Code 1
     * reloads the profile, and codes 2 to 4 call the load method of the tab at the same list
     * position minus one. Other codes are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "editusercontactactivity")
    public void onReceive(Message message) {
        switch (message.what) {
            case 1:
                mPresenter.loadUserInfo(userId,userType);
                break;
            case 2:
                if(fragments==null||fragments.size()==0)return;
                PersonalHomeTelevisionFragment fragment = (PersonalHomeTelevisionFragment) fragments.get(2);
                fragment.loadVideos();
                break;
            case 3:
                if(fragments==null||fragments.size()==0)return;
                PersonalHomeZuoFragment worksFragment = (PersonalHomeZuoFragment) fragments.get(3);
                worksFragment.loadWorks();
                break;
            case 4:
                if(fragments==null||fragments.size()==0)return;
                PersonalHomeSkillFragment skillsFragment = (PersonalHomeSkillFragment) fragments.get(4);
                skillsFragment.loadSkills();
                break;
        }
    }

    /**
     * Single handler for the five clickable views, chosen by view id.
     */
    @OnClick({R.id.iv_share, R.id.rounded_image_view, R.id.tv_add_friend, R.id.tv_gz,R.id.tv_source})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Unlike the other branches, sharing passes personalCenter without a null check.
                shareHelper.sharePersonalCenter(personalCenter);
                AnalyticsUtils.trackEvent(this, 4102);
                break;
            case R.id.rounded_image_view:
                if (personalCenter != null) {
                    String url = personalCenter.getFace();
                    // The face URL is wrapped as a one-item LocalMedia list and opened in
                    // SaveActivity at index 0.
                    if (TextDisplayUtils.hasText(url)) {
                        List<LocalMedia> selected = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(url);
                        selected.add(localMedia);
                        SaveActivity.start(0, selected, PersonalActivity.this);
                    }
                }
                break;
            case R.id.tv_add_friend:
                // 资料未加载完成时不处理
                if (personalCenter == null) {
                    break;
                }
                //私聊
                if (personalCenter.getFlags().equals("0")) {
                    User user = UserManager.getInstance().getCurrentUser(PersonalActivity.this);
                    // Non-members (vip 0) get a dialog instead, whose text depends on vipflag and
                    // whose positive button opens the member centre. Members go straight to
                    // AddActivity.
                    if (user.getVip() == 0) {
                        String content;
                        if (user.getVipflag() == 0) {
                            content = getString(R.string.app_509);
                        } else {
                            content = getString(R.string.app_510);
                        }
                        new AlertDialog.Builder(this)
                                .setCancelable(true)
                                .setMessage(content)
                                .setPositiveButton(R.string.app_511, (dialog, which) ->
                                        MemberCenterActivity.launch(PersonalActivity.this, 0))
                                .show();
                    } else {
                        AddActivity.start(this, personalCenter.getUid());
                    }
                } else {
                    // For a non-"0" flags value, a message is sent through ChatManager with the
                    // profile's uid, name and face before the chat screen opens.
                    ChatManager.getInstance().sendGroupMessage(personalCenter.getUid(), personalCenter.getName(), personalCenter.getFace());
                    ChatActivity.start(this, personalCenter.getUid());
                }
                // Tracked for both the add and the chat paths, even when only the membership
                // dialog was shown.
                AnalyticsUtils.trackEvent(this, 4402);
                break;
            case R.id.tv_gz:
                if (personalCenter != null) {
                    // cflag decides which presenter call is made. cflag itself changes only in
                    // showFollowed and showUnfollowed, so the branch flips only after one of those
                    // runs.
                    if (personalCenter.getCflag().equals("1")) {
                        mPresenter.submitCode(personalCenter.getUid());
                    } else {
                        AnalyticsUtils.trackEvent(this, 4401);
                        mPresenter.verifyCode(personalCenter.getUid());
                    }
                }
                break;
            case R.id.tv_source:
                // 资料未加载完成时不处理
                if (personalCenter == null) {
                    break;
                }
                Py aiman=personalCenter.getAiman();
                // Chooses a target in priority order: burl first, then newurl, each opened in
                // WebViewActivity. Only when both are empty does a non-null getMali result open
                // InfluenceActivity.
                if(TextDisplayUtils.hasText(aiman.getBurl())){
                    WebViewEntity webViewEntity=new WebViewEntity();
                    webViewEntity.setUrl(aiman.getBurl());
                    WebViewActivity.start(this,webViewEntity);
                }else if(TextDisplayUtils.hasText(aiman.getNewurl())){
                    WebViewEntity webViewEntity=new WebViewEntity();
                    webViewEntity.setUrl(aiman.getNewurl());
                    WebViewActivity.start(this,webViewEntity);
                }else{
                    Mali mali = personalCenter.getMali();
                    if(mali!=null){
                        InfluenceActivity.start(this,mali);
                    }
                }
                break;
        }
    }


}
