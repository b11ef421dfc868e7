/*
 * Shows the user's works entries from getWorksList in a RecyclerView. The edit icon on a row opens
 * WorksCreateActivity with that entry. A long press asks for confirmation, then calls cancelWork
 * and drops the row locally on success. The header OK button opens WorksCreateActivity in create
 * mode, and an event-bus message with what 3 under the shown tag reloads the list.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.WorksList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Keeps the app component for service lookup; the list itself lives only inside the adapter
 * created by loadWorks.
 */
public class WorksListActivity extends BaseActivity {
    AppComponent appComponent;

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set to the tapped row's position when its edit icon is clicked.
     */
    int selectedPosition;

    public static void start(Activity context) {
        ArmsUtils.startActivity(context, WorksListActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_works_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The header button is reused here with a different label to open the create form.
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(R.string.app_393);

        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        loadWorks();
    }

    private void loadWorks() {
        // Each successful load installs a brand-new adapter, so a reload replaces the whole list
        // instead of merging into it.
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).getWorksList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<WorksList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(WorksList worksList) {
                        // A non-zero code leaves whatever adapter was already installed.
                        if (worksList.getCode() == 0) {
                            recyclerView.setAdapter(new CommonAdapter<WorksList.Works>(WorksListActivity.this,
                                    R.layout.ad_works_item_my, worksList.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, WorksList.Works works, int position) {
                                    holder.setText(R.id.tv_title, works.getCompany());
                                    holder.setText(R.id.tv_yy, works.getPost());
                                    holder.setText(R.id.tv_dy, works.getDirector());
                                    holder.setText(R.id.tv_hzyr, works.getRole());
                                    // Year and type share one text view, separated by a space.
                                    holder.setText(R.id.tv_type, works.getTime() + " " + works.getSubtype());

                                    ImageView ivEdit = (ImageView) holder.getView(R.id.iv_bianji);
                                    // The bound position is stored on the icon, because the
                                    // listener reads it when tapped instead of capturing the loop
                                    // value.
                                    ivEdit.setTag(position);
                                    ivEdit.setOnClickListener(v -> {
                                        selectedPosition = (int) v.getTag();
                                        WorksList.Works work = getDatas().get(selectedPosition);
                                        WorksCreateActivity.start(WorksListActivity.this, work);
                                    });
                                }
                            });

                            // Read back from the RecyclerView because the listener must be set on
                            // the adapter that was just installed.
                            CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Nothing is deleted until the positive button is pressed;
                                    // cancelling or dismissing leaves the list as it is.
                                    new AlertDialog.Builder(WorksListActivity.this)
                                            .setCancelable(true)
                                            .setMessage(R.string.app_422)
                                            .setPositiveButton(R.string.app_403, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Looks up the entry by the position from the long
                                                    // press when the dialog is confirmed.
                                                    WorksList.Works works = (WorksList.Works) adapter.getDatas().get(position);
                                                    appComponent.repositoryManager().obtainRetrofitService(UserApi.class).cancelWork(works.getId())
                                                            .subscribeOn(Schedulers.io())
                                                            .retryWhen(new RetryWithDelay(1, 2))
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                                                @Override
                                                                public void onNext(NoResult result) {
                                                                    ToastUtils.show(getApplicationContext(), result.getMsg());
                                                                    if (result.getCode() == 0) {
                                                                        PersonalActivity.refreshZuoFragment();
                                                                        // Removed by object, not by index, followed by a
                                                                        // full redraw.
                                                                        adapter.getDatas().remove(works);
                                                                        adapter.notifyDataSetChanged();
                                                                    }
                                                                }
                                                            });
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel, null)
                                            .show();
                                    return false;
                                }
                            });
                        }
                    }
                });
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // Null selects create mode in WorksCreateActivity.
        WorksCreateActivity.start(this, null);
    }

    /**
     * Receives main-thread event-bus messages posted under this tag; only what 3 triggers a
     * reload, and every other value is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "editusercontactactivity")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 3:
                loadWorks();
                break;
        }
    }

}
