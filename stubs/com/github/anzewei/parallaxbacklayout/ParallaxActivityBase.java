package com.github.anzewei.parallaxbacklayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for ParallaxBackLayout's ParallaxActivityBase: the activity base that adds a swipe
 * gesture to go back. There is no such gesture here; the activity is a plain AppCompatActivity.
 */
public class ParallaxActivityBase extends AppCompatActivity {

    /** Turns the swipe-back gesture on or off; without the gesture there is nothing to change. */
    public void setBackEnable(boolean enable) {
    }
}
