/*
 * Records a clip of at most 60 seconds with the legacy Camera API and MediaRecorder into a
 * VideoView surface, plays it back, and either deletes it for a retake or returns its path to the
 * caller. Creating the surface triggers startPreview, which opens the camera and picks a frame
 * rate and video size. The record button then runs startRecording, which prepares the recorder,
 * and resetToIdle, which stops it and releases both recorder and camera. The hardware methods and
 * click handlers share the camera, recorder, cameraFacing, the chosen size and rate, and
 * videoPath, so each path through them must leave these consistent.
 */
package com.selvonia.drama.mvp.main.dynamic.send;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.CameraUtils;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StorageUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class DynVideoActivity extends BaseActivity implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback {

    /**
     * Created lazily by the first startTimer call and reused for every later recording; stopTimer
     * only cancels it, and onDestroy cancels and drops it.
     */
    private CountDownTimer timer;
    private TextView timeText;
    private TextView flashAutoText;
    private TextView flashOnText;
    private TextView flashOffText;
    private ImageView timeFlashIcon;
    private ImageView flashIcon;
    private LinearLayout timeLayout;
    private LinearLayout flashLayout;
    /**
     * 0 selects the back camera and 1 the front; switchCamera flips it, openCamera opens the
     * matching camera, and prepareRecorder uses it to choose the orientation hint.
     */
    private int cameraFacing = 0;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    private VideoView videoView;
    private ImageView switchCameraButton;
    private ImageView recordButton;
    private TextView cacheText;
    private RelativeLayout recordingLayout;
    private RelativeLayout playLayout;
    private ImageView shootButton;
    private ImageView pauseButton;
    private TextView withVideoButton;
    private TextView retakeButton;

    /**
     * -1 means no rate was chosen, and prepareRecorder then leaves the recorder's frame rate
     * unset; configurePreviewSize replaces it with a supported rate.
     */
    int frameRate = -1;
    /**
     * Used as the recording size only if configurePreviewSize finds no supported sizes.
     */
    private int videoWidth = 480;
    private int videoHeight = 480;
    /**
     * Assigned a new timestamped path each time prepareRecorder runs; playback, retake and the
     * returned result all read it.
     */
    private String videoPath = "";


    /**
     * The dialog cannot be cancelled, so the only way out is OK, which closes the activity.
     */
    private void showNoSdCardDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage("No sd card!")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setCancelable(false).show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_view;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.mVideoView);
        surfaceHolder = videoView.getHolder();
        // With this callback, surfaceCreated opens the camera and starts the preview, and
        // surfaceDestroyed stops any recording and releases the camera.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);

        timeLayout = findViewById(R.id.ll_time);
        flashLayout = findViewById(R.id.ll_flash);

        timeText = findViewById(R.id.tv_time);
        flashAutoText = findViewById(R.id.tv_flash_automatic);
        flashOnText = findViewById(R.id.tv_flash_open);
        flashOffText = findViewById(R.id.tv_flash_close);
        flashIcon = findViewById(R.id.iv_flash_icon);
        timeFlashIcon = findViewById(R.id.iv_time_flash);

        switchCameraButton = findViewById(R.id.iv_switch);
        cacheText = findViewById(R.id.tv_cache);
        recordButton = findViewById(R.id.tv_recording_d);
        // The tag holds the record state: 0 idle, 1 recording. onClick reads it, and resetToIdle
        // sets it back to 0.
        recordButton.setTag(0);
        recordingLayout = findViewById(R.id.rl_recording);
        playLayout = findViewById(R.id.rl_play);
        shootButton = findViewById(R.id.iv_shooting);
        pauseButton = findViewById(R.id.iv_shooting_pause);

        withVideoButton = findViewById(R.id.tv_with_video);
        retakeButton = findViewById(R.id.tv_retake);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onContentReady() {
        flashOnText.setOnClickListener(this);
        flashOffText.setOnClickListener(this);
        flashAutoText.setOnClickListener(this);
        timeFlashIcon.setOnClickListener(this);
        flashIcon.setOnClickListener(this);
        cacheText.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        shootButton.setOnClickListener(this);
        withVideoButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case maps one clicked view to an action. Ids with no case fall through with no
        // effect beyond the base class handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cache:         //重新使用 退出该activity
                finish();
                break;
            case R.id.iv_switch:        //摄像头切换
                switchCamera();
                break;
            case R.id.tv_recording_d:   //开始录制视频
                int tag = (int) (recordButton.getTag());
                if (tag == 0) {
                    // The screen switches to the recording layout only when the recorder actually
                    // started. If preparation failed, the screen stays idle.
                    if (startRecording()) {
                        recordButton.setTag(1);
                        recordButton.setImageResource(R.mipmap.ic_video_p);
                        startTimer();
                        switchCameraButton.setVisibility(View.INVISIBLE);
                        cacheText.setVisibility(View.INVISIBLE);
                        playLayout.setVisibility(View.GONE);
                        recordingLayout.setVisibility(View.VISIBLE);
                    }
                } else if (tag == 1) {
                    // A second tap while recording stops and releases everything and shows the
                    // playback controls.
                    resetToIdle();
                }
                break;
            case R.id.iv_shooting:      //准备视频
                // A position above zero means playback was paused part way, so it resumes instead
                // of reloading the file from the start.
                if (videoView.getCurrentPosition() > 0) {
                    videoView.start();
                    pauseButton.setVisibility(View.VISIBLE);
                    shootButton.setVisibility(View.GONE);
                } else {
                    // The first play after a recording loads the file from videoPath, and only if
                    // the file is on disk.
                    File file = new File(videoPath);
                    if (file.exists()) {
                        videoView.setVideoPath(file.getAbsolutePath());
                        videoView.start();
                        videoView.requestFocus();
                        pauseButton.setVisibility(View.VISIBLE);
                        shootButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_shooting_pause:        //暂停播放
                videoView.pause();
                pauseButton.setVisibility(View.GONE);
                shootButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_retake:        //重拍
                // The recording is deleted before the preview restarts. Because stopRecording
                // released the camera, startPreview reopens it through openCamera.
                if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                startPreview();
                timeText.setText("00:00");
                playLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_with_video:        //带视频跳转
                // The caller receives the recorded file's path under the "value" extra together
                // with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("value", videoPath);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.iv_time_flash:
                // Both panel icons first turn the flash off, and the time and flash panels swap
                // only when setFlashMode reports that the device has a usable flash.
                if (setFlashMode(2)) {
                    flashLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_flash_icon:
                if (setFlashMode(2)) {
                    timeLayout.setVisibility(View.VISIBLE);
                    flashLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_flash_automatic:
                setFlashMode(3);
                break;
            case R.id.tv_flash_open:
                setFlashMode(1);
                break;
            case R.id.tv_flash_close:
                setFlashMode(2);
                break;
        }
    }
    /**
     * Mode 1 sets torch, 2 off and 3 auto. The chosen label gets the reg_or_log_bg colour and the
     * other two white, but only when the mode actually changes. Returns true once parameters are
     * written, which also happens for any other number with unchanged settings. It shows a toast
     * and returns false when the device lacks the flash feature or reports an empty flash mode.
     * For example, num 3 while already on auto leaves the colours alone, rewrites the same
     * parameters and returns true.
     */
    public boolean setFlashMode(int num) {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Camera.Parameters mParameters = camera.getParameters();
            if (StringUtils2.isNotEmpty(mParameters.getFlashMode())) {
                if (num == 1) {
                    if (!mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        flashAutoText.setTextColor(getResources().getColor(R.color.white));
                        flashOffText.setTextColor(getResources().getColor(R.color.white));
                        flashOnText.setTextColor(getResources().getColor(R.color.reg_or_log_bg));
                    }
                } else if (num == 2) {
                    if (!mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {

                        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        flashAutoText.setTextColor(getResources().getColor(R.color.white));
                        flashOffText.setTextColor(getResources().getColor(R.color.reg_or_log_bg));
                        flashOnText.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (num == 3) {
                    if (!mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        flashAutoText.setTextColor(getResources().getColor(R.color.reg_or_log_bg));
                        flashOffText.setTextColor(getResources().getColor(R.color.white));
                        flashOnText.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                camera.setParameters(mParameters);
                return true;
            } else {
                ToastUtils.show(currentActivity, R.string.app_your_phone_not_flash);
                return false;
            }

        } else {
            ToastUtils.show(currentActivity, R.string.app_your_phone_not_flash);
        }
        return false;
    }


    /**
     * Called from the second record tap, surfaceDestroyed, onError and onInfo. The recording is
     * stopped before the timer, and the UI goes back to the idle, playback-ready state.
     */
    private void resetToIdle() {
        stopRecording();
        stopTimer();
        recordButton.setTag(0);
        recordButton.setImageResource(R.mipmap.ic_video_d);
        switchCameraButton.setVisibility(View.VISIBLE);
        cacheText.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
    }

    public void switchCamera() {
        // Does nothing when no camera is open or the device has fewer than two cameras.
        if (camera == null || Camera.getNumberOfCameras() < 2)
            return;
        // The button stays disabled while the old camera is released and the other one opened, so
        // repeated taps cannot overlap.
        switchCameraButton.setEnabled(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        try {
            // Switching opens the camera opposite to the current facing and then records the new
            // facing. 0 opens the front camera and stores 1; 1 opens the back camera and stores 0.
            switch (cameraFacing) {
                case 0:
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    cameraFacing = 1;
                    break;
                case 1:
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                    cameraFacing = 0;
                    break;
            }
        } catch (RuntimeException e) {
            // On a failed open the button is enabled again, and the error dialog closes the
            // activity when dismissed.
            switchCameraButton.setEnabled(true);
            showCameraErrorDialog();
            return;
        }

        // configurePreviewSize is not called here, so the video size and frame rate stay as chosen
        // for the previous camera. If binding the preview fails, the new camera is released and
        // left null.
        try {
            camera.lock();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(videoView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            camera.release();
            camera = null;
        }

        switchCameraButton.setEnabled(true);
    }


    /**
     * Reuses an open camera or opens one. It then binds the preview to the holder, starts it, and
     * picks the recording size and rate from that camera. Any failure shows the error dialog,
     * which closes the activity.
     */
    private void startPreview() {
        if (camera == null) {
            if (!openCamera()) {
                showCameraErrorDialog();
                return;
            }
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            configurePreviewSize();
        } catch (Exception e) {
            showCameraErrorDialog();
        }
    }

    /**
     * Returns false when Camera.open or setup throws a RuntimeException, for example when the
     * camera is unavailable. The display is rotated 90 degrees to match a portrait screen.
     */
    private boolean openCamera() {
        boolean res = true;
        try {
            if (cameraFacing == 0) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            camera.lock();
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setDisplayOrientation(90);
            Camera.Parameters param = camera.getParameters();
            // Auto focus is set only when the camera lists it among its supported focus modes;
            // otherwise the default focus mode stays.
            if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                param.setFocusMode("auto");// 设置自动聚焦
                camera.setParameters(param);
            }
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            res = false;
        }
        return res;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LogUtils.log("DynamicVideoActivity", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.log("DynamicVideoActivity", "surfaceDestroyed");
        if (recorder != null) {
            resetToIdle();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * If no camera is open, the activity is closed. The frame rate is 15 when supported, otherwise
     * the lowest listed: [10, 24, 30] gives 10, [15, 30] gives 15. The size is 640x480 when
     * listed, otherwise the entry at index size/2 after sorting with CameraUtils.SizeComparator:
     * five sizes give index 2, one size gives index 0.
     */
    private void configurePreviewSize() {
        if (camera == null) {
            finish();
            return;
        }

        List<Integer> supportedPreviewFrameRates = camera.getParameters().getSupportedPreviewFrameRates();
        if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
            // Sorting ascending makes index 0 the lowest rate, which is the fallback when 15 is
            // missing.
            Collections.sort(supportedPreviewFrameRates);
            boolean isZhiding = false;
            for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
                if (supportedPreviewFrameRates.get(i) == 15) {
                    isZhiding = true;
                }
            }
            if (isZhiding) {
                frameRate = 15;
            } else {
                frameRate = supportedPreviewFrameRates.get(0);
            }
        }

        List<Camera.Size> supportedSizes = CameraUtils.getSupportedSizes(camera);
        if (supportedSizes != null && supportedSizes.size() > 0) {
            Collections.sort(supportedSizes, new CameraUtils.SizeComparator());
            boolean isFind = false;
            for (int i = 0; i < supportedSizes.size(); i++) {
                Camera.Size s = supportedSizes.get(i);
                if (s != null && s.width == 640 && s.height == 480) {
                    videoWidth = s.width;
                    videoHeight = s.height;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                int half = supportedSizes.size() / 2;
                if (half >= supportedSizes.size()) {
                    half = supportedSizes.size() - 1;
                }
                videoWidth = supportedSizes.get(half).width;
                videoHeight = supportedSizes.get(half).height;
            }
        }
    }


    /**
     * 释放Camera
     */
    protected void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reuses a recorder that already exists, or prepares a new one and returns false if that
     * fails. The listeners are attached before start so the 60-second limit and recorder errors
     * reach onInfo and onError.
     */
    public boolean startRecording() {

        if (recorder == null) {
            if (!prepareRecorder()) {
                return false;
            }
        }
        recorder.setOnInfoListener(this);
        recorder.setOnErrorListener(this);
        recorder.start();
        return true;
    }

    /**
     * Returns false after showing the storage dialog or camera error dialog, or after a failed
     * prepare. In that last case the recorder is released and the camera locked again for preview.
     */
    private boolean prepareRecorder() {
        if (!EaseCommonUtils.isSdcardExist()) {
            showNoSdCardDialog();
            return false;
        }
        if (camera == null) {
            if (!openCamera()) {
                showCameraErrorDialog();
                return false;
            }
        }
        camera.stopPreview();

        // The camera must be unlocked before it is handed to the recorder. The setters then follow
        // MediaRecorder's required order: sources, output format, encoders and size and rates,
        // output file, then prepare.
        recorder = new MediaRecorder();
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The front camera gets a 270-degree hint and the back camera 90, so the saved video plays
        // upright in portrait like the rotated preview.
        if (cameraFacing == 1) {
            recorder.setOrientationHint(270);
        } else {
            recorder.setOrientationHint(90);
        }
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(videoWidth, videoHeight);
        // 3 * 128 * 1024 = 393216 bits per second.
        recorder.setVideoEncodingBitRate(3 * 128 * 1024);
        if (this.frameRate != -1)
            recorder.setVideoFrameRate(frameRate);

        // Each recording gets a new file named by the current time in milliseconds under
        // drama/video/ in the storage path, for example 1700000000000.mp4.
        videoPath = StorageUtils.getStoragePath() + "drama/video/" + System.currentTimeMillis() + ".mp4";
        recorder.setOutputFile(videoPath);
        // When this limit is reached the recorder reports
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, which onInfo turns into resetToIdle; the
        // countdown timer uses the same 60000 ms.
        recorder.setMaxDuration(60000); // 60 seconds
        recorder.setPreviewDisplay(surfaceHolder.getSurface());


        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
            camera.lock();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            camera.lock();
            return false;
        }
        return true;
    }

    /**
     * The listeners are removed before stop so a failing stop does not call onError and re-enter
     * resetToIdle. Exceptions from stop, such as stopping right after start, are ignored. The
     * camera is released as well, so later previews or recordings must open it again.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            try {
                recorder.stop();
            } catch (Exception e) {
            }
        }
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
        LogUtils.log("DynamicVideoActivity", "localPath= " + videoPath);
    }

    /**
     * Passes request code 515 to IntentUtils in the bundle under key_request_code; the result
     * extra "value" carries the recorded path back.
     */
    public static void launch(Activity activity) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("key_request_code", 515);
        IntentUtils.startActivityForResult(activity, DynVideoActivity.class, mBundle);
    }


    /**
     * Shown for any camera open or preview failure. It cannot be cancelled, and OK closes the
     * activity.
     */
    private void showCameraErrorDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.Open_the_equipment_failure)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Counts 60 seconds down in 1-second ticks and shows the remaining whole seconds. For example,
     * 45300 ms left shows "00:45" and 7000 ms shows "00:07". A remaining value of 1 second shows
     * "00:00", so the display reads zero by the time the recorder's limit ends recording.
     */
    private void startTimer() {
        if (timer == null)
            timer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    if (time > 9) {
                        timeText.setText("00:" + time);
                    } else {
                        if (time == 1) {
                            timeText.setText("00:00");
                        } else {
                            timeText.setText("00:0" + time);
                        }
                    }
                }

                public void onFinish() {
                }
            };
        timer.start();
    }

    /**
     * Only cancels the countdown; the same timer object is restarted by the next startTimer call.
     */
    private void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Clearing the field makes the next startRecording build and prepare a fresh recorder instead
     * of reusing a released one.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }


    /**
     * Any recorder error is handled by stopping, releasing and returning the UI to idle.
     */
    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        resetToIdle();
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int i1) {
        // Only the max-duration notice is acted on; other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            resetToIdle();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so its ticks stop updating the time label after the activity
        // is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
