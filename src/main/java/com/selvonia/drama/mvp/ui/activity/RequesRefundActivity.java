/*
 * Screen for requesting a refund on an order passed in through the launch intent: the user types a
 * reason and picks images, and the finished form is posted through AppointmentApi. The presenter
 * is built by hand in setupActivityComponent and owns the image list shown in the recycler view.
 * The confirm button checks the reason and hands off to the presenter's upload-token request.
 * submitOrder, declared by FormContract.View2, builds the form from the intent extras and the
 * typed reason, posts it, and closes the screen on success. Taps on images arrive as event-bus
 * messages tagged "dyn_send".
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ReportModel;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.presenter.ReportPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RequesRefundActivity extends BaseActivity implements FormContract.View2 {

    /**
     * Started with startActivityForResult under request code 10, so the caller's onActivityResult
     * sees that code when this screen finishes; the three extras are read back in submitOrder.
     */
    public static void start(Activity activity, String aId, String type, int buyType) {
        Intent intent = new Intent(activity, RequesRefundActivity.class);
        intent.putExtra("aId", aId);
        intent.putExtra("type", type);
        intent.putExtra("buyType", buyType);
        activity.startActivityForResult(intent, 10);
    }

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
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.et_cancle_order)
    EditText etCancleOrder;
    @BindView(R.id.tv_zi_count)
    TextView tvZiCount;
    @BindView(R.id.text_upload)
    TextView textUpload;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * These three are filled from the launch intent on each submitOrder call, not when the screen
     * is created.
     */
    private String orderId;
    private String refundType;
    private int buyType;
    /**
     * Selection limits for the image chooser: up to 9 pictures, camera off. Set in initData and
     * reused each time onReceive opens the chooser.
     */
    private PictureSelectionConfig pictureConfig;
    private PictureChooser loader;
    /**
     * Built directly rather than through BaseActivity's generic presenter, so
     * setupActivityComponent must run before initData, which calls setupRecyclerView on it.
     */
    ReportPresenter presenter;
    /**
     * Kept so submitOrder can reach the repository manager and the error handler after setup.
     */
    AppComponent appComponent;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cancleorder;
    }

    @Override
    public Map<String, String> getFormParams() {
        return null;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        ReportModel model = new ReportModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
        presenter = new ReportPresenter(model, this,
                appComponent.rxErrorHandler(),
                appComponent.application(),
                appComponent.imageLoader(),
                appComponent.appManager());
    }

    // Submits the refund request, attaching the given image when present.
    @Override
    public void submitOrder(String message) {
        // getExtras() must be non-null, which holds when the screen was opened through start().
        // Missing keys fall back to an empty string, or to 1 for buyType.
        orderId = getIntent().getExtras().getString("aId", "");
        refundType = getIntent().getExtras().getString("type", "");
        buyType = getIntent().getExtras().getInt("buyType", 1);
        Map<String, String> map = new HashMap<>();
        map.put("aid", orderId);
        map.put("type", refundType);
        // The reason is trimmed, matching the check in the confirm click handler.
        map.put("text", etCancleOrder.getText().toString().trim());
        // The image entry is left out of the map entirely, rather than sent empty, when message
        // has no text.
        if (TextDisplayUtils.hasText(message)) {
            map.put("image", message);
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the toast and finish run on the UI thread. Errors go to the shared rxErrorHandler
        // instead of onNext.
        appComponent.repositoryManager().obtainRetrofitService(AppointmentApi.class).cancelAppointment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult t) {
                        ToastUtils.show(RequesRefundActivity.this, t.getMsg());
                        // The server message is toasted for every response, but only code 0 closes
                        // the screen. Any other code keeps the form open so the user can edit and
                        // retry.
                        if (t.getCode() == 0) {
                            RequesRefundActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void showMessage(String message) {
    }

    public void hideLoading3() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pictureConfig = new PictureSelectionConfig();
        pictureConfig.maxSelectNum = 9;
        pictureConfig.isCamera = false;
        presenter.setupRecyclerView(recyclerView);
        loader = new PictureChooser(this);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first blocks a second tap while the request is under way.
                // It is re-enabled only on the empty-reason path below.
                v.setEnabled(false);
                if (TextDisplayUtils.isEmptyString(etCancleOrder.getText().toString().trim())) {
                    ToastUtils.show(RequesRefundActivity.this, R.string.app_reason_refund);
                    v.setEnabled(true);
                    return;
                }
                presenter.requestUploadToken();
            }
        });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and the request code is not checked here, so the
        // presenter must tell apart the codes it started itself.
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread for any event-bus message tagged "dyn_send". Only what == 2 is
     * handled, and msg.obj must be a boxed Integer holding the tapped adapter position.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_send")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2:
                int pos = (int) msg.obj;
                // Collect the media items, skipping entries with mime type -100
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < presenter.getAdapter().getData().size(); i++) {
                    LocalMedia media = presenter.getAdapter().getData().get(i);
                    if (media.getMimeType() != -100) {
                        list.add(media);
                    }
                }
                // The tapped entry is looked up in the full adapter list, including -100 entries.
                // Example: data [A, B, X] with X at -100; pos 2 opens the chooser with [A, B],
                // while pos 0 opens SaveActivity at 0 with [A, B].
                if (presenter.getAdapter().getData().get(pos).getMimeType() == -100) {
                    loader.show(getSupportFragmentManager(), pictureConfig, 1, list);
                } else {
                    SaveActivity.start(pos, list, this);
                }
                break;
        }
    }
}
