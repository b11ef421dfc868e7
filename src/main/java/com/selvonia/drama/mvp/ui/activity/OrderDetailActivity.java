/*
 * Shows one appointment order and lets the buyer or the seller act on it according to its state
 * flag. initData reads the launch extras and asks the presenter to load the order, and showOrder
 * stores each loaded OrderEntity and redraws the page through bindOrder. bindOrder sets the
 * labels, the progress icons and up to three action buttons from the flag and the buyer/seller
 * type. A button click is routed by the button's displayed text to onRightButtonClick. That method
 * confirms with a dialog and then changes the state through setOrderStatus, opens another screen,
 * or starts the password flow backed by payPresenter. Successful changes are reported through
 * postOrderEvent, which reloads the order and posts a message tagged "my_order" on EventBus.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PasswordDialog;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.OrderDetailComponentImpl;
import com.selvonia.drama.di.module.OrderDetailModule;
import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderEntity;
import com.selvonia.drama.mvp.model.entity.OtherUserInfo;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.presenter.OrderDetailPresenter;
import com.selvonia.drama.mvp.presenter.PayPresenter;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Serves as the view for two presenters: order loading and state callbacks come through
 * OrderContract.View2 and mPresenter, and payment-password callbacks through PaymentContract.View2
 * and payPresenter, which initData builds by hand.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements View.OnClickListener, OrderContract.View2, PaymentContract.View2 {
    private TextView orderIdView; //订单编号
    private TextView createTimeView; //创建时间
    private TextView statusView; //客服文字
    private TextView rightTwoView; //最右边的按钮
    private TextView rightOneView; //右边第二个按钮
    private TextView rightThreeView; //右边第三个按钮
    private TextView payPromptView; //文字描述
    private TextView userPromptView; //用户身份标签
    private TextView userNameView; //用户昵称
    private TextView userIntroView; //用户介绍
    private TextView cancelTitleView; //取消理由的头
    private TextView imageCountView; //图片数量
    private TextView cancelReasonView; //取消理由
    private ImageView iconView; //服务icon
    private ImageView faceView;
    private RelativeLayout bottomBtnLayout;
    private RelativeLayout iconHaveLayout;
    private LinearLayout buyStatusLayout;
    private LinearLayout sellerStatusLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout cancelLayout;
    /**
     * Unit price times quantity with two decimals, recomputed on every bindOrder.
     */
    private String totalText;
    /**
     * "1" selects the buyer view in bindOrder, onRightButtonClick and postOrderEvent, and any
     * other value selects the seller view. It is also passed through Integer.parseInt when other
     * screens are opened and events are posted, so it must hold digits.
     */
    private String type;
    /**
     * Replaced on every load and read by all binding and click code. It stays null until the first
     * showOrder, so each handler that reads it assumes a load has finished. The order from the
     * launch intent is kept apart in initialOrder.
     */
    private OrderEntity order;
    private OrderEntity initialOrder;
    private PasswordDialog payDialog;
    /**
     * 3 when the password confirms agreeing to a refund, and 4 when it confirms completion. It is
     * sent as the "type" field by showError and showPayResult, and read again on success to pick
     * the next state for postOrderEvent.
     */
    private int payType;
    private ImageLoader imageConfig;
    /**
     * Button labels loaded in initData from the same string resources bindOrder uses, so
     * onRightButtonClick can tell which action a button shows by comparing its text. A label with
     * no matching branch, such as app_been_evaluated or app_no_other_evaluation, does nothing when
     * clicked.
     */
    String agreeText;
    String refuseText;
    String cancelOrderText;
    String paymentText;
    String completeText;
    String requestRefundText;
    String toEvaluateText;
    String deferredText;
    String applyAgainText;
    String agreeRefundText;
    String readReviewsText;
    String refusedRefundText;
    AppComponent appComponent;
    private PayPresenter payPresenter;
    private TextView currentStateView;
    private TextView titleView;
    private TextView nameView;
    private TextView moneyView;
    private TextView numView;
    private TextView totalView;
    private TextView timeView;
    private TextView addressView;
    private TextView remarkView;
    /**
     * Progress icons in on-screen order. Index i is paired with entry i of the matching active and
     * inactive arrays below, so each list and its two arrays must have the same length: four for
     * the buyer and three for the seller.
     */
    private List<ImageView> buyStatusIcons = new ArrayList<>();
    private List<ImageView> sellerStatusIcons = new ArrayList<>();

    //买家交易状态图片集合
    private int[] buyIconsActive = new int[]{R.mipmap.tijiaoyuyue2, R.mipmap.duifangtongyi2, R.mipmap.fukuan2, R.mipmap.wanchengjiaoyi2};

    //卖家交易状态图片集合
    private int[] buyIconsSellerActive = new int[]{R.mipmap.tijiaoyuyue2, R.mipmap.fukuan2, R.mipmap.wanchengjiaoyi2};

    //买家未到达状态图片集合
    private int[] buyIconsInactive = new int[]{R.mipmap.tijiaoyuyue1, R.mipmap.duifangtongyi1, R.mipmap.fukuan1, R.mipmap.wanchengjiaoyi1};

    //卖家未到达状态图片集合
    private int[] buyIconsSellerInactive = new int[]{R.mipmap.tijiaoyuyue1, R.mipmap.fukuan1, R.mipmap.wanchengjiaoyi1};
    /**
     * Searches only inside the given layout, so the shared ids iv_status_one and so on resolve to
     * different views in the buyer row and the seller row.
     */
    private ImageView findStatusIcon(int id, LinearLayout layout) {
        return layout.findViewById(id);
    }

    /**
     * Counts wrong-password replies (code 3) in showPayPsdResult. The value 5 marks every attempt
     * as used.
     */
    private int payErrorCount = 0;

    ArrayList<String> dataList = new ArrayList<>();

    /**
     * Puts the order in as a Parcelable extra together with the buyer/seller type. initData reads
     * both back under the same keys, "order" and "type".
     */
    public static void start(Activity activity, OrderEntity order, String type) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * reason is one of the app_reason_* strings passed by bindOrder, and the title reads as a
     * cancellation when reason contains the app_cancel text, otherwise as a refund. The reason row
     * is shown only when getWhy has text. Tapping it opens CancelOrderActivity with that text, the
     * images, "2" and reason. getWimage must be an ArrayList for the cast in the click handler to
     * succeed.
     */
    private void setCancelInfo(String reason) {
        if (reason.indexOf(getString(R.string.app_cancel)) != -1){
            cancelTitleView.setText(getString(R.string.app_grounds_cancellation) + ": ");
        }else{
            cancelTitleView.setText(getString(R.string.app_refund_reason) + ": ");
        }
        if (!TextDisplayUtils.isEmptyString(order.getWhy())){
            cancelLayout.setVisibility(View.VISIBLE);
            cancelReasonView.setText(order.getWhy());
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//需传入图片集合
                    CancelOrderActivity.startWithImages(OrderDetailActivity.this, order.getWhy(), (ArrayList<String>) order.getWimage(), "2", reason);
                }
            });
        }

        // The image-count badge follows getWimage: null or empty hides it, otherwise three images
        // show "3" followed by the app_pic text. The listener set here is the same as the one
        // above. When getWhy is empty, the row stays hidden as bindOrder left it.
        if (order.getWimage() == null || order.getWimage().size() == 0) {
            iconHaveLayout.setVisibility(View.GONE);
        } else {
            iconHaveLayout.setVisibility(View.VISIBLE);
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//需传入图片集合
                    CancelOrderActivity.startWithImages(OrderDetailActivity.this, order.getWhy(), (ArrayList<String>) order.getWimage(), "2", reason);
                }
            });
            imageCountView.setText(order.getWimage().size() + getString(R.string.app_pic));
        }
    }

    /**
     * The loaded order's paypwd decides the dialog: "0" opens the check dialog, and any other
     * value opens the password entry dialog in mode 3. Callers set payType first, because the
     * password callbacks below send it to the server.
     */
    private void showPayDialog(String type) {
        //判断是否设置了支付密码
        if (order.getPaypwd().equals("0")) {
            payDialog.showCheckDialog();
        } else {
            payDialog.showPasswordDialog(3);
        }
    }

    /**
     * Finds every view once, and must run before bindOrder or any button handler touches a view.
     * All three action buttons share this activity as their click listener, and onClick tells them
     * apart by id.
     */
    private void initViews() {
        faceView = findViewById(R.id.iv_face);
        moneyView = findViewById(R.id.tv_move);
        nameView = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_order_title);
        totalView = findViewById(R.id.tv_total);
        cancelLayout = findViewById(R.id.ll_cancle);
        orderIdView = findViewById(R.id.tv_order_id);
        numView = findViewById(R.id.tv_multiple);
        iconHaveLayout = findViewById(R.id.icon_have);
        userNameView = findViewById(R.id.tv_user_name);
        rightOneView = findViewById(R.id.tv_right_one);
        rightTwoView = findViewById(R.id.tv_right_two);
        timeView = findViewById(R.id.tv_order_time);
        cancelTitleView = findViewById(R.id.text_canle_tit);
        userPromptView = findViewById(R.id.tv_user_prompt);
        rightThreeView = findViewById(R.id.tv_right_three);
        userInfoLayout = findViewById(R.id.userinfo_root);
        statusView = findViewById(R.id.tv_order_status);
        remarkView = findViewById(R.id.tv_order_remark);
        imageCountView = findViewById(R.id.text_image_count);
        cancelReasonView = findViewById(R.id.tv_cancel_reason);
        currentStateView = findViewById(R.id.tv_current_state);
        addressView = findViewById(R.id.tv_order_address);
        buyStatusLayout = findViewById(R.id.ll_buystatus_root);
        userIntroView = findViewById(R.id.tv_user_introduction);
        payPromptView = findViewById(R.id.tv_pay_promptmessage);
        createTimeView = findViewById(R.id.tv_order_create_time);
        bottomBtnLayout = findViewById(R.id.rl_order_bottom_btn);
        sellerStatusLayout = findViewById(R.id.ll_sellerstatus_root);


        //买家交易状态四个图标
        buyStatusIcons.add(findStatusIcon(R.id.iv_status_one,buyStatusLayout));
        buyStatusIcons.add(findStatusIcon(R.id.iv_status_two,buyStatusLayout));
        buyStatusIcons.add(findStatusIcon(R.id.iv_status_three,buyStatusLayout));
        buyStatusIcons.add(findStatusIcon(R.id.iv_status_four,buyStatusLayout));


        //卖家交易状态三个图标
        sellerStatusIcons.add(findStatusIcon(R.id.iv_status_one,sellerStatusLayout));
        sellerStatusIcons.add(findStatusIcon(R.id.iv_status_two,sellerStatusLayout));
        sellerStatusIcons.add(findStatusIcon(R.id.iv_status_three,sellerStatusLayout));

        rightOneView.setOnClickListener(this);
        rightTwoView.setOnClickListener(this);
        rightThreeView.setOnClickListener(this);
    }


    /**
     * Does nothing while order is null. It fills the fields shared by both views first, then
     * switches on type: "1" runs the buyer switch and anything else runs the seller switch.
     */
    private void bindOrder() {
        if (order != null) {
            currentStateView.setText(getString(R.string.app_current_state) + ":  " + order.getState());
            imageConfig.loadImage(this, DramaImageConfigImpl
                    .builder()
                    .imageView(iconView)
                    .url(order.getFace())
                    .build());
            titleView.setText(order.getTitle());
            nameView.setText(order.getName());
            // Level "0" clears the badge, and any other level attaches ic_add_v_small. setBounds
            // is needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
            // draws nothing without bounds.
            if ("0".equals(order.getLevel())) {
                nameView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_v_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
            moneyView.setText(order.getMoney() + order.getSubtype());
            numView.setText("x" + order.getNum());
            // getMoney and getNum are strings, and both must parse as doubles or parseDouble
            // throws NumberFormatException. For money "12.5" and num "3" the product is 37.5,
            // formatted as "37.50".
            totalText = new DecimalFormat("0.00").format(Double.parseDouble(order.getMoney()) * Double.parseDouble(order.getNum()));
            totalView.setText(String.format(getString(R.string.app_total), totalText));
            timeView.setText(getString(R.string.app_time)+ ":  " + order.getStime());
            addressView.setText(getString(R.string.app_location)+ ":  " + order.getCity());
            // The city is stored as the view's tag so the map listener below reads the value from
            // the latest bind.
            addressView.setTag(order.getCity());
            remarkView.setText(order.getText());
            orderIdView.setText(getString(R.string.app_order_number)+ ":  " + order.getOrderid());
            createTimeView.setText(getString(R.string.app_create_time)+ ":  " + order.getTime());
            // Restores the orange styling that the buyer's evaluated case replaces, then hides the
            // third button, the cancel area and the prompt. Each flag case below then shows only
            // what it needs, which matters because showOrder runs this method again after every
            // reload.
            rightTwoView.setTextColor(getResources().getColor(R.color.c_FF8308));
            rightTwoView.setBackgroundResource(R.drawable.button_shape_line_fillet_orange);
            rightTwoView.setClickable(true);
            rightThreeView.setTextColor(getResources().getColor(R.color.c_FF8308));
            rightOneView.setTextColor(getResources().getColor(R.color.c_FF8308));
            //隐藏右侧按钮
            rightThreeView.setVisibility(View.GONE);
            //隐藏取消原因
            cancelLayout.setVisibility(View.GONE);
            //隐藏订单状态区域的文字
            payPromptView.setVisibility(View.GONE);
            //设置地址点击事件，进入地图
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map screen gets zero for both coordinates and only the address text
                    // taken from the tag.
                    Intent intent = new Intent(OrderDetailActivity.this, GaoDeMapActivity.class);
                    intent.putExtra("latitude", 0.0);
                    intent.putExtra("longitude", 0.0);
                    intent.putExtra("address", (String)v.getTag());
                    startActivity(intent);
                }
            });
            // Runs on every bind, so it overwrites any earlier status text.
            initServiceChat();
            // Buyer view. Each flag case sets the labels that onRightButtonClick later matches,
            // and calls setBuyStatus with the index of the last step reached: 0 for "0", 1 for
            // "1", 2 for "4" and 3 for "3". Cases about cancellation or refund hide both progress
            // rows and show the reason through setCancelInfo.
            if (type.equals("1")) {
                userInfoLayout.setVisibility(View.GONE);
                //买家相关按钮点击
                switch (order.getFlag()){
                    case "0":
                        //等待卖家接单
                        rightTwoView.setText(R.string.app_cancel_order);
                        rightOneView.setVisibility(View.GONE);
                        setBuyStatus(0);
                        break;
                    // The buyer pays through paymentText or cancels with cancelOrderText. Because
                    // the flag is no longer "0", cancelling opens CancelOrderActivity with
                    // cancelType "2".
                    case "1":
                        //等待买家支付
                        rightTwoView.setText(R.string.app_payment);
                        rightOneView.setText(R.string.app_cancel_order);
                        setBuyStatus(1);
                        break;
                    case "2":
                        //卖家拒绝接单
                        hideStatusLayouts();
                        bottomBtnLayout.setVisibility(View.GONE);
                        break;
                    // In progress: completing is confirmed with the password under payType 4. The
                    // deferred button appears only while yflag is "0", and onRightButtonClick
                    // checks that value again on click.
                    case "4":
                        //订单进行中
                        rightTwoView.setText(R.string.app_complete);
                        rightOneView.setText(R.string.app_request_refund);
                        rightThreeView.setText(R.string.app_deferred_processing);
                        //判断是否可以延迟收款
                        if (order.getYflag().equals("0")) {
                            rightThreeView.setVisibility(View.VISIBLE);
                        } else {
                            rightThreeView.setVisibility(View.GONE);
                        }
                        //显示提示信息
                        payPromptView.setVisibility(View.VISIBLE);
                        payPromptView.setText(TextDisplayUtils.isEmptyString(order.getWaring()) ? "" :  order.getWaring());
                        setBuyStatus(2);
                        break;
                    // Completed: a cid of "0" offers toEvaluateText, otherwise the button turns
                    // grey and disabled with the app_been_evaluated label. rightOneView is
                    // INVISIBLE rather than GONE, so it still takes up its space in the layout.
                    case "3":
                        //交易完成
                        if (order.getCid().equals("0")) {//判断是否评论
                            rightTwoView.setText(R.string.app_to_evaluate);
                        } else {
                            rightTwoView.setText(R.string.app_been_evaluated);
                            rightTwoView.setTextColor(Color.parseColor("#ffffff"));
                            rightTwoView.setBackgroundResource(R.drawable.button_shape_fillet_gray);
                            rightTwoView.setEnabled(false);
                        }
                        rightOneView.setVisibility(View.INVISIBLE);
                        setBuyStatus(3);
                        break;
                    case "5":
                        //等待卖家处理退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        //显示提示信息
                        payPromptView.setVisibility(View.VISIBLE);
                        payPromptView.setText(TextDisplayUtils.isEmptyString(order.getWaring()) ? "" :  order.getWaring());
                        //隐藏按钮
                        hideButtons();
                        break;
                    case "6":
                        //卖家同意退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        hideButtons();
                        break;
                    case "7":
                        //买家申请取消订单
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));

                        //隐藏
                        hideButtons();
                        break;
                    // Refund refused: applyAgainText resubmits the refund by moving the flag from
                    // "9" back to "5".
                    case "9":
                        //卖家拒绝退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        rightTwoView.setText(R.string.app_apply_again);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    case "10":
                        //订单已取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));

                        //隐藏
                        hideButtons();

                        break;
                    // Cancellation refused: applyAgainText moves the flag from "11" back to "7".
                    case "11":
                        //卖家不同意取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));

                        rightTwoView.setText(R.string.app_apply_again);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    // The seller asked to cancel: agree sets flag "13" and refuse sets "14". Case
                    // "17" below uses the same buttons and the same transitions.
                    case "12":
                        //卖家申请取消订单
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        rightTwoView.setText(R.string.app_agree);
                        rightOneView.setText(R.string.app_refuse);
                        break;
                    case "13":
                        //订单已取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));

                        //隐藏
                        hideButtons();
                        break;
                    case "14":
                        //买家不同意取消
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        hideStatusLayouts();
                        //隐藏
                        rightTwoView.setVisibility(View.GONE);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    case "17":
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        rightTwoView.setText(R.string.app_agree);
                        rightOneView.setText(R.string.app_refuse);
                        break;
                    // Flags not listed hide both progress rows and all buttons.
                    default:
                        //其他状态
                        //隐藏
                        hideStatusLayouts();
                        hideButtons();
                        break;
                }


            } else {
                //卖家相关按钮点击
                userInfoLayout.setVisibility(View.VISIBLE);
                // Seller view: shows the buyer's card only when getUinfo is present. The level
                // badge is added only for level "1".
                if (order.getUinfo() != null) {
                    OtherUserInfo uinfo = order.getUinfo();
                    imageConfig.loadImage(this,DramaImageConfigImpl.builder().imageView(faceView).url(uinfo.getFace()).build());
                    userPromptView.setText(R.string.app_buyer);
                    userPromptView.setBackgroundColor(Color.parseColor("#ffffff"));
                    findViewById(R.id.rl_user_root).setBackgroundColor(Color.parseColor("#F7F7F7"));
                    userNameView.setText(uinfo.getName());
                    if (uinfo.getLevel().equals("1")) {
                        Drawable levelDrawable = getResources().getDrawable(R.mipmap.ic_add_v_small);
                        levelDrawable.setBounds(0, 0, levelDrawable.getMinimumWidth(), levelDrawable.getMinimumHeight());
                        userNameView.setCompoundDrawables(null, null, levelDrawable, null);
                    }
                    userIntroView.setText(uinfo.getType());
                    faceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    userNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }


                // The seller cases follow the same pattern with setSellerStatus: 0 for "0" and
                // "1", 1 for "4", and 2 for "3".
                switch (this.order.getFlag()){
                    // The seller accepts with agree, which moves the flag to "1" after a confirm
                    // dialog, or rejects with refuse, which moves it to "2".
                    case "0":
                        //等待卖家接单
                        rightTwoView.setText(R.string.app_agree);
                        rightOneView.setText(R.string.app_refuse);
                        setSellerStatus(0);
                        break;
                    // Cancelling at this flag opens CancelOrderActivity with cancelType "5"; at
                    // flag "4" below it uses "3".
                    case "1":
                        //等待买家支付
                        rightTwoView.setText(R.string.app_cancel_order);
                        rightOneView.setVisibility(View.GONE);
                        setSellerStatus(0);
                        break;
                    case "2":
                        //卖家拒绝接单
                        //订单已取消
                        //隐藏
                        hideStatusLayouts();
                        hideButtons();

                        break;
                    case "4":
                        //订单进行中
                        //显示提示信息
                        payPromptView.setVisibility(View.VISIBLE);
                        payPromptView.setText(TextDisplayUtils.isEmptyString(order.getWaring()) ? "" : order.getWaring());
                        rightTwoView.setText(R.string.app_cancel_order);
                        rightOneView.setVisibility(View.GONE);
                        setSellerStatus(1);
                        break;
                    // A cid of "0" shows app_no_other_evaluation, which has no click branch.
                    // Otherwise readReviewsText opens LookOrderCommentActivity for that cid.
                    case "3":
                        //交易完成
                        if (order.getCid().equals("0")) {//判断是否评论
                            rightTwoView.setText(R.string.app_no_other_evaluation);
                        } else {
                            rightTwoView.setText(R.string.app_read_reviews);
                        }
                        rightOneView.setVisibility(View.INVISIBLE);
                        setSellerStatus(2);

                        break;
                    // Refund requested: agreeing goes through the password dialog with payType 3,
                    // and refusing sets flag "9" directly.
                    case "5":
                        //等待卖家处理退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        //显示提示信息
                        payPromptView.setVisibility(View.VISIBLE);
                        payPromptView.setText(TextDisplayUtils.isEmptyString(order.getWaring()) ? "" : order.getWaring());
                        rightTwoView.setText(R.string.app_agree_refund);
                        rightOneView.setText(R.string.app_refused_refund);
                        hideStatusLayouts();

                        break;
                    case "6":
                        //卖家同意退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        //隐藏
                        rightTwoView.setVisibility(View.GONE);
                        rightThreeView.setVisibility(View.GONE);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    case "9":
                        //卖家拒绝退款
                        setCancelInfo(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        //隐藏
                        rightTwoView.setVisibility(View.GONE);
                      //隐藏
                        rightOneView.setVisibility(View.GONE);
                        break;
                    // The buyer asked to cancel: agree sets "10" after a dialog, and refuse sets
                    // "11" with no dialog.
                    case "7":
                        //买家申请取消订单
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        rightTwoView.setText(R.string.app_agree);
                        rightOneView.setText(R.string.app_refuse);
                        break;
                    case "10":
                        //订单已取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        //隐藏
                        rightTwoView.setVisibility(View.GONE);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    case "11":
                        //卖家不同意取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        //隐藏
                        rightTwoView.setVisibility(View.GONE);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    // The buyer refused the seller's cancellation: applyAgainText moves the flag
                    // from "14" back to "12".
                    case "14":
                        //买家不同意取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        rightTwoView.setText(R.string.app_apply_again);
                        rightOneView.setVisibility(View.GONE);
                        break;
                    case "12":
                        //卖家申请取消订单
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        hideButtons();
                        break;
                    case "17":
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        //隐藏
                        hideButtons();
                        break;
                    case "13":
                        //订单已取消
                        hideStatusLayouts();
                        setCancelInfo(getString(R.string.app_reason_cancel));
                        //隐藏
                        hideButtons();
                        break;
                    default:
                        //其他状态
                        //隐藏
                        hideStatusLayouts();
                        hideButtons();
                        break;
                }

            }


        }
    }


    /**
     * Turns the status text into a contact-service entry with the ic_kefu icon on its left. A tap
     * opens ChatActivity with the fixed id "7970".
     */
    private void initServiceChat() {
        statusView.setVisibility(View.VISIBLE);
        Drawable serviceDrawable = getResources().getDrawable(R.mipmap.ic_kefu);
        statusView.setCompoundDrawablesWithIntrinsicBounds(serviceDrawable, null, null, null);
        statusView.setText(R.string.app_contact_service);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", "7970");
                ChatActivity.start(OrderDetailActivity.this, "7970");
            }
        });
    }

    /**
     * Hides the two progress rows only when initViews has found both of them.
     */
    private void hideStatusLayouts() {
        if (buyStatusLayout != null && sellerStatusLayout != null) {
            buyStatusLayout.setVisibility(View.GONE);
            sellerStatusLayout.setVisibility(View.GONE);
        }
    }

    private void hideButtons() {
        rightThreeView.setVisibility(View.GONE);
        rightTwoView.setVisibility(View.GONE);
        rightOneView.setVisibility(View.GONE);
    }

    /**
     * Sends the order id and tuid to the presenter's createOrder. onRightButtonClick calls this
     * only after the deferred-receipt dialog is confirmed while yflag is "0".
     */
    private void extendReceipt() {
        HashMap<String, String> map = new HashMap<>();
        map.put("targetid",  this.order.getId());
        map.put("tuid",  this.order.getTuid());
        this.mPresenter.createOrder(map);
    }

    /**
     * Layout id handed to BaseActivity, which inflates it before initData runs.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_order_detail;
    }

    /**
     * Id of the order passed at launch, not of the latest loaded copy. It is available once
     * initData has read the extras, before any load finishes.
     */
    @Override
    public String getOrderNo() {
        return initialOrder.getId();
    }

    /**
     * Lights every step up to and including status and dims the rest. For status 2, icons 0, 1 and
     * 2 take buyIconsActive and icon 3 takes buyIconsInactive. A value of 3 or more lights all
     * four, and a negative value dims all four.
     */
    public void setBuyStatus(int status){
        for (int i = 0; i<  buyStatusIcons.size(); i++){
            if(i<=status){
                buyStatusIcons.get(i).setImageResource(buyIconsActive[i]);
            }else{
                buyStatusIcons.get(i).setImageResource(buyIconsInactive[i]);
            }
        }

    }

    /**
     * Target flag for the agree dialogs. Each case assigns it just before showing its dialog, and
     * the positive button reads it when pressed, so it carries the value from the dialog opened
     * most recently.
     */
    private String flagCodeValue = "1";

    /**
     * Dispatches on the button's label text rather than its id, then on the current flag and, for
     * cancelling, on buyer or seller. Most branches end in setOrderStatus with a target flag, and
     * the others open a screen or the password dialog. The labels and the strings loaded in
     * initData come from the same resources, so the two must change together.
     */
    public void onRightButtonClick(View view, String text) {
        //同意
        if (text.equals(agreeText)) {//同意
            // Agree moves the flag according to the current state: "0" goes to "1" after a
            // non-cancelable dialog, "7" goes to "10", and "12" or "17" go to "13". Any other flag
            // does nothing.
            switch (order.getFlag()) {
                case "0":
                    //等待卖家接单
                    flagCodeValue = "1";
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(getString(R.string.app_save_other))
                            .setPositiveButton(getString(R.string.app_agreed_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus(flagCodeValue,null);
                                }
                            })
                            .setNegativeButton(getString(R.string.app_shut_down), null)
                            .show();
                    break;
                case "7":
                    //买家取消订单  卖家同意订单取消
                    flagCodeValue = "10";
                    new AlertDialog.Builder(OrderDetailActivity.this)
                            .setMessage(R.string.app_cancel_order_to)
                            .setPositiveButton(R.string.pickerview_submit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus(flagCodeValue,null);
                                }
                            })
                            .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                     break;
                case "12":
                    //同意卖家取消订单
                    flagCodeValue = "13";
                    new AlertDialog.Builder(OrderDetailActivity.this)
                            .setMessage(R.string.app_cancel_order_to)
                            .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus(flagCodeValue,null);
                                }
                            })
                            .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    break;
                case "17":
                    flagCodeValue = "13";
                    new AlertDialog.Builder(OrderDetailActivity.this)
                            .setMessage(R.string.app_cancel_order_to)
                            .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus(flagCodeValue,null);
                                }
                            })
                            .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    break;
            }
        } else if (text.equals(refuseText)) {//拒绝
            // Refuse: flag "0" asks for confirmation and then sets "2". Flag "7" sets "11", and
            // flags "12" or "17" set "14", with no dialog.
            switch (order.getFlag()) {
                case "0":
                    //等待卖家接单 --->>> 卖家拒绝接单
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.app_sure_reject))
                            .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus("2",null);
                                }
                            })
                            .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    break;
                case "7":
                    //买家取消订单  卖家拒绝订单取消
                    setOrderStatus("11",null);
                    break;
                case "12":
                case "17":
                    //买家拒绝卖家取消订单
                    setOrderStatus("14",null);
                    break;

            }
        } else if (text.equals(cancelOrderText)) {//取消订单
            // cancelType starts as "1" and keeps that value for a seller flag other than "4" or
            // "1". The buyer cancels straight to "13" only before the seller has accepted, at flag
            // "0". Every other cancel goes through CancelOrderActivity along with the reason text
            // and the numeric type.
            String cancelType = "1";
            if (type.equals("1")) {
                if (order.getFlag().equals("0")) {//卖家没有接单时

                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   setOrderStatus("13",null);
                                }
                            })
                            .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    //已接单买家取消订单
                    cancelType = "2";
                    CancelOrderActivity.start(this, order.getId(), cancelType, "1", getString(R.string.app_reason_cancel),Integer.parseInt(type));

                }
            } else {
                if (order.getFlag().equals("4")) {//取消交易
                    cancelType = "3";
                } else if (order.getFlag().equals("1")) {//取消订单
                    cancelType = "5";
                }
                CancelOrderActivity.start(this, order.getId(), cancelType, "1", getString(R.string.app_reason_cancel),Integer.parseInt(type));
            }


        } else if (text.equals(paymentText)) {//付款
            // The positive button of the payment dialog runs closePage.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.app_evidence))
                    .setPositiveButton(getString(R.string.app_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closePage();
                        }
                    })
                    .setNegativeButton(getString(R.string.app_shut_down), null)
                    .show();
        } else if (text.equals(completeText)) {//完成
            // Completing requires the payment password. payType 4 is set before the dialog opens
            // because the password callbacks send it.
            payType = 4;
            showPayDialog("4");
        } else if (text.equals(requestRefundText)) {//申请退款
            // Opens RequesRefundActivity with the order id, "4" and the numeric type.
            RequesRefundActivity.start(this, this.order.getId(), "4",Integer.parseInt(type));
        } else if (text.equals(toEvaluateText)) {//去评论
            OrderCommentActivity.start(this, order.getSid(), order.getId(),Integer.parseInt(type));
        } else if (text.equals(this.deferredText)) {//延迟收款
            // Any yflag other than "0" shows the app_can_once toast instead of the dialog.
            if(order.getYflag().equals("0")){
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.app_extend_receipt))
                        .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                extendReceipt();
                            }
                        })
                        .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }else{
                ToastUtils.show(this, R.string.app_can_once);
            }

        } else if (text.equals(applyAgainText)) {//申请退款或者取消
            // Apply again resends the request the other side turned down: "11" goes to "7", "9"
            // goes to "5", and "14" goes to "12". Any other flag does nothing.
            if(order.getFlag().equals("11")){
                setOrderStatus("7",null);
            }else if(order.getFlag().equals("9")){
                setOrderStatus("5",null);
            }else if(order.getFlag().equals("14")){
                setOrderStatus("12",null);
            }
        } else if (text.equals(agreeRefundText)) {
            // Agreeing to a refund is confirmed with the password, like completion, but uses
            // payType 3.
            payType = 3;
            showPayDialog("3");
        } else if (text.equals(refusedRefundText)) {
            setOrderStatus("9",null);
        } else if (text.equals(readReviewsText)) {
            LookOrderCommentActivity.start(this, this.order.getCid());
        }
    }

    /**
     * Handles the reply to a password check. Code 0 posts state 5 for a refund (payType 3) or
     * state 3 for completion. Code 2 marks every attempt as used and offers to update the
     * password. Code 3 counts one more wrong try. Any other code shows the server message.
     */
    @Override
    public void showPayPsdResult(NoResult result) {
        if (result.getCode() == 0) {
            ToastUtils.show(this, R.string.app_play_success);
            if (payType == 3) {//同意退款
                postOrderEvent(5);
            } else {//完成
                postOrderEvent(3);
            }
        } else {
            if (result.getCode() != 0) {
                if (result.getCode() == 2) {
                    payErrorCount = 5;
                    String prompt = getString(R.string.app_pay_error);
                    String left = getString(R.string.app_play_update_psd);
                    String right = getString(R.string.app_cancel);
                    payDialog.showPromptDialog(prompt, left, right, -1);
                } else if (result.getCode() == 3) {
                    String prompt;
                    String left;
                    String right;
                    // Counting from 0: the first wrong try shows 5 - (0 + 1) = 4 chances and sets
                    // the count to 1. The fourth try shows 1 and sets it to 4. The fifth sets it
                    // to 5 and shows 0, with the update-password choice.
                    if (payErrorCount < 4) {
                        prompt = getString(R.string.app_wrong_have) + (5 - (payErrorCount + 1)) + getString(R.string.app_chance_again);
                        left = getString(R.string.app_play_froget_psd);
                        right = getString(R.string.red_error_btn_retry);
                        payErrorCount++;

                    } else {
                        payErrorCount = 5;
                        prompt = getString(R.string.app_wrong_have) + (5 - payErrorCount) + getString(R.string.app_chance_again);
                        left = getString(R.string.app_play_update_psd);
                        right = getString(R.string.app_cancel);
                    }
                    payDialog.showPromptDialog(prompt, left, right, 2);
                } else{
                    ToastUtils.show(this, result.getMsg());
                }

            } else {
                ToastUtils.show(this, result.getMsg());
            }
        }
    }

    /**
     * Replaces order with the loaded one and redraws the page from it.
     */
    @Override
    public void showOrder(OrderEntity orderEntity) {
        this.order = orderEntity;
        this.bindOrder();
    }

    @Override
    public void showPayData(PayData data) {

    }

    /**
     * Stores appComponent and its image loader before injection. bindOrder needs imageConfig, and
     * initData builds PayModel and PayPresenter from appComponent, so both must be set before
     * those run. OrderDetailModule receives this activity as its view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
        this.imageConfig = appComponent.imageLoader();
        OrderDetailComponentImpl.builder()
                .initialize(appComponent)
                .orderDetailModule(new OrderDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * Delegates to payPresenter, so it works only after initData has created that presenter.
     */
    @Override
    public void queryOrder(String value) {

        payPresenter.queryOrder(value);
    }

    /**
     * Sends a state change for the loaded order: targetid and sid come from order, flag is used as
     * given, and type is added only when it is non-empty. The request runs on the IO scheduler and
     * its result is handled on the main thread. The parameter type shadows the buyer/seller field,
     * so inside this method type means the optional request type.
     */
    @Override
    public void setOrderStatus(String flag, String type) {
        Map<String, String> map = new HashMap();
        map.put("targetid", order.getId());
        map.put("sid", order.getSid());
        map.put("flag", flag);
        if (!TextDisplayUtils.isEmptyString(type)) {
            map.put("type", type);
        }
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(AppointmentApi.class).updateAppointmentState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(OrderDetailActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        handleResult(noResult);
                    }

                    private void handleResult(NoResult noResult) {
                        NoResult result = noResult;
                        // Code 0 takes the server's num as the new state and hands it to
                        // postOrderEvent. Code 3 shows the server message in a dialog, and on
                        // confirm sends the same flag again with type "2". Any other code shows
                        // the server message as a toast.
                        if (result.getCode() == 0) {
                            int index = result.getNum();
                            postOrderEvent(index);
                        } else if (result.getCode() == 3) {
                            new AlertDialog.Builder(OrderDetailActivity.this).setCancelable(false).setMessage(result.getMsg()).setPositiveButton("继续创建", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setOrderStatus(flag, "2");
                                }
                            }).setNegativeButton("取消", null).show();
                        } else {
                            ToastUtils.show(OrderDetailActivity.this, result.getMsg());
                        }
                    }
                }
        );
    }

    /**
     * Rejects a null message before showing it as a snackbar.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void closePage() {
    }


    /**
     * Same rule as setBuyStatus over three icons: status 1 lights icons 0 and 1 and dims icon 2.
     */
    public void setSellerStatus(int status){
        for (int i = 0; i<  sellerStatusIcons.size(); i++){
            if(i<=status){
                sellerStatusIcons.get(i).setImageResource(buyIconsSellerActive[i]);
            }else{
                sellerStatusIcons.get(i).setImageResource(buyIconsSellerInactive[i]);
            }
        }
    }

    /**
     * The order of steps matters here. Views come first, then the labels that onRightButtonClick
     * compares against, then the extras (getExtras must be non-null, which start ensures), then
     * the password dialog and the load request.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        initViews();
        agreeText = getString(R.string.app_agree);
        refuseText = getString(R.string.app_refuse);
        cancelOrderText = getString(R.string.app_cancel_order);
        paymentText = getString(R.string.app_payment);
        completeText = getString(R.string.app_complete);
        requestRefundText = getString(R.string.app_request_refund);
        toEvaluateText = getString(R.string.app_to_evaluate);
        deferredText = getString(R.string.app_deferred_processing);
        applyAgainText = getString(R.string.app_apply_again);
        agreeRefundText = getString(R.string.app_agree_refund);
        refusedRefundText = getString(R.string.app_refused_refund);
        readReviewsText = getString(R.string.app_read_reviews);
        this.type = getIntent().getExtras().getString("type","");
        this.initialOrder = getIntent().getExtras().getParcelable("order");
        this.payDialog  = new PasswordDialog(this,this);
        // The loaded order arrives later through showOrder. payPresenter is created after this
        // call and is used only by the password and query callbacks.
        mPresenter.loadOrderDetail();
        PayModel payModel = new PayModel(appComponent.repositoryManager(),appComponent.gson(),appComponent.application());
        payPresenter = new PayPresenter(payModel,this,appComponent.rxErrorHandler(),appComponent.application(),imageConfig,appComponent.appManager());
    }

    /**
     * After a set-password request, code 0 reopens the password entry dialog in mode 1, and any
     * other code shows the server message.
     */
    @Override
    public void showPayPsdSetResult(NoResult result) {
        if (result.getCode() == 0) {
            payDialog.showPasswordDialog(1);
        } else {
            //错误
            ToastUtils.show(this,result.getMsg());
        }
    }

    /**
     * Sends the password it receives, the current payType and the order number to
     * payPresenter.checkPayResult. The order number is getOrderid here, while setOrderStatus uses
     * getId.
     */
    @Override
    public void showError(String pwd) {
        Map<String, String> map = new HashMap();
        map.put("pwd", pwd);
        map.put("type", payType + "");
        map.put("id", order.getOrderid());
        payPresenter.checkPayResult(map);
    }

    /**
     * This sets the payment password with the current payType (as showError sends it), the order
     * number and the lock password, so the new password carries out the chosen action.
     */
    @Override
    public void showPayResult(String pwd,String lockPwd) {
        Map<String, String> map = new HashMap();
        map.put("pwd", pwd);
        map.put("type", payType + "");
        map.put("id", order.getOrderid());
        map.put("lpwd", lockPwd);
        payPresenter.setPayPassword(map);
    }

    /**
     * Reloads the order through the presenter, then posts a Message tagged "my_order". obj groups
     * the next state: 0 gives 1, 1 gives 2, 4 gives 3, while 2, 3, 6, 10, 13 and 16 give 4, and 5,
     * 7, 9, 11, 12, 14, 15 and 17 give 5. Any other state leaves obj null. what is 1 for the buyer
     * view and 2 for the seller view, and arg1 is the type as an integer.
     */
    void postOrderEvent(int nextstate) {
        mPresenter.loadOrderDetail();
        Message message = new Message();
        switch (nextstate) {
            case 0:
                message.obj = 1;
                break;
            case 1:
                message.obj = 2;
                break;
            case 6:
            case 13:
            case 10:
            case 16:
            case 3:
            case 2:
                message.obj = 4;
                break;
            case 4:
                message.obj = 3;
                break;
            case 12:
            case 5:
            case 7:
            case 9:
            case 11:
            case 14:
            case 15:
            case 17:
                message.obj = 5;
                break;
        }
        if (type.equals("1")) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.arg1 = Integer.parseInt(type);
        EventBus.getDefault().post(message, "my_order");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {
        this.finish();
    }

    /**
     * RESULT_OK for request 505 reloads and then posts state 4, and postOrderEvent reloads once
     * more. Result code 20, whatever the request, only reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 505) {
                mPresenter.loadOrderDetail();
                postOrderEvent(4);
            }
        } else if (resultCode == 20) {
            mPresenter.loadOrderDetail();
        }
    }

    /**
     * The button is unclickable only while its handler runs, so any dialog that handler opens is
     * still showing when clickability returns. The label text read here is what onRightButtonClick
     * dispatches on.
     */
    @Override
    public void onClick(View v) {
        v.setClickable(false);
        switch (v.getId()) {
            case R.id.tv_right_one:
                onRightButtonClick(v, rightOneView.getText().toString());
                break;
            case R.id.tv_right_three:
                onRightButtonClick(v, rightThreeView.getText().toString());
                break;
            case R.id.tv_right_two:
                onRightButtonClick(v, rightTwoView.getText().toString());
                break;
        }
        v.setClickable(true);
    }

    /**
     * Success sets RESULT_OK and, as showPayPsdResult does, reloads this page and tells the list.
     * Any other code reopens the check dialog after the message is shown.
     */
    @Override
    public void setPayPsdView(NoResult result) {
        // The server message is shown for every code, including success.
        ToastUtils.show(this,result.getMsg());
        if (result.getCode() == 0) {
            setResult(Activity.RESULT_OK,null);
            postOrderEvent(payType == 3 ? 5 : 3);
        } else {
            payDialog.showCheckDialog();
        }
    }

    @Override
    public void setPayTitle(String title) {

    }
}
