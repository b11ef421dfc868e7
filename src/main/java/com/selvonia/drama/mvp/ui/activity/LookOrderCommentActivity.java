/*
 * Shows the star rating and text of one order comment. start puts the target id into the intent;
 * initData reads it back, fetches the comment from the AppointmentApi Retrofit service on an IO
 * thread, and fills the star label, rating bar and content on the main thread. When the server
 * returns a non-zero code, its message is shown as a toast instead. No Dagger component is set up;
 * the app component is taken from the context when needed.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.OrderDetail;
import com.selvonia.drama.mvp.model.entity.SkillComment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 查看订单评价
 */
public class LookOrderCommentActivity extends BaseActivity {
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
    @BindView(R.id.rb_start)
    RatingBar rbStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Read from the "targetid" extra, or an empty string when that key is missing from the extras.
     */
    private String targetId;

    /**
     * The caller supplies the id that the comment is fetched for.
     */
    public static void start(Activity activity, String targetid) {
        Intent intent_order = new Intent(activity, LookOrderCommentActivity.class);
        intent_order.putExtra("targetid", targetid);
        ArmsUtils.startActivity(activity, intent_order);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lookordercomment;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        targetId = getIntent().getExtras().getString("targetid", "");
        // Failed requests are retried up to 3 times, 2 seconds apart, before the app's
        // RxErrorHandler receives the error; bindToLifecycle ends the request with the activity,
        // so results do not arrive on a finished screen.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(AppointmentApi.class).getCommentInfo(targetId).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        handleOrderDetail((OrderDetail) o);
                    }

                    public void handleOrderDetail(OrderDetail orderDetail) {
                        // Code 0 means success; any other code shows the server's message.
                        if (orderDetail.getCode() == 0) {
                            SkillComment comment = orderDetail.getInfo();
                            // The label is the raw star text followed by a string resource.
                            tvStart.setText(comment.getStar() + LookOrderCommentActivity.this.getString(R.string.pickerview_minutes));
                            // The star value is a string and must parse as a float; for example,
                            // "4.5" fills four and a half steps of the bar.
                            rbStart.setRating(Float.parseFloat(comment.getStar()));
                            tvContent.setText(comment.getText());
                        } else {
                            ToastUtils.show(LookOrderCommentActivity.this, orderDetail.getMsg());
                        }
                    }
                });
    }
}
