/*
 * First registration step, where the user enters a phone number and a country code. A TextWatcher
 * on the number field calls updateButtonState, which shows the clear icon and enables the complete
 * button only while the trimmed number is non-empty. On complete, the number and code are written
 * into the params map supplied by the host through setParams, and the map goes to the presenter's
 * submitRegister. The presenter's callbacks decide the outcome: showProgress hands params to
 * RegisteredActivity as step 1, and hideProgress opens a dialog that leads to login with the
 * number preset. The country comes in through the event bus; setParams must be called before the
 * complete button is pressed.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerRegisteredComponent;
import com.selvonia.drama.di.module.RegisteredModule;
import com.selvonia.drama.app.utils.KeyboardUtils;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.presenter.RegisteredPresenter;
import com.selvonia.drama.mvp.ui.activity.CountryNumberActivity;
import com.selvonia.drama.mvp.ui.activity.DramaProtocolActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseFragment;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RegisteredOneFragment extends BaseFragment<RegisteredPresenter> implements CityLoginContract.View2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.ll_pick_country)
    LinearLayout llPickCountry;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.iv_clean_mobile)
    ImageView ivCleanMobile;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_drama_protocol)
    TextView tvDramaProtocol;
    @BindView(R.id.rl_title)
    RelativeLayout toolbar;
    /**
     * Owned by the host and set through setParams, then dropped in onDestroy. It is null until
     * setParams runs, so pressing complete before that throws at params.put.
     */
    private HashMap<String, String> params;

    public static RegisteredOneFragment newInstance() {
        return new RegisteredOneFragment();
    }

    /**
     * Added to etTel in initData, so every edit, including programmatic setText, re-evaluates the
     * button state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtonState();
        }
    };

    private void updateButtonState() {
        // Trimming makes a number of only spaces count as empty; "  " hides the clear icon and
        // disables the button.
        String edTel = etTel.getText().toString().trim();
        if (!TextUtils.isEmpty(edTel)) {
            ivCleanMobile.setVisibility(View.VISIBLE);
        } else {
            ivCleanMobile.setVisibility(View.GONE);
        }
        // A disabled view receives no clicks, so the tv_complete branch of onViewClicked runs only
        // with a non-empty number.
        if (TextUtils.isEmpty(edTel)) {
            tvComplete.setTextColor(Color.parseColor("#b3ffffff"));
            tvComplete.setBackgroundResource(R.drawable.sh_gradient_login);
            tvComplete.setEnabled(false);
        } else {
            tvComplete.setEnabled(true);
            tvComplete.setTextColor(Color.parseColor("#333333"));
            tvComplete.setBackgroundResource(R.drawable.sh_gradient_login_select);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_registered, container, false);
    }

    /**
     * Used as the presenter's callback to move to the next step. It passes the filled params to
     * RegisteredActivity with step index 1.
     */
    @Override
    public void showProgress() {
        ((RegisteredActivity) getActivity()).sendDataToFragment(1, params);
    }

    /**
     * Used as the presenter's callback to offer login instead. On confirm it stores the entered
     * number in the static LoginActivity.presetMobile, which initData reads back the next time
     * this fragment is created, and then opens LoginActivity.
     */
    @Override
    public void hideProgress() {
        new EaseAlertDialog(getActivity(), R.string.app_32, R.string.app_31,
                null, (b, bundle) -> {
            LoginActivity.presetMobile = params.get("mobile");
            LoginActivity.start(getActivity());
        }, false).show();
    }

    @Override
    public void onAvatarUploaded(String message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(getActivity(), toolbar);
        etTel.addTextChangedListener(textWatcher);
        // The watcher is added before setText, so the prefill also updates the clear icon and the
        // button. The selection puts the cursor at the end; for "13800000000" it lands at index
        // 11.
        if (!TextUtils.isEmpty(LoginActivity.presetMobile)) {
            etTel.setText(LoginActivity.presetMobile);
            etTel.setSelection(LoginActivity.presetMobile.length());
        }
    }

    @Override
    public void showCityList(CityList list) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injects mPresenter; onViewClicked calls submitRegister on it, so this injection must
        // have run before the complete button is used.
        DaggerRegisteredComponent //如找不到该类,请编译一下项目
                .builder()
                .initialize(appComponent)
                .registeredModule(new RegisteredModule(this))
                .build()
                .inject(this);
    }

    public void setParams(Object params) {
        // The cast is unchecked. A non-HashMap argument throws ClassCastException here, while
        // non-String values would only fail later when read.
        this.params = (HashMap<String, String>) params;
    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void killMyself() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.params = null;
    }

    /**
     * Runs on the main thread for events tagged "country_code". The code it writes to tvCode is
     * later sent as "ext".
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "country_code")
    public void onReceive(Country codeList) {
        tvCode.setText(codeList.getCode());
        tvCountry.setText(codeList.getName());
    }

    @OnClick({R.id.iv_back, R.id.ll_pick_country, R.id.tv_code, R.id.iv_clean_mobile, R.id.tv_complete, R.id.tv_drama_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // killMyself() finishes the host activity.
                killMyself();
                break;
            case R.id.ll_pick_country:
            case R.id.tv_code:
                CountryNumberActivity.start(getActivity());
                break;
            case R.id.iv_clean_mobile:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // complete button.
                etTel.setText("");
                break;
            case R.id.tv_complete:
                // The keyboard is hidden before the request starts.
                KeyboardUtils.hideSoftInput(etTel, getActivity());
                // Writes into the host's own map, so the same "mobile" and "ext" entries reach
                // RegisteredActivity when showProgress runs.
                params.put("mobile", etTel.getText().toString().trim());
                params.put("ext", tvCode.getText().toString().trim());
                mPresenter.submitRegister(params);
                break;
            case R.id.tv_drama_protocol:
                DramaProtocolActivity.start(getActivity());
                break;
        }
    }
}
