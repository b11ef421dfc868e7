/*
 * Collects a report against a target. initData has the presenter set up the reason tags and the
 * image gallery, and reads the target id and report type from the intent. The send button asks the
 * presenter for an upload token. submitOrder relays a message to the presenter's submitReport, and
 * getFormParams exposes the target, the type and the typed text. Gallery taps arrive as event-bus
 * messages and open either the picker or the preview screen, picker results return through
 * onActivityResult, and hideLoading closes the activity.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.DaggerReportComponent;
import com.selvonia.drama.di.module.ReportModule;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.presenter.ReportPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity<ReportPresenter> implements FormContract.View2 {


    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.rv_skill_gallery)
    RecyclerView rvSkillGallery;
    /**
     * Read from the intent in initData and copied into getFormParams unchanged, so either is null
     * when start was not used.
     */
    String targetId, reportType;
    private PictureChooser imageSelector;
    /**
     * Allows up to nine images without the camera option, and is passed to the picker on each add
     * tap.
     */
    private PictureSelectionConfig selectConfig;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }


    public static void start(Activity context, String targetid, String type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetid",targetid);
        intent.putExtra("type",type);
        ArmsUtils.startActivity(context, intent);
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<>();
        params.put("targetid",targetId);
        params.put("type",reportType);
        params.put("text2",etText.getText().toString());
        return params;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerReportComponent
                .builder()
                .initialize(appComponent)
                .reportModule(new ReportModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void submitOrder(String message) {
        mPresenter.submitReport(message);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this,message);
    }

    @Override
    public void hideLoading() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        mPresenter.setupReasonTags(idFlowlayout);
        imageSelector = new PictureChooser(this);
        selectConfig = new PictureSelectionConfig();
        selectConfig.maxSelectNum = 9;
        selectConfig.isCamera = false;
        mPresenter.setupRecyclerView(rvSkillGallery);

        targetId = getIntent().getStringExtra("targetid");
        reportType = getIntent().getStringExtra("type");

        findViewById(R.id.tv_send_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestUploadToken();
            }
        });

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter, so cancelled picks are dropped.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "dyn_send")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2:
                int position = (int) msg.obj;
                // 收集已选图片，跳过添加按钮项（mimeType 为 -100）
                List<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < mPresenter.getAdapter().getData().size(); i++) {
                    LocalMedia localMedia = mPresenter.getAdapter().getData().get(i);
                    if (localMedia.getMimeType() != -100) {
                        medias.add(localMedia);
                    }
                }
                // The tapped item may itself be the add-button entry, which opens the picker with
                // the current selection. Any other item opens SaveActivity with the filtered list
                // and the tapped position.
                LocalMedia localMedia = mPresenter.getAdapter().getData().get(position);
                if (localMedia.getMimeType() == -100) {
                    imageSelector.show(getSupportFragmentManager(), selectConfig, 1, medias);
                } else {
                    SaveActivity.start(position, medias, this);
                }
                break;
        }
    }
}
