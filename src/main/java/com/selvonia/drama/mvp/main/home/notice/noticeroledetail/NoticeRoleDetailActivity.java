/*
 * Edits a single piece of text and hands it back through EventBus. start passes a count and
 * optional prefill text, and onViewReady restores both. The confirm button posts an EventBase
 * carrying the count as its code, this class's name and the typed text, then closes the screen;
 * empty input is refused with a toast instead.
 */
package com.selvonia.drama.mvp.main.home.notice.noticeroledetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class NoticeRoleDetailActivity extends BaseActivity {
    private EditText contentEdit;
    private int count;

    /**
     * realName is stored only when non-empty, so onViewReady's containsKey check leaves the field
     * blank for null or empty input.
     */
    public static void start(Activity activity, int count, String realName) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        if (StringUtils2.isNotEmpty(realName)) {
            bundle.putString("content", realName);
        }
        IntentUtils.jumpWithBundle(activity, NoticeRoleDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticeroledetail;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_send_notice_biography);
        getRightText().setText(R.string.app_determine);
        getRightText().setVisibility(View.VISIBLE);

        contentEdit = (EditText) findViewById(R.id.et_notice_role);
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a hint and keeps the screen open, so no event is posted.
                if (StringUtils2.isNotEmpty(getContent())) {
                    // 把数据写进去 返回上一页
                    EventBase eventBase = new EventBase();
                    eventBase.setCode(count);
                    // The class name string lets receivers tell this event apart from the other
                    // pickers' events, which use the same EventBase type.
                    eventBase.setClassName("NoticeRoleDetailActivity");
                    eventBase.setIsCommonStr(getContent());
                    EventBus.getDefault().post(eventBase);
                    finish();
                } else {
                    ToastUtils.show(currentActivity, R.string.app_send_notice_biography_hint);
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        Bundle bundle = getIntent().getExtras();
        // count is kept in a field so the click handler can echo it back as the event code.
        count = bundle.getInt("count");
        // Relies on contentEdit having been found in initView before the prefill text is set.
        if (bundle.containsKey("content")) {
            String realName = bundle.getString("content");
            contentEdit.setText(realName);
        }
    }

    String getContent() {
        return contentEdit.getText().toString();
    }
}
