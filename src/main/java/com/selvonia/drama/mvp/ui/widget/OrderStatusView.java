/*
 * Shows one order's status text and up to three action buttons, and carries out the action that a
 * tapped button names. bindOrder picks labels and visibility from the order's numeric flag and the
 * viewer's role (1 or 2), and handleAction later dispatches on the tapped button's text. Actions
 * either open dialogs and screens, send a new flag through AppointmentApi, or run the pay-password
 * flow through PayPresenter, whose results come back through the PaymentContract.View2 callbacks.
 * Successful changes end in an EventBus message tagged "my_order". onFinishInflate must run before
 * bindOrder, and bindOrder must run before any click, because both read the fields those steps
 * fill in.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PasswordDialog;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderEntity;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.presenter.PayPresenter;
import com.selvonia.drama.mvp.ui.activity.CancelOrderActivity;
import com.selvonia.drama.mvp.ui.activity.LookOrderCommentActivity;
import com.selvonia.drama.mvp.ui.activity.OrderCommentActivity;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.selvonia.drama.mvp.ui.activity.RequesRefundActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

/**
 * The class is its own click listener, pay view and lifecycle provider. PayPresenter is built with
 * this instance as its view, so the presenter's results arrive in the overrides below.
 */
public class OrderStatusView extends RelativeLayout implements View.OnClickListener, PaymentContract.View2, Lifecycleable {
    /**
     * Holds 3 or 4, set by handleAction just before the password dialog opens. showPayPsdResult,
     * showError and showPayResult read it later, so it must be set before those callbacks fire.
     */
    private int payType;
    private TextView statusText;
    private TextView rightTwoText;
    private TextView rightOneText;
    private TextView rightThreeText;
    /**
     * Rebuilt on every bindOrder call around a fresh PayModel, so it always works against the
     * order bound most recently.
     */
    private PayPresenter payPresenter;
    com.jess.arms.di.component.AppComponent appComponent;
    /**
     * Captured once in bindOrder. provideLifecycleSubject reads it, so it is null until the view
     * has been bound.
     */
    private Activity activity;
    /**
     * Created with this view as its callback target. The password and check steps it drives come
     * back through showError, showPayResult and the other View2 methods.
     */
    private PasswordDialog passwordDialog;
    /**
     * Read by every action and network call. It is null until bindOrder, so a click before binding
     * fails.
     */
    OrderEntity orderEntity;
    /**
     * Kept as the text form of the int passed to bindOrder, so Integer.parseInt(role) in later
     * code always succeeds.
     */
    private String role;
    private ProgressDialog progressDialog;
    /**
     * Holds the flag to send when an "agree" dialog is confirmed. The dialog's click handler reads
     * this field at tap time, not when the dialog is built.
     */
    private String pendingFlag;

    public OrderStatusView(Context context) {
        super(context);
        pendingFlag="1";
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingFlag="1";
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingFlag="1";
    }

    /**
     * Resets all four text views, then turns on only the ones the flag and role call for. This
     * makes the method safe to call again when a recycled row gets a different order.
     */
    public void bindOrder(OrderEntity orderEntity, int role) {
        this.orderEntity = orderEntity;
        this.role = role + "";
        // A new dialog, presenter and model are built on each bind, so state inside the old dialog
        // does not carry over to a new order.
        passwordDialog = new PasswordDialog(getContext(), this);
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext());
        // Whatever activity is current at bind time becomes the lifecycle owner used by
        // provideLifecycleSubject.
        activity = appComponent.appManager().getCurrentActivity();

        // Built from the app component's shared repository, Gson and application, so the presenter
        // shares the app-wide networking and error handler.
        PayModel payModel = new PayModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
        payPresenter = new PayPresenter(payModel, this,
                appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());

        // Everything starts hidden. A flag with no case below, such as 8, 15, 16 or anything above
        // 17, therefore shows no status and no buttons.
        statusText.setVisibility(View.GONE);
        rightOneText.setVisibility(View.GONE);
        rightTwoText.setVisibility(View.GONE);
        rightThreeText.setVisibility(View.GONE);

        // The flag arrives as a string. A non-numeric or null value throws here, before any label
        // is set.
        int flag = Integer.valueOf(orderEntity.getFlag());


