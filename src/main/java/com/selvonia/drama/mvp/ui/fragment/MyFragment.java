/*
 * Shows the profile tab: the signed-in user's avatar, name, badges and certification text, the
 * wallet balance and visitor count, and entries that open the related screens.
 * setupFragmentComponent injects MainPresenter through Dagger. initData takes the image loader
 * from the application component before the first showUserInfo call needs it. onResume and
 * setUserVisibleHint ask the presenter to fill the balance and visitor views, and onResume also
 * re-reads the user so changes made on other screens show up. Contract callbacks such as
 * showBanners and showDynamics have empty bodies here.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerMainComponent;
import com.selvonia.drama.di.module.MainModule;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.MainPresenter;
import com.selvonia.drama.mvp.ui.activity.DramaAgreementActivity;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.MyCertificationActivity;
import com.selvonia.drama.mvp.ui.activity.MyFocusActivity;
import com.selvonia.drama.mvp.ui.activity.MyInvitationActivity;
import com.selvonia.drama.mvp.ui.activity.MyOrderActivity;
import com.selvonia.drama.mvp.ui.activity.MyReleaseActivity;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SetActivity;
import com.selvonia.drama.mvp.ui.activity.VisitorRecordActivity;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.App;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyFragment extends BaseFragment<MainPresenter> implements FindContract.FindView {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rounded_image_view)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_add_v)
    ImageView ivAddv;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.rl_five)
    RelativeLayout rlFive;
    @BindView(R.id.rl_six)
    RelativeLayout rlSix;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.tv_visitor_record)
    TextView tvVisitorRecord;
    @BindView(R.id.tv_raiders)
    TextView tvRaiders;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_per)
    RelativeLayout rl_per;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;

    /**
     * Both fields are set in initData; showUserInfo needs imageLoader, so initData assigns it
     * before its first call.
     */
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    /**
     * Last user read by showUserInfo. The rl_per click uses it and does nothing while it is null.
     */
    private User user;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    private void showUserInfo() {
        // With no current user nothing is changed, and the views keep whatever they showed before.
        user = UserManager.getInstance().getCurrentUser(getActivity());
        if (user != null) {
            imageLoader.loadImage(getActivity(), DramaImageConfigImpl
                    .builder()
                    .url(user.getFace())
                    .imageView(roundedImageView)
                    .build());
            tvName.setText(user.getName());
            // Level "1" shows the certified mark, and any other value shows the uncertified one.
            if(user.getLevel().equals("1"))
                ivAddv.setImageResource(R.mipmap.renzheng);
            else
                ivAddv.setImageResource(R.mipmap.weirenzheng);
            // A vip value of 1 or 2 puts the badge at the end of the name. Any other value clears
            // the drawables, which matters because this runs again on each resume.
            if(user.getVip() == 1 || user.getVip() == 2){
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                        R.mipmap.ic_super_vip, 0);
            }else{
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // When pflag is "1" the type gets a prefix label; otherwise it is shown unchanged.
            if(user.getPflag().equals("1"))
                tvType.setText("抓马认证：" + user.getType());
            else
                tvType.setText(user.getType());

            // The certified text needs both pflag and level to be "1". For example, pflag "1" with
            // level "0" still reads 未认证.
            if(user.getPflag().equals("1") && user.getLevel().equals("1")){
                tvCertification.setText("已认证");
            }else{
                tvCertification.setText("未认证");
            }
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(getActivity(),toolbar);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.shezhi);

        // The application context is cast to the framework App class to reach the shared
        // component.
        appComponent = ((App) (getActivity().getApplicationContext())).getAppComponent();
        imageLoader = appComponent.imageLoader();
        showUserInfo();
        toolbarBack.setVisibility(View.GONE);
        toolbar_title.setText(R.string.app_63);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setFindHotAdapter(FindHotAdapter adapter) {

    }

    @Override
    public void setYaoAdapter(YaoAdapter adapter) {

    }

    @Override
    public void showBanners(BannerList bannerList) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injects mPresenter, built by MainModule with this fragment as its view; onResume relies
        // on it being set.
        DaggerMainComponent //如找不到该类,请编译一下项目
                .builder()
                .initialize(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showDynamics(List<DynamicItem> data) {

    }

    @Override
    public void showComment(Comment comment) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance and visitor views are handed to the presenter, which fills them itself.
        mPresenter.loadMoney(tvWalletBalance,tvVisitorRecord);
        showUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps this tab resumed, so showing it again through the tab bar reloads it here.
        if (isVisibleToUser && isResumed()) mPresenter.loadMoney(tvWalletBalance,tvVisitorRecord);
    }

    @OnClick({R.id.rl_per,R.id.iv_right, R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five, R.id.rl_six,R.id.tv_one,R.id.tv_two,
            R.id.tv_three,R.id.tv_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                // The id comes from SharedPreferences under key_current_user_id and defaults to
                // "0" when nothing is stored. rl_per instead takes the id from the cached user.
                String userId = (String) SPUtils.get(getActivity(),"key_current_user_id","0");
                PersonalActivity.start(getActivity(), userId,"0");
                break;
            case R.id.tv_two:/*邀请*/
                MyInvitationActivity.start(getActivity());
                break;
            case R.id.tv_three:/*我的发布*/
                MyReleaseActivity.start(getActivity());
                break;
            case R.id.tv_four:/*关注*/
                MyFocusActivity.start(getActivity());
                break;
            case R.id.iv_right:
                SetActivity.start(getActivity());
                break;
            case R.id.rl_one:
                MemberCenterActivity.launch(getActivity(),0);
                break;
            case R.id.rl_two:
                MyWalletActivity.start(getActivity());
                break;
            case R.id.rl_three:
                MyOrderActivity.start(getActivity());
                break;
            case R.id.rl_four:
                VisitorRecordActivity.start(getActivity());
                break;
            case R.id.rl_five:
                MyCertificationActivity.start(getActivity());
                break;
            case R.id.rl_six:
                DramaAgreementActivity.start(getActivity());
                break;
            case R.id.rl_per:/*个人信息*/
                // Does nothing while no user has been loaded.
                if (user != null) PersonalActivity.start(getActivity(),user.getUid(),"0");
                break;
        }
    }
}
