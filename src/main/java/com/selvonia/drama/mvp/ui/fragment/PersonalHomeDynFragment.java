/*
 * Shows one user's dynamics as a paged list fetched through CommentService, with only load-more
 * enabled. initData must run first: it creates dynList and the adapter, reads the user id from the
 * arguments, decides whether tv_add_pz shows, wires item clicks and load-more, and makes the first
 * request. refresh and loadMore set the shared page counter and call loadDynamics. Its response
 * replaces dynList for page 1 or appends to it, toggles the no-data view and notifies the adapter.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.DynAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersonalHomeDynFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_null_view)
    TextView tv_null_view;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_add_pz)
    TextView tv_add_pz;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    private DynAdapter adapter;
    /**
     * Created in initData, so refresh and loadMore may only be called after it.
     */
    private List<DynamicItem> dynList;
    /**
     * Page to request next; 1 means the list is replaced on success rather than appended to.
     */
    private int page = 1;
    /**
     * The hosting activity, taken in initData; the fragment must sit in a PersonalActivity, or
     * that cast throws.
     */
    private PersonalActivity personalActivity;
    private String userId;

    public static PersonalHomeDynFragment newInstance(String uid) {
        PersonalHomeDynFragment fragment = new PersonalHomeDynFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadDynamics() {
        // Requests the page held in page for userId. Errors are retried through RetryWithDelay
        // before reaching the subscriber, and results arrive on the main thread.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(CommentService.class)
                .fetchMyTopicList(userId, "1", page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // With refresh disabled, only load-more is finished here. The activity's
                    // loading indicator is hidden only while both the layout and the activity are
                    // still present.
                    if (smart_refresh_layout != null && personalActivity != null) {
                        personalActivity.hideLoading();
                        smart_refresh_layout.finishLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DynamicList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(DynamicList dynamicList) {
                        handleDynamics(dynamicList);
                    }

                    public void handleDynamics(DynamicList dynamicList) {
                        // Non-zero codes leave the list and the no-data view unchanged.
                        if (dynamicList.getCode() == 0) {
                            if (page == 1) {
                                dynList.clear();
                            }
                            dynList.addAll(dynamicList.getList());
                            // The no-data view follows the merged list, not the page: an empty
                            // page 2 after a full page 1 keeps it hidden, while an empty page 1
                            // shows it.
                            if (dynList.size() == 0) {
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                ll_no_data.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_persion_dyn, container, false);
    }

    /**
     * Starts over from page 1, so a successful response replaces the list.
     */
    public void refresh() {
        page = 1;
        loadDynamics();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personalActivity = (PersonalActivity) getActivity();
        // The list and adapter are created before loadDynamics, because the response writes into
        // dynList and notifies adapter.
        dynList = new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        adapter = new DynAdapter(getActivity(), dynList, 4, getFragmentManager());
        recyclerView.setAdapter(adapter);

        userId = getArguments().getString("id");
        // The add view shows only on the current user's own page; userId must be non-null for this
        // comparison.
        if (userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())) {
            tv_add_pz.setVisibility(View.VISIBLE);
        } else {
            tv_add_pz.setVisibility(View.GONE);
        }
        tv_null_view.setText(R.string.app_488);
        loadDynamics();

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DynamicItem dynamicItem = adapter.getDatas().get(position);
                // Only subtype 1 items react to a tap. ctype then picks the detail screen, each
                // opened with the id from the matching part of the content, and other ctype values
                // do nothing.
                if (dynamicItem.getSubtype() == 1) {
                    DynContent info = dynamicItem.getContent();
                    switch (info.getCtype()) {
                        case 1:
                            DynDetailsActivity.start(dynamicItem.getContent().getId(), getActivity());
                            break;
                        case 2:
                            SkillDetailsActivity.start(getActivity(), info.getSkillinfo().getId());
                            break;
                        case 3:
                            DoingDetailActivity.start(getActivity(), info.getHinfo().getId());
                            break;
                        case 4:
                            NoticeDetailActivity.launch(info.getTinfo().getId(), getActivity());
                            break;
                        case 5:
                            PersonalActivity.start(getActivity(), info.getUinfo().getId(), "1");
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        // Pull-to-refresh is off, so a new page 1 comes only through refresh().
        smart_refresh_layout.setEnableRefresh(false);
        // The cast gives the lambda its target type OnLoadMoreListener.
        smart_refresh_layout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> loadMore());
    }

    /**
     * Nothing is injected for this fragment.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    public void loadMore() {
        // Asks for the next page: with page 1 shown, this requests page 2 and appends its items.
        page += 1;
        loadDynamics();
    }
}
