/*
 * Two-column picker. A presenter created in initView delivers top-level types through
 * showBigTypes, and tapping a top-level row fills the second column with that row's children via
 * showSmallTypes. Tapping a second-column row posts an EventBase with the launch count as its
 * code, this class's name and the row's title, then finishes. Both columns redraw by clearing and
 * refilling their backing lists in place and notifying their adapter. A selection is returned only
 * from the second column.
 */
package com.selvonia.drama.mvp.main.home.notice.noticeroletype;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.workpost.WorkPostContract.WorkPostContractPresenter;
import com.selvonia.drama.mvp.workpost.WorkPostContract.WorkPostView;
import com.selvonia.drama.mvp.workpost.WorkPostPresenterImpl;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择类型
public class NoticeRoleTypeActivity extends BaseActivity implements View.OnClickListener, WorkPostView {
    /**
     * Created in initView with this activity as its view.
     */
    private WorkPostPresenterImpl presenter;
    private LinearLayout pickPostLayout;
    private LinearLayout addPostLayout;
    private RecyclerView bigTypeView;
    private RecyclerView smallTypeView;
    private BaseRecycleAdapter<WorkPost> bigAdapter;
    private BaseRecycleAdapter<WorkPost> smallAdapter;
    /**
     * Read from the launch bundle and sent back unchanged as the event code.
     */
    private int count;
    private String selectedTitle;
    /**
     * Index of the last tapped first-column row; starts at the first row.
     */
    private int selectedBigIndex = 0;
    /**
     * -1 until a first-column row is tapped, which resets it to 0.
     */
    private int selectedSmallIndex = -1;

    private Map<String, WorkPost> postCache = new HashMap<>();
    /**
     * These list objects are passed to the adapters in initView and never reassigned, so
     * showBigTypes and showSmallTypes update them in place.
     */
    private List<WorkPost> bigTypes = new ArrayList<>();
    private List<WorkPost> smallTypes = new ArrayList<>();

    public void bindPresenter(WorkPostContractPresenter presenter) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
    }

    public static void start(Activity activity, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        IntentUtils.startActivity(activity, NoticeRoleTypeActivity.class, bundle);
    }


    @Override
    public void showSmallTypes(List<WorkPost> data) {
        smallTypes.clear();
        smallTypes.addAll(data);
        smallAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBigTypes(List<WorkPost> data) {
        bigTypes.clear();
        bigTypes.addAll(data);
        bigAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workpost;
    }

    @Override
    public void initView() {
        findViews();
        setTitleText(getResources().getString(R.string.app_work_post_title));
        presenter = new WorkPostPresenterImpl(this);
        pickPostLayout = (LinearLayout) findViewById(R.id.ll_pick_post);
        addPostLayout = (LinearLayout) findViewById(R.id.ll_add_post);
        bigTypeView = (RecyclerView) findViewById(R.id.rv_workpost_big_type);
        smallTypeView = (RecyclerView) findViewById(R.id.rv_workpost_small_type);
        bigTypeView.setLayoutManager(new LinearLayoutManager(currentActivity));
        smallTypeView.setLayoutManager(new LinearLayoutManager(currentActivity));

        presenter.subscribe(new ResultSubscriber(presenter, currentActivity));

        // start always puts count, so the extras bundle exists when the screen is launched through
        // it; getInt yields 0 if the key is missing.
        Bundle bundle = getIntent().getExtras();
        count = bundle.getInt("count");

        // The first column shows each entry's value, and its rows never close the screen.
        bigAdapter = new BaseRecycleAdapter<WorkPost>(currentActivity, R.layout.item_workpost, bigTypes) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final WorkPost item, final int position) {
                RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_workpost_root);
                holder.setText2(R.id.tv_workpost_title, item.getValue());
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each bound row, so the tap records which
                        // first-column row was chosen before its children replace the second
                        // column.
                        selectedBigIndex = position;
                        selectedSmallIndex = 0;
                        // The child list is passed straight to showSmallTypes, so it must not be
                        // null.
                        showSmallTypes(item.getChild());
                    }
                });
            }
        };

        smallAdapter = new BaseRecycleAdapter<WorkPost>(currentActivity, R.layout.item_workpost, smallTypes) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final WorkPost item, int position) {
                RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_workpost_root);
                // The second column shows titles rather than values.
                holder.setText2(R.id.tv_workpost_title, item.getTitle());
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap returns the title at once, with no confirm step.
                        selectedTitle = item.getTitle();
                        // 把数据写进去 返回上一页
                        EventBase eventBase = new EventBase();
                        // The count from start is echoed back as the event code.
                        eventBase.setCode(count);
                        eventBase.setClassName("NoticeRoleTypeActivity");
                        eventBase.setIsCommonStr(selectedTitle);
                        EventBus.getDefault().post(eventBase);
                        finish();
                    }
                });
            }
        };

        // Adapters are attached only after both have been built over their lists.
        bigTypeView.setAdapter(bigAdapter);
        smallTypeView.setAdapter(smallAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                if (StringUtils2.isNotEmpty(selectedTitle)) {
                }
                break;
        }
    }

    @Override
    public void onContentReady() {
        // Routes the right-hand text to onClick above.
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((WorkPostContractPresenter) presenter);
    }
}
