/*
 * Shows one order's details for either side of a deal and lets the user act on it, choosing the
 * texts, the status-step icons and up to three bottom buttons from the order's flag string and the
 * "type" extra ("1" for the applying side, any other value for the publishing side). initView
 * reads the extras and finds the views, onViewReady asks the presenter to refresh, and
 * onOrderLoaded stores the received order and redraws it through bindOrderDetail. A click on a
 * bottom button reaches onActionClicked with the button's current text, and that text picks the
 * action: open another screen, confirm and call submitFlag, start payment, or run the password
 * dialogs handled by payView. Calls that change the order refresh it and post an EventBase through
 * EventBus to the list fragment that matches the side. The fields order, type, payType,
 * pendingFlag and wrongPasswordCount are shared across these steps, so bindOrderDetail must have
 * set the button texts before any click can be matched.
 */
package com.selvonia.drama.mvp.main.my.myorder.orderdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.OrderEntity;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.main.my.myorder.cancleorder.CancleOrderActivity;
import com.selvonia.drama.mvp.main.my.myorder.lookcomment.LookOrderCommentActivity;
import com.selvonia.drama.mvp.main.my.myorder.ordercomment.OrderCommentActivity;
import com.selvonia.drama.mvp.main.my.myorder.requesrefund.RequesRefundActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.mvp.play.PlayContract;
import com.selvonia.drama.mvp.play.PayPresenter;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.DialogHelper;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.easeui.ui.GaoDeMapShowActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailView {
    //底部按钮文字
    public static String agreeLabel = DramaApplication.getInstance().getResources().getString(R.string.app_agree);
    /**
     * Like agreeLabel above, each label is read once when the class loads, from the same string
     * resources that bindOrderDetail puts on the buttons. onActionClicked tells actions apart only
     * by comparing a button's text with these values, so a button given R.string.app_refuse
     * matches refuseLabel.
     */
    public static String refuseLabel = DramaApplication.getInstance().getResources().getString(R.string.app_refuse);
    public static String cancelOrderLabel = DramaApplication.getInstance().getResources().getString(R.string.app_cancel_order);
    public static String paymentLabel = DramaApplication.getInstance().getResources().getString(R.string.app_payment);
    public static String completeLabel = DramaApplication.getInstance().getResources().getString(R.string.app_complete);
    public static String requestRefundLabel = DramaApplication.getInstance().getResources().getString(R.string.app_request_refund);
    public static String toEvaluateLabel = DramaApplication.getInstance().getResources().getString(R.string.app_to_evaluate);
    public static String deferredLabel = DramaApplication.getInstance().getResources().getString(R.string.app_deferred_processing);
    public static String applyAgainLabel = DramaApplication.getInstance().getResources().getString(R.string.app_apply_again);
    public static String agreeRefundLabel =  DramaApplication.getInstance().getResources().getString(R.string.app_agree_refund);
    public static String refusedRefundLabel =  DramaApplication.getInstance().getResources().getString(R.string.app_refused_refund);
    public static String readReviewsLabel =  DramaApplication.getInstance().getResources().getString(R.string.app_read_reviews);
    /**
     * userFaceImage shows the other party on the publishing side; iconImage shows the order's own
     * face image.
     */
    private ImageView userFaceImage,iconImage;
    private TextView userNameText,userIntroText,moneyText,nameText,titleText4,totalText,orderIdText,numText;


    /**
     * bottomButtonLayout is hidden as a whole only for the applying side's flag "2"; imageLayout
     * shows the count of images attached to a cancel or refund reason.
     */
    private RelativeLayout bottomButtonLayout,imageLayout;
    /**
     * buyerStatusLayout and sellerStatusLayout hold the step icons; onViewReady shows the seller
     * one when type is "2", and hideStatusLayouts hides both for the end and dispute states.
     */
    private LinearLayout buyerStatusLayout,sellerStatusLayout,userInfoLayout,cancelLayout;
    /**
     * rightButtonOne, rightButtonTwo and rightButtonThree are the bottom action buttons; their
     * text, set in bindOrderDetail, is what onActionClicked dispatches on.
     */
    private TextView rightButtonOne,rightButtonTwo,orderTimeText,cancelReasonTitle, userPromptText,rightButtonThree,statusText,remarkText,
    cancelReasonText,imageCountText,addressText,currentStateText,payPromptText,createTimeText;
    /**
     * Presenter used to reload the order, to send a new flag and to request payment data.
     */
    private OrderDetailPresenter requester;
    /**
     * order is replaced on every load and is read by every action; initialOrder is the copy passed
     * in the intent and is used only to answer getOrderId, so the id is known before the first
     * load arrives.
     */
    private OrderEntity order,initialOrder;
    /**
     * Shows the set-password, password-entry and error dialogs; it reports back through payView.
     */
    private DialogHelper statusController;
    /**
     * payType is set to 4 by the complete button and to 3 by the agree-refund button before the
     * password check; verifyPassword sends it as "type" and uses it to pick the event it posts.
     */
    private int payType;
    /**
     * type is "1" for the applying side and another value for the publishing side; totalText2
     * keeps the last total computed in bindOrderDetail.
     */
    private String type,totalText2;
    /**
     * Filled in initView with four images for the buyer row and three for the seller row, matching
     * the lengths of the icon arrays below.
     */
    private List<ImageView> buyerStatusImages = new ArrayList<>(); //买方状态图片数组
    private List<ImageView> sellerStatusImages = new ArrayList<>();//卖方状态图片数组
    /**
     * Counts wrong password answers from verifyPassword; a value of 5 means no tries are left.
     */
    private int wrongPasswordCount = 0; //密码错误计数
    //买家状态图标数组
    private int[] buyerStateIcons = new int[] {R.mipmap.ic_order_state_one,R.mipmap.ic_order_state_two,
            R.mipmap.ic_order_state_three, R.mipmap.ic_order_state_four};

    //卖家状态图标数组
    private int[] buyerStateIconsShort = new int[] {R.mipmap.ic_order_state_one,R.mipmap.ic_order_state_three,
            R.mipmap.ic_order_state_four};
    //买家状态灰色图标数组
    private int[] sellerStateIconsGray = new int[] {R.mipmap.ic_order_state_one_gay,R.mipmap.ic_order_state_two_gay,
            R.mipmap.ic_order_state_three_gay, R.mipmap.ic_order_state_four_gay};
    //卖家状态灰色图标数组
    private int[] sellerStateIconsShortGray = new int[] {R.mipmap.ic_order_state_one_gay,
            R.mipmap.ic_order_state_three_gay, R.mipmap.ic_order_state_four_gay};

    /**
     * Handles the password calls; it is built with payView so its results come back to the
     * callbacks defined there.
     */
    private PayPresenter payPresenter;//付款受理人
    /**
     * Set just before a confirmation dialog is shown and read in that dialog's positive-button
     * handler, so the flag sent is the one chosen for the order's state when the button was
     * pressed.
     */
    private String pendingFlag = "1";//确认对话框后提交的状态标志


    /**
     * Searches only inside the given layout, which lets the same ids (iv_status_one and so on)
     * resolve to separate ImageViews in the buyer row and in the seller row.
     */
    private ImageView findStatusImage(final int imageId, final LinearLayout parentLayout) {
        return (ImageView) parentLayout.findViewById(imageId);
    }



    /**
     * Packs the order and the side under the keys "order" and "type", which initView reads back
     * from the intent extras.
     */
    public static void start(Activity context, OrderEntity order,
                             String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putString("type", type);
        IntentUtils.jumpWithParcel(context,
                OrderDetailActivity.class, bundle);
    }






    /**
     * 显示退单理由
     *
     * @param reason
     */
    private void showCancelReason(final String reason) {
        // Callers pass either the return-reason or the cancel-reason string; if the passed text
        // contains the cancel word the title reads as grounds for cancellation, otherwise as
        // refund reason.
        if (reason.indexOf(getString(R.string.app_cancel)) != -1) {//取消是否包含在此
            cancelReasonTitle.setText(getString(R.string.app_grounds_cancellation) + ": ");
        } else {
            cancelReasonTitle.setText(getString(R.string.app_refund_reason) + ": ");
        }
        // The reason row appears only when the order carries a non-empty reason text; tapping it
        // opens the cancel screen in mode "2" with that text, the images and the title text.
        if (!StringUtils2.isEmpty(order.getWhy())) {
            cancelLayout.setVisibility(View.VISIBLE);
            cancelReasonText.setText(order.getWhy());
            cancelLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CancleOrderActivity.startWithImages(currentActivity, order.getWhy(), (ArrayList) order.getWimage(), "2", reason);
                }
            });

        }
        // A null or empty image list hides the image count; otherwise the count is shown, so three
        // images show "3" followed by the app_pic text.
        if (order.getWimage() == null || order.getWimage().size() == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            cancelLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CancleOrderActivity.startWithImages(currentActivity, order.getWhy(), (ArrayList) order.getWimage(), "2", reason);
                }
            });
            imageCountText.setText(order.getWimage().size() + getString(R.string.app_pic));
        }
    }


    /**
     * A pay-password value of "0" on the order means none is set, so the set-password dialog
     * opens; any other value opens the password-entry dialog with mode 3, whose answer comes back
     * through payView.
     */
    private void checkPayPassword(final String playType) {

        if (order.getPaypwd().equals("0")) {
            statusController.showSetPasswordDialog();
        } else {
            statusController.showPasswordDialog(3);
        }
    }

    /**
     * Does nothing until an order has been loaded. Because it runs again after every refresh, it
     * first resets button two's colour, background and clickability and hides button three, the
     * reason row and the pay prompt, then lets the side and flag switch below change them for the
     * current state.
     */
    private void bindOrderDetail() {
        if (order != null) {
            currentStateText.setText(getString(R.string.app_current_state) + ":  " + order.getState());
            ImageLoader2.getInstance().display(currentActivity, iconImage, order.getFace());
            titleText4.setText(order.getTitle());
            nameText.setText(order.getName());
            // A level of "0" removes any badge from the name; any other level puts the ic_add_v
            // badge on the right.
            if ("0".equals(order.getLevel())) {
                nameText.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable nav_up = getResources().getDrawable(R.mipmap.ic_add_v);
                // setCompoundDrawables draws a drawable only with bounds already set, so the
                // bounds are set to the drawable's minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, nav_up, null);
            }
            // The unit price is shown followed by the subtype text; numText shows the count as
            // "x3" for a count of 3.
            moneyText.setText(order.getMoney() + order.getSubtype());
            numText.setText("x" + order.getNum());
            // The total is price times count with two decimals, so a money of "12.5" and a count
            // of "3" give "37.50"; both fields must parse as numbers, since Double.parseDouble
            // throws on null, empty or non-numeric text.
            DecimalFormat df = new DecimalFormat("0.00");
            double price = Double.parseDouble(order.getMoney());
            double num = Double.parseDouble(order.getNum());
            totalText2 = df.format(price * num);
            totalText.setText(String.format(getString(R.string.app_total), totalText2));
            orderTimeText.setText(getString(R.string.app_time) + ":  " + order.getStime());
            addressText.setText(getString(R.string.app_location_l) + ":  " + order.getCity());
            // The city is kept as the view's tag so the click handler below can read it back from
            // the clicked view.
            addressText.setTag(order.getCity());
            remarkText.setText(order.getText());
            orderIdText.setText(getString(R.string.app_order_number)+ ":  " + order.getOrderid());
            createTimeText.setText(getString(R.string.app_create_time)+ ":  " + order.getTime());
            // Reset here because the applying side's case "3" greys out and disables button two
            // when the order has already been reviewed.
            rightButtonTwo.setTextColor(getResources().getColor(R.color.c_FF8308));
            rightButtonTwo.setBackgroundResource(R.drawable.button_shape_line_fillet_orange);
            rightButtonTwo.setClickable(true);
            rightButtonThree.setTextColor(getResources().getColor(R.color.c_FF8308));
            rightButtonOne.setTextColor(getResources().getColor(R.color.c_FF8308));
            rightButtonThree.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            payPromptText.setVisibility(View.GONE);
            // Opens the map screen with coordinates of 0.0 and the city text taken from the tag.
            addressText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity, GaoDeMapShowActivity.class);
                    intent.putExtra("latitude", 0.0);// 这里是经纬度
                    intent.putExtra("longitude", 0.0);
                    intent.putExtra("address", (String) v.getTag());
                    startActivity(intent);
                }
            });
            // The customer-service entry is set up for both sides and every state.
            setupContactService();
            // Applying side: the buyer's own order. Each case below sets the button texts that
            // onActionClicked later matches and picks how many buyer steps are lit.
            if (type.equals("1")) {//申请订单
                userInfoLayout.setVisibility(View.GONE);
                switch (order.getFlag()) {
                    // Flag "1": pay or cancel, with steps up to index 1 lit.
                    case "1":
                        rightButtonTwo.setText(R.string.app_payment);
                        rightButtonOne.setText(R.string.app_cancel_order);
                        updateBuyerStatus(1);
                        break;
                    // Flag "0": only cancel is offered, in button two, and only the first step is
                    // lit.
                    case "0":
                        rightButtonTwo.setText(R.string.app_cancel_order);
                        rightButtonOne.setVisibility(View.GONE);
                        updateBuyerStatus(0);
                        break;
                    // Flag "2": the whole bottom bar and both step rows are hidden.
                    case "2":
                        hideStatusLayouts();
                        bottomButtonLayout.setVisibility(View.GONE);
                        break;
                    // Flag "4": complete, request refund and, while the order's yflag is "0",
                    // deferred handling; the order's warning text is shown when present, and steps
                    // up to index 2 are lit.
                    case "4":
                        rightButtonTwo.setText(R.string.app_complete);
                        rightButtonOne.setText(R.string.app_request_refund);
                        rightButtonThree.setText(R.string.app_deferred_processing);
                        if (order.getYflag().equals("0")) {
                            rightButtonThree.setVisibility(View.VISIBLE);
                        } else {
                            rightButtonThree.setVisibility(View.GONE);
                        }
                        payPromptText.setVisibility(View.VISIBLE);
                        payPromptText.setText(StringUtils2.isEmpty(order.getWaring()) ? "" : order.getWaring());
                        updateBuyerStatus(2);
                        break;
                    // Flag "3": a cid of "0" means no review yet, so the button invites one;
                    // otherwise it reads as reviewed, turns grey and is disabled. All four buyer
                    // steps are lit.
                    case "3":
                        if (order.getCid().equals("0")) {
                            rightButtonTwo.setText(R.string.app_to_evaluate);
                        } else {
                            rightButtonTwo.setText(R.string.app_been_evaluated);
                            rightButtonTwo.setTextColor(Color.parseColor("#ffffff"));
                            rightButtonTwo.setBackgroundResource(R.drawable.button_shape_fillet_gray);
                            rightButtonTwo.setEnabled(false);
                        }
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        rightButtonOne.setVisibility(View.INVISIBLE);
                        updateBuyerStatus(3);
                        break;
                    // Flags "6", "5", "7", "10" and "13" show the reason and no buttons; "5" also
                    // shows the warning text.
                    case "6":
                        showCancelReason(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        hideActionButtons();
                        break;
                    case "5":
                        showCancelReason(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        payPromptText.setVisibility(View.VISIBLE);
                        payPromptText.setText(StringUtils2.isEmpty(order.getWaring()) ? "" : order.getWaring());
                        hideActionButtons();
                        break;
                    case "7":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    // Flags "9" and "11" offer only a new application, which onActionClicked maps
                    // to flags "5" and "7".
                    case "9":
                        showCancelReason(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        rightButtonTwo.setText(R.string.app_apply_again);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    case "10":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    case "11":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setText(R.string.app_apply_again);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    // Flags "12" and "17" offer agree or refuse on the other side's cancel
                    // request; onActionClicked sends "13" or "14" for them.
                    case "12":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setText(R.string.app_agree);
                        rightButtonOne.setText(R.string.app_refuse);
                        break;
                    case "17":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setText(R.string.app_agree);
                        rightButtonOne.setText(R.string.app_refuse);
                        break;
                    case "13":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    // Flag "14" shows the reason and hides buttons one and two; button three is
                    // already hidden by the reset above.
                    case "14":
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideStatusLayouts();
                        rightButtonTwo.setVisibility(View.GONE);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    // Any other flag hides the step rows and all three buttons.
                    default:
                        hideStatusLayouts();
                        hideActionButtons();
                        break;
                }
            } else {//发布订单
                // Publishing side: the other party's info is shown and filled only when the order
                // carries it.
                userInfoLayout.setVisibility(View.VISIBLE);
                if(order.getUinfo() != null){
                    OtherUserInfo userInfo = order.getUinfo();
                    ImageLoader2.getInstance().display(currentActivity, userFaceImage, userInfo.getFace());
                    userPromptText.setText(R.string.app_buyer);
                    userPromptText.setBackgroundColor(Color.parseColor("#ffffff"));
                    findViewById(R.id.rl_user_root).setBackgroundColor(Color.parseColor("#F7F7F7"));
                    userNameText.setText(userInfo.getName());
                    // The badge is added only for a level of "1".
                    if (userInfo.getLevel().equals("1")) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.ic_add_v);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        userNameText.setCompoundDrawables(null, null, nav_up, null);
                    }
                    userIntroText.setText(userInfo.getType());

                    userFaceImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    userNameText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // Publishing side states; steps are lit in the three-icon seller row.
                switch (order.getFlag()) {
                    // Flag "0": agree or refuse a new application; agree sends "1" and refuse
                    // sends "2" after confirmation.
                    case "0":
                        rightButtonTwo.setText(R.string.app_agree);
                        rightButtonOne.setText(R.string.app_refuse);
                        updateSellerStatus(0);
                        break;
                    // Flag "1": only cancel, which opens the cancel screen with cancel type "5".
                    case "1":
                        rightButtonTwo.setText(R.string.app_cancel_order);
                        rightButtonOne.setVisibility(View.GONE);
                        updateSellerStatus(0);
                        break;
                    case "2":
                        hideStatusLayouts();
                        hideActionButtons();
                        break;
                    // Flag "4": only cancel, which opens the cancel screen with cancel type "3",
                    // and the first two seller steps are lit.
                    case "4":
                        payPromptText.setVisibility(View.VISIBLE);
                        payPromptText.setText(StringUtils2.isEmpty(order.getWaring()) ? "" : order.getWaring());
                        rightButtonTwo.setText(R.string.app_cancel_order);
                        rightButtonOne.setVisibility(View.GONE);
                        updateSellerStatus(1);
                        break;
                    // Flag "3": the button lets the seller read the buyer's review when a cid
                    // exists; the no-review text matches no label, so clicking it does nothing.
                    // All three seller steps are lit.
                    case "3":
                        if (order.getCid().equals("0")) {
                            rightButtonTwo.setText(R.string.app_no_other_evaluation);
                        } else {
                            rightButtonTwo.setText(R.string.app_read_reviews);
                        }
                        rightButtonOne.setVisibility(View.INVISIBLE);
                        updateSellerStatus(2);
                        break;
                    case "6":
                        showCancelReason(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        rightButtonTwo.setVisibility(View.GONE);
                        rightButtonThree.setVisibility(View.GONE);//关闭第三个按钮
                        rightButtonOne.setVisibility(View.GONE);//关闭第一个按钮
                        break;
                    // Flag "5": agree or refuse the buyer's refund request; agreeing goes through
                    // the password check with payType 3, refusing sends "9".
                    case "5":
                        showCancelReason(getString(R.string.app_reason_return));
                        payPromptText.setVisibility(View.VISIBLE);
                        payPromptText.setText(StringUtils2.isEmpty(order.getWaring()) ? "" : order.getWaring());
                        rightButtonTwo.setText(R.string.app_agree_refund);
                        rightButtonOne.setText(R.string.app_refused_refund);
                        hideStatusLayouts();
                        break;
                    // Flag "7": agree or refuse the buyer's cancel request, which sends "10" or
                    // "11".
                    case "7":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setText(R.string.app_agree);
                        rightButtonOne.setText(R.string.app_refuse);
                        break;
                    case "12":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    case "10":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    case "11":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setVisibility(View.GONE);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    // Flag "14": offers a new application, which onActionClicked maps to flag
                    // "12".
                    case "14":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        rightButtonTwo.setText(R.string.app_apply_again);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    case "13":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    case "9":
                        showCancelReason(getString(R.string.app_reason_return));
                        hideStatusLayouts();
                        rightButtonTwo.setVisibility(View.GONE);
                        rightButtonOne.setVisibility(View.GONE);
                        break;
                    case "17":
                        hideStatusLayouts();
                        showCancelReason(getString(R.string.app_reason_cancel));
                        hideActionButtons();
                        break;
                    // Any other flag hides the step rows and all three buttons.
                    default:
                        hideStatusLayouts();
                        hideActionButtons();
                        break;
                }
            }
        }
    }



    //显示客服
    private void setupContactService() {
        // Turns the status text into a customer-service entry with an icon on the left; tapping it
        // opens a chat through ChatHelper with the fixed user id shown below and the
        // customer-service title.
        statusText.setVisibility(View.VISIBLE);
        Drawable nav_up = getResources().getDrawable(R.mipmap.ic_kefu);
        statusText.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        statusText.setText(R.string.app_contact_service);
        statusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", "7970");
                ChatHelper.getInstance().startChat(currentActivity, false, "7970", null, getString(R.string.app_customer_service));
            }
        });
    }

    /**
     * Hides all three bottom buttons; the bar itself stays visible.
     */
    private void hideActionButtons() {
        rightButtonThree.setVisibility(View.GONE);
        rightButtonTwo.setVisibility(View.GONE);
        rightButtonOne.setVisibility(View.GONE);
    }

    /**
     * Acts only when both rows were found in the layout.
     */
    private void hideStatusLayouts() {
        if (buyerStatusLayout != null && sellerStatusLayout != null) {
            buyerStatusLayout.setVisibility(View.GONE);
            sellerStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the order id and tuid to extend the receipt period; a code of 0 reloads the order, and
     * any other code or a request error shows the message as a toast. It is reached only from the
     * deferred-handling confirmation.
     */
    private void extendReceipt() {
        final Map<String, String> params = new HashMap<>();
        params.put("targetid", order.getId());
        params.put("tuid", order.getTuid());
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.extendReceipt(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onSuccess(final String tag, final Object object) {
                        onResult(tag, (NoResult) object);
                    }

                    @Override
                    public void onError(final String tag, final String message) {
                        ToastUtils.show(currentActivity, message);
                    }

                    // Not an override: the success callback casts the result and forwards it here.
                    public void onResult(final String tag, final NoResult result) {
                        if (result.getCode() == 0) {
                            requester.refresh(new ResultSubscriber(requester, currentActivity));
                        } else {
                            onError(tag, result.getMsg());
                        }

                    }
                }, currentActivity);
            }
        }.perform();
    }

    /**
     * 点击事件
     *
     * @param rightButton
     * @param buttonLabel
     */
    public void onActionClicked(View rightButton, String buttonLabel) {
        // Matches the clicked button's text against each label in turn; for the label-and-flag
        // pairs not listed here nothing happens.
        if (buttonLabel.equals(agreeLabel)) {//同意
            // Agree: an application (flag "0") moves to "1", a cancel request under "7" moves to
            // "10", and one under "12" or "17" moves to "13", each only after the user confirms.
            switch (order.getFlag()) {
                case "0":
                    pendingFlag = "1";
                    // Not cancelable, so only its two buttons close it.
                    new AlertDialog.Builder(currentActivity).setCancelable(false).setMessage(getString(R.string.app_save_other))
                            .setPositiveButton(getString(R.string.app_agreed_continue), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitFlag(pendingFlag,null);
                                }
                            }).setNegativeButton(getString(R.string.app_shut_down), null).show();
                    break;
                case "7":
                    pendingFlag = "10";
                    new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitFlag(pendingFlag,null);
                                }
                            }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    break;
                case "12":
                case "17":
                    pendingFlag = "13";
                    new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitFlag(pendingFlag,null);
                                }
                            }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    break;
            }

        } else if (buttonLabel.equals(refuseLabel)) {//拒绝
            // Refuse: for flag "0" the user must confirm before "2" is sent; for "7" and for "12"
            // or "17" the new flag ("11" or "14") is sent at once.
            switch (order.getFlag()) {
                case "0":
                    new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_sure_reject))
                            .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitFlag("2",null);
                                }
                            }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    break;
                case "7":
                    submitFlag("11", null);
                    break;
                case "12":
                case "17":
                    submitFlag("14", null);
                    break;
            }
        } else if (buttonLabel.equals(cancelOrderLabel)) {//订单取消
            // Cancel: the applying side with any flag other than "0" uses cancel type "2"; its
            // flag "0" skips the cancel screen, confirms and sends "13" directly. The publishing
            // side uses "3" for flag "4", "5" for flag "1", and keeps "1" otherwise.
            String cancelType = "1";
            if (type.equals("1")) {
                if (!order.getFlag().equals("0")) {
                    cancelType = "2";
                } else {
                    new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_cancel_order_to))
                            .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitFlag("13", null);
                                }
                            }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                    return;
                }
            } else {
                if (order.getFlag().equals("4")) {
                    cancelType = "3";
                } else {
                    if (order.getFlag().equals("1")) {
                        cancelType = "5";
                    }
                }
            }
            // Integer.parseInt requires type to be numeric text and throws otherwise.
            CancleOrderActivity.start(currentActivity, order.getId(), cancelType, "1", getString(R.string.app_reason_cancel), Integer.parseInt(type));
        } else if (buttonLabel.equals(paymentLabel)) {//付款
            // Payment asks for confirmation first, then requests the payment data in pay().
            new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_evidence)).setPositiveButton(getString(R.string.app_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OrderDetailActivity.this.pay();
                }
            }).setNegativeButton(getString(R.string.app_shut_down), null).show();
        } else if (buttonLabel.equals(completeLabel)) {//点击完成
            // payType must be set before the password check, because verifyPassword reads it later
            // to send type 4 and to post event 3.
            payType = 4;
            checkPayPassword("4");
        } else if (buttonLabel.equals(requestRefundLabel)) {//申请退单
            // Opens the refund request screen for this order with mode "4" and the side as a
            // number.
            RequesRefundActivity.start(currentActivity, order.getId(), "4", Integer.parseInt(type));
        } else if (buttonLabel.equals(toEvaluateLabel)) {//待评价
            OrderCommentActivity.start(currentActivity, order.getSid(), order.getId(), Integer.parseInt(type));
        } else if (buttonLabel.equals(deferredLabel)) {//延期处理
            // Deferral is allowed once: while yflag is "0" the user confirms and extendReceipt
            // runs; otherwise a toast says it can be used only once.
            if (order.getYflag().equals("0")) {
                new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_extend_receipt))
                        .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                extendReceipt();
                            }
                        }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            } else {
                ToastUtils.show(currentActivity, R.string.app_can_once);
            }
        } else if (buttonLabel.equals(applyAgainLabel)) {//再次申请
            // Applying again maps the refused state back to its request state: "11" to "7", "9" to
            // "5", "14" to "12"; other flags send nothing.
            if (order.getFlag().equals("11")) {
                submitFlag("7", null);
            } else if (order.getFlag().equals("9")) {
                submitFlag("5", null);
            } else if (order.getFlag().equals("14")) {
                submitFlag("12", null);
            }
        } else if (buttonLabel.equals(agreeRefundLabel)) {//同意退单
            // Agreeing to a refund goes through the password check with payType 3, so success
            // posts event 5.
            payType = 3;
            checkPayPassword("3");
        } else if (buttonLabel.equals(refusedRefundLabel)) {//拒绝退单
            submitFlag("9", null);
        } else if (buttonLabel.equals(readReviewsLabel)) {//查看评论
            // Opens the review with the order's cid, which the publishing side's case "3" shows
            // only when a review exists.
            LookOrderCommentActivity.start(currentActivity, order.getCid());
        }
    }

    @Override
    public void onOrderLoaded(OrderEntity dto) {
        // Each load replaces the order, hides the tv_meng view and redraws everything from the new
        // state.
        order = dto;
        findViewById(R.id.tv_meng).setVisibility(View.GONE);
        bindOrderDetail();
    }

    /**
     * Intentionally empty: the presenter is created directly in initView.
     */
    public void attachPresenter(OrderDetailContract.OrderDetailPresenterContract presenter) {
        //empty
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(currentActivity, text);
    }


    @Override
    public void submitFlag(final String flag, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("targetid", order.getId());
        params.put("sid", order.getSid());
        params.put("flag", flag);
        if (!StringUtils2.isEmpty(type)) {
            params.put("type", type);
        }
        requester.submitFlag(new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onSuccess(final String tag, final Object object) {
                onResult(tag, (NoResult) object);
            }

            @Override
            public void onError(final String tag, final String message) {
                ToastUtils.show(currentActivity, message);
            }

            public void onResult(final String tag, final NoResult result) {
                if (result.getCode() == 0) {
                    requester.refresh(new ResultSubscriber(requester, currentActivity));
                    int code = result.getNum();
                    postOrderEvent(code);


                } else if (result.getCode() == 3) {
                    new AlertDialog.Builder(currentActivity).setCancelable(false)
                            .setMessage(result.getMsg()).setPositiveButton(getResources().getString(R.string.app_create_agian), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // flag is final, so the retry sends the same flag as the first
                            // attempt, now with type "2".
                            submitFlag(flag,"2");
                        }
                    }).setNegativeButton(getResources().getString(R.string.app_cancle), null).show();
                } else {
                    onError(tag, result.getMsg());
                }
            }
        }, currentActivity), params);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    /**
     * 根据取得的信息 更新相对应的买方状态
     *
     * @param step 步骤
     */
    public void updateBuyerStatus(int step) {

        for(int i = 0 ; i<buyerStatusImages.size();i++)
        {
            if(i<=step)
            {
                buyerStatusImages.get(i).setImageResource(buyerStateIcons[i]);
            }
            else
            {
                buyerStatusImages.get(i).setImageResource(sellerStateIconsGray[i]);
            }
        }

    }

    @Override
    public void initView() {
        // findViews runs first; the extras must hold "type" and "order" as written by start(), and
        // a missing type falls back to an empty string.
        findViews();

        requester = new OrderDetailPresenter(this);
        // payView is an instance field set at construction, so it already exists when the
        // presenter and DialogHelper receive it here.
        payPresenter = new PayPresenter(payView);
        type = getIntent().getExtras().getString("type", "");
        initialOrder = getIntent().getExtras().getParcelable("order");
        statusController = new DialogHelper(currentActivity,payView);
        userFaceImage = (ImageView) findViewById(R.id.iv_face);
        moneyText = (TextView) findViewById(R.id.tv_move);
        nameText = (TextView) findViewById(R.id.tv_name);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        titleText4 = (TextView) findViewById(R.id.tv_order_title);
        totalText = (TextView) findViewById(R.id.tv_total);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancle);
        orderIdText = (TextView) findViewById(R.id.tv_order_id);
        numText = (TextView) findViewById(R.id.tv_multiple);
        imageLayout = (RelativeLayout) findViewById(R.id.icon_have);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        rightButtonOne = (TextView) findViewById(R.id.tv_right_one);
        rightButtonTwo = (TextView) findViewById(R.id.tv_right_two);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        cancelReasonTitle = (TextView) findViewById(R.id.text_canle_tit);
        userPromptText = (TextView) findViewById(R.id.tv_user_prompt);
        rightButtonThree = (TextView) findViewById(R.id.tv_right_three);
        userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_root);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        remarkText = (TextView) findViewById(R.id.tv_order_remark);
        imageCountText = (TextView) findViewById(R.id.text_image_count);
        cancelReasonText = (TextView) findViewById(R.id.tv_cancel_reason);
        currentStateText = (TextView) findViewById(R.id.tv_current_state);
        addressText = (TextView) findViewById(R.id.tv_order_address);
        buyerStatusLayout = (LinearLayout) findViewById(R.id.ll_buystatus_root);
        userIntroText = (TextView) findViewById(R.id.tv_user_introduction);
        payPromptText = (TextView) findViewById(R.id.tv_pay_promptmessage);
        createTimeText = (TextView) findViewById(R.id.tv_order_create_time);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_order_bottom_btn);
        sellerStatusLayout = (LinearLayout) findViewById(R.id.ll_sellerstatus_root);
        // The buyer row gets four images and the seller row three, the same ids looked up in
        // different parents; these counts match the four- and three-entry icon arrays indexed by
        // the update methods.
        buyerStatusImages.add(findStatusImage(R.id.iv_status_one, buyerStatusLayout));
        buyerStatusImages.add(findStatusImage(R.id.iv_status_two, buyerStatusLayout));
        buyerStatusImages.add(findStatusImage(R.id.iv_status_three, buyerStatusLayout));
        buyerStatusImages.add(findStatusImage(R.id.iv_status_four, buyerStatusLayout));
        sellerStatusImages.add(findStatusImage(R.id.iv_status_one, sellerStatusLayout));
        sellerStatusImages.add(findStatusImage(R.id.iv_status_two, sellerStatusLayout));
        sellerStatusImages.add(findStatusImage(R.id.iv_status_three, sellerStatusLayout));
    }

    /**
     * 更新卖方状态
     *
     * @param step 当前步骤
     */
    public void updateSellerStatus(int step) {
        // Same rule as the buyer row with three icons: step 1 lights the first two and greys the
        // third.
        for(int i = 0 ; i < sellerStatusImages.size();i++)
        {
            if(i<=step)
            {
                sellerStatusImages.get(i).setImageResource(buyerStateIconsShort[i]);
            }
            else
            {
                sellerStatusImages.get(i).setImageResource(sellerStateIconsShortGray[i]);
            }
        }
    }

    /**
     * 发送消息信息
     *
     * @param code 订单状态码
     */
    void postOrderEvent(int code) {

        // Reloads the order, then maps the server state number to a list event code: 0 gives 1, 1
        // gives 2, 4 gives 3, states 2, 3, 6, 10, 13 and 16 give 4, and states 5, 7, 9, 11, 12,
        // 14, 15 and 17 give 5; other numbers leave the code unset.
        requester.refresh(new ResultSubscriber(requester, currentActivity));
        EventBase base = new EventBase();

        switch (code) {
            case 0:
                base.setCode(1);
                break;
            case 1:
                base.setCode(2);
                break;
            case 2:
            case 3:
            case 6:
            case 10:
            case 13:
            case 16:
                base.setCode(4);
                break;
            case 4:
                base.setCode(3);
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                base.setCode(5);
                break;
            default:
                break;
        }
        // The class name picks the list that should react: the application list for type "1", the
        // published list otherwise.
        if (type.equals("1")) {
            base.setClassName("MyApplyOrderFragment");
        } else {
            base.setClassName("MyPubOrderFragment");
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(base);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return for request code 505 reloads the order and posts state 4, which maps
        // to event code 3; a result code of 20 reruns onViewReady, which also reloads.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 505:
                    requester.refresh(new ResultSubscriber(requester, currentActivity));
                    postOrderEvent(4);
                    break;

            }
        } else if (resultCode == 20) {
            onViewReady();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The view is unclickable only while this handler runs; dialogs it opens return before the
        // user answers, so it guards only against re-entry during the synchronous dispatch.
        v.setClickable(false);
        switch (v.getId()) {
            case R.id.tv_right_two:
                onActionClicked(v, rightButtonTwo.getText().toString());
                break;
            case R.id.tv_right_one:
                onActionClicked(v, rightButtonOne.getText().toString());
                break;
            case R.id.tv_right_three:
                onActionClicked(v, rightButtonThree.getText().toString());
                break;
        }
        v.setClickable(true);
    }

    @Override
    public void onContentReady() {
        // The three buttons share this activity as listener; onClick tells them apart by view id.
        rightButtonOne.setOnClickListener(this);
        rightButtonTwo.setOnClickListener(this);
        rightButtonThree.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Type "2" swaps the buyer step row for the seller row before the first load.
        if (type.equals("2")) {
            buyerStatusLayout.setVisibility(View.GONE);
            sellerStatusLayout.setVisibility(View.VISIBLE);

        }
        requester.refresh(new ResultSubscriber(requester, currentActivity));
        setTitle2(R.string.app_order_detail);
    }

    @Override
    public String getOrderId() {
        // Read from the order passed in the intent, so it works before the first load.
        return initialOrder.getId();
    }

    @Override
    public void pay() {
        Map<String, String> params = new HashMap<>();
        params.put("targetid", order.getId());
        params.put("sid", order.getSid());
        requester.requestPay(new ResultSubscriber<PayData>(new ResponseCallback() {
            @Override
            public void onSuccess(final String tag, final Object object) {
                onResult(tag, (PayData) object);
            }

            @Override
            public void onError(final String tag, final String message) {
                ToastUtils.show(currentActivity, message);
            }

            public void onResult(final String tag, final PayData dto) {
                if (dto.getCode() == 0) {
                    PayEnity entity = dto.getInfo();
                    entity.setModuleId(6);
                    entity.setCheckPlayType(1);
                    // The amount must parse as a number; Double.parseDouble throws on null or
                    // non-numeric text.
                    entity.setCurrentMoney(Double.parseDouble(order.getAmoney()));
                    PayActivity.start(currentActivity, entity);
                } else {
                    onError(tag, dto.getMsg());
                }
            }
        }, currentActivity), params);
    }

    /**
     * Callback object handed to PayPresenter and DialogHelper; it runs the password calls for this
     * order and turns their answers into dialogs and events.
     */
    PlayContract.PayView payView = new PlayContract.PayView() {
        public void bindPresenter(final PlayContract.PayPresenterContract presenter) {

        }

        @Override
        public void checkPassword(String playType) {
            payPresenter.checkPassword(new ResultSubscriber<NoResult>(new ResponseCallback() {
                @Override
                public void onSuccess(final String tag, final Object object) {
                    onResult(tag, (NoResult) object);
                }

                @Override
                public void onError(final String tag, final String message) {
                    ToastUtils.show(currentActivity, message);

                    statusController.showSetPasswordDialog();
                }

                public void onResult(final String tag, final NoResult result) {
                    if (result.getCode() == 0) {
                        statusController.showPasswordDialog(1);
                    } else {
                        onError("", result.getMsg());
                    }
                }
            }, currentActivity), playType);
        }

        @Override
        public void playWithPassword(final String id, final String password) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pwd", id);
            params.put("type", "4");
            params.put("id", order.getOrderid());
            params.put("lpwd", password);
            payPresenter.playWithPassword(new ResultSubscriber<NoResult>(new ResponseCallback() {
                @Override
                public void onSuccess(final String tag, final Object object) {
                    onResult(tag, (NoResult) object);
                }

                @Override
                public void onError(final String tag, final String message) {
                    ToastUtils.show(currentActivity, message);
                    statusController.showSetPasswordDialog();
                }

                public void onResult(final String tag, final NoResult result) {
                    if (result.getCode() == 0) {
                        ToastUtils.show(currentActivity, result.getMsg());
                        // setResult only records the result; the caller receives it when this
                        // activity finishes.
                        setResult(Activity.RESULT_OK, null);

                    } else {
                        onError("", result.getMsg());
                    }
                }
            }, currentActivity), params);
        }

        @Override
        public void verifyPassword(String psd) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pwd", psd);
            params.put("type", "" + payType);
            params.put("id", order.getOrderid());
            payPresenter.verifyPassword(new ResultSubscriber<>(new ResponseCallback() {
                @Override
                public void onSuccess(final String tag, final Object object) {
                    onResult(tag, (NoResult) object);
                }

                @Override
                public void onError(final String tag, final String message) {
                    ToastUtils.show(currentActivity, message);
                }

                public void onResult(final String tag, final NoResult result) {
                    if (result.getCode() == 0) {
                        ToastUtils.show(currentActivity, R.string.app_play_success);
                        if (payType == 3) {
                            //退款
                            postOrderEvent(5);
                        } else {
                            postOrderEvent(3);
                        }
                    } else if (result.getCode() == 0) {
                        onError(tag, result.getMsg());
                    } else if (result.getCode() == 2) {
                        // Code 2 sets the counter to its limit, so a later code 3 goes straight to
                        // the no-tries branch.
                        wrongPasswordCount = 5;
                        String message = getString(R.string.app_pay_error);
                        String centerText = getString(R.string.app_play_update_psd);
                        String rightText = getString(R.string.app_cancle);
                        statusController.showErrorDialog(message, centerText, rightText, -1);
                    } else if (result.getCode() == 3) {
                        String message ;
                        String centerText ;
                        String rightText ;
                        // With the counter at 0 the message shows 5 - 1 = 4 tries left and the
                        // counter becomes 1; at 3 it shows 1 try and becomes 4; at 4 or more the
                        // counter is set to 5 and the message shows 0 tries with the
                        // password-change option.
                        if (wrongPasswordCount < 4) {
                            message =  getString(R.string.app_wrong_have)+
                                    (5 - (wrongPasswordCount + 1))+
                                    getString(R.string.app_chance_again);
                            centerText = getString(R.string.app_play_froget_psd);
                            rightText = getString(R.string.red_error_btn_retry);
                            wrongPasswordCount++;
                        } else {
                            wrongPasswordCount = 5;
                            message = getString(R.string.app_wrong_have)+
                                   (5 - wrongPasswordCount)+
                                    getString(R.string.app_chance_again);
                            centerText = getString(R.string.app_play_update_psd);
                            rightText = getString(R.string.app_cancle);
                        }
                        statusController.showErrorDialog(message, centerText, rightText, 2);
                    } else {
                        onError("", result.getMsg());
                    }
                }
            }, currentActivity), params);
        }

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((PlayContract.PayPresenterContract) presenter);
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((OrderDetailContract.OrderDetailPresenterContract) presenter);

    }

}
