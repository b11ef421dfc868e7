/*
 * Shows the details of one order, fetched from the server using an id carried in the launching
 * intent. start stores that id under the extra "id", and loadOrderDetail reads it back from there.
 * initData first sets up the toolbar's right-hand button as a shortcut to a chat screen, then asks
 * OrderService for the detail. The request runs on an IO thread and is delivered on the main
 * thread, tied to the activity's lifecycle. A response with code 0 is kept in orderInfo and
 * written into the views by fillViews; any other code is shown as a toast carrying the server
 * message.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.DoingOrderDetail;
import com.selvonia.drama.mvp.model.entity.User;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * ================================================
 * 描述：订单详情
 * ================================================
 */
public class DoingOrderListDetailActivity extends BaseActivity {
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
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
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
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_s_time)
    TextView tvOrderSTime;
    @BindView(R.id.tv_order_e_time)
    TextView tvOrderETime;
    @BindView(R.id.tp)
    ImageView tp;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;

    /**
     * Kept from setupActivityComponent so that loadOrderDetail can reach the repository manager
     * and the RxErrorHandler later.
     */
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    /**
     * Set only when a response comes back with code 0, and read only by fillViews, which runs
     * right after it is assigned.
     */
    private DoingOrderDetail.InfoBean orderInfo;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_doing_order_list_detail;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvOk.setText(R.string.app_428);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zixun, 0, 0);
        // Opens a chat with a fixed target id string instead of anything taken from the order.
        tvOk.setOnClickListener(view -> ChatActivity.start(this,"7970"));
        tvOk.setTextSize(10);
        tvOk.setTextColor(Color.parseColor("#999999"));
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The value is passed to the service unchanged, so the activity must be launched through
        // start or given the same "id" extra some other way.
        String stringExtra = getIntent().getStringExtra("id");
        appComponent.repositoryManager().obtainRetrofitService(OrderService.class)
                .fetchInvitOrderInfo(stringExtra)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DoingOrderDetail>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(DoingOrderDetail doingOrderDetail) {
                        handleDetail(doingOrderDetail);
                    }

                    private void handleDetail(DoingOrderDetail doingOrderDetail) {
                        // Only code 0 counts as success; for example, a code of 1 leaves orderInfo
                        // and the views untouched and just shows msg.
                        if (doingOrderDetail.getCode() == 0) {
                            orderInfo = doingOrderDetail.getInfo();
                            fillViews();
                        } else {
                            ToastUtils.show(getApplicationContext(),doingOrderDetail.getMsg());
                        }
                    }
                });

    }

    /**
     * Puts id under the same "id" key that loadOrderDetail reads.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, DoingOrderListDetailActivity.class);
        intent.putExtra("id",id);
        ArmsUtils.startActivity(activity, intent);
    }

    /**
     * Fills the layout from orderInfo, with orderid shown twice: once through a format string and
     * once raw. The contact rows come from the current user held by UserManager, not from the
     * order. The quantity row gets an "x" prefix, so a num of 3 shows as "x3".
     */
    private void fillViews() {
        tvBianhao.setText(String.format(getString(R.string.app_435), orderInfo.getOrderid()));
        // If the image fails to load, ImageView shows ic_default instead.
        imageLoader.loadImage(this, DramaImageConfigImpl.builder()
                .url(orderInfo.getImage())
                .imageView(ivImage)
                .errorPic(R.mipmap.ic_default)
                .build());
        tvTitle.setText(orderInfo.getTitle());

        tvType.setText(String.format(getString(R.string.app_432), orderInfo.getStype()));

        tvAddress.setText(String.format(getString(R.string.app_433), orderInfo.getAddress()));

        tvTime.setText(String.format(getString(R.string.app_434), orderInfo.getDate()));

        tvOrderNumber.setText(orderInfo.getOrderid());
        tvOrderMoney.setText(orderInfo.getMoney());
        tvOrderSTime.setText(orderInfo.getTime());
        tvOrderETime.setText(orderInfo.getPaytime());
        User user = UserManager.getInstance().getCurrentUser(this);
        tvName.setText(String.format(getString(R.string.app_429), user.getName()));
        tvPhone.setText(String.format(getString(R.string.app_430), user.getMobile()));
        tvEmail.setText(String.format(getString(R.string.app_431), user.getEmail()));
        tv_money_number.setText("x" + orderInfo.getNum());
    }


}
