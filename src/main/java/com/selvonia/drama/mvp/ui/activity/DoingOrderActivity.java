/*
 * Lets the user order a quantity of one activity. It shows the image, title, type, address, time
 * and price from the Parcelable passed in, keeps a button-driven quantity between 1 and 99, and
 * shows the running total. The buy button sends the id and the typed quantity to the presenter's
 * payOrder. showPayResult receives a PayData, completes its payment entity with the shown total
 * and opens PayActivity. A RESULT_OK for request code 505 posts a message on the "doing_filter"
 * EventBus tag and closes the screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.di.component.DoingOrderComponent;
import com.selvonia.drama.di.module.DoingOrderModule;
import com.selvonia.drama.mvp.contract.PayContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.ImageInfo;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.DoingOrderPresenter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 活动下订单
 */

public class DoingOrderActivity extends BaseActivity<DoingOrderPresenter> implements PayContract.PayView {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_jian_count)
    TextView tvJianCount;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_add_count)
    TextView tvAddCount;
    @BindView(R.id.tv_content_phone)
    TextView tvContentPhone;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money_dan)
    TextView tvMoneyDan;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_number)
    TextView tvMoneyNumber;
    @BindView(R.id.tv_ok_money)
    TextView tvOkMoney;
    @BindView(R.id.tv_ok_go)
    TextView tvOkGo;

    /**
     * Activity being ordered, read from the "value" extra in initData. calculateMoney and both
     * click handlers dereference it, so they need initData to have run.
     */
    private DoingDetail.InfoBean info;
    /**
     * Quantity changed only by the plus and minus buttons, and kept between 1 and 99 by their
     * bounds checks.
     */
    private int count = 1;

    public static void start(Activity context, DoingDetail.InfoBean bean) {
        Intent intent = new Intent(context, DoingOrderActivity.class);
        intent.putExtra("value", bean);
        ArmsUtils.startActivity(context, intent);
    }

    /**
     * Multiplies the unit price moneynum by count and formats the result with formatTwoDecimals.
     * For example, a moneynum of "12.5" and a count of 3 give 37.5 before formatting. A moneynum
     * that does not parse as a double makes parseDouble throw.
     */
    private String calculateMoney(int count) {
        double money = Double.parseDouble(info.getMoneynum());
        return TextDisplayUtils.formatTwoDecimals(Double.valueOf(money * count));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_doing_order;
    }


    @Override
    public void showPayResult(PayData result) {
        // The quantity is read again from the edit box, not from count. An empty box stops payment
        // with a toast before PayActivity opens.
        String count = etCount.getText().toString();
        if (TextDisplayUtils.isEmptyString(count)) {
            ToastUtils.show(this, "购买数量不能为空");
            return;
        }
        PayEnity info = result.getInfo();
        // The amount charged is the total shown in tvOkMoney, so that view must hold a parseable
        // number at this point.
        String money = tvOkMoney.getText().toString().trim();
        // Fixed values 11 and 1 are set on the entity before it is handed to PayActivity.start5.
        info.setModuleId(11);
        info.setCheckPlayType(1);
        info.setCurrentMoney(TextDisplayUtils.parseAmount(Double.parseDouble(money)));
        PayActivity.start5(this, info);
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DoingOrderComponent
                .builder()
                .appComponent(appComponent)
                .doingOrderModule(new DoingOrderModule(this))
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
        // Every later line dereferences info, so the "value" extra must be present.
        info = getIntent().getParcelableExtra("value");
        User currentUser = UserManager.getInstance().getCurrentUser(this);
        // keyboardEnable(true) lets the immersion bar adjust the layout for the soft keyboard
        // while the quantity box is being edited.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        tvContentPhone.setText("联系电话：" + currentUser.getMobile());
        List<ImageInfo> images = info.getImages();
        // Only the first image is loaded. With a null or empty list, ivImage keeps whatever the
        // layout gives it.
        if (images != null && images.size() != 0) {
            ImageInfo imageInfo = images.get(0);
            ArmsUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this, DramaImageConfigImpl
                    .builder()
                    .url(imageInfo.getImage())
                    .imageView(ivImage)
                    .build());
        }
        tvTitle.setText(info.getTitle());
        tvType.setText("类型：" + info.getStype());
        tvAddress.setText("地址：" + info.getCity() + info.getAddress());
        tvTime.setText("时间：" + info.getTime());
        String money = info.getMoney();
        String moneynum = info.getMoneynum();
        // The activity counts as free when the price label equals "免费" or the unit number is "0".
        // In that case both totals show 0 and no text watcher is attached, so typing a quantity
        // changes nothing. The plus and minus handler applies the same test.
        if (TextDisplayUtils.hasText(money) && money.equals("免费") || moneynum.equals("0")) {
            tvMoney.setText("0");
            tvOkMoney.setText("0");
        } else {
            tvMoney.setText(money);
            // The starting total equals the unit number, which matches the starting quantity of 1.
            tvOkMoney.setText(moneynum);
            etCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String stringText = s.toString();
                    // A lone "0" is cleared, so the box cannot hold a zero quantity. "10" passes
                    // because its length is 2.
                    if (s.toString().length() == 1 && stringText.equals("0")) {
                        s.clear();
                    } else {
                        // An empty box, whether cleared here or deleted by the user, leaves the
                        // previous xN label and total in place.
                        if (TextDisplayUtils.hasText(stringText)) {
                            tvMoneyNumber.setText("x" + stringText);
                            // A typed quantity is priced through calculateMoney, like the count
                            // buttons. Text that is not an integer makes Integer.parseInt throw.
                            tvOkMoney.setText(calculateMoney(Integer.parseInt(stringText)));
                        }
                    }
                }
            });
        }
        // Records analytics event 9000 once the screen has been filled in.
        AnalyticsUtils.trackEvent(this, 9000);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 505 is handled. Other codes and cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 505:
                    Message message = new Message();
                    message.what = 1;
                    // Subscribers on the "doing_filter" tag receive a Message with what = 1 before
                    // this screen finishes.
                    EventBus.getDefault().post(message, "doing_filter");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is recorded after super.onBackPressed has started finishing the activity.
        AnalyticsUtils.trackEvent(this, 9101);
    }

    @OnClick(R.id.tv_ok_go)
    public void onViewClicked() {
        // payOrder runs only when the quantity is not blank, but event 9201 is recorded either
        // way.
        String countText = etCount.getText().toString().trim();
        if (TextDisplayUtils.hasText(countText)) {
            mPresenter.payOrder(info.getId(), countText);
        }
        AnalyticsUtils.trackEvent(this, 9201);
    }

    @OnClick({R.id.tv_add_count, R.id.tv_jian_count})
    public void onViewClicked(View view) {
        String money = info.getMoney();
        String moneynum = info.getMoneynum();
        // Free activities ignore both buttons, using the same test as initData.
        if (TextDisplayUtils.hasText(money) && money.equals("免费") || moneynum.equals("0")) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_count:
                // Upper bound 99: at 99 a press does nothing. For example, count 1 becomes 2, the
                // box shows "2", and the total becomes moneynum × 2. Setting etCount also fires
                // the text watcher, which computes the same total first.
                if (count != 99) {
                    count++;
                    etCount.setText(String.valueOf(count));
                    tvOkMoney.setText(calculateMoney(count));
                }
                break;
            case R.id.tv_jian_count:
                // Lower bound 1, so the buttons never bring the quantity to 0.
                if (count != 1) {
                    count--;
                    etCount.setText(String.valueOf(count));
                    tvOkMoney.setText(calculateMoney(count));
                }
                break;
        }
    }
}
