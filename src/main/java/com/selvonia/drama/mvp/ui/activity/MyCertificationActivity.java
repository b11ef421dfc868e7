/*
 * Shows the current user's two certification statuses and opens the matching certification screen
 * for one not yet started. A row gets the fixed label text and the #333333 color when its flag is
 * "1": the level for the first row, pflag for the second. That check runs in initData and again in
 * onResume, so coming back from a certification screen refreshes the rows; on first launch it runs
 * twice. Taps reach onViewClicked through MyCertificationActivity_ViewBinding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.CertificationComponent;
import com.selvonia.drama.di.module.MyCertificationModule;
import com.selvonia.drama.mvp.contract.EmptyContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.MyCertificationPresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class MyCertificationActivity extends BaseActivity<MyCertificationPresenter> implements EmptyContract.EmptyView {
    /**
     * Status row for the level flag; tapping it can open RealNameCertificationActivity.
     */
    @BindView(R.id.tv_shi_ming_ren_z)
    TextView tvShiMingRenZ;
    /**
     * Status row for the pflag flag; tapping it can open PostCertificationActivity.
     */
    @BindView(R.id.tv_zhi_ye_ren_z)
    TextView tvZhiYeRenZ;

    @Override
    public void initData(Bundle savedInstanceState) {
        User _user = UserManager.getInstance().getCurrentUser(this);
        // A null user leaves both rows as laid out; for a non-null user, equals is called on
        // getLevel() and getPflag(), so both are expected to be non-null.
        if (_user != null && _user.getLevel().equals("1")) {
            tvShiMingRenZ.setText("\u5df2\u8ba4\u8bc1");
            tvShiMingRenZ.setTextColor(Color.parseColor("#333333"));
        }
        if (_user != null && _user.getPflag().equals("1")) {
            tvZhiYeRenZ.setText("\u5df2\u8ba4\u8bc1");
            tvZhiYeRenZ.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MyCertificationActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_certification;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        CertificationComponent
                .builder()
                .initialize(appComponent)
                .myCertificationModule(new MyCertificationModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User _user = UserManager.getInstance().getCurrentUser(this);
        // Rows are only ever switched to the certified look, never reset, so a value other than
        // "1" leaves whatever the row already shows.
        if (_user != null && _user.getLevel().equals("1")) {
            tvShiMingRenZ.setText("\u5df2\u8ba4\u8bc1");
            tvShiMingRenZ.setTextColor(Color.parseColor("#333333"));
        }
        if (_user != null && _user.getPflag().equals("1")) {
            tvZhiYeRenZ.setText("\u5df2\u8ba4\u8bc1");
            tvZhiYeRenZ.setTextColor(Color.parseColor("#333333"));
        }
    }

    @OnClick({R.id.tv_shi_ming_ren_z, R.id.tv_zhi_ye_ren_z})
    public void onViewClicked(View view) {
        User _user = UserManager.getInstance().getCurrentUser(this);
        switch (view.getId()) {
            case R.id.tv_shi_ming_ren_z:
                // Only "0" opens a screen: with level "1" and pflag "0", tapping the first row
                // does nothing and tapping the second opens PostCertificationActivity. Any other
                // value, or no user, ignores the tap.
                if (_user != null && _user.getLevel().equals("0"))
                    RealNameCertificationActivity.start(this);
                break;
            case R.id.tv_zhi_ye_ren_z:
                if (_user != null && _user.getPflag().equals("0"))
                    PostCertificationActivity.start(this);
                break;
        }
    }
}
