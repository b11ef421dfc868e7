/*
 * Two-column notice type picker backed by a network list. onViewReady creates the client, starts
 * loadNoticeTypes and builds both adapters over fixed lists. The response fills the first column
 * and preselects its first entry, showing that entry's children in the second column. A
 * first-column tap moves the highlight and swaps the children, and a second-column tap posts an
 * EventBase whose string joins the chosen value and title with a slash, then finishes.
 * selectedName links the load callback to both click handlers, while selectedBigIndex links the
 * first-column handler to the row drawing.
 */
package com.selvonia.drama.mvp.main.home.notice.noticetype;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.NoticeType;
import com.selvonia.drama.data.remote.NoticeTypeList;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoticeTypeActivity extends BaseActivity {
    private ListView bigListView;
    private ListView smallListView;
    private BaseListAdapter<NoticeType> bigAdapter;
    private BaseListAdapter<NoticeType> smallAdapter;
    private ApiClient2 client;
    /**
     * Value of the currently chosen first-column entry, used as the prefix of the returned string.
     */
    private String selectedName;
    /**
     * Row drawn highlighted in the first column; 0 matches the entry preselected after loading.
     */
    private int selectedBigIndex = 0;

    /**
     * Filled in place by the load callback and the click handlers and never reassigned, so the
     * adapters built over them see each refill.
     */
    private List<NoticeType> bigTypes = new ArrayList<>();
    private List<NoticeType> smallTypes = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_serviceaddress;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_send_notice_type);
        // The right text is hidden, so no confirm button is offered and a selection completes only
        // through a second-column tap.
        getRightText().setVisibility(View.GONE);
        bigListView = (ListView) findViewById(R.id.lv_big);
        smallListView = (ListView) findViewById(R.id.lv_small);
        findViewById(R.id.ll_pick_post).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        bigListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedBigIndex must change before notifyDataSetChanged so the redraw moves the
                // highlight to the tapped row; selectedName is kept for the later second-column
                // tap.
                selectedBigIndex = position;
                selectedName = bigTypes.get(position).getValue();
                bigAdapter.notifyDataSetChanged();
                smallTypes.clear();
                // The tapped entry's child list must be non-null, since addAll rejects null.
                smallTypes.addAll(bigTypes.get(position).getChild());
                smallAdapter.notifyDataSetChanged();
            }
        });

        smallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = smallTypes.get(position).getTitle();
                EventBase eventBase = new EventBase();
                eventBase.setClassName("NoticeTypeActivity");
                // For example, with value "A" chosen in the first column and title "B" tapped, the
                // event string is "A/B". No code is set on this event.
                eventBase.setIsCommonStr(selectedName + "/" + title);
                EventBus.getDefault().post(eventBase);
                NoticeTypeActivity.this.finish();
            }
        });
    }

    @Override
    public void onViewReady() {
        client = new ApiClient2();
        getIntent().getExtras();
        loadNoticeTypes();

        bigAdapter = new BaseListAdapter<NoticeType>(currentActivity, bigTypes, R.layout.item_workpost) {
            @Override
            public void convert(ListViewHolder helper, NoticeType item, int position) {
                helper.setText(R.id.tv_workpost_title, item.getValue());
                RelativeLayout relativeLayout = (RelativeLayout) helper.findView(R.id.rl_workpost_root);
                // For example, after tapping the third row selectedBigIndex is 2, so row 2 gets
                // the project_bg color and every other row white.
                if (selectedBigIndex == position) {
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.project_bg));
                } else {
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        };
        smallAdapter = new BaseListAdapter<NoticeType>(currentActivity, smallTypes, R.layout.item_workpost) {
            @Override
            public void convert(ListViewHolder helper, NoticeType item, int position) {
                helper.setText(R.id.tv_workpost_title, item.getTitle());
            }
        };
        bigListView.setAdapter(bigAdapter);
        smallListView.setAdapter(smallAdapter);
    }

    private void loadNoticeTypes() {
        // Success arrives through onSuccess, which casts the result to NoticeTypeList and passes
        // it to handleNoticeTypes.
        client.getNoticeTypeList(new ResultSubscriber(new ResponseCallback() {
            public void handleNoticeTypes(String tag, NoticeTypeList noticeTypeList) {
                // Only code 0 updates the columns; any other code routes the server message to
                // onError, which shows it as a toast.
                if (noticeTypeList.getCode() == 0) {
                    bigTypes.clear();
                    // 默认选中第1个
                    selectedName = noticeTypeList.getList().get(0).getValue();
                    bigTypes.addAll(noticeTypeList.getList());
                    bigAdapter.notifyDataSetChanged();

                    // The second column is filled with the first entry's children, matching the
                    // preselected first-column row.
                    smallTypes.clear();
                    smallTypes.addAll(noticeTypeList.getList().get(0).getChild());
                    smallAdapter.notifyDataSetChanged();
                } else {
                    onError(tag, noticeTypeList.getMsg());
                }
            }

            @Override
            public void onError(String tag, String message) {
                ToastUtils.show(currentActivity, message);
            }

            @Override
            public void onSuccess(String tag, Object object) {
                handleNoticeTypes(tag, (NoticeTypeList) object);
            }
        }, null), "10");
    }
}
