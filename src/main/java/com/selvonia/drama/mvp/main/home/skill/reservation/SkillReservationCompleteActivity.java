/*
 * Confirms a finished reservation: initView sets the title and turns the shared bottom bar into a
 * view-orders button at full opacity. Tapping it opens MyOrderActivity and finishes this page, so
 * going back from the orders screen does not land here again. The content-ready and view-ready
 * hooks have nothing to do.
 */
package com.selvonia.drama.mvp.main.home.skill.reservation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.ui.activity.MyOrderActivity;

/**
 * 特技预约完成提示页
 */
public class SkillReservationCompleteActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_skillreservationcomplete;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_reservation_success_1);
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        TextView submitText = (TextView) findViewById(R.id.tv_submit_text);
        submitText.setText(R.string.app_look_order);
        submitLayout.setAlpha(1f);
        submitText.setAlpha(1f);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(MyOrderActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }
}
