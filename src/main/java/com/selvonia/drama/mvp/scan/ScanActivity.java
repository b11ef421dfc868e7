/*
 * Scans QR codes with a ZXing camera view. When a decoded text is a URL whose query holds a
 * parameter containing "groupid", it opens the group details screen with the text after "=". The
 * activity registers itself as the view's delegate, so decode results and camera-open failures
 * come back through the two callbacks at the end.
 */
package com.selvonia.drama.mvp.scan;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.ui.activity.GroupDetailsActivity;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView qrCodeView;


    public static void start(Activity activity) {
        IntentUtils.jump(activity, ScanActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_pp_ss);
        // The view is cast to ZXingView but kept as a QRCodeView, which covers every call made on
        // it here.
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Without this delegate, neither onScanQRCodeSuccess nor onScanQRCodeOpenCameraError would
        // be called.
        qrCodeView.setDelegate(this);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }


    @Override
    protected void onDestroy() {
        // The qrCodeView calls follow the activity lifecycle: startCamera() in onStart,
        // showScanRect() then startSpot() in onResume, stopCamera() in onStop, onDestroy() here
        // before super.onDestroy().
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback on each successful decode.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show(this, R.string.app_turn_camera_error);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.debug("result:" + result);
        vibrate2();
        // showScanRect() is called again here, before the decoded text is handled.
        qrCodeView.showScanRect();
        try {
            // Text that is not a URL with a known protocol throws MalformedURLException, which is
            // caught below, so such codes only print a stack trace and open nothing.
            URL url = new URL(result);
            String query = url.getQuery();//得到域名后边的参数
            if (query == null) {
                return;
            }
            String[] params = query.split("&");//以&分割参数
            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                // Example: query "a=1&groupid=42" splits into "a=1" and "groupid=42". The second
                // contains "groupid", splits on "=" into "groupid" and "42", and "42" is passed
                // on. indexOf matches the text anywhere, so "xgroupid=7" matches too.
                int index = param.indexOf("groupid");
                if (index != -1) {//找到参数groupid
                    String[] pair = param.split("=");
                    // "groupid" with no value after "=" opens nothing. The loop does not stop at a
                    // match, so each matching parameter calls start.
                    if (pair.length > 1) {
                        GroupDetailsActivity.start(this, pair[1]);
                    }

                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

}
