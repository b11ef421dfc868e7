/*
 * Shows the status line and up to three action buttons for one order, choosing them from the
 * order's numeric flag and the viewer's role (1 or 2). bindOrder needs the child views that
 * onFinishInflate looks up; it stores the order and role, builds the presenters and the
 * pay-password dialog helper, then sets the labels. A tap sends that button's current text to
 * handleActionClick, which matches it against OrderDetailActivity's labels and either opens
 * another screen, asks for confirmation, or calls one of the two anonymous listeners, which drive
 * the presenters. Successful server replies end in postOrderEvent, which posts an EventBase on the
 * default EventBus.
 */
package com.selvonia.drama.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.OrderEntity;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.main.my.myorder.cancleorder.CancleOrderActivity;
import com.selvonia.drama.mvp.main.my.myorder.lookcomment.LookOrderCommentActivity;
import com.selvonia.drama.mvp.main.my.myorder.ordercomment.OrderCommentActivity;
import com.selvonia.drama.mvp.main.my.myorder.orderdetail.OrderDetailActivity;
import com.selvonia.drama.mvp.main.my.myorder.orderdetail.OrderDetailContract.OrderDetailPresenterContract;
import com.selvonia.drama.mvp.main.my.myorder.orderdetail.OrderDetailContract.OrderDetailView;
import com.selvonia.drama.mvp.main.my.myorder.orderdetail.OrderDetailPresenter;
import com.selvonia.drama.mvp.main.my.myorder.requesrefund.RequesRefundActivity;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.mvp.play.PayPresenter;
import com.selvonia.drama.mvp.play.PlayContract.PayPresenterContract;
import com.selvonia.drama.mvp.play.PlayContract.PayView;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.DialogHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Order action bar whose state (order, role, payType, wrong-password count) is shared between the
 * button handlers and the asynchronous presenter callbacks, so the callbacks read whatever order
 * was bound last.
 */
public class OrderStatusView extends RelativeLayout implements View.OnClickListener {
    /**
     * 状态描述
     */
    private TextView statusText;
    /**
     * primaryButton is R.id.tv_right_two, secondaryButton is tv_right_one and tertiaryButton is
     * tv_right_three; bindOrder only ever hides the tertiary one.
     */
    private TextView primaryButton, secondaryButton, tertiaryButton;
    /**
     * Built in bindOrder with playListener as its callback, so passwords typed into its dialogs
     * come back through checkPassword, playWithPassword or verifyPassword.
     */
    private DialogHelper payPasswordDialog;
    /**
     * Recreated on every bindOrder call with orderDetailListener as its view, which is how
     * submitFlag and pay reach the server.
     */
    OrderDetailPresenter orderDetailPresenter;
    /**
     * Recreated on every bindOrder call with playListener as its view; used only by the password
     * callbacks.
     */
    private PayPresenter playPresenter;
    private ProgressDialog progressDialog;
    /**
     * String form of the int role given to bindOrder, compared with "1" here and parsed back with
     * Integer.parseInt when other screens are started.
     */
    private String userRole;
    OrderEntity order;
    /**
     * Counts code-3 replies from verifyPassword and drives the remaining-attempts text; bindOrder
     * does not reset it, so it carries over when another order is bound.
     */
    private int wrongPasswordCount = 0;
    /**
     * Reset to "" just before each agree dialog and then sent as the flag value, so the agree path
     * always submits an empty flag.
     */
    private String pendingPassword = "";
    /**
     * Set to 4 for complete and 3 for agree-refund before checkPayPassword, so verifyPassword
     * later sends it as "type" and picks the matching success toast.
     */
    private int payType;

    public OrderStatusView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; the child views are only found later in
     * onFinishInflate.
     */
    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When order.getPaypwd() is "0" the helper asks for a new pay password, otherwise it shows the
     * entry dialog with argument 3. The operation in progress is carried by payType, which the
     * caller sets before calling this.
     */
    private void checkPayPassword(String type) {
        if (order.getPaypwd().equals("0")) {
            payPasswordDialog.showSetPasswordDialog();
        } else {
            payPasswordDialog.showPasswordDialog(3);
        }
    }