        // The orange style and enabled state are put back on each bind, because flag 3 for role 1
        // can leave the button gray and disabled from an earlier order.
        rightTwoText.setBackgroundResource(R.drawable.button_shape_line_fillet_orange);
        rightTwoText.setTextColor(getResources().getColor(R.color.c_FF8308));

        // A spinner dialog that the user cannot dismiss, with a 0 to 100 range, set up on each
        // bind.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getContext().getString(R.string.xlistview_header_hint_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);


        rightTwoText.setEnabled(true);
        rightOneText.setEnabled(true);
        rightThreeText.setEnabled(true);

        // Each case sets only what differs for that flag. A role other than 1 or 2 falls through
        // each inner if unchanged, except in cases 3, 6, 10 and 13, which do not depend on role.
        switch (flag) {
            case 0:
                if (role == 1) {
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_cancel_order);
                } else if (role == 2) {
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightOneText.setText(R.string.app_refuse);
                    rightTwoText.setText(R.string.app_agree);
                }
                break;

            case 1:
                if (role == 1) {
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_payment);
                    rightOneText.setText(R.string.app_cancel_order);
                } else if (role == 2) {
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_cancel_order);
                }
                break;

            case 2:
                if (role == 1) {
                    setRefuse(getContext().getString(R.string.app_refused));
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_rejected));
                }
                break;

            case 3:
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.app_trading_success);
                if (role == 1) {
                    rightTwoText.setVisibility(VISIBLE);
                    // A cid of "0" counts as not yet reviewed. Any other value grays the button
                    // and disables it, so role 1 cannot review twice.
                    if (orderEntity.getCid().equals("0")) {
                        rightTwoText.setText(R.string.app_to_evaluate);
                        rightTwoText.setEnabled(true);
                    } else {
                        rightTwoText.setBackgroundResource(R.drawable.button_shape_fillet_gray);
                        rightTwoText.setTextColor(Color.parseColor("#ffffff"));
                        rightTwoText.setText(R.string.app_been_evaluated);
                        rightTwoText.setEnabled(false);
                    }
                    // INVISIBLE keeps the layout space of the first button while hiding it. Other
                    // cases use GONE.
                    rightOneText.setVisibility(View.INVISIBLE);
                } else if (role == 2) {
                    rightTwoText.setVisibility(VISIBLE);
                    if (orderEntity.getCid().equals("0")) {
                        rightTwoText.setText(R.string.app_no_other_evaluation);
                    } else {
                        rightTwoText.setText(R.string.app_read_reviews);
                    }
                }
                break;

            case 4:
                if (role == 1) {
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_complete);
                    rightOneText.setText(R.string.app_request_refund);
                } else if (role == 2) {
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_cancel_order);
                }
                break;

            case 5:
                if (role == 1) {
                    setRefuse(getContext().getString(R.string.app_refund_application));
                } else if (role == 2) {
                    // Role 2 gets the status text and the two refund choices together. The labels
                    // set here are the exact strings that handleAction later matches.
                    setRefuse(getContext().getString(R.string.app_party_refund));
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_agree_refund);
                    rightOneText.setText(R.string.app_refused_refund);
                }
                break;

            case 6:
                // Flags 6, 10 and 13 show only a status line, whatever the role.
                setRefuse(getContext().getString(R.string.app_refund_success));
                break;

            case 7:
                if (role == 1) {
                    setRefuse(getContext().getString(R.string.app_order_canceling));
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_other_cancel));
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightOneText.setText(R.string.app_refuse);
                    rightTwoText.setText(R.string.app_agree);
                }
                break;
            // For flags 9, 11 and 14, one role gets the status plus an apply-again button, and
            // handleAction maps that back to a follow-up flag depending on which of the three it
            // was.
            case 9:
                if (role == 1) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.app_refused_refund_s);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_apply_again);
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_other_side));
                }
                break;

            case 10:
                setRefuse(getContext().getString(R.string.app_cancel_order_s));
                break;

            case 11:

                if (role == 1) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.app_refused_order);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(R.string.app_apply_again);
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_refused_apply));
                }
                break;

            case 12:
                if (role == 1) {
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightOneText.setText(R.string.app_refuse);
                    rightTwoText.setText(R.string.app_agree);
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_cancel_orders_pending));
                }
                break;

            case 13:
                setRefuse(getContext().getString(R.string.app_cancel_order_s));
                break;

            case 14:
                if (role == 1) {
                    setRefuse(getContext().getString(R.string.app_refused_apply));
                } else if (role == 2) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getContext().getString(R.string.app_refused_cancel));
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightTwoText.setText(getContext().getString(R.string.app_apply_again));
                }
                break;

            case 17:
                if (role == 1) {
                    rightOneText.setVisibility(View.VISIBLE);
                    rightTwoText.setVisibility(View.VISIBLE);
                    rightOneText.setText(R.string.app_refuse);
                    rightTwoText.setText(R.string.app_agree);
                } else if (role == 2) {
                    setRefuse(getContext().getString(R.string.app_order_canceling));
                }
                break;
        }
    }

    private void showPasswordDialog(String type) {
        // A paypwd of "0" means no pay password exists yet, so the check dialog opens first.
        // Otherwise the entry dialog opens in mode 3. The type argument does not change which
        // dialog opens.
        if (orderEntity.getPaypwd().equals("0")) {
            passwordDialog.showCheckDialog();
        } else {
            passwordDialog.showPasswordDialog(3);
        }
    }

    /**
     * Shows the status line with the given text. Callers in bindOrder may still turn on buttons
     * after calling it.
     */
    private void setRefuse(String status) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(status);
    }

    @Override
    public void onClick(View view) {
        // Only the three button ids are handled. statusText also has this listener, but its id
        // matches no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.tv_right_three:
                handleAction(view, rightThreeText.getText().toString());
                break;

            case R.id.tv_right_two:
                handleAction(view, rightTwoText.getText().toString());
                break;

            case R.id.tv_right_one:
                handleAction(view, rightOneText.getText().toString());
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views come from the inflated layout. A view constructed in code without this
        // layout leaves these fields null, and bindOrder would fail.
        rightThreeText = (TextView) findViewById(R.id.tv_right_three);
        rightTwoText = (TextView) findViewById(R.id.tv_right_two);
        rightOneText = (TextView) findViewById(R.id.tv_right_one);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        rightThreeText.setOnClickListener(this);
        rightTwoText.setOnClickListener(this);
        rightOneText.setOnClickListener(this);
        statusText.setOnClickListener(this);
    }


    /**
     * Persists across attempts for this view instance. A value of 5 marks that the last chance has
     * been used.
     */
    private int pwdRetryCount = 0;

    @Override
    public void showPayPsdResult(final NoResult noResult) {
        // Both success branches post code 3, which postOrderMessage turns into obj 4. Only the
        // toast differs with payType, so refund approval (3) and completion (4) update the list
        // the same way.
        if (noResult.getCode() == 0) {
            if (payType == 3) {
                ToastUtils.show(getContext(), R.string.app_refund_success);
                postOrderMessage(3);
            } else {
                ToastUtils.show(getContext(), R.string.app_play_success);
                postOrderMessage(3);
            }
        } else if (noResult.getCode() != 0) {
            // Code 2 sets the counter straight to 5, so a later code 3 goes to the final-attempt
            // branch. The prompt is opened with mode -1 instead of 2.
            if (noResult.getCode() == 2) {
                pwdRetryCount = 5;
                String showMessageStr = getContext().getResources().getString(R.string.app_pay_error);
                String confirmBtnText = getContext().getResources().getString(R.string.app_play_update_psd);
                String cancelBtnText = getContext().getResources().getString(R.string.app_cancel);
                passwordDialog.showPromptDialog(showMessageStr, confirmBtnText, cancelBtnText, -1);
            } else if (noResult.getCode() == 3) {
                String showMessageStr, confirmBtnText, cancelBtnText;
                // While fewer than four misses are recorded, the message counts down and the
                // counter rises. From 0 it shows 5-(0+1)=4 and becomes 1; from 3 it shows 1 and
                // becomes 4.
                if (pwdRetryCount < 4) {
                    showMessageStr = getContext().getResources().getString(R.string.app_wrong_have) + (5 - (pwdRetryCount + 1)) + getContext().getResources().getString(R.string.app_chance_again);
                    confirmBtnText = getContext().getResources().getString(R.string.app_play_froget_psd);
                    cancelBtnText = getContext().getResources().getString(R.string.red_error_btn_retry);
                    pwdRetryCount++;
                } else {
                    // At four or more the counter is pinned to 5, so the message shows 5-5=0 and
                    // the buttons switch to the update-password choice.
                    pwdRetryCount = 5;
                    showMessageStr = getContext().getResources().getString(R.string.app_wrong_have) + (5 - pwdRetryCount) + getContext().getResources().getString(R.string.app_chance_again);
                    confirmBtnText = getContext().getResources().getString(R.string.app_play_update_psd);
                    cancelBtnText = getContext().getResources().getString(R.string.app_cancel);
                }
                passwordDialog.showPromptDialog(showMessageStr, confirmBtnText, cancelBtnText, 2);
            } else {
                // Any other nonzero code shows the server's message with no dialog.
                ToastUtils.show(getContext(), noResult.getMsg());
            }
        } else {
            ToastUtils.show(getContext(), noResult.getMsg());
        }
    }

    @Override
    public void showPayData(PayData payData) {

    }

    public PayEnity getPlayEntity() {
        return null;
    }

    public int getPlayType() {
        return 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void queryOrder(String message) {
        // Passes straight to the presenter. The view keeps no query state of its own.
        payPresenter.queryOrder(message);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killMyself() {

    }

    /** The row's requests end with the activity that shows the row. */
    @Override
    public Subject<Object> provideLifecycleSubject() {
        // The cast assumes the activity captured in bindOrder implements Lifecycleable. If it does
        // not, or bindOrder has not run, this call throws.
        return ((Lifecycleable) activity).provideLifecycleSubject();
    }

    @Override
    public void showPayPsdSetResult(NoResult noResult) {
        // The login password was right: the new pay password is asked for next.
        if (noResult.getCode() == 0) {
            passwordDialog.showPasswordDialog(1);
        } else {
            ToastUtils.show(getContext(), noResult.getMsg());
        }
    }

    @Override
    public void showError(String error) {
        // The string passed in is sent as "pwd" together with the pending payType and the order
        // id. The presenter's result comes back through showPayPsdResult or setPayPsdView.
        Map<String, String> map = new HashMap<>();
        map.put("pwd", error);
        map.put("type", payType + "");
        map.put("id", orderEntity.getOrderid());
        payPresenter.checkPayResult(map);
    }

    @Override
    public void showPayResult(String pwd, String source) {
        // The new password carries out the row's action (payType, as showError sends it); source
        // goes out as "lpwd".
        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("type", payType + "");
        map.put("id", orderEntity.getOrderid());
        map.put("lpwd", source);
        payPresenter.setPayPassword(map);
    }

    @Override
    public void setPayPsdView(NoResult noResult) {
        // Success ends as with a pay password already set; on failure the check dialog is
        // reopened so the user can try again.
        if (noResult.getCode() == 0) {
            showPayPsdResult(noResult);
        } else {
            passwordDialog.showCheckDialog();
            ToastUtils.show(getContext(), noResult.getMsg());
        }
    }

    @Override
    public void setPayTitle(String title) {

    }

    /**
     * An in-place OrderContract.View2 whose only working members are setOrderStatus and closePage.
     * Both call AppointmentApi directly and read the outer orderEntity at call time.
     */
    OrderContract.View2 orderCallback = new OrderContract.View2() {
        @Override
        public String getOrderNo() {
            return null;
        }

        @Override
        public void showOrder(OrderEntity orderEntity) {

        }

        @Override
        public void setOrderStatus(final String flag, String type) {
            // targetid and sid identify the order. type is added only when it is non-empty, so the
            // first try sends three keys and the confirmed resend sends four.
            Map<String, String> map = new HashMap<>();
            map.put("targetid", orderEntity.getId());
            map.put("sid", orderEntity.getSid());
            map.put("flag", flag);
            if (!TextDisplayUtils.isEmptyString(type)) {
                map.put("type", type);
            }
            // The call runs on the IO scheduler and its result is handled on the main thread.
            // Failed attempts are retried through RetryWithDelay before the app-wide error handler
            // receives the error.
            com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                    .repositoryManager().obtainRetrofitService(AppointmentApi.class).updateAppointmentState(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<NoResult>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(NoResult data) {
                            NoResult noResult = data;
                            // Only code 0 changes the list. The server's num, not the flag that
                            // was sent, picks the EventBus message, so sending flag "13" posts
                            // whatever num the response carries.
                            if (noResult.getCode() == 0) {
                                int code = noResult.getNum();
                                postOrderMessage(code);
                            } else if (noResult.getCode() == 3) {
                                // Resend the same flag with type "2" once the user confirms
                                new AlertDialog.Builder(getContext()).setCancelable(false)
                                        .setMessage(noResult.getMsg())
                                        .setPositiveButton("继续创建", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                orderCallback.setOrderStatus(flag, "2");
                                            }
                                        }).setNegativeButton("取消", null).show();
                            } else {
                                // Codes other than 0 and 3 show only the server message. The row
                                // keeps its old labels until it is bound again.
                                ToastUtils.show(getContext(), noResult.getMsg());
                            }
                        }
                    });
        }

        @Override
        public void showMessage(String message) {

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
        public void closePage() {
            // Requests payment data for this order. Only targetid and sid are sent; the amount
            // comes from the local entity.
            Map<String, String> map = new HashMap<>();
            map.put("targetid", orderEntity.getId());
            map.put("sid", orderEntity.getSid());
            com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                    .repositoryManager().obtainRetrofitService(AppointmentApi.class).payAppointment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<PayData>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(PayData data) {
                            PayData result = data;
                            // On success the returned PayEnity is given module 6, check type 1 and
                            // the order's amount, then handed to the pay screen. Amoney must parse
                            // as a double or this throws inside onNext.
                            if(result.getCode()==0){
                                PayEnity payEnity=result.getInfo();
                                payEnity.setModuleId(6);
                                payEnity.setCheckPlayType(1);
                                payEnity.setCurrentMoney(Double.parseDouble(orderEntity.getAmoney()));
                                // getContext() is cast to Activity here and in the other start
                                // calls, so the view must live in an Activity context and not a
                                // wrapped one.
                                PayActivity.start5((Activity) getContext(),payEnity);
                            }else {
                                ToastUtils.show(getContext(),result.getMsg());
                            }

                        }
                    });
        }
    };

    // Dispatches on the label of the clicked button
    public void handleAction(View view, String type) {
        // Matching uses the exact label text. A label that equals none of these literals does
        // nothing. Inside each branch, the current flag picks the target flag.
        if (type.equals("同意")) {
            String status = orderEntity.getFlag();
            switch (status) {
                case "0":
                    // Flag 0 agrees to 1, 7 agrees to 10, and 12 or 17 agree to 13. Each is stored
                    // in pendingFlag before its dialog opens. A new handleAction call before the
                    // user confirms would overwrite the value the open dialog sends.
                    pendingFlag = "1";
                    new AlertDialog.Builder(getContext()).setCancelable(false)
                            .setMessage(getContext().getResources().getString(R.string.app_save_other))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_agreed_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only on the positive button. The negative button passes
                                    // null and just closes the dialog.
                                    orderCallback.setOrderStatus(pendingFlag, null);
                                }
                            }).setNegativeButton(getContext().getResources().getString(R.string.app_shut_down), null).show();
                    break;
                case "7":
                    pendingFlag = "10";
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderCallback.setOrderStatus(pendingFlag, null);
                                }
                            }).setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
                case "12":
                case "17":
                    pendingFlag = "13";
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderCallback.setOrderStatus(pendingFlag, null);
                                }
                            }).setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
            }
        } else if (type.equals("拒绝")) {
            // Only flag 0 asks for confirmation before sending 2. Flag 7 sends 11 and flags 12 or
            // 17 send 14 immediately. Any other flag does nothing.
            String status = orderEntity.getFlag();
            switch (status) {
                case "0":
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_sure_reject))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderCallback.setOrderStatus("2", null);
                                }
                            }).setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    break;
                case "7":
                    orderCallback.setOrderStatus("11", null);
                    break;
                case "12":
                case "17":
                    orderCallback.setOrderStatus("14", null);
                    break;
            }
        } else if (type.equals("取消订单")) {

            // navtype defaults to "1" and is narrowed by role and flag. For example, role 2 with
            // flag 1 gets "5", and role 1 with flag 4 gets "2".
            String navtype = "1";
            // Only role 1 with flag 0 cancels in place by sending 13 after confirmation. The
            // return skips the cancel screen.
            if (role.equals("1")) {
                if (orderEntity.getFlag().equals("0")) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderCallback.setOrderStatus("13", null);
                                }
                            }).setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                } else {
                    navtype = "2";
                }
            } else {
                // Role 2 with a flag other than 4 or 1 keeps navtype "1".
                if (orderEntity.getFlag().equals("4")) {
                    navtype = "3";
                } else if (orderEntity.getFlag().equals("1")) {
                    navtype = "5";
                }
            }

            // The cancel screen receives the order id, the chosen navtype, "1", a reason title and
            // the numeric role.
            CancelOrderActivity.start((Activity) getContext(), orderEntity.getId(), navtype, "1", getContext().getResources().getString(R.string.app_reason_cancel), Integer.parseInt(role));
        } else if (type.equals("付款")) {
            // Confirming calls closePage, which fetches payment data and opens the pay screen.
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getResources().getString(R.string.app_evidence))
                    .setPositiveButton(getContext().getResources().getString(R.string.app_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            orderCallback.closePage();
                        }
                    }).setNegativeButton(getContext().getResources().getString(R.string.app_shut_down), null).show();
        } else if (type.equals("交易完成")) {
            // Completing and agreeing to a refund both go through the pay password. payType
            // records which one it is for the callbacks that follow.
            payType = 4;
            showPasswordDialog("4");
        } else if (type.equals("申请退款")) {
            // The refund screen is opened with type "4" and the role. No status request is sent
            // from here.
            RequesRefundActivity.start((Activity) getContext(), orderEntity.getId(), "4", Integer.parseInt(role));
        } else if (type.equals("去评价")) {
            OrderCommentActivity.start((Activity) getContext(), orderEntity.getSid(), orderEntity.getId(), Integer.parseInt(role));
        } else if (type.equals("延期处理")) {
            // yflag "0" opens a confirmation whose buttons only close it. Any other value shows a
            // toast instead.
            if (orderEntity.getYflag().equals("0")) {
                new AlertDialog.Builder(getContext())
                        .setMessage(getContext().getResources().getString(R.string.app_extend_receipt))
                        .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            } else {
                ToastUtils.show(getContext(), "只能使用一次延期处理");
            }

        } else if (type.equals("再次申请")) {
            // Reapplying maps 11 to 7, 9 to 5 and 14 to 12. Any other current flag does nothing.
            if (orderEntity.getFlag().equals("11")) {
                orderCallback.setOrderStatus("7", null);
            } else if (orderEntity.getFlag().equals("9")) {
                orderCallback.setOrderStatus("5", null);
            } else if (orderEntity.getFlag().equals("14")) {
                orderCallback.setOrderStatus("12", null);
            }
        } else if (type.equals("同意退款")) {
            // payType 3 makes a successful password check show the refund-success toast.
            payType = 3;
            showPasswordDialog("3");
        } else if (type.equals("拒绝退款")) {
            // Refusing a refund sends 9 at once, with no confirmation.
            orderCallback.setOrderStatus("9", null);
        } else if (type.equals("看评价")) {
            // The comment screen is opened with the order's cid, which bindOrder treats as "0"
            // when there is no review.
            LookOrderCommentActivity.start((Activity) getContext(),orderEntity.getCid());
        }
    }

    // Notifies the order list through EventBus of the order's new flag
    void postOrderMessage(int code) {
        // Converts a result code into the list message. For example, code 4 gives obj 3, codes 5
        // and 7 give obj 5, and codes 0, 1 and 2 give 1, 2 and 4. A code with no case, such as 8,
        // leaves obj null.
        Message msg = new Message();
        switch (code) {
            case 0:
                msg.obj = 1;
                break;
            case 1:
                msg.obj = 2;
                break;
            case 2:
                msg.obj = 4;
                break;
            case 3:
                msg.obj = 4;
                break;
            case 4:
                msg.obj = 3;
                break;
            case 5:
                msg.obj = 5;
                break;
            case 6:
                msg.obj = 4;
                break;
            case 7:
                msg.obj = 5;
                break;
            case 9:
                msg.obj = 5;
                break;
            case 10:
                msg.obj = 4;
                break;
            case 11:
                msg.obj = 5;
                break;
            case 12:
                msg.obj = 5;
                break;
            case 13:
                msg.obj = 4;
                break;
            case 14:
                msg.obj = 5;
                break;
            case 15:
                msg.obj = 5;
                break;
            case 16:
                msg.obj = 4;
                break;
            case 17:
                msg.obj = 5;
                break;
        }
        // what is 1 for role "1" and 2 for every other role, and arg1 carries the role number as
        // well.
        if (role.equals("1")) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        msg.arg1 = Integer.parseInt(role);
        // Posted with the "my_order" tag, so only subscribers registered for that tag receive it.
        EventBus.getDefault().post(msg, "my_order");
    }
}
