package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView: the scanner view. There is no camera here: starting and
 * stopping the camera and the spotting only change the scanner's state, and a decoded text
 * arrives through {@link #onScanResult(String)}, which passes it to the Delegate while the
 * camera is on and spotting is started.
 */
public abstract class QRCodeView extends FrameLayout {

    private Delegate mDelegate;
    private boolean mCameraStarted;
    private boolean mSpotting;

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraStarted = false;
    }

    public void startSpot() {
        mSpotting = true;
    }

    /** Without a camera picture there is no scan frame to draw. */
    public void showScanRect() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * A text decoded from the camera picture: handed to the Delegate's onScanQRCodeSuccess while
     * the camera is on and spotting. Returns whether it was handed on.
     */
    public boolean onScanResult(String result) {
        if (mDelegate == null || !mCameraStarted || !mSpotting) {
            return false;
        }
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
