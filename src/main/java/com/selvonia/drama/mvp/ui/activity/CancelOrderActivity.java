/*
 * Lets the user write a cancellation reason for an order and attach pictures, or shows an existing
 * reason and its pictures read-only. The pageType extra picks the mode in initData: "1" reads the
 * order id, type and buy type and wires the confirm button and a character counter; any other
 * value fills and locks the text box and loads the image paths. Pictures go through a
 * ReportPresenter built by hand, while cancelOrder runs on the injected CancelOrderPresenter once
 * submitOrder supplies an image string. An EventBus subscriber opens the chooser or a preview for
 * tapped pictures, and killMyself posts a status message on the my_order tag before finishing.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerCancelOrderComponent;
import com.selvonia.drama.di.module.CancelOrderModule;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.ReportModel;
import com.selvonia.drama.mvp.presenter.CancelOrderPresenter;
import com.selvonia.drama.mvp.presenter.ReportPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CancelOrderActivity extends BaseActivity<CancelOrderPresenter> implements FormContract.View2, MapPostContract.MapPostView {
    @BindView(R.id.et_cancle_order)
    EditText etCancleOrder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_zi_count)
    TextView tvZiCount;
    @BindView(R.id.text_upload)
    TextView textUpload;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Created in setupActivityComponent rather than injected; it owns the picture recycler view,
     * the upload token request and the handling of activity results.
     */
    ReportPresenter reportPresenter;

    private PictureSelectionConfig selectionConfig;
    private PictureChooser selectHelper;

    private String orderId;
    private String type;
    private int buyType;
    /**
     * 是否可编辑页面，默认为可以编辑
     */
    private boolean editable = true;
    private String pageType;
    private String title;

    /**
     * @param aId      订单ID
     * @param pageType 为1表示需要向服务器提交原因的取消页面，其他值表示只查看的页面
     */
    public static void start(Activity activity, String aId, String type, String pageType, String title, int buyType) {
        // initData reads aId, type and buyType from these extras only when pageType is "1".
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("aId", aId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("buyType", buyType);
        intent.putExtra("pageType", pageType);
        intent.putExtra("key_request_code", 20);
        activity.startActivity(intent);
    }

    public static void startWithImages(Activity activity, String text, ArrayList<String> images, String pageType, String title) {
        // initData reads text and images only when pageType is not "1", which shows the reason and
        // pictures without editing.
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("title", title);
        intent.putExtra("images", images);
        intent.putExtra("pageType", pageType);
        intent.putExtra("key_request_code", 20);
        activity.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cancel_order;
    }

    @Override
    public Map<String, String> getFormParams() {
        return null;
    }

    /**
     * Maps an order status code to a value in msg.obj and posts it on the my_order tag: 0→1, 1→2,
     * 4→3, 2/3/6/10/13/16→4 and 5/7/9/11/12/14/15/17→5; any other code leaves obj null. what is 1
     * when type is "1" and 2 otherwise, and arg1 is type as an int, so type must be a numeric
     * string or parseInt throws. Example: status 5 with type "2" posts what 2, arg1 2, obj 5.
     */
    void postStatus(int status) {
        Message msg = new Message();
        switch (status) {
            case 0:
                msg.obj = 1;
                break;
            case 1:
                msg.obj = 2;
                break;
            case 2:
            case 3:
            case 6:
            case 10:
            case 13:
            case 16:
                msg.obj = 4;
                break;
            case 4:
                msg.obj = 3;
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                msg.obj = 5;
                break;
            default:
                break;
        }
        if (type.equals("1")) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        msg.arg1 = Integer.parseInt(type);
        EventBus.getDefault().post(msg, "my_order");
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // reportPresenter is built by hand here rather than injected. It must exist before initData uses
        // it for the recycler view.
        ReportModel reportModel = new ReportModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
        reportPresenter = new ReportPresenter(reportModel, this, appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
        DaggerCancelOrderComponent
                .builder()
                .appComponent(appComponent)
                .cancelOrderModule(new CancelOrderModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void submitOrder(String image) {
        // Builds the cancel request from the order id, type and trimmed reason; image is added
        // only when it has text, so a request without pictures carries no image key.
        Map<String, String> orderParamsData = new HashMap<>();
        orderParamsData.put("aid", orderId);
        orderParamsData.put("type", type);
        orderParamsData.put("text", etCancleOrder.getText().toString().trim());
        if (TextDisplayUtils.hasText(image)) {
            orderParamsData.put("image", image);
        }
        mPresenter.cancelOrder(orderParamsData);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void onPostComplete() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectHelper = new PictureChooser(this);
        // Both start methods put extras, so getExtras is non-null here; an absent pageType
        // defaults to "1", the editable mode.
        pageType = getIntent().getExtras().getString("pageType", "1");
        title = getIntent().getExtras().getString("title", getString(R.string.app_cancel_order));
        if ("1".equals(pageType)) {
            orderId = getIntent().getExtras().getString("aId", "");
            type = getIntent().getExtras().getString("type", "");
            buyType = getIntent().getExtras().getInt("buyType", 1);
        } else {
            text = getIntent().getExtras().getString("text", "");
            images = getIntent().getExtras().getStringArrayList("images");
        }
        setTitle(title);
        // At most nine pictures, with the camera option off; this config is handed to the chooser
        // in onReceive.
        selectionConfig = new PictureSelectionConfig();
        selectionConfig.maxSelectNum = 9;
        selectionConfig.isCamera = false;

        // Set up in both modes; in the read-only branch setMediaPaths is called only after this.
        reportPresenter.setupRecyclerView(recyclerView);

        if ("1".equals(pageType)) {
            editable = true;
            tvOk.setText("确定");
            tvOk.setVisibility(View.VISIBLE);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or whitespace-only reason stops here with a toast, so no upload
                    // step starts.
                    if (TextDisplayUtils.isEmptyString(etCancleOrder.getText().toString().trim())) {
                        ToastUtils.show(CancelOrderActivity.this, R.string.app_please_cancel_order);
                        return;
                    }
                    // Only the upload token is requested here; cancelOrder is sent from
                    // submitOrder, not from this listener.
                    reportPresenter.requestUploadToken();
                }
            });
            etCancleOrder.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String word = etCancleOrder.getText().toString().trim();
                    // Counts the trimmed text, so "  abc " shows 3/150; nothing here stops input
                    // past 150 characters.
                    tvZiCount.setText(word.length() + "/150");
                }
            });
        } else {
            editable = false;
            findViewById(R.id.tv_message).setVisibility(View.GONE);
            findViewById(R.id.text_upload).setVisibility(View.GONE);
            tvZiCount.setVisibility(View.GONE);
            etCancleOrder.setText(text);
            // All three flags are cleared so the box can neither gain focus nor be edited.
            etCancleOrder.setFocusable(false);
            etCancleOrder.setFocusableInTouchMode(false);
            etCancleOrder.setEnabled(false);
            reportPresenter.setMediaPaths(images);
        }

    }

    @Override
    public void killMyself() {
        // Status 5 maps to obj 5 in postStatus, so each finish through killMyself posts that value
        // to my_order subscribers.
        postStatus(5);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picture presenter; cancelled picks are dropped.
        if (resultCode == RESULT_OK) {
            reportPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Filled only in read-only mode, from the text and images extras.
     */
    private String text;
    private ArrayList<String> images;

    /**
     * Handles taps posted on the dyn_send tag on the main thread; what 2 carries the tapped
     * position as an Integer in obj.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_send")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2: {
                int poistion = (int) msg.obj;
                List<LocalMedia> localMediaList = new ArrayList<>();
                // Collects each adapter entry whose mime type is not -100, keeping adapter order,
                // for the chooser or the preview.
                for (int i = 0; i < reportPresenter.getAdapter().getInfos().size(); i++) {
                    LocalMedia localMedia = reportPresenter.getAdapter().getInfos().get(i);
                    if (localMedia.getMimeType() == -100) {
                        continue;
                    } else {
                        localMediaList.add(localMedia);
                    }
                }
                // The tapped position indexes the full adapter list, including entries skipped
                // above; a -100 entry opens the chooser with the current pictures, and any other
                // opens SaveActivity at that position.
                if (reportPresenter.getAdapter().getInfos().get(poistion).getMimeType() == -100) {
                    selectHelper.show(getSupportFragmentManager(), selectionConfig, 1, localMediaList);
                } else {
                    SaveActivity.start(poistion, localMediaList, this);
                }
            }
            break;
        }
    }
}