    /**
     * Shows a plain message in the status text; bindOrder uses it both for states with no buttons
     * and for states that also show buttons.
     */
    private void setRefuse(String msg) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(msg);
    }

    /**
     * Turns an order status number from the server into an EventBase code: 0 gives 1, 1 gives 2, 4
     * gives 3, 2/3/6/10/13/16 give 4, and 5/7/9/11/12/14/15/17 give 5; any other number leaves the
     * code as EventBase sets it. Example: a reply with num 12 posts code 5.
     */
    void postOrderEvent(int orderStatus) {
        EventBase event = new EventBase();
        switch (orderStatus) {
            case 0:
                event.setCode(1);
                break;
            case 1:
                event.setCode(2);
                break;
            case 2:
            case 3:
            case 6:
            case 10:
            case 13:
            case 16:
                event.setCode(4);
                break;
            case 4:
                event.setCode(3);
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                event.setCode(5);
                break;
            default:
                break;
        }
        // userRole is only set by bindOrder, so this method needs a bound order; role "1" targets
        // MyApplyOrderFragment and any other role targets MyPubOrderFragment.
        if (userRole.equals("1")) {
            event.setClassName("MyApplyOrderFragment");
        } else {
            event.setClassName("MyPubOrderFragment");
        }
        EventBus.getDefault().post(event);
    }

    /**
     * actionLabel is the clicked button's text, so the labels bindOrder sets from string resources
     * must equal OrderDetailActivity's label constants for any branch to match. The branches form
     * one if-else chain and the first equal label wins.
     */
    public void handleActionClick(View view, String actionLabel) {
        if (actionLabel.equals(OrderDetailActivity.agreeLabel)) {
            // bindOrder shows Agree at flags 0 and 7 for role 2 and at flags 12 and 17 for role 1;
            // each case confirms first and then submits an empty flag.
            switch (order.getFlag()) {
                case "0":
                    pendingPassword = "";
                    // Not cancelable, so the back key cannot dismiss it; the user must choose
                    // continue or shut down.
                    new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setMessage(getContext().getResources().getString(R.string.app_save_other))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_agreed_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderDetailListener.submitFlag(pendingPassword, null);
                                }
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.app_shut_down), null).show();
                    break;
                case "7":
                    pendingPassword = "";
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderDetailListener.submitFlag(pendingPassword, null);
                                }
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.app_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                    break;
                case "12":
                case "17":
                    pendingPassword = "";
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderDetailListener.submitFlag(pendingPassword, null);
                                }
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.app_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                    break;
                default:
                    break;
            }
        } else if (actionLabel.equals(OrderDetailActivity.refuseLabel)) {
            // Refuse at flag 0 asks for confirmation first; at 7, 12 and 17 it submits at once
            // with an empty flag.
            switch (order.getFlag()) {
                case "0":
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_sure_reject))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orderDetailListener.submitFlag("", null);
                                }
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.app_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                    break;
                case "7":
                    orderDetailListener.submitFlag("", null);
                    break;
                case "12":
                case "17":
                    orderDetailListener.submitFlag("", null);
                    break;
                default:
                    break;
            }
        } else if (actionLabel.equals(OrderDetailActivity.cancelOrderLabel)) {
            // Cancel code sent to the cancel screen starts at "1". Role 1 at flag 0 only confirms
            // and submits here; role 1 at any other flag (flag 1 in bindOrder) sends "2"; role 2
            // sends "3" at flag 4, "5" at flag 1 and keeps "1" otherwise.
            String cancel = "1";
            if (userRole.equals("1")) {
                if (order.getFlag().equals("0")) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(getContext().getResources().getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消订单
                                    orderDetailListener.submitFlag("", null);
                                }
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.app_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                    // Returning here keeps CancleOrderActivity from opening after the in-place
                    // confirmation.
                    return;
                } else {
                    cancel = "2";
                }
            } else {
                if (order.getFlag().equals("4")) {
                    cancel = "3";
                } else if (order.getFlag().equals("1")) {
                    cancel = "5";
                }
            }
            // The cast needs the view's context to be an Activity, otherwise it throws
            // ClassCastException; the same holds for every screen started from this method.
            CancleOrderActivity.start((Activity) getContext(), order.getId(), cancel, "1", getContext().getResources().getString(R.string.app_reason_cancel), Integer.parseInt(userRole));
        } else if (actionLabel.equals(OrderDetailActivity.paymentLabel)) {
            //用户 付款
            new AlertDialog.Builder(getContext()).setMessage(getContext().getResources().getString(R.string.app_evidence))
                    .setPositiveButton(getContext().getResources().getString(R.string.app_to_pay), new DialogInterface.OnClickListener() {
                        // Confirmation before pay(), which fetches the payment info and opens
                        // PayActivity.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认付款
                            orderDetailListener.pay();
                        }
                    })
                    .setNegativeButton(getContext().getResources().getString(R.string.app_shut_down), null).show();
        } else if (actionLabel.equals(OrderDetailActivity.completeLabel)) {
            // Complete needs the pay password; payType 4 makes verifyPassword send type 4 and show
            // the pay-success toast.
            payType = 4;
            //用户 完成
            checkPayPassword(4 + "");
        } else if (actionLabel.equals(OrderDetailActivity.requestRefundLabel)) {
            //用户 申请退款
            RequesRefundActivity.start((Activity) getContext(), order.getId(), 4 + "", Integer.parseInt(userRole));
        } else if (actionLabel.equals(OrderDetailActivity.toEvaluateLabel)) {
            //用户 评价
            OrderCommentActivity.start((Activity) getContext(), order.getSid(), order.getId(), Integer.parseInt(userRole));
        } else if (actionLabel.equals(OrderDetailActivity.deferredLabel)) {
            // A yflag other than "0" shows the app_can_once toast instead of the dialog.
            if (order.getYflag().equals("0")) {
                //用户 延时
                new AlertDialog.Builder(getContext()).setMessage(getContext().getResources().getString(R.string.app_extend_receipt))
                        .setPositiveButton(getContext().getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            } else {
                ToastUtils.show(getContext(), R.string.app_can_once);
            }

        } else if (actionLabel.equals(OrderDetailActivity.applyAgainLabel)) {
            //重新申请
            if (order.getFlag().equals("11")) {
                // Apply again submits an empty flag only at flags 11, 9 and 14, which are the
                // states where bindOrder shows that label; any other flag does nothing.
                orderDetailListener.submitFlag("", null);
            } else if (order.getFlag().equals("9")) {
                orderDetailListener.submitFlag("", null);
            } else if (order.getFlag().equals("14")) {
                orderDetailListener.submitFlag("", null);
            }
        } else if (actionLabel.equals(OrderDetailActivity.agreeRefundLabel)) {
            // Agreeing to a refund needs the pay password; payType 3 makes verifyPassword send
            // type 3 and show the refund-success toast.
            payType = 3;
            //承包商 同意退款
            checkPayPassword(3 + "");
        } else if (actionLabel.equals(OrderDetailActivity.refusedRefundLabel)) {
            //承包商 拒绝退款
            orderDetailListener.submitFlag("", null);
        } else if (actionLabel.equals(OrderDetailActivity.readReviewsLabel)) {
            //只看(订单已评价才有该功能)
            LookOrderCommentActivity.start((Activity) getContext(), order.getCid());
        }

    }

    /**
     * Every call resets visibility, enabled state and the primary button style before the switch,
     * so a reused view does not keep buttons from an earlier order. It also rebuilds the dialog
     * helper and both presenters around the current listeners.
     */
    public void bindOrder(OrderEntity order, int userRole) {
        this.order = order;
        this.userRole = userRole + "";
        payPasswordDialog = new DialogHelper(getContext(), playListener);
        orderDetailPresenter = new OrderDetailPresenter(orderDetailListener);
        playPresenter = new PayPresenter(playListener);
        statusText.setVisibility(GONE);
        secondaryButton.setVisibility(GONE);
        primaryButton.setVisibility(GONE);
        tertiaryButton.setVisibility(GONE);
        // Integer.valueOf throws NumberFormatException if the flag is not numeric; flags with no
        // case below (8, 15, 16 and others) leave everything hidden.
        int intStatus = Integer.valueOf(order.getFlag());

        // Restores the orange style each time because flag 3 for role 1 can turn this button gray.
        primaryButton.setBackgroundResource(R.drawable.button_shape_line_fillet_orange);
        primaryButton.setTextColor(getResources().getColor(R.color.c_FF8308));

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
        progressDialog.setMessage(getContext().getString(R.string.xlistview_header_hint_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        primaryButton.setEnabled(true);
        secondaryButton.setEnabled(true);
        tertiaryButton.setEnabled(true);


        // Example: flag 5 with role 2 shows the party-refund message, Refused refund on
        // secondaryButton and Agree refund on primaryButton; the same flag with role 1 shows only
        // the message. Roles other than 1 and 2 get no buttons in any case.
        switch (intStatus) {
            case 0:
                if (userRole == 1) {
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_cancel_order);
                } else if (userRole == 2) {
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    secondaryButton.setText(R.string.app_refuse);
                    primaryButton.setText(R.string.app_agree);
                }

                break;
            case 1:
                if (userRole == 1) {
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_payment);
                    secondaryButton.setText(R.string.app_cancel_order);
                } else if (userRole == 2) {
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_cancel_order);

                }
                break;
            case 2:
                if (userRole == 1) {
                    setRefuse(getContext().getString(R.string.app_refused));
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_rejected));
                }
                break;
            case 3:
                statusText.setVisibility(VISIBLE);
                statusText.setText(R.string.app_trading_success);
                if (userRole == 1) {
                    primaryButton.setVisibility(VISIBLE);
                    // A cid of "0" offers To evaluate; any other cid grays out the button, labels
                    // it as evaluated and disables it so it cannot be tapped.
                    if (order.getCid().equals("0")) {
                        primaryButton.setText(R.string.app_to_evaluate);
                        primaryButton.setEnabled(true);
                    } else {
                        primaryButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
                        primaryButton.setTextColor(Color.parseColor(""));
                        primaryButton.setText(R.string.app_been_evaluated);
                        primaryButton.setEnabled(false);
                    }
                    // INVISIBLE keeps the secondary button's space in the layout, unlike the GONE
                    // set at the top of this method.
                    secondaryButton.setVisibility(INVISIBLE);
                } else if (userRole == 2) {
                    primaryButton.setVisibility(VISIBLE);
                    if (order.getCid().equals("0")) {
                        primaryButton.setText(R.string.app_no_other_evaluation);
                    } else {
                        // This label leads to readReviewsLabel in handleActionClick, which opens
                        // the comment screen for order.getCid().
                        primaryButton.setText(R.string.app_read_reviews);
                    }
                }
                break;
            case 4:
                if (userRole == 1) {
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_complete);
                    secondaryButton.setText(R.string.app_request_refund);
                } else if (userRole == 2) {
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_cancel_order);
                }

                break;
            case 5:
                if (userRole == 1) {
                    setRefuse(getContext().getString(R.string.app_refund_application));
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_party_refund));
                    // Shown next to the refund message so role 2 can answer the request with
                    // agree-refund or refused-refund.
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_agree_refund);
                    secondaryButton.setText(R.string.app_refused_refund);
                }
                break;
            case 6:
                setRefuse(getContext().getString(R.string.app_refund_success));
                break;
            case 7:
                if (userRole == 1) {
                    setRefuse(getContext().getString(R.string.app_order_canceling));
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_other_cancel));
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    secondaryButton.setText(R.string.app_refuse);
                    primaryButton.setText(R.string.app_agree);
                }
                break;
            case 9:
                if (userRole == 1) {
                    statusText.setVisibility(VISIBLE);
                    statusText.setText(R.string.app_refused_refund_s);
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_apply_again);
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_other_side));
                }
                break;
            case 10:
                setRefuse(getContext().getString(R.string.app_cancel_order_s));
                break;
            case 11:
                if (userRole == 1) {
                    statusText.setVisibility(VISIBLE);
                    statusText.setText(R.string.app_refused_order);
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(R.string.app_apply_again);
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_refused_apply));
                }
                break;
            case 12:
                if (userRole == 1) {
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    secondaryButton.setText(R.string.app_refuse);
                    primaryButton.setText(R.string.app_agree);
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_cancel_orders_pending));
                }
                break;
            case 13:
                setRefuse(getContext().getString(R.string.app_cancel_order_s));
                break;
            case 14:
                if (userRole == 1) {
                    setRefuse(getContext().getString(R.string.app_refused_apply));
                } else if (userRole == 2) {
                    statusText.setVisibility(VISIBLE);
                    statusText.setText(getContext().getString(R.string.app_refused_cancel));
                    primaryButton.setVisibility(VISIBLE);
                    primaryButton.setText(getContext().getString(R.string.app_apply_again));
                }
                break;
            case 17:
                if (userRole == 1) {
                    secondaryButton.setVisibility(VISIBLE);
                    primaryButton.setVisibility(VISIBLE);
                    secondaryButton.setText(R.string.app_refuse);
                    primaryButton.setText(R.string.app_agree);
                } else if (userRole == 2) {
                    setRefuse(getContext().getString(R.string.app_order_canceling));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each id forwards its own button's current text, so the action depends only on the label
        // bindOrder gave it. The status text is registered too but falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_right_three:
                handleActionClick(v, tertiaryButton.getText().toString());
                break;
            case R.id.tv_right_two:
                handleActionClick(v, primaryButton.getText().toString());
                break;
            case R.id.tv_right_one:
                handleActionClick(v, secondaryButton.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ids and field names do not line up in order: tv_right_two is the primary button and
        // tv_right_one the secondary one, which must match the mapping in onClick.
        tertiaryButton = (TextView) findViewById(R.id.tv_right_three);
        primaryButton = (TextView) findViewById(R.id.tv_right_two);
        secondaryButton = (TextView) findViewById(R.id.tv_right_one);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        tertiaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
    }

    //订单详情操作的监听器。
    OrderDetailView orderDetailListener = new OrderDetailView() {
        // Sends the order id as targetid, the flag and, when type is non-empty, a type. Code 0
        // passes the returned num to postOrderEvent, code 3 asks the user to retry, and any other
        // code is shown as an error toast.
        @Override
        public void submitFlag(final String flag, String type) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("targetid", order.getId());
            map.put("", order.getSid());
            map.put("flag", flag);
            if (!StringUtils2.isEmpty(type)) {
                map.put("type", type);
            }
            orderDetailPresenter.submitFlag(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                @Override
                public void onSuccess(String tag, NoResult noResult) {
                    if (noResult.getCode() == 0) {
                        int num = noResult.getNum();
                        postOrderEvent(num);
                    } else if (noResult.getCode() == 3) {
                        // Not cancelable so the user must choose; the message comes from the
                        // server reply.
                        new AlertDialog.Builder(getContext())
                                .setCancelable(false)
                                .setMessage(noResult.getMsg())
                                .setPositiveButton(getResources().getString(R.string.app_create_agian), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Resends the same flag with type "2", so the retried
                                        // request carries the type entry the first one lacked.
                                        orderDetailListener.submitFlag(flag, "2");
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.app_cancle), null).show();
                    } else {
                        // Routes server-side failures through the same toast as network errors.
                        onError(tag, noResult.getMsg());
                    }
                }

                @Override
                public void onError(String tag, String msg) {
                    ToastUtils.show(getContext(), msg);
                }
            }, getContext()), map);
        }

        @Override
        public String getOrderId() {
            return null;
        }

        @Override
        public void pay() {
            Map<String, String> param = new HashMap<>();
            param.put("targetid", order.getId());
            param.put("", order.getSid());
            orderDetailPresenter.getPayInfo(new ResultSubscriber<PayData>(new ResponseCallback<PayData>() {
                @Override
                public void onSuccess(String tag, PayData noResult) {
                    if (noResult.getCode() == 0) {
                        PayEnity payEnity = noResult.getInfo();
                        payEnity.setModuleId(6);
                        payEnity.setCheckPlayType(1);
                        // Double.parseDouble throws NumberFormatException if the stored amount is
                        // not numeric.
                        payEnity.setCurrentMoney(Double.parseDouble(order.getAmoney()));
                        PayActivity.start((Activity) getContext(), payEnity);
                    } else {
                        onError(tag, noResult.getMsg());
                    }
                }

                @Override
                public void onError(String tag, String msg) {
                    ToastUtils.show(getContext(), msg);
                }
            }, getContext()), param);
        }

        @Override
        public void onOrderLoaded(OrderEntity order) {
        }

        @Override
        public void showToast(String hint) {

        }

        @Override
        public void setPresenter(OrderDetailPresenterContract presenter) {

        }
    };

    //支付密码操作的监听器。
    PayView playListener = new PayView() {

        @Override
        public void checkPassword(String pasword) {
            playPresenter.setPayPassword(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                @Override
                public void onSuccess(String tag, NoResult noResult) {
                    if (noResult.getCode() == 0) {
                        payPasswordDialog.showPasswordDialog(1);
                    } else {
                        onError("", noResult.getMsg());
                    }
                }

                @Override
                public void onError(String tag, String msg) {
                    ToastUtils.show(getContext(), msg);
                    payPasswordDialog.showSetPasswordDialog();
                }
            }, getContext()), pasword);
        }

        @Override
        public void playWithPassword(String password, String mTabId) {
            Map<String, String> param = new HashMap<>();
            param.put("", password);
            param.put("type", "4");
            param.put("", order.getOrderid());
            param.put("", mTabId);
            playPresenter.payWithPassword(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                @Override
                public void onSuccess(String tag, NoResult noResult) {
                    if (noResult.getCode() == 0) {
                        postOrderEvent(4);
                        ToastUtils.show(getContext(), R.string.app_play_success);
                    } else {
                        onError("", noResult.getMsg());
                    }
                }

                @Override
                public void onError(String tag, String msg) {
                    ToastUtils.show(getContext(), msg);
                    // Failure reopens the set-password dialog after the toast, just as in
                    // checkPassword.
                    payPasswordDialog.showSetPasswordDialog();
                }
            }, getContext()), param);
        }

        @Override
        public void verifyPassword(String password) {
            Map<String, String> param = new HashMap<>();
            param.put("", password);
            param.put("type", payType + "");
            param.put("", order.getOrderid());
            playPresenter.verifyPassword(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                @Override
                public void onSuccess(String tag, NoResult noResult) {
                    if (noResult.getCode() == 0) {
                        if (payType == 3) {
                            ToastUtils.show(getContext(), R.string.app_refund_success);
                            postOrderEvent(3);
                        } else {
                            ToastUtils.show(getContext(), R.string.app_play_success);
                            postOrderEvent(3);
                        }
                    } else if (noResult.getCode() == 0) {
                        onError(tag, noResult.getMsg());
                    } else if (noResult.getCode() == 2) {
                        // Code 2 treats the password as locked: the count jumps to 5 and the
                        // dialog offers changing the password or cancel, with -1 as the last
                        // argument.
                        wrongPasswordCount = 5;
                        String content = getContext().getResources().getString(R.string.app_pay_error);
                        String froget = getContext().getResources().getString(R.string.app_play_update_psd);
                        String retry = getContext().getResources().getString(R.string.app_cancle);
                        payPasswordDialog.showErrorDialog(content, froget, retry, -1);
                    } else if (noResult.getCode() == 3) {
                        String content, froget, retry;
                        // Countdown trace: with the count at 0 the text says 4 chances left and
                        // the count becomes 1; at 3 it says 1 and becomes 4; at 4 the else branch
                        // sets 5, says 0 and swaps the buttons to change-password and cancel.
                        if (wrongPasswordCount < 4) {
                            content = getContext().getResources().getString(R.string.app_wrong_have) + (5 - (wrongPasswordCount + 1)) + getContext().getResources().getString(R.string.app_chance_again);
                            froget = getContext().getResources().getString(R.string.app_play_froget_psd);
                            retry = getContext().getResources().getString(R.string.red_error_btn_retry);
                            wrongPasswordCount++;
                        } else {
                            wrongPasswordCount = 5;
                            content = getContext().getResources().getString(R.string.app_wrong_have) + (5 - wrongPasswordCount) + getContext().getResources().getString(R.string.app_chance_again);
                            froget = getContext().getResources().getString(R.string.app_play_update_psd);
                            retry = getContext().getResources().getString(R.string.app_cancle);
                        }
                        payPasswordDialog.showErrorDialog(content, froget, retry, 2);
                    } else {
                        onError("", noResult.getMsg());
                    }
                }

                @Override
                public void onError(String tag, String msg) {
                    ToastUtils.show(getContext(), msg);
                }
            }, getContext()), param);
        }

        @Override
        public void setPresenter(PayPresenterContract presenter) {

        }
    };
}
