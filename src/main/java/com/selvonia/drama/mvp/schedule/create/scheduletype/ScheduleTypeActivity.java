/*
 * Shows the current user's schedule types as a single-page list loaded from getScheduleTypeList
 * and marks the type passed in as "type" with a hook. A tapped type is sent to
 * CreateCalendarActivity as an EventBus EventBase, and the screen closes. A long press builds a
 * context menu and records the row in selectedPosition. Choosing any menu item opens a rename
 * dialog, which stores the trimmed text in newTitle and asks the presenter to update that row's
 * title. setFooterTheEnd writes newTitle into that same row and, if the row is the current type,
 * posts it again so the creating screen gets the new name.
 */
package com.selvonia.drama.mvp.schedule.create.scheduletype;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.ScheduleType;
import com.selvonia.drama.data.remote.ScheduleTypeList;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.schedule.create.scheduletype.ScheduleTypeModule.ScheduleTypePresenter;
import com.selvonia.drama.mvp.schedule.create.scheduletype.ScheduleTypeModule.ScheduleTypeView;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.RoundRelativeLayout;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ScheduleTypeActivity extends BaseListActivity implements ScheduleTypeView {

    /**
     * Backing list handed to the adapter; row positions and selectedPosition index into it.
     */
    private List<ScheduleType> scheduleTypes = new ArrayList<>();
    private BaseRecycleAdapter<ScheduleType> adapter;
    /**
     * The type chosen earlier, or null when none was passed. Rows are matched to it by color
     * string, not by id.
     */
    private ScheduleType  currentType;
    private ScheduleTypePresenter presenter;
    /**
     * Row of the last long press, set when the context menu is built. The rename dialog and
     * setFooterTheEnd both act on this row.
     */
    private int selectedPosition;
    private String newTitle;

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * The list loads once on open, with no pull-to-refresh and no paging.
     */
    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is built once and reused, so it always wraps the same scheduleTypes list.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<ScheduleType>(currentActivity, R.layout.item_schedule_type, scheduleTypes) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final ScheduleType scheduleType, final int position) {
                    RelativeLayout rlRoot = holder.findView(R.id.rl_root);
                    RoundRelativeLayout rrlOval = holder.findView(R.id.rrl_oval);
                    rrlOval.setRectAdius(500f);
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse.
                    rrlOval.setBackgroundColor(Color.parseColor(scheduleType.getColor()));
                    ImageView ivHook = holder.findView(R.id.iv_hook);
                    rlRoot.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                            getMenuInflater().inflate(R.menu.pop_schedule_type,menu);
                            // Recorded here because onContextItemSelected is not given the row
                            // position.
                            selectedPosition = position;
                        }
                    });
                    rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row hands this type back to CreateCalendarActivity and
                            // closes the screen.
                            EventBase eventBase = new EventBase();
                            eventBase.setClassName("CreateCalendarActivity");
                            eventBase.setFromClassName("ScheduleTypeActivity");
                            eventBase.setObject(scheduleType);
                            EventBus.getDefault().post(eventBase);
                            finish();
                        }
                    });
                    // The hook shows on every row whose color equals the current type's color, so
                    // two types with the same color would both show it.
                    if (currentType != null) {
                        holder.setVisibility2(R.id.iv_hook, currentType.getColor().equals(scheduleType.getColor()) ? View.VISIBLE : View.GONE);
                    } else {
                        ivHook.setVisibility(View.GONE);
                    }
                    holder.setText2(R.id.tv_schedule_title, scheduleType.getTitle());
                }
            };
        }
        return adapter;
    }

    @Override
    public View getHeaderView() {
        // Uses the same layout as the footer but hides its text view.
        View view = LayoutInflater.from(currentActivity).inflate(R.layout.foot_view, null);
        view.findViewById(R.id.tv).setVisibility(View.GONE);
        return view;
    }


    @Override
    protected View getFooterView() {
        return LayoutInflater.from(currentActivity).inflate(R.layout.foot_view, null);
    }

    @Override
    public void setFooterTheEnd() {
        // Uses the row and title saved by the rename dialog.
        scheduleTypes.get(selectedPosition).setTitle(newTitle);
        adapter.notifyDataSetChanged();
        // Reposts only when the renamed row is the type already selected, matched by color as in
        // the list.
        if (currentType!=null && currentType.getColor().equals(scheduleTypes.get(selectedPosition).getColor())) {
            EventBase eventBase = new EventBase();
            eventBase.setClassName("CreateCalendarActivity");
            eventBase.setFromClassName("ScheduleTypeActivity");
            eventBase.setObject(scheduleTypes.get(selectedPosition));
            EventBus.getDefault().post(eventBase);
        }
    }

    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        ResultSubscriber tempSubscriber = subscriber;
        return new RetrofitRequest<ScheduleTypeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The query is scoped to the current user's uid.
                return apiService.getScheduleTypeList(UserManager.getInstance().getCurrentUser(currentActivity).getUid());
            }

            @Override
            public Subscriber getSubscriber() {
                return tempSubscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(Object data) {
        ScheduleTypeList list = (ScheduleTypeList) data;
        // Rows are added only for code 0. Any other code leaves the list unchanged and shows no
        // message.
        if (list.getCode() == 0) {
            adapter.addItems(list.getList());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // ScheduleTypePresenter is an inner class, so it needs a ScheduleTypeModule instance to be
        // created.
        presenter = new ScheduleTypeModule().new ScheduleTypePresenter(this);
        findViews();
        setTitle2(R.string.app_schedule_type);
        Bundle bundle = getIntent().getExtras();
        // "type" is optional. launch adds it only for a non-null type, and otherwise currentType
        // stays null.
        if (bundle.containsKey("type")) {
            currentType = bundle.getParcelable("type");
        }
        recyclerView.setBackgroundColor(getResources().getColor(R.color.common_title_common_ui_bg));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showText(currentActivity, msg);
    }

    /**
     * Every menu item opens the same rename dialog, since item is never inspected.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
        View view = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_update_schedule_type, null);
        final EditText etName = (EditText) view.findViewById(R.id.et_update_name);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvDetermine = (TextView) view.findViewById(R.id.tv_determine);

        final AlertDialog dialog = alertDialog.create();
        dialog.setView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newTitle = etName.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open and sends nothing.
                if (StringUtils2.isNotEmpty(newTitle)) {
                    // The id comes from the row at selectedPosition, the one long-pressed when the
                    // menu opened.
                    presenter.updateScheduleTypeTitle(new ResultCallback.ResultSubscriber(presenter,currentActivity),scheduleTypes.get(selectedPosition).getId(), newTitle);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return super.onContextItemSelected(item);
    }

    public static void launch(Activity activity, ScheduleType scheduleType) {
        Bundle bundle = new Bundle();
        if (scheduleType!=null) {
            bundle.putParcelable("type", scheduleType);
        }
        IntentUtils.startActivity(activity, ScheduleTypeActivity.class, bundle);
    }
}
