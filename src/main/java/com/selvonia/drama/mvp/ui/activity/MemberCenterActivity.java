/*
 * Runs the member centre screen. initData stores the launch type and asks the presenter for member
 * info. showMember caches the result and fills the avatar, name, badges and the two plan rows, and
 * it wires each row's open button to loadPayData with 1 or 2. showPayData tags the returned pay
 * info and opens the payment screen. A RESULT_OK for request 505 reloads member info, and the
 * cached member decides whether tapping the "use member" text opens the benefits screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerMemberCenterComponent;
import com.selvonia.drama.di.module.MemberCenterModule;
import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.entity.Member;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.presenter.MemberCenterPresenter;
import com.selvonia.drama.mvp.ui.widget.MemberLayout;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * VIP会员中心
 */
public class MemberCenterActivity extends BaseActivity<MemberCenterPresenter> implements MemberContract.MemberView {
    @BindView(R.id.rounded_image_view)
    RoundedImageView roundedImageView;
    @BindView(R.id.iv_add_v)
    ImageView ivAddV;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.meb_yue)
    MemberLayout mebYue;
    @BindView(R.id.meb_nian)
    MemberLayout mebNian;
    @BindView(R.id.tv_use_member)
    TextView tvUseMember;
    /**
     * Stays null until the first showMember call, which is why onViewClicked checks it before
     * reading the flags.
     */
    Member member;   //缓存当前的会员信息

    /**
     * The "type" extra is read back in initData(). Only the value 1 changes anything: it makes showMember
     * call mebYue.showTyViews().
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, MemberCenterActivity.class);
        intent.putExtra("type", type);
        ArmsUtils.startActivity(intent);
    }

    private ImageLoader imageLoader;//用于加载图片的管理类
    private int type;//启动时传入的类型

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as 0, so the plan rows keep their default look unless the screen
        // was launched with 1.
        type = getIntent().getIntExtra("type", 0);
        // The answer comes back through showMember; nothing on screen is filled until then.
        mPresenter.loadMemberInfo();
    }

    @Override
    public void showMember(Member member) {
        this.member = member;
        /**
         * 设置头像、昵称、
         */
        Member.UinfoBean uinfo = member.getUinfo();
        // When uinfo is null, the whole header block is skipped, but the plan rows below are still
        // updated.
        if (uinfo != null) {
            imageLoader.loadImage(this, DramaImageConfigImpl.builder()
                    .url(uinfo.getFace())
                    .imageView(roundedImageView)
                    .build());

            tvName.setText(uinfo.getName());
            // Only level 1 shows the add-V mark; any other level hides it with GONE, so it takes
            // no space.
            if (uinfo.getLevel() == 1) {
                ivAddV.setVisibility(View.VISIBLE);
            } else {
                ivAddV.setVisibility(View.GONE);
            }
            // Vip "0" removes the right-hand drawable. Any other value, for example "1", turns the
            // name orange and puts the super-VIP icon to the right of it.
            if (uinfo.getVip().equals("0")) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tvName.setTextColor(Color.parseColor("#FD992A"));
                tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_super_vip,0);
            }

            tvType.setText(uinfo.getVtime());
        }

        /**
         * 设置月/年开通
         */
        if (member.getVip().getFlag().equals("1") || member.getSvip().getFlag().equals("1")) {
            tvUseMember.setVisibility(View.VISIBLE);
        } else {
            tvUseMember.setVisibility(View.INVISIBLE);
        }
        mebYue.setTextValue(member.getVip());
        mebNian.setTextValue(member.getSvip());
        // Each showMember call sets these listeners again and replaces the old ones. The monthly
        // row asks for pay data with 1 and the yearly row with 2.
        mebYue.setOpenLickListener(view -> mPresenter.loadPayData(1));
        mebNian.setOpenLickListener(view -> mPresenter.loadPayData(2));

        if (type == 1) {
            mebYue.showTyViews();
        }
    }

    @Override
    public void showPayData(PayData data) {
        // These two values are written into the info object before it is handed to
        // PayActivity.start5.
        data.getInfo().setModuleId(9);
        data.getInfo().setCheckPlayType(1);
        PayActivity.start5(this, data.getInfo());
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // imageLoader is only assigned here, so showMember depends on this having run before
        // member data arrives.
        imageLoader = appComponent.imageLoader();
        // Builds the Dagger component around a module that wraps this view, then injects
        // mPresenter.
        DaggerMemberCenterComponent
                .builder()
                .initialize(appComponent)
                .memberCenterModule(new MemberCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 505 triggers a reload; other codes and cancelled
        // results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 505) {
                /**
                 * 返回成功后重新加载会员信息
                 */
                mPresenter.loadMemberInfo();
            }
        }
    }

    @OnClick(R.id.tv_use_member)
    public void onViewClicked() {
        // The same either-flag-is-"1" test that controls the button's visibility also guards the
        // navigation.
        if (member !=null ) {
            if (member.getVip().getFlag().equals("1") || member.getSvip().getFlag().equals("1")) {
                MemberUseActivity.start(this);
            }
        }
    }
}
