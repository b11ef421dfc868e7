/*
 * Runs a one-time guide: a swipeable pager of four full-screen images with a row of dot
 * indicators, and a route into the app from the last page. initView fills imageIds first, because
 * both the dots and the pager adapter take their size from that list. Page changes check the
 * matching dot, and a scroll-state listener and a touch listener share currentPage and
 * scrollState. On the last page, a tap or a leftward drag calls enterApp. enterApp opens the main
 * screen or the login screen depending on whether a user id is stored, then closes the guide.
 */
package com.selvonia.drama.mvp.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.login.RegOrLoginActivity;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Drawable ids for the guide pages, in display order; the same list instance is handed to
     * SplashPagerAdapter.
     */
    private List<Integer> imageIds = new ArrayList<>();
    private RadioGroup pointGroup;
    private ViewPager viewPager;
    /**
     * Written by the page-change listener and read by the touch listener to tell whether the user
     * is on the last page and dragging.
     */
    private int currentPage, scrollState;
    private float downX, upX, moveX, deltaX;

    /**
     * Adds one 20x20 px dot per image, spaced 40 px apart, and checks the first. Sizes are raw
     * pixels, not dp.
     */
    private void initPoints(Activity activity, RadioGroup rgPoint) {
        // Dot i stands for page i, so onPageSelected can check a dot by the page index it is
        // given.
        for (int i = 0; i < imageIds.size(); i++) {
            RadioButton rb = new RadioButton(activity.getApplicationContext());
            rb.setText("");
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setBackgroundResource(R.drawable.rb_gui_point);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 40;
            rb.setLayoutParams(params);
            rgPoint.addView(rb);
        }
        ((RadioButton) rgPoint.getChildAt(0)).setChecked(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // These must be added before initPoints and the adapter are built, since both read the
        // list size at that point.
        imageIds.add(R.mipmap.ic_guide_one_member);
        imageIds.add(R.mipmap.ic_guide_two_member);
        imageIds.add(R.mipmap.ic_guide_three_member);
        imageIds.add(R.mipmap.ic_guide_four_member);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpage);
        pointGroup = (RadioGroup) findViewById(R.id.point);
        initPoints(this, pointGroup);
        SplashPagerAdapter adapter = new SplashPagerAdapter(currentActivity, imageIds);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                scrollState = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
                RadioButton rb = (RadioButton) pointGroup.getChildAt(currentPage);
                // Guards against a page index with no matching dot.
                if (rb != null) {
                    rb.setChecked(true);
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false for every event so the ViewPager still does its own swiping; this
                // listener only watches the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下动作
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE://滑动
                        moveX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP://抬起
                        upX = event.getX();
                        Log.v("TAG", "up" + upX);
                        // A press and release at the same x counts as a tap, and a tap on the last
                        // page enters the app.
                        if (downX == upX) {//快速地点击
                            if (currentPage == imageIds.size() - 1) {
                                enterApp();
                            }
                        } else {
                            deltaX = upX - downX;
                            // The touch listener runs before the pager's own handling, so on
                            // ACTION_UP scrollState still shows the drag in progress. Example:
                            // downX 600 and upX 520 give deltaX -80, which is below -50, so a
                            // leftward drag on the last page enters the app.
                            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && deltaX < -50) {
                                if (currentPage == imageIds.size() - 1) {
                                    enterApp();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    void enterApp() {
        // A non-empty stored uid is treated as logged in and goes straight to MainActivity;
        // otherwise the user goes to RegOrLoginActivity.
        if(StringUtils2.isNotEmpty(UserManager.getInstance().getUid())){
            jump(MainActivity.class);

        }else {
            jump(RegOrLoginActivity.class);

        }
        // Finishes the guide so that Back from the next screen does not return to it.
        finish();
    }

}
