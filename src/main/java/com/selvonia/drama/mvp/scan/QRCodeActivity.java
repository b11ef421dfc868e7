/*
 * Shows one group's QR code image, logo and name, and saves the QR code image when the right-hand
 * title-bar image is tapped. start() packs the Group into a bundle under the key "url", and
 * initView() reads it back from the intent under the same key. onViewReady() then fills the three
 * views from that Group, so the Group must be present by then.
 */
package com.selvonia.drama.mvp.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsPresenter;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

public class QRCodeActivity extends BaseActivity {

    private ImageView qrCodeView, qrLogoView;
    private TextView nameView;
    private Group group;
    private GroupDetailsPresenter detailsPresenter;


    public static void start(Activity activity, Group group) {
        Bundle bundle = new Bundle();
        // The "url" key carries the whole Group parcelable, not a URL string, and must match the
        // key read in initView.
        bundle.putParcelable("url", group);
        IntentUtils.jumpWithBundle(activity, QRCodeActivity.class, bundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_group_two_dimensional_code);
        qrCodeView = (ImageView) findViewById(R.id.iv_er_ma);
        qrLogoView = (ImageView) findViewById(R.id.iv);
        nameView = (TextView) findViewById(R.id.tv_name);
        setRightImageResource(R.mipmap.ic_downd);
        // The presenter is built with null and is used here only for saveQrCode in onClick.
        detailsPresenter = new GroupDetailsPresenter(null);
        Intent intent = getIntent();
        group = intent.getParcelableExtra("url");
    }

    @Override
    public void onContentReady() {
        // Taps on the right-hand title-bar image reach onClick below, where they are matched by
        // the id iv_right.
        getRightImage().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        ImageLoader2.getInstance().load(this, qrCodeView, group.getErweima());
        ImageLoader2.getInstance().load(this, qrLogoView, group.getLogo());
        nameView.setText(group.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                detailsPresenter.saveQrCode(group.getErweima(), this);
                ToastUtils.show(currentActivity, R.string.app_save_success);
                break;
            default:
                break;

        }
    }
}
