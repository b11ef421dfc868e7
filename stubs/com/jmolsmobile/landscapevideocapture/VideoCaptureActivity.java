package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video capture library's camera screen. There is no camera here: the screen
 * "records" the file handed to it beforehand with {@link #offer(File)} (a test, or a person driving
 * the app) by copying it to the output file the caller asked for ({@link #EXTRA_OUTPUT_FILENAME}),
 * and finishes with RESULT_OK and that path; with nothing offered (or a failed copy) it finishes
 * with RESULT_CANCELED. The offer is used up. Declared in the app's manifest.
 */
public class VideoCaptureActivity extends Activity {
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";

    private static File offered;

    /** Test hook: the video the next capture records. */
    public static synchronized void offer(File video) {
        offered = video;
    }

    private static synchronized File take() {
        File video = offered;
        offered = null;
        return video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File video = take();
        String output = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (video != null && output != null && copy(video, new File(output))) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean copy(File from, File to) {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
