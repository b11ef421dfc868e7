/*
 * Records camera video with sound to one file in external storage, shows a preview on a
 * SurfaceView and offers record and stop buttons. Record first checks that storage is mounted.
 * prepareRecorder then builds a MediaRecorder on an opened, unlocked camera. startRecording
 * prepares and starts it and swaps the buttons, and a Timer asks the handler to stop after the
 * stored length limit. Recording can be stopped by the stop button, the length timer, the
 * recorder's file-size callback or onDestroy. stopRecording frees the recorder and camera only
 * while recording is true and cancels the timers either way. initView writes the length and size
 * limits that the record path later reads from the "settings" preferences.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.recording;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingActivity extends BaseActivity {
    private Button recordButton, stopButton;
    private MediaRecorder recorder;
    private Camera camera;
    SurfaceView surfaceView;
    SharedPreferences preferences;
    private Timer lengthTimer, sizeTimer;
    private File outputFile;
    /**
     * Becomes true only after recorder.start() runs; stopRecording checks it before touching the
     * recorder and camera.
     */
    private boolean recording = false;

    /**
     * Built in initView with the no-argument constructor, so it runs on that thread's looper.
     * Timer callbacks therefore reach the UI through messages instead of touching views from the
     * timer thread.
     */
    private Handler handler;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recording;
    }

    @Override
    public void initView() {
        recordButton = (Button)this.findViewById(R.id.record);
        stopButton = (Button)this.findViewById(R.id.stop);
        // The two buttons always swap their enabled states together in startRecording and
        // stopRecording.
        stopButton.setEnabled(false);
        recordButton.setOnClickListener(new ControlClickListener());
        stopButton.setOnClickListener(new ControlClickListener());
        surfaceView = (SurfaceView)this.findViewById(R.id.sView);
        surfaceView.getHolder().setKeepScreenOn(true);
        preferences = this.getSharedPreferences("settings",
                MODE_PRIVATE);

        handler = new Handler(){
            public void handleMessage(Message msg){
                // The length timer sends 291; 292 gets the same stop-and-toast handling with the
                // file-size message.
                if(msg.what == 291){
                    stopRecording();
                    Toast.makeText(currentActivity,"录制视频由于已超过最长时间，自动停止！",Toast.LENGTH_SHORT).show();
                }else if(msg.what == 292){
                    stopRecording();
                    Toast.makeText(currentActivity,"录制视频由于已超过设置的最大文件大小，自动停止！",Toast.LENGTH_SHORT).show();

                }
            }
        };

        // These writes run on every initView and replace any stored limits with 60 seconds and 20
        // megabytes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("maxTimeLength", 60);
        editor.putInt("maxFileSize", 20);
        // commit writes before it returns, so the limits are in place before any record click
        // reads them.
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 11) {
            Uri uri = data.getData();
            Log.i("Tag", "uri:" + uri.toString());

            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if( (cursor != null ) && cursor.moveToNext() ) {
                // Takes the file path from the DATA column of the first row the picked URI
                // returns.
                String strVideoPath = cursor.getString( cursor.getColumnIndex( MediaStore.Video.Media.DATA) );

                Log.i("tag", "strVideoPath:" + strVideoPath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType( Uri.parse("file://" + strVideoPath), "video/mp4");
                startActivity(intent);

            }
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onContentReady() {

    }

    @Override
    protected void onDestroy() {
        // Closing the screen while recording frees the camera and recorder and cancels any pending
        // timer.
        stopRecording();
        super.onDestroy();
    }

    /**
     * 监听摄像录制按钮点击
     */
    class ControlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.record: {
                    if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(currentActivity, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    prepareRecorder();
                    startRecording();
                    // A failed prepare leaves recording false, so no stop timer is scheduled.
                    if (!recording) {
                        break;
                    }
                    lengthTimer = new Timer();
                    // Fires once after maxTimeLength * 1000 ms, which is 60000 ms with the stored
                    // limit of 60. run() executes on the timer thread, so it only posts a message.
                    lengthTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(291);
                        }
                    }, preferences.getInt("maxTimeLength", 0)*1000);
                    System.out.println();
                    System.out.println(preferences.getInt("maxTimeLength", 0)*1000);
                    sizeTimer = new Timer();

                }
                break;
                case R.id.stop:
                    stopRecording();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 录制视频之前对录制器的配置
     */
    private void prepareRecorder() {
        try {
            // The path never changes, so each recording overwrites myvideo.mp4 at the root of
            // external storage.
            outputFile = new File(Environment.getExternalStorageDirectory().getCanonicalFile()+"/myvideo.mp4");
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder = new MediaRecorder();
        recorder.reset();
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        camera.getParameters();
        // The camera is unlocked here so that MediaRecorder can take it over through setCamera.
        camera.unlock();
        recorder.setCamera(camera);

        //1.设置视频和audio源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //2.设置输出文件的格式
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        // 20 * 1024L * 1024L = 20971520 bytes; the long factors keep larger settings from
        // overflowing an int.
        recorder.setMaxFileSize(preferences.getInt("maxFileSize", 0) * 1024L * 1024L);

        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // The recorder reports the size cap here, and recording stops the same way as for
                // the time limit.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    stopRecording();
                    Toast.makeText(currentActivity,"录制视频由于已超过设置的最大文件大小，自动停止！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        recorder.setOutputFile(outputFile.getAbsolutePath());
        //3.指定预览的显示widget
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());


    }

    /**
     * 停止录制的方法
     */
    private void stopRecording() {
        // Because of this check, a second call, for example from onDestroy after the stop button,
        // leaves the already released recorder and camera alone.
        if (recording) {
            recorder.stop();
            recorder.release();
            recorder = null;
            camera.stopPreview();
            camera.release();
            camera = null;
            recordButton.setEnabled(true);
            stopButton.setEnabled(false);
            recording = false;
        }

        if (lengthTimer != null) {
            lengthTimer.cancel();
        }
        if (sizeTimer != null) {
            sizeTimer.cancel();
        }
    }

    /**
     * 视频录制的开始方法
     */
    private void startRecording() {
        // Pressing record during a recording shows a toast instead of starting again.
        if (!recording) {
            // A failed prepare is logged, the recorder and camera are released and nothing starts.
            try { recorder.prepare(); }
            catch (IllegalStateException e) { e.printStackTrace(); releaseRecorder(); return; }
            catch (IOException e) { e.printStackTrace(); releaseRecorder(); return; }
            recorder.start();
            recordButton.setEnabled(false);
            stopButton.setEnabled(true);
            recording = true;
        } else {
            Toast.makeText(currentActivity,"您正在录制，请先停止录制视频！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Frees both after a failed prepare; recording is still false, so stopRecording would not free
     * them.
     */
    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.release();
        camera = null;
    }

}
