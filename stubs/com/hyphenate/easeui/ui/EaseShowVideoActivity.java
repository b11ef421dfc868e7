package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * Stand-in for EaseUI's EaseShowVideoActivity, built in code: plays the video at extra "localpath" when that file
 * exists, else the one at "remotepath".
 */
public class EaseShowVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        String localPath = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            videoView.setVideoURI(Uri.fromFile(new File(localPath)));
        } else if (!TextUtils.isEmpty(remotePath)) {
            // Unlike EaseUI, which downloads a remote video to a local file before playing it,
            // this stub hands the remote path straight to the VideoView to stream.
            videoView.setVideoURI(Uri.parse(remotePath));
        } else {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }
}
